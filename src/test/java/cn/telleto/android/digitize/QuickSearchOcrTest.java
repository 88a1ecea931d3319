/*
 * Tests the quick-search notification and the camera word reader. openQuickSearchBar switches
 * quick search on in Settings, checks the ongoing notification with id 1, and builds
 * QuickSearchActivity from that notification's content intent. openCamera taps the bar's camera
 * icon, grants the permission and follows to OcrActivity. startCamera also declares autofocus,
 * fires the surface callbacks by hand, waits until the engine reports that it has loaded, and
 * stores the OcrFragment in the fragment field; tests read that field only after calling it. hold
 * presses the read button and answers autofocus, and frameShowing builds the preview frame the
 * tests feed in. field reads private state of the fragment by reflection.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.OcrActivity;
import cn.telleto.android.digitize.activity.QuickSearchActivity;
import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.activity.WordIndexActivity;
import cn.telleto.android.digitize.fragment.OcrFragment;
import cn.telleto.android.digitize.popupwindow.OcrResultPopupWindow;
import cn.telleto.android.digitize.resources.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import welderex.hub.SettingsStore;

/**
 * The Settings switch puts the quick-search notification; its bar opens suggestions, the index and the camera; the
 * camera screen reads printed words from a preview frame (Robolectric's camera; the frame is made from
 * src/test/resources/ocr/xuexiao.png, 学校 printed in WenQuanYi Zen Hei).
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSearchOcrTest {

    @Before
    public void newProcess() {
        // Every test starts from a fresh process, so the quick-search switch begins off.
        AppDriver.newProcess();
    }

    private static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** Settings → the quick-search switch → the notification it puts → its bar. */
    private static QuickSearchActivity openQuickSearchBar(AppDriver app) {
        SettingActivity settings = SettingsScreensTest.openSettings(app);
        SwitchCompat quickSearch = settings.findViewById(R.id.sc_overapp_status_switch);
        // The switch is off in a fresh process, so this click turns it on.
        assertFalse(quickSearch.isChecked());
        quickSearch.performClick();
        app.idle();
        assertTrue(SettingsStore.getInstance().isSupportQuickSearch());
        NotificationManager manager = (NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 1; switchPutsNotification... expects the same id to
        // be gone after the switch is turned off.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        // The notification is ongoing, meaning it cannot be swiped away while quick search is on.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(QuickSearchActivity.class.getName(), open.getComponent().getClassName());
        // The bar is built straight from the intent held by the notification's PendingIntent,
        // which stands in for a tap on the notification.
        return Robolectric.buildActivity(QuickSearchActivity.class, open).setup().get();
    }

    /** The bar's camera asks for the camera; Allow opens the camera screen. */
    private static OcrActivity openCamera(AppDriver app, QuickSearchActivity bar) {
        bar.findViewById(R.id.searchLeftView).performClick();
        app.idle();
        // The first permission asked for must be the camera; answerPrompt with true then grants
        // it, and that grant is what starts the camera screen.
        assertEquals(Manifest.permission.CAMERA, shadowOf(bar).getLastRequestedPermission().requestedPermissions[0]);
        VoiceInputTest.answerPrompt(app, bar, true);
        return AppDriver.follow(bar, OcrActivity.class).get();
    }

    @Test
    public void switchPutsNotificationWhoseBarOpensSuggestionsIndexAndCamera() {
        AppDriver app = AppDriver.home();
        QuickSearchActivity bar = openQuickSearchBar(app);

        bar.findViewById(R.id.searchText).performClick();
        app.idle();
        // The class is matched by its name as a string because the suggestion activity is not
        // imported here.
        assertEquals("cn.telleto.android.digitize.activity.WordSuggestionActivity",
                shadowOf(bar).getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.iv_category).performClick();
        app.idle();
        assertEquals(WordIndexActivity.class.getName(), shadowOf(bar).getNextStartedActivity().getComponent().getClassName());
        openCamera(app, bar);

        // Settings is reopened, so its switch must show the on state that was stored earlier;
        // turning it off must cancel notification 1.
        SettingActivity settings = SettingsScreensTest.openSettings(app);
        SwitchCompat quickSearch = settings.findViewById(R.id.sc_overapp_status_switch);
        assertTrue(quickSearch.isChecked());
        quickSearch.performClick();
        app.idle();
        NotificationManager manager = (NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(1));
    }

    @Test
    public void printedWordGivesPopupListingItAndItsDetail() throws Exception {
        AppDriver app = AppDriver.home();
        Camera camera = startCamera(app);
        OcrFragment ocr = fragment;

        // The button is held and focus reported before the frame is fed in, so the fragment has a
        // focused press in progress when the preview callback arrives.
        hold(ocr, camera);
        shadowOf(camera).invokePreviewCallback(frameShowing(ocr, camera, "/ocr/xuexiao.png"));
        OcrResultPopupWindow popup = field(ocr, "resultPopup");
        // Recognition finishes after the callback returns, so the test polls until the private
        // resultPopup is showing.
        app.waitUntil(popup::isShowing);

        ExpandableListView list = popup.getContentView().findViewById(R.id.expand_listview);
        ExpandableListAdapter results = list.getExpandableListAdapter();
        List<String> words = new ArrayList<>();
        // Each group row is built through the adapter and its text read, so the check does not
        // depend on the list having been laid out.
        for (int i = 0; i < results.getGroupCount(); i++) {
            View row = results.getGroupView(i, false, null, list);
            words.add(((TextView) row.findViewById(R.id.tv_ocr_result_item_fanyi)).getText().toString());
        }
        assertTrue(words.toString(), words.contains("学校"));
        // Once results are shown, the aiming target tv_target is hidden.
        assertEquals(View.GONE, ocr.getView().findViewById(R.id.tv_target).getVisibility());

        // Child 0 of group 0 is the detail row; tapping it must start DetailActivity with the web
        // detail type and a uwid.
        View detail = results.getChildView(0, 0, true, null, list);
        detail.findViewById(R.id.ly_click_search_item).performClick();
        app.idle();
        Intent open = shadowOf(ocr.getActivity()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("detail_type_web", open.getStringExtra("detail_type"));
        assertNotNull(open.getStringExtra("uwid"));
    }

    @Test
    public void blankFrameFindsNothingAndKeepsAiming() throws Exception {
        AppDriver app = AppDriver.home();
        Camera camera = startCamera(app);
        OcrFragment ocr = fragment;

        hold(ocr, camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is width*height luma bytes plus half as many interleaved chroma bytes; for
        // example a 640x480 preview needs 307200 + 153600 = 460800 bytes. Filling every byte with
        // 0xff gives a blank white frame.
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(blank, (byte) 0xff);
        shadowOf(camera).invokePreviewCallback(blank);
        // A non-null ocrTask right after the callback shows that the blank frame was handed to
        // recognition and not skipped; the test then waits for the task to clear.
        Object task = field(ocr, "ocrTask");
        assertNotNull(task);
        app.waitUntil(() -> field(ocr, "ocrTask") == null);

        OcrResultPopupWindow popup = field(ocr, "resultPopup");
        assertFalse(popup.isShowing());
        // After one hold and a frame with no words, the fragment shows no popup, its focusAttempts
        // counter reads 1, and the aiming target stays visible.
        assertEquals(1, (int) (Integer) field(ocr, "focusAttempts"));
        assertEquals(View.VISIBLE, ocr.getView().findViewById(R.id.tv_target).getVisibility());
    }

    @Test
    public void flashButtonTurnsTheTorchOnAndOff() {
        AppDriver app = AppDriver.home();
        Camera camera = startCamera(app);
        Camera.Parameters parameters = camera.getParameters();
        // The flash modes are only settable if the camera lists them, so the test adds torch and
        // off to the parameters and writes them back with setParameters before tapping.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);

        View flash = fragment.getView().findViewById(R.id.iv_flash);
        // Each tap toggles the flash: the first sets torch, the second sets it back to off.
        flash.performClick();
        app.idle();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        flash.performClick();
        app.idle();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    /**
     * Set by startCamera and read by the tests that call it; until then it is null.
     */
    private OcrFragment fragment;

    /** Quick-search bar → camera screen; the surface comes up and the engine loads. */
    private Camera startCamera(AppDriver app) {
        // Declares autofocus so that the camera screen will ask for focus; hold later asserts that
        // it did.
        shadowOf(application().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        OcrActivity ocrActivity = openCamera(app, openQuickSearchBar(app));
        app.idle();
        fragment = (OcrFragment) ocrActivity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OcrFragment).findFirst().get();
        SurfaceView surface = fragment.getView().findViewById(R.id.mySurfaceView);
        SurfaceHolder holder = surface.getHolder();
        // The callbacks are iterated over a copy, so the loop stays valid if a callback adds or
        // removes callbacks while it runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            // The test host never creates the surface itself; firing created and then changed by
            // hand is what lets the fragment open its camera.
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, surface.getWidth(), surface.getHeight());
        }
        Camera camera = field(fragment, "camera");
        assertNotNull(camera);
        TextView tip = fragment.getView().findViewById(R.id.tv_tip);
        String loaded = fragment.getString(R.string.ocr_tess_success);
        // The engine loads in the background; its success text in tv_tip is the signal, and the
        // press button must be enabled once it appears.
        app.waitUntil(() -> loaded.contentEquals(tip.getText()));
        assertTrue(fragment.getView().findViewById(R.id.tv_press).isEnabled());
        return camera;
    }

    /** Holds the button down; the camera reports its focus. */
    private static void hold(OcrFragment ocr, Camera camera) {
        View press = ocr.getView().findViewById(R.id.tv_press);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at (10, 10) in the button's own coordinates, so the button
        // stays held with no release.
        press.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        // Reports a successful focus through the callback the fragment registered, the same
        // callback a real camera would call.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
    }

    /**
     * An NV21 preview frame of the camera's size, white, with the picture seen through the finder box: the sensor is
     * landscape and the preview turned 90 degrees clockwise, so the picture is turned the other way in the frame.
     */
    private static byte[] frameShowing(OcrFragment ocr, Camera camera, String picture) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // cropRect is the finder box in preview-frame coordinates; the assertion checks that it is
        // non-empty and lies inside the frame.
        Rect box = field(ocr, "cropRect");
        assertTrue(box.toString(), box.width() > 0 && box.height() > 0 && box.right <= size.width && box.bottom <= size.height);
        // The upright picture is the box turned 90 degrees, so its width is the box's height and
        // its height the box's width.
        int uprightWidth = box.height();
        int uprightHeight = box.width();
        BufferedImage source = ImageIO.read(QuickSearchOcrTest.class.getResource(picture));
        BufferedImage upright = new BufferedImage(uprightWidth, uprightHeight, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = upright.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, uprightWidth, uprightHeight);
        // The picture is scaled to fit and centred on white. For example, a 200x100 source in a
        // 300x600 upright image gives min(1.5, 6) = 1.5, so it is drawn at 300x150 starting at (0,
        // 225).
        double scale = Math.min((double) uprightWidth / source.getWidth(), (double) uprightHeight / source.getHeight());
        int w = (int) (source.getWidth() * scale);
        int h = (int) (source.getHeight() * scale);
        g.drawImage(source, (uprightWidth - w) / 2, (uprightHeight - h) / 2, w, h, null);
        g.dispose();

        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xff);
        // Only the luma plane is written; the chroma bytes stay 0xff from the fill above.
        for (int sy = 0; sy < box.height(); sy++) {
            for (int sx = 0; sx < box.width(); sx++) {
                // Frame pixel (sx, sy) takes upright pixel (height-1-sy, sx). For example, with a
                // 400x200 box, frame (0, 0) takes upright (199, 0), the top-right corner, so
                // turning the frame 90 degrees clockwise puts the picture upright again.
                int grey = upright.getRaster().getSample(box.height() - 1 - sy, sx, 0);
                // Luma index is row times preview width plus column, offset by the box's top-left
                // corner.
                frame[(box.top + sy) * size.width + box.left + sx] = (byte) grey;
            }
        }
        return frame;
    }

    /**
     * Looks the field up on the owner's runtime class; getDeclaredField finds only fields declared
     * in that class, so a field inherited from a superclass needs the three-argument form.
     */
    static <T> T field(Object owner, String name) {
        return field(owner, name, owner.getClass());
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name, Class<?> declaredIn) {
        try {
            java.lang.reflect.Field field = declaredIn.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
