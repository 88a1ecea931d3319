/*
 * Posts status-bar notifications through the app Context's NotificationManager. showNotification
 * posts one that clears itself when tapped, and notify also serves NotificationUtil's ongoing
 * notifications. On Android 8 and later every notification goes to one channel, which is created
 * on first use. A missing Context or manager means nothing is posted, and any other failure is
 * only logged.
 */
package welderex.hub;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 通知栏消息（应用 Context 的 NotificationManager，Android 8 起使用本应用的通知渠道）。
 */
public final class NotificationHelper {

    private static final String TAG = "NotificationHelper";
    /**
     * The channel every notification uses; changing this value makes a new channel on the next
     * call.
     */
    private static final String CHANNEL_ID = "digitize_notify";

    private static final NotificationHelper INSTANCE = new NotificationHelper();

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 显示一条点击后自动消失的通知；同一 id 的通知会被替换。
     *
     * @param id            通知 id
     * @param contentIntent 点击通知时发出的 PendingIntent
     * @param title         标题
     * @param text          内容
     * @param smallIcon     状态栏小图标
     * @param largeIcon     大图标
     */
    public void showNotification(int id, PendingIntent contentIntent, String title, String text, int smallIcon,
                                 int largeIcon) {
        notify(id, contentIntent, title, text, smallIcon, largeIcon, false);
    }

    /**
     * @param ongoing true 时为常驻通知（不能划掉、点击后不消失），需调用方自行取消
     */
    void notify(int id, PendingIntent contentIntent, String title, String text, int smallIcon, int largeIcon,
                boolean ongoing) {
        Context context = AppConfig.getInstance().getContext();
        if (context == null) {
            return;
        }
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            // The channel is made once, named after the app's label, at default importance; later
            // calls find it and skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && manager.getNotificationChannel(CHANNEL_ID) == null) {
                CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
                manager.createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setOngoing(ongoing)
                    .setAutoCancel(!ongoing);
            // decodeResource gives null when the resource cannot be decoded as a bitmap, and the
            // notification then has no large icon.
            Bitmap large = BitmapFactory.decodeResource(context.getResources(), largeIcon);
            if (large != null) {
                builder.setLargeIcon(large);
            }
            // Posting again with the same id replaces the notification already shown.
            manager.notify(id, builder.build());
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
}
