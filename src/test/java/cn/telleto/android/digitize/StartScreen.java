/*
 * Runs the first-start flow as a single test and records each screen along the way. start steps
 * through the policy, both guides, Home and the open drawer. After each step show prints the
 * visible view tree and writes a PNG of the decor view. Native graphics mode is what makes the
 * drawn bitmap carry real pixels.
 */
package cn.telleto.android.digitize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telleto.android.digitize.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the app as a user would on a first run, agrees to the policy,
 * prints the video guide and the image guide, taps their start buttons and prints the home screen and its side menu; PNGs go to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        contentserver.ContentServer.start();
        AppDriver app = AppDriver.launch();
        app.agreePolicy();
        // The first capture waits until the video view exists, so it shows the video guide and not
        // an earlier screen.
        app.waitUntil(() -> app.find(cn.telleto.android.digitize.resources.R.id.videoView) != null);
        show(app.activity(), "video-guide");
        app.finishVideoGuide();
        show(app.activity(), "guide");
        app.finishGuide();
        app.waitUntil(app::homeShown);
        show(app.activity(), "home");
        androidx.drawerlayout.widget.DrawerLayout drawer = (androidx.drawerlayout.widget.DrawerLayout) app.find(cn.telleto.android.digitize.resources.R.id.view_drawer);
        // Passing false opens the drawer without animation, so it is fully open when captured.
        drawer.openDrawer(androidx.core.view.GravityCompat.START, false);
        app.idle();
        show(app.activity(), "menu");
    }

    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        print(root, "", tree);
        System.out.println("==== " + name + " screen ====\n" + tree);
        // A decor view that is not yet laid out reports 0 for width or height, so a 1080 by 1920
        // bitmap is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-" + name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void print(View view, String indent, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all its children, so the tree lists
        // only what is shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for an id that has no resource entry; such a view is
                // printed with its class name only.
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
            }
        }
        // Text is printed only when it is non-empty, which keeps blank labels out of the tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
