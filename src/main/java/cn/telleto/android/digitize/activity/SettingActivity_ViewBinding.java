/*
 * Binds the settings screen's views to fields of a SettingActivity and routes clicks on its
 * tappable rows back to that activity. The constructor looks up each view by id in a source view,
 * casts it and stores it in the target's field. For each tappable row it also keeps its own
 * reference and installs a debounced listener that calls target.onClick with the clicked view.
 * unbind reverses this: it clears the target's fields, detaches every listener it installed and
 * drops its own references, so it must follow the constructor and be called only once.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.ViewSettingItemComplex;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null here is what marks the binding as
     * already released.
     */
    private SettingActivity target;

    /**
     * Kept only so unbind can detach the listener later; unbind clears the target's own fields
     * before it removes the listeners, so it cannot reach the views through them.
     */
    private View rlMoreOverappSearchView;
    private View downloadOfflinePackageLayoutView;
    private View newsNoticeLayoutView;
    private View catchManagerLayoutView;
    private View settingAccountExitView;
    private View rlSettingUserPreferenceContentView;
    private View gradeLayoutView;
    private View feedLayoutView;
    private View aboutLayoutView;
    private View softFeatureLayoutView;
    private View shareLayoutView;
    private View aboutCanclelationView;

    /**
     * Uses the window's decor view as the search root, so the whole window is searched; the
     * activity's content must already be set, or the required lookups fail.
     */
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any view can be the search root. Lookups run in the order written: findRequiredView throws
     * if an id is absent and castView throws if the view has another type, with the quoted text
     * naming the field and method in the error. A missing or mistyped view stops binding at that
     * point, leaving the fields before it set.
     */
    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Scratch holder for each tappable row: it keeps the uncast view long enough to cast it
        // into the target field and also store it for unbind.
        View view;
        // Plain bindings like this only fill a field; no listener is set, so unbind has nothing to
        // detach for them.
        target.settingDevMode = Utils.findRequiredViewAsType(source, R.id.setting_dev_mode, "field 'settingDevMode'", ViewSettingItemComplex.class);
        target.userPreferenceTv = Utils.findRequiredViewAsType(source, R.id.user_preference_tv, "field 'userPreferenceTv'", TextView.class);
        target.preferenceArrow = Utils.findRequiredViewAsType(source, R.id.preference_arrow, "field 'preferenceArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_more_overapp_search, "field 'rlMoreOverappSearch' and method 'onClick'");
        target.rlMoreOverappSearch = Utils.castView(view, R.id.rl_more_overapp_search, "field 'rlMoreOverappSearch'", RelativeLayout.class);
        rlMoreOverappSearchView = view;
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a
        // rapid double tap calls onClick once. The anonymous listener captures target, which is
        // why unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every tappable row forwards to this same onClick, which gets the clicked view
                // and so has to tell the rows apart by it.
                target.onClick(clickedView);
            }
        });
        target.ivMoreSettingsAlert = Utils.findRequiredViewAsType(source, R.id.iv_more_settings_alert, "field 'ivMoreSettingsAlert'", ImageView.class);
        target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.download_offline_package_layout, "field 'downloadOfflinePackageLayout' and method 'onClick'");
        target.downloadOfflinePackageLayout = Utils.castView(view, R.id.download_offline_package_layout, "field 'downloadOfflinePackageLayout'", RelativeLayout.class);
        downloadOfflinePackageLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.news_notice_layout, "field 'newsNoticeLayout' and method 'onClick'");
        target.newsNoticeLayout = Utils.castView(view, R.id.news_notice_layout, "field 'newsNoticeLayout'", RelativeLayout.class);
        newsNoticeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.catch_manager_layout, "field 'catchManagerLayout' and method 'onClick'");
        target.catchManagerLayout = Utils.castView(view, R.id.catch_manager_layout, "field 'catchManagerLayout'", RelativeLayout.class);
        catchManagerLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_account_exit, "field 'settingAccountExit' and method 'onClick'");
        // This row is bound as a TextView rather than a RelativeLayout; the cast type must match
        // the layout's element or castView throws.
        target.settingAccountExit = Utils.castView(view, R.id.setting_account_exit, "field 'settingAccountExit'", TextView.class);
        settingAccountExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_user_preference_content, "field 'rlSettingUserPreferenceContent' and method 'onClick'");
        target.rlSettingUserPreferenceContent = Utils.castView(view, R.id.rl_setting_user_preference_content, "field 'rlSettingUserPreferenceContent'", RelativeLayout.class);
        rlSettingUserPreferenceContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.feedRedIv = Utils.findRequiredViewAsType(source, R.id.feed_red_iv, "field 'feedRedIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.grade_layout, "field 'gradeLayout' and method 'onClick'");
        target.gradeLayout = Utils.castView(view, R.id.grade_layout, "field 'gradeLayout'", RelativeLayout.class);
        gradeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.feed_layout, "field 'feedLayout' and method 'onClick'");
        target.feedLayout = Utils.castView(view, R.id.feed_layout, "field 'feedLayout'", RelativeLayout.class);
        feedLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onClick'");
        target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", RelativeLayout.class);
        aboutLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.soft_feature_layout, "field 'softFeatureLayout' and method 'onClick'");
        target.softFeatureLayout = Utils.castView(view, R.id.soft_feature_layout, "field 'softFeatureLayout'", RelativeLayout.class);
        softFeatureLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'onClick'");
        target.shareLayout = Utils.castView(view, R.id.share_layout, "field 'shareLayout'", RelativeLayout.class);
        shareLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The switch is bound only as a field with no listener attached here; any handling of its
        // state is left to SettingActivity.
        target.scOverappStatusSwitch = Utils.findRequiredViewAsType(source, R.id.sc_overapp_status_switch, "field 'scOverappStatusSwitch'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.about_canclelation, "field 'aboutCanclelation' and method 'onClick'");
        target.aboutCanclelation = Utils.castView(view, R.id.about_canclelation, "field 'aboutCanclelation'", RelativeLayout.class);
        aboutCanclelationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second call finds target already null and throws, so the binding must be released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared at the start, so the check above fails on any later call.
        this.target = null;

        // After this, SettingActivity code reading these fields gets null, so anything still
        // running after unbind has to check for it.
        target.settingDevMode = null;
        target.userPreferenceTv = null;
        target.preferenceArrow = null;
        target.rlMoreOverappSearch = null;
        target.ivMoreSettingsAlert = null;
        target.arrowIv = null;
        target.downloadOfflinePackageLayout = null;
        target.newsNoticeLayout = null;
        target.catchManagerLayout = null;
        target.settingAccountExit = null;
        target.rlSettingUserPreferenceContent = null;
        target.feedRedIv = null;
        target.gradeLayout = null;
        target.feedLayout = null;
        target.aboutLayout = null;
        target.softFeatureLayout = null;
        target.shareLayout = null;
        target.scOverappStatusSwitch = null;
        target.aboutCanclelation = null;

        // Removing each listener drops the view's reference to the anonymous listener and, through
        // it, to the captured activity; the private field is then nulled as well.
        rlMoreOverappSearchView.setOnClickListener(null);
        rlMoreOverappSearchView = null;
        downloadOfflinePackageLayoutView.setOnClickListener(null);
        downloadOfflinePackageLayoutView = null;
        newsNoticeLayoutView.setOnClickListener(null);
        newsNoticeLayoutView = null;
        catchManagerLayoutView.setOnClickListener(null);
        catchManagerLayoutView = null;
        settingAccountExitView.setOnClickListener(null);
        settingAccountExitView = null;
        rlSettingUserPreferenceContentView.setOnClickListener(null);
        rlSettingUserPreferenceContentView = null;
        gradeLayoutView.setOnClickListener(null);
        gradeLayoutView = null;
        feedLayoutView.setOnClickListener(null);
        feedLayoutView = null;
        aboutLayoutView.setOnClickListener(null);
        aboutLayoutView = null;
        softFeatureLayoutView.setOnClickListener(null);
        softFeatureLayoutView = null;
        shareLayoutView.setOnClickListener(null);
        shareLayoutView = null;
        aboutCanclelationView.setOnClickListener(null);
        aboutCanclelationView = null;
    }
}
