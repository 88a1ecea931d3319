/*
 * The contract for the detail page toolbar buttons. build must be called first with the toolbar
 * view; after that, the setters update enabled state, colours and the collected mark.
 * ToolbarButtonsSetup implements it.
 */
package welderex.hub;

import android.view.View;

/**
 * The buttons of the word detail toolbar: previous word, next word, collect and more.
 */
public interface ToolbarButtons {

    /** Finds the buttons in the toolbar view and wires their clicks. */
    void build(View view);

    /**
     * Colours (colour resource ids) of the icons and of the collect icon while the word is not
     * collected.
     */
    void setColors(Integer iconColorRes, Integer collectOffColorRes);

    void setPreviousEnabled(boolean enabled);

    void setNextEnabled(boolean enabled);

    /** Shows whether the word is collected. */
    void setCollected(boolean collected);
}
