// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.data;

/**
 * An entry that also carries a bubble size.
 */
public class BubbleEntry extends Entry {

    private float mSize;

    public BubbleEntry(int xIndex, float val, float size) {
        super(val, xIndex);
        this.mSize = size;
    }

    public float getSize() {
        return mSize;
    }

    @Override
    public BubbleEntry copy() {
        // Drops the payload; MPAndroidChart's copy keeps it.
        return new BubbleEntry(getXIndex(), getY(), mSize);
    }
}
