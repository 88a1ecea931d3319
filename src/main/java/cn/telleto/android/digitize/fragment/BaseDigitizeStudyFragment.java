/*
 * Base class for the study home page: it shows the signed-in user in a header, lists teaching
 * materials in a RecyclerView, and follows their downloads through a broadcast receiver.
 * onCreateView calls setupViews, which binds the views, registers with the event bus and the
 * receiver, and sets up the adapter; onDestroyView undoes both registrations. Each download
 * broadcast names a package, bookPositions turns it into an index into teachingMaterials, and a
 * helper updates that item and refreshes that one row. onResume and login-status events call the
 * subclass's refreshData; user-info events and a successful login result redraw the header.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.TeachingMaterialInfo;
import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.LoginStatusEnvent;
import cn.soldedor.base.evententrys.RedPointEnvent;
import cn.soldedor.base.evententrys.UserInfoEnvent;
import cn.soldedor.ui.dictview.DictImageView;
import cn.telleto.android.digitize.adapter.StudyHomeBookViewAdapter;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.resources.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import welderex.hub.AccountManager;
import welderex.hub.AdditionManager;
import welderex.hub.CacheManager;
import welderex.hub.DensityUtils;
import welderex.hub.EventBusHelper;
import welderex.hub.Logger;
import welderex.hub.StringUtils;
import welderex.hub.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 数字化版学习页基类
 */

public abstract class BaseDigitizeStudyFragment extends BaseFragment {
    /**
     * Used only in onActivityResult, where a result with this request code and RESULT_OK triggers
     * refreshUserInfo.
     */
    private static final int REQUEST_CODE_LOGIN = 101;

    @BindView(R.id.ll_study_main_top_content)
    LinearLayout llStudyMainTopContent;
    @BindView(R.id.fab_study_home_add)
    FloatingActionButton fabStudyHomeAdd;
    @BindView(R.id.civ_home_user_icon)
    DictImageView civHomeUserIcon;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.ll_login_tip)
    LinearLayout llLoginTip;
    @BindView(R.id.tv_study_home_study_manage)
    TextView tvStudyHomeStudyManage;
    @BindView(R.id.rv_study_home_book_list)
    RecyclerView rvStudyHomeBookList;
    @BindView(R.id.ll_study_main_content)
    LinearLayout llStudyMainContent;
    @BindView(R.id.fab_study_home_test)
    FloatingActionButton fabStudyHomeTest;
    @BindView(R.id.iv_more_settings_alert)
    ImageView ivAddBookNotice;

    /**
     * Created in setupViews only while still null, so the same adapter is reused when the view is
     * rebuilt for the same fragment instance.
     */
    protected StudyHomeBookViewAdapter bookAdapter;
    protected View.OnClickListener adapterClickListener;
    /**
     * Non-null only between setupViews and onDestroyView; onDestroyView uses the null check to
     * know whether there is a registration to undo.
     */
    protected DownloadStatusReceiver downloadReceiver;
    /**
     * The download helpers index straight into this list, so its order must match the rows the
     * adapter shows.
     */
    protected List<TeachingMaterialInfo> teachingMaterials = new ArrayList<>();
    /**
     * Maps the package name carried by a download broadcast to an index in teachingMaterials; an
     * unknown name gives -1, which every download helper ignores, so this map has to be rebuilt
     * whenever the list changes.
     */
    protected Map<String, Integer> bookPositions = new HashMap<>(); // 用以遍历记录书籍对应下标

    /**
     * 标记下载失败
     *
     * @param position
     */
    private void markDownloadFailed(int position) {
        // Indexes below zero, past the end, or into an empty list are dropped; this covers the -1
        // the receiver passes for an unmapped package.
        if (position < 0 || StringUtils.isEmptyList(teachingMaterials) || teachingMaterials.size() <= position) {
            return;
        }

        // A progress of -1 together with hasDownload false is how a failed item is stored before
        // its row is redrawn.
        teachingMaterials.get(position).progress = -1;
        teachingMaterials.get(position).hasDownload = false;
        bookAdapter.notifyItemChanged(position);
    }

    /**
     * 下载完成
     *
     * @param position
     */
    private void onDownloadComplete(int position) {

        // Same bounds rule as the other helpers, so an unmapped package also skips the
        // grant-version save and the toast below.
        if (position < 0 || StringUtils.isEmptyList(teachingMaterials) || teachingMaterials.size() <= position) {
            return;
        }
        teachingMaterials.get(position).hasDownload = true;
        bookAdapter.notifyItemChanged(position);
        // Records the item's v under its grant, turned into a string, once the download is
        // finished.
        AdditionManager.getInstance().saveGrantVersion(String.valueOf(teachingMaterials.get(position).grant), teachingMaterials.get(position).v);
        ToastHelper.getInstance().showToast(context, getString(R.string.download_complete), 1000);
    }

    /**
     * 标记-下载进度开始
     *
     * @param position
     */
    private void markDownloadStarted(int position) {
        // Puts progress back to 0 so a row that failed earlier (progress -1) shows as a fresh
        // start.
        if (position >= 0 && !StringUtils.isEmptyList(teachingMaterials) && teachingMaterials.size() > position) {
            teachingMaterials.get(position).progress = 0;
            bookAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 更新-下载进度
     *
     * @param position 更新的位置
     * @param progress 当前下载进度
     */
    private void updateDownloadProgress(int position, int progress) {
        if (position >= 0 && !StringUtils.isEmptyList(teachingMaterials) && teachingMaterials.size() > position) {
            // The value is stored as received; if the broadcast has no progress extra, the
            // receiver passes -1, the same value a failed item holds.
            teachingMaterials.get(position).progress = progress;
            bookAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public boolean shouldInterceptBack() {
        // Returns true only in edit mode, so the back press is consumed by leaving edit mode;
        // otherwise the host handles back as usual.
        boolean t = bookAdapter.isEditMode();
        if (t) {
            exitEditMode();
        }

        return t;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
            refreshUserInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews binds the views itself before it touches them, so the fields are set even
        // though the bind call below comes after it.
        View view = inflater.inflate(R.layout.fragment_digitize_study, container, false);
        setupViews(view);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registrations in setupViews; nulling the receiver stops a later call from
        // unregistering it twice, which Android rejects with an IllegalArgumentException.
        EventBusHelper.getInstance().unregister(this);

        if (downloadReceiver != null) {
            context.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Dispatches on the event's subtype: user-info events redraw only the header, login-status
     * events reload the whole page through refreshData, and red-point events match no case.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent instanceof RedPointEnvent) {
            RedPointEnvent redPointEnvent = (RedPointEnvent) baseEvent;
            switch (redPointEnvent.type) {

            }
        } else if (baseEvent instanceof UserInfoEnvent) {
            refreshUserInfo();
        } else if (baseEvent instanceof LoginStatusEnvent) {
            refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page drops edit mode, puts back the normal item listener and resets the
        // manage label, so the page reopens in its default state.
        bookAdapter.setEditMode(false);
        bookAdapter.setOnItemClickListener(adapterClickListener);
        tvStudyHomeStudyManage.setText("管理");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the subclass reloads data each time the page comes back into
        // view.
        refreshData();
    }

    /**
     * 初始化views
     *
     * @param view
     */
    public void setupViews(View view) {
        ButterKnife.bind(this, view);
        // Registering here and unregistering in onDestroyView means each new view gets exactly one
        // event-bus and receiver registration.
        EventBusHelper.getInstance().register(this);
        downloadReceiver = new DownloadStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.soldedor.android.pro.download_ciku");
        // Once the filter has a data scheme, it only matches broadcasts whose data URI uses the
        // package scheme; a broadcast with just the action and no such data is not delivered.
        filter.addDataScheme("package");
        context.registerReceiver(downloadReceiver, filter);
        if (bookAdapter == null) {
            bookAdapter = new StudyHomeBookViewAdapter(context);
        }

        username.setOnClickListener(loginClickListener);
        llLoginTip.setOnClickListener(loginClickListener);
        civHomeUserIcon.setOnClickListener(loginClickListener);
        // Moves the notice icon 6 dp down and 6 dp left from its laid-out position, converted to
        // pixels for the screen's density.
        ivAddBookNotice.setTranslationY(DensityUtils.dip2px(getActivity(), 6.0F));
        ivAddBookNotice.setTranslationX(DensityUtils.dip2px(getActivity(), -6.0F));

        // Passes whatever adapterClickListener holds right now, so a subclass must assign it
        // before setupViews runs for its listener to be used; the same assignment is repeated
        // below and in onPause.
        bookAdapter.setOnItemClickListener(adapterClickListener);
        // With nested scrolling off, the list does not take nested scroll events itself, and its
        // parent container does the scrolling.
        rvStudyHomeBookList.setNestedScrollingEnabled(false);
        rvStudyHomeBookList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvStudyHomeBookList.setAdapter(bookAdapter);
        tvStudyHomeStudyManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditMode();
            }
        });

        bookAdapter.setOnItemClickListener(adapterClickListener);

        // The notice icon's visibility comes from cache flag 15 and is only checked when the view
        // is set up.
        if (CacheManager.getInstance().isFlagSet(15)) {
            ivAddBookNotice.setVisibility(View.VISIBLE);
        } else {
            ivAddBookNotice.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        AppAccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        // The login flag, not the account object, decides which of the login tip and the name is
        // shown.
        boolean isLogin = AccountManager.getInstance().isLogin();
        llLoginTip.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        username.setVisibility(isLogin ? View.VISIBLE : View.GONE);

        if (isLogin) {
            // The name shown falls back step by step: name, then nickname if name is empty, then
            // the masked username if both are empty.
            String usernameStr = accountInfo.getName();
            if (TextUtils.isEmpty(usernameStr))
                usernameStr = accountInfo.getNickname();
            if (TextUtils.isEmpty(usernameStr))
                usernameStr = StringUtils.maskSensitive(accountInfo.getUsername());

            username.setText(usernameStr);
        }

        // The avatar loads on every call, logged in or not, from whatever icon URL the current
        // account info gives.
        civHomeUserIcon.loadImage(accountInfo.getIconUrl());
    }

    /**
     * Called from onResume and on login-status events; an implementation should refill
     * teachingMaterials and bookPositions together so download updates reach the right rows.
     */
    public abstract void refreshData();

    private void exitEditMode() {
    }

    /**
     * Reads a status code, a progress value and a package name from each matching broadcast and
     * sends the update to the row resolved through bookPositions. Codes 0 to 6 are handled and any
     * other code is ignored. Codes 3 to 6 all mark the row failed; 3 and 6 show the same error
     * toast. Failure toasts still appear when the package maps to no row.
     */
    private class DownloadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.soldedor.android.pro.download_ciku")) {
                int downloadAction = intent.getIntExtra("download_action_stat", -1);
                int progress = intent.getIntExtra("download_action_progress", -1);
                String packageName = intent.getStringExtra("download_action_package");
                int position = -1;
                if (!StringUtils.isEmpty(packageName) && bookPositions.containsKey(packageName)) {
                    position = bookPositions.get(packageName);
                }
                switch (downloadAction) {
                    case 0: // 开始下载
                        Logger.debug(tag, "开始下载...");
                        markDownloadStarted(position);
                        break;
                    case 1: // 下载完成
                        onDownloadComplete(position);
                        break;
                    case 2: // 下载进度
                        Logger.debug(tag, "下载进度: " + progress + "%");
                        updateDownloadProgress(position, progress);
                        break;
                    case 3:
                        Logger.debug(tag, "下载失败--信息校验错误");
                        markDownloadFailed(position);
                        ToastHelper.getInstance().showToast(getString(R.string.ciku_down_erro));
                        break;
                    case 4:
                        Logger.debug(tag, "下载失败--网络问题");
                        markDownloadFailed(position);
                        ToastHelper.getInstance().showToast(getString(R.string.no_network));
                        break;
                    case 5:
                        Logger.debug(tag, "下载失败--存储空间不足");
                        markDownloadFailed(position);
                        ToastHelper.getInstance().showToast(getString(R.string.download_fail_store));
                        break;
                    case 6:
                        Logger.debug(tag, "下载失败--非校验信息错误");
                        markDownloadFailed(position);
                        ToastHelper.getInstance().showToast(getString(R.string.ciku_down_erro));
                        break;
                }
            }
        }
    }

    /**
     * 登录点击监听器
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DigitizeApplication.getInstance().openLogin(getActivity());
        }
    };
}
