/*
 * A dictionary detail page that shows one word of a group in a web view and relays the page's
 * callbacks. prepareContent builds htmlParams from the group's cached DictItem at this page's
 * position. Callbacks from the web page drive collecting, popup scores, settings and sleep, and
 * CollectionChangeEvent replies go back to the page. In sentence mode the header and footer show
 * the previous and next word's keys, read from DataCache. initViews loads a word at once only for
 * the page that was opened first; many listener callbacks here are empty.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.CollectionChangeEvent;
import cn.soldedor.framwork.manager.DictionaryManager;

import welderex.hub.BlurUtil;
import welderex.hub.CollectionManager;
import welderex.hub.DataCache;
import welderex.hub.Definition;
import welderex.hub.DictItem;
import welderex.hub.DictPaths;
import welderex.hub.HtmlDetailWebView;
import welderex.hub.Logger;
import welderex.hub.StringUtils;
import welderex.hub.WordUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordDetailWebFragment extends BaseDetailWebFragment implements
    HtmlDetailWebView.HtmlDetailWebViewListener, DictionaryManager.DictionaryListener {

  protected int selectedIndex = 0;

  protected int firstPosition;
  protected int wordPosition;
  protected DictItem wordData;

  /**
   * 截取当前界面（去掉状态栏）并做模糊处理
   */

  private Bitmap captureBlurredScreen() {
    // Draws the window's decor view into its drawing cache, crops off the status bar and blurs the
    // crop with radius 8. For example, on a 1920 px tall display with frame.top = 72, rows 72 to
    // 1919 are kept. It returns null when BlurUtil returns null.
    Activity mActivity = getActivity();
    Bitmap Screenshot;
    View scrView = mActivity.getWindow().getDecorView();
    scrView.setDrawingCacheEnabled(true);
    scrView.buildDrawingCache();
    Screenshot = scrView.getDrawingCache();
    Rect frame = new Rect();
    mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    int statusBarHeight = frame.top;
    // The crop is taken before destroyDrawingCache releases the cached bitmap.
    Bitmap b = Bitmap.createBitmap(Screenshot, 0, statusBarHeight, mActivity.getWindowManager().getDefaultDisplay().getWidth(),
      mActivity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
    scrView.destroyDrawingCache();
    Bitmap blurredScreenBitmap = null;

    blurredScreenBitmap = BlurUtil.blur(b, 8f);
    if (blurredScreenBitmap != null) {
      Screenshot = blurredScreenBitmap;
    } else {
      return null;
    }
    return Screenshot;
  }
  /**
   * The "uwid", "position" and "firstOpenPosition" argument keys are read back by the base class
   * as uwid, position and firstOpenPosition.
   */
  public static WordDetailWebFragment newInstance(String uwid, int position, int firstOpenPosition) {
    Bundle bundle = new Bundle();
    bundle.putString("uwid", uwid);
    bundle.putInt("position", position);
    bundle.putInt("firstOpenPosition", firstOpenPosition);
    WordDetailWebFragment fragment = new WordDetailWebFragment();
    fragment.setArguments(bundle);
    return fragment;
  }


  private void resetState() {
  }

  @Override
  public void prepareContent() {
    // The local variable shadows the wordData field, which stays unchanged. Without cached data
    // the method returns before htmlParams is touched.
    DictItem wordData = groupFragment.getCachedData(position);
    if (wordData == null) {
      return;
    }

    // The map is reused and cleared, so no key from an earlier word survives.
    if (htmlParams == null) {
      htmlParams = new HashMap<>();
    } else {
      this.htmlParams.clear();
    }

    // Navigator values apply only to the group's current word: the query becomes connectWord and
    // the title a first auto_uwid.
    if (groupFragment.getWordIndex() == position) {
      String word = wordNavigator.getQuery();
      if (!StringUtils.isEmpty(word)) {
        this.htmlParams.put("connectWord", word);
      }

      String title = wordNavigator.getDetailTitle();
      if (!StringUtils.isEmpty(title)) {
        this.htmlParams.put("auto_uwid", title);
      }
    }

    this.htmlParams.put("position", String.valueOf(position));
    this.htmlParams.put("data", wordData.getTag());
    String name = wordData.getName();
    // A non-empty item name overwrites the title-based auto_uwid; with title "T" and name "N" the
    // page gets "N".
    if (!StringUtils.isEmpty(name)) {
      htmlParams.put("auto_uwid", name);
    }
  }

  /**
   * 弹出内容面板回调，把分数回传给网页
   *
   * @param word 词条
   * @param score 分数
   */

  @Override
  public void onPopupContentPanel(String word, String score) {
    // Replies to the page with the callback key registered under "onPopupContentPanel"; any
    // failure, including a missing entry or a JSON error, is logged and swallowed.
    try {
      if (callbackMap != null) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", callbackMap.get("onPopupContentPanel").getCallbackKey());
        jsonObject.put("score", score);
        detailWebView.callJsFunctionWithJson("onPopupContentPanel", jsonObject);
      }
    } catch (Exception e) {
      Logger.error(tag, e);
    }
  }

  @Override
  public void onSearchWord(String word) {

  }

  @Override
  public void onStats(Map<String, String> map) {
    super.onStats(map);
  }

  @Override
  public void onCloseRequest() {
  }

  @Override
  public void onOpenApp(String packageName) {
  }

  @Override
  public void onWordClick(String word, int displayType) {
  }

  @Override
  public void onPageParams(Map<String, String> map) {

  }

  @Override
  public void onDefinition(String uwid, String definition) {

  }

  @Override
  public void onPageReset() {
    // Marks the page as neither loaded nor dirty, so later sleep signals are not sent to it.
    resetState();
    htmlLoaded = false;
    htmlDirty = false;
  }

  @Override
  public void loadWord(final String word, final int displayType) {
    resetState();
    super.loadWord(word, displayType);
  }

  @Override
  public void onReset() {
    super.onReset();
  }

  /**
   * 收藏功能
   *
   * @param uwid uwid
   * @param name 为"1"时加入收藏
   * @param display 白话文内容
   * @param definition 原版内容
   */

  @Override
  public void onCollect(String uwid, String name, String display, String definition) {
    // Only "1" adds to the collection; Integer.valueOf fails on a non-numeric uwid. An existing
    // entry is not added twice, but showMessage(uwid, 5) runs either way.
    if (name.equals("1")) {

      DictItem wordData = groupFragment.getCachedData(position);
      if (CollectionManager.getInstance().getCollection(Integer.valueOf(uwid)) == null) {
        CollectionManager.getInstance().addCollection(Integer.valueOf(uwid),
            WordUtil.createCollectionItem(display, wordData.getTag()));
      }

      if (wordNavigator != null) {
        wordNavigator.showMessage(uwid, 5);
      }
    }
  }
  @Override
  public void onQBookMessage(String word) {
  }

  @Override
  public void onHistory(JSONArray array) {
    super.onHistory(array);
  }

  @Override
  public void onSettingsChanged() {
    // Tells the page that the settings change has been handled.
    detailWebView.sendSettingsDone();
  }

  @Override
  public void onPageLoaded() {
  }

  @Override
  public void onPageSleep() {
    // Sleep is sent only when the group is not loading and this page's HTML has loaded; resetState
    // runs in every case.
    if (groupFragment != null && !groupFragment.isLoading()) {

      if (htmlLoaded && detailWebView != null) {
        detailWebView.sendPageSleep();
      }
    }
    resetState();
  }

  @Override
  public void onContentChanged() {
    // Set here and cleared by onPageReset.
    htmlDirty = true;
  }

  @Override
  public void onShowOcr(String word) {
    super.showOcrPopup(word);
  }

  @Override
  public void onTextSelected(String s) {

  }

  @Override
  public void onSpeak(String name) {

  }

  @Override
  public void onPlayAudio(String name) {

  }

  @Override
  public void onError(String query) {
    // A failed query from the page is passed on to the OCR popup.
    onShowOcr(query);
  }

  @Override
  public void onSearchResult(String query, String json) {
  }

  @Override
  public void onWordDetail(String uwid, String source, String keyPath, String parentUwid) {
  }

  @Override
  public void onTitle(String uwid) {
  }

  @Override
  public void onUrl(String uwid) {
  }

  @Override
  public void onProgress(String uwid, int page) {
  }

  @Override
  public void onSelect(String uwid) {
  }

  @Override
  public void onPair(String uwid, String type) {
  }

  @Override
  public void onPackageChanged(String json) {
  }

  @Override
  public void onParamsUpdated(Map<String, String> params) {
  }

  @Override
  public void onCancel(String key) {
  }

  @Override
  public void onClose() {
  }

  @Override
  public void onDestroyView() {
    // The field is cleared before the base class tears down its views.
    wordData = null;
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    resetState();
    // The sleep signal goes to the page before the base class pauses.
    onPageSleep();
    super.onPause();
  }

  @Override
  public void onPageReady() {
  }

  @Override
  public void onOtherEvent(BaseEvent event) {
    if (event instanceof CollectionChangeEvent) {
      CollectionChangeEvent collectionChangeEvent = (CollectionChangeEvent) event;
      // Only events of type 5, the value onCollect passes to showMessage, that carry a uwid reach
      // the page, which is told whether that uwid is collected.
      if (collectionChangeEvent.type != 5 || StringUtils.isEmpty(collectionChangeEvent.getUwid())) {
        return;
      }
      boolean isScb = CollectionManager.getInstance().isCollected(collectionChangeEvent.type, Integer.valueOf(collectionChangeEvent.getUwid()));
      detailWebView.sendScbSuccess(collectionChangeEvent.getUwid(), isScb);
    }
  }

  @Override
  protected void initViews(View view) {
    super.initViews(view);
    // This fragment receives the callbacks of both the detail web view and the web view itself.
    detailWebView.setListener(this);
    webView.setOnWebViewListener(this);

    // Only the page that was opened first loads at once, with position passed as the display type;
    // the other pages load through other paths.
    if (firstOpenPosition == position) {
      loadWord(uwid, position);
    }
  }

  @Override
  protected void refreshNeighborWords() {
    // In sentence mode the neighbours come from the cache entry of the group's selected word; each
    // is replaced by its key text, or "" when it is empty or not cached.
    if ("sentence_uwid".equals(uwid)) { // Sentence模式下，不需要其他词，直接获取prev、next
      if (uwid == null) {
        return;
      }

      Definition word = DataCache.getInstance().get(groupFragment.getSelectedWord(),
          DictPaths.getDictPath(), Definition.class);
      if (word != null) {
        prevWord = word.getPrev();
        nextWord = word.getNext();

        if (StringUtils.isEmpty(prevWord)) {
          prevWordText = "";
        } else {
          Definition prevWordData = DataCache.getInstance().get(prevWord, DictPaths.getDictPath(),
              Definition.class);

          if (prevWordData != null) {
            prevWordText = prevWordData.getKey();
          } else {
            prevWordText = "";
          }
        }

        if (StringUtils.isEmpty(nextWord)) {
          nextWordText = "";
        } else {
          Definition nextWordData = DataCache.getInstance().get(nextWord, DictPaths.getDictPath(),
              Definition.class);

          if (nextWordData != null) {
            nextWordText = nextWordData.getKey();
          } else {
            nextWordText = "";
          }
        }
      }
      // The header and footer are updated even when the cache has no entry, and then they show the
      // earlier prevWordText and nextWordText.
      detailWebHeader.setRefreshTime(prevWordText);
      detailWebFooter.setLastTime(nextWordText);
    } else {
      super.refreshNeighborWords();
    }
  }
}
