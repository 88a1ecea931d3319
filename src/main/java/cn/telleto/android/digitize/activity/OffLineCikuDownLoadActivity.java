/*
 * Shows the dictionary offline packages as a list and lets the user start, pause, resume or cancel
 * each download, keeping each row's state in step with broadcasts from the downloader. Packages
 * come first from the locally stored list when the view is built, then from the server once entry
 * finishes. toPackageInfos turns either list into row models and rebuilds packageNames in the same
 * order, so a package name's index in packageNames is its row position. Clicks read the row
 * position from the view tag and act on the row's status, while DownloadReceiver finds rows by
 * package name and updates their status and progress.
 */
package cn.telleto.android.digitize.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.CikuPackageInfo;
import cn.soldedor.base.dbentrys.DsdBean;
import cn.soldedor.base.dbentrys.OffLinePackageInfo;
import cn.soldedor.base.lessonentrys.LessonGroup;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.BusinessCallback7;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.quickadapter.PackageListAdapter;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.CacheManager;
import welderex.hub.ConfigManager;
import welderex.hub.CikuDownloader;
import welderex.hub.DownloadNotifier;
import welderex.hub.LessonResourceManager;
import welderex.hub.Logger;
import welderex.hub.NetworkUtils;
import welderex.hub.PurchaseManager;
import welderex.hub.StorageUtils;
import welderex.hub.StringUtils;
import welderex.hub.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class OffLineCikuDownLoadActivity extends ToolbarActivity implements IHttpResponse,View.OnClickListener {

    @BindView(R.id.rv_offline_download)
    RecyclerView rvOfflineDownload;
    @BindView(R.id.layout_refresh_data)
    RelativeLayout layoutRefreshData;
    /**
     * Last package list from the server; reloadPackages rebuilds rows from it without a new
     * request.
     */
    private List<OffLinePackageInfo> offlinePackages;
    private PackageListAdapter packageAdapter;
    private DownloadReceiver downloadReceiver = null;
    /**
     * Row models shown by the adapter, replaced wholesale by toPackageInfos, so a position held by
     * a callback refers to whatever list is current when the callback runs.
     */
    private List<CikuPackageInfo> packageInfos = new ArrayList<>();
    /**
     * Package names parallel to packageInfos, index for index; the receiver uses it to turn a
     * broadcast's package name into a row position.
     */
    private List<String> packageNames = new ArrayList<>();

    /**
     * Requests the package's DsdBean using the locally stored key for this id and name, then
     * starts the group download. A null bean or an error shows the no-network toast, and no
     * network opens the settings dialog.
     */
    private void downloadPackage(final LessonGroup group,final int position){
        String requestKey = LessonResourceManager.getInstance().getOfflinePackageValue(group.getId(),group.getPackagename());

        ConfigManager.getInstance().fetchDsdBean(group.getId(),group.getPackagename(),null,0,requestKey, new BusinessCallback3() {
            @Override
            public void OnSuccess(Object bean) {
                  if (bean != null)
                  {
                      DsdBean dsdBean = (DsdBean)bean;
                      // The bean is stored on the row before the download starts because the
                      // pause, resume and cancel branches in onClick pass packageInfo.dsdBean to
                      // the downloader.
                      CikuPackageInfo packageInfo = packageInfos.get(position);
                      packageInfo.dsdBean = dsdBean;
                      CikuDownloader.getInstance().downloadLessonGroup(OffLineCikuDownLoadActivity.this,group,dsdBean,true);

                      // Download keys are the package name with "0" appended, the same form used
                      // in toPackageInfos and onClick; if the notifier already reports that key
                      // finished, the row moves to status 6 at once.
                      String tmpkey = group.getPackagename() + "0";
                      if(DownloadNotifier.getInstance().isFinished(tmpkey)){
                          packageInfo.status = 6;
                          packageAdapter.notifyItemChanged(position);
                      }

                  } else{
                      ToastHelper.getInstance().showToast(R.string.no_network);
                  }

            }

            @Override
            public void OnError(String msg) {
                ToastHelper.getInstance().showToast(R.string.no_network);
            }

            @Override
            public void OnNoNetErr() {
                showNetworkSettingDialog();
            }
        });
    }

    /**
     * Applies downloader broadcasts to the matching row. Broadcasts whose name is not in
     * packageNames, or whose row the adapter returns as null, are ignored. Otherwise the stat code
     * sets the status, and codes 0 and 2 also set progress. An unknown stat, including the -1
     * default, leaves the row unchanged but still redraws it.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getStringExtra("download_action_package");
            if (StringUtils.isEmptyList(packageNames) || !packageNames.contains(packageName)) {
                return;
            }
            // Valid only because packageNames is built in the same order as the rows handed to the
            // adapter.
            int idx = packageNames.indexOf(packageName);
            CikuPackageInfo info = packageAdapter.getItem(idx);
            if(info == null){
                return;
            }
            final int stat = intent.getIntExtra("download_action_stat", -1);
            final int progress = intent.getIntExtra("download_action_progress", -1);
            intent.getIntExtra("download_action_msg", -1);
            // stat codes sent by the downloader broadcast
            switch (stat) {
                case 0:
                    Logger.debug(BaseActivity.TAG, "开始下载...");
                    info.status = 1;
                    info.progress = progress;
                    break;
                case 2:
                    Logger.debug(BaseActivity.TAG, "下载进度: " + progress + "%");
                    info.status = 1;
                    info.progress = progress;
                    break;
                // Codes 9 and 1 both call updateOfflinePackage for the row's id and name and end
                // at status 4.
                case 9:
                    Logger.debug(BaseActivity.TAG, "安装");
                    info.status = 4;
                    LessonResourceManager.getInstance().updateOfflinePackage(info.info.id,info.info.packagename);
                    break;
                case 1:
                    Logger.debug(BaseActivity.TAG, "下载完成");
                    LessonResourceManager.getInstance().updateOfflinePackage(info.info.id,info.info.packagename);
                    if(info.type == 3 || info.type == 2){
                        info.status = 4;
                    }else{
                        info.status = 4;
                    }
                    break;
                case 10:
                    Logger.debug(BaseActivity.TAG, "安装失败");
                    // Code 10 returns the row to status 0 with zero progress, the same state
                    // toPackageInfos gives a package that is neither cached nor downloading.
                    info.status = 0;
                    info.progress = 0;
                    break;
                // Codes 3, 4, 7, 5 and 6 all set status 2, the state the download button resumes
                // from; only code 5 also shows a toast.
                case 3:
                    Logger.debug(BaseActivity.TAG, "下载失败--信息校验错误");
                    info.status = 2;
                    break;
                case 4:
                    Logger.debug(BaseActivity.TAG, "下载失败--网络问题");
                    info.status = 2;
                    break;
                case 7:
                    Logger.debug(BaseActivity.TAG, "下载暂停");
                    info.status = 2;
                    break;
                case 5:
                    Logger.debug(BaseActivity.TAG, "下载失败--存储空间不足");
                    info.status = 2;
                    ToastHelper.getInstance().showToast(getString(R.string.download_fail_store));
                    break;
                case 6:
                    Logger.debug(BaseActivity.TAG, "下载失败--非校验信息错误");
                    info.status = 2;
                    break;
            }
            packageAdapter.notifyItemChanged(idx);
        }
    }


    /**
     * Converts server or stored packages into row models and refills packageNames in the same
     * order. The type comes from the first matching substring of the package name: ".image" gives
     * 6, ".dgz" gives 3, and the audio type gives 2. type is not reset per item, so a name
     * matching none of these keeps the previous item's type, or 0 for the first item. An uncached
     * package gets status 1 if its key is downloading and running, 6 if it is downloading but not
     * running, and 0 otherwise.
     */
    private List<CikuPackageInfo> toPackageInfos(List<OffLinePackageInfo> offlinePackages) {
        List<CikuPackageInfo> infos = new ArrayList<>();
        packageNames.clear();
        int type = 0;

        for(OffLinePackageInfo offlinePackage : offlinePackages){
            if(offlinePackage.packagename.contains(".image")){
                type = 6;
            }else if(offlinePackage.packagename.contains(".dgz")){
                type = 3;
            }else if(offlinePackage.packagename.contains(StorageUtils.getAudioType())){
                type = 2;
            }

            CikuPackageInfo cikuPackage = new CikuPackageInfo(offlinePackage);
            cikuPackage.type = type;
            cikuPackage.hasInstall = LessonResourceManager.getInstance().isResourceCached(offlinePackage.packagename);
            // 检查是否下载中
            if (!cikuPackage.hasInstall) {
                String key = cikuPackage.info.packagename + "0";
                // 如果正在下载中
                if (CikuDownloader.getInstance().isDownloading(key)) {
                    // 若为运行中
                    if (DownloadNotifier.getInstance().isRunning(key)){
                        cikuPackage.status = 1;
                    } else {
                        cikuPackage.status = 6;
                    }
                } else {
                    cikuPackage.status = 0;
                }
            } else{
                // A cached package gets 4, or 5 when both its v and the stored key are non-empty
                // and differ. For example, v "2" with stored key "1" gives 5, while an empty v or
                // an empty stored key keeps 4.
                cikuPackage.status = 4;

                String key = LessonResourceManager.getInstance().getOfflinePackageValue(offlinePackage.id,offlinePackage.packagename);

                if(!StringUtils.isEmpty(offlinePackage.v) && !StringUtils.isEmpty(key) && !key.equals(offlinePackage.v)){
                    cikuPackage.status = 5;
                }
            }

            infos.add(cikuPackage);
            packageNames.add(offlinePackage.packagename);
        }
        return infos;
    }



    /**
     * Matches only the download action with a package data scheme; once a filter has a data
     * scheme, intents without matching data are rejected. Registered as not exported, so only this
     * app's broadcasts arrive, and onDestroy unregisters it.
     */
    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.soldedor.android.pro.download_ciku");
        intentFilter.addDataScheme("package");
        downloadReceiver = new DownloadReceiver();
        ContextCompat.registerReceiver(OffLineCikuDownLoadActivity.this, downloadReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Rebuilds rows from the last server list without a network call. Does nothing when
     * isAllAuthorized is false or no server list has been loaded yet.
     */
    private void reloadPackages() {
        if (!PurchaseManager.getInstance().isAllAuthorized()) {
            return;
        }

        if (StringUtils.isEmptyList(offlinePackages)) {
            return;
        }
        setContentVisible(true);
        packageInfos = toPackageInfos(offlinePackages);
        packageAdapter.setNewData(packageInfos);
    }


    /**
     * Switches between the list and the refresh placeholder; after any call exactly one of the two
     * is visible.
     */
    private void setContentVisible(boolean visible) {
        if (visible) {
            layoutRefreshData.setVisibility(View.GONE);
            rvOfflineDownload.setVisibility(View.VISIBLE);

          } else {
            layoutRefreshData.setVisibility(View.VISIBLE);
            rvOfflineDownload.setVisibility(View.GONE);
           }
    }


    /**
     * With no network, shows the placeholder and the settings dialog without sending a request. A
     * null, empty or failed result also shows the placeholder, and clicking the placeholder calls
     * this method again.
     */
    private void loadPackagesFromServer(){


        if (!NetworkUtils.isNetworkAvailable()) {
            setContentVisible(false);
            showNetworkSettingDialog();
            return;
        }

        DictionaryManager.getInstance().fetchPackages(new BusinessCallback3() {
            @Override
            public void OnSuccess(Object packages) {
                if (packages != null) {
                    // Kept in offlinePackages so reloadPackages can rebuild rows later without a
                    // request.
                    offlinePackages = (List<OffLinePackageInfo>) packages;
                    if (!StringUtils.isEmptyList(offlinePackages)) {
                        setContentVisible(true);
                        packageInfos = toPackageInfos(offlinePackages);
                        packageAdapter.setNewData(packageInfos);
                    } else {
                        setContentVisible(false);
                    }
                } else{
                    setContentVisible(false);
                }
            }

            @Override
            public void OnError(String err) {
                setContentVisible(false);

            }

            @Override
            public void OnNoNetErr() {
                showNetworkSettingDialog();

            }
        });
    }



    /**
     * The view tag must hold the row position as an Integer, or the cast throws. A LessonGroup is
     * built from the row for the downloader calls. The header and arrow toggle expansion only in
     * statuses 1, 6 and 2; in any other status the row is left untouched.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        CikuPackageInfo packageInfo = packageInfos.get(position);
        final LessonGroup group = new LessonGroup();
        group.setId(packageInfo.info.id);
        group.setPackagename(packageInfo.info.packagename);
        group.setSize(packageInfo.info.size);
        group.setWord(packageInfo.info.word);
        group.setType(packageInfo.type);
        switch (v.getId()) {
            case R.id.package_info_layout:
            case R.id.arrow_iv: {
                if (packageInfo.status == 1 || packageInfo.status == 6 || packageInfo.status == 2) {
                    packageInfo.isExpand = !packageInfo.isExpand;
                } else {
                    break;
                }
                packageAdapter.notifyItemChanged(position);
                break;
            }
            // The download button acts on the status. Status 0 starts a download, directly when
            // authorized or after the activation flow finishes. Statuses 1 and 6 switch to 2 and
            // call enqueueLesson with the stored bean. Status 5 downloads again when authorized,
            // status 2 resumes, and status 3 does nothing.
            case R.id.package_download_layout: {
                if (packageInfo.status == 0) {
                    if (PurchaseManager.getInstance().isAllAuthorized()) {
                        downloadPackage(group,position);
                        return;
                    } else {
                        activity.showActivateAndRun(rvOfflineDownload, 6, new BusinessCallback7() {
                            @Override
                            public void onFinish(String arg) {
                                downloadPackage(group,position);
                            }
                        });
                    }

                } else if (packageInfo.status == 1) // 下载中
                {
                    // 暂停
                    packageInfo.status = 2;
                    packageAdapter.notifyItemChanged(position);
                    CikuDownloader.getInstance().enqueueLesson(packageInfo.dsdBean,group);
                } else if (packageInfo.status == 6) // 下载中
                {
                    // 暂停
                    packageInfo.status = 2;
                    packageAdapter.notifyItemChanged(position);
                    CikuDownloader.getInstance().enqueueLesson(packageInfo.dsdBean,group);
                }else if (packageInfo.status == 5)
                {
                    if (PurchaseManager.getInstance().isAllAuthorized()) {
                        downloadPackage(group,position);
                        return;
                    } else {
                      // Unlike status 0, an unauthorized status-5 row only shows the activation
                      // flow, whose callback does nothing, so no download follows.
                      promptNetworkSetting();
                    }
                   } else if (packageInfo.status == 3)
                {

                } else  if (packageInfo.status == 2) // 暂停
                {

                    if (PurchaseManager.getInstance().isAllAuthorized()) {
                      // Resuming reuses the bean stored by downloadPackage instead of fetching a
                      // new one; without that stored bean there is nothing to resume from here.
                      CikuDownloader.getInstance().downloadLessonGroup(OffLineCikuDownLoadActivity.this,group,packageInfo.dsdBean,true);
                        String key = group.getPackagename() + "0";
                        if(DownloadNotifier.getInstance().isFinished(key)){
                            packageInfo.status = 6;
                        }
                      packageAdapter.notifyItemChanged(position);
                    } else {
                      promptNetworkSetting();
                       }
                    return ;
                }
                break;
            }
            case R.id.cancel_layout: {
                // Cancel resets the row to status 0 before calling downloadLesson with the stored
                // bean and group.
                packageInfo.status = 0;
                packageAdapter.notifyItemChanged(position);
                CikuDownloader.getInstance().downloadLesson(packageInfo.dsdBean,group);
                break;
            }
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_download);
        ButterKnife.bind(this);
    }

    /**
     * Unregisters the receiver set up in onInitView; nulling it guards against unregistering the
     * same receiver twice.
     */
    @Override
    protected void onDestroy() {
        if (downloadReceiver != null) {
            this.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onInitData() {

    }

    /**
     * Registers the receiver and, when any packages are stored locally, shows them at once; the
     * placeholder is wired to reload from the server. The adapter takes packageInfos, which is an
     * empty list when nothing is stored, and the server list later replaces it through setNewData.
     */
    @Override
    public void onInitView() {
        ButterKnife.bind(this);
        if (CacheManager.getInstance().isFlagSet(13)) {

            CacheManager.getInstance().clearFlag(13);
        }

        setLeftTitleText(getString(R.string.ciku_title));
        registerDownloadReceiver();

        List<OffLinePackageInfo> allPackages = LessonResourceManager.getInstance().getOfflinePackages();
        if (!StringUtils.isEmptyList(allPackages)) {
            packageInfos = toPackageInfos(allPackages);
            setContentVisible(true);
        }
        layoutRefreshData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPackagesFromServer();
            }
        });
        packageAdapter = new PackageListAdapter(packageInfos, this, this, this);
        rvOfflineDownload.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvOfflineDownload.setNestedScrollingEnabled(false);
        rvOfflineDownload.setAdapter(packageAdapter);

    }


    /**
     * Refresh rebuilds rows from the cached server list through reloadPackages rather than sending
     * a new request.
     */
    @Override
    public void onRefreshData() {
        reloadPackages();
    }

    /**
     * The server load starts only once entry finishes, after onInitView has shown any stored
     * packages.
     */
    @Override
    public void onEnterFinished() {

        loadPackagesFromServer();
    }
    @Override
    public void OnHttpResponse(HttpResult result) {

    }

    @Override
    public void OnHttpError() {

    }

    /**
     * Opens the activation flow with an empty completion callback, so nothing runs after it
     * finishes.
     */
    private void promptNetworkSetting(){

        activity.showActivateAndRun(rvOfflineDownload, 6, new BusinessCallback7() {
            @Override
            public void onFinish(String arg) {
            }
        });

    }

}
