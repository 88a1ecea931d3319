/*
 * Drives handwriting recognition on the word suggestion screen under Robolectric. The home search
 * field opens the screen, and its pen button shows the writing pad. Synthetic touch strokes are
 * drawn on hand_canvas, and candidates appear in rv_hand_result once the recogniser answers. The
 * online case starts ContentServer and polls with waitUntil, because results arrive later. The
 * offline case clears the active network and expects a network settings dialog and an empty
 * candidate list.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.activity.WordSuggestionActivity;
import cn.telleto.android.digitize.quickadapter.HandwritingResultAdapter;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.SettingNetworkDialog;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Handwriting input on the suggestion screen: write on the pad, pick a candidate. */
@RunWith(RobolectricTestRunner.class)
public class HandwritingInputTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    /** Home's search text opens the suggestion screen; its pen button opens the writing pad. */
    private static WordSuggestionActivity openHandwriting(AppDriver app) {
        app.find(R.id.searchText).performClick();
        Intent intent = shadowOf(app.activity()).getNextStartedActivity();
        WordSuggestionActivity search = Robolectric.buildActivity(WordSuggestionActivity.class, intent).setup().get();
        search.findViewById(R.id.iv_word_suggestion_handwriting).performClick();
        app.idle();
        return search;
    }

    /** One stroke on the pad from (x1, y1) to (x2, y2), as a finger moves. */
    private static void stroke(AppDriver app, WordSuggestionActivity search, int x1, int y1, int x2, int y2) {
        // A stroke is a DOWN, nine MOVEs at tenths of the way 10 ms apart, and an UP at 100 ms.
        // For example, from (100,300) to (500,300) the MOVEs run x = 140, 180 … 460 at y 300.
        View pad = search.findViewById(R.id.hand_canvas);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i < 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10f, y1 + (y2 - y1) * i / 10f, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x2, y2, 0));
        app.idle();
    }

    /** Waits for the recogniser's first candidate to be word, then picks it. */
    private static void pick(AppDriver app, WordSuggestionActivity search, String word) {
        RecyclerView candidates = search.findViewById(R.id.rv_hand_result);
        HandwritingResultAdapter adapter = (HandwritingResultAdapter) candidates.getAdapter();
        // The adapter is polled because recognition answers later. Waiting for the exact first
        // candidate avoids tapping a list left over from an earlier stroke.
        app.waitUntil(() -> adapter.getItemCount() > 0 && word.equals(adapter.getItem(0)));
        VoiceInputTest.tapRow(app, candidates, 0);
    }

    @Test
    public void writtenCharactersPickedFillSearch() throws Exception {
        ContentServer.start();
        AppDriver app = AppDriver.home();
        WordSuggestionActivity search = openHandwriting(app);

        // A horizontal stroke should be recognised as 一. A horizontal stroke followed by a
        // vertical one through its middle should give 十.
        stroke(app, search, 100, 300, 500, 300);
        pick(app, search, "一");
        stroke(app, search, 100, 300, 500, 300);
        // Waits until the first new stroke has produced candidates before the second is drawn, so
        // recognition sees both strokes.
        app.waitUntil(() -> search.<RecyclerView>findViewById(R.id.rv_hand_result).getAdapter().getItemCount() > 0);
        stroke(app, search, 300, 100, 300, 500);
        pick(app, search, "十");

        // Each picked candidate is appended to the input, giving 一十.
        assertEquals("一十", ((EditText) search.findViewById(R.id.et_word_suggestion_input)).getText().toString());
    }

    @Test
    public void writingOfflineOffersNetworkSettings() {
        AppDriver app = AppDriver.home();
        WordSuggestionActivity search = openHandwriting(app);
        ConnectivityManager connectivity = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device look offline before the stroke is drawn.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        stroke(app, search, 100, 300, 500, 300);

        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingNetworkDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Offline, the candidate list stays empty.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_hand_result)).getAdapter().getItemCount());
    }
}
