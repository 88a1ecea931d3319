package cn.telleto.android.digitize;

import static cn.telleto.android.digitize.FavoritesTest.all;
import static cn.telleto.android.digitize.FavoritesTest.decor;
import static cn.telleto.android.digitize.FavoritesTest.idle;
import static cn.telleto.android.digitize.FavoritesTest.settle;
import static cn.telleto.android.digitize.FavoritesTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.telleto.android.digitize.activity.FxPlanActivity;
import cn.telleto.android.digitize.resources.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Review plan, review session, results and familiarity lists. */
@RunWith(RobolectricTestRunner.class)
public class ReviewPlanTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    static org.robolectric.android.controller.ActivityController<? extends Activity> start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            org.robolectric.android.controller.ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
            settle(started.get());
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts what the screen started last; the screen goes to the background meanwhile. */
    static org.robolectric.android.controller.ActivityController<? extends Activity> follow(
            org.robolectric.android.controller.ActivityController<? extends Activity> from) {
        Intent next = shadowOf(from.get()).getNextStartedActivity();
        assertNotNull("nothing started from " + from.get(), next);
        from.pause().stop();
        return start(next);
    }

    /** Back on the screen after the one above it closed. */
    static void back(org.robolectric.android.controller.ActivityController<? extends Activity> to) {
        to.restart().resume();
        settle(to.get());
    }

    static org.robolectric.android.controller.ActivityController<? extends Activity> openPlan(AppDriver app) {
        app.find(R.id.rl_fx_plan).performClick();
        Intent next = shadowOf(app.activity()).getNextStartedActivity();
        return start(next);
    }

    static View wordRow(Activity screen, int rowId, int wordId, String word) {
        return FavoritesTest.row(decor(screen), rowId, wordId, word);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A plan made of the words picked in the make screen. */
    static org.robolectric.android.controller.ActivityController<? extends Activity> makePlan(AppDriver app, String... words) {
        org.robolectric.android.controller.ActivityController<? extends Activity> plan = openPlan(app);
        plan.get().findViewById(R.id.create_new_plan).performClick();
        Activity make = follow(plan).get();
        for (String word : words) {
            wordRow(make, R.id.plan_item_layout, R.id.tv_word, word).performClick();
            idle();
        }
        assertEquals(String.valueOf(words.length), text(make, R.id.num_right_text));
        make.findViewById(R.id.base_activity_right_btn_text).performClick();
        assertTrue(make.isFinishing());
        back(plan);
        return plan;
    }

    @Test
    public void reviewSessionRunsThroughTheCards() throws Exception {
        AppDriver app = AppDriver.home();
        FavoritesTest.starAll(app.activity(), "6000001", "5000001", "6000002");
        org.robolectric.android.controller.ActivityController<? extends Activity> plan = makePlan(app, "中文", "一");
        plan.get().findViewById(R.id.start_word_plan_review).performClick();
        Intent next = shadowOf(plan.get()).getNextStartedActivityForResult().intent;
        plan.pause().stop();
        Activity review = start(next).get();
        StartScreen.show(review, "review");
        review.findViewById(R.id.btn_unknown).performClick();
        settle(review);
        review.findViewById(R.id.continueView).performClick();
        settle(review);
        review.findViewById(R.id.btn_known).performClick();
        settle(review);
        review.findViewById(R.id.continueView).performClick();
        settle(review);
        review.findViewById(R.id.btn_known).performClick();
        settle(review);
        review.findViewById(R.id.continueView).performClick();
        settle(review);
        assertTrue(review.isFinishing());
        Activity results = start(shadowOf(review).getNextStartedActivity()).get();
        for (int i = 0; i < 5; i++) settle(results);
        StartScreen.show(results, "results");
        results.findViewById(R.id.review_share_info).performClick();
        Intent share = shadowOf(results).getNextStartedActivity();
        System.out.println("SHARE " + share + " " + share.getExtras());
        java.io.File dir = new java.io.File(welderex.hub.FileManager.getPictureDir());
        System.out.println("PICS " + dir + " " + java.util.Arrays.toString(dir.list()) + " view " + results.findViewById(R.id.review_share_view).getWidth()+"x"+results.findViewById(R.id.review_share_view).getHeight());
    }

    @Test
    public void planIsMadeFromFavourites() throws Exception {
        AppDriver app = AppDriver.home();
        FavoritesTest.starAll(app.activity(), "6000001", "5000001", "6000002");
        org.robolectric.android.controller.ActivityController<? extends Activity> plan = makePlan(app, "中文", "一");
        plan.get().findViewById(R.id.numberOfWordsInPlan).performClick();
        Activity show = follow(plan).get();
        StartScreen.show(show, "show");
        back(plan);
        plan.get().findViewById(R.id.planFamiliarView1).performClick();
        Activity level = follow(plan).get();
        StartScreen.show(level, "level");
    }
}
