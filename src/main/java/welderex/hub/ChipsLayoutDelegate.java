/*
 * Declares what a chips layout needs from its host: decorated edges of child views, padding and
 * available space, child-count bounds, anchor edges, orientation and state, and factories for the
 * layout helper and the anchor layouter.
 */
package welderex.hub;

import android.view.View;

import cn.soldedor.ui.chipslayoutmanager.anchor.AnchorViewState;

public interface ChipsLayoutDelegate {

    BaseLayoutHelper getLayoutHelper();

    int getDecoratedStart(View child);

    int getDecoratedEnd(View child);

    int getStart();

    int getChildCount();

    int getSpace();

    int getPaddingStart();

    ChipsScrollDelegate getLayoutManager();

    LayoutOrientation getOrientation();

    AnchorStateHolder getLayoutState();

    ChipsLayouter createAnchor(RowsSource result, RowStrategyProvider display);

    int getMinChildren();

    int getMaxChildren();

    int getAnchorEnd(AnchorViewState state);

    int getAnchorStart(AnchorViewState state);

    int getPaddingEnd();
}
