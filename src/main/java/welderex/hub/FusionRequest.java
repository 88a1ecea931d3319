package welderex.hub;

import io.reactivex.internal.fuseable.SimpleQueue;

/**
 * Extends {@link Fusable} with a fusion request that takes and returns an int mode.
 *
 * @param <T> the element type
 */
public interface FusionRequest<T> extends SimpleQueue<T> {

    /**
     * State codes run from 0 to 4; each must stay distinct.
     */
    int STATE_IDLE    = 0;

    int STATE_LOADING = 1;

    int STATE_READY   = 2;

    int STATE_ERROR   = 3;

    int STATE_DONE    = 4;

    int requestFusion(int mode);
}
