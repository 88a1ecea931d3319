/*
 * Shows one setting row with a title, an optional detail line, a switch and an optional bottom
 * divider. The constructor reads the SettingItem styleable attributes and initView applies them to
 * a freshly inflated row layout. setDetailText shows or hides the detail line, and setChecked
 * drives the switch directly.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cn.telleto.android.digitize.resources.R;

import welderex.hub.StyleableResources;

public class ViewSettingItemComplex extends LinearLayout {

    private LayoutParams itemParams;
    private boolean showBottomLine;
    private String titleText;
    private TextView detailText;
    private SwitchCompat switchButton;
    private boolean checked;

    public ViewSettingItemComplex(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from the same attributes as this tag, so layout_width and layout_height given here
        // also size the inner row added in initView.
        itemParams = generateLayoutParams(attrs);
        // Index 0 is the bottom-line flag, index 1 the initial switch state (both default to
        // false) and index 3 the title, which is null when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.StyleableAttrs.SettingItem);
        showBottomLine = a.getBoolean(0, false);
        titleText = a.getString(3);
        checked = a.getBoolean(1,false);
        // Must run after the attribute fields are read, because initView uses them.
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added with itemParams, so those params replace
        // whatever the row layout's root declares.
        View settingView = inflater.inflate(R.layout.setting_item_complex, null);
        addView(settingView, itemParams);
        TextView titleTV = (TextView) settingView.findViewById(R.id.setting_item_complex_title);
        titleTV.setText(titleText);
        detailText = (TextView) settingView.findViewById(R.id.setting_item_complex_detail);
        switchButton = (SwitchCompat) settingView.findViewById(R.id.setting_item_complex_slip_button);
        if (showBottomLine) {
            View bottomLine = settingView.findViewById(R.id.setting_item_complex_bottom_line);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            View bottomLine = settingView.findViewById(R.id.setting_item_complex_bottom_line);
            bottomLine.setVisibility(View.GONE);
        }
        if(checked){
            switchButton.setChecked(true);
        }else{
            switchButton.setChecked(false);
        }
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }
    
    public void setDetailText(String str){
        // Null, empty or whitespace-only text such as "  " hides the detail line; any other text
        // is shown and makes the line visible again.
        if(str == null || str.trim().length() == 0 ){
            detailText.setVisibility(View.GONE);
        }else{
            detailText.setText(str);
            detailText.setVisibility(View.VISIBLE);
        }
    }
    
    public void setChecked(boolean check){
        // Only the switch changes; the checked field keeps its attribute value.
        switchButton.setChecked(check);
    }
}
