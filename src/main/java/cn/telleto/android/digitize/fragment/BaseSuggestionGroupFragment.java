/*
 * Base fragment that shows search suggestions grouped into tabs over a ViewPager, with an
 * empty-state text when there are no results. onCreate reads the starting search text from the
 * arguments. onCreateView sets up the pager and its page listener, calls the subclass's
 * initContentView and then loads that held text once through loadSuggestions. Subclasses fill
 * tabTitles and suggestionsByTab and call updateSuggestionViews, and the pager's pages read their
 * lists back through getSuggestions by tab index. updateSearchText starts a new load only for text
 * that is non-empty and different from the current text.
 */
package cn.telleto.android.digitize.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.base.BaseDetailFragment;
import cn.telleto.android.digitize.resources.R;

import com.google.android.material.tabs.TabLayout;

import welderex.hub.StringUtils;
import welderex.hub.SuggestGroup;
import welderex.hub.SuggestionPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提示词tab分组基类
 */
public abstract class BaseSuggestionGroupFragment extends BaseDetailFragment {
    protected static final String ARG_SEARCH_TEXT = "search_text";
    @BindView(R.id.tv_sugg_empty)
    protected TextView suggEmptyTV;
    @BindView(R.id.tabs_sugg)
    protected TabLayout suggTabLayout;
    @BindView(R.id.viewpager)
    protected ViewPager viewpager;

    /**
     * Replaced in onCreateView and created again in updateSuggestionViews only if still null.
     */
    protected SuggestionPagerAdapter pagerAdapter;

    /**
     * Set by onPageSelected and passed to the adapter when a user drag comes to rest.
     */
    protected int currentPosition = 0;

    protected String searchText;

    protected List<String> tabTitles = new ArrayList<>(); // tab标题
    /**
     * Keyed by tab index, the same index getSuggestions receives; an empty map is what switches
     * the view to the empty-state text.
     */
    protected Map<Integer, List<SuggestGroup>> suggestionsByTab = new HashMap<>(); // 各tab对应的提示词

    /**
     * When true, the tab bar stays visible even with one tab or none.
     */
    protected boolean forceShowTabs = false; // 强制显示tab栏

    /**
     * 如果有要hold的查询提示词,查询之
     */
    private void loadPendingSearch() {
        // The field is cleared before loading, so getSearchText returns null afterwards. For
        // example, an argument of "abc" is loaded here, and a later updateSearchText("abc") is no
        // longer treated as a repeat and loads again.
        if (!StringUtils.isEmpty(searchText)) {
            String searchTextCache = searchText;
            searchText = null;
            loadSuggestions(searchTextCache);
        }
    }

    /**
     * 更新数据视图
     */
    protected void updateSuggestionViews() {
        if (context == null) {
            return;
        }
        // Only an empty map shows the empty text; a non-empty map shows the pager.
        if (null != suggestionsByTab && suggestionsByTab.isEmpty()) {// 没有结果
            viewpager.setVisibility(View.GONE);
            suggEmptyTV.setVisibility(View.VISIBLE);
        } else {
            viewpager.setVisibility(View.VISIBLE);
            suggEmptyTV.setVisibility(View.GONE);
        }
        if (pagerAdapter == null) {
            pagerAdapter = new SuggestionPagerAdapter(getChildFragmentManager());
        }
        pagerAdapter.setTabTitles(tabTitles);

        // Tabs are added only when there are at least two titles; setupWithViewPager then rebuilds
        // the tab list from the pager adapter, which has just been given tabTitles.
        int tabCount = tabTitles.size();
        if (suggTabLayout != null) {
            if (!StringUtils.isEmptyList(tabTitles) && tabCount > 1) {
                for (int i = 0; i < tabCount; i++) {
                    suggTabLayout.addTab(suggTabLayout.newTab().setText(tabTitles.get(i)));
                }
                suggTabLayout.setVisibility(View.VISIBLE);
                suggTabLayout.setupWithViewPager(viewpager);
            } else {
                suggTabLayout.setVisibility(View.GONE);
            }

            if (forceShowTabs) {
                suggTabLayout.setVisibility(View.VISIBLE);
            }
        }
        // Every rebuild goes back to the first page without animation.
        viewpager.setCurrentItem(0, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; the fragment must have been created with an arguments
        // bundle, or this line throws.
        searchText = getArguments().getString(ARG_SEARCH_TEXT);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewpager_layout, container, false);
        ButterKnife.bind(this, view);

        pagerAdapter = new SuggestionPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive instead of recreating them while
        // the user swipes.
        viewpager.setOffscreenPageLimit(2);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            boolean dragging;

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is dragging and 0 is idle, so onPageIdle fires only when a user's drag
                // settles, not after setCurrentItem; onPageSelected has already updated
                // currentPosition by then.
                if (state == 1) {
                    dragging = true;
                } else if (state == 0 && dragging) {
                    // 拖动结束后通知当前页
                    dragging = false;
                    pagerAdapter.onPageIdle(currentPosition);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
        // The subclass's views are set up before the held search runs, so loadSuggestions can use
        // them.
        initContentView(view);
        loadPendingSearch();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the subclass's resources, the search text, both data collections and the pager;
        // viewpager is null until the view is created again.
        releaseResources();
        searchText = null;
        StringUtils.clearMap(suggestionsByTab);
        StringUtils.clearList(tabTitles);
        if (viewpager != null) {
            viewpager.removeAllViews();
            viewpager = null;
        }
        super.onDestroyView();
    }

    /**
     * 获取当前搜索词条
     *
     * @return
     */
    public String getSearchText() {
        return searchText;
    }

    /**
     * 获取指定位置的提示词列表
     *
     * @param position
     * @return
     */
    public List<SuggestGroup> getSuggestions(int position) {
        // Returns a new empty list when detached or when the tab has no entry; otherwise it
        // returns the stored list itself.
        if (context == null) {
            return new ArrayList<>();
        }
        if (null != suggestionsByTab && !suggestionsByTab.isEmpty() && suggestionsByTab.containsKey(position)) {
            return suggestionsByTab.get(position);
        } else {
            return new ArrayList<>();
        }
    }

    public void updateSearchText(String searchText) {
        // 值为空 或者 值相同 就不加载
        if (StringUtils.isEmpty(searchText)
                || (!StringUtils.isEmpty(this.searchText) && this.searchText.equals(searchText))) {
            return;
        }
        if (context == null) {
            return;
        }
        this.searchText = searchText;
        tabTitles.clear();
        suggestionsByTab.clear();
        loadSuggestions(searchText);
    }

    /**
     * 切换到指定tab
     *
     * @param index
     */
    public void selectTab(int index) {
        // Does nothing while detached; otherwise the adapter handles the page switch.
        if (context == null) {
            return;
        }
        pagerAdapter.selectPage(index);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 释放资源
     */
    abstract void releaseResources();

    /**
     * 初始化当前view创建
     *
     * @param contentView
     */
    abstract void initContentView(View contentView);

    /**
     * 执行加载数据
     *
     * @param searchText
     */
    abstract void loadSuggestions(String searchText);
}
