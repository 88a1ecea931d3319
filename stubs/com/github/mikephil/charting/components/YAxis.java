// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.components;

/**
 * A y axis. Its range follows the data unless a minimum or maximum is set.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private final AxisDependency mDependency;
    private float mCustomMax = Float.NaN;
    private float mCustomMin = Float.NaN;
    private float mAxisMinimum = 0f;
    /** The axis range, maximum minus minimum. */
    public float mAxisRange = 0f;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency dependency) {
        this.mDependency = dependency;
    }

    public void setAxisMaxValue(float max) {
        mCustomMax = max;
    }

    public void setAxisMinValue(float min) {
        mCustomMin = min;
    }

    /**
     * Sets the range from the data: the minimum starts at zero for non-negative data, and the
     * maximum gets 10% headroom. A set minimum or maximum wins.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = Float.isNaN(mCustomMin) ? Math.min(0f, dataMin) : mCustomMin;
        float max = Float.isNaN(mCustomMax) ? dataMax : mCustomMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            if (Float.isNaN(mCustomMin)) {
                min = Math.min(min, max - 2f);
            }
            range = Math.abs(max - min);
        }
        if (Float.isNaN(mCustomMax)) {
            max += range * 0.1f;
        }
        mAxisMinimum = min;
        mAxisRange = Math.abs(max - min);
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }
}
