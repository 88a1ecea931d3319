/*
 * Syncs word data for a fixed list of words on a background pool. start() submits the task,
 * doInBackground passes the list and callback to DictionaryManager, and onPostExecute only logs,
 * unless cancelTask() ran first or no callback was given.
 */
package welderex.hub;

import android.os.AsyncTask;

import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.framwork.manager.DictionaryManager;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DictionaryLoadTask extends AsyncTask<String, String, Boolean> {
    public static final String TAG = DictionaryLoadTask.class.getSimpleName();
    private boolean cancelled;
    private BusinessCallback callback;
    private List<String> words;
    /**
     * Shared by all instances, so at most ten syncs run at once and any further tasks wait in the
     * pool's queue.
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(10);

    public DictionaryLoadTask(List<String> list, BusinessCallback businessCallback) {
        this.callback = businessCallback;
        this.words = list;
    }

    /**
     * Only sets the flag that onPostExecute checks. A sync already running in doInBackground
     * continues to the end.
     */
    public void cancelTask() {
        super.onCancelled();
        this.cancelled = true;
    }

    @Override // android.os.AsyncTask
    protected Boolean doInBackground(String... strArr) {
        // Always reports true; any outcome of the sync reaches the caller only through the
        // callback.
        DictionaryManager.getInstance().syncWordData(this.words, this.callback);
        return true;
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Boolean bool) {
        if (this.cancelled || this.callback == null) {
            return;
        }
        Logger.debug(TAG, "onPostExecute");
    }

    public void start() {
        executeOnExecutor(EXECUTOR, new String[0]);
    }
}
