/*
 * Pushes each rect down by a growing step, so the nth one (counting from 1) moves n times the
 * available height divided by count plus one. Height 400 with count 3 gives moves of 100, 200 and
 * 300.
 */
package welderex.hub;

import android.graphics.Rect;

import java.util.List;

class RectOffsetAdjuster implements ItemDecoration {
    @Override
    public void decorate(LayoutManagerInfo lm, List<RectWithIndex> offsetRects) {
        int offset =  DisplayUtils.getAvailableHeight(lm) / (lm.getCount() + 1);
        int dy = 0;
        for (RectWithIndex r : offsetRects) {
            Rect rect = r.getRect();
            rect.top += dy + offset;
            rect.bottom += dy + offset;
            dy += offset;
        }
    }
}
