/*
 * Declares access to a current anchor view state and to a separately saved one.
 */
package welderex.hub;

import cn.soldedor.ui.chipslayoutmanager.anchor.AnchorViewState;

public interface AnchorStateHolder {

    AnchorViewState getAnchorState();

    void setAnchorState(AnchorViewState state);

    AnchorViewState getSavedAnchorState();
}
