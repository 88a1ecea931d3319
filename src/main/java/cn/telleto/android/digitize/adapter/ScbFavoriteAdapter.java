/*
 * Lists favorite folders, one row per FavoriteInfo, showing its name, count, a menu icon and a
 * new-item dot. The menu icon is tinted to mark the folder CollectionManager currently holds;
 * categoryType decides whether the primary or the secondary folder id is compared. Click handling
 * is supplied by the caller. Each bind tags the row and the icon with the row's index and attaches
 * the listeners set earlier, so a listener can read the tag to find the favorite.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.FavoriteInfo;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.CollectionManager;
import welderex.hub.StringUtils;

import java.util.List;

public class ScbFavoriteAdapter extends RecyclerView.Adapter<ScbFavoriteAdapter.ScbCategoryHolder> {
    private Context context;
    private List<FavoriteInfo> favorites;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener menuClickListener;
    /**
     * Integer.MAX_VALUE until a row whose fid matches the current folder is bound. After that it
     * holds the last matching row's position; binding a non-matching row leaves it as it is.
     */
    private int selectedPosition = Integer.MAX_VALUE;
    private int categoryType;

    public ScbFavoriteAdapter(Context context, int categoryType) {
        this.context = context;
        this.categoryType = categoryType;
    }

    @Override
    public void onBindViewHolder(ScbCategoryHolder scbCategoryHolder, int position) {
        // Uses the holder's adapter position, not the position argument, both for the lookup and
        // for the tags.
        int pos = scbCategoryHolder.getAdapterPosition();
        FavoriteInfo favorite = favorites.get(pos);
        // A null entry returns early, so the holder keeps its previous text, tags and listeners.
        if (favorite == null) {
            return;
        }

        scbCategoryHolder.tvName.setText(favorite.name);
        scbCategoryHolder.tvNum.setText(String.valueOf(favorite.num));
        // The index into favorites that a shared click listener can read back.
        scbCategoryHolder.llItem.setTag(pos);
        scbCategoryHolder.llItem.setOnClickListener(itemClickListener);

        int currentFid;
        // categoryType 1 compares against the primary folder id; any other value compares against
        // the secondary one.
        if (categoryType == 1) {
            currentFid = CollectionManager.getInstance().getPrimaryFid();
        } else {
            currentFid = CollectionManager.getInstance().getSecondaryFid();
        }
        if (favorite.fid == currentFid) {
        	// The context must be a BaseActivity; any other Context throws ClassCastException.
        	scbCategoryHolder.ivMemu.setColorFilter(((BaseActivity)context).getColorCompat(R.color.favorite_color));
            selectedPosition = pos;
        } else {
        	scbCategoryHolder.ivMemu.setColorFilter(((BaseActivity)context).getColorCompat(R.color.favorite_off_color));
        }
        // If no menu listener was set before this bind, the icon gets no tag or listener from it.
        if (menuClickListener != null) {
        	scbCategoryHolder.ivMemu.setTag(pos);
        	scbCategoryHolder.ivMemu.setOnClickListener(menuClickListener);
        }
        scbCategoryHolder.ivRedpoint.setVisibility(favorite.hasNewCollection ? View.VISIBLE : View.GONE);
    }

    public void setData(List<FavoriteInfo> favorites) {
        // null is accepted and shows an empty list.
        this.favorites = favorites;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return StringUtils.isEmptyList(favorites) ? 0 : favorites.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ScbCategoryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ScbCategoryHolder(
                LayoutInflater.from(context).inflate(R.layout.item_scb_category, viewGroup, false));
    }

    /**
     * Only rows bound after this call pick up the listener, since it is attached in
     * onBindViewHolder.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }
    
    public void setOnMenuClickListener(View.OnClickListener listener) {
        this.menuClickListener = listener;
    }

    public class ScbCategoryHolder extends RecyclerView.ViewHolder {
    	@BindView(R.id.iv_memu)
        ImageView ivMemu;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.iv_redpoint)
        ImageView ivRedpoint;
        
        public ScbCategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
