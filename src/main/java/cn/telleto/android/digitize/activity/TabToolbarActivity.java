/*
 * Base activity for screens that put a ToolbarTabView of two to four tabs in the toolbar, either
 * in the centre or on the right. Each show method builds a fresh tab view, sets its labels and
 * listener, stores it in tabView and hands it to the toolbar. hideTabView and setTabIndex then act
 * on whichever view was stored last and do nothing if none was. The class also offers a fragment
 * switch that hides the old fragment and adds or shows the new one, and inflates extra views into
 * the app bar.
 */
package cn.telleto.android.digitize.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.ToolbarTabView;

/**
 * 中间TAB的抽象子类，做一些通用操作
 */
public abstract class TabToolbarActivity extends ToolbarActivity {
    /**
     * Holds only the most recently built tab view; a later show call replaces the reference, so
     * hide and select calls reach only the latest one.
     */
    public ToolbarTabView tabView;

    /**
     * 隐藏中间TAB
     */
    public void hideTabView() {
        if (tabView != null) {
            tabView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示中间TAB：双列
     *
     * @param leftText                  左边文字
     * @param rightText                 右边文字
     * @param onTabChangeListener 事件代理
     */
    public void showCenterTab(String leftText, String rightText,
                                 ToolbarTabView.OnTabChangeListener onTabChangeListener) {
        // This two-column centre form leaves the tab width as the constructor sets it, while the
        // multi-column and right-hand forms call adjustTabWidth with their column count.
        tabView = new ToolbarTabView(this, 1);
        tabView.setLeftText(leftText);
        tabView.setRightText(rightText);
        tabView.setOnTabChangeListener(onTabChangeListener);
        addCenterCustomView(tabView);
    }

    /**
     * 显示中间TAB：双列
     *
     * @param leftText                  左边文字
     * @param rightText                 右边文字
     * @param onTabChangeListener 事件代理
     * @param onTabTouchListener  触摸事件代理
     */
    public void showCenterTabWithTouch(String leftText, String rightText,
                                          ToolbarTabView.OnTabChangeListener onTabChangeListener, View.OnTouchListener onTabTouchListener) {
        tabView = new ToolbarTabView(this, 1);
        tabView.setLeftText(leftText);
        tabView.setRightText(rightText);
        // The touch listener is set on the whole tab view in addition to the change listener, so
        // the caller sees raw touches as well as tab changes.
        tabView.setOnTouchListener(onTabTouchListener);
        tabView.setOnTabChangeListener(onTabChangeListener);
        addCenterCustomView(tabView);
    }

    /**
     * 显示中间TAB：三列
     *
     * @param leftText                  左边文字
     * @param midText                   中间文字
     * @param rightText                 右边文字
     * @param onTabChangeListener 事件代理
     */
    public void showCenterTabWithSubtitle(String leftText, String midText, String rightText,
                                             ToolbarTabView.OnTabChangeListener onTabChangeListener) {
        tabView = new ToolbarTabView(this, 1);
        // The argument matches the number of labels set below: three here, and two or four in the
        // right-hand forms.
        tabView.adjustTabWidth(3);
        tabView.setLeftText(leftText);
        tabView.setRightText(rightText);
        tabView.setMiddleText(midText);
        tabView.setOnTabChangeListener(onTabChangeListener);
        addCenterCustomView(tabView);
    }

    /**
     * 显示右边TAB：双列
     *
     * @param leftText                  左边文字
     * @param rightText                 右边文字
     * @param onTabChangeListener 事件代理
     */
    public void showRightTab(String leftText, String rightText,
                                ToolbarTabView.OnTabChangeListener onTabChangeListener) {
        tabView = new ToolbarTabView(this, 1);
        tabView.adjustTabWidth(2);
        tabView.setLeftText(leftText);
        tabView.setRightText(rightText);
        tabView.setOnTabChangeListener(onTabChangeListener);
        addRightCustomView(tabView);
    }

    /**
     * 显示右边TAB：三列
     *
     * @param leftText                  左边文字
     * @param midText                   中间文字
     * @param rightText                 右边文字
     * @param onTabChangeListener 事件代理
     */
    public void showRightTabWithSubtitle(String leftText, String midText, String rightText,
                                            ToolbarTabView.OnTabChangeListener onTabChangeListener) {
        tabView = new ToolbarTabView(this, 1);
        tabView.adjustTabWidth(3);
        tabView.setLeftText(leftText);
        tabView.setRightText(rightText);
        tabView.setMiddleText(midText);
        tabView.setOnTabChangeListener(onTabChangeListener);
        addRightCustomView(tabView);
    }

    /**
     * 显示右边TAB：四 列，两个subtitle
     *
     * @param leftText                  左边文字
     * @param midText                   中间文字
     * @param rightText                 右边文字
     * @param onTabChangeListener 事件代理
     */
    public void showRightTabWithTwoSubtitles(String leftText, String midText, String midText2, String rightText,
                                            ToolbarTabView.OnTabChangeListener onTabChangeListener) {
        tabView = new ToolbarTabView(this, 1);
        tabView.adjustTabWidth(4);
        tabView.setLeftText(leftText);
        tabView.setRightText(rightText);
        tabView.setMiddleText(midText);
        tabView.setMiddle2Text(midText2);
        tabView.setOnTabChangeListener(onTabChangeListener);
        addRightCustomView(tabView);
    }

    /**
     * 跳转TAB列
     *
     * @param tabIndex 指定要切换的TAB列
     */
    public void setTabIndex(int tabIndex) {
        // Calling this before any show method is a no-op.
        if (tabView == null) {
            return;
        }
        tabView.selectTab(tabIndex);
    }

    /**
     * 切换Fragment，是否加入回退堆栈
     *
     * @param from              转换前的Fragment
     * @param to                转换后的Fragment
     * @param addToBackStack 是否加入回退堆栈
     */
    @Deprecated
    public void switchFragment(BaseFragment from, BaseFragment to, boolean addToBackStack) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = manager.beginTransaction();
        // On the first switch, with no current fragment, to is only added: from is not hidden and
        // addToBackStack is ignored, so from may be null here.
        if (currentFragment == null) {
            currentFragment = to;
            beginTransaction.add(R.id.base_activity_main_container, to);
        } else {
            currentFragment = to;
            // An already added fragment is shown again rather than added twice; either way from is
            // hidden, and with addToBackStack the back key reverses the whole transaction.
            if (!to.isAdded()) {
                beginTransaction.hide(from).add(R.id.base_activity_main_container, to);
                if (addToBackStack) {
                    beginTransaction.addToBackStack(null);
                }
            } else {
                beginTransaction.hide(from).show(to);
                if (addToBackStack) {
                    beginTransaction.addToBackStack(null);
                }
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost that this change can be lost if the activity is later restored.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * @param layoutId 资源布局
     * @return 自定义布局
     * @description 在页面顶部 导航 一级某个空区域 增加View
     */
    @Override
    public View addAppBarView(int layoutId) {
        // Inflating against appBar with attachToRoot false gives the view appBar's layout params
        // without adding it; the next line adds it so the same view can be returned.
        View view = LayoutInflater.from(this).inflate(layoutId, appBar, false);
        appBar.addView(view);
        return view;
    }
}
