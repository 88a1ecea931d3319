/*
 * A single entry point that reschedules the review reminder by calling ReminderHelper.update.
 */
package welderex.hub;

import android.content.Context;

/**
 * 修改复习提醒设置后重新安排提醒（见 ReminderHelper）。
 */
public class ReviewNotifyScheduler {

    public static void schedule(Context context) {
        ReminderHelper.update(context);
    }
}
