package welderex.hub;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Builds RxJava Completables from a {@link SubscribeAction}.
 */
public final class Completable {

    private Completable() {
    }

    /**
     * A Completable that runs the action for each subscriber. The action ends it through the
     * emitter; an exception it throws ends it with that error.
     */
    public static io.reactivex.Completable create(final SubscribeAction action) {
        return io.reactivex.Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {
                action.subscribe(new Emitter2() {
                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        emitter.onError(t);
                    }
                });
            }
        });
    }
}
