package welderex.hub;

import org.reactivestreams.Publisher;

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
	Publisher<T> source();

}
