/*
 * Shows one familiarity level as a color swatch, a level name and a count, built by inflating
 * view_plan_familiar into this LinearLayout. setFamiliar turns a level into a color resource and a
 * name resource through FamiliarLevelUtils, resolves both against the application's resources, and
 * writes the count either formatted or as plain digits. Only the constructor that takes attributes
 * inflates the children that the setters write into.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.FamiliarLevelUtils;
import welderex.hub.StringUtils;

public class PlanFamiliarView extends LinearLayout {

    private View colorView;
    private TextView nameView, numView;

    private LayoutParams layoutParams;

    public PlanFamiliarView(Context context) {
        super(context);
    }

    private void initView() {
        final View view = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_plan_familiar, null);
        addView(view, layoutParams);

        colorView = view.findViewById(R.id.familiarColorView);
        nameView = (TextView) view.findViewById(R.id.familiarNameTextView);
        numView = (TextView) view.findViewById(R.id.familiarNumTextView);
    }

    public PlanFamiliarView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutParams = this.generateLayoutParams(attrs);
        initView();
    }

    /**
     * degree picks both the swatch color and the label through FamiliarLevelUtils. sep chooses
     * StringUtils formatting over plain digits.
     */
    public void setFamiliar(int degree, int n, boolean sep) {
        setColor(FamiliarLevelUtils.getColorRes(degree));
        setNameResource(FamiliarLevelUtils.getNameRes(degree));
        setNumber(n, sep);
    }

    /**
     * Shorthand for setFamiliar with the count always formatted.
     */
    public void setFamiliarNumber(int degree, int n) {
        setFamiliar(degree, n, true);
    }

    public void setColor(int color) {
        // color is a color resource id, not an ARGB value; it is looked up through the
        // application's resources before being applied as the swatch background.
        colorView.setBackgroundColor(DigitizeApplication.getInstance().getResources().getColor(color));
    }

    public void setNameResource(int nameResource) {
        setName(DigitizeApplication.getInstance().getString(nameResource));
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setNumber(int number, boolean sep) {
        // sep true hands the number to StringUtils.formatNumber; false prints the bare digits, so
        // 12345 stays "12345".
        if (sep) numView.setText(StringUtils.formatNumber(number));
        else numView.setText(String.valueOf(number));
    }
}
