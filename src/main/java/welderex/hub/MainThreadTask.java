/*
 * Subclasses run their work elsewhere and then call deliver, which posts to a Handler on the main
 * looper. cancel only sets the flag; the posted runnable checks it just before calling back.
 */
package welderex.hub;

import android.os.Handler;
import android.os.Looper;

import cn.soldedor.base.protocol.BusinessCallBack1;

/**
 * What ListLoadTask, SearchTask and CollectionLoadTask share: the callback, the cancel flag and
 * handing a result or an error to the callback on the main thread. A cancelled task reports nothing.
 */
abstract class MainThreadTask {
    private final BusinessCallBack1 callback;
    /**
     * Bound to the main looper, so a task can be constructed on any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because cancel and start write it while the posted runnable reads it on the main
     * thread.
     */
    volatile boolean cancelled = false;

    MainThreadTask(BusinessCallBack1 callback) {
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Posts to the main thread: OnError(message) when message is not null, else OnSuccess(result).
     */
    void deliver(final Object result, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, so a cancel after the post but before it runs
                // still drops the result; a null callback also drops it.
                if (cancelled || callback == null) {
                    return;
                }
                if (message != null) {
                    callback.OnError(message);
                } else {
                    callback.OnSuccess(result);
                }
            }
        });
    }
}
