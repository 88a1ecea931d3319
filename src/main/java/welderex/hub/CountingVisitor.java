package welderex.hub;

/**
 * Counts matching results reported during a visit. matchCount is never reset, so it adds up across
 * calls.
 */
class CountingVisitor
        extends FilterWrapper
        implements RequestFilter, Callback
{
    private int matchCount;
    private int threshold;

    CountingVisitor(RequestFilter archive, int count)
    {
        super(archive);

        this.threshold = count;
    }

    @Override
    public boolean matchesFilter(LayoutManagerInfo object)
    {
        object.visit(this);

        return super.matchesFilter(object) && matchCount >= threshold;
    }

    @Override
    public void onResult(EventData result)
    {
        if (super.matchesFilter((LayoutManagerInfo) result)) {
            this.matchCount++;
        }
    }
}
