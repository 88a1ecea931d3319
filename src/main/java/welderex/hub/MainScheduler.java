package welderex.hub;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The scheduler that runs on the Android main thread.
 */
public final class MainScheduler {

    private MainScheduler() {
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
