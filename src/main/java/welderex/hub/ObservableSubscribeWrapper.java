package welderex.hub;

public final class ObservableSubscribeWrapper<T> extends ObservableBase2<T> {

    final CompletableSource source;

    public ObservableSubscribeWrapper(CompletableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> s) {
        // Each subscriber gets its own wrapper, and the wrapper is what subscribes to the source.
        ObserverWrapper<T> observer = new ObserverWrapper<T>(s);
        source.subscribe(observer);
    }
}
