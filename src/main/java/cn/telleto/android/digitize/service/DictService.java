/*
 * Downloads an APK from the URL in the start intent, shows progress in an ongoing notification,
 * and opens the package installer once progress reaches 100. onStartCommand sets apkPath and calls
 * startDownload, which posts the notification and starts two threads: one runs
 * FileDownloader.download with this service as callback, the other polls getProgress every 200 ms
 * and posts percentages to handler on the main thread. handler updates the notification text and,
 * at 100, launches the installer and stops the service. onDestroy ends polling, cancels the
 * downloader and removes the notification.
 */
package cn.telleto.android.digitize.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import cn.telleto.android.digitize.notify.DownLoadBroadcastReceiver;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.CommonConstants;
import welderex.hub.DownloadCallback;
import welderex.hub.FileDownloader;
import welderex.hub.FileManager;
import welderex.hub.Logger;
import welderex.hub.SettingsStore;
import welderex.hub.StringUtils;

import java.io.File;

/**
 * @file DictService.java
 * @brief 下载服务
 */
public class DictService extends Service implements DownloadCallback{
    private static final String TAG = "DictService";

    private NotificationManager notificationManager = null;         //状态栏通知对象

    private static final int NOTIFICATION_ID = 17;                  //通知ID
    private Notification notification = null;
    private FileDownloader downloader = null;
    /**
     * The polling loop runs only while this is true, so onDestroy setting it false ends that
     * thread.
     */
    private boolean downloading = false;
    /**
     * Set in onStartCommand before startDownload, then read by the download thread, handler,
     * onDownloadFailed and onDestroy.
     */
    private String apkPath = null;                                  //apk路径

    //下载进度消息处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message code 0 is the only one sent, by the polling thread, with the percentage in
            // arg1.
            switch (msg.what) {
            case 0:
                try {
                    notification.contentView.setTextViewText(R.id.progressTextView, getString(R.string.download_progress_text, msg.arg1));
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    if (msg.arg1 == 100) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK is needed to start an activity from a service, and the read
                        // grant lets the installer open the FileProvider content URI.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(FileProvider.getUriForFile(DictService.this, getPackageName() + ".fileprovider", new File(apkPath)), "application/vnd.android.package-archive");
                        startActivity(intent);
                        // Stopping the service runs onDestroy, which cancels the downloader and
                        // removes the notification.
                        stopSelf();
                    }
                } catch(Exception e2) {
                    // A failure here is only logged, so stopSelf is skipped and the service keeps
                    // running.
                    Logger.error(TAG, e2);
                }
                break;
            default:
                break;
            }
        }
    };

    public static final String EXTRA_APK_URL = "extra_apk_url";      //APK地址

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        Logger.debug(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy()");
        // 停止时退出后续逻辑处理
        downloading = false;

        SettingsStore settingsStore = SettingsStore.getInstance();
        // When the stop flag is set, it is reset and the partial APK deleted; otherwise the file
        // is kept.
        if (settingsStore.isDictStopFlag()) {
            settingsStore.setDictStopFlag(false);
            FileManager.deletePath(apkPath);
        }

        if (downloader != null) {
            downloader.cancel();
            downloader = null;
        }

        notificationManager.cancel(NOTIFICATION_ID);
        notificationManager = null;
        notification = null;

        if (handler != null) {
            // Dropping queued progress messages keeps them from touching the nulled notification,
            // and a null handler makes the polling thread return at its check.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand()");

        if (intent != null) {
            final String apkUrl = intent.getStringExtra(EXTRA_APK_URL);
            // A null intent or empty URL starts nothing; each valid start calls startDownload
            // again, replacing the notification and downloader.
            if (!StringUtils.isEmpty(apkUrl)) {
                apkPath = FileManager.getStorageRoot() + CommonConstants.APK_FILE_NAME;
                startDownload(apkUrl);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDownloadFailed() {
        // The partial file is removed; onDestroy then clears the notification.
        FileManager.deletePath(apkPath);
        stopSelf();
    }

    /**
     * Completion is detected by the polling thread seeing 100, not here.
     */
    @Override
    public void onDownloadComplete() {

    }

    /**
     * @brief 开始下载
     * @param apkUrl APK地址
     */
    private void startDownload(final String apkUrl) {

        Logger.debug(TAG, "downLoad_Dict()");

        // Set before the threads start so the polling loop's condition holds on its first check.
        downloading = true;
        //设置进度条
        notification = new Notification(R.mipmap.app_icon, getString(R.string.notification_download_start), System.currentTimeMillis());
        notification.icon = R.mipmap.app_icon;
        // The notification cannot be swiped away; tapping it broadcasts the stop action to
        // DownLoadBroadcastReceiver.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        //修改remoteview
        RemoteViews remoteView = new RemoteViews(getApplication().getPackageName(), R.layout.dict_download_view);
        notification.contentView = remoteView;
        remoteView.setTextViewText(R.id.progressTextView, getString(R.string.download_progress_text, 0));
        //点击通知停止下载
        Intent stopIntent = new Intent(this, DownLoadBroadcastReceiver.class);
        stopIntent.putExtra(DownLoadBroadcastReceiver.EXTRA_KEY, CommonConstants.NOTIFY_ACTION_STOP);
        notification.contentIntent = PendingIntent.getBroadcast(this, NOTIFICATION_ID, stopIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationManager.notify(NOTIFICATION_ID, notification);

        downloader = new FileDownloader();

        //开始下载
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any earlier APK at the target path is deleted before the new download writes
                // there.
                FileManager.deletePath(apkPath);
                downloader.download(DictService.this, apkUrl, FileManager.getStorageRoot(), CommonConstants.APK_FILE_NAME);
            }
        }).start();

        //设置进度条更新机制
        new Thread(new Runnable() {
            @Override
            public void run() {
                int lastPercent = 0;
                int percent;
                do {
                    percent = downloader.getProgress();
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        Logger.error(TAG, e);
                    }

                    //防止频繁刷新
                    if (lastPercent + 2 < percent || percent == 100) {
                        if (handler == null) {
                            return;
                        }
                        Message handler_msg = new Message();
                        handler_msg.what = 0;
                        handler_msg.arg1 = percent;
                        handler.sendMessage(handler_msg);
                        lastPercent = percent;
                    }
                }
                while (percent < 100 && downloading);
            }
        }).start();
    }
}
