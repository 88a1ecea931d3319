/*
 * Posts an ongoing notification through NotificationHelper; it stays until the caller cancels it
 * by the same id.
 */
package welderex.hub;

import android.app.PendingIntent;

/**
 * 常驻通知（快搜入口），交给 {@link NotificationHelper}；由调用方按 id 取消。
 */
public final class NotificationUtil {

    private static final NotificationUtil INSTANCE = new NotificationUtil();

    private NotificationUtil() {
    }

    public static NotificationUtil getInstance() {
        return INSTANCE;
    }

    public void notifyCustomView(int id, PendingIntent contentIntent, String title, String text, int smallIcon,
                                 int largeIcon) {
        // ongoing is true, so the notification cannot be swiped away and a tap does not remove it.
        NotificationHelper.getInstance().notify(id, contentIntent, title, text, smallIcon, largeIcon, true);
    }
}
