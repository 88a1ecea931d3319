/*
 * Hosts the word detail screen. onEnterFinished reads the launch intent's detail type, fills the
 * inherited history list of word uwids and currentIndex, and shows the chosen entry through
 * showWordGroup. Toolbar looks come from a cached StyleConfig: onInitData reads it once and builds
 * the previous/next/collect/more button row, and applyStyle repaints the toolbar, status bar,
 * title and icons when the style index changes. setPanelMode switches the toolbar between a search
 * layout and a dictionary-style layout. onWordResult keeps the collect button in step, fed both by
 * the shown word and by CollectionChangeEvent posts on the event bus, which the activity joins
 * when entering.
 */
package cn.telleto.android.digitize.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.CollectionChangeEvent;
import cn.soldedor.base.protocol.BusinessCallback7;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseDetailFragment;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.CacheManager;
import welderex.hub.CollectionManager;
import welderex.hub.ConfigManager;
import welderex.hub.DataCache;
import welderex.hub.Definition;
import welderex.hub.EventBusHelper;
import welderex.hub.HtmlUtils;
import welderex.hub.LessonIndex;
import welderex.hub.Logger;
import welderex.hub.PurchaseManager;
import welderex.hub.SettingsStore;
import welderex.hub.StringUtils;
import welderex.hub.StyleConfig;
import welderex.hub.ToolbarButtons;
import welderex.hub.ToolbarButtonsSetup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 详情页面
 * @see BaseDetailActivity
 */
public class DetailActivity extends BaseDetailActivity implements BaseDetailFragment.DetailView {

    /**
     * Built in initSettingButton from onInitData and null before that, which is why updateNavState
     * and onWordResult check it first.
     */
    private ToolbarButtons toolbarButtons;
    /**
     * The icon, collected-off and toolbar colour arrays are indexed in parallel by styleIndex,
     * with one entry per style, so styleIndex must stay 0 or 1.
     */
    private Integer[] iconColors = {R.color.detail_toolbar_icon_style_0, R.color.detail_toolbar_icon_style_1};
    /**
     * Lets onResume reapply the cached style only on the first resume after creation.
     */
    private boolean firstResume = true;
    private Integer[] toolbarColors = {R.color.detail_toolbar_style_0, R.color.detail_toolbar_style_1};
    /**
     * Status bar colour used by the search layout, taken from style 0 in onInitData.
     */
    private int defaultStatusBarColor;
    private Integer[] collectedIconColorsOff = {R.color.detail_toolbar_addedscb_style_0_off, R.color.detail_toolbar_addedscb_style_1_off};
    /**
     * A resolved colour value, not a resource id, for the current style's icons; setPanelMode case
     * 2 reuses it.
     */
    private int iconColor;
    private int styleIndex;
    /**
     * Held from onInitView and cleared in onDestroy; every status bar change checks it for null
     * first.
     */
    private Window statusBarWindow;

    /**
     * Inflates the toolbar's right-side layout into customView and attaches the button row to it.
     * Next and previous go to the inherited history navigation, collect opens the collection
     * dialog for the group fragment's current uwid with type 1, and more opens the style menu. The
     * row starts hidden; setPanelMode(2) shows it.
     */
    private void initSettingButton() {
        setRightFreeView(R.layout.layout_web_setting_btn);

        customView.setVisibility(View.GONE);
        (toolbarButtons = new ToolbarButtonsSetup(this) {
            @Override
            public void onNextClick() {
                goNext();
            }

            @Override
            public void onPreviousClick() {
                goPrevious();
            }

            @Override
            public void onCollectClick() {
                showCollectionDialog(groupFragment.getCurrentUwid(), 1);
            }

            @Override
            public void onMoreClick() {
                showMoreMenu();
            }
        }).build(customView);

        // Colours are passed as resource ids for the current style, so the row matches the style
        // read in onInitData.
        toolbarButtons.setColors(iconColors[styleIndex],
                collectedIconColorsOff[styleIndex]);
    }

    /**
     * Stores the index and resolves the icon colour first, because the title, navigation button
     * and button row all use it. Example: index 1 sets the toolbar to detail_toolbar_style_1 and
     * tints icons with detail_toolbar_icon_style_1. It needs toolbarButtons to exist, so it can
     * only run after initSettingButton.
     */
    private void applyStyle(int index) {
        styleIndex = index;
        iconColor = getColorCompat(iconColors[index]);
        // 修改导航栏颜色
        toolbar.setBackgroundResource(toolbarColors[styleIndex]);
        // 修改状态栏颜色
        if (statusBarWindow != null) {
            statusBarWindow.setStatusBarColor(getColorCompat(toolbarColors[styleIndex]));
        }
        //修改导航文字/按钮颜色
        leftTitle.setTextColor(iconColor);
        // The navigation button is looked up from the toolbar and cast to ImageView so a colour
        // filter can tint it.
        ImageView navigation = (ImageView)ToolbarActivity.findNavigationButton(toolbar);
        navigation.setColorFilter(iconColor);
        // 自定义导航栏按钮
        toolbarButtons.setColors(iconColors[styleIndex], collectedIconColorsOff[styleIndex]);
    }

    /**
     * Reads the style picked in the more menu from cache slot 4; with no cached config nothing
     * changes. Repainting is skipped when the index is unchanged, but the group fragment is still
     * told the index whenever it is attached.
     */
    @Override
    public void onMoreMenuAction() {
        StyleConfig config = CacheManager.getInstance().get(4, StyleConfig.class);
        if (config == null) return;

        if (config.styleIndex != styleIndex) {
            this.styleIndex = config.styleIndex;
            applyStyle(styleIndex);
        }
        if (groupFragment != null && groupFragment.isAdded() ) {
            groupFragment.onTabChanged(config.styleIndex);
        }
    }

    /**
     * Types 0 and 1 give the search layout: a style-0 background, the default icon tint and status
     * bar colour, the search box and search button shown, and the title and button row hidden.
     * Type 2 gives the dictionary layout in the current style, with the button row shown and
     * search hidden. Other values change nothing.
     */
    @Override
    public void setPanelMode(int type) {
        ImageView navigation = (ImageView)ToolbarActivity.findNavigationButton(toolbar);
        switch (type) {
            case 0:
            case 1:
                // 顶部导航区域
                // 更换背景
                toolbar.setBackgroundResource(toolbarColors[0]);
                navigation.setColorFilter(getColorCompat(R.color.toolbar_icon_color));
                if (statusBarWindow != null) {
                    statusBarWindow.setStatusBarColor(defaultStatusBarColor);
                }
                // 隐藏辞典风格区域
                customView.setVisibility(View.GONE);
                // 显示搜索框
                searchParent.setVisibility(View.VISIBLE);
                searchEditText.setVisibility(View.VISIBLE);
                // 显示搜索按钮
                longRightText.setVisibility(View.VISIBLE);
                // 隐藏标题
                leftTitle.setVisibility(View.GONE);
                break;
            case 2:
                // 更换背景
                toolbar.setBackgroundResource(toolbarColors[styleIndex]);
                // 修改导航按钮颜色
                navigation.setColorFilter(iconColor);
                if (statusBarWindow != null) {
                    statusBarWindow.setStatusBarColor(getColorCompat(toolbarColors[styleIndex]));
                }
                // 隐藏标题
                leftTitle.setVisibility(View.GONE);
                // 隐藏搜索框
                searchParent.setVisibility(View.GONE);
                // 显示辞典风格区域
                customView.setVisibility(View.VISIBLE);
                // 隐藏搜索按钮
                longRightText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Previous is enabled when an entry exists before currentIndex, and next when one follows it.
     * Example: with a history of 3 and currentIndex 2, previous is on and next is off; with an
     * empty history and index -1, both are off.
     */
    @Override
    public void updateNavState() {
        if (toolbarButtons == null) return;
        if (currentIndex >= 1) {
            toolbarButtons.setPreviousEnabled(true);
        } else {
            toolbarButtons.setPreviousEnabled(false);
        }
        if (currentIndex < history.size() - 1) {
            toolbarButtons.setNextEnabled(true);
        } else {
            toolbarButtons.setNextEnabled(false);
        }
    }

    /**
     * Only type 1 is handled, and only when uwid equals the group fragment's current non-empty
     * uwid, so events about other words leave the collect button alone. The uwid is parsed as an
     * integer for the collection lookup, so it must be numeric.
     */
    @Override
    public void onWordResult(String uwid, int type) {
        if (type == 1) {
            if (groupFragment == null) return;
            if (!StringUtils.isEqualNonEmpty(uwid, groupFragment.getCurrentUwid())) return;
            boolean iscollected = CollectionManager.getInstance().isCollected(type, Integer.parseInt(uwid));
            if (toolbarButtons != null) toolbarButtons.setCollected(iscollected);
        }
    }

    /**
     * Returns true when everything is authorised or when the view count for process is still below
     * the configured limit. Otherwise it opens the activation flow anchored on the toolbar with
     * code 5 and returns false.
     */
    public boolean checkQuota(int process) {
        if (PurchaseManager.getInstance().isAllAuthorized()) {
            return true;
        }

        int viewCount = ConfigManager.getInstance().getViewCount(process);
        if (viewCount < SettingsStore.getInstance().getLimitView()) {
            return true;
        }
        showActivateAndRun(toolbar, 5, new BusinessCallback7() {
            @Override
            public void onFinish(String data) {

            }
        });

        return false;
    }

    /**
     * Acts only while the group fragment is current. It shows the word as title and refreshes the
     * collect state and nav buttons. It then stores the cached definition's word as lastKey; with
     * needSearch false, setSelected clears the left title text. Finally it forces the dictionary
     * layout.
     */
    @Override
    public void showSelectedWord(String word) {
        if (currentFragment == groupFragment) {
            showTitle(word);
            onWordResult(word, 1);
            updateNavState();
            Definition definition = DataCache.getInstance().findInsideData(word);
            if (definition != null) {
                setSelected(definition.getWord(), false);
            }
            setPanelMode(2); // 每次切换回这里需要切换到显示辞典状态
        }
    }

    @Override
    public void hideKeyboard() {
        // Hides the soft keyboard only when both the input service and a focused view exist, since
        // the window token comes from that view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onInitView() {
        statusBarWindow = getWindow();
    }

    @Override
    protected void onDestroy() {
        statusBarWindow = null;
        super.onDestroy();
    }

    /**
     * Receives every BaseEvent posted on the bus but acts only on collection changes. It reuses
     * onWordResult, so the uwid match filter applies.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof CollectionChangeEvent) {
            CollectionChangeEvent data = (CollectionChangeEvent) event;
            onWordResult(data.getUwid(), data.type);
        }
    }

    /**
     * On the first resume the cached style is applied, once the views and button row exist; later
     * resumes skip it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            onMoreMenuAction();
        }
        firstResume = false;
    }

    /**
     * Registers on the event bus first, then reads the shared extras and branches on the detail
     * type. An empty type leaves the screen unfilled. Each branch sets currentWordKey and/or fills
     * history with the uwids that previous/next walk through.
     */
    @Override
    public void onEnterFinished() {
        Intent intent = getIntent();
        EventBusHelper.getInstance().register(this);
        detailType = intent.getStringExtra(EXTRA_DETAIL_TYPE);
        lastKey = intent.getStringExtra(EXTRA_DETAIL_TITLE);
        inputText = intent.getStringExtra(EXTRA_FULL_TEXT);
        if (StringUtils.isEmpty(detailType)) return;

        switch (detailType) {
            case TYPE_SCB:
                currentWordKey = intent.getStringExtra(EXTRA_UWID);
                ArrayList<String> uwids = intent.getStringArrayListExtra(EXTRA_SCB_UWID_LIST);
                if (StringUtils.isEmptyList(uwids)) return;
                history.addAll(uwids);
                // indexOf gives -1 when the start uwid is not in the list, and the guard below
                // then shows nothing.
                currentIndex = history.indexOf(currentWordKey);
                // 展示当前页面
                if (StringUtils.isEmptyList(history) == false && currentIndex >= 0 && history.size() > currentIndex) {
                    showWordGroup(history.get(currentIndex));
                }
                return;
            case TYPE_REVIEW:
                currentWordKey = intent.getStringExtra(EXTRA_UWID);
                // Review navigation walks all collected uwids. If the start uwid is empty, history
                // stays empty; if it is absent from the list, currentIndex becomes -1. The start
                // word is shown either way.
                if (!StringUtils.isEmpty(currentWordKey)) {
                    List<String> collectedUwids = CollectionManager.getInstance().getCollectedUwids();
                    if(!StringUtils.isEmptyList(collectedUwids)) {
                        history.addAll(collectedUwids);
                        currentIndex = history.indexOf(currentWordKey);
                    }
                }
                showWordGroup(currentWordKey);
                return;
            case TYPE_CAMERA_SEARCH:
                // Camera search also keeps its key in cameraSearchKey.
                currentWordKey = cameraSearchKey = intent.getStringExtra(EXTRA_UWID);
                showWordGroup(currentWordKey);
                return;
            case TYPE_SEARCH_VOICE:
                // Voice search opens the search box and prefills it when a key was passed, without
                // showing a word.
                showSearchBox(true);
                String searchKey = intent.getStringExtra(EXTRA_SEARCH_KEY);
                if (!StringUtils.isEmpty(searchKey)) {
                    searchEditText.setText(searchKey);
                }
                return;
            case TYPE_LAB:
                // Lab mode takes its position straight from the intent (default -1) instead of
                // looking up a uwid. A word is shown only if that position falls inside the
                // collected list.
                currentIndex = intent.getIntExtra(EXTRA_UWID_LOCATION, -1);
                String indexKey = intent.getStringExtra(EXTRA_DETAIL_INDEX);
                if (StringUtils.isEmpty(indexKey)) return;
                List<String> labUwids = LessonIndex.collectUwids(indexKey);
                if (!StringUtils.isEmptyList(labUwids)) {
                    history.addAll(labUwids);
                }
                if (!StringUtils.isEmptyList(history)) {
                    if (currentIndex >= 0 && history.size() > currentIndex)
                        showWordGroup(history.get(currentIndex));
                }
                return;
            case TYPE_WEB:
                currentWordKey = intent.getStringExtra(EXTRA_UWID);
                showWordGroup(currentWordKey);
                return;
            case TYPE_INDEX:
                String wordIndexKey = intent.getStringExtra(EXTRA_DETAIL_INDEX);
                currentWordKey = intent.getStringExtra(EXTRA_UWID);
                if (StringUtils.isEmpty(wordIndexKey)) return;
                List<String> listOfIndex = LessonIndex.collectUwids(wordIndexKey);
                if (!StringUtils.isEmptyList(listOfIndex)) {
                    // Builds history from the index list and skips uwids that have no cached
                    // definition. An entry with no org uwid is always added. One with an org uwid
                    // is added only when history is empty or its last entry differs from that org
                    // uwid. Example: after A is added, an entry whose org uwid is A is skipped.
                    for (String indexUwid : listOfIndex) {
                        Definition d = DataCache.getInstance().findInsideData(indexUwid);
                        if (d == null) {
                            Logger.info(BaseActivity.TAG, "index:" + indexUwid);
                            continue;
                        }
                        String org = d.getOrgUwid();
                        if (history != null && StringUtils.isEmpty(org)) {
                            history.add(indexUwid);
                        } else if (history != null && history.size() == 0) {
                            history.add(indexUwid);
                        } else if (history != null && history.size() > 0 && !history.get(history.size() - 1).equals(org)) {
                            history.add(indexUwid);
                        }
                    }
                }
                // currentIndex becomes -1 when the start uwid was not kept in history.
                currentIndex = history.indexOf(currentWordKey);
                showWordGroup(currentWordKey);
                return;
            case TYPE_SENTENCE:
                currentWordKey = intent.getStringExtra(EXTRA_UWID);
                // Sentence mode stores the auto-uwid extra in cachedText, which getDetailTitle
                // later returns through getCachedText.
                cachedText = intent.getStringExtra(EXTRA_AUTO_UWID);
                showWordGroup(currentWordKey);
                return;
        }
    }

    @Override
    public boolean isInEditMode() {
        return false;
    }

    /**
     * Does nothing when there is no activity. A non-null selection replaces lastKey. The title
     * shows lastKey as HTML only when a search is wanted and the group fragment is current;
     * otherwise the title is cleared.
     */
    @Override
    public void setSelected(String selected, boolean needSearch) {
        if (activity == null) {
            return;
        }
        if (selected != null) {
            lastKey = selected;
        }
        if (needSearch && currentFragment == groupFragment) {
            setLeftTitleSpanned(HtmlUtils.fromHtmlSafe(lastKey));
        } else {
            setLeftTitleText("");
        }
    }

    /**
     * The text argument is not used; the call only hides every toolbar content area.
     */
    @Override
    public void setContent(String text) {
        customView.setVisibility(View.GONE);

        searchParent.setVisibility(View.GONE);
        longRightText.setVisibility(View.GONE);
        leftTitle.setVisibility(View.GONE);
    }

    @Override
    public void refreshContent() {
    }

    /**
     * Reads the cached style (defaulting to 0), captures the default status bar colour from style
     * 0 and tints the title before initSettingButton colours the row. The toolbar background and
     * status bar are left to onMoreMenuAction on the first resume.
     */
    @Override
    public void onInitData() {
        super.onInitData();
        StyleConfig config = CacheManager.getInstance().get(4, StyleConfig.class);
        if (config != null) {
            styleIndex = config.styleIndex;
        } else {
            styleIndex = 0;
        }

        defaultStatusBarColor = getColorCompat(toolbarColors[0]);
        int color = getColorCompat(iconColors[styleIndex]);
        leftTitle.setTextColor(color);
        iconColor = color;
        initSettingButton();
    }

    @Override
    public void clearCachedText() {
        super.clearCachedText();
    }

    public String getSearchText() {
        return searchEditText.getText().toString();
    }

    @Override
    public String getQuery() {
        return inputText;
    }

    @Override
    public String getDetailTitle() {
        return super.getCachedText();
    }

    /**
     * Showing content always means the dictionary toolbar layout.
     */
    @Override
    public void showContent() {
        setPanelMode(2);
    }

    @Override
    public void setHint(String hint) {
        onWordResult(hint, 1);
    }

    @Override
    public void showTitle(String word) {
        super.showTitle(word);
    }

    @Override
    public boolean onBackHandled() {
        return false;
    }

    @Override
    public void showMessage(String message, int collectType) {
        showCollectionDialog(message, collectType);
    }
}
