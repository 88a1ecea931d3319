package welderex.hub;

import io.reactivex.annotations.NonNull;

/**
 * Implementations receive a non-null emitter and may throw any Exception.
 */
public interface SubscribeAction {

    void subscribe(@NonNull Emitter2 emitter)
            throws Exception;
}
