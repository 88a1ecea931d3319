/*
 * Supplies the concrete helpers a RecyclerComponentFactory asks for, wrapping the given layout
 * manager for the layout helper; each call returns a new instance.
 */
package welderex.hub;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerFactory implements RecyclerComponentFactory {

    @Override
    public ViewStateFactory createItemAnimator() {
        return new FragmentFactory();
    }

    @Override
    public AnchorRectSource createLayoutHelper(final RecyclerView.LayoutManager layoutManager) {
        return new LayoutAnchorRects(layoutManager);
    }

    @Override
    public DualStateSource createAdapterHelper() {
        return new DefaultDualStateSource();
    }


}
