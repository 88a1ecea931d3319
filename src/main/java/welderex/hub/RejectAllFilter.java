/*
 * A request filter whose accepts method answers false for every LayoutManagerInfo.
 */
package welderex.hub;

/**
 * <pre>
 * 拒绝所有请求的过滤器。
 */
/* package */
class RejectAllFilter implements RequestFilter {
    @Override
    public boolean accepts(LayoutManagerInfo info) {
        return false;
    }


}
