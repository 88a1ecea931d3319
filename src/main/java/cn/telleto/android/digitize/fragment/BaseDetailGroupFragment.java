/*
 * Shows a tabbed pager of detail pages for a group of words, and leaves loading, rendering, page
 * selection and cleanup to subclasses through its abstract methods. The lifecycle sets up the
 * order: onAttach takes the host as the DetailView listener, onCreate reads the word id and
 * registers for events, and onCreateView binds views, wires the pager and then starts loading.
 * loadWords shows a loading overlay and queries DictionaryManager, and each callback outcome picks
 * one of five view states. On success, if initialized is false the data is shown as a first load
 * and the tabs are built; otherwise it is only redrawn. Authorization changes, whether from the
 * event bus, an activity result or a resume, go through reloadIfAuthorized, which reloads
 * currentWord.
 */
package cn.telleto.android.digitize.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.DetailLoadHtmlEvent;
import cn.soldedor.base.evententrys.UserAuthStatusEnvent;
import cn.soldedor.base.protocol.BusinessCallback5;
import cn.soldedor.base.protocol.BusinessCallback7;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.soldedor.ui.tablayout.SlidingTabLayout;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseDetailFragment;
import cn.telleto.android.digitize.reflect.ReflectTools;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.scrollableViewPager;

import com.welderex.framework.base.AppDispatcherActivity;

import welderex.hub.AuthResult;
import welderex.hub.CacheManager;
import welderex.hub.ConfigItem;
import welderex.hub.DetailPagerAdapter;
import welderex.hub.DictItem;
import welderex.hub.EventBusHelper;
import welderex.hub.PurchaseManager;
import welderex.hub.StringUtils;
import welderex.hub.UnaryFunction;
import welderex.hub.ViewPagerScroller;
import welderex.hub.ViewTreeObserverCompat;
import welderex.hub.WordGroupSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseDetailGroupFragment extends BaseDetailFragment implements WordGroupSelector.OnWordSelectedListener {

    /**
     * Bundle key holding the word id that onCreate reads and onCreateView loads.
     */
    protected static final String ARG_UWID = "arg_uwid"; // 单词ID
    /**
     * View states passed to setViewState; each value picks which overlay layouts are shown or
     * hidden.
     */
    protected static final int STATE_SUCCESS = 0;
    protected static final int STATE_LOADING = 1;
    protected static final int STATE_NO_LOGIN = 2;
    protected static final int STATE_NO_AUTH = 3;
    protected static final int STATE_ERROR = 4;

    @BindView(R.id.ll_tab_layout)
    LinearLayout llTabLayout;
    @BindView(R.id.research_tv)
    TextView researchTv;   // 刷新
    @BindView(R.id.no_net_layout)
    RelativeLayout noNetLayout;  // 网络异常铺布局
    @BindView(R.id.no_net_notice)
    TextView noNetNoticeTv;      // 网络异常或查无此词的提示
    @BindView(R.id.web_data_layout)
    LinearLayout webDataLayout;  // 数据布局
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;// 刷新层
    @BindView(R.id.notice_activity)
    TextView noticeActivateTv;     // 菜单界面去激活
    @BindView(R.id.no_right)
    RelativeLayout noRightLayout; // 权限不足布局
    @BindView(R.id.viewpager)
    scrollableViewPager viewpager;
    @BindView(R.id.tl_word_tabs)
    SlidingTabLayout tlWordTabs;  // 标签列表

    protected String uwid;         // 详情单词ID
    protected DetailPagerAdapter pagerAdapter;
    protected DetailView listener;//传递组合词选中后需回调通知详情
    protected int currentIndex = 0; //记录当前显示的标签index
    protected String currentWord = null;
    protected boolean loading = false;
    protected boolean initialized = false; //标记是否已初始化页面
    protected boolean resumeRefresh = false;
    protected boolean htmlLoaded = false;  //标记加载数据与加载Html分开加载
    /**
     * Page indexes in preload order, nearest to currentIndex first and earlier before later at
     * each distance; filled by computePreloadIndexes.
     */
    protected List<Integer> preloadIndexes = new ArrayList<>();
    protected List<String> words = new ArrayList<>(); //存储词语列表
    protected List<String> tabNames = new ArrayList<>();   //存储标签
    protected Map<String, String> wordTextMap = new HashMap<>();
    /**
     * Fetched entries keyed by word text, not page index, so getCachedData maps an index to its
     * word before the lookup.
     */
    protected Map<String, DictItem> dataCache = new HashMap<>(); //存储不同词语的数据
    /**
     * Page indexes whose HTML has been marked loaded; findFirstUnloadedIndex skips them and
     * resetLoadedPages clears them.
     */
    protected Map<Integer, Boolean> loadedPages = new HashMap<>();

    protected Integer[] toolbarColors = {
        R.color.detail_toolbar_style_0,
        R.color.detail_toolbar_style_1
    };

    abstract void releaseResources();

    abstract void initContent();

    abstract void loadWord(String word);

    abstract void showData(DictItem dictItem, boolean firstLoad);

    protected abstract void selectPage(int index);

    /**
     * Scans the first eight preload entries for a page that is not in loadedPages and already has
     * cached data. If no entry qualifies, it returns the last entry examined instead of -1, so
     * preloadIndexes must hold at least eight entries.
     */
    protected int findFirstUnloadedIndex() {
        int unloadIdx = -1;
        for (int n = 0; n < 8; ++n) {
            unloadIdx = preloadIndexes.get(n);
            if (!loadedPages.containsKey(unloadIdx)) {
                DictItem unloaded = getCachedData(unloadIdx);
                if (unloaded != null) {
                    break;
                }
            }
        }
        return unloadIdx;
    }

    @Override
    public void onWordSelected(int position) {
        viewpager.setCurrentItem(position, false);
    }

    //取得当前词语
    protected String getCurrentWord() {
        if (StringUtils.isEmptyList(words) || currentIndex >= words.size()) {
            return "";
        }
        return words.get(currentIndex);
    }

    //通知详情当前词语
    private void notifyWordChanged() {
        if (listener != null) {
            listener.setContent(getSelectedWord());
        }
    }

    //更新数据
    private void onDataLoaded(Object data) {
        if (context == null) {
            return;
        }
        DictItem dictItem = (DictItem) data;
        if (dictItem == null) {
            return;
        }
        if (!initialized) {
            showData(dictItem, true);
            setupTabs();
            if (listener != null) {
                listener.showSelectedWord(getSelectedWord());
            }
        } else {
            showData(dictItem, false);
        }
    }

    private void restoreSavedPosition() {
        // Key 4 is passed to CacheManager as it stands; when nothing is stored the pager falls
        // back to page 0.
        ConfigItem selectedTab = CacheManager.getInstance().get(
                4,
                ConfigItem.class
        );
        int selectedIndex = selectedTab != null ? selectedTab.value : 0;
        selectPage(selectedIndex);
    }

    private void onPageChosen(int index) {
        // The old page is told it lost focus before currentIndex moves, so the adapter still gets
        // the previous index.
        pagerAdapter.onPageDeselected(currentIndex);
        currentIndex = index;
        if (listener != null) {
            listener.setHint(getCurrentWord());
        }
        if (pagerAdapter != null) {
            pagerAdapter.refreshPage(currentIndex);
        }
    }

    /**
     * Does nothing unless every purchase is authorized; then it hides the no-permission layout and
     * reloads currentWord when it is set.
     */
    public void reloadIfAuthorized() {
        if (PurchaseManager.getInstance().isAllAuthorized()) {
            noRightLayout.setVisibility(View.GONE);
            if (context != null && !StringUtils.isEmpty(currentWord)) {
                loadWord(currentWord);
            }
        }
    }

    private void openPurchaseFlow(boolean emptyView) {
        if (context != null) {
            // After the activation flow finishes, hides the no-permission layout and reloads the
            // current word, like reloadIfAuthorized but without the authorization check.
            BusinessCallback7 listener = new BusinessCallback7() {
                @Override
                public void onFinish(String s) {
                    noRightLayout.setVisibility(View.GONE);
                    if (context != null && !StringUtils.isEmpty(currentWord)) {
                        loadWord(currentWord);
                    }
                }
            };
            // When the flow opens from a load callback, the call waits for the next layout pass of
            // viewpager, and the listener removes itself first so the flow opens only once.
            if (emptyView) {
                viewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserverCompat.removeGlobalLayoutListener(
                                viewpager.getViewTreeObserver(), this
                        );
                        ((BaseActivity) context).showActivateAndRun(
                                viewpager,
                                0,
                                listener
                        );
                    }
                });
            } else {
                ((BaseActivity) context).showActivateAndRun(
                        viewpager,
                        0,
                        listener
                );
            }
        }
    }

    private void setViewState(int state) {
        //未附加上下文时忽略
        if (context == null) {
            return;
        }
        // loading is cleared on every state and set again only for STATE_LOADING, so getCachedData
        // returns null only while a query is in flight.
        loading = false;
        switch (state) {
            case STATE_ERROR: //显示重新加载界面
                noNetLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                webDataLayout.setVisibility(View.GONE);
                noRightLayout.setVisibility(View.GONE);
                break;
            // Only the network and progress overlays are hidden here; the data and permission
            // layouts keep their visibility.
            case STATE_NO_LOGIN:
                noNetLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                break;
            case STATE_NO_AUTH:
                noRightLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                //显示加载界面
                loading = true;
                progressLayout.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
                break;
            case STATE_SUCCESS:
                noNetLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                webDataLayout.setVisibility(View.VISIBLE);
                noRightLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * With two or more tabs the pager can be swiped and the tab strip is attached; with one or
     * none, swiping is off and the strip is hidden. Either way the pager then jumps to
     * currentIndex without animation.
     */
    private void setupTabs() {
        if (pagerAdapter != null)
            pagerAdapter.setData(tabNames, words, currentIndex);
        if (tabNames.size() > 1) {
            viewpager.setScrollEnabled(true);
            if (tlWordTabs != null) {
                tlWordTabs.setVisibility(View.VISIBLE);
                tlWordTabs.setViewPager(viewpager);
            }
        } else {
            viewpager.setScrollEnabled(false);
            tlWordTabs.setVisibility(View.GONE);
        }
        viewpager.setCurrentItem(currentIndex, false);
    }

    protected void updatePageVisibility() {
        if (pagerAdapter != null)
            pagerAdapter.refreshPage(currentIndex);
    }

    protected void resetLoadedPages() {
        loadedPages.clear();
        if (pagerAdapter != null)
            pagerAdapter.resetPages(currentIndex);
    }

    /**
     * For currentIndex 3 it yields 2,4,1,5,0,6,7,8: each distance from 1 to 8 adds the earlier
     * index if it is at least 0 and the later one if it is at most 8. Any currentIndex from 0 to 8
     * gives the other eight indexes, which findFirstUnloadedIndex needs.
     */
    protected void computePreloadIndexes() {
        preloadIndexes.clear(); //清空上次索引
        for (int n = 1; n <= 8; ++n) {
            int before = currentIndex - n;
            if (before >= 0) {
                preloadIndexes.add(before);
            }
            int after = currentIndex + n;
            if (after < 9) {
                preloadIndexes.add(after);
            }
        }
    }

    protected void initViews(View root) {
        pagerAdapter = new DetailPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        // Keeps up to seven pages on each side of the current one alive, so switching tabs seldom
        // rebuilds page fragments.
        viewpager.setOffscreenPageLimit(7);
        ViewPagerScroller scroller = new ViewPagerScroller(context);
        scroller.setDuration(280); //切换动画时长
        scroller.attachTo(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Refreshes the current page as soon as a swipe starts settling, before
                // onPageSelected moves currentIndex.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    refreshCurrentPage();
                }
            }

            @Override
            public void onPageSelected(int index) {
                onPageChosen(index);
            }
        });
        researchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying without a word would leave the progress overlay up with nothing
                // loading, so the click is ignored until currentWord is set.
                if (!StringUtils.isEmpty(currentWord)) {
                    noNetLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    loadWord(currentWord);
                }
            }
        });
        noticeActivateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPurchaseFlow(false);
            }
        });
        // Restores the saved tab only after the adapter and page listener are set, so selectPage
        // works on a ready pager.
        restoreSavedPosition();
        noticeActivateTv.setText(R.string.buy_now);

        // Only hosts that dispatch results get this callback; it reloads on any outcome, because
        // reloadIfAuthorized checks authorization itself.
        if (getActivity() instanceof AppDispatcherActivity) {
            ((AppDispatcherActivity) getActivity()).addResultCallback(new UnaryFunction<Boolean, AuthResult>() {
                @Override
                public AuthResult invoke(Boolean success) {
                    reloadIfAuthorized();
                    return null;
                }
            });
        }
    }

    /**
     * The parameter shadows the words field, which is not changed here; the field must be filled
     * elsewhere for tabs and cache lookups to match.
     */
    protected void loadWords(List<String> words) {
        setViewState(BaseDetailGroupFragment.STATE_LOADING);
        DictionaryManager.getInstance().queryWords(words, new BusinessCallback5() {
            @Override
            public void OnSuccess(Object data) {
                setViewState(BaseDetailGroupFragment.STATE_SUCCESS);
                onDataLoaded(data);
            }

            @Override
            public void OnNoAuthorize(String msg) {
                setViewState(BaseDetailGroupFragment.STATE_NO_AUTH);
                notifyWordChanged();
                // Passing true delays the activation prompt until the pager has been laid out
                // again after the state change.
                openPurchaseFlow(true);
            }

            @Override
            public void OnNoLogin(String msg) {
                setViewState(BaseDetailGroupFragment.STATE_NO_LOGIN);
                openPurchaseFlow(true);
            }

            @Override
            public void OnNoNetErr() {
                // The message is set before the error state is shown, so the overlay never appears
                // with stale text.
                noNetNoticeTv.setText(R.string.no_network);
                notifyWordChanged();
                setViewState(BaseDetailGroupFragment.STATE_ERROR);
                if (context != null) {
                    ((BaseActivity) context).showNetworkSettingDialog();
                }
            }

            @Override
            public void OnError(String msg) {
                noNetNoticeTv.setText(msg);
                setViewState(BaseDetailGroupFragment.STATE_ERROR);
                notifyWordChanged();
            }
        });
    }

    /**
     * Stores the flag. Only when loaded is false does it mark the page in loadedPages and post a
     * DetailLoadHtmlEvent carrying the page index.
     */
    protected void onHtmlLoaded(boolean loaded, int index) {
        htmlLoaded = loaded;
        if (!loaded) {
            loadedPages.put(index, true);
            EventBusHelper.getInstance().post(new DetailLoadHtmlEvent(index));
        }
    }

    /**
     * Returns null while loading, when there are no words, when index is past the list, or when
     * the word has no cache entry.
     */
    protected DictItem getCachedData(int index) {
        if (loading) {
            return null;
        }
        if (StringUtils.isEmptyList(words)) {
            return null;
        }
        DictItem dictItem = null;
        if (index < words.size()) {
            String word = words.get(index);
            if (dataCache.containsKey(word)) {
                dictItem = dataCache.get(word);
            }
        }
        return dictItem;
    }

    protected void refreshCurrentPage() {
        if (pagerAdapter != null)
            pagerAdapter.refreshPage(currentIndex);
    }

    //返回用户当前选中的标签内容(组合词)
    protected String getSelectedWord() {
        String selectedWord = "";
        if (!StringUtils.isEmptyList(words) && currentIndex < words.size()) {
            selectedWord = words.get(currentIndex);
        }
        return selectedWord;
    }

    /**
     * Only checks for emptiness, so an index past the end of words throws
     * IndexOutOfBoundsException.
     */
    public String getWordAt(int index) {
        if (!StringUtils.isEmptyList(words)) {
            return words.get(index);
        }
        return null;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                             Life Cycles
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DetailView; any other context makes this cast throw
        // ClassCastException.
        listener = (DetailView) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle; the id may be missing, and then
        // no initial load happens.
        uwid = getArguments().getString(ARG_UWID);
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_detail_group, container, false);
        // Views must be bound before initViews, which uses viewpager and the text views right
        // away.
        ButterKnife.bind(this, root);
        //初始化所有界面元素
        initViews(root);
        initContent();
        if (!StringUtils.isEmpty(uwid)) {
            loadWord(uwid);
        }
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the adapter together with the current page index before the
        // default handling.
        if (pagerAdapter != null) {
            pagerAdapter.onActivityResult(currentIndex, requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when resumeRefresh was set, which avoids a query on every return
        // to the screen.
        if (resumeRefresh) {
            reloadIfAuthorized();
        }
    }

    @Override
    public void onDestroyView() {
        //释放由子类申请的资源
        releaseResources();
        dismissLoadingDialog();
        pagerAdapter = null;
        listener = null;
        //清空列表
        StringUtils.clearList(preloadIndexes);
        StringUtils.clearList(words);
        StringUtils.clearList(tabNames);
        StringUtils.clearMap(wordTextMap);
        StringUtils.clearMap(dataCache);
        StringUtils.clearMap(loadedPages);
        ReflectTools.onDestory();
        // Drops the pager's child views and stops event delivery before the view hierarchy goes
        // away.
        viewpager.removeAllViews();
        EventBusHelper.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEventMainThread(BaseEvent e) {
        // Of all events delivered here, only authorization-status changes are acted on.
        if (e instanceof UserAuthStatusEnvent) {
            reloadIfAuthorized();
        }
    }

}
