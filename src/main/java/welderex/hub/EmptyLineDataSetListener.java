/*
 * Implements LayoutAnchorListener with empty callbacks, so scroll direction, position and anchor
 * state notifications all have no effect.
 */
package welderex.hub;

import cn.soldedor.ui.chipslayoutmanager.anchor.AnchorViewState;

public class EmptyLineDataSetListener implements LayoutAnchorListener {
    @Override
    public void onScrollDirection(int direction) {

    }

    @Override
    public void onPosition(int position) {

    }

    @Override
    public void onAnchorState(AnchorViewState state) {

    }
}
