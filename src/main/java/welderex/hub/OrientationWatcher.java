/*
 * Reports display rotation changes to a RotationCallback. start() first stops any earlier
 * listener, then enables an orientation-sensor listener that reads the display rotation on each
 * sensor event. The callback fires only when that rotation differs from the last value seen.
 * stop() disables the listener and clears every reference, so start() can be called again.
 */
package welderex.hub;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import com.journeyapps.barcodescanner.RotationCallback;

public class OrientationWatcher {
    private WindowManager windowManager;
    private OrientationEventListener orientationListener;
    private RotationCallback rotationCallback;
    private int lastRotation;

    public void start(Context context, RotationCallback callback) {
        stop();

        // The application context is used so the listener and window manager do not keep the
        // caller's context alive.
        Context appContext = context.getApplicationContext();
        rotationCallback = callback;
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        orientationListener = new OrientationEventListener(appContext,
                SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                WindowManager wm = windowManager;
                RotationCallback callback = rotationCallback;
                // Events that arrive after stop() has cleared the fields return here without
                // calling back.
                if (windowManager == null || callback == null)  return;
                int rotation = wm.getDefaultDisplay().getRotation();
                if (rotation != lastRotation) {
                    lastRotation = rotation;
                    callback.onRotationChanged(rotation);
                }
            }
        };
        orientationListener.enable();
        // The baseline is read right after enabling. Sensor events that leave the rotation
        // unchanged, for example 0 followed by 0, produce no callback; only a change such as 0 to
        // 1 calls back, with 1.
        lastRotation = windowManager.getDefaultDisplay().getRotation();
    }

    public void stop() {
        if (orientationListener != null)
            orientationListener.disable();
        orientationListener = null;
        windowManager = null;
        rotationCallback = null;
    }

}
