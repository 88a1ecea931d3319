/*
 * Hosts a drawer screen: a left drawer filled with a menu child fragment, and a two-page tab pager
 * holding a home page and a study page, under a toolbar used as the activity's action bar. View
 * creation runs toolbar, drawer, pager and indicator setup in that order. The drawer toggle built
 * during setup is then shared by the drawer callbacks, the alert-icon logic and the event handler.
 * Drawer callbacks cross-fade the tab strip against a title text and keep the drawerOpen flag in
 * step. Event-bus registration and drawer-listener removal are paired between view creation and
 * onDestroyView.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.DrawerStatusEnvent;
import cn.soldedor.base.evententrys.FeedBackReturnEnvent;
import cn.soldedor.ui.tablayout.SlidingTabLayout;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.CacheManager;
import welderex.hub.EventBusHelper;
import welderex.hub.StringUtils;
import welderex.hub.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DrawerFragment extends BaseFragment {

    @BindView(R.id.layout_left)
    FrameLayout layoutLeft;
    @BindView(R.id.view_drawer)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tl_home_tabs)
    SlidingTabLayout tlHomeTabs;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;


    /**
     * Created in setupDrawer; refreshDrawerIndicator and updateDrawerIndicator dereference it, so
     * both must run only after setupDrawer.
     */
    private ActionBarDrawerToggle drawerToggle;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> tabFragments;
    private List<String> tabTitles;
    /**
     * Taken from getActivity in onCreate, before onCreateView reaches setupToolbar, which installs
     * the toolbar on it.
     */
    private AppCompatActivity activity;
    /**
     * The three child fragments are created lazily by their getters and cached here, so a
     * recreated view reuses the same instances.
     */
    private DigitizeHomeFragment homeFragment;
    private MenuFragment menuFragment;
    private DigitizeStudyFragment studyFragment;

    /**
     * Tracks the drawer state as last reported by the open and close callbacks; a drag in progress
     * does not change it.
     */
    private boolean drawerOpen;


    @Override
    public boolean shouldInterceptBack() {
        // studyFragment is set only once setupViewPager has run, so before the first view is built
        // the base behaviour decides.
        if (studyFragment != null) {
            return studyFragment.shouldInterceptBack();
        }
        return super.shouldInterceptBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AppCompatActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawerlayout, container, false);
        initViews(view);
        ButterKnife.bind(this, view);
        ((BaseActivity) getActivity()).setNavigationBarColor(getColorCompat(R.color.home_digitize_navigation_color));
        ((BaseActivity) getActivity()).setStatusBarColor(getColorCompat(R.color.toolbar_bg_color));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Empties the tab lists, drops the toggle listener and unregisters from the event bus,
        // undoing what initViews set up for this view.
        StringUtils.clearList(tabTitles);
        StringUtils.clearList(tabFragments);
        mDrawerLayout.removeDrawerListener(drawerToggle);
        EventBusHelper.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void setupDrawer() {
        addChildFragment(R.id.layout_left, getMenuFragment());
        // The toggle ties the toolbar's drawer icon to the drawer layout, and the anonymous
        // subclass adds tab and title changes on top of its own state handling.
        drawerToggle = new ActionBarDrawerToggle((Activity) context, mDrawerLayout, toolbar,
                R.string.open, R.string.close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Re-reads the cached flag so the alert icon returns after closing if it is still
                // set.
                refreshDrawerIndicator();
                tlHomeTabs.setVisibility(View.VISIBLE);
                tvHomeTitle.setVisibility(View.GONE);
                drawerOpen = false;
                // For the left drawer the toggle resyncs its arrow; for any other drawer view the
                // plain drawer indicator is re-enabled instead.
                if (drawerView.equals(layoutLeft)) {
                    drawerToggle.syncState();
                } else {
                    drawerToggle.setDrawerIndicatorEnabled(true);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                tlHomeTabs.setVisibility(View.GONE);
                drawerOpen = true;
                // The title appears only when the opened drawer is the left one, while the tab
                // strip is hidden for any drawer.
                if (drawerView.equals(layoutLeft)) {
                    drawerToggle.syncState();
                    tvHomeTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Drops any alert icon while dragging so the toggle can animate its own arrow.
                updateDrawerIndicator(false);
                tlHomeTabs.setVisibility(View.VISIBLE);
                // Tabs fade out as the title fades in: at slideOffset 0.25 the tabs have alpha
                // 0.75 and the title 0.25, and at 1.0 the tabs are fully transparent.
                tlHomeTabs.setAlpha(1 - slideOffset);
                if (drawerView.equals(layoutLeft)) {
                    tvHomeTitle.setVisibility(View.VISIBLE);
                    tvHomeTitle.setAlpha(slideOffset);
                }
            }

        };
        mDrawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.getDrawerArrowDrawable().setColor(getColorCompat(R.color.toolbar_icon_color));
        // Syncing after adding the listener sets the arrow to match whether the drawer is already
        // open.
        drawerToggle.syncState();
    }

    /**
     * Titles and pages are added in matching order because the adapter pairs them by index: index
     * 0 is the dictionary tab with the home page, index 1 the study tab with the study page.
     */
    private void setupViewPager() {
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.tab_dict));
        tabTitles.add(getString(R.string.tab_study));

        tabFragments = new ArrayList<>();
        tabFragments.add(getHomeFragment());
        tabFragments.add(getStudyFragment());

        // The child fragment manager is used because the pages belong to this fragment rather than
        // to the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles);
        viewpager.setAdapter(pagerAdapter);
        tlHomeTabs.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar starts invisible and only appears through the fade-in in showToolbar.
        toolbar.setVisibility(View.INVISIBLE);
        tvHomeTitle.setText(getResources().getString(R.string.wordcard_index_more));
    }

    /**
     * Binding must come first because every setup step below uses bound views, and
     * refreshDrawerIndicator must follow setupDrawer because it uses the toggle.
     */
    private void initViews(View fragment) {
        ButterKnife.bind(this, fragment);
        EventBusHelper.getDefault().register(this);
        setupToolbar();
        setupDrawer();
        setupViewPager();
        refreshDrawerIndicator();
    }

    public static DrawerFragment newInstance() {
        DrawerFragment fragment = new DrawerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    //根据状态，切换抽屉图标是否显示提醒样式
    private void updateDrawerIndicator(boolean showIndicator) {
        // The alert style is shown only while the left drawer is closed; every other case restores
        // the normal toggle icon.
        if (showIndicator && !mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            // With its own indicator disabled, the toggle shows the home-as-up icon and sends
            // navigation clicks to the listener set below, so that listener has to open the drawer
            // itself.
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setHomeAsUpIndicator(R.mipmap.ic_menu_toggle_alert);
            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            });
        } else {
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }

    /**
     * 刷新抽屉图标
     */
    private void refreshDrawerIndicator() {
        // Shows the alert icon when the cache reports flag 16 set, otherwise the normal icon.
        if (CacheManager.getInstance().isFlagSet(16)) {
            updateDrawerIndicator(true);
        } else {
            updateDrawerIndicator(false);
        }
    }

    private DigitizeHomeFragment getHomeFragment() {
        if (homeFragment == null) {
            homeFragment = DigitizeHomeFragment.newInstance();
        }
        return homeFragment;
    }

    private MenuFragment getMenuFragment() {
        if (menuFragment == null) {
            menuFragment = MenuFragment.newInstance();
        }
        return menuFragment;
    }

    private DigitizeStudyFragment getStudyFragment() {
        if (studyFragment == null) {
            studyFragment = DigitizeStudyFragment.newInstance();
        }
        return studyFragment;
    }

    public void toggleDrawer() {
        // Checks the layout's live state rather than the drawerOpen flag.
        if (mDrawerLayout.isDrawerOpen(layoutLeft)) {
            mDrawerLayout.closeDrawer(layoutLeft);
        } else {
            mDrawerLayout.openDrawer(layoutLeft);
        }
    }


    @Subscribe
    public void onEventMainThread(BaseEvent ev) {
        // A drawer-status event flips the drawer. A feedback-return event asks for the alert icon,
        // which updateDrawerIndicator still withholds while the left drawer is open. Other
        // BaseEvent subtypes are ignored.
        if (ev instanceof DrawerStatusEnvent) {
            toggleDrawer();
        } else if (ev instanceof FeedBackReturnEnvent) {
            updateDrawerIndicator(true);
        }
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 before animating, so each call fades in from fully transparent to
        // opaque.
        toolbar.setAlpha(0);
        ViewCompat.animate(toolbar).alpha(1.0F).start();
    }

    public boolean isDrawerOpen() {
        // Returns the flag kept by the drawer callbacks, not a fresh query of the layout.
        return drawerOpen;
    }

    public void refreshMenu() {
        // menuFragment is assigned in setupDrawer through getMenuFragment, so this needs the view
        // to have been created at least once.
        menuFragment.updateUserInfo();
    }
}
