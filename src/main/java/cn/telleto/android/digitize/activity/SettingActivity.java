/*
 * Runs the settings screen. Rows are shown or hidden from boolean resources and login state, taps
 * on them open other screens or dialogs, and red-dot badges are refreshed from cache flags on
 * every resume. Clearing the cache takes two steps: a list dialog stores the chosen row in
 * selectedClearOption, and a confirmation dialog then clears the matching data. Signing out from
 * the confirm dialog, or after account cancellation, runs the same logout steps and finishes the
 * activity. The activity registers with the event bus in onCreate and unregisters in onDestroy.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.CardDialog;
import cn.telleto.android.digitize.view.ViewSettingItemComplex;

import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.policy.api.WelderexUserPolicyApi;

import welderex.hub.AccountManager;
import welderex.hub.AppVersionUtils;
import welderex.hub.CacheManager;
import welderex.hub.ChoiceListAdapter;
import welderex.hub.CollectionManager;
import welderex.hub.ConfigManager;
import welderex.hub.DownloadNotifier;
import welderex.hub.EventBusHelper;
import welderex.hub.FileManager;
import welderex.hub.HistoryCacheManager;
import welderex.hub.Logger;
import welderex.hub.QuickSearchNotifier;
import welderex.hub.SettingsStore;
import welderex.hub.ShareHelper;
import welderex.hub.ToastHelper;

import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends ToolbarActivity {


    @BindView(R.id.news_notice_layout)
    RelativeLayout newsNoticeLayout;

    @BindView(R.id.catch_manager_layout)
    RelativeLayout catchManagerLayout;

    @BindView(R.id.download_offline_package_layout)
    RelativeLayout downloadOfflinePackageLayout;

    @BindView(R.id.grade_layout)
    RelativeLayout gradeLayout;

    @BindView(R.id.feed_layout)
    RelativeLayout feedLayout;

    @BindView(R.id.about_layout)
    RelativeLayout aboutLayout;

    @BindView(R.id.soft_feature_layout)
    RelativeLayout softFeatureLayout;

    @BindView(R.id.share_layout)
    RelativeLayout shareLayout;

    @BindView(R.id.setting_dev_mode)
    ViewSettingItemComplex settingDevMode;

    @BindView(R.id.preference_arrow)
    ImageView preferenceArrow;

    @BindView(R.id.feed_red_iv)
    ImageView feedRedIv;

    @BindView(R.id.sc_overapp_status_switch)
    SwitchCompat scOverappStatusSwitch;

    @BindView(R.id.rl_more_overapp_search)
    RelativeLayout rlMoreOverappSearch;

    @BindView(R.id.arrow_iv)
    ImageView arrowIv;

    @BindView(R.id.rl_setting_user_preference_content)
    RelativeLayout rlSettingUserPreferenceContent;

    @BindView(R.id.user_preference_tv)
    TextView userPreferenceTv;

    @BindView(R.id.setting_account_exit)
    TextView settingAccountExit;

    @BindView(R.id.iv_more_settings_alert)
    ImageView ivMoreSettingsAlert;

    @BindView(R.id.about_canclelation)
    RelativeLayout aboutCanclelation;

    /**
     * Holds the current cache confirmation so its button listeners can dismiss it; each
     * showClearCacheConfirm call replaces it.
     */
    private CardDialog cardDialog;

    /**
     * Adapter position picked in the clear-cache list, read by showClearCacheConfirm, where only 0
     * to 3 have cases. It starts at 0 and is not reset when the dialog reopens, so the last choice
     * carries over.
     */
    public int selectedClearOption = 0;
    /**
     * 清除缓存弹窗
     */
    private void showClearCacheDialog() {
        // Builds a list dialog whose rows come from ChoiceListAdapter. Tapping a row only records
        // its position; the positive button closes this dialog and passes that position to
        // showClearCacheConfirm.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        View view = View.inflate(this, R.layout.dialog_list, null);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final ChoiceListAdapter adapter = new ChoiceListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getChildAdapterPosition maps the tapped row view back to its position. For
                // example, the third row gives 2, which later selects history clearing.
                selectedClearOption = recyclerView.getChildAdapterPosition(v);
                // Rebinds every row so the list redraws after the choice changes.
                adapter.notifyDataSetChanged();
            }
        });
        ((TextView) view.findViewById(R.id.notice_positive)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showClearCacheConfirm(selectedClearOption);
            }
        });

        ((TextView) view.findViewById(R.id.notice_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setContentView(view);
    }

    /**
     * 清理缓存确认
     * @param option 缓存选项
     */
    private void showClearCacheConfirm(final int option) {
        // The same option picks the message here and the action in the positive listener, so the
        // two switches must stay in step. Example: option 1 shows clear_cache_picture, and on
        // confirm it clears the picture directory.
        int content = 0;
        switch (option) {
            case 0:
                content = R.string.clear_cache_sound;
                break;
            case 1:
                content = R.string.clear_cache_picture;
                break;
            case 2:
                content = R.string.clear_cache_history;
                break;
            case 3:
                content = R.string.clear_cache_all;
                break;
            default:
                break;
        }
        cardDialog = new CardDialog(activity)
                .setDialogTitle(getString(R.string.clear_cache))
                .setMessage(activity.getString(content))
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (option) {
                            case 0:
                                FileManager.clearSoundDir();
                                ToastHelper.getInstance().showToast(activity, R.string.clear_cache_sound_success, 1000);
                                break;
                            case 1:
                                FileManager.clearPictureDir();
                                ToastHelper.getInstance().showToast(activity, R.string.clear_cache_pic_success, 1000);
                                break;
                            case 2:
                                HistoryCacheManager.getInstance().clear();
                                ToastHelper.getInstance().showToast(activity, R.string.clear_cache_history_success, 1000);
                                break;
                            // Option 3 clears history plus the whole media cache through
                            // clearMediaCache, rather than running the sound and picture cases in
                            // turn.
                            case 3:
                                HistoryCacheManager.getInstance().clear();
                                FileManager.clearMediaCache();
                                ToastHelper.getInstance().showToast(activity, R.string.clear_cache_all_success, 1000);
                                break;
                            default:
                                break;
                        }
                        cardDialog.dismissIfShowing();
                    }
                })
                .setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cardDialog.dismissIfShowing();
                    }
                });
        cardDialog.showIfHidden();
    }

    /**
     * Logout sequence used after account cancellation: it signs out, sets both collection marks to
     * Integer.MAX_VALUE, deactivates the download notifier and closes the screen. The account-exit
     * dialog repeats these steps and also sets a toolbar badge.
     */
    private void logoutAndClearData() {
        AccountManager.getInstance().logout();
        CollectionManager.getInstance().setPrimaryMark(Integer.MAX_VALUE);
        CollectionManager.getInstance().setSecondaryMark(Integer.MAX_VALUE);
        DownloadNotifier.getInstance().setActive(false);
        finish();
    }

    /**
     * Dispatches on the clicked view's id; an id without a case reaches default and does nothing.
     */
    @OnClick({2131297539, 2131296771, 2131297421, 2131296301, 2131297240, 2131297516, 2131296517, 2131296655,
            2131297431, 2131296720, 2131297557, 2131296300})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_canclelation:
                showAccountCancellation();
                break;
            case R.id.news_notice_layout:
                startActivity(new Intent(this, SettingReviewNotifyActivity.class));
                break;
            case R.id.catch_manager_layout:
                showClearCacheDialog();
                break;
            case R.id.download_offline_package_layout:
                startActivity(new Intent(activity, OffLineCikuDownLoadActivity.class));
                break;
            case R.id.grade_layout:
                try {
                    // The store link is the market_uri_prefix string followed by this app's
                    // package name, opened in a new task.
                    Uri uri = Uri.parse(activity.getString(R.string.market_uri_prefix) + activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // For one distribution channel, the intent is limited to a single store app's
                    // package.
                    if ("zhy".equals(WelderexAppEnvApi.Companion.getChannel())) {
                        intent.setPackage("com.huawei.appmarket");
                    }
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Logger.error(activity.getString(R.string.exception_share_dialog), e);
                    ToastHelper.getInstance().showToast(activity, activity.getString(R.string.ping_fen_no_market), 1000);
                }
                break;
            case R.id.feed_layout:
                // Clears cache flag 16, the same flag onResume uses to show feedRedIv, so the
                // feedback dot is gone when the user returns.
                if (CacheManager.getInstance().isFlagSet(16)) {
                    CacheManager.getInstance().clearFlag(16);
                }
                WelderexUserPolicyApi.Companion.showUserHelpAndFeedbackPage(this, null);
                break;
            case R.id.about_layout:
                WelderexUserPolicyApi.Companion.showAppAboutPage(activity);
                break;
            case R.id.soft_feature_layout:
                startActivity(new Intent(activity, SoftFeaturesActivity.class));
                break;
            case R.id.share_layout:
                // The share text is share_app_content formatted with the share URL followed by the
                // app's version name.
                ShareHelper.getInstance().shareText(activity,
                        getString(R.string.share_app_content, getString(R.string.share_app_url) + AppVersionUtils.getVersionName()), null);
                break;
            case R.id.setting_account_exit:
                // Asks for confirmation before signing out. The positive button dismisses the
                // dialog first, then runs the logout steps, sets a toolbar badge and finishes.
                final CardDialog mCardDialog = new CardDialog(this);
                mCardDialog.setMessage(getString(R.string.account_exit_msg))
                        .setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCardDialog.dismiss();
                            }
                        })
                        .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCardDialog.dismiss();
                                AccountManager.getInstance().logout();
                                CollectionManager.getInstance().setPrimaryMark(Integer.MAX_VALUE);
                                CollectionManager.getInstance().setSecondaryMark(Integer.MAX_VALUE);
                                DownloadNotifier.getInstance().setActive(false);
                                setToolbarBadge(getString(R.string.account_exit_success));
                                finish();
                            }
                        }).showIfHidden();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        EventBusHelper.getInstance().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Badges are recomputed on every resume, so flags changed on other screens show on return.
        // Elevation 10 lifts each dot above neighbouring views.
        if (CacheManager.getInstance().isFlagSet(13)) {
            ivMoreSettingsAlert.setVisibility(View.VISIBLE);
            ViewCompat.setElevation(ivMoreSettingsAlert, 10);
        } else {
            ivMoreSettingsAlert.setVisibility(View.GONE);
        }


        if (CacheManager.getInstance().isFlagSet(16)) {
            feedRedIv.setVisibility(View.VISIBLE);
            ViewCompat.setElevation(feedRedIv, 10);
        } else {
            feedRedIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInitData() {
        setLeftTitleText(getString(R.string.menu_setting));
    }

    @Override
    public void onInitView() {
        ButterKnife.bind(this);

        boolean support = SettingsStore.getInstance().isSupportQuickSearch();
        // The switch gets its stored value before the listener is attached, so this first
        // setChecked neither posts the notification nor writes the setting.
        scOverappStatusSwitch.setChecked(support);
        scOverappStatusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle shows or hides the quick-search notification through the application
                // context and saves the new value in SettingsStore.
                QuickSearchNotifier.showQuickSearchNotification(SettingActivity.this.getApplicationContext(), isChecked);
                SettingsStore.getInstance().setSupportQuickSearch(isChecked);
            }
        });

        // Each optional row is shown only when its boolean resource is true, so a build can drop
        // rows through resources alone.
        rlMoreOverappSearch.setVisibility(getResources().getBoolean(R.bool.setting_overapp_search) ? View.VISIBLE : View.GONE);
        downloadOfflinePackageLayout.setVisibility(getResources().getBoolean(R.bool.setting_download_offline_package) ? View.VISIBLE : View.GONE);
        newsNoticeLayout.setVisibility(getResources().getBoolean(R.bool.setting_news_notice) ? View.VISIBLE : View.GONE);
        catchManagerLayout.setVisibility(getResources().getBoolean(R.bool.setting_catch_manager) ? View.VISIBLE : View.GONE);
        gradeLayout.setVisibility(getResources().getBoolean(R.bool.setting_grade) ? View.VISIBLE : View.GONE);
        feedLayout.setVisibility(getResources().getBoolean(R.bool.setting_feed_back) ? View.VISIBLE : View.GONE);
        aboutLayout.setVisibility(getResources().getBoolean(R.bool.setting_about) ? View.VISIBLE : View.GONE);
        softFeatureLayout.setVisibility(getResources().getBoolean(R.bool.setting_soft_feature) ? View.VISIBLE : View.GONE);
        shareLayout.setVisibility(getResources().getBoolean(R.bool.setting_share) ? View.VISIBLE : View.GONE);

        // Sign out is offered only to logged-in users. This is checked when the view is set up,
        // not in onResume.
        if (AccountManager.getInstance().isLogin()) {
            settingAccountExit.setVisibility(View.VISIBLE);
        } else {
            settingAccountExit.setVisibility(View.GONE);
        }

        aboutCanclelation.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onEnterFinished() {
        // Maps the stored study preference to a label: any negative value means unset, 0 means
        // student, 1 means teacher, and every other value, such as 2 or 7, falls to the last
        // branch.
        int preferenceType = ConfigManager.getInstance().getStudyPreference();
        if (preferenceType < 0) {
            userPreferenceTv.setText("未设置");
        } else if (preferenceType == 0) {
            userPreferenceTv.setText("学生");
        } else if (preferenceType == 1) {
            userPreferenceTv.setText("教师");
        } else {
            userPreferenceTv.setText("其他");
        }
    }

    /**
     * The lambda captures this activity, so when the cancellation page calls back,
     * logoutAndClearData signs out and finishes this screen.
     */
    private void showAccountCancellation() {
        SettingActivity activity = this;
        WelderexUserPolicyApi.Companion.showAppAccountCancellationPage(this, () -> activity.logoutAndClearData());
    }
}
