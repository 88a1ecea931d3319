/*
 * Tests put text on the system clipboard, open the paste board from home, and check the WebView
 * page, the word popup, the edit box, and the history kept by HistoryManager. Every opening goes
 * through openPasteBoard, which moves the main looper past the delayed clipboard read. Word taps
 * are driven by calling popupDict on the page's "telleto" bridge by reflection, in the same two
 * steps the page's script uses. History screens are built from the intent the board starts for a
 * result, and their result is handed back by hand because Robolectric does not deliver it.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.activity.PasteBoardActivity;
import cn.telleto.android.digitize.activity.WebBroswerHistoryActivity;
import cn.telleto.android.digitize.resources.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Method;
import java.util.List;

import welderex.hub.HistoryManager;
import cn.soldedor.base.dbentrys.WebBroswerHistoryInfo;

/** The paste board: the clipboard's text as a page of tappable words, with its history. */
@RunWith(RobolectricTestRunner.class)
public class PasteBoardTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    private static ClipboardManager clipboard(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private static ActivityController<PasteBoardActivity> openPasteBoard(AppDriver app) {
        app.find(R.id.rl_more_paste_board).performClick();
        Intent intent = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(PasteBoardActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PasteBoardActivity> board = Robolectric.buildActivity(PasteBoardActivity.class, intent).setup();
        // the clipboard is read 300 ms after the page shows
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        return board;
    }

    private static WebView page(Activity board) {
        return (WebView) board.findViewById(R.id.wv_paste_board_main);
    }

    /** What pasteboard.html does when a character is tapped: it asks the app's bridge for the word there. */
    private static void tapCharacter(AppDriver app, WebView page, String text, int index) throws Exception {
        // The bridge is looked up by the JavaScript name it is registered under, and popupDict is
        // found by reflection because the bridge's class is not referenced here.
        Object bridge = shadowOf(page).getJavascriptInterface("telleto");
        Method popupDict = bridge.getClass().getMethod("popupDict", String.class);
        org.json.JSONObject tap = new org.json.JSONObject();
        tap.put("action", "highLight");
        // index splits the text at the tapped character. For example, "你好中国人" with 3 gives
        // prevText "你好中" and nextText "国人".
        tap.put("prevText", text.substring(0, index));
        tap.put("nextText", text.substring(index));
        popupDict.invoke(bridge, tap.toString());
        app.idle();
        // the app answers popupDictCallback with the word's two halves, escaped as %uXXXX
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:popupDictCallback("));
        // The JSON argument sits between the "javascript:popupDictCallback(" prefix and the last
        // two characters, which this code takes to be ");".
        org.json.JSONObject halves = new org.json.JSONObject(answer.substring("javascript:popupDictCallback(".length(), answer.length() - 2));
        // The two halves joined together give the highlighted word, which the second call sends
        // back as a query to look it up.
        String word = unescape(halves.getString("prevText")) + unescape(halves.getString("nextText"));
        // and the page looks the highlighted word up
        org.json.JSONObject query = new org.json.JSONObject();
        query.put("action", "query");
        query.put("query", word);
        popupDict.invoke(bridge, query.toString());
        app.idle();
    }

    /**
     * Splits on "%u" and parses each piece as one hexadecimal UTF-16 unit, skipping the empty
     * piece before the first marker. For example, "%u0041%u0042" gives "AB". Any piece that is not
     * hexadecimal fails Integer.parseInt.
     */
    private static String unescape(String escaped) {
        StringBuilder out = new StringBuilder();
        for (String part : escaped.split("%u")) {
            if (!part.isEmpty()) {
                out.append((char) Integer.parseInt(part, 16));
            }
        }
        return out.toString();
    }

    @Test
    public void clipboardTextShowsAndTappedWordPopsUp() throws Exception {
        AppDriver app = AppDriver.home();
        clipboard(app.activity()).setPrimaryClip(ClipData.newPlainText("text", "你好中国人"));
        ActivityController<PasteBoardActivity> board = openPasteBoard(app);
        WebView page = page(board.get());
        assertEquals(View.VISIBLE, page.getVisibility());
        // the page itself is served from the assets
        android.webkit.WebResourceResponse html = shadowOf(page).getWebViewClient()
                .shouldInterceptRequest(page, "http://localhost/pasteboard.html");
        assertNotNull(html);
        assertTrue(new String(html.getData().readAllBytes(), "UTF-8").contains("function changeText"));
        // and the text was handed to it
        assertEquals(1, HistoryManager.getInstance().getAll().size());
        assertEquals("你好中国人", HistoryManager.getInstance().getAll().get(0).title);

        tapCharacter(app, page, "你好中国人", 3);
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // the word's entries fill the popup
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.tv_empty).getVisibility());
    }

    /** A finger's tap on a view (down and up at its middle). */
    private static void tap(View view) {
        // A DOWN event and an UP event 50 ms later, both at the view's centre, go through the
        // view's touch handling and not through performClick. The view must already be laid out,
        // or its centre is 0,0; historyRow lays the list out first.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static ActivityController<WebBroswerHistoryActivity> openHistory(AppDriver app, PasteBoardActivity board) {
        // rightNav1 starts the history screen for a result, and the test builds that screen from
        // the recorded intent.
        board.rightNav1.performClick();
        ShadowActivity.IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(WebBroswerHistoryActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<WebBroswerHistoryActivity> history = Robolectric.buildActivity(WebBroswerHistoryActivity.class, started.intent).setup();
        app.idle();
        return history;
    }

    /** The history list's row showing text. */
    private static View historyRow(WebBroswerHistoryActivity history, String text) {
        // The SuperRecyclerView wraps the RecyclerView; the rows exist only after this measure and
        // layout.
        RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) history.findViewById(R.id.srv_history_list)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View title = row.findViewById(R.id.tv_web_title);
            if (title != null && text.equals(((android.widget.TextView) title).getText().toString())) {
                // Returns the row's web_broswer_swipe child, which is the view the tests tap.
                return row.findViewById(R.id.web_broswer_swipe);
            }
        }
        // Fails if no laid-out row shows the text, including a row that would fall outside the
        // 800-pixel-high layout.
        throw new AssertionError("no history row " + text);
    }

    @Test
    public void editedTextGoesToClipboardAndHistoryPicksEarlierText() {
        AppDriver app = AppDriver.home();
        clipboard(app.activity()).setPrimaryClip(ClipData.newPlainText("text", "你好"));
        ActivityController<PasteBoardActivity> board = openPasteBoard(app);
        // rightNav2 shows the edit box, filled with the current clipboard text.
        board.get().rightNav2.performClick();
        EditText input = (EditText) board.get().findViewById(R.id.et_paste_board_inputarea);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals("你好", input.getText().toString());
        input.setText("中国人");
        // rightBtn confirms the edit: the new text must reach both the clipboard and the page,
        // through changeText.
        board.get().rightBtn.performClick();
        app.idle();
        assertEquals("中国人", clipboard(app.activity()).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("javascript:changeText(\"中国人\");", shadowOf(page(board.get())).getLastLoadedUrl());
        // The first board is destroyed, so the next open is a fresh screen that reads the new
        // clipboard text.
        board.pause().stop().destroy();

        // a new text later: both are in the history
        clipboard(app.activity()).setPrimaryClip(ClipData.newPlainText("text", "咖啡"));
        board = openPasteBoard(app);
        // Two records after the second open; one of them is "中国人", which the history row below is
        // expected to show.
        assertEquals(2, HistoryManager.getInstance().getAll().size());

        ActivityController<WebBroswerHistoryActivity> history = openHistory(app, board.get());
        tap(historyRow(history.get(), "中国人"));
        app.idle();
        assertTrue(history.get().isFinishing());
        ShadowActivity result = shadowOf(history.get());
        // The history's result code and result intent are passed to the board by hand, because
        // Robolectric does not deliver results between activities.
        shadowOf(board.get()).receiveResult(history.get().getIntent(), result.getResultCode(), result.getResultIntent());
        app.idle();
        assertEquals("中国人", clipboard(app.activity()).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("javascript:changeText(\"中国人\");", shadowOf(page(board.get())).getLastLoadedUrl());
    }

    @Test
    public void textCopiedElsewhereIsAddedBesideTheShownOne() {
        AppDriver app = AppDriver.home();
        clipboard(app.activity()).setPrimaryClip(ClipData.newPlainText("text", "你好"));
        ActivityController<PasteBoardActivity> board = openPasteBoard(app);
        // the user copies a new text in another app and comes back
        board.pause().stop();
        clipboard(app.activity()).setPrimaryClip(ClipData.newPlainText("text", "咖啡"));
        board.restart().resume();
        // The clipboard is read again after the same delay on return, so the looper is moved past
        // it before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("javascript:changeText(\"咖啡\");", shadowOf(page(board.get())).getLastLoadedUrl());
        List<WebBroswerHistoryInfo> records = HistoryManager.getInstance().getAll();
        assertEquals(2, records.size());
        assertTrue(records.stream().anyMatch(r -> "你好".equals(r.title)));
        assertTrue(records.stream().anyMatch(r -> "咖啡".equals(r.title)));
    }

    @Test
    public void clearingTheHistoryEmptiesItAndTheClipboard() {
        AppDriver app = AppDriver.home();
        clipboard(app.activity()).setPrimaryClip(ClipData.newPlainText("text", "你好"));
        ActivityController<PasteBoardActivity> board = openPasteBoard(app);
        ActivityController<WebBroswerHistoryActivity> history = openHistory(app, board.get());
        // longRightText opens a confirmation dialog, and its positive button clears the history.
        history.get().longRightText.performClick();
        app.idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_card_dialog_positive).performClick();
        app.idle();
        assertEquals(0, HistoryManager.getInstance().getAll().size());
        // Clearing also replaces the clipboard with an empty text, not just the history.
        assertEquals("", clipboard(app.activity()).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void emptyClipboardShowsTheGuide() {
        AppDriver app = AppDriver.home();
        ActivityController<PasteBoardActivity> board = openPasteBoard(app);
        assertEquals(View.VISIBLE, board.get().findViewById(R.id.rl_more_paste_board_empty).getVisibility());
        // The page is INVISIBLE, not GONE, while the empty guide is shown.
        assertEquals(View.INVISIBLE, page(board.get()).getVisibility());
        assertEquals(0, HistoryManager.getInstance().getAll().size());
    }

    @Test
    public void longClipboardTextIsCutAt300() {
        AppDriver app = AppDriver.home();
        StringBuilder text = new StringBuilder();
        // Five characters are added per pass, so the loop stops at exactly 400 after 80 passes,
        // well over the 300 limit.
        while (text.length() < 400) {
            text.append("你好中国人");
        }
        clipboard(app.activity()).setPrimaryClip(ClipData.newPlainText("text", text.toString()));
        openPasteBoard(app);
        List<WebBroswerHistoryInfo> records = HistoryManager.getInstance().getAll();
        assertEquals(1, records.size());
        // Only the first 300 characters are kept as the history title.
        assertEquals(text.substring(0, 300), records.get(0).title);
    }
}
