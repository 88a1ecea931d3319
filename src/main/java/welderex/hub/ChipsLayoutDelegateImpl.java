/*
 * Adapts a ChipsLayoutManager to the ChipsLayoutDelegate contract by reading horizontal geometry
 * straight from the manager. Start edges map to right edges and end edges map to left edges, for
 * both anchor rectangles and decorated child views. It also builds ChipsLayouter instances, wiring
 * in the manager, an anchor finder, an alignment helper, a child order strategy and a state object
 * created by one shared factory.
 */
package welderex.hub;

import android.view.View;

import cn.soldedor.ui.chipslayoutmanager.ChipsLayoutManager;
import cn.soldedor.ui.chipslayoutmanager.anchor.AnchorViewState;

public class ChipsLayoutDelegateImpl implements ChipsLayoutDelegate {
    private ChipsLayoutManager layoutManager;
    /**
     * Created once in the constructor as a DefaultStateFactory2 and reused by every layouter this
     * delegate builds.
     */
    private ViewStateFactory stateFactory;

    public ChipsLayoutDelegateImpl(ChipsLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.stateFactory = new DefaultStateFactory2();
    }

    /**
     * Each call builds fresh anchor, alignment and ordering helpers. Only the state factory is
     * shared across layouters.
     */
    private ChipsLayouter buildLayouter(RowsSource rowsSource, ChildrenSource childrenSource, MeasureHelper measureHelper) {
        return new ChipsLayouter(this.layoutManager, new AnchorFinder(this.layoutManager), new AlignmentHelper(measureHelper, this.layoutManager.F(), this.layoutManager.k(), new ChildViewsHelper()), rowsSource, childrenSource, new ChildOrderStrategy(), this.stateFactory.create(this.layoutManager.y()));
    }

    @Override
    public ChipsLayouter createAnchor(RowsSource rowsSource, ChildrenSource childrenSource) {
        // The measure helper passed on is whatever the manager's k0() returns.
        return buildLayouter(rowsSource, childrenSource, this.layoutManager.k0());
    }

    @Override
    public int getChildCount() {
        return this.layoutManager.getWidth();
    }

    @Override
    public AnchorStateHolder getLayoutState() {
        return new cn.soldedor.ui.chipslayoutmanager.anchor.b(this.layoutManager, this.layoutManager.h0());
    }

    @Override
    public int getAnchorStart(AnchorViewState viewState) {
        // The anchor's start is its right edge, matching getDecoratedStart, which also reads the
        // right side.
        return viewState.getAnchorViewRect().right;
    }

    @Override
    public ChipsScrollDelegate getLayoutManager() {
        return this.layoutManager.l0();
    }

    @Override
    public int getSpace() {
        return this.layoutManager.getWidthMode();
    }

    @Override
    public int getStart() {
        return 0;
    }

    @Override
    public int getAnchorEnd(AnchorViewState viewState) {
        return viewState.getAnchorViewRect().left;
    }

    @Override
    public int getDecoratedStart(View child) {
        return this.layoutManager.getDecoratedRight(child);
    }

    @Override
    public int getPaddingStart() {
        // This resolves through getDecoratedEnd, so it yields the decorated left edge of the view
        // that h0().h() returns.
        return getDecoratedEnd(this.layoutManager.h0().h());
    }

    @Override
    public int getPaddingEnd() {
        return this.layoutManager.getPaddingLeft();
    }

    @Override
    public RowStrategyProvider getOrientation() {
        return new ChipsRowStrategy(this.layoutManager);
    }

    @Override
    public SpacingDecoration getLayoutHelper() {
        // The helper type is chosen per call from ChipsFeatureFlags.isEnabled for this delegate,
        // so the result can change if that check changes.
        return ChipsFeatureFlags.isEnabled(this) ? new DefaultStateFactory() : new ForwardFillStrategy();
    }

    @Override
    public int getDecoratedEnd(View child) {
        return this.layoutManager.getDecoratedLeft(child);
    }

    @Override
    public int getMaxChildren() {
        // Width minus right padding. For example, a width of 1080 and a right padding of 24 gives
        // 1056.
        return this.layoutManager.getWidth() - this.layoutManager.getPaddingRight();
    }

    @Override
    public int getMinChildren() {
        // The decorated right edge of the view that h0().s() returns.
        return getDecoratedStart(this.layoutManager.h0().s());
    }
}
