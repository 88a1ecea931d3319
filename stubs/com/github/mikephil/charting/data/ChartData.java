// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The x labels and the data sets a chart draws, with their overall y range.
 */
public class ChartData<T extends IDataSet> {

    protected List<String> mXVals;
    protected List<T> mDataSets;
    protected float mYMin = 0f;
    protected float mYMax = 0f;

    public ChartData(List<String> xVals, List<? extends T> dataSets) {
        this.mXVals = xVals == null ? new ArrayList<String>() : xVals;
        // The sets go into a new list, so sets added later to the caller's list are not seen;
        // MPAndroidChart keeps the caller's list itself.
        this.mDataSets = new ArrayList<>();
        if (dataSets != null) {
            this.mDataSets.addAll(dataSets);
        }
        // This stub has no check that a set has at most as many entries as there are x labels;
        // MPAndroidChart throws IllegalArgumentException when a set is longer.
        calcMinMax();
    }

    public ChartData(List<String> xVals, T dataSet) {
        this.mXVals = xVals == null ? new ArrayList<String>() : xVals;
        this.mDataSets = new ArrayList<>();
        if (dataSet != null) {
            this.mDataSets.add(dataSet);
        }
        calcMinMax();
    }

    protected void calcMinMax() {
        if (mDataSets.isEmpty()) {
            mYMin = 0f;
            mYMax = 0f;
            return;
        }
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
        }
        if (mYMin == Float.MAX_VALUE) {
            mYMin = 0f;
            mYMax = 0f;
        }
    }

    /** Recomputes the y range after the sets or their entries changed. */
    public void notifyDataChanged() {
        calcMinMax();
    }

    protected void setXVals(List<String> xVals) {
        this.mXVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    /** The number of x labels. */
    public int getXValCount() {
        return mXVals.size();
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    /** For every set. */
    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }

    /** For every set. */
    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    /** In dp, for every set. */
    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }
}
