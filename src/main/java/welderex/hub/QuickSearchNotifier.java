/*
 * Shows or removes a notification with id 1 that opens `QuickSearchActivity` when tapped. Showing
 * and cancelling must use the same id so that a later call can remove it.
 */
package welderex.hub;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.activity.QuickSearchActivity;

import com.mobile.auth.R;

/***************
 * 快搜通知栏
 */
public class QuickSearchNotifier {

    public static void showQuickSearchNotification(Context context, boolean show) {
        if (show) {
            Intent launchIntent = new Intent(context, QuickSearchActivity.class);
            // FLAG_IMMUTABLE prevents other holders of the `PendingIntent` from altering the
            // launch intent. With request code 0, repeated calls target the same pending intent.
            PendingIntent launchIntentSender = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);
            // Id 1 here must match the cancel call in the else branch.
            NotificationUtil.getInstance().notifyCustomView(1,
                    launchIntentSender,
                    context.getString(R.string.app_name),
                    context.getString(cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R.string.notification_quick_search),
                    cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R.mipmap.app_icon,
                    cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R.mipmap.app_icon);
        } else {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
        }
    }
}
