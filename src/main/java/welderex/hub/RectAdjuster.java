/*
 * A single-method contract: adjust takes width, minRight and a Rect and returns an adjusted copy.
 */
package welderex.hub;

import android.graphics.Rect;

/**
 * Returns an adjusted copy of an item's rect.
 */
public interface RectAdjuster {
    Rect adjust(int width, int minRight, Rect r);
}
