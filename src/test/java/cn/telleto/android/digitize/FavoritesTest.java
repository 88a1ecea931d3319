package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.telleto.android.digitize.activity.FavoritesActivity;
import cn.telleto.android.digitize.resources.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Favourites: add a word, manage folders, browse and edit a folder's words. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    /** Follows the activity the given one started last, as the system would. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        Class<? extends Activity> type;
        try {
            type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity started = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    @Test
    public void openFavorites() throws Exception {
        AppDriver app = AppDriver.home();
        app.find(R.id.rl_collection).performClick();
        Activity favorites = follow(app.activity());
        assertTrue(favorites instanceof FavoritesActivity);
        StartScreen.show(favorites, "favorites");
    }
}
