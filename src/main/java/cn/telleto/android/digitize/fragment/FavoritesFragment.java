/*
 * Shows the favorite folders of one favorite type, passed in through newInstance's arguments, in a
 * RecyclerView. The favorites list is one shared instance: loadFavorites refills it from
 * CollectionManager, FavoriteChangeEvent messages patch it, and both click listeners index into it
 * by the row position stored in the clicked view's tag. Item clicks open CollectionActivity for a
 * folder, while menu clicks choose or clear the current folder id in CollectionManager. The
 * context field doubles as a liveness check, because onDestroyView nulls it and the handlers that
 * test it then do nothing.
 */
package cn.telleto.android.digitize.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.dbentrys.FavoriteInfo;
import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.FavoriteChangeEvent;
import cn.telleto.android.digitize.activity.CollectionActivity;
import cn.telleto.android.digitize.activity.FavoritesActivity;
import cn.telleto.android.digitize.activity.ToolbarActivity;
import cn.telleto.android.digitize.adapter.ScbFavoriteAdapter;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.CollectionManager;
import welderex.hub.EventBusHelper;
import welderex.hub.SettingsStore;
import welderex.hub.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FavoritesFragment extends BaseFragment {
    private static final int REQUEST_CODE = 1014;
    private static final String ARG_FAVORITE_TYPE = "favorite_type";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sync_time)
    TextView tvSyncTime;
    @BindView(R.id.tv_info_unlogin)
    TextView tvInfoUnlogin;
    private ScbFavoriteAdapter adapter;
    private int favoriteType;
    private FavoritesActivity favoritesActivity;
    /**
     * The same list instance is handed to the adapter and kept for the fragment's life;
     * loadFavorites clears and refills it rather than replacing it.
     */
    private List<FavoriteInfo> favorites = new ArrayList<>();


    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView(View fragment) {
        // This registration is undone in onDestroyView, so each created view registers once.
        EventBusHelper.getDefault().register(this);
        // favoriteType and context must already be set, which onCreateView does before calling
        // here.
        adapter = new ScbFavoriteAdapter(context, favoriteType);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context == null) {
                    return;
                }
                int position = (int) view.getTag();
                // Clears the new-items marker on the tapped row and redraws it before opening the
                // folder's contents.
                favorites.get(position).hasNewCollection = false;
                adapter.notifyItemChanged(position);
                Intent intent = new Intent();
                intent.putExtra(CollectionActivity.EXTRA_FAVORITE_ID, favorites.get(position).fid);
                intent.putExtra(CollectionActivity.EXTRA_FAVORITE_TYPE, favoriteType);
                intent.setClass(context, CollectionActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        adapter.setOnMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context == null) {
                    return;
                }
                int position = (int) view.getTag();
                int fid = favorites.get(position).fid;
                int previousPosition = adapter.getSelectedPosition();
                // Tapping the menu of the current folder clears the choice by storing
                // Integer.MAX_VALUE. Tapping another folder makes it current: for example, with
                // row 2 current, tapping row 0 redraws rows 2 and 0.
                if (fid == CollectionManager.getInstance().getFolderId(favoriteType)) {
                    CollectionManager.getInstance().updateFolderId(Integer.MAX_VALUE, favoriteType);
                    adapter.notifyItemChanged(position);
                } else {
                    CollectionManager.getInstance().updateFolderId(favorites.get(position).fid, favoriteType);
                    // A previous position of Integer.MAX_VALUE means no row was selected, so no
                    // earlier row needs redrawing.
                    if (previousPosition != Integer.MAX_VALUE) {
                        adapter.notifyItemChanged(previousPosition);
                    }
                    adapter.notifyItemChanged(position);
                    ((ToolbarActivity) context).setToolbarBadge(getString(R.string.default_fid));
                }
            }
        });
    }

    public static FavoritesFragment newInstance(int favoriteType) {
        FavoritesFragment favoritesFragment = new FavoritesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_FAVORITE_TYPE, favoriteType);
        favoritesFragment.setArguments(bundle);
        return favoritesFragment;
    }


    /**
     * 显示同步时间
     */
    private void updateSyncTime() {
        String time = SettingsStore.getInstance().getScbSyncTime();
        // An empty sync time hides the label; otherwise the label shows the stored text.
        if (StringUtils.isEmpty(time)) {
            tvSyncTime.setVisibility(View.GONE);
        } else {
            tvSyncTime.setVisibility(View.VISIBLE);
            tvSyncTime.setText(time);
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        favoritesActivity = (FavoritesActivity) this.context;
    }

    @OnClick(R.id.btn_add_scb)
    public void onClick(View view) {
        // Does nothing after onDestroyView, which nulls favoritesActivity.
        if (view.getId() == R.id.btn_add_scb && favoritesActivity != null) {
            favoritesActivity.showPopup(favoriteType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scb_category, container, false);
        ButterKnife.bind(this, view);
        // context, favoriteType and the bound views must be in place before setupRecyclerView
        // builds the adapter, and loadFavorites needs that adapter.
        context = getActivity();
        favoritesActivity = (FavoritesActivity) getActivity();
        favoriteType = getArguments().getInt(ARG_FAVORITE_TYPE);
        setupRecyclerView(view);
        loadFavorites();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Nulling context makes the click handlers, updateTitle and loadFavorites return early for
        // any call made after the view is gone.
        favoritesActivity = null;
        context = null;
        EventBusHelper.getDefault().unregister(this);
        StringUtils.clearList(favorites);
        super.onDestroyView();


    }

    @Subscribe
    public void onEventMainThread(BaseEvent ev) {
        if (ev instanceof FavoriteChangeEvent) {
            FavoriteChangeEvent favoriteChangeEvent = (FavoriteChangeEvent) ev;
            // Events for other favorite types are ignored, as are events with an empty fid list.
            if (favoriteChangeEvent.favoriteType != favoriteType) {
                return;
            }
            List<Integer> fidList = favoriteChangeEvent.fidList;
            if (StringUtils.isEmptyList(fidList)) {
                return;
            }
            switch (favoriteChangeEvent.state) {
                // State 0 appends the favorite fetched for the first fid only, even if more ids
                // were sent.
                case 0:
                    FavoriteInfo favoriteInfo = CollectionManager.getInstance().getFavorite(favoriteType, fidList.get(0));
                    favorites.add(favoriteInfo);
                    updateTitle();
                    break;
                // State 1 removes every entry whose fid is in the list, using the iterator's
                // remove so entries can be dropped mid-walk without a
                // ConcurrentModificationException.
                case 1:
                    if (!StringUtils.isEmptyList(favorites)) {
                        Iterator<FavoriteInfo> iterator = favorites.iterator();
                        while (iterator.hasNext()) {
                            FavoriteInfo info = iterator.next();
                            if (fidList.contains(info.fid)) {
                                iterator.remove();
                            }
                        }
                    }
                    updateTitle();
                    break;
                // States 2 and 3 replace the first entry with a matching fid by what
                // CollectionManager returns for that fid; without a match the list is unchanged.
                case 2:
                case 3:
                    if (!StringUtils.isEmptyList(favorites)) {
                        int favoriteFid = fidList.get(0);
                        for (int i = 0; i < favorites.size(); i++) {
                            if (favorites.get(i).fid == favoriteFid) {
                                FavoriteInfo modify = CollectionManager.getInstance().getFavorite(favoriteType, favoriteFid);
                                favorites.set(i, modify);
                                break;
                            }
                        }
                    }
                    break;

            }
            // Runs for every state of a matching event, unknown states included, so the adapter
            // always receives the current list.
            adapter.setData(favorites);
        }

    }


    /**
     * Passes true when at least two favorites are present: one favorite gives false, two give
     * true. Only states 0 and 1 and loadFavorites call this, since a replacement keeps the count.
     */
    public void updateTitle() {
        if (context == null) return;
        ((FavoritesActivity) context).setAddVisible(favorites.size() >= 2, favoriteType);
    }

    /**
     * Refills the shared list in place, then refreshes the adapter, the title flag and the sync
     * time; an empty result leaves an empty list.
     */
    public void loadFavorites() {
        if (context == null) {
            return;
        }
        if (!StringUtils.isEmptyList(favorites)) {
            favorites.clear();
        }
        List<FavoriteInfo> scbCategories = CollectionManager.getInstance().getFavorites(favoriteType);
        if (!StringUtils.isEmptyList(scbCategories)) {
            favorites.addAll(scbCategories);
        }
        adapter.setData(favorites);
        updateTitle();
        updateSyncTime();

    }

}
