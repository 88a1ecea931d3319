/*
 * A single predicate over a LayoutManagerInfo that returns true when the item counts as visible.
 */
package welderex.hub;

/**
 * Decides whether a layout manager's item is visible.
 */
public interface VisibilityRule {
    boolean isVisible(LayoutManagerInfo layoutManagerInfo);
}
