/*
 * Abstract base for word detail screens: it holds the shared toolbar, keyboard panel and content
 * container views, hosts a WordDetailWebGroupFragment in the content frame, and keeps a history of
 * shown uwids with a cursor for previous and next navigation. Subclasses supply rendering, panel
 * mode and nav button state through the abstract methods, while detailType decides how history is
 * kept and what back and finish do. Navigation goes from goNext, goPrevious or openWordByKey to
 * setTextColor and then showWordGroup, and showTitle adjusts currentIndex from the navDirection
 * the caller left. Back, from the toolbar arrow or the key, runs handleBack and finishes with
 * result 1005 only when nothing there consumed it.
 */
package cn.telleto.android.digitize.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.fragment.WordDetailWebFragment;
import cn.telleto.android.digitize.fragment.WordDetailWebGroupFragment;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.AddCollectionDialog;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import welderex.hub.AddCategoryDialog;
import welderex.hub.DataCache;
import welderex.hub.Definition;
import welderex.hub.EventBusHelper;
import welderex.hub.MoreMenuPopup;
import welderex.hub.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDetailActivity extends ToolbarActivity {

    public static final String EXTRA_UWID = "uwid";
    public static final String EXTRA_AUTO_UWID = "auto_uwid";

    public static final String EXTRA_WELDEREX_TAG = "welderex";

    public static final String EXTRA_NET = "net";

    public static final String EXTRA_SEARCH_KEY = "search_key";
    public static final String EXTRA_FULL_TEXT = "full_text";
    public static final String EXTRA_DETAIL_TITLE = "detail_title";
    public static final String EXTRA_DETAIL_INDEX = "detail_index_key";
    public static final String EXTRA_UWID_LOCATION = "detail_uwid_location";

    public static final String EXTRA_SCB_FID = "detail_scb_fid";
    public static final String EXTRA_SCB_UWID_LIST = "detail_scb_uwid_list";

    public static final String EXTRA_DETAIL_TYPE = "detail_type";
    public static final String EXTRA_IS_SINGLE_TASK = "detail_is_single_task";

    public static final String EXTRA_HAICI_DATA = "haici_data";
    public static final String EXTRA_HAICI_WORD = "haici_word";

    public static final String TYPE_WEB = "detail_type_web";
    public static final String TYPE_HAICI = "detail_type_haici";
    public static final String TYPE_NET = "detail_type_net";
    public static final String TYPE_SEARCH = "detail_type_search";
    public static final String TYPE_INDEX = "detail_type_index";
    public static final String TYPE_SCB = "detail_type_scb";
    public static final String TYPE_SENTENCE = "detail_type_sentence";
    public static final String TYPE_REVIEW = "detail_type_review";
    public static final String TYPE_LAB = "detail_type_lab";
    public static final String TYPE_CAMERA_SEARCH = "detail_type_camera_search";
    public static final String TYPE_SEARCH_VOICE = "detail_type_search_voice";

    public static final int TAB_INDEX = 0;
    public static final int TAB_SEARCH = 1;
    public static final int TAB_WEB = 2;

    public static final int SORT_DEFAULT = 0;
    public static final int SORT_REVERSE = 1;

    public static final int TAB_WORD = 0;
    public static final int TAB_HAICI = 1;
    public static final int TAB_SENTENCE = 2;
    public static final int TAB_REVIEW = 3;

    /**
     * Compared against the TYPE_ constants; it must be non-null by the time handleBack, showTitle
     * or finish run, since they call equals on it.
     */
    protected String detailType;
    protected int navDirection = 0;// 0:切换页面 1:点击上一个词 2:点击下一个词。
    /**
     * Cursor into history, where -1 means nothing has been recorded yet.
     */
    protected int currentIndex = -1;

    /**
     * Visited uwids in order; for search and web types showTitle cuts the entries after the cursor
     * before appending, like browser history.
     */
    protected List<String> history = new ArrayList<>();

    @BindView(com.mobile.auth.R.id.content)
    FrameLayout content;
    @BindView(R.id.iv_toggle)
    ImageView ivToggle;
    @BindView(R.id.iv_keyboard)
    ImageView ivKeyboard;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.iv_ocr)
    ImageView ivOcr;
    @BindView(R.id.ll_tab_tools)
    LinearLayout llTabTools;
    @BindView(R.id.keyboard_container)
    FrameLayout keyboardContainer;

    @BindView(R.id.panel_root)
    KPSwitchPanelLinearLayout panelRoot;
    @BindView(R.id.rootView)
    KPSwitchRootLinearLayout rootView;

    private MoreMenuPopup moreMenu;

    private AddCollectionDialog collectionDialog;
    private AddCategoryDialog collectionHelper;

    protected WordDetailWebGroupFragment groupFragment;
    protected WordDetailWebFragment webFragment;

    /**
     * Set when a word is offered to a collection, and finish turns it into RESULT_OK for TYPE_SCB.
     */
    protected boolean collectionChanged = false;
    public String currentWord;

    /**
     * Key last passed to showWordGroup, which handleBack compares with cameraSearchKey.
     */
    protected String currentWordKey = null;
    protected String cachedText = null;

    public abstract void refreshContent();

    public abstract void setPanelMode(int lastMode);

    public abstract void updateNavState();

    public abstract void onWordResult(String key, int tabIndex);

    protected String getCachedText() {
        return cachedText;
    }

    public abstract void showSelectedWord(String word);

    public abstract void setHint(String hint);

    @Override
    public abstract void hideKeyboard();

    /**
     * Resets to an empty string, not to the null the field starts with.
     */
    public void clearCachedText() {
        cachedText = "";
    }

    public abstract void setContent(String content);

    protected String cameraSearchKey = null;
    protected String lastKey = null;

    protected boolean needReload = true;

    protected String inputText;

    protected String pendingUwid;

    public abstract boolean isInEditMode();

    public abstract void onMoreMenuAction();

    public abstract boolean onBackHandled();

    /**
     * Checks in a fixed order and stops at the first thing it can close or undo: the loading
     * dialog, the audio loading indicator, the wave dialog, a camera search that has moved to
     * another word, then the subclass's onBackHandled. Returns false only when none applied, which
     * tells callers to finish.
     */
    private boolean handleBack() {
        if (isLoadingShowing()) {
            dismissLoadingDialog();
            return true;
        }

        if (audio != null && audio.isShowLoadingDialog()) {
            audio.hideLoading();
            return true;
        }

        if (getWaveDialog() != null) {
            dismissWaveDialog();
            return true;
        }

        // Only a camera search whose current key differs from the original search key goes back to
        // it; once cameraSearchKey is shown again, the next back press falls through.
        if (detailType.equals(TYPE_CAMERA_SEARCH) && !StringUtils.isEmpty(currentWordKey) && !StringUtils.isEmpty(cameraSearchKey) && !currentWordKey.equals(cameraSearchKey)) {
            showWordGroup(cameraSearchKey);
            return true;
        }

        if (onBackHandled()) {
            return true;
        }

        return false;
    }

    /**
     * Runs from the collection dialog's selection callback, so collectionDialog already exists
     * when the helper is built around it, and the helper is created only once.
     */
    private void onCollectionChosen(int idx) {
        if (collectionHelper == null) {
            collectionHelper = new AddCategoryDialog(activity, collectionDialog);
        }
        collectionHelper.show(idx);
    }

    /**
     * Updates the history cursor for the uwid now on screen, then refreshes the nav buttons
     * through updateNavState. For search and web types navDirection picks the step: 2 moves
     * forward, 1 moves back, 0 records a fresh visit. Example with history [A,B,C], currentIndex 1
     * and uwid D: history becomes [A,B], B differs from D so D is appended, giving [A,B,D] and
     * index 2. For index, scb and lab types history is left as it is and the cursor jumps to
     * uwid's position if it is listed.
     */
    protected void showTitle(String uwid) {
        if (activity == null)
            return;
        // An empty uwid only resets navDirection and skips updateNavState.
        if (StringUtils.isEmpty(uwid)) {
            navDirection = 0;
            return;
        }
        //显示上一个下一个
        if (detailType.equals(TYPE_SEARCH) || detailType.equals(TYPE_WEB)) {
            switch (navDirection) {
                case 2: //点击下一个词
                    currentIndex += 1;
                    break;
                case 1: //点击上一个话
                    currentIndex -= 1;
                    break;
                case 0: //切换tab，或者重新进入页面
                    if (currentIndex == -1) {
                        history.add(uwid);
                        currentIndex += 1;
                    } else if (currentIndex == 0) {
                        // At index 0 everything after the first entry is dropped; the check below
                        // then appends uwid if it differs from that entry.
                        if (history.size() > 1) {
                            history = history.subList(0, 1);
                            currentIndex = 0;
                        }
                    } else {
                        history = history.subList(0, currentIndex + 1);
                    }
                    // Avoids a duplicate entry when the same word is shown again, for example
                    // after switching tabs.
                    if (!history.get(history.size() - 1).equals(uwid)) {
                        history.add(uwid);
                        currentIndex += 1;
                    }
                    break;
            }

            // Reset so the next call counts as a plain visit unless a caller sets the direction
            // again.
            navDirection = 0;

        } else if (detailType.equals(TYPE_INDEX) || detailType.equals(TYPE_SCB) || detailType.equals(TYPE_LAB)) {
            if (history.contains(uwid)) {
                currentIndex = history.indexOf(uwid);
            }
        }
        updateNavState();
    }

    /**
     * Acts only while the group fragment is on screen, uwid is non-empty and idx is not negative;
     * the dialog is built once and its selection opens the category helper.
     */
    protected void showCollectionDialog(String uwid, int idx) {
        if (currentFragment == groupFragment && !StringUtils.isEmpty(uwid) && idx >= 0) {
            collectionChanged = true;
            if (collectionDialog == null) {
                collectionDialog = new AddCollectionDialog(activity, new AddCollectionDialog.SelectionListener() {

                    @Override
                    public void onSelected(int idx) {
                        onCollectionChosen(idx);
                    }
                });
            }
            collectionDialog.addToCollection(uwid, idx);
        }
    }

    /**
     * Looks up uwid in DataCache and opens the uwid stored in the Definition it finds, passing pos
     * as the tab for setTextColor; nothing opens when the lookup returns null, but needReload is
     * still set.
     */
    public void openWordByKey(String uwid, int pos) {
        Definition location = DataCache.getInstance().findInsideData(uwid);
        if (location != null) {
            setTextColor(location.getUwid(), pos);
        }
        needReload = true;
    }

    /**
     * Treats a call less than 300 ms after the last accepted one as a double click, and
     * lastActionTime moves only on accepted calls. With lastActionTime 1000, a call at 1200 gives
     * rc 200 and is rejected; a call at 1400 gives rc 400, returns false and sets lastActionTime
     * to 1400. An rc of 0 or below is not a double click.
     */
    protected boolean isDoubleClick() {
        long curTime = System.currentTimeMillis();
        long rc = curTime - lastActionTime;
        if (0 < rc && rc < 300) {
            return true;
        } else {
            lastActionTime = curTime;
            return false;
        }
    }

    protected long lastActionTime;

    protected void goNext() {
        if (isDoubleClick()) {
            return;
        }
        // Moves only when a later entry exists; navDirection 2 makes showTitle add one to
        // currentIndex, and opening on the word tab clears inputText.
        if (currentIndex < history.size() - 1) {
            navDirection = 2;

            setTextColor(history.get(currentIndex + 1), BaseDetailActivity.TAB_WORD);
        }
    }

    protected void goPrevious() {
        if (activity == null)
            return;
        if (isDoubleClick()) {
            return;
        }
        // Index 0 has no previous entry; navDirection 1 makes showTitle step the cursor back.
        if (currentIndex >= 1) {
            navDirection = 1;

            setTextColor(history.get(currentIndex - 1), BaseDetailActivity.TAB_WORD);
        }
    }

    protected void showMoreMenu() {
        if (isDoubleClick()) {
            return;
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        // The popup is built once, so the screen width is read from the default display only on
        // first use and later calls reuse that width.
        if (moreMenu == null)
        moreMenu = new MoreMenuPopup(activity, screenWidth, new MoreMenuPopup.MoreMenuListener() {

            @Override
            public void onMenuClick() {
               onMoreMenuAction();
            }
        });
        moreMenu.show();
    }

    /**
     * Makes defKey the current word and shows the group fragment for it. A new fragment is created
     * when none exists or the old one is no longer added; otherwise the existing one is switched
     * in and told to select defKey. Panel mode 2 is applied afterwards.
     */
    protected WordDetailWebGroupFragment showWordGroup(String defKey) {
        //隐藏键盘
        hideKeyboard();

        currentWordKey = defKey;
        if (groupFragment == null || !groupFragment.isAdded()) {
            groupFragment = WordDetailWebGroupFragment.newInstance(defKey);
            switchFragment(com.mobile.auth.R.id.content, currentFragment, groupFragment, false);
        } else {
            switchFragment(com.mobile.auth.R.id.content, currentFragment, groupFragment, false);
            groupFragment.onWordSelected(defKey);
        }
        setPanelMode(2);
        needReload = true;
        return groupFragment;
    }

    @Override
    protected void switchFragment(int containerId, Fragment from, Fragment to, boolean remember) {
        if (from == to) {
            return;
        }
        if (from != null && to != null) {
            if (from == groupFragment) {
                groupFragment.refreshCurrentPage();
            }
        }
        super.switchFragment(containerId, from, to, remember);
    }

    @Override
    public void finish() {
        // Scb screens report RESULT_OK only if a collection was touched; otherwise any result set
        // earlier, such as 1005 from back, stays.
        if (detailType.equals(TYPE_SCB) && collectionChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * Opens uwid in the group fragment after recording the search text: tab 0 clears inputText,
     * tab 1 copies the search box text, and other tabs leave it unchanged. The keyboard is hidden
     * even when the call returns early because the activity is finishing or uwid is empty.
     */
    public void setTextColor(String uwid, int currentTab) {
        hideKeyboard();

        if (isFinishing())
            return;

        if (StringUtils.isEmpty(uwid))
            return;

        if (currentTab == 0) {
            inputText = "";
        } else if (currentTab == 1) {
            inputText = searchEditText.getText().toString();
        }
        showWordGroup(uwid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results from the image viewer (REQUEST_IMAGE_SHOW) are forwarded to the group fragment.
        if (resultCode == RESULT_OK && requestCode == ImageShowActivity.REQUEST_IMAGE_SHOW) {
            if (groupFragment != null) {
                groupFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_content);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Clears history and drops the group fragment reference before unregistering from the
        // event bus.
        history.clear();
        groupFragment = null;
        EventBusHelper.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishes with result code 1005 and no data only when handleBack consumed nothing;
            // the key is consumed either way.
            if (!handleBack()) {
                this.setResult(1005, null);
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onInitData() {
        ButterKnife.bind(this);
        setNavigationIconRes(R.drawable.ic_back_24dp);
        showSearchBox(true);
        // backClickListener gives the toolbar arrow the same handleBack path as the back key.
        setNavigationClick(backClickListener);
   }

    @Override
    public void onRefreshData() {

    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!handleBack()) {
                BaseDetailActivity.this.setResult(1005, null);
                BaseDetailActivity.this.finish();
            }
        }
    };
}
