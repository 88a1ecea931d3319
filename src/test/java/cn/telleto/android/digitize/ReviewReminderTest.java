/*
 * Drives the review reminder end to end under Robolectric and inspects what the app handed to the
 * shadow AlarmManager. Each test starts a fresh process with a running content server, then walks
 * Home, Settings and the reminder page. The alarm is never waited for: fire takes the scheduled
 * PendingIntent and calls its receiver directly, and the shadow NotificationManager then shows
 * whether a notification was posted. A review must be due for that notification, so the positive
 * test signs in and downloads the plan first, while noReviewDueNoNotification skips both steps.
 */
package cn.telleto.android.digitize;

import static cn.telleto.android.digitize.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import cn.telleto.android.digitize.activity.FxPlanActivity;
import cn.telleto.android.digitize.activity.MainActivity;
import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.activity.SettingReviewNotifyActivity;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.WheelView;

import contentserver.ContentServer;
import contentserver.SyncHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import welderex.hub.CollectionManager;

/** The study reminder: switched on in Settings with a time, it posts "needs review" at that time. */
@RunWith(RobolectricTestRunner.class)
public class ReviewReminderTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
        // The server is started only after both resets and is stopped in stopServer after every
        // test, so each test gets its own running server.
        SyncHandlers.reset();
        ContentServer.start();
    }

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    /** Opens the reminder page from Settings. */
    private static SettingReviewNotifyActivity openReminder(AppDriver app) {
        app.find(R.id.rl_more_settings).performClick();
        ActivityController<SettingActivity> settings = follow(app.activity(), SettingActivity.class);
        settings.get().findViewById(R.id.news_notice_layout).performClick();
        return follow(settings.get(), SettingReviewNotifyActivity.class).get();
    }

    /** Opens the reminder page from Settings and picks 08:00-09:00 on the time wheels. */
    private static SettingReviewNotifyActivity setReminder(AppDriver app) {
        SettingReviewNotifyActivity page = openReminder(app);
        // the reminder is on from the first start; its time row shows
        assertTrue(((SwitchCompat) page.findViewById(R.id.open_review_notify)).isChecked());
        page.findViewById(R.id.lesson_notify_time_view).performClick();
        // The idle lets the dialog opened by the click actually show before getLatestDialog reads
        // it.
        app.idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // the wheels show "01:00" at items that are 0 mod 24: 08:00 is index 7, 09:00 index 8
        ((WheelView) dialog.findViewById(R.id.country1)).setCurrentItem(24 * 1000 + 7);
        ((WheelView) dialog.findViewById(R.id.country2)).setCurrentItem(24 * 1000 + 8);
        // Worked through: 24 * 1000 + 7 = 24007 and 24007 mod 24 = 7, so the first wheel sits on
        // 08:00, while 24008 gives 8, 09:00, on the second. OK confirms the pair, and the page's
        // time text then reads 08:00-09:00.
        dialog.findViewById(R.id.btn_num_ok).performClick();
        app.idle();
        return page;
    }

    @Test
    public void reminderPostsNeedsReviewThatOpensTheApp() {
        AppDriver app = AppDriver.home();
        FavoritesSyncTest.signIn("1001");
        app.idle();
        // the plan held on the server (a word due since long ago) comes down when the plan opens
        app.find(R.id.rl_fx_plan).performClick();
        follow(app.activity(), FxPlanActivity.class);
        // The test waits for a next review time above zero, since only then is a word due for the
        // reminder to announce.
        app.waitUntil(() -> CollectionManager.getInstance().getNextReviewTime() > 0);

        SettingReviewNotifyActivity page = setReminder(app);
        assertEquals("08:00-09:00", ((android.widget.TextView) page.findViewById(R.id.lesson_notify_time_text_view)).getText().toString());

        AlarmManager alarms = (AlarmManager) page.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // getNextScheduledAlarm removes the alarm from the shadow's list, unlike
        // peekNextScheduledAlarm, so the later check for another alarm can only see one that the
        // receiver set again.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Hour 8 and minute 0 are the start of the 08:00-09:00 window. Because the trigger must
        // also lie after now, a run made after 08:00 has to get the next day's 08:00.
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // the time comes: the system delivers the alarm's broadcast to its receiver
        fire(page, alarm.operation);
        app.idle();

        NotificationManager manager = (NotificationManager) page.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(101);
        assertNotNull(notification);
        assertEquals(page.getString(R.string.notify_need_review), shadowOf(notification).getContentText().toString());
        // The tap target is the Intent saved inside the notification's PendingIntent, and it must
        // name MainActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // and the next day's alarm is set again
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void reminderOnAtStartIsArmedAndFollowsTheSwitch() {
        AppDriver app = AppDriver.home();
        AlarmManager alarms = (AlarmManager) app.activity().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // Home alone arms an alarm, because the reminder is on from the first start. peek leaves
        // that alarm in place, so it can be checked again after each switch click.
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        SettingReviewNotifyActivity page = openReminder(app);
        SwitchCompat on = page.findViewById(R.id.open_review_notify);
        // Each click toggles the switch: turning it off clears the alarm, and turning it on again
        // arms a new one.
        on.performClick();
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        on.performClick();
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void noReviewDueNoNotification() {
        // There is no sign-in and no plan download here, so nothing is due when the alarm fires.
        AppDriver app = AppDriver.home();
        SettingReviewNotifyActivity page = setReminder(app);
        AlarmManager alarms = (AlarmManager) page.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        fire(page, alarm.operation);
        app.idle();
        NotificationManager manager = (NotificationManager) page.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(101));
    }

    /** Delivers a broadcast PendingIntent to the receiver it names, as the alarm service does. */
    private static void fire(Context context, PendingIntent operation) {
        // The saved Intent is the explicit one the app wrapped in the PendingIntent, and its
        // component names the receiver class.
        Intent intent = shadowOf(operation).getSavedIntent();
        try {
            // The receiver class needs a public no-argument constructor. Any reflection failure is
            // rethrown as a RuntimeException, which fails the test.
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(intent.getComponent().getClassName())
                    .getDeclaredConstructor().newInstance();
            // As the system does, this passes the application context rather than the activity.
            receiver.onReceive(context.getApplicationContext(), intent);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
