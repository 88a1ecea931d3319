/*
 * Adapts any ObservableSource into an Observable by passing each subscriber straight to the
 * source, with no operators or thread changes added.
 */
package welderex.hub;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public final class ObservableFromSource<T> extends Observable<T> {
    final ObservableSource<T> source;

    public ObservableFromSource(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> s) {
        source.subscribe(s);
    }
}
