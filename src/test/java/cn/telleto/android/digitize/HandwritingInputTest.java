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
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.SettingNetworkDialog;

import contentserver.ContentServer;
import contentserver.HandwritingRecognizer;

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

    /** One stroke across the pad. */
    private static void stroke(AppDriver app, WordSuggestionActivity search) {
        View pad = search.findViewById(R.id.hand_canvas);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 60, 42, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 44, 0));
        app.idle();
    }

    @Test
    public void writtenCharacterPickedFillsSearch() throws Exception {
        ContentServer.start();
        AppDriver app = AppDriver.home();
        WordSuggestionActivity search = openHandwriting(app);

        HandwritingRecognizer.write("学", "字");
        stroke(app, search);
        RecyclerView candidates = search.findViewById(R.id.rv_hand_result);
        app.waitUntil(() -> candidates.getAdapter().getItemCount() == 2);
        VoiceInputTest.tapRow(app, candidates, 0);

        assertEquals("学", ((EditText) search.findViewById(R.id.et_word_suggestion_input)).getText().toString());
    }

    @Test
    public void writingOfflineOffersNetworkSettings() {
        AppDriver app = AppDriver.home();
        WordSuggestionActivity search = openHandwriting(app);
        ConnectivityManager connectivity = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        stroke(app, search);

        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingNetworkDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_hand_result)).getAdapter().getItemCount());
    }
}
