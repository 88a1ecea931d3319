/*
 * Switches between a view of the current review plan and an editor for it. The EXTRA_SHOW_TYPE
 * intent extra picks the mode. MODE_MAKE opens straight into the editor, and its right button
 * saves and closes. MODE_SHOW starts on the plan view, where the right button opens the editor and
 * then saves and returns to a refreshed plan view. showingPlan records which fragment is on
 * screen, and handleBackPressed uses it together with each fragment's searchMode for both hardware
 * back and the toolbar's back icon. Both fragments are created on first use and reused afterwards.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import cn.telleto.android.digitize.fragment.FxPlanMakeFragment;
import cn.telleto.android.digitize.fragment.FxPlanShowFragment;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.ToolbarTabView;

/**
 * 显示当前计划或制定计划的界面
 * 制定计划时在Toolbar中加入TabView
 */
public class FxPlanShowOrMakeActivity extends ToolbarActivity implements ToolbarTabView.OnTabChangeListener {

    public static final int MODE_MAKE = 0;
    public static final int MODE_SHOW = 1;
    /**
     * The default equals MODE_MAKE, so a missing extra opens the editor.
     */
    public static final int MODE_DEFAULT = 0;
    public static final String EXTRA_SHOW_TYPE = "px_show_type";

    private int mode = MODE_DEFAULT;
    /**
     * True while the plan view is on screen and false while the editor is; only meaningful in
     * MODE_SHOW.
     */
    private boolean showingPlan;
    private FxPlanShowFragment showFragment;
    private FxPlanMakeFragment makeFragment;
    // 做计划界面 Tab
    private ToolbarTabView tabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
    }

    /**
     * Returns true when back was used up by leaving search mode in either fragment, or in
     * MODE_SHOW by going from the editor back to the plan view; false lets the caller close the
     * page.
     */
    private boolean handleBackPressed() {
        if (mode == MODE_SHOW) {
            if (!showingPlan) {
                if (makeFragment.searchMode) {
                    makeFragment.toggleSearchMode();
                    return true;
                } else {
                    // Returns to the plan view without saveSelection and without refreshing the
                    // list.
                    showShowFragment(false);
                    return true;
                }
            } else {
                // 当前计划显示页面
                if (showFragment.searchMode) {
                    showFragment.toggleSearch();
                    return true;
                }
            }
        } else {
            // 根据情况退出搜索模式
            if (makeFragment.searchMode) {
                makeFragment.toggleSearchMode();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checked before super, so a back press that was used up never closes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && handleBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onInitData() {
        setNavigationIconRes(R.drawable.ic_back_24dp);
        setNavigationClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回未被处理时退出本页面
                if (!handleBackPressed()) {
                    finish();
                }
            }
        });
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In MODE_MAKE there is no plan view to return to, so saving also finishes the
                // page.
                if (mode == MODE_MAKE) {
                    // 保存选择
                    makeFragment.saveSelection();
                    finish();
                } else {
                    if (showingPlan) {
                        // 从显示计划页面点击“编辑”
                        showMakeFragment();
                    } else {
                        // 从编辑页面点击“完成”
                        makeFragment.saveSelection();
                        showShowFragment(true);
                    }
                }
            }
        });
    }

    @Override
    public void onInitView() {
        // The mode is fixed once here; later switches only change showingPlan.
        mode = getIntent().getIntExtra(EXTRA_SHOW_TYPE, MODE_DEFAULT);
        if (mode == MODE_SHOW) {
            setLeftTitleRes(R.string.current_plan_show);
            showShowFragment(false);
        } else {
            showMakeFragment();
        }
    }

    @Override
    public void onEnterFinished() {

    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onTabSelected(int index) {
        makeFragment.onTabChanged(index);
    }

    private void showMakeFragment() {
        // The tab view is created and added to the toolbar only on the first call, so repeated
        // switches do not add it twice.
        if (makeFragment == null) {
            makeFragment = FxPlanMakeFragment.newInstance();
            tabView = new ToolbarTabView(this, 0);
            tabView.setTabs(getResources().getStringArray(R.array.plan_mode));
            tabView.setOnTabChangeListener(this);
            addCenterCustomView(tabView);
        }
        showingPlan = false;
        // Passing false shows the tab view, hides the left title and labels the right button
        // "finish".
        setEditMode(false);
        switchFragment(com.mobile.auth.R.id.content, currentFragment, makeFragment, false);
    }

    private void showShowFragment(boolean showModeChange) {
        if (showFragment == null) {
            showFragment = FxPlanShowFragment.newInstance();
        }
        // The list is refreshed only after the editor saved, when the call comes with true.
        if (showModeChange) {
            // 刷新列表
            showFragment.refreshList();
        }
        showingPlan = true;
        // Passing true hides the tab view, shows the left title and labels the right button with
        // word_plan_edit.
        setEditMode(true);
        switchFragment(com.mobile.auth.R.id.content, currentFragment, showFragment, true);
    }

    private void setEditMode(boolean is) {
        setMiddleViewVisible(!is);
        if (is) {
            leftTitle.setVisibility(View.VISIBLE);
            setRightBtnText(R.color.toolbar_icon_color, R.string.word_plan_edit);
        } else {
            leftTitle.setVisibility(View.GONE);
            setRightBtnText(R.color.toolbar_icon_color, R.string.finish);
        }
    }

    public int getTabIndex() {
        // Returns 0 until the editor has been shown once and the tab view exists.
        return tabView != null ? tabView.getSelectedIndex() : 0;
    }

    public void setTabIndex(int tabIndex) {
        if (tabView != null) {
            // The number goes to setRightNumber on the tab view; before the tab view exists, the
            // call does nothing.
            tabView.setRightNumber(tabIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
