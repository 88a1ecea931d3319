/*
 * Declares the visibility queries and show or hide commands of a panel; it holds no behaviour
 * itself.
 */
package welderex.hub;

/**
 * The show and hide state of a panel (ShowHideDelegate keeps it for its panel view).
 */
public interface ShowHideHelper {
    boolean isVisible();

    boolean isShowing();

    void forceHide();

    void setIgnoreRecommendHeight(boolean ignoreRecommendHeight);

    void handleShow();
}
