/*
 * Tests the review-plan screens by starting each activity itself from the intent the previous
 * screen recorded. start builds and sets up an activity from its intent. follow stops the current
 * screen and starts the one it launched, and back resumes a stopped controller once the screen
 * above it has finished. makePlan, startReview, answer and results are built on these three. With
 * them, tests star favourites through FavoritesTest, make a plan, answer cards one by one, and
 * read counts on the plan, results and familiarity-level screens. Because follow and startReview
 * stop the plan screen, tests call back on its controller before they read its counts again.
 */
package cn.telleto.android.digitize;

import static cn.telleto.android.digitize.AppDriver.all;
import static cn.telleto.android.digitize.AppDriver.texts;
import static cn.telleto.android.digitize.FavoritesTest.decor;
import static cn.telleto.android.digitize.FavoritesTest.idle;
import static cn.telleto.android.digitize.FavoritesTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.resources.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Review plan, review session, results and familiarity lists. */
@RunWith(RobolectricTestRunner.class)
public class ReviewPlanTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    static org.robolectric.android.controller.ActivityController<? extends Activity> start(Intent intent) {
        try {
            // The class is resolved from the intent's component name, so the target activity need
            // not be imported here; asSubclass throws ClassCastException if the class is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            org.robolectric.android.controller.ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
            // settle runs the screen's pending work, so its views are filled in by the time the
            // controller is returned.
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
        // Fails with the source screen in the message when the click started nothing.
        assertNotNull("nothing started from " + from.get(), next);
        // Pausing and then stopping the source mirrors a screen going to the background when
        // another opens on top of it.
        from.pause().stop();
        return start(next);
    }

    /** Back on the screen after the one above it closed. */
    static void back(org.robolectric.android.controller.ActivityController<? extends Activity> to) {
        // Restart followed by resume is the lifecycle a stopped screen goes through when it comes
        // back to the front; settle then lets it refresh its views.
        to.restart().resume();
        settle(to.get());
    }

    static org.robolectric.android.controller.ActivityController<? extends Activity> openPlan(AppDriver app) {
        app.find(R.id.rl_fx_plan).performClick();
        // rl_fx_plan on home starts the plan screen with a plain startActivity, so the intent is
        // taken from the home activity.
        Intent next = shadowOf(app.activity()).getNextStartedActivity();
        return start(next);
    }

    static View wordRow(Activity screen, int rowId, int wordId, String word) {
        // Finds, in the whole window, the row with rowId whose wordId view shows word.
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
            // Each tap picks one word; idle after each tap lets the counter update before the next
            // one.
            wordRow(make, R.id.plan_item_layout, R.id.tv_word, word).performClick();
            idle();
        }
        // The counter must equal the number of words picked; for two words it reads "2".
        assertEquals(String.valueOf(words.length), text(make, R.id.num_right_text));
        // The right toolbar button saves the plan and finishes the make screen, after which the
        // plan screen is brought back.
        make.findViewById(R.id.base_activity_right_btn_text).performClick();
        assertTrue(make.isFinishing());
        back(plan);
        return plan;
    }

    /** Reads the number a level's view shows. */
    static String levelCount(Activity screen, int levelViewId) {
        // Each level view holds its own familiarNumTextView, so the lookup is scoped to that
        // level's view.
        return ((TextView) screen.findViewById(levelViewId).findViewById(R.id.familiarNumTextView)).getText().toString();
    }

    /** Starts the review from the plan screen. */
    static org.robolectric.android.controller.ActivityController<? extends Activity> startReview(
            org.robolectric.android.controller.ActivityController<? extends Activity> plan) {
        plan.get().findViewById(R.id.start_word_plan_review).performClick();
        // The plan starts the review for a result, so the intent is read from the for-result
        // record and not from getNextStartedActivity.
        Intent next = shadowOf(plan.get()).getNextStartedActivityForResult().intent;
        plan.pause().stop();
        return start(next);
    }

    /** Answers the current card and goes on past its detail page. */
    static void answer(Activity review, boolean known) {
        // Answering reveals continueView, which must be visible before it is tapped to move to the
        // next card.
        review.findViewById(known ? R.id.btn_known : R.id.btn_unknown).performClick();
        settle(review);
        assertEquals(View.VISIBLE, review.findViewById(R.id.continueView).getVisibility());
        review.findViewById(R.id.continueView).performClick();
        settle(review);
    }

    /** The card page the review's WebView gets from the app's WebViewClient. */
    static String card(Activity review) {
        android.webkit.WebView page = review.findViewById(R.id.px_webview);
        try {
            // Asks the review's WebViewClient for the card page and decodes the bytes as UTF-8, so
            // the test reads the card the app generated without any network.
            return new String(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, "http://localhost/word_detail.php")
                    .getData().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static Activity results(Activity review) {
        // After the last card the review finishes itself and starts the results screen; the helper
        // starts that screen from the recorded intent.
        assertTrue(review.isFinishing());
        Activity results = start(shadowOf(review).getNextStartedActivity()).get();
        settle(results);
        return results;
    }

    @Test
    public void planIsMadeFromFavouritesAndShown() {
        AppDriver app = AppDriver.home();
        // Stars three entries by uwid, which puts them in favourites for the make screen to offer.
        FavoritesTest.starAll(app.activity(), "6000001", "5000001", "6000002");
        org.robolectric.android.controller.ActivityController<? extends Activity> plan = makePlan(app, "中文", "一");
        assertEquals("2", text(plan.get(), R.id.numberOfWordsInPlan));
        assertEquals("开始复习（2）", text(plan.get(), R.id.start_word_plan_review));
        // nothing reviewed yet
        assertEquals("0", levelCount(plan.get(), R.id.planFamiliarView1));

        plan.get().findViewById(R.id.numberOfWordsInPlan).performClick();
        Activity show = follow(plan).get();
        // By default 一 is listed before 中文.
        assertEquals(java.util.Arrays.asList("一", "中文"), texts(decor(show), R.id.tv_word));

        // sorted Z to A, a section per letter
        show.findViewById(R.id.im_plan_sort).performClick();
        android.widget.ListView sorts = (android.widget.ListView) AppDriver.latestPopup().getContentView();
        sorts.performItemClick(sorts, 4, 4);
        settle(show);
        // Under Z-to-A sorting, 中文 falls under Z and 一 under Y, which gives two section titles in
        // that order.
        assertEquals(java.util.Arrays.asList("Z", "Y"), texts(decor(show), R.id.collection_title));
        assertEquals(java.util.Arrays.asList("中文", "一"), texts(decor(show), R.id.tv_word));

        // classified: no word is familiar before a review
        show.findViewById(R.id.im_favorite_selection).performClick();
        android.widget.ListView classes = (android.widget.ListView) AppDriver.latestPopup().getContentView();
        // Classification item 1 lists no words before any review; item 0 lists both words again.
        classes.performItemClick(classes, 1, 1);
        settle(show);
        assertEquals(0, texts(decor(show), R.id.tv_word).size());
        classes.performItemClick(classes, 0, 0);
        settle(show);
        assertEquals(2, texts(decor(show), R.id.tv_word).size());

        // searched
        show.findViewById(R.id.im_plan_search).performClick();
        ((android.widget.EditText) show.findViewById(R.id.et_collection_search)).setText("yi");
        settle(show);
        assertEquals(java.util.Arrays.asList("一"), texts(decor(show), R.id.tv_word));
    }

    @Test
    public void planEditedWhileSearchingShowsTheSavedPlanAfterTheSearch() {
        AppDriver app = AppDriver.home();
        FavoritesTest.starAll(app.activity(), "6000001", "5000001", "6000002");
        org.robolectric.android.controller.ActivityController<? extends Activity> plan = makePlan(app, "中文", "一");
        plan.get().findViewById(R.id.numberOfWordsInPlan).performClick();
        Activity show = follow(plan).get();
        // findShown picks the search button that is actually on screen, in case the layout holds
        // more than one view with that id.
        AppDriver.findShown(decor(show), R.id.im_plan_search).performClick();
        // Edit, take 一 out, Done: back on the plan, still searching
        show.findViewById(R.id.base_activity_right_btn_text).performClick();
        settle(show);
        wordRow(show, R.id.plan_item_layout, R.id.tv_word, "一").performClick();
        show.findViewById(R.id.base_activity_right_btn_text).performClick();
        settle(show);
        // Tapping search again ends the search; the list must then show the saved plan, without 一,
        // and not the list as it was before the edit.
        AppDriver.findShown(decor(show), R.id.im_plan_search).performClick();
        settle(show);
        assertEquals(java.util.Arrays.asList("中文"), texts(decor(show), R.id.tv_word));
    }

    @Test
    public void emptyFolderPickedAfterAFullOneAddsNothing() {
        AppDriver app = AppDriver.home();
        FavoritesTest.starAll(app.activity(), "6000001", "5000001", "6000002");
        // The first add button on the favourites screen creates a folder, which enterName calls
        // 旅行; the folder stays empty.
        all(decor(FavoritesTest.openFavorites(app)), R.id.btn_add_scb).get(0).performClick();
        idle();
        FavoritesTest.enterName("旅行");
        org.robolectric.android.controller.ActivityController<? extends Activity> plan = openPlan(app);
        plan.get().findViewById(R.id.create_new_plan).performClick();
        Activity make = follow(plan).get();
        assertEquals(3, texts(decor(make), R.id.tv_word).size());
        make.findViewById(R.id.im_favorite_selection).performClick();
        android.widget.ListView folders = (android.widget.ListView) AppDriver.latestPopup().getContentView();
        // The popup position of the empty folder is found by its label, so the test does not
        // depend on where the folder sits in the list.
        int empty = java.util.stream.IntStream.range(0, folders.getCount())
                .filter(i -> "旅行".equals(folders.getItemAtPosition(i))).findFirst().getAsInt();
        folders.performItemClick(folders, empty, empty);
        settle(make);
        assertEquals(0, texts(decor(make), R.id.tv_word).size());
        // Add-all with the empty folder selected must add nothing; the counter stays "0" even
        // though 3 favourites exist.
        make.findViewById(R.id.plan_add_all_img).performClick();
        assertEquals("0", text(make, R.id.num_right_text));
    }

    @Test
    public void reviewSessionUpdatesFamiliarityAndSharesThePng() {
        AppDriver app = AppDriver.home();
        FavoritesTest.starAll(app.activity(), "6000001", "5000001", "6000002");
        Activity review = startReview(makePlan(app, "中文", "一")).get();
        assertEquals("复习 0/2", text(review, R.id.base_activity_left_title));
        // the card holds its word's entry
        String fore = card(review);
        // The card embeds its word's entry as a JavaScript object, and the first card holds 中文.
        assertTrue(fore, fore.contains("var entry = {") && fore.contains("\"word\":\"中文\""));
        // and the cards' shared script and style, which the app serves
        android.webkit.WebView page = review.findViewById(R.id.px_webview);
        for (String asset : new String[] {"js/review.js", "css/review.css"}) {
            assertTrue(asset, fore.contains(asset));
            // Every shared asset the card refers to must also be served by the app's
            // WebViewClient.
            assertTrue(asset, shadowOf(page).getWebViewClient().shouldInterceptRequest(page, "http://localhost/" + asset) != null);
        }
        // a card not known comes back after the others
        answer(review, false);
        // An unknown answer does not move the count, and the card is asked again after the others;
        // a known answer then brings it to 1/2.
        assertEquals("复习 0/2", text(review, R.id.base_activity_left_title));
        answer(review, true);
        assertEquals("复习 1/2", text(review, R.id.base_activity_left_title));
        // the detail card's link opens the word's entry (the page calls the telleto bridge)
        review.findViewById(R.id.btn_known).performClick();
        settle(review);
        android.webkit.WebView card = review.findViewById(R.id.px_webview);
        // The page's script reaches the app through the interface registered as telleto; the test
        // calls reviewJumpToDetail on it directly, with the JSON a card link would pass.
        Object bridge = shadowOf(card).getJavascriptInterface("telleto");
        ((cn.telleto.android.digitize.webviewutils.DictWordDetailWebView) bridge).reviewJumpToDetail("{\"uwid\":\"5000001\"}");
        settle(review);
        Intent detail = shadowOf(review).getNextStartedActivity();
        // The detail screen is opened in review mode for the uwid given in the JSON.
        assertEquals("detail_type_review", detail.getStringExtra("detail_type"));
        assertEquals("5000001", detail.getStringExtra("uwid"));
        review.findViewById(R.id.continueView).performClick();
        settle(review);

        Activity results = results(review);
        assertEquals("今天复习了2个词语，掌握了0个", text(results, R.id.review_today_info));
        assertEquals("已坚持复习1天", text(results, R.id.review_days_info));
        // Both reviewed words are now counted in the second familiarity level.
        assertEquals("2", levelCount(results, R.id.planFamiliarView2));

        results.findViewById(R.id.review_share_info).performClick();
        Intent chooser = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share opens a chooser that wraps an ACTION_SEND of a PNG given as a content URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        android.net.Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", png.getScheme());
        assertTrue(png.getPath().endsWith(".png"));
    }

    @Test
    public void everyCardKnownThenEachLevelListsItsWords() {
        AppDriver app = AppDriver.home();
        FavoritesTest.starAll(app.activity(), "6000001", "5000001", "6000002");
        org.robolectric.android.controller.ActivityController<? extends Activity> plan = makePlan(app, "中文", "一", "中国");
        Activity review = startReview(plan).get();
        answer(review, true);
        answer(review, true);
        // Three known answers finish all three cards, so the title reads 3/3.
        answer(review, true);
        assertEquals("复习 3/3", text(review, R.id.base_activity_left_title));
        Activity results = results(review);
        assertEquals("今天复习了3个词语，掌握了0个", text(results, R.id.review_today_info));

        back(plan);
        assertEquals("0", levelCount(plan.get(), R.id.planFamiliarView1));
        // All three words moved from level 1 to level 2.
        assertEquals("3", levelCount(plan.get(), R.id.planFamiliarView2));
        // nothing due any more: the button leads to the day's results
        assertEquals("今日复习", text(plan.get(), R.id.start_word_plan_review));

        plan.get().findViewById(R.id.planFamiliarView2).performClick();
        Activity level = follow(plan).get();
        assertEquals(3, texts(decor(level), R.id.collection_edit_key).size());
        // The level screen lists each of its words once with its box checked, in no fixed order,
        // so containsAll is used.
        assertTrue(texts(decor(level), R.id.collection_edit_key).containsAll(java.util.Arrays.asList("中文", "一", "中国")));
        for (View box : all(decor(level), R.id.check_box)) {
            assertTrue(((android.widget.CompoundButton) box).isChecked());
        }
        // taking 一 out of the level puts it back to the first level
        View row = FavoritesTest.row(decor(level), R.id.edit_layout, R.id.collection_edit_key, "一");
        // Tapping the row unchecks its box, and leaving the screen saves the change, which moves 一
        // back from level 2 to level 1.
        row.performClick();
        assertFalse(((android.widget.CompoundButton) row.findViewById(R.id.check_box)).isChecked());
        level.finish();
        back(plan);
        assertEquals("1", levelCount(plan.get(), R.id.planFamiliarView1));
        assertEquals("2", levelCount(plan.get(), R.id.planFamiliarView2));
    }

    @Test
    public void levelListKeepsEachRowsWordThroughScrolling() {
        AppDriver app = AppDriver.home();
        // 5000001 to 5000015 without 5000004 is 14 uwids, which is why the loop below runs 14
        // times and level 2 ends at "14".
        FavoritesTest.starAll(app.activity(), java.util.stream.IntStream.rangeClosed(5000001, 5000015)
                .filter(uwid -> uwid != 5000004).mapToObj(String::valueOf).toArray(String[]::new));
        org.robolectric.android.controller.ActivityController<? extends Activity> plan = openPlan(app);
        plan.get().findViewById(R.id.create_new_plan).performClick();
        Activity make = follow(plan).get();
        make.findViewById(R.id.plan_add_all_img).performClick();
        make.findViewById(R.id.base_activity_right_btn_text).performClick();
        back(plan);
        Activity review = startReview(plan).get();
        for (int i = 0; i < 14; i++) {
            review.findViewById(R.id.btn_known).performClick();
            // idle is used here instead of answer's settle-and-check steps, so the 14 cards go
            // quickly.
            idle();
            review.findViewById(R.id.continueView).performClick();
            idle();
        }
        back(plan);
        assertEquals("14", levelCount(plan.get(), R.id.planFamiliarView2));

        plan.get().findViewById(R.id.planFamiliarView2).performClick();
        Activity level = follow(plan).get();
        List<String> shown = texts(decor(level), R.id.collection_edit_key);
        RecyclerView list = level.findViewById(R.id.activtiy_list);
        // Scrolling by 10000 pixels goes well past the end of the list, and layout then binds the
        // rows that come into view.
        list.scrollBy(0, 10000);
        FavoritesTest.layout(decor(level));
        // the rows below show their own words; a tap on the last takes its word out of the level
        List<String> below = texts(decor(level), R.id.collection_edit_key);
        // The first word shown before the scroll must not appear below it, so recycled rows must
        // not keep stale words.
        assertFalse(below.contains(shown.get(0)));
        String last = below.get(below.size() - 1);
        FavoritesTest.row(decor(level), R.id.edit_layout, R.id.collection_edit_key, last).performClick();
        // After the tap on the last row, scrolling back must show exactly the first rows as
        // before, so the tap changed only that row.
        list.scrollBy(0, -10000);
        FavoritesTest.layout(decor(level));
        assertEquals(shown, texts(decor(level), R.id.collection_edit_key));
        level.finish();
        back(plan);
        plan.get().findViewById(R.id.planFamiliarView1).performClick();
        // Only the word taken out of level 2 is now listed in level 1.
        assertEquals(java.util.Arrays.asList(last), texts(decor(follow(plan).get()), R.id.collection_edit_key));
    }

    @Test
    public void planWithNoWords() {
        AppDriver app = AppDriver.home();
        org.robolectric.android.controller.ActivityController<? extends Activity> plan = openPlan(app);
        // A fresh process has no favourites, so the plan screen shows its no-words view.
        assertEquals(View.VISIBLE, plan.get().findViewById(R.id.no_word_ready_plan_view).getVisibility());
        plan.get().findViewById(R.id.create_new_plan).performClick();
        Activity make = follow(plan).get();
        assertEquals(0, all(decor(make), R.id.plan_item_layout).size());
        // Saving an empty plan still finishes the make screen, but the plan screen keeps its
        // no-words view and hides word_plan_view.
        make.findViewById(R.id.base_activity_right_btn_text).performClick();
        assertTrue(make.isFinishing());
        back(plan);
        assertEquals(View.VISIBLE, plan.get().findViewById(R.id.no_word_ready_plan_view).getVisibility());
        assertEquals(View.GONE, plan.get().findViewById(R.id.word_plan_view).getVisibility());
    }
}
