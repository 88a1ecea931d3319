/*
 * FlowableSubscriber extended with tryOnNext, which returns a boolean per offered item.
 */
package welderex.hub;

import io.reactivex.FlowableSubscriber;

public interface ConditionalSubscriber<T> extends FlowableSubscriber<T> {
	boolean tryOnNext(T t);
}
