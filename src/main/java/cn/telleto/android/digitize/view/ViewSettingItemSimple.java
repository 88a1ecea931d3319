/*
 * Shows one setting row with a title, a "new" badge, a message text and an optional bottom
 * divider. The constructor reads the SettingItem styleable attributes, index 0 for the divider
 * flag and index 3 for the title, and then initView inflates and fills the row. The badge starts
 * hidden and is toggled by setNewVisible. setMsgText passes its text straight to the message view.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.resources.R;

import welderex.hub.StyleableResources;

public class ViewSettingItemSimple extends LinearLayout {

    private LayoutParams itemParams;
    private boolean showBottomLine;
    private String titleText;
    private View newBadge;
    private TextView msgText;

    public ViewSettingItemSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Derived from this tag's attributes and applied to the inflated row, so this tag's layout
        // size also sizes the inner row.
        itemParams = generateLayoutParams(attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.StyleableAttrs.SettingItem);
        showBottomLine = a.getBoolean(0, false);
        titleText = a.getString(3);
        
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and added with itemParams, so those params take the place of
        // the root params in the layout file.
        View settingView = inflater.inflate(R.layout.setting_item_simple, null);
        addView(settingView, itemParams);
        TextView titleTV = (TextView) settingView.findViewById(R.id.setting_item_simple_title);
        titleTV.setText(titleText);
        newBadge = (View) settingView.findViewById(R.id.setting_item_simple_new);
        msgText = (TextView) settingView.findViewById(R.id.setting_item_simple_msg);
        // The badge always starts hidden, whatever the layout file sets.
        newBadge.setVisibility(View.GONE);
        if (showBottomLine) {
            View bottomLine = settingView.findViewById(R.id.setting_item_simple_bottom_line);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            View bottomLine = settingView.findViewById(R.id.setting_item_simple_bottom_line);
            bottomLine.setVisibility(View.GONE);
        }
    }
    
    public void setNewVisible(boolean newVisible){
        if(newVisible){
            newBadge.setVisibility(View.VISIBLE);
        }else{
            newBadge.setVisibility(View.GONE);
        }
    }
    
    public void setMsgText(String msg){
        // There is no empty check here, unlike the detail text in the complex row.
        msgText.setText(msg);
    }
}
