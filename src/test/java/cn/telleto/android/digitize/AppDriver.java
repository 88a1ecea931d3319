package cn.telleto.android.digitize;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import cn.telleto.android.digitize.activity.MainActivity;
import cn.telleto.android.digitize.fragment.DrawerFragment;
import cn.telleto.android.digitize.resources.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Drives MainActivity the way a user does: start, answer the policy dialog, wait for start-up. */
final class AppDriver {
    static final int GUIDE_START = R.id.btn_start;

    final ActivityController<MainActivity> controller;

    private AppDriver(ActivityController<MainActivity> controller) {
        this.controller = controller;
    }

    static AppDriver launch() {
        return new AppDriver(Robolectric.buildActivity(MainActivity.class).setup());
    }

    MainActivity activity() {
        return controller.get();
    }

    /** The policy dialog shows 100 ms after start: press its agree or refuse button. */
    void answerPolicy(boolean agree) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(agree ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    void agreePolicy() {
        answerPolicy(true);
    }

    View find(int id) {
        return activity().findViewById(id);
    }

    boolean homeShown() {
        return activity().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DrawerFragment && f.isVisible());
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (start-up also works on a background thread) until the condition holds. */
    void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting on the app");
    }
}
