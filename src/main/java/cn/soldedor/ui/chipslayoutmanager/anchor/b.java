package cn.soldedor.ui.chipslayoutmanager.anchor;

import android.graphics.Rect;
import android.view.View;

import cn.soldedor.ui.chipslayoutmanager.ChipsLayoutManager;

import welderex.hub.AnchorStateHolder;

/**
 * Anchor of a rows chips layout: the top-left view on screen. A saved anchor is kept apart from the
 * one read from the screen.
 */
public class b implements AnchorStateHolder {

    private final ChipsLayoutManager layoutManager;
    private final ChipsLayoutManager.ViewsCanvas canvas;
    private AnchorViewState savedState;

    public b(ChipsLayoutManager layoutManager, ChipsLayoutManager.ViewsCanvas canvas) {
        this.layoutManager = layoutManager;
        this.canvas = canvas;
    }

    /**
     * The top-left view on screen; position 0 with no rect when nothing is shown.
     */
    @Override
    public AnchorViewState getAnchorState() {
        View view = canvas.h();
        if (view == null) {
            return new AnchorViewState(0, null);
        }
        Rect rect = new Rect(layoutManager.getDecoratedLeft(view), layoutManager.getDecoratedTop(view),
                layoutManager.getDecoratedRight(view), layoutManager.getDecoratedBottom(view));
        return new AnchorViewState(layoutManager.getPosition(view), rect);
    }

    @Override
    public void setAnchorState(AnchorViewState state) {
        this.savedState = state;
    }

    /**
     * The anchor last set, or the one on screen when none was set.
     */
    @Override
    public AnchorViewState getSavedAnchorState() {
        return savedState != null ? savedState : getAnchorState();
    }
}
