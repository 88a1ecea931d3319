/*
 * Redeclares the ObservableEmitter members so that serialize returns this Emitter type. tryOnError
 * is marked experimental and returns a boolean saying whether the error was delivered.
 */
package welderex.hub;

import io.reactivex.annotations.Experimental;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

public interface Emitter<T> extends ObservableEmitter<T> {

    void setDisposable(@Nullable Disposable d);

    void setCancellable(@Nullable Cancellable c);

    boolean isDisposed();

    @NonNull
    Emitter<T> serialize();

    @Experimental
    boolean tryOnError(@NonNull Throwable t);
}
