/*
 * Shows two check boxes in a popup and writes each toggle straight into the caller's
 * DisplaySettings.listConfig, then calls the DataChangeListener so list rows are drawn again. The
 * constructor makes sure listConfig exists and lays out the boxes. It then hands the layout to
 * SortPopup.preparePopup for the shared width, background and outside-touch behaviour. toggle()
 * copies the stored flags into the boxes before every show, and the equality guards in the
 * listeners keep that copy from being reported as a change.
 */
package welderex.hub;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.view.View;

import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

/**
 * 显示设置 of a collection list, below the settings button: whether rows show the pronunciation
 * and the short definition. A change is written into the DisplaySettings at once and reported,
 * so the rows are drawn again; the caller saves the settings when the popup closes.
 */
public class SettingPopup extends PopupWindow {

    private final View anchor;
    private final DisplaySettings settings;
    private final CheckBox showPronBox;
    private final CheckBox showDefBox;

    public SettingPopup(BaseActivity activity, View anchor, DisplaySettings settings, final DataChangeDialog.DataChangeListener listener) {
        super(activity);
        this.anchor = anchor;
        this.settings = settings;
        // Created here so the listeners and toggle() can read listConfig without null checks; the
        // new object goes into the caller's settings, not into a copy.
        if (settings.listConfig == null) {
            settings.listConfig = new FavoriteOptions();
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // 12 dp in pixels; at density 3.0 this gives 36 px of side padding and 18 px at top and
        // bottom.
        int padding = (int) (12 * density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding / 2, padding, padding / 2);

        showPronBox = new CheckBox(activity);
        showPronBox.setText(R.string.collection_setting_show_pron);
        showDefBox = new CheckBox(activity);
        showDefBox.setText(R.string.collection_setting_show_def);
        content.addView(showPronBox);
        content.addView(showDefBox);

        showPronBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The comparison makes a setChecked call in toggle() silent: the box is set to the
                // stored value, so isChecked equals the setting and no change is reported.
                if (SettingPopup.this.settings.listConfig.showPron != isChecked) {
                    SettingPopup.this.settings.listConfig.showPron = isChecked;
                    if (listener != null) {
                        listener.onDataChanged();
                    }
                }
            }
        });
        showDefBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (SettingPopup.this.settings.listConfig.showDef != isChecked) {
                    SettingPopup.this.settings.listConfig.showDef = isChecked;
                    if (listener != null) {
                        listener.onDataChanged();
                    }
                }
            }
        });
        SortPopup.preparePopup(this, activity, content);
    }

    /**
     * Shows the popup below the settings button, or closes it when it is showing.
     */
    public void toggle() {
        if (isShowing()) {
            dismiss();
            return;
        }
        // Refreshed before each show so the boxes match listConfig even if it changed while the
        // popup was closed.
        showPronBox.setChecked(settings.listConfig.showPron);
        showDefBox.setChecked(settings.listConfig.showDef);
        showAsDropDown(anchor);
    }
}
