/*
 * Builds the menu's views in code in the constructor and fills them from CacheManager and
 * SettingsStore in show. Every user change runs onSettingChanged, which stores the font size in
 * SettingsStore and the style and tilde choice as JSON through save. The binding flag keeps show's
 * own checks from being taken as user changes, and listener hears of a change only after save
 * succeeds.
 */
package welderex.hub;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.json.JSONObject;

import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

/**
 * 更多菜单 of the word detail page: the page style (style 0 or 1), the page font size
 * (SettingsStore's web font size) and whether examples show the tilde for the entry word. A change is saved at once as the display settings of CacheManager
 * slot 4 (the object that StyleConfig, UiStyle, ConfigItem, StyleSetting and UserStyleConfig read)
 * and reported through MoreMenuListener, so the page applies it.
 */
public class MoreMenuPopup extends PopupWindow {

    private static final String TAG = "MoreMenuPopup";

    /** CacheManager slot of the display settings. */
    private static final int STYLE_SLOT = 4;
    /** Tag under which CacheManager keeps a slot's object. */
    private static final int OBJECT_TAG = 0;
    /** The web font sizes offered (the page gets twice the value, in px). */
    private static final int[] FONT_SIZES = {8, 10, 12};
    /**
     * Labels for FONT_SIZES, index for index, so both arrays must keep the same length and order.
     */
    private static final int[] FONT_NAMES = {R.string.detail_font_small, R.string.detail_font_medium, R.string.detail_font_large};

    /** Hears that a display setting was changed and saved. */
    public interface MoreMenuListener {
        void onMenuClick();
    }

    private final BaseActivity activity;
    private final MoreMenuListener listener;
    private final RadioGroup styleGroup;
    private final RadioButton style0Button;
    private final RadioButton style1Button;
    private final CheckBox tildeBox;
    private final RadioGroup fontGroup;
    private final RadioButton[] fontButtons = new RadioButton[FONT_SIZES.length];
    /**
     * True while show sets the controls; without it their change listeners would save the loaded
     * values back and report a change.
     */
    private boolean binding = false;

    public MoreMenuPopup(BaseActivity activity, int width, MoreMenuListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        float density = activity.getResources().getDisplayMetrics().density;
        // 12 dp converted to pixels; at density 2 this is 24 px.
        int padding = (int) (12 * density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        styleGroup = new RadioGroup(activity);
        styleGroup.setOrientation(RadioGroup.HORIZONTAL);
        style0Button = new RadioButton(activity);
        // Generated ids are needed because RadioGroup checks buttons and reports them by id.
        style0Button.setId(View.generateViewId());
        style0Button.setText(R.string.detail_style_0);
        style1Button = new RadioButton(activity);
        style1Button.setId(View.generateViewId());
        style1Button.setText(R.string.detail_style_1);
        styleGroup.addView(style0Button);
        styleGroup.addView(style1Button);
        tildeBox = new CheckBox(activity);
        tildeBox.setText(R.string.detail_show_tilde);
        fontGroup = new RadioGroup(activity);
        fontGroup.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < FONT_SIZES.length; i++) {
            fontButtons[i] = new RadioButton(activity);
            fontButtons[i].setId(View.generateViewId());
            fontButtons[i].setText(FONT_NAMES[i]);
            fontGroup.addView(fontButtons[i]);
        }
        content.addView(styleGroup);
        content.addView(fontGroup);
        content.addView(tildeBox);

        // All three controls go through onSettingChanged, which reads every control afresh, so it
        // does not matter which one changed.
        styleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onSettingChanged();
            }
        });
        fontGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onSettingChanged();
            }
        });
        tildeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSettingChanged();
            }
        });

        setContentView(content);
        // A width of zero or less makes the menu span its parent.
        setWidth(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setElevation(8 * density);
        // Focusable and touchable outside, with a background set, so a tap outside the menu or the
        // back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Shows the menu below the toolbar with the saved settings.
     */
    public void show() {
        // A second show while the menu is open does nothing, so the controls are not reset under
        // the user.
        if (isShowing()) {
            return;
        }
        StyleConfig style = CacheManager.getInstance().get(STYLE_SLOT, StyleConfig.class);
        StyleSetting setting = CacheManager.getInstance().get(STYLE_SLOT, StyleSetting.class);
        binding = true;
        // Without a saved StyleConfig the style defaults to 0, and any index other than 1 checks
        // style 0.
        int styleIndex = style != null ? style.styleIndex : 0;
        styleGroup.check(styleIndex == 1 ? style1Button.getId() : style0Button.getId());
        // Without a saved StyleSetting the tilde box starts checked.
        tildeBox.setChecked(setting == null || setting.showTilde);
        int fontSize = SettingsStore.getInstance().getWebFontSize();
        // A saved size that is not 8, 10 or 12 leaves the font row with its earlier check, or
        // none.
        for (int i = 0; i < FONT_SIZES.length; i++) {
            if (FONT_SIZES[i] == fontSize) {
                fontGroup.check(fontButtons[i].getId());
            }
        }
        binding = false;

        // Falls back to the top of the window when the activity has no toolbar view.
        View toolbar = activity.findViewById(R.id.base_activity_toolbar);
        if (toolbar != null) {
            showAsDropDown(toolbar);
        } else {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        }
    }

    private void onSettingChanged() {
        if (binding) {
            return;
        }
        int styleIndex = styleGroup.getCheckedRadioButtonId() == style1Button.getId() ? 1 : 0;
        // The font size is stored before save and whatever save returns, so it persists even when
        // save fails and the listener is not called.
        for (int i = 0; i < FONT_SIZES.length; i++) {
            if (fontGroup.getCheckedRadioButtonId() == fontButtons[i].getId()) {
                SettingsStore.getInstance().setWebFontSize(FONT_SIZES[i]);
            }
        }
        if (save(styleIndex, tildeBox.isChecked()) && listener != null) {
            listener.onMenuClick();
        }
    }

    /**
     * Writes the settings into the slot's object, keeping its other fields.
     */
    private boolean save(int styleIndex, boolean showTilde) {
        try {
            // The existing JSON is read first, so fields not written here survive.
            String json = CacheManager.getInstance().getString(STYLE_SLOT, OBJECT_TAG);
            JSONObject object = StringUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
            // The same index is written under three keys: for style 1 with the tilde on, the
            // object gets styleIndex 1, value 1, styleType 1 and showTilde true.
            object.put("styleIndex", styleIndex);
            object.put("value", styleIndex);
            object.put("styleType", styleIndex);
            object.put("showTilde", showTilde);
            // putString's result decides whether the listener is called; stored JSON that fails to
            // parse lands in the catch and returns false.
            return CacheManager.getInstance().putString(STYLE_SLOT, OBJECT_TAG, object.toString());
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        }
    }
}
