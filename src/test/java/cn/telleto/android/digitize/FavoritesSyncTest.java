/*
 * Tests favourites and review-plan sync against ContentServer, using SyncHandlers to read each
 * user's server state back as JSON and to count sync requests. A test signs in by saving an
 * AppAccountInfo through WelderexAppAccountApi, opens the favourites or plan screen from home, and
 * polls with waitUntil until the server or CollectionManager holds the expected folder, plan or
 * progress entry. The plans are built with helpers from FavoritesTest and ReviewPlanTest, and
 * reinstall clears databases and the app's data directory before running Application.onCreate
 * again in a new process. signIn and openFavorites are package-visible.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import cn.soldedor.base.dbentrys.FavoriteInfo;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.telleto.android.digitize.activity.FavoritesActivity;
import cn.telleto.android.digitize.activity.FxPlanActivity;
import cn.telleto.android.digitize.resources.R;

import com.github.mikephil.charting.charts.LineChart;
import com.welderex.account.ui.WelderexLoginActivity;
import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import contentserver.ContentServer;
import contentserver.SyncHandlers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import welderex.hub.CollectionManager;
import welderex.hub.SyncManager;

/** Cloud sync of the favourites with the content server stand-in's folder.php. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesSyncTest {

    /** The user data/folders.json holds folder 7001 (云端生词本) for. */
    private static final String UID = "1001";

    @Before
    public void newProcess() {
        AppDriver.newProcess();
        // SyncHandlers is reset before the server starts, per test. The request counts of 0 and 1
        // asserted below depend on this reset.
        SyncHandlers.reset();
        ContentServer.start();
    }

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    static void signIn(String uid) {
        // Every field comes from the uid: "1001" gives auth "auth-1001" and username "user1001".
        // Saving the info directly signs the user in without going through a login screen.
        AppAccountInfo info = new AppAccountInfo();
        info.setUid(uid);
        info.setAuth("auth-" + uid);
        info.setUsername("user" + uid);
        WelderexAppAccountApi.Companion.saveUserInfo(info);
    }

    static ActivityController<FavoritesActivity> openFavorites(AppDriver app) {
        // The click only records an intent for FavoritesActivity. After checking its target, the
        // test builds the activity from that intent, and setup() runs it through create, start and
        // resume.
        app.find(R.id.rl_collection).performClick();
        Intent intent = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FavoritesActivity.class, intent).setup();
    }

    @Test
    public void folderMadeOnDeviceReachesServerAndServerFolderAppears() throws Exception {
        AppDriver app = AppDriver.home();
        signIn(UID);
        app.idle();
        ActivityController<FavoritesActivity> favorites = openFavorites(app);
        // opening syncs: the folder held on the server comes down
        app.waitUntil(() -> CollectionManager.getInstance().getFavorite(1, 7001) != null);
        assertEquals("云端生词本", CollectionManager.getInstance().getFavorite(1, 7001).name);

        // btn_add_scb opens the dialog that asks for the new folder's name.
        AppDriver.findShown(favorites.get().getWindow().getDecorView(), R.id.btn_add_scb).performClick();
        app.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_card_group_name)).setText("手机上的本");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();

        // closing syncs: the new folder reaches the server
        favorites.pause().stop().destroy();
        app.waitUntil(() -> serverFolderNamed("手机上的本"));
    }

    private static boolean serverFolderNamed(String name) {
        try {
            // The keys of the scb object are folder ids. Each folder's if_name ends with "|"
            // followed by the folder name, so a suffix match finds a name whatever comes before
            // the bar.
            JSONObject scb = SyncHandlers.folders(UID).optJSONObject("scb");
            for (java.util.Iterator<String> fids = scb.keys(); fids.hasNext(); ) {
                if (scb.getJSONObject(fids.next()).optString("if_name").endsWith("|" + name)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // The JSON exception is wrapped so this method can serve as a plain boolean condition
            // inside a waitUntil lambda.
            throw new RuntimeException(e);
        }
    }

    /** A second install: the app's files and settings are gone and a new process starts the application. */
    private static void reinstall() throws Exception {
        android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
        // The databases are reset before their files are deleted. The walk is sorted in reverse so
        // each directory's contents are deleted before the directory itself, which lets each
        // directory delete succeed.
        welderex.hub.DatabaseTool.resetDatabases();
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(application.getDataDir().toPath())) {
            files.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(java.io.File::delete);
        }
        // Context state is reset and a new process started before onCreate, so the application
        // starts as it would on a fresh install.
        org.robolectric.shadows.ShadowContextImpl.reset();
        AppDriver.newProcess();
        application.onCreate();
    }

    @Test
    public void planMadeInTheAppReachesServerAndComesBackOnASecondInstall() throws Exception {
        AppDriver app = AppDriver.home();
        signIn("1002");
        app.idle();
        // Two words are starred first so the plan made from "中国" has a favourite to hold. rightBtn
        // on the plan screen starts the plan sync.
        FavoritesTest.starAll(app.activity(), "6000001", "5000001");
        FxPlanActivity plan = (FxPlanActivity) ReviewPlanTest.makePlan(app, "中国").get();
        plan.rightBtn.performClick();
        // the server holds the plan, and the app has its answer (the sync's loading dialog is gone)
        app.waitUntil(() -> serverPlanHolds("1002", "6000001") && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // After the reinstall the local plan is gone. A plan word count of 1 after opening the
        // plan can only come from the server's copy.
        reinstall();
        app = AppDriver.home();
        signIn("1002");
        app.idle();
        ReviewPlanTest.openPlan(app);
        app.waitUntil(() -> CollectionManager.getInstance().getPlanWordCount() == 1);
    }

    /** User 1002's plan of 中文 and 一, both answered known in one review; back on the plan screen. */
    private static ActivityController<? extends android.app.Activity> planReviewedBy1002(AppDriver app) {
        // Both review answers are marked known, so the plan's progress for today holds two
        // reviewed words before any sync.
        signIn("1002");
        app.idle();
        FavoritesTest.starAll(app.activity(), "6000002", "5000001");
        ActivityController<? extends android.app.Activity> plan = ReviewPlanTest.makePlan(app, "中文", "一");
        android.app.Activity review = ReviewPlanTest.startReview(plan).get();
        ReviewPlanTest.answer(review, true);
        ReviewPlanTest.answer(review, true);
        ReviewPlanTest.results(review);
        ReviewPlanTest.back(plan);
        return plan;
    }

    @Test
    public void reviewChartKeepsTodaysCountAfterAPlanSync() {
        AppDriver app = AppDriver.home();
        ActivityController<? extends android.app.Activity> plan = planReviewedBy1002(app);
        // the sync brings the day's progress back from the server
        ((FxPlanActivity) plan.get()).rightBtn.performClick();
        app.waitUntil(() -> serverProgressHolds("1002", "6000002") && !ShadowDialog.getLatestDialog().isShowing());

        plan.get().findViewById(R.id.start_word_plan_review).performClick();
        android.app.Activity results = ReviewPlanTest.follow(plan).get();
        // In the chart's first data set, x index 3 is today. A y of 2 is the two answers from
        // planReviewedBy1002, which must survive the progress the sync brings down.
        LineChart chart = results.findViewById(R.id.review_line_chart);
        // four days, today last
        assertEquals(2f, chart.getLineData().getDataSetByIndex(0).getEntryForXIndex(3).getY(), 0f);
        // This one day is the day of the review done in planReviewedBy1002.
        assertEquals("已坚持复习1天", ReviewPlanTest.text(results, R.id.review_days_info));
        // off the event bus, so that the next test's login event does not sync this plan
        plan.destroy();
    }

    @Test
    public void reviewDoneBeforeAFavouritesSyncReachesTheServerWithThePlan() throws Exception {
        AppDriver app = AppDriver.home();
        ActivityController<? extends android.app.Activity> plan = planReviewedBy1002(app);
        // the favourites sync, which carries no review progress
        int requests = SyncHandlers.syncRequests();
        openFavorites(app);
        app.waitUntil(() -> SyncHandlers.syncRequests() > requests && !ShadowDialog.getLatestDialog().isShowing());

        ((FxPlanActivity) plan.get()).rightBtn.performClick();
        app.waitUntil(() -> serverProgressHolds("1002", "6000002"));
        plan.destroy();
    }

    @Test
    public void planScreenClosedBeforeItsSyncAnswers() throws Exception {
        AppDriver app = AppDriver.home();
        signIn(UID);
        app.idle();
        ActivityController<? extends android.app.Activity> plan = ReviewPlanTest.openPlan(app);
        int requests = SyncHandlers.syncRequests();
        ((FxPlanActivity) plan.get()).rightBtn.performClick();
        // The plan screen is destroyed right after the sync tap. Its answer arrives after that,
        // and the idle rounds that follow give it about half a second to be handled. The test
        // passes as long as nothing throws meanwhile.
        plan.pause().stop().destroy();
        app.waitUntil(() -> SyncHandlers.syncRequests() > requests);
        for (int i = 0; i < 10; i++) {
            app.idle();
            Thread.sleep(50);
        }
    }

    private static boolean serverProgressHolds(String uid, String uwid) {
        try {
            // Progress lives under fx_progress, key "50005", as an object keyed by uwid. A missing
            // level gives false, so the waitUntil keeps polling.
            JSONObject progress = SyncHandlers.folders(uid).optJSONObject("fx_progress");
            return progress != null && progress.optJSONObject("50005") != null && progress.getJSONObject("50005").has(uwid);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean serverPlanHolds(String uid, String uwid) {
        try {
            // The plan lives the same way under fx, key "50003". Each word it holds is present as
            // a uwid key.
            JSONObject fx = SyncHandlers.folders(uid).optJSONObject("fx");
            return fx != null && fx.optJSONObject("50003") != null && fx.getJSONObject("50003").has(uwid);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void signedOutPlanSyncIsRefusedAndAsksForLogin() {
        AppDriver app = AppDriver.home();
        // No one has signed in, so the plan screen opened here belongs to a signed-out user.
        app.find(R.id.rl_fx_plan).performClick();
        Intent intent = shadowOf(app.activity()).getNextStartedActivity();
        ActivityController<FxPlanActivity> plan = Robolectric.buildActivity(FxPlanActivity.class, intent).setup();
        app.idle();
        plan.get().rightBtn.performClick();
        // For a signed-out user, the sync button must start the login activity and send no sync.
        Intent login = shadowOf(plan.get()).getNextStartedActivity();
        assertEquals(WelderexLoginActivity.class.getName(), login.getComponent().getClassName());

        // The array lets the anonymous callback record its result. It starts as "not called", so
        // the null expected after idle can only come from OnError being called with a null
        // message, not from no callback at all.
        final String[] error = {"not called"};
        SyncManager.getInstance().sync(1, new BusinessCallback3() {
            @Override
            public void OnSuccess(Object data) {
                error[0] = "synced";
            }

            @Override
            public void OnError(String message) {
                error[0] = message;
            }

            @Override
            public void OnNoNetErr() {
                error[0] = "no network";
            }
        });
        app.idle();
        assertNull(error[0]);
        plan.pause().stop().destroy();
        app.idle();
        // Checked after both the screen's sync attempt and the direct SyncManager call: neither
        // may reach the server.
        assertEquals(0, SyncHandlers.syncRequests());
    }

    @Test
    public void networkBackSyncsFavourites() {
        AppDriver app = AppDriver.home();
        signIn(UID);
        app.idle();
        // Signing in alone must not start a sync.
        assertEquals(0, SyncHandlers.syncRequests());
        // The connectivity broadcast alone must trigger exactly one sync. It brings folder 7001
        // down and leaves the request count at 1.
        app.activity().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.waitUntil(() -> CollectionManager.getInstance().getFavorite(1, 7001) != null);
        assertEquals(1, SyncHandlers.syncRequests());
    }
}
