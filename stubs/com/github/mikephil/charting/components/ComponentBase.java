// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * What every chart part has: on/off, text colour and text size.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    protected float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** In dp, kept within 6 to 24. */
    public void setTextSize(float size) {
        // Kept in dp here; MPAndroidChart converts the clamped size, and its default of 10, to
        // pixels.
        mTextSize = Math.max(6f, Math.min(24f, size));
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
