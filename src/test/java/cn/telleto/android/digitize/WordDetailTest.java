package cn.telleto.android.digitize;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.WordSuggestionActivity;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The word detail page: entry from the content server rendered by the Lua template. */
@RunWith(RobolectricTestRunner.class)
public class WordDetailTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
        ContentServer.start();
    }

    static java.util.List<WebView> webViews(android.view.View view, java.util.List<WebView> found) {
        if (view instanceof WebView) {
            found.add((WebView) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                webViews(group.getChildAt(i), found);
            }
        }
        return found;
    }

    /** Runs the looper until a WebView of the activity loaded the word page. */
    static WebView waitForPage(android.app.Activity activity) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            for (WebView w : webViews(activity.getWindow().getDecorView(), new java.util.ArrayList<>())) {
                if ("http://localhost/word_detail.php".equals(shadowOf(w).getLastLoadedUrl())) {
                    return w;
                }
            }
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        throw new AssertionError("no word page loaded");
    }

    /** The page's HTML as the WebView gets it from the app's WebViewClient. */
    static String html(WebView page) {
        android.webkit.WebResourceResponse response = shadowOf(page).getWebViewClient()
                .shouldInterceptRequest(page, "http://localhost/word_detail.php");
        try {
            return new String(response.getData().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void knownWordShowsDefinition() {
        AppDriver app = AppDriver.home();
        ActivityController<WordSuggestionActivity> search = Robolectric.buildActivity(WordSuggestionActivity.class).setup();
        search.get().openDetail("6000001", 0);
        Intent intent = shadowOf(search.get()).getNextStartedActivity();
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        WebView page = waitForPage(detail.get());
        System.out.println("HTML: " + html(page));
    }
}
