package welderex.hub;

/**
 * Ends the work started by a {@link SubscribeAction}: with success, or with an error.
 */
public interface Emitter2 {

    void onComplete();

    void onError(Throwable t);
}
