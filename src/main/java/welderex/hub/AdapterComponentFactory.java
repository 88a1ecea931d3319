/*
 * Implements ComponentFactory by returning a new default implementation from each method, so every
 * call yields a fresh object; only the anchor source is built around a passed layout manager.
 */
package welderex.hub;

import androidx.recyclerview.widget.RecyclerView;

class AdapterComponentFactory implements ComponentFactory {
    @Override
    public ViewStateFactory createViewStateFactory() {
        return new DefaultViewStateFactory();
    }
    @Override
    public AnchorRectSource createAnchorRectSource(RecyclerView.LayoutManager layoutManager) {
        return new DefaultAnchorRectSource(layoutManager);
    }
    @Override
    public DualStateSource createDualStateSource() {
        return new DefaultDualStateSource();
    }
}
