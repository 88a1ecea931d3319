/*
 * One test follows a picture from a word page to the full-screen viewer: home search, then
 * WordSuggestionActivity.openDetail, then DetailActivity's WebView. The page's bridge methods are
 * called directly, as the page script would call them. WordDetailTest's helpers find the loaded
 * page, its HTML and its bridge. The server is started before the test, and the picture's address
 * returned by the bridge is opened over HTTP to check that it serves a PNG.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.ImageShowActivity;
import cn.telleto.android.digitize.activity.WordSuggestionActivity;
import cn.telleto.android.digitize.resources.R;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A picture tapped in a word page (the page's script calls viewBigImg) opens full screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
        ContentServer.start();
    }

    @Test
    public void tappedPictureShowsFullScreen() throws Exception {
        AppDriver app = AppDriver.home();
        // findShown searches the whole decor view, so the search box is found wherever it sits in
        // the home layout.
        AppDriver.findShown(app.activity().getWindow().getDecorView(), R.id.searchText).performClick();
        WordSuggestionActivity search = Robolectric.buildActivity(WordSuggestionActivity.class,
                shadowOf(app.activity()).getNextStartedActivity()).setup().get();
        // openDetail with "6000006" and 0 starts the detail screen; its intent is taken from
        // shadowOf(search) on the next line.
        search.openDetail("6000006", 0);
        Activity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // 学校's page shows its two pictures; its script asks the app where each one is, and the address reaches the stand-in
        app.waitUntil(() -> WordDetailTest.loadedPage(detail) != null);
        WebView page = WordDetailTest.loadedPage(detail);
        String html = WordDetailTest.html(page);
        assertTrue(html, html.contains("data-name=\"xuexiao-1.png\"") && html.contains("data-name=\"xuexiao-2.png\" onclick=\"viewBigImg(this)\""));
        // The request names one picture and the callback imgPath; the app answers by loading a
        // javascript:imgPath(...) URL into the page, and the next wait watches for that URL.
        WordDetailTest.bridge(page).requestImgPath("{\"data\":[{\"name\":\"xuexiao-2.png\"}],\"successCallback\":\"imgPath\"}");
        app.waitUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:imgPath("));
        // The path is taken from the callback's JSON with a regex. JSON may escape slashes as \/,
        // so they are turned back into / before the URL is opened.
        Matcher path = Pattern.compile("\"path\":\"([^\"]+)\"").matcher(shadowOf(page).getLastLoadedUrl());
        assertTrue(path.find());
        HttpURLConnection picture = (HttpURLConnection) new URL(path.group(1).replace("\\/", "/")).openConnection();
        // Opening the address checks that it really serves a PNG, not just that some string came
        // back.
        assertEquals(200, picture.getResponseCode());
        assertEquals("image/png", picture.getContentType());

        // a tap on the second picture
        WordDetailTest.bridge(page).viewBigImg("{\"successCallback\":\"\",\"name\":[\"xuexiao-1.png\",\"xuexiao-2.png\"],\"showName\":\"xuexiao-2.png\"}");
        app.idle();
        // The viewer is started for a result, so the request is read with
        // getNextStartedActivityForResult and its request code is checked.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ImageShowActivity.REQUEST_IMAGE_SHOW, started.requestCode);
        Intent open = started.intent;
        assertEquals(ImageShowActivity.class.getName(), open.getComponent().getClassName());
        ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // With two pages, the page indicator is shown.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.indicator).getVisibility());
        // both pictures come from the content server stand-in
        app.waitUntil(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        viewer.finish();
        // Finishing the viewer leaves RESULT_OK as its result code.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(viewer).getResultCode());
    }
}
