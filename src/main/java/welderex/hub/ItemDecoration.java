/*
 * A decorator that adjusts a laid-out row of rects in place, using values read from the layout
 * manager.
 */
package welderex.hub;

import java.util.List;

/**
 * Moves the rects of a row laid out (SpreadItemDecorator, RectOffsetAdjuster).
 */
interface ItemDecoration {
    void decorate(LayoutManagerInfo manager, List<RectWithIndex> rects);
}
