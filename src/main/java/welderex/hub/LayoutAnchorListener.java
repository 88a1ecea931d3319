/*
 * Callback reporting the scroll direction, the position and the anchor view state of a layout.
 */
package welderex.hub;

import cn.soldedor.ui.chipslayoutmanager.anchor.AnchorViewState;

/**
 * Told of the scroll direction, the position and the anchor state of a layout.
 */
public interface LayoutAnchorListener {
    void onScrollDirection(int direction);

    void onPosition(int position);

    void onAnchorState(AnchorViewState state);
}
