/*
 * A process-wide singleton that shows Toasts and Snackbars on the main thread through one Handler.
 * Every Toast entry point ends in showToast(Context, String, int), which maps the duration,
 * resolves a context and runs the display on the main thread. The last Toast is kept in current
 * and cancelled before the next one is shown. current is only touched inside main-thread
 * runnables, so it needs no lock.
 */
package welderex.hub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * 提示（Toast / Snackbar）。可在任意线程调用，显示总在主线程进行；新的 Toast 会替换上一条。
 * 时长参数以毫秒计（也接受 Toast.LENGTH_SHORT / LENGTH_LONG）：超过 2000 毫秒按长提示显示。
 * 不带 Context 的方法使用应用 Context。
 */
public final class ToastHelper {

    private static final String TAG = "ToastHelper";
    /**
     * Durations above this count as long: 3000 ms gives LENGTH_LONG and 1500 ms gives
     * LENGTH_SHORT.
     */
    private static final int LONG_THRESHOLD_MS = 2000;

    private static final ToastHelper INSTANCE = new ToastHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only on the main thread, inside the runnables given to runOnMain.
     */
    private Toast current;

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void showToast(String text) {
        showToast(null, text, Toast.LENGTH_SHORT);
    }

    public void showToast(int resId) {
        showToast(null, resId, Toast.LENGTH_SHORT);
    }

    /**
     * 在 view 所在的界面底部显示 Snackbar，文字与背景用给定颜色；找不到可用的父布局时改用 Toast。
     */
    public void show(final View view, final String text, final int textColor, final int backgroundColor) {
        // A null view or empty text shows nothing.
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }
        runOnMain(() -> {
            try {
                Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
                snackbar.setTextColor(textColor);
                snackbar.setBackgroundTint(backgroundColor);
                snackbar.show();
            } catch (Exception e) {
                // Any Snackbar failure, such as no suitable parent layout, is logged, and the text
                // is shown as a Toast instead.
                Logger.warn(TAG, e);
                showToast(view.getContext(), text, Toast.LENGTH_SHORT);
            }
        });
    }

    public void showToast(Context context, int resId, int duration) {
        Context ctx = contextOf(context);
        if (ctx == null) {
            return;
        }
        try {
            // Looking up an unknown resource id throws; that is logged and nothing is shown.
            showToast(ctx, ctx.getString(resId), duration);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public void showToast(Context context, final String text, int duration) {
        final Context ctx = contextOf(context);
        if (ctx == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Toast.LENGTH_SHORT is 0 and LENGTH_LONG is 1, so both constants map correctly: 1 matches
        // the first test, and 0 is not above 2000.
        final int length = (duration == Toast.LENGTH_LONG || duration > LONG_THRESHOLD_MS)
                ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // The context and length are worked out on the calling thread; only the Toast work runs on
        // the main thread.
        runOnMain(() -> {
            try {
                // Cancelling the previous Toast makes the new message replace it instead of
                // waiting behind it.
                if (current != null) {
                    current.cancel();
                }
                current = Toast.makeText(ctx, text, length);
                current.show();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        });
    }

    /**
     * Toast 用应用 Context，避免持有页面。
     */
    private static Context contextOf(Context context) {
        // The application context is preferred; the given context is used only if that returns
        // null.
        if (context != null) {
            Context app = context.getApplicationContext();
            return app != null ? app : context;
        }
        // With no context given, the one from AppConfig is used; if that is null, callers show
        // nothing.
        return AppConfig.getInstance().getContext();
    }

    private void runOnMain(Runnable action) {
        // On the main thread the action runs at once; otherwise it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
