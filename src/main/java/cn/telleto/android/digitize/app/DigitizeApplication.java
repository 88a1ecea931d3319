/*
 * Application entry point that sets up fonts and the dictionary SDK when the process starts. It
 * keeps itself in a static field for global access. It also opens the account module for login and
 * account screens, and can release cached and database resources on a background thread. onCreate
 * runs initFonts before initDictSdk, and both run after the static instance is set. The account
 * callbacks inherited from AppBaseApplication are implemented as no-ops.
 */
package cn.telleto.android.digitize.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import cn.soldedor.dictionary.dict.LocalFileSearch;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.welderex.account.api.WelderexAccountModuleApi;
import com.welderex.framework.base.AppBaseApplication;

import welderex.hub.AppConfig;
import welderex.hub.AppFlavor;
import welderex.hub.DataCache;
import welderex.hub.DatabaseTool;
import welderex.hub.DownloadNotifier;
import welderex.hub.InflationConfig;
import welderex.hub.ResourceLookup;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DigitizeApplication extends AppBaseApplication {

    public static final String simpleName = DigitizeApplication.class.getSimpleName();

    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static DigitizeApplication instance = null;

    /**
     * 初始化 Dict SDK
     */
    private void initDictSdk() {
        // init with this context has to run before setup, which configures the same AppConfig
        // singleton.
        AppConfig.getInstance().init(this);

        boolean debug = false;
        String appPackageName = "cn.telleto.android.digitize.lnrm_xrhhrcd_25200";

        // The arguments are positional, so their order must follow setup's parameter list. The
        // package name passed is the same as the package of the generated R class.
        AppConfig.getInstance().setup(
                debug,
                                    appPackageName,
                                    "release",
                                     "lnrm_xrhhrcd_25200_vivo_hmsDict",
                                    "YOUR_WX_APP_ID",
                                    50,
                                    "1.5.0",
                                    "",
                                     false, "chi_sim.traineddata",
                                     "chi_sim",
                                     3, 9485361,
                                     "lnrm_rhhrcd.ttf",
                                    AppFlavor.DEFAULT
        );
    }

    /**
     * 初始化字体
     */
    private void initFonts() {
        // Installs a Calligraphy interceptor so that views read their font from the fontPath
        // attribute when they are inflated.
        InflationConfig.init(InflationConfig.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setFontAttrId(R.attr.fontPath)
                        .build())).build()
        );

        //字体缩放与屏幕密度保持一致，不随系统字体大小变化
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float fontSizeBase = metrics.density;
        // Setting scaledDensity to density makes sp equal dp. For example, at density 2.0 with a
        // system font scale of 1.3, 14sp becomes 28 px instead of about 36 px.
        metrics.scaledDensity = fontSizeBase;
    }

    /**
     * 释放资源
     */
    public void releaseResources() {

        // Cleanup runs on a new thread, so this method returns before any resource is freed. The
        // steps run in order: cache, local file, download notifier, databases, then lookup caches.
        new Thread() {
            @Override
            public void run() {

                //清理缓存数据
                DataCache.getInstance().clear();

                // LocalFileSearch 数据库资源
                LocalFileSearch.getInstance().closeLocalFile();

                // 释放 DownloadNotifier 资源
                DownloadNotifier.getInstance().release(false);

                // 关闭数据库
                DatabaseTool.resetDatabases();

                ResourceLookup.clearCaches();
            }
        }.start();
    }

    /**
     * 打开账号模块
     */
    public void openAccountModule(Activity activity, String isOpenMain, String tabIndex, Intent intent) {

        int orientation =activity.getResources().getConfiguration().orientation;
        // Forwards all of the caller's options and always passes false as the final flag.
        WelderexAccountModuleApi.Companion.openWelderexAccountModule(activity, isOpenMain, tabIndex, intent, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before the init calls, so code they reach can already use
        // getInstance.
        instance = this;
        initFonts();
        initDictSdk();
    }

    public static DigitizeApplication getInstance() {
        return instance;
    }

    /**
     * Account errors, log events and account changes are received but ignored.
     */
    @Override
    public void onAccountError(int type, @Nullable String errMsg) {

    }

    @Override
    public void onLogEvent(@NotNull HashMap<String, String> logEventTypeMap) {

    }

    @Override
    public void onAccountChanged() {

    }

    @Override
    public void openLogin(Activity activity) {
        // The login screen is opened with no main flag, tab or intent.
        openAccountModule(activity, null, null, null);
    }

    public void openAccountModuleDefault(Activity activty, Boolean ret) {
        WelderexAccountModuleApi.Companion.openWelderexAccountModule(activty, null, null, null, false);
    }

    public void openAccountModuleWithSource(Activity activity, String tabIndex) {
        // Opens the account module on the given tab, with no other options.
        openAccountModule(activity, null, tabIndex, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
