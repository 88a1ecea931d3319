package welderex.hub;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.ui.chipslayoutmanager.anchor.AnchorViewState;

/**
 * Builds start rectangles from an anchor. When anchor.getAnchorViewRect() returns null, they fall
 * back to zeros or to the layout manager's padding.
 */
class LayoutAnchorRects implements AnchorRectSource {

    private RecyclerView.LayoutManager lm;

    LayoutAnchorRects(RecyclerView.LayoutManager lm) {
        this.lm = lm;
    }

    @Override
    public Rect leftRect(AnchorViewState anchor) {
        Rect rect = anchor.getAnchorViewRect();
        return new Rect(rect == null ? 0 : rect.right, rect == null ? 0 : rect.top,
                0, rect == null ? 0 : rect.bottom);
    }

    @Override
    public Rect rightRect(AnchorViewState anchor) {
        // Top and bottom padding apply only when anchor.getPosition() is 0. For example, paddings
        // top 8, right 16, bottom 8 give Rect(0, 8, 16, 8), or Rect(0, 0, 16, 0) for any other
        // getPosition().
        Rect rect = anchor.getAnchorViewRect();
        return new Rect(0, rect == null
                ? (anchor.getPosition().intValue() == 0 ? lm.getPaddingTop() : 0)
                : rect.top,
                rect == null ? lm.getPaddingRight() : rect.right,
                rect == null
                        ? (anchor.getPosition().intValue() == 0 ? lm.getPaddingBottom() : 0)
                        : rect.bottom);
    }

    @Override
    public LayoutManagerInfo.Alignment leftAlignment() {
        return LeftAnchorAlignment.create();
    }

    @Override
    public LayoutManagerInfo.Alignment rightAlignment() {
        return RightAnchorAlignment.create();
    }
}
