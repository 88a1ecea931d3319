/*
 * A read-only view of layout-manager counts and edges, plus a visit hook that hands rows to a
 * callback.
 */
package welderex.hub;

/**
 * What the request filters and visibility rules read of a layout manager.
 */
public interface LayoutManagerInfo {
    /**
     * The getters from here to getRequestCount are the values the request filters read, and
     * itemCount through rowLength describe the row being laid out.
     */
    int getCount();

    int getOffset();

    int getThreshold();

    int getLimit();

    int getItemCount();

    int getRequestCount();

    /** The items of the row being laid out. */
    int itemCount();

    /** The edges of the area rows are laid out in, and the length of the row being laid out. */
    int leftEdge();

    int rightEdge();

    int topEdge();

    int bottomEdge();

    int rowLength();

    /** Hands callback each row laid out from here on. */
    void visit(Callback callback);

    /**
     * The alignment of the rows laid out from an anchor.
     */
    interface Alignment {
    }
}
