/*
 * A one-method callback; the listener decides what to load next.
 */
package welderex.hub;

/**
 * Hears a pull-up past the end of a swipe-to-load list: the next content should be loaded.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
