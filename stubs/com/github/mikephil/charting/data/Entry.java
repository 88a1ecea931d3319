// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.data;

/**
 * One chart value: the y value, the index of its x label and an optional payload.
 */
public class Entry {

    private float mVal;
    private int mXIndex;
    private Object mData;

    public Entry(float val, int xIndex) {
        this(val, xIndex, null);
    }

    public Entry(float val, int xIndex, Object data) {
        this.mVal = val;
        this.mXIndex = xIndex;
        this.mData = data;
    }

    public float getY() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }

    /** The payload given to the constructor. */
    public Object getData() {
        return mData;
    }

    public Entry copy() {
        return new Entry(mVal, mXIndex, mData);
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + mXIndex + " val (sum): " + mVal;
    }
}
