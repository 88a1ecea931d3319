/*
 * Stand-in for com.welderex.framework.api.WelderexAppThreadApi of the maker's private framework SDK
 * (Kotlin, not served by any registry): runs tasks on background threads.
 */
package com.welderex.framework.api;

import com.welderex.log.api.WelderexLogApi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

public final class WelderexAppThreadApi {

    public static final Companion Companion = new Companion();

    private WelderexAppThreadApi() {
    }

    public static final class Companion {

        private static final String TAG = "WelderexAppThreadApi";

        private final AtomicInteger threadCount = new AtomicInteger();
        private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "welderex-task-" + threadCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });

        private Companion() {
        }

        /** Runs task on a background thread; what it returns is dropped, an exception is logged. */
        public void executeTask(Function0<?> task) {
            if (task == null) {
                return;
            }
            executor.execute(() -> {
                try {
                    task.invoke();
                } catch (Throwable e) {
                    WelderexLogApi.INSTANCE.exception(TAG, e);
                }
            });
        }
    }
}
