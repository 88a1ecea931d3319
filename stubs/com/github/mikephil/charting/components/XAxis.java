// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * The x axis: one label per x index, taken from the chart data.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private List<String> mValues = new ArrayList<>();

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /** The x labels. */
    public List<String> getValues() {
        return mValues;
    }

    public void setValues(List<String> values) {
        // A null list becomes empty here; MPAndroidChart stores the argument as given.
        mValues = values == null ? new ArrayList<String>() : values;
    }
}
