/*
 * A callback whose only method fires when the list is pulled down past its top.
 */
package welderex.hub;

/**
 * Hears a pull-down past the top of a swipe-to-load list: the content should be refreshed.
 */
public interface RefreshListener {
    void onRefresh();
}
