/*
 * A one-method check on a LayoutManagerInfo; RequestFilterBase chains these.
 */
package welderex.hub;

/**
 * Decides whether a layout manager's state passes a request.
 */
public interface RequestFilter {
    boolean accepts(LayoutManagerInfo info);
}
