package welderex.hub;

/**
 * Visible only when both strict comparisons hold. For example, count 10, offset 3 and threshold 7
 * give 7 < 7, so the item is not visible.
 */
class ViewportFilter implements VisibilityRule {

    @Override
    public boolean isVisible(LayoutManagerInfo layoutManagerInfo) {
        // count minus offset must stay below the threshold, and count below the limit
        return (layoutManagerInfo.getCount() - layoutManagerInfo.getOffset()) < layoutManagerInfo.getThreshold() &&
                layoutManagerInfo.getCount() < layoutManagerInfo.getLimit();
    }
}
