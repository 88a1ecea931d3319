/*
 * Base for chained filters: accept delegates to the next filter, and with no next filter every
 * state is accepted.
 */
package welderex.hub;

/**
 * A filter in a chain: it accepts what the next filter accepts, or everything when there is none.
 */
class RequestFilterBase {
    private RequestFilter nextFilter;

    RequestFilterBase(RequestFilter nextFilter) {
        this.nextFilter = nextFilter;
    }

    public boolean accept(LayoutManagerInfo lmInfo) {
        return nextFilter == null || nextFilter.accepts(lmInfo);
    }
}
