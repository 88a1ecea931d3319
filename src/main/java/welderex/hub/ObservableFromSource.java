package welderex.hub;

/**
 * Wraps a source function as an observable and hands each subscriber straight to it.
 */
public final class ObservableFromSource<T> extends ObservableBase<T> {
    final ObservableSourceFn<T> source;

    public ObservableFromSource(ObservableSourceFn<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(s);
    }
}
