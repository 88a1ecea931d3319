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

import com.sun.net.httpserver.HttpServer;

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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import welderex.hub.AppConfig;
import welderex.hub.AppVersionUtils2;
import welderex.hub.FileManager;
import welderex.hub.SettingsStore;

/**
 * The update check on a later start, against a small server on 127.0.0.1 that answers the book list
 * (price_details.php), update.php and the package file.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private static final byte[] APK = "a small package standing for the new version".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private String updateAnswer;
    private final AtomicInteger updateChecks = new AtomicInteger();
    /** When set, the package is sent in two halves with this wait between them. */
    private CountDownLatch holdPackage;

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    @After
    public void stopServer() {
        System.clearProperty(AppConfig.PROP_SERVER);
        if (holdPackage != null) {
            holdPackage.countDown();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    private void startServer(String version) throws Exception {
        startServer(version, "");
    }

    private void startServer(String version, String vlimit) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            exchange.getRequestBody().readAllBytes();
            byte[] body;
            if (path.equals("/pay/price_details.php")) {
                body = "{\"state\":1}".getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/datacenter/update.php")) {
                updateChecks.incrementAndGet();
                body = updateAnswer.getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/datacenter/download/app.apk")) {
                exchange.sendResponseHeaders(200, APK.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(APK, 0, APK.length / 2);
                    out.flush();
                    if (holdPackage != null) {
                        try {
                            holdPackage.await(20, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    out.write(APK, APK.length / 2, APK.length - APK.length / 2);
                } catch (java.io.IOException closedByApp) {
                    // the app stopped the download
                }
                return;
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(AppConfig.PROP_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
        updateAnswer = "{\"state\":1,\"msg\":\"\",\"app\":{\"version\":\"" + version + "\","
                + "\"durl\":\"https://datacenter.dictapp.example/download/app.apk\",\"ac\":[\"更快的查词\"],\"vlimit\":\"" + vlimit + "\"}}";
    }

    /** A first start through the policy dialog, then the later start on which the update check runs. */
    private AppDriver laterStart() {
        AppDriver first = AppDriver.launch();
        first.agreePolicy();
        first.waitUntil(() -> first.find(AppDriver.GUIDE_START) != null);
        first.controller.pause().stop().destroy();
        AppDriver.newProcess();
        AppDriver app = AppDriver.launch();
        app.waitUntil(app::homeShown);
        return app;
    }

    private static CardDialog updateDialog(AppDriver app) {
        app.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CardDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CardDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's upgrade button and starts the service the way the system would. */
    private static ServiceController<DictService> upgrade(AppDriver app, CardDialog dialog) {
        dialog.findViewById(R.id.btn_card_dialog_positive).performClick();
        app.idle();
        assertFalse(dialog.isShowing());
        Intent start = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DictService.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildService(DictService.class, start).create().startCommand(0, 1);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void newerVersionDownloadsAndAsksToInstall() throws Exception {
        startServer("9.9.9");
        AppDriver app = laterStart();

        CardDialog dialog = updateDialog(app);
        String message = ((TextView) dialog.findViewById(R.id.tv_card_dialog_message)).getText().toString();
        assertTrue(message, message.contains("9.9.9") && message.contains("更快的查词"));
        assertTrue(SettingsStore.getInstance().isNewVersion());

        upgrade(app, dialog);
        assertNotNull(shadowOf(notifications()).getNotification(17));
        Application application = RuntimeEnvironment.getApplication();
        app.waitUntil(() -> shadowOf(application).peekNextStartedActivity() != null);
        Intent install = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void notificationTapStopsTheDownload() throws Exception {
        startServer("9.9.9");
        holdPackage = new CountDownLatch(1);
        AppDriver app = laterStart();

        ServiceController<DictService> service = upgrade(app, updateDialog(app));
        Notification notification = shadowOf(notifications()).getNotification(17);
        notification.contentIntent.send();
        app.idle();
        Intent stop = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(DictService.class.getName(), stop.getComponent().getClassName());
        service.destroy();
        holdPackage.countDown();

        File apk = new File(FileManager.getStorageRoot() + "digitize_update.apk");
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
        startServer("9.9.9", "9.0.0");
        AppDriver first = AppDriver.launch();
        first.agreePolicy();
        first.waitUntil(() -> first.find(AppDriver.GUIDE_START) != null);
        SettingsStore.getInstance().setLastUpdateTime(System.currentTimeMillis());
        first.controller.pause().stop().destroy();
        AppDriver.newProcess();
        AppDriver app = AppDriver.launch();
        app.waitUntil(app::homeShown);

        CardDialog dialog = updateDialog(app);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        TextView exit = dialog.findViewById(R.id.btn_card_dialog_negative);
        assertEquals(app.activity().getString(R.string.exit_app), exit.getText().toString());
        exit.performClick();
        app.idle();
        assertTrue(app.activity().isFinishing());
    }

    @Test
    public void currentVersionShowsNoDialog() throws Exception {
        startServer(AppVersionUtils2.getVersionName());
        AppDriver app = laterStart();

        app.waitUntil(() -> updateChecks.get() > 0);
        for (int i = 0; i < 10; i++) {
            app.idle();
            Thread.sleep(50);
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest instanceof CardDialog && latest.isShowing());
        assertFalse(SettingsStore.getInstance().isNewVersion());
    }
}
