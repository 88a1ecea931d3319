/*
 * On each broadcast, refreshes reminders and then, if study notifications are enabled and a review
 * time is set, posts a review notification once the current time reaches the threshold derived
 * from that review time.
 */
package cn.telleto.android.digitize.notify;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.activity.MainActivity;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.AppConfig;
import welderex.hub.CollectionManager;
import welderex.hub.Logger;
import welderex.hub.NotificationHelper;
import welderex.hub.ReminderHelper;
import welderex.hub.SettingsStore;
import welderex.hub.TimeUtils;

public class RemindReceiver extends BroadcastReceiver {
    private static final String TAG = RemindReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(TAG,"onReceive");
        // Runs on every broadcast, before and regardless of the notification setting.
        ReminderHelper.update(context);
        notifyIfReviewDue();
    }

    private void notifyIfReviewDue() {
        if (!SettingsStore.getInstance().isOpenStudyNotify()){
            return;
        }

        long nextReviewTime = CollectionManager.getInstance().getNextReviewTime();
        Logger.debug(TAG,"nextReviewTime: " + nextReviewTime);
        Logger.debug(TAG,"currentTime: " + TimeUtils.currentMillis());
        // A zero or negative review time ends the check with no notification.
        if (nextReviewTime <= 0) {
            return;
        }

        long currentTime = TimeUtils.currentMillis();
        // The stored review time is multiplied by 1000, so it is treated as seconds while
        // currentTime is in milliseconds. For example, 1700000000 becomes 1700000000000 before
        // being passed to getStartOfDayMillis.
        long endOfReviewTime = TimeUtils.getStartOfDayMillis(nextReviewTime * 1000);

        if (currentTime >= endOfReviewTime) {
            Context appContext = AppConfig.getInstance().getContext();
            String text = appContext.getString(R.string.notify_need_review);

            Intent notifyIntent = new Intent(appContext, MainActivity.class);

            // Tapping the notification opens MainActivity. The intent uses request code 0 and is
            // immutable.
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(appContext, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);

            // A fixed id of 101 is used, with the app icon as both the small and the large icon.
            NotificationHelper.getInstance().showNotification(101, pendingIntent,
                    appContext.getString(com.mobile.auth.R.string.app_name),
                    text,
                    R.mipmap.app_icon, R.mipmap.app_icon);
        }
    }
}
