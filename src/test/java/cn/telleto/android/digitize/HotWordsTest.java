/*
 * Tests drive the app from home into the daily hot-words screen and check what it shows when the
 * content server is up, when it is down, and when it is down after an earlier fetch cached its
 * reply. Every test starts from AppDriver.newProcess in @Before and stops ContentServer in @After.
 * openHotWords is the shared way in: it taps the home row, checks the intent that results, and
 * builds the screen from that intent. uwids turns the cached word list into one string, so a
 * single assertion checks both the content and the order.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.base.dbentrys.HotWordInfo;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.telleto.android.digitize.activity.DailyHotWordsActivity;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.resources.R;

import com.github.mikephil.charting.charts.LineChart;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import welderex.hub.CollectionManager;
import welderex.hub.FileManager;

/** Daily hot words: the trending words' chart from the content server, related words, lookup. */
@RunWith(RobolectricTestRunner.class)
public class HotWordsTest {

    @Before
    public void newProcess() {
        // Runs before every test, so each one starts from AppDriver's new-process state rather
        // than from what an earlier test left.
        AppDriver.newProcess();
    }

    @After
    public void stopServer() {
        // Also runs after tests that already stopped the server themselves, so ContentServer.stop
        // is called twice in those tests.
        ContentServer.stop();
    }

    private static ActivityController<DailyHotWordsActivity> openHotWords(AppDriver app) {
        // The row must be visible before it is clicked, because performClick still fires on a
        // hidden view; the assertion keeps the test on the path a user can really take.
        View row = app.find(R.id.rl_more_hot_words);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // Robolectric records the started intent but does not launch it, so the test builds the
        // activity from that same intent; setup takes it through create, start and resume.
        Intent intent = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(DailyHotWordsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DailyHotWordsActivity.class, intent).setup();
    }

    /**
     * Keeps list order and joins the values with single spaces, trimming the trailing one. For
     * example, three words 6000011, 6000010 and 6000002 give "6000011 6000010 6000002". An empty
     * list gives "".
     */
    private static String uwids(List<HotWordInfo> words) {
        StringBuilder out = new StringBuilder();
        for (HotWordInfo word : words) {
            out.append(word.uwid).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void hotWordsFromServerShowChartAndTappedWordOpensDetail() {
        ContentServer.start();
        AppDriver app = AppDriver.home();
        ActivityController<DailyHotWordsActivity> hot = openHotWords(app);
        // The cache file appearing shows that the server's reply has been written; the assertions
        // below read the cached list only after that.
        app.waitUntil(() -> new java.io.File(FileManager.getCacheDir() + "hotword.json").exists());
        // Lets the main looper run the work queued after the fetch, so the list and the chart are
        // filled before they are read.
        app.idle();
        // These values differ from the asset list in the next test, so they show that the list
        // came from the server.
        assertEquals("6000011 6000010 6000002", uwids(DictionaryManager.getInstance().getCachedHotWords()));
        LineChart chart = (LineChart) hot.get().findViewById(R.id.lc_home_hotword_chart);
        assertEquals(View.VISIBLE, hot.get().findViewById(R.id.linechart_layout).getVisibility());
        assertNotNull(chart.getData());

        // the newest word's related words are listed; tapping one opens its detail
        RecyclerView list = (RecyclerView) hot.get().findViewById(R.id.rv_hotword_detail);
        // A RecyclerView creates no child rows until it is measured and laid out; a fixed 480×800
        // pass makes getChildAt(0) non-null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(list.getAdapter().getItemCount() > 0);
        list.getChildAt(0).performClick();
        app.idle();
        // Checked for null first, so a missing start fails as an assertion and not as a
        // NullPointerException on getComponent.
        Intent detail = shadowOf(hot.get()).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void serverDownFallsBackToTheAsset() {
        // Stopped before home opens, so the very first hot-words fetch fails.
        ContentServer.stop();
        AppDriver app = AppDriver.home();
        ActivityController<DailyHotWordsActivity> hot = openHotWords(app);
        app.idle();
        // With no server and no cache file, the list comes from the bundled asset, which gives a
        // different set of uwids from the server's.
        assertEquals("6000009 6000001 6000013", uwids(DictionaryManager.getInstance().getCachedHotWords()));
        // The chart layout is still shown when the data comes from the fallback.
        assertEquals(View.VISIBLE, hot.get().findViewById(R.id.linechart_layout).getVisibility());
    }

    @Test
    public void serverDownShowsTheCachedWords() {
        ContentServer.start();
        AppDriver app = AppDriver.home();
        ActivityController<DailyHotWordsActivity> hot = openHotWords(app);
        app.waitUntil(() -> new java.io.File(FileManager.getCacheDir() + "hotword.json").exists());
        // The first screen is destroyed before the server stops, and a second screen is opened;
        // that second load can rely only on what the first one cached.
        hot.pause().stop().destroy();
        ContentServer.stop();

        // The returned controller is not kept, because only the cached list is checked.
        openHotWords(app);
        app.idle();
        // The same uwids as the live server gives in the first test: with the server down, the
        // cached file is used in place of the asset.
        assertEquals("6000011 6000010 6000002", uwids(DictionaryManager.getInstance().getCachedHotWords()));
    }

    @Test
    public void starCollectsARelatedWord() {
        // With the server stopped, the related words come from the asset data, so no network wait
        // is needed.
        ContentServer.stop();
        AppDriver app = AppDriver.home();
        ActivityController<DailyHotWordsActivity> hot = openHotWords(app);
        app.idle();
        RecyclerView list = (RecyclerView) hot.get().findViewById(R.id.rv_hotword_detail);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View star = list.getChildAt(0).findViewById(R.id.iv_ocr_result_item_add_scb);
        // The star's tag holds the uwid as a String; it is parsed with Integer.valueOf below, so a
        // non-numeric tag fails the test with NumberFormatException.
        String uwid = (String) star.getTag();
        star.performClick();
        app.idle();
        // no folder chosen yet: the folders are offered, the first is picked
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView folders = (RecyclerView) dialog.findViewById(R.id.add_scb_recycler_view);
        folders.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 480, 800);
        folders.getChildAt(0).findViewById(R.id.ll_item).performClick();
        app.idle();
        // The check passes only if choosing the first folder stored the word under the uwid taken
        // from the star's tag.
        assertTrue(CollectionManager.getInstance().isCollected(1, Integer.valueOf(uwid)));
    }
}
