package welderex.hub;

/**
 * Interface providing a flow source.
 *
 */
public interface SourceProvider2<T> {

	/**
	 * Returns the flow source.
	 *
	 * @return a flow source
	 */
	FlowSource<T> source();

}
