/*
 * Reads one folder through CollectionManager.getCollections on a new thread named after the class,
 * wraps each row in a CollectionItem and passes the list, or the error text, to deliver from
 * MainThreadTask.
 */
package welderex.hub;

import cn.soldedor.base.protocol.BusinessCallBack1;
import cn.soldedor.base.dbentrys.CollectionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the words of one collection folder off the main thread. The callback gets, on the main
 * thread, a List&lt;CollectionItem&gt;, or null when the folder is empty. A cancelled task reports
 * nothing.
 */
public class CollectionLoadTask extends MainThreadTask {
    private static final String TAG = "CollectionLoadTask";

    public CollectionLoadTask(BusinessCallBack1 callback) {
        super(callback);
    }

    public void start(final String fid, final String type) {
        // Clearing the flag before the thread starts lets a task that was cancelled be started
        // again.
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                load(fid, type);
            }
        }, TAG).start();
    }

    /**
     * Loads on the calling thread; the result still reaches the callback on the main thread.
     */
    public void load(String fid, String type) {
        List<CollectionItem> result = null;
        String error = null;
        try {
            List<CollectionInfo> infos = CollectionManager.getInstance()
                    .getCollections(Integer.parseInt(fid), Integer.parseInt(type), false, -1);
            // getCollections returns an empty list rather than null, so an empty folder leaves
            // result null, which is what the callback then gets.
            if (infos != null && !infos.isEmpty()) {
                result = new ArrayList<>(infos.size());
                for (CollectionInfo info : infos) {
                    result.add(new CollectionItem(info));
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            // Some exceptions carry no message, such as a bare NullPointerException, so toString
            // supplies at least the class name.
            error = e.getMessage() == null ? e.toString() : e.getMessage();
        }
        // Reached on success and on failure alike; after a failure result is null and error is
        // set.
        deliver(result, error);
    }
}
