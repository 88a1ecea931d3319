/*
 * Immutable pair of an adapter position and a rect, set once in the constructor and only read
 * afterwards. The rect object is returned as stored, so a caller that changes it changes this
 * state.
 */
package cn.soldedor.ui.chipslayoutmanager.anchor;

import android.graphics.Rect;

/**
 * The view the chips layout starts from: its adapter position and its decorated rect (null when
 * there is no such view on screen).
 */
public class AnchorViewState {

    private final Integer position;
    private final Rect anchorViewRect;

    public AnchorViewState(Integer position, Rect anchorViewRect) {
        this.position = position;
        this.anchorViewRect = anchorViewRect;
    }

    /**
     * Decorated rect of the anchor view, or null.
     */
    public Rect getAnchorViewRect() {
        return anchorViewRect;
    }

    /**
     * Adapter position of the anchor view.
     */
    public Integer getPosition() {
        return position;
    }
}
