/*
 * Reacts to connectivity broadcasts. It either tells DownloadNotifier the network is down, or
 * reports it restored and starts a chained sync. The chain runs SyncManager.sync, then an event
 * for user-behaviour data, then an event for basic data. Each step starts the next whether it
 * succeeds or fails, and a no-network callback ends the chain.
 */
package cn.telleto.android.digitize.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.soldedor.base.evententrys.DataSyncEnvent;
import cn.soldedor.base.evententrys.UserBehaviorDataSyncEnvent;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback3;

import welderex.hub.DownloadNotifier;
import welderex.hub.EventBusHelper;
import welderex.hub.Logger;
import welderex.hub.SyncManager;

public class NetChangeReceiver extends BroadcastReceiver {
    private static final String TAG = NetChangeReceiver.class
            .getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);//获取系统的连接服务
        NetworkInfo ni = manager.getActiveNetworkInfo();//详细的网络连接信息
        // No active network counts as offline without looking at the intent extras.
        if (ni == null) {//网络中断
            markOffline();
            return;
        }
        // The extra defaults to false, so a broadcast without it is treated as connected when an
        // active network exists.
        boolean noConnectivity = intent.getBooleanExtra(
                ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if (!noConnectivity) {// 有网络
            // Download handling is told first, so it resumes before the data sync begins.
            DownloadNotifier.getInstance().onNetworkRestored();
            syncAllData();
        } else {// 无网络
            markOffline();
        }
    }

    private void markOffline() {
        DownloadNotifier.getInstance().setNetworkState(false);
    }

    private void syncAllData() {
        Logger.info(TAG, "恢复网络，同步所有数据");
        // Sync type 1 is requested. Both OnSuccess and OnError continue to the user-behaviour
        // step, so a failed first sync does not stop the rest.
        SyncManager.getInstance().sync(1, new BusinessCallback3() {

            @Override
            public void OnSuccess(Object s) {
                syncUserBehavior();
            }

            @Override
            public void OnError(String msg) {
                syncUserBehavior();
            }

            @Override
            public void OnNoNetErr() {

            }
        });
    }

    /**
     * Last link of the chain. Its callbacks do nothing, so the sequence ends whatever the result.
     */
    private void syncBasicData() {
        // 同步新的基础数据
        DataSyncEnvent envent = new DataSyncEnvent(new BusinessCallback() {
            @Override
            public void OnSuccess(String s) {

            }

            @Override
            public void OnError(String msg) {

            }

            @Override
            public void OnNoNetErr() {

            }
        });
        // The flag is set to false on the event before posting, so handlers see this as a full
        // basic-data sync request rather than a single one.
        envent.isSingleDtypeSync = false;
        EventBusHelper.getInstance().post(envent);
    }

    private void syncUserBehavior() {
        // 同步用户操作数据
        UserBehaviorDataSyncEnvent envent = new UserBehaviorDataSyncEnvent(new BusinessCallback() {
            @Override
            public void OnSuccess(String s) {
                // Basic data is requested only after the user-behaviour step reports back, whether
                // success or error.
                syncBasicData();
            }

            @Override
            public void OnError(String msg) {
                syncBasicData();
            }

            @Override
            public void OnNoNetErr() {

            }
        });
        // All four categories are switched on, so one event covers bookmarks, browser, clipboard
        // and chat data.
        envent.syncBookmarkInfo = true;
        envent.syncWebBroswerInfo = true;
        envent.syncClipboardInfo = true;
        envent.syncRobotchatInfo = true;
        EventBusHelper.getInstance().post(envent);
    }

}
