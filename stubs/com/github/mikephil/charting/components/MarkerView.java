// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A view drawn by the chart at each highlighted value. Subclasses fill it in refreshContent and
 * say where it sits relative to the value.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        // This stub only inflates, and skips a 0 id; MPAndroidChart also measures the inflated
        // view and lays it out at its wrapped size.
        if (layoutResource != 0) {
            LayoutInflater.from(context).inflate(layoutResource, this, true);
        }
    }

    /** Fills the view for the given value; called before each draw. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal offset from the value's position, in px. */
    public abstract int getXOffset(float xpos);

    /** Vertical offset from the value's position, in px. */
    public abstract int getYOffset(float ypos);

    /** Draws the marker with its offsets applied, at the value's position in px. */
    public void draw(Canvas canvas, float posX, float posY) {
        posX += getXOffset(posX);
        posY += getYOffset(posY);
        int saveId = canvas.save();
        canvas.translate(posX, posY);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
