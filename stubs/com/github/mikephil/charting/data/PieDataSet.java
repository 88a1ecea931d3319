// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
// The app names this set's interface welderex.hub.PieDataSetSource as well, so it implements that too.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

import welderex.hub.PieDataSetSource;

/**
 * The slices of a pie, one entry each.
 */
public class PieDataSet extends DataSet<Entry> implements IPieDataSet, PieDataSetSource {

    /**
     * Both sizes stay in dp in this stub; MPAndroidChart converts slice space and selection shift
     * to pixels.
     */
    private float mSliceSpace = 0f;
    private float mSelectionShift = 18f;

    public PieDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /** In dp, kept within 0 to 20. */
    public void setSliceSpace(float space) {
        mSliceSpace = Math.max(0f, Math.min(20f, space));
    }

    /** In dp. */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    @Override
    public float getSliceSpace() {
        return mSliceSpace;
    }

    @Override
    public float getSelectionShift() {
        return mSelectionShift;
    }
}
