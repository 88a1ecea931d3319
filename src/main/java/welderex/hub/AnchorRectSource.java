package welderex.hub;

import android.graphics.Rect;

import cn.soldedor.ui.chipslayoutmanager.anchor.AnchorViewState;

/**
 * Gives the start rects and the alignments of the rows laid out left and right of an anchor.
 */
public interface AnchorRectSource {
    Rect leftRect(AnchorViewState anchor);

    Rect rightRect(AnchorViewState anchor);

    LayoutManagerInfo.Alignment leftAlignment();

    LayoutManagerInfo.Alignment rightAlignment();
}
