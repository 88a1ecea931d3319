package welderex.hub;

/**
 * What the request filters and visibility rules read of a layout manager.
 */
public interface LayoutManagerInfo {
    int getCount();

    int getOffset();

    int getThreshold();

    int getLimit();

    int getItemCount();

    int getRequestCount();

    /**
     * The alignment of the rows laid out from an anchor.
     */
    interface Alignment {
    }
}
