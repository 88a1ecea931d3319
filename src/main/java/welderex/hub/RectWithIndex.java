/*
 * Pairs a rectangle with an integer index, and equality and hashing use only the index. Two
 * instances with different rectangles but the same index therefore count as equal in sets and
 * maps.
 */
package welderex.hub;

import android.graphics.Rect;

public class RectWithIndex {
    private Rect rect;
    private int index;

    public RectWithIndex(Rect rect, int index) {
        this.rect = rect;
        this.index = index;
    }

    public Rect getRect() {
        return rect;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RectWithIndex that = (RectWithIndex) o;
        return index == that.index;
    }

    @Override
    public int hashCode() {
        return index;
    }
}
