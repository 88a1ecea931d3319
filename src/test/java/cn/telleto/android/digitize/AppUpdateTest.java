/*
 * Drives the app's update check on a later launch against ContentServer, whose update.php answer
 * comes from static fields on UpdateHandlers that a test sets before start and stopServer resets
 * after. laterStart runs a first launch through the policy and video guide, destroys it, starts a
 * new process and launches again, and updateDialog then polls for the CardDialog the check shows.
 * upgrade taps that dialog's positive button and builds the DictService from the start intent the
 * app recorded, because Robolectric only records started services and doesn't run them. Tests then
 * check notification 17, the recorded activity and service intents, and SettingsStore flags.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.service.DictService;
import cn.telleto.android.digitize.view.CardDialog;

import contentserver.ContentServer;
import contentserver.UpdateHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import welderex.hub.AppVersionInfo;
import welderex.hub.FileManager;
import welderex.hub.SettingsStore;

/**
 * The update check on a later start, against the content server stand-in (update.php answers from
 * UpdateHandlers, the book list price_details.php from ProductHandlers).
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Before
    public void newProcess() {
        // laterStart calls this same method again between its two launches, so each test's first
        // launch and its later launch both begin from newProcess.
        AppDriver.newProcess();
    }

    @After
    public void stopServer() {
        // The fields a test sets on UpdateHandlers are static, so without this reset a version,
        // vlimit or latch from one test would still be in place when the next test starts the
        // server.
        UpdateHandlers.reset();
        ContentServer.stop();
    }

    private static void startServer(String version) {
        // Same as the two-argument form with an empty vlimit. The tests here pass a vlimit only
        // when they need the update to be forced.
        startServer(version, "");
    }

    private static void startServer(String version, String vlimit) {
        // The values are written before start() and stay until stopServer, so every update.php
        // answer during the test uses them.
        UpdateHandlers.version = version;
        UpdateHandlers.vlimit = vlimit;
        ContentServer.start();
    }

    /** The package file update.php names. */
    private static byte[] apk() throws Exception {
        // These are the bytes that the install intent's content URI must yield in
        // newerVersionDownloadsAndAsksToInstall.
        return Files.readAllBytes(ContentServer.dataFile("download/app.apk").toPath());
    }

    /** A first start through the policy dialog, then the later start on which the update check runs. */
    private AppDriver laterStart() {
        AppDriver first = AppDriver.launch();
        first.agreePolicy();
        first.finishVideoGuide();
        // The first activity is taken through pause, stop and destroy before the new process, so
        // the activity running during the check is the one from the second launch.
        first.controller.pause().stop().destroy();
        AppDriver.newProcess();
        AppDriver app = AppDriver.launch();
        // This returns as soon as home is shown. The update dialog may appear later, so callers
        // wait again through updateDialog.
        app.waitUntil(app::homeShown);
        return app;
    }

    private static CardDialog updateDialog(AppDriver app) {
        // Both checks are needed because the latest dialog can be some other dialog, or a
        // CardDialog that has already been dismissed. Polling goes on until a CardDialog is
        // actually showing.
        app.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CardDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CardDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's upgrade button and starts the service the way the system would. */
    private static ServiceController<DictService> upgrade(AppDriver app, CardDialog dialog) {
        dialog.findViewById(R.id.btn_card_dialog_positive).performClick();
        // Idling first lets the work the click posts run, so the dialog has had the chance to
        // close before isShowing is checked.
        app.idle();
        assertFalse(dialog.isShowing());
        // getNextStartedService takes the intent the app asked for off the queue. After checking
        // that it names DictService, the same intent builds the service, runs create, then
        // startCommand with flags 0 and start id 1.
        Intent start = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DictService.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildService(DictService.class, start).create().startCommand(0, 1);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void newerVersionDownloadsAndAsksToInstall() throws Exception {
        // data/update.json holds a version later than the app's
        ContentServer.start();
        AppDriver app = laterStart();

        CardDialog dialog = updateDialog(app);
        String message = ((TextView) dialog.findViewById(R.id.tv_card_dialog_message)).getText().toString();
        // The message is passed as the assertion text so a failure shows what the dialog said. The
        // text must carry both the new version and its release note.
        assertTrue(message, message.contains("1.6.0") && message.contains("更快的查词"));
        assertTrue(SettingsStore.getInstance().isNewVersion());

        upgrade(app, dialog);
        // The download notification, id 17, has to be posted once the service has started.
        assertNotNull(shadowOf(notifications()).getNotification(17));
        Application application = RuntimeEnvironment.getApplication();
        // The install activity only starts after the download finishes off the main thread, so
        // this polls instead of reading the intent at once.
        app.waitUntil(() -> shadowOf(application).peekNextStartedActivity() != null);
        Intent install = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer reads it through the app's file provider, which the intent lets it open
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the URI through the app's own content resolver reads the file the provider
        // serves. Its bytes must equal download/app.apk exactly.
        try (java.io.InputStream in = application.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk(), in.readAllBytes());
        }
    }

    @Test
    public void versionPartsCompareAsNumbers() throws Exception {
        // 1.10.0 is later than the app's 1.5.0, though it sorts before it as text
        startServer("1.10.0");
        AppDriver app = laterStart();

        String message = ((TextView) updateDialog(app).findViewById(R.id.tv_card_dialog_message)).getText().toString();
        assertTrue(message, message.contains("1.10.0"));
        assertTrue(SettingsStore.getInstance().isNewVersion());
    }

    @Test
    public void notificationTapStopsTheDownload() throws Exception {
        // The test only needs 9.9.9 to be later than the app's version so that the dialog appears.
        startServer("9.9.9");
        // The server holds back the package response until this latch opens. That keeps the
        // download from finishing before the notification is tapped.
        CountDownLatch holdPackage = new CountDownLatch(1);
        UpdateHandlers.holdPackage = holdPackage;
        AppDriver app = laterStart();

        ServiceController<DictService> service = upgrade(app, updateDialog(app));
        Notification notification = shadowOf(notifications()).getNotification(17);
        // Sending the content intent acts as a tap on the notification. The app must then ask to
        // stop DictService, which getNextStoppedService shows.
        notification.contentIntent.send();
        app.idle();
        Intent stop = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(DictService.class.getName(), stop.getComponent().getClassName());
        // Destroying the service runs its onDestroy as the system would after the stop. The
        // package is released only after that, so the download ends after its service is gone.
        service.destroy();
        holdPackage.countDown();

        File apk = new File(FileManager.getStorageRoot() + "digitize_update.apk");
        // Ten rounds of idle and a 100 ms sleep, about a second, let the download thread do
        // anything it still would. After that there must be no package file, no notification, no
        // install activity and no stop flag left set.
        for (int i = 0; i < 10; i++) {
            app.idle();
            Thread.sleep(100);
        }
        assertFalse(apk.exists());
        assertNull(shadowOf(notifications()).getNotification(17));
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(SettingsStore.getInstance().isDictStopFlag());
    }

    @Test
    public void updateBelowTheLimitIsForcedEvenWithinADay() throws Exception {
        // A vlimit of 9.0.0 is above the app's version, so the offered update is the one that is
        // forced.
        startServer("9.9.9", "9.0.0");
        AppDriver first = AppDriver.launch();
        first.agreePolicy();
        first.finishVideoGuide();
        // Recording a check time of just now sets up the within-a-day case. The forced dialog must
        // still appear despite it.
        SettingsStore.getInstance().setLastUpdateTime(System.currentTimeMillis());
        first.controller.pause().stop().destroy();
        AppDriver.newProcess();
        AppDriver app = AppDriver.launch();
        app.waitUntil(app::homeShown);

        CardDialog dialog = updateDialog(app);
        // A back press must not dismiss a forced update dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        TextView exit = dialog.findViewById(R.id.btn_card_dialog_negative);
        assertEquals(app.activity().getString(R.string.exit_app), exit.getText().toString());
        // On a forced update the negative button reads exit_app, and tapping it must finish the
        // home activity.
        exit.performClick();
        app.idle();
        assertTrue(app.activity().isFinishing());
    }

    @Test
    public void currentVersionShowsNoDialog() throws Exception {
        // The server answers with the app's own version, so nothing is newer.
        startServer(AppVersionInfo.getVersionName());
        AppDriver app = laterStart();

        // The test first waits until the server has counted a check, then idles for about half a
        // second. That gives a dialog the time it would need to appear.
        app.waitUntil(() -> UpdateHandlers.updateChecks() > 0);
        for (int i = 0; i < 10; i++) {
            app.idle();
            Thread.sleep(50);
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        // An earlier dialog can still be the latest one, so the test fails only on a CardDialog
        // that is showing.
        assertFalse(latest instanceof CardDialog && latest.isShowing());
        assertFalse(SettingsStore.getInstance().isNewVersion());
    }

    @Test
    public void exitAtTheServersCountAsksForFeedbackOrRating() throws Exception {
        // data/update.json's mtimes is 1: the first exit after the update check asks
        startServer(AppVersionInfo.getVersionName());
        AppDriver app = laterStart();
        // Waiting for market times to reach 1 shows that the check's answer has been stored before
        // the back key is sent.
        app.waitUntil(() -> SettingsStore.getInstance().getMarketTimes() == 1);
        // The back key is delivered through onKeyDown as an ACTION_DOWN event, which is the path
        // the activity handles for exit.
        app.activity().onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof cn.telleto.android.digitize.view.SupportMarketDialog && prompt.isShowing());
        // This button on the prompt must open the market URI for the app's package, and the
        // activity must keep running instead of exiting.
        prompt.findViewById(R.id.bt_login_buyed_account).performClick();
        Intent market = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(app.activity().getString(R.string.market_uri_prefix) + app.activity().getPackageName(), market.getDataString());
        assertFalse(app.activity().isFinishing());
    }
}
