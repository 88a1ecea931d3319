package welderex.hub;

/**
 * Counts matching results reported during a visit. matchCount is reset at the start of each call, so
 * it counts only the current object's matches.
 */
class CountingVisitor
        extends RequestFilterBase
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
    public boolean accepts(LayoutManagerInfo object)
    {
        this.matchCount = 0;
        object.visit(this);

        return super.accept(object) && matchCount >= threshold;
    }

    @Override
    public void onResult(EventData result)
    {
        if (super.accept((LayoutManagerInfo) result)) {
            this.matchCount++;
        }
    }
}
