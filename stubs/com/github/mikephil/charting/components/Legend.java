// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.components;

/**
 * The legend: a coloured form and a label per data set (per slice for a pie).
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE,
        CIRCLE,
        LINE
    }

    public enum LegendPosition {
        BELOW_CHART_LEFT,
        LEFT_OF_CHART_CENTER
    }

    private LegendForm mForm = LegendForm.SQUARE;
    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    /**
     * These sizes stay in dp in this stub; MPAndroidChart converts the form size and both entry
     * spaces to pixels, both when set and for the defaults.
     */
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    /** In dp. */
    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    /** In dp. */
    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    /** In dp. */
    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public LegendForm getForm() {
        return mForm;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }
}
