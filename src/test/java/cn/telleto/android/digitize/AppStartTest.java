/*
 * Covers the start-up flow end to end. Each test begins from a cleared process state, then checks
 * which screen the app reaches after the policy dialog, the guides and back presses.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import cn.telleto.android.digitize.fragment.DigitizeLodingFragment;
import cn.telleto.android.digitize.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start, the first-run video and image guides, a later start, a refused policy, and leaving with back twice. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @org.junit.Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    @Test
    public void firstStartShowsVideoGuideThenGuideThenHome() {
        AppDriver app = AppDriver.launch();
        app.agreePolicy();
        app.finishVideoGuide();
        // After the video guide alone, the image guide is still in the way.
        assertFalse(app.homeShown());
        app.finishGuide();
        app.waitUntil(app::homeShown);
    }

    @Test
    public void backOnVideoGuideGoesOnLikeItsStartButton() {
        AppDriver app = AppDriver.launch();
        app.agreePolicy();
        app.waitUntil(() -> app.find(R.id.videoView) != null);
        // True means the activity handled back itself; it moves on to the image guide instead of
        // finishing.
        assertTrue(app.activity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        app.idle();
        assertFalse(app.activity().isFinishing());
        assertNotNull(app.find(R.id.viewpager));
        app.finishGuide();
        app.waitUntil(app::homeShown);
    }

    @Test
    public void secondStartGoesStraightHome() {
        AppDriver first = AppDriver.launch();
        first.agreePolicy();
        first.finishVideoGuide();
        // The first activity is torn down and static state cleared as a new process would have it;
        // the second start then reaches home without the policy dialog or the guides.
        first.controller.pause().stop().destroy();
        AppDriver.newProcess();

        AppDriver second = AppDriver.launch();
        second.waitUntil(second::homeShown);
        assertNull(second.find(AppDriver.GUIDE_START));
    }

    @Test
    public void refusingPolicyStaysOnLoadingScreen() {
        AppDriver app = AppDriver.launch();
        // Refusing keeps the loading fragment attached and never reaches home.
        app.answerPolicy(false);
        app.idle();
        assertFalse(app.homeShown());
        assertTrue(app.activity().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DigitizeLodingFragment));
    }

    @Test
    public void backTwiceLeaves() {
        AppDriver app = AppDriver.home();

        app.activity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(app.activity().isFinishing());
        // The first back leaves the activity running; the second, sent right after, finishes it.
        app.activity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(app.activity().isFinishing());
    }
}
