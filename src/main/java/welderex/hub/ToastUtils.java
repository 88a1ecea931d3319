package welderex.hub;

import android.content.Context;

/**
 * 提示，交给 {@link ToastHelper}。
 */
public final class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void showToast(Context context, int resId, int duration) {
        ToastHelper.getInstance().showToast(context, resId, duration);
    }
}
