/*
 * Tests reach the offline-package screen through settings and exercise the licence gate, download,
 * pause, resume, install, cancel, and a refused slice. ContentServer serves the package list and
 * its slices. PackageHandlers can hold back a package's last slice, so a download stays in
 * progress long enough to be paused or cancelled. WelderexAppAuthApi.setAuthorizeForTest turns the
 * grant on or off. The helpers build on each other: packages opens the screen and waits for both
 * rows, tap and tapDownload press a row's button, and status reads the adapter item's status.
 * @After releases held slices and clears the grant, so no test leaves either set for the next.
 */
package cn.telleto.android.digitize;

import static cn.telleto.android.digitize.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.activity.OffLineCikuDownLoadActivity;
import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.popupwindow.WelderexProductActivateWindow;
import cn.telleto.android.digitize.quickadapter.PackageListAdapter;
import cn.telleto.android.digitize.resources.R;

import com.welderex.framework.api.WelderexAppAuthApi;

import contentserver.ContentServer;
import contentserver.PackageHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import welderex.hub.DictManager;
import welderex.hub.DownloadNotifier;
import welderex.hub.FileManager;

/** Settings → offline packages: list, download with progress, pause, resume, install; behind the licence gate. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePackageTest {

    private static final String GRANT = "6451200";

    @Before
    public void newProcess() {
        AppDriver.newProcess();
        ContentServer.start();
    }

    @After
    public void reset() {
        // Released before the server stops, so a download blocked on a held slice can end.
        PackageHandlers.releaseSlices();
        WelderexAppAuthApi.setAuthorizeForTest(GRANT, false);
        ContentServer.stop();
    }

    /** Home → side menu Settings → offline packages, with the server's list shown. */
    static OffLineCikuDownLoadActivity packages(AppDriver app) {
        app.find(R.id.rl_more_settings).performClick();
        SettingActivity settings = follow(app.activity(), SettingActivity.class).get();
        settings.findViewById(cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R.id.download_offline_package_layout).performClick();
        OffLineCikuDownLoadActivity screen = follow(settings, OffLineCikuDownLoadActivity.class).get();
        // The list fills asynchronously; waiting for exactly two children means both rows that the
        // tests use, 0 and 1, are bound.
        app.waitUntil(() -> list(screen).getChildCount() == 2);
        return screen;
    }

    static RecyclerView list(OffLineCikuDownLoadActivity screen) {
        return screen.findViewById(R.id.rv_offline_download);
    }

    static int status(OffLineCikuDownLoadActivity screen, int row) {
        // Reads the status from the adapter's data, not from the row views, so the value is
        // current even before the row redraws.
        return ((PackageListAdapter) list(screen).getAdapter()).getItem(row).status;
    }

    /** Taps a row's download / pause / resume button. */
    static void tap(AppDriver app, OffLineCikuDownLoadActivity screen, int row) {
        list(screen).getChildAt(row).findViewById(R.id.package_download_layout).performClick();
        app.idle();
    }

    /** Taps a row's download or resume button and agrees to download off Wi-Fi (the test device has none). */
    static void tapDownload(AppDriver app, OffLineCikuDownLoadActivity screen, int row) {
        // The previous dialog is remembered, so the wait below matches only the off-Wi-Fi prompt
        // this tap opens and not an older dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(app, screen, row);
        app.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // Agreeing is what lets the download go ahead after the prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
        app.idle();
    }

    static File downloaded(String name) {
        // Finished packages are written here under their own name; a partial download is checked
        // as the same name plus .temp.
        return new File(FileManager.getDownloadDir(), name);
    }

    @Test
    public void unauthorisedDownloadOpensActivationSheet() {
        AppDriver app = AppDriver.home();
        OffLineCikuDownLoadActivity screen = packages(app);
        // the dictionary is bundled at an older version: the row offers the update
        assertEquals(5, status(screen, 0));
        // the 1492-byte package reads as its size in kilobytes
        assertEquals("2KB", ((android.widget.TextView) list(screen).getChildAt(0).findViewById(R.id.package_size_tv)).getText().toString());
        // Without the grant, the tap opens the activation sheet and not the off-Wi-Fi prompt.
        tap(app, screen, 0);
        PopupWindow sheet = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet instanceof WelderexProductActivateWindow && sheet.isShowing());
        // paying from the sheet ends unpaid: the sheet stays and nothing downloads
        sheet.getContentView().findViewById(cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R.id.wxpay).performClick();
        // A condition that is already true, used here only as a pause for pending work before the
        // checks.
        app.waitUntil(() -> true);
        assertTrue(sheet.isShowing());
        // No task queued and no file written show that the gate stopped the download.
        assertEquals(0, DownloadNotifier.getInstance().getTaskCount());
        assertFalse(downloaded("zh_more_word.dgz").exists());
    }

    @Test
    public void authorisedPackageDownloadsPausesResumesAndIsLookedUp() {
        AppDriver app = AppDriver.home();
        WelderexAppAuthApi.setAuthorizeForTest(GRANT, true);
        OffLineCikuDownLoadActivity screen = packages(app);
        // Holding the last slice keeps the download from completing, so the pause below lands
        // while it is in progress.
        PackageHandlers.holdLastSlice();
        tapDownload(app, screen, 0);
        // Status 1 with nonzero progress means at least one slice has arrived.
        app.waitUntil(() -> status(screen, 0) == 1 && ((PackageListAdapter) list(screen).getAdapter()).getItem(0).progress > 0);
        assertEquals(1, status(screen, 0));

        tap(app, screen, 0); // pause
        // The held slice is released after the pause tap, so the blocked request can end; the wait
        // then uses the task's key as DownloadNotifier knows it.
        PackageHandlers.releaseSlices();
        app.waitUntil(() -> !DownloadNotifier.getInstance().isDownloading("zh_more_word.dgz0"));
        app.waitUntil(() -> true);
        // After the pause the row holds status 2, and no finished file exists.
        assertEquals(2, status(screen, 0));
        assertFalse(downloaded("zh_more_word.dgz").exists());

        tapDownload(app, screen, 0); // resume
        // The resumed download ends at status 4, and the finished file is written.
        app.waitUntil(() -> status(screen, 0) == 4);
        assertEquals(4, status(screen, 0));
        assertTrue(downloaded("zh_more_word.dgz").exists());

        // the next start loads the installed package with the dictionaries (the loaded dictionaries
        // are static state that AppDriver.newProcess keeps: close them as the ending process would)
        DictManager.getInstance().closeDicts();
        AppDriver.newProcess();
        AppDriver again = AppDriver.launch();
        again.waitUntil(again::homeShown);
        // The lookup waits for the word dictionaries to load, so findWordByUwid runs only after
        // they are ready.
        again.waitUntil(() -> DictManager.getInstance().isLoadedByType("word", true));
        String entry = DictManager.getInstance().findWordByUwid("6000101");
        assertNotNull(entry);
        assertTrue(entry.contains("春风"));
    }

    @Test
    public void cancelDiscardsPartialDownload() {
        AppDriver app = AppDriver.home();
        WelderexAppAuthApi.setAuthorizeForTest(GRANT, true);
        OffLineCikuDownLoadActivity screen = packages(app);
        PackageHandlers.holdLastSlice();
        tapDownload(app, screen, 0);
        // Nonzero progress means the .temp file has been started; the cancel below must remove it.
        app.waitUntil(() -> ((PackageListAdapter) list(screen).getAdapter()).getItem(0).progress > 0);
        assertTrue(downloaded("zh_more_word.dgz.temp").exists());

        // The row is expanded first, so its cancel control is present to click.
        list(screen).getChildAt(0).findViewById(R.id.package_info_layout).performClick(); // expand
        app.idle();
        list(screen).getChildAt(0).findViewById(R.id.cancel_layout).performClick();
        // Released after cancel, so the blocked slice request can end before the checks.
        PackageHandlers.releaseSlices();
        app.waitUntil(() -> !DownloadNotifier.getInstance().isDownloading("zh_more_word.dgz0"));
        app.waitUntil(() -> true);
        // Cancel returns the row to status 0 and leaves neither the partial file nor the finished
        // file.
        assertEquals(0, status(screen, 0));
        assertFalse(downloaded("zh_more_word.dgz.temp").exists());
        assertFalse(downloaded("zh_more_word.dgz").exists());
    }

    @Test
    public void sliceWithWrongChecksumIsRefused() {
        AppDriver app = AppDriver.home();
        WelderexAppAuthApi.setAuthorizeForTest(GRANT, true);
        OffLineCikuDownLoadActivity screen = packages(app);
        // Row 1 has no held slice, so its download runs straight through; the test expects it to
        // stop at status 2 with no finished file.
        tapDownload(app, screen, 1);
        app.waitUntil(() -> status(screen, 1) == 2);
        assertEquals(2, status(screen, 1));
        assertFalse(downloaded("zh_poem_word.dgz").exists());
    }
}
