/*
 * Lets the user turn the study reminder on or off and pick its time, keeping both in SettingsStore
 * and asking ReviewNotifyScheduler to schedule after each change. onInitView reads the stored flag
 * into reviewNotifyEnabled, sets the switch to it and hooks up the switch and the time row.
 * refreshNotifyTime then shows the stored time and hides the row while the reminder is off.
 * Tapping the row opens SettingNumDialog, and a confirmed time is saved, rescheduled and shown.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.SettingNumDialog;

import welderex.hub.ReviewNotifyScheduler;
import welderex.hub.SettingsStore;
import welderex.hub.ToastHelper;

public class SettingReviewNotifyActivity extends ToolbarActivity {

    private SwitchCompat openReviewNotifySwitch;
    private View lessonNotifyTimeView;
    private TextView lessonNotifyTimeText;
    /**
     * Mirrors the switch and the stored flag; the switch listener toggles it rather than reading
     * isChecked, so it has to start equal to the switch.
     */
    private boolean reviewNotifyEnabled = false;

    private SettingNumDialog notifyNumDialog;

    private void showNotifyTimeDialog() {
        notifyNumDialog.show();
        // The dialog is seeded from the stored time on each opening, so after a cancel it shows
        // the last confirmed value again.
        String time = SettingsStore.getInstance().getNotifyTime();
        notifyNumDialog.setTimeRange(time);
        // A new listener replaces the previous one each time the dialog opens.
        notifyNumDialog.setListener(new SettingNumDialog.TimeSelectListener() {

            @Override
            public void onConfirm(String timeStr) {
                SettingsStore.getInstance().setNotifyTime(timeStr);
                ReviewNotifyScheduler.schedule(SettingReviewNotifyActivity.this);
                refreshNotifyTime();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {
                // On a dialog error nothing is saved or rescheduled; only a toast is shown.
                ToastHelper.getInstance().showToast(getString(R.string.erro_setting));
            }
        });
    }

    private void refreshNotifyTime() {
        String time = SettingsStore.getInstance().getNotifyTime();
        lessonNotifyTimeText.setText(time);
        // The time row is visible only while the reminder is on; its text is updated either way,
        // so it is current when the row reappears.
        if (reviewNotifyEnabled) {
            lessonNotifyTimeView.setVisibility(View.VISIBLE);
        } else {
            lessonNotifyTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_lesson_notify);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still open before the activity goes away keeps its window
        // from leaking.
        if (notifyNumDialog != null && notifyNumDialog.isShowing()) {
            notifyNumDialog.dismiss();
        }
        notifyNumDialog = null;
        super.onDestroy();
    }

    @Override
    public void onEnterFinished() {

    }

    @Override
    public void onInitData() {
        setLeftTitleText(this.getString(R.string.setting_notify_set));
    }

    @Override
    public void onInitView() {
        // Depends on the layout set in onCreate being in place, since the findViewById calls below
        // need it.
        reviewNotifyEnabled = SettingsStore.getInstance().isOpenStudyNotify();
        openReviewNotifySwitch = (SwitchCompat) findViewById(R.id.open_review_notify);
        lessonNotifyTimeView = findViewById(R.id.lesson_notify_time_view);
        lessonNotifyTimeText = (TextView) findViewById(R.id.lesson_notify_time_text_view);

        // Set before the listener is attached, so this initial state does not fire
        // onCheckedChanged and flip the field.
        openReviewNotifySwitch.setChecked(reviewNotifyEnabled);
        openReviewNotifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Flipping stays in step because each switch change fires once and the field
                // started equal to the switch; for example, off and then a tap turns the field
                // from false to true, and true is saved.
                reviewNotifyEnabled = !reviewNotifyEnabled;
                SettingsStore.getInstance().setOpenStudyNotify(reviewNotifyEnabled);
                // Arms or cancels the reminder as the switch now stands, as a picked time does.
                ReviewNotifyScheduler.schedule(SettingReviewNotifyActivity.this);
                refreshNotifyTime();
            }
        });

        refreshNotifyTime();
        // Created before the row's click listener is set, so a click never reaches
        // showNotifyTimeDialog while this is still null.
        notifyNumDialog = new SettingNumDialog(this, R.style.MyDialog);
        notifyNumDialog.setCanceledOnTouchOutside(true);
        lessonNotifyTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotifyTimeDialog();
            }
        });
    }

    @Override
    public void onRefreshData() {

    }
}
