/*
 * Hosts FxPlanFragment under a toolbar whose right button starts a plan sync. onInitData creates
 * the fragment, and onInitView registers for events and shows it; onDestroy unregisters. Any
 * LoginStatusEnvent on the bus also makes the fragment sync. Leaving the page through finish asks
 * SyncManager for a sync with 2 and null.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.LoginStatusEnvent;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.fragment.FxPlanFragment;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.SyncManager;
import welderex.hub.AccountManager;
import welderex.hub.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

/**
 * 复习计划页面
 */
public class FxPlanActivity extends ToolbarActivity {

    private FxPlanFragment planFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the registration made in onInitView.
        EventBusHelper.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onInitData() {
        setLeftTitleText(getString(R.string.scb_name_fx_plan));
        setRightBtnClick(this::onPlanButtonClick);
        planFragment = new FxPlanFragment();
    }

    private void onPlanButtonClick(View view) {
        if (planFragment != null) {
            // Without a login the button opens the login screen instead of syncing.
            if (!AccountManager.getInstance().isLogin()) {
                DigitizeApplication.getInstance().openLogin(activity);
            } else {
                planFragment.syncPlan();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Other event types are ignored; only a login status change triggers a sync.
        if (event instanceof LoginStatusEnvent) {
            if (planFragment != null) {
                planFragment.syncPlan();
            }
        }
    }

    @Override
    public void finish() {
        // 退出页面时同步
        SyncManager.getInstance().sync(2, null);
        super.finish();
    }

    @Override
    public void onInitView() {
        EventBusHelper.getDefault().register(this);
        // Shows the fragment created in onInitData, so that hook has to have run first for a
        // fragment to appear.
        switchFragment(com.mobile.auth.R.id.content, currentFragment, planFragment, false);
    }

    @Override
    public void onEnterFinished() {

    }

    @Override
    public void onRefreshData() {

    }
}
