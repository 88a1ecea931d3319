/*
 * Turns dictionary download broadcasts into calls on a `DownloadListener`. The holder builds one
 * receiver in its constructor, and `register` and `unregister` must both use that same instance.
 * The receiver reads a status code, a progress value and a package name from each broadcast. It
 * then calls the matching listener method, using the activity to look up failure messages.
 */
package welderex.hub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

/**************************
 * 词典下载广播接收器
 */
public class DictDownloadReceiverHolder {
    public interface DownloadListener {
        void onDownloadStart(String packageName);
        void onDownloadProgress(String packageName,int progress);
        void onDownloadComplete(String packageName);
        void onDownloadCancel(String packageName);
        void onDownloadFailed(String packageName,String errorMsg);
    }

    /**
     * Used both to register and unregister the receiver and to load localized failure text.
     */
    private BaseActivity activity;
    private DictDownloadReceiverHolder.DownloadListener listener;
    /**
     * Created once so that unregister passes the exact instance that register added; a different
     * instance would not be found.
     */
    private DictDownloadReceiverHolder.DownloadReceiver receiver;

    private static final String TAG = "DictDownloadReceiverHolder";


    /**
     * 构造函数
     *
     * @param activity 调用下载词典的 {@link BaseActivity}
     */
    public DictDownloadReceiverHolder(BaseActivity activity, DictDownloadReceiverHolder.DownloadListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.receiver = new DictDownloadReceiverHolder.DownloadReceiver();
    }

    /**
     * 注册广播
     */
    public void register() {
        IntentFilter filter = new IntentFilter();
        // Adding a data scheme means the filter matches only broadcasts that carry data with the
        // package scheme; an intent with this action but no such data is not delivered.
        filter.addAction("cn.soldedor.android.pro.download_ciku");
        filter.addDataScheme("package");
        activity.registerReceiver(receiver, filter);
    }

    /**
     * 取消注册
     */
    public void unregister() {
        // Call only after register; Android throws IllegalArgumentException when unregistering a
        // receiver that is not registered.
        activity.unregisterReceiver(receiver);
    }

    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final BaseActivity activity = DictDownloadReceiverHolder.this.activity;
            final String action = intent.getAction();
            if (action.equals("cn.soldedor.android.pro.download_ciku")) {
                // A missing status extra gives -1, which matches no case below, so the broadcast
                // is ignored.
                final int stat = intent.getIntExtra("download_action_stat", -1);
                // Progress also defaults to -1 when absent. It is forwarded as is only for status
                // 2.
                final int progress = intent.getIntExtra("download_action_progress", -1);
                final String packageName = intent.getStringExtra("download_action_package");

                switch (stat) {
                    case 0:
                        Logger.debug(TAG, "onDownloadStart()");
                        listener.onDownloadStart(packageName);
                        break;
                    case 1:
                        Logger.debug(TAG, "onDownloadComplete()");
                        listener.onDownloadComplete(packageName);
                        break;
                    case 2:
                        Logger.debug(TAG, "onDownloadProgressUpdate() progress: " + progress);
                        listener.onDownloadProgress(packageName, progress);
                        break;
                    case 3:
                        // Statuses 3 and 6 both report the ciku_down_erro text. Only 4 and 5 have
                        // their own network and storage messages.
                        Logger.debug(TAG, "onDownloadFailed(DOWNLOAD_FAIL_CHECK)");
                        listener.onDownloadFailed(packageName, activity.getString(R.string.ciku_down_erro));
                        break;
                    case 4:
                        Logger.debug(TAG, "onDownloadFailed(DOWNLOAD_FAIL_NETWORK)");
                        listener.onDownloadFailed(packageName, activity.getString(R.string.no_network));
                        break;
                    case 5:
                        Logger.debug(TAG, "onDownloadFailed(DOWNLOAD_FAIL_STORE)");
                        listener.onDownloadFailed(packageName, activity.getString(R.string.download_fail_store));
                        break;
                    case 6:
                        Logger.debug(TAG, "onDownloadFailed(DOWNLOAD_FAIL_UNCHECK)");
                        listener.onDownloadFailed(packageName, activity.getString(R.string.ciku_down_erro));
                        break;
                }
            }
        }
    }
}
