/*
 * Tests the rows of the Settings page, two help pages and the no-network prompt. openSettings
 * walks Home's side menu to a live SettingActivity. Each test clicks a row, idles so that posted
 * work runs, and checks the dialog shown, the Intent started or the files and database rows left.
 * clearCache is the shared path for the cache dialog: it lays out the dialog's list, picks a row,
 * checks that SettingActivity recorded the choice and confirms through a second dialog.
 * findWebView finds a shown WebView in a view tree for tests that need one.
 */
package cn.telleto.android.digitize;

import static cn.telleto.android.digitize.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.activity.DictUseHelpActivity;
import cn.telleto.android.digitize.activity.NetworkSettingActivity;
import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.activity.SoftFeaturesActivity;
import cn.telleto.android.digitize.resources.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import welderex.hub.FileManager;
import welderex.hub.HistoryDatabase;

/** Settings rows: clear caches, rate, share, feedback, about, feature page; help pages; no-network prompt. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    /** Home, side menu, Settings. */
    static SettingActivity openSettings(AppDriver app) {
        AppDriver.openClickGuard();
        app.find(R.id.rl_more_settings).performClick();
        app.idle();
        return follow(app.activity(), SettingActivity.class).get();
    }

    private static File touch(String dir, String name) throws Exception {
        File file = new File(dir, name);
        // mkdirs creates the cache folder if it is missing, because createNewFile fails without
        // its parent.
        file.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists, so the exists check lets that
        // case pass too.
        assertTrue(file.createNewFile() || file.exists());
        return file;
    }

    /** Opens the clear-cache list, picks a row and confirms. */
    private static void clearCache(AppDriver app, SettingActivity settings, int row) {
        settings.findViewById(R.id.catch_manager_layout).performClick();
        app.idle();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.dialog_list);
        // The dialog's RecyclerView has no child views until it is measured and laid out, and
        // getChildAt(row) needs the picked row to exist.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals(4, rows.getAdapter().getItemCount());
        rows.getChildAt(row).performClick();
        app.idle();
        // selectedClearOption must equal the row index, which shows the click alone selects the
        // option before any confirmation.
        assertEquals(row, settings.selectedClearOption);
        list.findViewById(R.id.notice_positive).performClick();
        app.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The list's positive button opens a separate confirm dialog instead of clearing at once.
        // Only that dialog's positive button runs the clear, and the dialog is closed afterwards.
        assertTrue(confirm != list && confirm.isShowing());
        confirm.findViewById(R.id.btn_card_dialog_positive).performClick();
        app.idle();
        assertFalse(confirm.isShowing());
    }

    @Test
    public void clearingOneCacheEmptiesOnlyItsFolderAndAllEmptiesEvery() throws Exception {
        AppDriver app = AppDriver.home();
        SettingActivity settings = openSettings(app);
        File sound = touch(FileManager.getSoundDir(), "a.mp3");
        File picture = touch(FileManager.getPictureDir(), "b.jpg");
        // One history row is added so the test can tell which choices touch the database.
        assertTrue(HistoryDatabase.addHistory("5000001"));

        // Row 0 removes the sound file but leaves the picture and the single history row.
        clearCache(app, settings, 0);
        assertFalse(sound.exists());
        assertTrue(picture.exists());
        assertEquals(1, HistoryDatabase.getHistoryCount());

        // Row 2 empties the history and leaves the picture file in place.
        clearCache(app, settings, 2);
        assertEquals(0, HistoryDatabase.getHistoryCount());
        assertTrue(picture.exists());

        touch(FileManager.getSoundDir(), "c.mp3");
        // Row 3 empties both folders, including the sound file created after row 0 ran.
        clearCache(app, settings, 3);
        assertEquals(0, new File(FileManager.getSoundDir()).list().length);
        assertEquals(0, new File(FileManager.getPictureDir()).list().length);
    }

    @Test
    public void rateOpensTheMarketAndShareTheChooser() {
        AppDriver app = AppDriver.home();
        SettingActivity settings = openSettings(app);

        settings.findViewById(R.id.grade_layout).performClick();
        app.idle();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link is the market_uri_prefix string followed by the package name.
        assertEquals(settings.getString(R.string.market_uri_prefix) + settings.getPackageName(), market.getDataString());

        settings.findViewById(R.id.share_layout).performClick();
        app.idle();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send Intent in EXTRA_INTENT, and that Intent's text must
        // carry share_app_url.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(settings.getString(R.string.share_app_url)));
    }

    @Test
    public void feedbackAndAboutOpenTheirPages() {
        AppDriver app = AppDriver.home();
        SettingActivity settings = openSettings(app);

        settings.findViewById(R.id.feed_layout).performClick();
        app.idle();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());

        settings.findViewById(R.id.about_layout).performClick();
        app.idle();
        Dialog about = ShadowDialog.getLatestDialog();
        // Comparing with the feedback dialog ensures About showed a new dialog rather than the one
        // already on screen.
        assertTrue(about != feedback && about.isShowing());
    }

    @Test
    public void featurePageShowsItsAsset() throws Exception {
        AppDriver app = AppDriver.home();
        SettingActivity settings = openSettings(app);

        settings.findViewById(R.id.soft_feature_layout).performClick();
        app.idle();
        SoftFeaturesActivity features = follow(settings, SoftFeaturesActivity.class).get();
        // The WebView is found by searching the page's decor view.
        String url = shadowOf(findWebView(features.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals("file:///android_asset/themes/feature/soft_feature.html", url);
        features.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void usageHelpListsItsGuidesAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DictUseHelpActivity.class);
        // This test builds the help page directly from an Intent instead of going through Home, so
        // it also idles the main looper itself.
        DictUseHelpActivity help = Robolectric.buildActivity(DictUseHelpActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        AppDriver.openClickGuard();
        help.findViewById(R.id.tv_index_search).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment page = help.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof cn.telleto.android.digitize.fragment.AppUseHelpFragment).findFirst().get();
        assertTrue(page.isVisible());
        String url = shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/themes/search_guide/index_guide.html", url);
        help.getAssets().open("themes/search_guide/index_guide.html").close();
        // Both guide pages must exist as assets, though this click shows only the index guide.
        help.getAssets().open("themes/search_guide/input_guide.html").close();
    }

    @Test
    public void withoutNetworkHomePromptsAndOpensSystemSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before Home starts, so the app sees no active connection at
        // startup.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppDriver app = AppDriver.home();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt's activate button leads to NetworkSettingActivity.
        prompt.findViewById(R.id.cv_activate_dialog_activate).performClick();
        app.idle();
        NetworkSettingActivity network = follow(app.activity(), NetworkSettingActivity.class).get();
        network.longRightText.performClick();
        app.idle();
        // longRightText must send the user to the system Settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(network).getNextStartedActivity().getAction());
    }

    static WebView findWebView(View view) {
        // isShown also requires every ancestor to be visible, so a WebView inside a hidden page is
        // passed over.
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // The search is depth-first with children in order, so the first shown WebView wins;
            // null means the tree holds none.
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
