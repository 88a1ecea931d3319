package welderex.hub;

class GrowthFilter extends RequestFilterBase {

	/**
	 * Contains the growth threshold to apply.
	 */
	private int threshold;

	/**
	 * Creates a new instance with the given next filter and growth threshold.
	 *
	 * @param nextFilter The next filter.
	 * @param threshold The growth threshold to apply.
	 */
	GrowthFilter(RequestFilter nextFilter, int threshold) {
		super(nextFilter);
		this.threshold = threshold;
	}

	@Override
	public boolean accept(LayoutManagerInfo lmInfo) {
		final int itemCount = lmInfo.getItemCount();
		// Passes only when the request count exceeds the item count by more than threshold. For
		// example, 10 items with threshold 5 need at least 16 requests.
		return super.accept(lmInfo) && lmInfo.getRequestCount() > itemCount + threshold;
	}
}
