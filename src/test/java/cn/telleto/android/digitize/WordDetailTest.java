/*
 * Opens word detail pages the way a user does, from the home search field through
 * WordSuggestionActivity into DetailActivity, then inspects the WebView that loaded PAGE. The
 * page's HTML is read by asking that WebView's client to intercept PAGE again. Bridge calls go
 * straight to the object registered as the "telleto" JavaScript interface, and its replies show up
 * as javascript: URLs loaded into the same WebView. The home AppDriver is launched by the first
 * openDetail of each test and reused after that, and its waitUntil does all the polling.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.WordSuggestionActivity;
import cn.telleto.android.digitize.popupwindow.OcrResultPopupWindow;
import cn.telleto.android.digitize.popupwindow.WelderexProductActivateWindow;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.webviewutils.DictWordDetailWebView;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import welderex.hub.ConfigManager;

/**
 * Jobs 9-11: a word picked in the suggestion screen opens its detail page (the content server
 * stand-in's entry through the Lua template), the "more" menu restyles it, a speaker plays and
 * counts, and a word tapped in the page opens the popup dictionary; the daily limits hold.
 */
@RunWith(RobolectricTestRunner.class)
public class WordDetailTest {
    /**
     * loadedPage finds a detail page by this URL, and html asks the client to intercept it again.
     */
    private static final String PAGE = "http://localhost/word_detail.php";

    @Before
    public void newProcess() {
        AppDriver.newProcess();
        ContentServer.start();
    }

    @After
    public void serverDefaults() {
        // Each test's limit and authorisation changes are put back here. A limit of 2 is also what
        // knownWordShowsDefinition expects to see in SettingsStore.
        ContentServer.setDailyLimitsForTest(2);
        com.welderex.framework.api.WelderexAppAuthApi.setAuthorizeForTest("6451200", false);
    }

    /**
     * JUnit creates a new instance for each test, so this is null at the start of every test.
     */
    private AppDriver home;

    /**
     * The home screen's search text opens the suggestion screen, which opens the word's detail
     * page as a tap on a suggestion does.
     */
    private Activity openDetail(String uwid) {
        // Only the first call of a test launches home. Later calls open their suggestion screens
        // from that same home activity.
        if (home == null) {
            home = AppDriver.home();
        }
        AppDriver.findShown(home.activity().getWindow().getDecorView(), R.id.searchText).performClick();
        Intent suggestions = shadowOf(home.activity()).getNextStartedActivity();
        assertEquals(WordSuggestionActivity.class.getName(), suggestions.getComponent().getClassName());
        WordSuggestionActivity search = Robolectric.buildActivity(WordSuggestionActivity.class, suggestions).setup().get();
        // The suggestion screen only records the intent for the detail page, so the test builds
        // DetailActivity from that intent with setup().
        search.openDetail(uwid, 0);
        Intent intent = shadowOf(search).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        // This is a pre-order walk: a view is added before its children, so the list is in
        // on-screen tree order. moreMenuRestylesAndResizesPage relies on that order to pick radio
        // buttons by index. The list passed in is filled and returned.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views(group.getChildAt(i), type, found);
            }
        }
        return found;
    }

    static WebView loadedPage(Activity activity) {
        for (WebView w : views(activity.getWindow().getDecorView(), WebView.class, new ArrayList<>())) {
            // Once a javascript: call has been loaded into a WebView, its last URL no longer
            // equals PAGE and it stops matching. That is why callers look the page up again after
            // each fresh load, and why the result is null on screens that show an error instead.
            if (PAGE.equals(shadowOf(w).getLastLoadedUrl())) {
                return w;
            }
        }
        return null;
    }

    private WebView waitForPage(Activity activity) {
        home.waitUntil(() -> loadedPage(activity) != null);
        // The lambda's result isn't kept, so the page is looked up once more after the wait.
        return loadedPage(activity);
    }

    /** The page's HTML as the WebView gets it from the app's WebViewClient. */
    static String html(WebView page) {
        try {
            // The string-URL form of shouldInterceptRequest returns a response whose data stream
            // is read in full as UTF-8. The page is built again for this call, so the call is only
            // made once the page has loaded.
            return new String(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, PAGE)
                    .getData().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The page's JS bridge (window.telleto), which the page's scripts call. */
    static DictWordDetailWebView bridge(WebView page) {
        // The registered interface object is cast to DictWordDetailWebView, so the tests can call
        // the methods the page's scripts would call.
        return (DictWordDetailWebView) shadowOf(page).getJavascriptInterface("telleto");
    }

    private static boolean activationShown() {
        // Checks only the most recent popup, so an activation window that an earlier popup covered
        // doesn't count.
        return AppDriver.latestPopup() instanceof WelderexProductActivateWindow && AppDriver.latestPopup().isShowing();
    }

    private static String playSoundCall(String uwid, String name) {
        // For example ("6000001", "zhong1guo2.mp3") gives
        // {"uwid":"6000001","name":"zhong1guo2.mp3","lang":"zh","v":"5","startCallback":"soundStart","endCallback":"soundEnd"}.
        // The tests wait for the endCallback name as the javascript:soundEnd( load.
        return "{\"uwid\":\"" + uwid + "\",\"name\":\"" + name + "\",\"lang\":\"zh\",\"v\":\"5\","
                + "\"startCallback\":\"soundStart\",\"endCallback\":\"soundEnd\"}";
    }

    @Test
    public void knownWordShowsDefinition() {
        WebView page = waitForPage(openDetail("6000001"));
        String html = html(page);
        assertTrue(html, html.contains("<h1>中国</h1>"));
        // the page's frame has room on the screen, below the tabs and above the tool icons (Robolectric gives a
        // WebView itself no size)
        View frame = (View) page.getParent();
        // The frame may still be laid out after the page has loaded, so its size is polled.
        home.waitUntil(() -> frame.getWidth() > 0 && frame.getHeight() > 0);
        assertTrue(html, html.contains("zhōng guó"));
        assertTrue(html, html.contains("国名，位于亚洲东部。"));
        // the server keeps the app's own free-search limit
        assertEquals(2, welderex.hub.SettingsStore.getInstance().getLimitDict());
        // the page's own script and style are served from the app
        for (String asset : new String[] {"http://localhost/js/word.js", "http://localhost/css/word.css"}) {
            assertTrue(asset, html.contains(asset));
            // Each asset URL must be answered by the app's client, not left to the network.
            assertTrue(asset, shadowOf(page).getWebViewClient().shouldInterceptRequest(page, asset) != null);
        }
    }

    @Test
    public void unknownWordAndNoNetworkShowTheirMessage() {
        // The server has no entry for 6000012, so no page loads and no_net_layout shows "没有这个词".
        // notice_activity stays hidden because this is not the limit case.
        Activity detail = openDetail("6000012");
        home.waitUntil(() -> detail.findViewById(R.id.no_net_layout).isShown());
        assertEquals(null, loadedPage(detail));
        assertEquals("没有这个词", ((TextView) detail.findViewById(R.id.no_net_notice)).getText().toString());
        assertFalse(detail.findViewById(R.id.notice_activity).isShown());
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) detail.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, the next open must report no_network instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity offline = openDetail("6000001");
        home.waitUntil(() -> offline.findViewById(R.id.no_net_layout).isShown());
        assertEquals(offline.getString(R.string.no_network), ((TextView) offline.findViewById(R.id.no_net_notice)).getText().toString());
    }

    @Test
    public void moreMenuRestylesAndResizesPage() {
        Activity detail = openDetail("6000001");
        WebView page = waitForPage(detail);
        AppDriver.findShown(detail.getWindow().getDecorView(), R.id.iv_web_setting_more).performClick();
        // Idling the main looper lets the menu popup show before it is read as the latest popup.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = AppDriver.latestPopup();
        assertTrue(menu.isShowing());
        List<android.widget.RadioButton> styles = views(menu.getContentView(), android.widget.RadioButton.class, new ArrayList<>());
        // Choosing the second style must call the page's settingDone with style_type "1".
        styles.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("javascript:settingDone("));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("\"style_type\":\"1\""));
        // the large font (radio buttons: two styles, then small, medium, large)
        styles.get(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 4 is the large font, which must reach the page as fontSize "24".
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("\"fontSize\":\"24\""));
        // the next word page is built in the new style and size
        String html = html(waitForPage(openDetail("6000002")));
        // The style and size are kept for later pages: the next page is built with class style-1
        // and 24px inline.
        assertTrue(html, html.contains("class=\"style-1\" style=\"font-size:24px\""));
    }

    @Test
    public void pronunciationPlaysAndCounts() {
        WebView page = waitForPage(openDetail("6000001"));
        // A 500 ms clip runs to its end, so the soundEnd callback is loaded and the play is
        // counted once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        bridge(page).playSound(playSoundCall("6000001", "zhong1guo2.mp3"));
        home.waitUntil(() -> ConfigManager.getInstance().getAudioCount("6000001") == 1);
        home.waitUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:soundEnd("));
        // A single play stays within the free limit, so no activation window may show.
        assertFalse(activationShown());
    }

    @Test
    public void pageStopsItsSoundEarly() {
        WebView page = waitForPage(openDetail("6000001"));
        // A 60-second clip is still playing when the page asks to stop, so isPlaying must turn
        // false from the stop itself and not from the clip ending.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        bridge(page).playSound(playSoundCall("6000001", "zhong1guo2.mp3"));
        home.waitUntil(cn.telleto.android.digitize.api.audio.AudioPlayer::isPlaying);
        bridge(page).stopAudioPlayEarly();
        assertFalse(cn.telleto.android.digitize.api.audio.AudioPlayer.isPlaying());
    }

    @Test
    public void staleCachedWordIsFetchedAgain() {
        waitForPage(openDetail("6000001"));
        // Setting cachetime to 0 makes the stored entry read as hidden. Opening the word again
        // must still show the cached page, and the refetch behind it must clear the hidden state.
        welderex.hub.DictionaryDb.getDatabase().execSQL("update table_word set cachetime=? where uwid=?;", new Object[] {"0", "6000001"});
        assertTrue(welderex.hub.DictionaryDb.getItem("6000001").isHidden());
        // shown at once from the cache, and fetched again behind it
        assertTrue(html(waitForPage(openDetail("6000001"))).contains("<h1>中国</h1>"));
        home.waitUntil(() -> !welderex.hub.DictionaryDb.getItem("6000001").isHidden());
    }

    @Test
    public void pageStatsWithANumberKeepTheWord() {
        WebView page = waitForPage(openDetail("6000001"));
        // A stats call that carries a number (pos 3) must still store the word, under "items" in
        // the word_stats preferences.
        bridge(page).searchText("{\"uwid\":\"6000001\",\"pos\":3}");
        home.idle();
        String saved = page.getContext().getSharedPreferences("word_stats", android.content.Context.MODE_PRIVATE).getString("items", "");
        assertTrue(saved, saved.contains("6000001"));
    }

    @Test
    public void audioLimitOpensActivation() {
        WebView page = waitForPage(openDetail("6000001"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        bridge(page).playSound(playSoundCall("6000001", "zhong1guo2.mp3"));
        // The second play is sent only after the first has ended. It must open activation without
        // raising the count of 1.
        home.waitUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:soundEnd("));
        // the free daily audio limit is one play
        bridge(page).playSound(playSoundCall("6000001", "zhong1guo2.mp3"));
        home.waitUntil(WordDetailTest::activationShown);
        assertEquals(1, ConfigManager.getInstance().getAudioCount("6000001"));
    }

    @Test
    public void authorisedUserPlaysPastAudioLimit() {
        // With authorisation on for 6451200, the second play must count to 2 with no activation.
        com.welderex.framework.api.WelderexAppAuthApi.setAuthorizeForTest("6451200", true);
        WebView page = waitForPage(openDetail("6000001"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        bridge(page).playSound(playSoundCall("6000001", "zhong1guo2.mp3"));
        home.waitUntil(() -> ConfigManager.getInstance().getAudioCount("6000001") == 1);
        home.waitUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:soundEnd("));
        bridge(page).playSound(playSoundCall("6000001", "zhong1guo2.mp3"));
        home.waitUntil(() -> ConfigManager.getInstance().getAudioCount("6000001") == 2);
        assertFalse(activationShown());
    }

    @Test
    public void searchLimitOpensActivation() {
        // With a daily limit of 1, the first page uses it up. The second open must show no_right,
        // notice_activity and activation, and load no page.
        ContentServer.setDailyLimitsForTest(1);
        waitForPage(openDetail("6000001"));
        Activity second = openDetail("6000002");
        home.waitUntil(() -> second.findViewById(R.id.no_right).isShown() && activationShown());
        assertEquals(null, loadedPage(second));
        assertTrue(second.findViewById(R.id.notice_activity).isShown());
    }

    @Test
    public void tappedWordOpensPopup() {
        WebView page = waitForPage(openDetail("6000001"));
        // a tap on 国 in the example: the app finds the word around it and has the page highlight it
        bridge(page).popupDict("{\"action\":\"highLight\",\"prevText\":\"中\",\"nextText\":\"国是一个历史悠久的国家。\"}");
        home.waitUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:popupDictCallback("));
        // The reply must carry the prevText and nextText around the tap as %u escapes. The page
        // then highlights that text.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"prevText\":\"%u4e2d\",\"nextText\":\"%u56fd\""));
        // the page then asks for the highlighted word
        bridge(page).popupDict("{\"action\":\"query\",\"query\":\"%u4e2d%u56fd\"}");
        home.waitUntil(() -> AppDriver.latestPopup() instanceof OcrResultPopupWindow && AppDriver.latestPopup().isShowing());
        List<TextView> texts = views(AppDriver.latestPopup().getContentView(), TextView.class, new ArrayList<>());
        assertTrue(texts.stream().anyMatch(t -> "中国".contentEquals(t.getText())));
    }

    @Test
    public void popupPickOpensWordAndPreviousReturns() {
        Activity detail = openDetail("6000001");
        WebView page = waitForPage(detail);
        bridge(page).popupDict("{\"action\":\"query\",\"query\":\"%u56fd\"}");
        home.waitUntil(() -> AppDriver.latestPopup() instanceof OcrResultPopupWindow && AppDriver.latestPopup().isShowing());
        assertTrue(views(AppDriver.latestPopup().getContentView(), TextView.class, new ArrayList<>()).stream()
                .anyMatch(t -> "国".contentEquals(t.getText())));
        // the expanded first result's row
        AppDriver.latestPopup().getContentView().findViewById(cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R.id.ly_click_search_item).performClick();
        home.waitUntil(() -> loadedPage(detail) != null && html(loadedPage(detail)).contains("<h1>国</h1>"));
        // The previous button must bring back the word shown before the popup pick.
        AppDriver.findShown(detail.getWindow().getDecorView(), R.id.iv_web_setting_previous).performClick();
        home.waitUntil(() -> loadedPage(detail) != null && html(loadedPage(detail)).contains("<h1>中国</h1>"));
    }

    @Test
    public void wordWithTwoReadingsKeepsThemAfterAPopupPick() {
        // 中 has two readings; 国, opened from the popup in the same screen, has one
        Activity detail = openDetail("5000005");
        assertTrue(html(waitForPage(detail)).contains("zhòng"));
        bridge(loadedPage(detail)).popupDict("{\"action\":\"query\",\"query\":\"%u56fd\"}");
        home.waitUntil(() -> AppDriver.latestPopup() instanceof OcrResultPopupWindow && AppDriver.latestPopup().isShowing());
        AppDriver.latestPopup().getContentView().findViewById(cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R.id.ly_click_search_item).performClick();
        home.waitUntil(() -> loadedPage(detail) != null && html(loadedPage(detail)).contains("<h1>国</h1>"));
        AppDriver.findShown(detail.getWindow().getDecorView(), R.id.iv_web_setting_previous).performClick();
        home.waitUntil(() -> loadedPage(detail) != null && html(loadedPage(detail)).contains("<h1>中</h1>"));
        // The ViewPager is found by walking the detail screen's views. After returning with
        // previous, it must again have two reading tabs and stand on zhòng.
        androidx.viewpager.widget.ViewPager pager = views(detail.getWindow().getDecorView(),
                androidx.viewpager.widget.ViewPager.class, new ArrayList<>()).get(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("zhòng", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
    }

    @Test
    public void secondReadingOpensOnItsTabAndSwipes() {
        // 中 picked under its second reading, zhòng: its group pages open on that reading's tab
        Activity detail = openDetail("5000005");
        assertTrue(html(waitForPage(detail)).contains("zhòng"));
        androidx.viewpager.widget.ViewPager pager = views(detail.getWindow().getDecorView(),
                androidx.viewpager.widget.ViewPager.class, new ArrayList<>()).get(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("zhòng", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
        // Switching to tab 0 must load a page for the first reading, zhōng, in one of the WebViews
        // the pager holds.
        pager.setCurrentItem(0);
        home.waitUntil(() -> views(detail.getWindow().getDecorView(), WebView.class, new ArrayList<>()).stream()
                .anyMatch(w -> PAGE.equals(shadowOf(w).getLastLoadedUrl()) && html(w).contains("zhōng")));
    }
}
