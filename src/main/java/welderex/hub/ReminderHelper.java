/*
 * Schedules or cancels the review reminder alarm according to the current settings. update builds
 * one broadcast PendingIntent for RemindReceiver. When reminders are off it cancels that intent;
 * otherwise it sets a one-shot RTC_WAKEUP alarm at the time nextTriggerTime works out from the
 * notify-time setting. Because the same request code and intent are reused every time, each call
 * replaces the earlier alarm instead of adding another.
 */
package welderex.hub;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.notify.RemindReceiver;

import java.util.Calendar;

/**
 * 复习提醒的闹钟：提醒打开时，在设置的时段（如 "16:00-21:00"）开始时刻触发 RemindReceiver，
 * 已过今天的开始时刻则定在明天；提醒关闭时取消闹钟。
 */
public class ReminderHelper {
    private static final String TAG = ReminderHelper.class.getSimpleName();

    /**
     * A fixed request code, so cancel and set always refer to the same PendingIntent.
     */
    private static final int REQUEST_CODE = 0;

    /**
     * 按当前设置重新安排（或取消）提醒闹钟
     */
    public static void update(Context context) {
        if (context == null) {
            return;
        }
        // The application context keeps the PendingIntent from being tied to a short-lived
        // activity.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(appContext, RemindReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        SettingsStore settings = SettingsStore.getInstance();
        if (!settings.isOpenStudyNotify()) {
            // Reminders are off, so any alarm still pending is removed.
            alarmManager.cancel(pendingIntent);
            return;
        }
        long triggerAt = nextTriggerTime(settings.getNotifyTime(), System.currentTimeMillis());
        // set fires once and does not repeat on its own.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        Logger.debug(TAG, "next reminder at " + triggerAt);
    }

    /**
     * 时段开始时刻（"HH:mm" 或 "HH:mm-HH:mm" 的前半）在 now 之后的下一次；格式不对时按 16:00
     */
    static long nextTriggerTime(String notifyTime, long now) {
        // Defaults to 16:00, used when the setting is null, malformed or out of range.
        int hour = 16;
        int minute = 0;
        try {
            // Example: "16:30-21:00" gives start "16:30", hour 16, minute 30. "7" alone gives
            // 7:00.
            String start = notifyTime.split("-")[0].trim();
            String[] parts = start.split(":");
            int h = Integer.parseInt(parts[0].trim());
            int m = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
            // An out-of-range time such as "25:00" keeps the 16:00 default.
            if (h >= 0 && h < 24 && m >= 0 && m < 60) {
                hour = h;
                minute = m;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time equal to now counts as passed. Example: at 17:00 with a 16:00 start, the alarm
        // moves to 16:00 tomorrow. add rolls over month ends.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }
}
