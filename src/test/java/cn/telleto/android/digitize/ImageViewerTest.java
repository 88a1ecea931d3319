package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cn.telleto.android.digitize.activity.MainActivity;
import cn.telleto.android.digitize.activity.ImageShowActivity;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.webviewutils.DictWordDetailWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture tapped in a word page (the page's script calls viewBigImg) opens full screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    @Test
    public void tappedPictureShowsFullScreen() {
        AppDriver app = AppDriver.home();
        // the script bridge of a word page, as BaseDetailWebFragment and PasteBoardActivity make it (the word page
        // itself is another job's)
        MainActivity host = app.activity();
        DictWordDetailWebView bridge = new DictWordDetailWebView(host);

        bridge.viewBigImg("{\"successCallback\":\"\",\"name\":[\"a.png\",\"school gate.png\"],\"showName\":\"school gate.png\"}");
        app.idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImageShowActivity.REQUEST_IMAGE_SHOW, started.requestCode);
        Intent open = started.intent;
        assertEquals(ImageShowActivity.class.getName(), open.getComponent().getClassName());
        ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof ImageView);
        assertEquals(View.GONE, viewer.findViewById(R.id.indicator).getVisibility());
        viewer.finish();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(viewer).getResultCode());
    }
}
