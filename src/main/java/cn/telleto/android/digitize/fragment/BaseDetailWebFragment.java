/*
 * Shows one dictionary entry in a web view inside a swipe layout; pulling down or up passes the
 * neighbouring entry's id to the navigator's setTextColor. Arguments supply position, uwid and
 * data. onCreateView registers with the event bus and binds the views, and onDestroyView
 * unregisters. A load starts from a DetailLoadHtmlEvent, from loadWord or from onReset: the
 * subclass fills htmlParams in prepareContent, the assembled HTML goes to the web view client, and
 * when the page finishes the ".word" offset is measured, a dirty page is refreshed and onPageReady
 * runs. htmlLoaded stops repeat loads, and the neighbour fields are refreshed from DataCache after
 * every load.
 */
package cn.telleto.android.digitize.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.CollectionChangeEvent;
import cn.soldedor.base.evententrys.DetailLoadHtmlEvent;
import cn.soldedor.base.protocol.WebviewCallBack;
import cn.soldedor.ui.swipetoload.SwipeToLoadLayout;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.ImageShowActivity;
import cn.telleto.android.digitize.activity.ProductsCenterActivity;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseDetailFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.popupwindow.OcrResultPopupWindow;
import cn.telleto.android.digitize.reflect.ReflectTools;
import cn.telleto.android.digitize.view.ClassicLoadMoreFooterView;
import cn.telleto.android.digitize.view.DetailWebRefreshHeaderView;
import cn.telleto.android.digitize.view.WordDetailWebView;
import cn.telleto.android.digitize.webviewutils.DictWordDetailWebView;

import welderex.hub.AppConfig;
import welderex.hub.WordHistoryManager;
import welderex.hub.CollectionManager;
import welderex.hub.DataCache;
import welderex.hub.Definition;
import welderex.hub.DensityUtils;
import welderex.hub.DictPaths;
import welderex.hub.EventBusHelper;
import welderex.hub.WelderexWebViewClient;
import welderex.hub.HtmlUtils;
import welderex.hub.JsonUtil;
import welderex.hub.Logger;
import welderex.hub.LoadMoreListener;
import welderex.hub.MapHelper;
import welderex.hub.RefreshListener;
import welderex.hub.ServerUrls;
import welderex.hub.SettingsStore;
import welderex.hub.StringUtils;
import welderex.hub.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseDetailWebFragment extends BaseDetailFragment implements RefreshListener, LoadMoreListener {
    
    // region UI控件
    @BindView(R.id.swipe_target)
    WordDetailWebView webView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.tvRefresh_header)
    TextView tvRefreshHeader;
    @BindView(R.id.tvLoadMore)
    TextView tvLoadMore;
    @BindView(R.id.swipe_refresh_header)
    DetailWebRefreshHeaderView detailWebHeader;
    @BindView(R.id.swipe_load_more_footer)
    ClassicLoadMoreFooterView detailWebFooter;

    @BindView(R.id.experience_layout)
    LinearLayout experienceLayout;
    @BindView(R.id.experience_buy)
    TextView experienceBuy;
    @BindView(R.id.experience_tip)
    TextView experienceTip;
    
    // endregion
    // region 成员变量
    protected String data;
    /**
     * Wrapper bound to webView in initViews and destroyed in onDestroyView; it is null before
     * initViews runs, so several callbacks check it first.
     */
    protected DictWordDetailWebView detailWebView;
    /**
     * Created on the first non-empty OCR result and reused after that.
     */
    protected OcrResultPopupWindow ocrPopup;
    
    /**
     * Entry id taken from the arguments; loadWord or the group's getWordAt can replace it.
     */
    protected String uwid;
    /**
     * The host activity, cast in onAttach, so a host that doesn't implement DetailView throws
     * ClassCastException; set to null in onDestroyView.
     */
    protected BaseDetailFragment.DetailView wordNavigator;
    /**
     * The parent fragment, cast in onAttach; loadDetailHtml does nothing while this is null.
     */
    protected WordDetailWebGroupFragment groupFragment;
    /**
     * Ids of the neighbouring entries, read from the cached Definition; the *Text fields hold
     * their display words, or "" when an id or its definition is missing.
     */
    protected String prevWord = "";
    protected String nextWord = "";
    protected String prevWordText = "";
    protected String nextWordText = "";
    
    /**
     * Scroll offset from the previous callback, compared with scrollThreshold to detect a crossing
     * in either direction.
     */
    protected int lastScrollY = 0;
    /**
     * Pixel offset of the ".word" element; it stays 0 until a positive domOffset has been
     * converted.
     */
    protected int scrollThreshold = 0;
    
    /**
     * Index of this page in the group; onCreate overwrites the -1, and Bundle.getInt gives 0 when
     * the key is absent.
     */
    protected int position = -1;
    protected int firstOpenPosition = -1;
    
    /**
     * Set as soon as a load starts, not when the page finishes, so events that arrive during
     * loading don't start a second load.
     */
    protected boolean htmlLoaded = false;
    /**
     * When true, loadWord and page-finish call refreshWebView instead of reloading; loadDetailHtml
     * clears it.
     */
    protected boolean htmlDirty = false;
    
    /**
     * Filled by prepareContent; an empty map means there is nothing to load. Both maps are emptied
     * in onDestroyView.
     */
    protected Map<String, String> htmlParams = new HashMap<>();
    protected Map<String, WebviewCallBack> callbackMap = new HashMap<>();
    
    // endregion
    // region @Override
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Negative request codes are ignored, and only the image viewer's REQUEST_IMAGE_SHOW is handled.
        if (requestCode < 0) {
            return;
        }
        
        // Any result code counts, so the wrapper's big-image callback runs whenever the image
        // viewer returns.
        if (requestCode == ImageShowActivity.REQUEST_IMAGE_SHOW) {
            if (detailWebView != null) {
                detailWebView.invokeBigImgCallback();
            }
        }
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.wordNavigator = (BaseDetailFragment.DetailView) context;
        this.groupFragment = (WordDetailWebGroupFragment) getParentFragment();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here, or the first call throws NullPointerException.
        this.position = getArguments().getInt("position");
        this.uwid = getArguments().getString("uwid");
        this.firstOpenPosition = getArguments().getInt("firstOpenPosition");
        this.data = getArguments().getString("data");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.fragment_swipe_detail_web, container, false);
        // Registration is paired with the unregister in onDestroyView, so events arrive only while
        // the view exists.
        EventBusHelper.getInstance().register(this);
        
        initViews(view);
        return view;
    }
    
    @Override
    public void onDestroyView() {
        
        if (detailWebView != null) {
            detailWebView.destroy();
        }
        
        ocrPopup = null;
        wordNavigator = null;
        groupFragment = null;
        
        digitAudio.release();
        digitAudio = null;
        
        // Emptied so that a recreated view rebuilds its params through prepareContent.
        StringUtils.clearMap(htmlParams);
        StringUtils.clearMap(callbackMap);
        
        EventBusHelper.getInstance().unregister(this);
        super.onDestroyView();
    }
    
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof DetailLoadHtmlEvent) {
            // The page the event came from ignores it; other pages load only if they are the
            // group's current index, or if their position equals the tab count, in which case uwid
            // is first fetched with getWordAt. For example, with tabCount 3, the page at position
            // 3 loads getWordAt(3).
            if (((DetailLoadHtmlEvent) event).currentFragment == position) {
                return;
            }
            
            if (groupFragment.getCurrentIndex() == position) {
                if (!htmlLoaded) {
                    loadDetailHtml();
                }
            }
            else if (!htmlLoaded && groupFragment.getTabCount() == position) {
                uwid = groupFragment.getWordAt(position);
                loadDetailHtml();
            }
        } else if (event instanceof CollectionChangeEvent) { // 收藏夹修改
            CollectionChangeEvent changeEvent = (CollectionChangeEvent) event;
            String uwid = changeEvent.getUwid();
            // Integer.valueOf throws NumberFormatException for a non-numeric uwid; the looked-up
            // collected state is pushed to the page.
            boolean collected = CollectionManager.getInstance().isCollected(changeEvent.type,
                                                                            Integer.valueOf(uwid));
            detailWebView.sendScbSuccess(uwid, collected);
        } else {
            onOtherEvent(event);
        }
    }
    
    @Override
    public void onRefresh() {
        // Both swipe indicators are stopped first so the layout doesn't stay in its loading state,
        // even when there is no previous word.
        resetSwipeLayout();
        if (!StringUtils.isEmpty(prevWordText)) {
            openNeighborWord(true);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The audio player is handed to the wrapper on every resume.
        detailWebView.setAudioPlayer(digitAudio);
        if (SettingsStore.getInstance().isEperiod()) {
            // The expire date is compared in seconds, so server milliseconds are divided by 1000;
            // the banner shows only during the trial period and before expiry.
            long expireDate = TimeUtils.getServerTimeMillis() / 1000;
            if (expireDate < Long.valueOf(SettingsStore.getInstance().getExpireDate())) {
                experienceLayout.setVisibility(View.VISIBLE);
                int daysLeft = getExperienceDaysLeft();
                experienceTip.setText(HtmlUtils.fromHtmlSafe(context.getString(R.string.experience_tip, daysLeft)));
                experienceBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ProductsCenterActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                experienceLayout.setVisibility(View.GONE);
            }
        } else {
            experienceLayout.setVisibility(View.GONE);
        }
    }
    
    // endregion
    // region init & setter &getter
    
    public int getExperienceDaysLeft() {
        // The stored expire date is epoch seconds and Long.valueOf throws on non-numeric text.
        // Partial days round up: an interval of 90000 s is 1.04 days and returns 2, and -3600 s
        // returns 0.
        long expireDate = Long.valueOf(SettingsStore.getInstance().getExpireDate());
        long serverTime = TimeUtils.getServerTimeMillis();
        long interval = expireDate - serverTime / 1000;
        double days = (double)interval / 60 / 60 / 24;
        return (int)Math.ceil(days);
    }
    
    protected void initViews(View view) {
        // Binding must come first because every step below uses the bound views.
        ButterKnife.bind(this, view);
        
        webView.setOnScrollChangedCallback(new WordDetailWebView.OnScrollChangedListener() {
            @Override
            public void onScrollPositionChanged(int scrollX, int scrollY) {
                Logger.debug(tag, "onScroll");
                // 计算设定值
                if (detailWebView != null) {
                    // Measurement is repeated until both values are positive; until then nothing
                    // below runs.
                    if (detailWebView.domOffset <= 0 || scrollThreshold <= 0) {
                        detailWebView.getDomOffset("\".word\"");
                        scrollThreshold = DensityUtils.dpToPx(context, detailWebView.domOffset);
                    }
                }
                if (scrollThreshold > 0) {
                    if (getActivity() instanceof DetailActivity) {
                        DetailActivity activity = (DetailActivity) getActivity();
                        // Shows or hides only on a crossing. With a threshold of 300, a move from
                        // 250 to 320 calls setSelected(null, true) and a move from 320 to 280
                        // calls setSelected(null, false). lastScrollY is updated only inside a
                        // DetailActivity.
                        if (scrollY >= scrollThreshold && lastScrollY < scrollThreshold) {
                            // 滑动到此距离后显示
                            activity.setSelected(null, true);
                        } else if (scrollY <= scrollThreshold && lastScrollY > scrollThreshold) {
                            // 反向滑动到此距离后隐藏
                            activity.setSelected(null, false);
                        }
                        lastScrollY = scrollY;
                    }
                }
            }
        });
        
        webView.setWebViewClient(new WelderexWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onDetailPageLoaded();
                Logger.debug(tag, "setWelderexWebViewClient onPageFinished");
            }
        });
        
        // 设置刷新和继续加载监听器
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        
        // Created after binding so that bindWebView receives a non-null webView; the context must
        // be a BaseActivity.
        detailWebView = new DictWordDetailWebView((BaseActivity) context);
        detailWebView.bindWebView(webView);
    }
    
    // endregion
    // region biz
    public boolean hasScrolledPastThreshold() {
        // True only strictly above the threshold; an offset equal to it returns false.
        if(lastScrollY > scrollThreshold){
            return true;
        }
        return false;
    }
    
    /**
     * Receives every event that is neither a DetailLoadHtmlEvent nor a CollectionChangeEvent.
     */
    public abstract void onOtherEvent(BaseEvent event);
    
    /**
     * Must fill htmlParams before it returns, because loadDetailHtml reads the map right
     * afterwards.
     */
    public abstract void prepareContent();
    
    private void loadDetailHtml() {
        // Skips the load while the group reports loading, or after detach.
        if (groupFragment == null || groupFragment.isLoading()) {
            return;
        }
        
        prepareContent();
        if (htmlParams == null || htmlParams.isEmpty()) {
            return;
        }
        
        // onPageLoading is called with true before and false after the load. The assembled HTML
        // goes to the web view client before the fixed local URL is loaded.
        htmlDirty = false;
        groupFragment.onPageLoading(true, position);
        // Marked before the load runs so that events arriving during it see the page as loaded.
        htmlLoaded = true;
        String html = ReflectTools.assembleHtml(htmlParams);
        ((WelderexWebViewClient) webView.getWebViewClient()).loadHtml(html);
        detailWebView.loadUrl("http://localhost/word_detail.php");
        
        groupFragment.onPageLoading(false, position);
        
        // Runs after the load so that the header and footer name the neighbours of the entry just
        // shown.
        refreshNeighborWords();
    }
    
    /**
     * 切换到指定词条；尚未加载时加载详情页，否则按需刷新
     */
    protected void loadWord(String uwid, int position) {
        // Ignored when uwid is empty or position is negative; numeric ids are added to history. A
        // page already loaded and not dirty is left unchanged.
        if (!StringUtils.isEmpty(uwid) && position >= 0) {
            this.position = position;
            this.uwid = uwid;
            if (StringUtils.isNumeric(uwid)) {
                WordHistoryManager.getInstance().add(this.uwid);
            }
            if (!htmlLoaded) {
                loadDetailHtml();
            } else if (htmlDirty) {
                detailWebView.refreshWebView();
            }
        }
    }
    
    private void onDetailPageLoaded() {
        if (detailWebView != null) {
            // The ".word" offset is measured again on every page finish, because the new content
            // can move it.
            detailWebView.getDomOffset("\".word\"");
        }
        if (htmlDirty) {
            if (detailWebView != null) {
                detailWebView.refreshWebView();
            }
        }
        onPageReady();
    }
    
    protected void onReset() {
        // loadDetailHtml doesn't check htmlLoaded, so this reloads even an already loaded page.
        groupFragment.resetLoadedPages();
        loadDetailHtml();
    }
    
    public abstract void onPageReady();
    
    protected void onStats(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        
        // Needs a non-empty "uwid" entry; the whole map is saved before the navigator call.
        String uwid = map.get("uwid");
        if (StringUtils.isEmpty(uwid) || map.isEmpty()) {
            return;
        }
        
        MapHelper.saveMap(map);
        wordNavigator.setTextColor(uwid, 0);
    }
    
    protected void onHistory(JSONArray jsonArray) {
        try {
            if (null != jsonArray && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // Missing keys become empty strings. The image URL is resolved against the
                    // server and handed to the page, and one failing item aborts the rest of the
                    // loop and is logged.
                    String name = JsonUtil.getStringOrEmpty(obj, "name");
                    String width = JsonUtil.getStringOrEmpty(obj, "maxWidth");
                    String height = JsonUtil.getStringOrEmpty(obj, "maxHeight");
                    
                    String absPath = AppConfig.getInstance().resolveServerUrl(ServerUrls.getImageUrl(name, width, height));
                    detailWebView.loadImageSuccessCallBackFile(name, absPath);
                    Logger.debug(tag, "name: " + name);
                    Logger.debug(tag, "path: " + absPath);
                }
            }
        } catch (Exception e) {
            Logger.error(tag, e);
        }
    }
    
    private void openNeighborWord(boolean prev) {
        // Does nothing after detach or when the chosen neighbour id is empty.
        if (wordNavigator != null) {
            if (prev) {
                if (!StringUtils.isEmpty(prevWord)) {
                    wordNavigator.setTextColor(prevWord, 0);
                }
            } else {
                if (!StringUtils.isEmpty(nextWord)) {
                    wordNavigator.setTextColor(nextWord, 0);
                }
            }
        }
    }
    
    protected void refreshNeighborWords() {
        // A null uwid skips everything, including the header and footer update.
        if (this.uwid == null) {
            return;
        }
        
        Definition def = DataCache.getInstance().get(this.uwid, DictPaths.getPath(), Definition.class);
        // With no cached definition the old neighbour values stay, but they are still pushed to
        // the header and footer below.
        if (def != null) {
            prevWord = def.getPrev();
            nextWord = def.getNext();
            
            if (StringUtils.isEmpty(prevWord)) {
                prevWordText = "";
            } else {
                Definition prevDef = DataCache.getInstance().get(prevWord, DictPaths.getPath(), Definition.class);
                prevWordText = prevDef != null ? prevDef.getWord() : "";
            }
            if (StringUtils.isEmpty(nextWord)) {
                nextWordText = "";
            } else {
                Definition nextDef = DataCache.getInstance().get(nextWord, DictPaths.getPath(), Definition.class);
                nextWordText = nextDef != null ? nextDef.getWord() : "";
            }
        }
        // The header shows the previous word and the footer the next one, passed through
        // setRefreshTime and setLastTime.
        detailWebHeader.setRefreshTime(prevWordText);
        detailWebFooter.setLastTime(nextWordText);
    }
    
    private void resetSwipeLayout() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }
    
    protected void showOcrPopup(String ocrResult) {
        if (StringUtils.isEmpty(ocrResult)) {
            return;
        }
        
        // The popup is built once: choosing a result dismisses it and passes the text to the
        // navigator, and any dismissal closes the page's popup dictionary.
        if (ocrPopup == null) {
            ocrPopup = new OcrResultPopupWindow(context, new OcrResultPopupWindow.ResultCallback() {
                @Override
                public void onResult(final String result) {
                    ocrPopup.dismiss();
                    wordNavigator.setTextColor(result, 0);
                }
            });
            
            ocrPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    detailWebView.closePopupDict();
                }
            });
        }
        // Anchored to webView with a zero offset.
        ocrPopup.showPopup(webView, ocrResult, 0, 0);
    }
    
    @Override
    public void onLoadMore() {
        // Mirror of onRefresh for the next word.
        resetSwipeLayout();
        if (!StringUtils.isEmpty(nextWordText)) {
            openNeighborWord(false);
        }
    }
    // endregion
    
}
