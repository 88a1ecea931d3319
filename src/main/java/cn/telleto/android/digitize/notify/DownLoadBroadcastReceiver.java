/*
 * Stops the dictionary service when a broadcast carries the stop action under the configured extra
 * key. The stop flag is written to settings before stopService is called, so it is already set
 * when the service is torn down.
 */
package cn.telleto.android.digitize.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.service.DictService;

import welderex.hub.AppConfig;
import welderex.hub.CommonConstants;
import welderex.hub.SettingsStore;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {
    /**
     * Read once when the class is initialised, from AppConfig's download action key.
     */
    public static final String EXTRA_KEY = AppConfig.getInstance().getDownloadActionKey();

    public DownLoadBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getStringExtra(EXTRA_KEY);
        // Any other action, or a missing extra, leaves the service running.
        if (CommonConstants.NOTIFY_ACTION_STOP.equals(action)) { //停止服务
            Intent intentDictService = new Intent(context, DictService.class);
            SettingsStore.getInstance().setDictStopFlag(true);
            context.stopService(intentDictService);
        }
    }
}
