package cn.telleto.android.digitize;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.telleto.android.digitize.activity.MainActivity;
import cn.telleto.android.digitize.fragment.DrawerFragment;
import cn.telleto.android.digitize.resources.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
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

    /**
     * Robolectric keeps static fields from one test to the next in the same JVM, while a real start
     * is a new process: drop the app's singletons and cached database and settings handles, as a new process would.
     */
    static void newProcess() {
        openClickGuard();
        welderex.hub.DictManager.getInstance().closeDicts();
        welderex.hub.WordSplitter.closeDictFile();
        // androidx's FileProvider keeps each authority's roots (the last run's files folder) in a static map
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (String root : new String[] {"target/classes/welderex/hub", "target/classes/cn", "target/classes/com/welderex"}) {
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(java.nio.file.Paths.get(root))) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(AppDriver::dropStatics);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A new instance where the class makes one without arguments, as its static initializer would; else null. */
    private static Object fresh(Class<?> type) {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * ButterKnife's click guard is static and opens again only when the main looper runs: a test that ended right
     * after a click leaves it shut for the next test, whose first tap would be lost.
     */
    static void openClickGuard() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void dropStatics(java.nio.file.Path classFile) {
        String name = java.nio.file.Paths.get("target/classes").relativize(classFile).toString()
                .replace(java.io.File.separatorChar, '.').replaceAll("\\.class$", "");
        try {
            Class<?> type = Class.forName(name, false, AppDriver.class.getClassLoader());
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                boolean handle = (field.getType() == type && !android.content.Context.class.isAssignableFrom(type))
                        || field.getType().getSimpleName().equals("SQLiteDatabase")
                        || field.getType() == android.content.SharedPreferences.class;
                if (handle && java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == type ? fresh(type) : null);
                }
            }
        } catch (Throwable ignored) {
            // classes that do not load here hold no state of this run
        }
    }

    /** A first start taken through the policy dialog and the guide to the home screen. */
    static AppDriver home() {
        AppDriver app = launch();
        app.agreePolicy();
        app.finishVideoGuide();
        app.finishGuide();
        app.waitUntil(app::homeShown);
        return app;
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

    /** Waits for the first run's video guide and taps its start button, which goes on to the image guide. */
    void finishVideoGuide() {
        waitUntil(() -> find(R.id.videoView) != null);
        findShown(activity().getWindow().getDecorView(), GUIDE_START).performClick();
        waitUntil(() -> find(R.id.viewpager) != null);
    }

    /** Swipes to the guide's last page and taps its start button. */
    void finishGuide() {
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) find(R.id.viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        View start = findShown(activity().getWindow().getDecorView(), GUIDE_START);
        start.performClick();
        idle();
    }

    static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every shown view with the id under view, in layout order. */
    static List<View> all(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.isShown()) {
            if (view.getId() == id) {
                found.add(view);
            }
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    found.addAll(all(group.getChildAt(i), id));
                }
            }
        }
        return found;
    }

    /** The texts of every shown TextView with the id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : all(root, id)) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        return texts;
    }

    static android.widget.PopupWindow latestPopup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The activity that from started, set up as the system starts it. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("nothing started from " + from, next);
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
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
        throw new AssertionError("timed out waiting on the app; fragments: " + activity().getSupportFragmentManager().getFragments());
    }
}
