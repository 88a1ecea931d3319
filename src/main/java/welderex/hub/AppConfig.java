package welderex.hub;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 应用配置（单例）。DigitizeApplication.initDictSdk 先 init(Context) 再 setup(...)，
 * AppInitializer.initApplication 以同样的参数再 init(...) 一次。
 *
 * 内容服务器的地址由 ServerUrls 用 getEnvSuffix() 拼出（https://&lt;服务&gt;.&lt;后缀&gt;dictapp.example/）。
 * 系统属性 {@value #PROP_SERVER}
 * （如 "http://127.0.0.1:8080"）设置时，{@link #resolveServerUrl(String)} 把这些地址改写到该服务器上：
 * https://&lt;服务&gt;.&lt;后缀&gt;dictapp.example/&lt;路径&gt; 变为 &lt;服务器&gt;/&lt;服务&gt;/&lt;路径&gt;。
 */
public final class AppConfig {

    private static final String TAG = "AppConfig";

    /** 把内容服务器指向另一地址的系统属性 */
    public static final String PROP_SERVER = "digitize.server";

    /** 内容服务器的共同域名（见 ServerUrls） */
    private static final String CONTENT_DOMAIN = "dictapp.example";

    private static final AppConfig INSTANCE = new AppConfig();

    private Context context;

    private boolean debug;
    private String packageName;
    /** 构建类型：debug / dev / release */
    private String flavor;
    private String channel;
    private String wxAppId;
    private int versionCode;
    private String versionName;
    private String envSuffix;
    private boolean useStorageRoot;
    private String ocrDataFile;
    private String ocrLanguage;
    private int ocrEngineMode;
    private int ocrDataSize;
    private String fontFile;
    private AppFlavor appFlavor = AppFlavor.DEFAULT;

    private Typeface typeface;
    private boolean typefaceLoaded;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static AppConfig get() {
        return INSTANCE;
    }

    /**
     * 保存应用 Context（取其 ApplicationContext）。
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * 确保已有 Context：未 init(Context) 时取 DigitizeApplication 实例。
     */
    public void init() {
        if (context == null) {
            init(DigitizeApplication.getInstance());
        }
    }

    /**
     * 与 setup 相同，AppInitializer 启动时再次写入同一组配置。
     */
    public void init(boolean debug, String packageName, String flavor, String channel, String wxAppId,
                     int versionCode, String versionName, String envSuffix, boolean useStorageRoot,
                     String ocrDataFile, String ocrLanguage, int ocrEngineMode, int ocrDataSize,
                     String fontFile, AppFlavor appFlavor) {
        setup(debug, packageName, flavor, channel, wxAppId, versionCode, versionName, envSuffix,
                useStorageRoot, ocrDataFile, ocrLanguage, ocrEngineMode, ocrDataSize, fontFile, appFlavor);
    }

    /**
     * @param debug          调试模式（同时决定是否写日志文件）
     * @param packageName    应用包名
     * @param flavor         构建类型（debug / dev / release）
     * @param channel        渠道名
     * @param wxAppId        微信 AppID
     * @param versionCode    版本号
     * @param versionName    版本名
     * @param envSuffix      服务器环境后缀，正式环境为 ""
     * @param useStorageRoot 词库放在存储根目录而不是应用目录
     * @param ocrDataFile    OCR 训练数据文件名
     * @param ocrLanguage    OCR 语言
     * @param ocrEngineMode  OCR 引擎模式
     * @param ocrDataSize    OCR 训练数据文件大小
     * @param fontFile       界面字体文件名（assets）
     * @param appFlavor      产品变体设置
     */
    public synchronized void setup(boolean debug, String packageName, String flavor, String channel,
                                   String wxAppId, int versionCode, String versionName, String envSuffix,
                                   boolean useStorageRoot, String ocrDataFile, String ocrLanguage,
                                   int ocrEngineMode, int ocrDataSize, String fontFile, AppFlavor appFlavor) {
        this.debug = debug;
        this.packageName = packageName;
        this.flavor = flavor;
        this.channel = channel;
        this.wxAppId = wxAppId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.envSuffix = envSuffix;
        this.useStorageRoot = useStorageRoot;
        this.ocrDataFile = ocrDataFile;
        this.ocrLanguage = ocrLanguage;
        this.ocrEngineMode = ocrEngineMode;
        this.ocrDataSize = ocrDataSize;
        if (fontFile == null ? this.fontFile != null : !fontFile.equals(this.fontFile)) {
            typeface = null;
            typefaceLoaded = false;
        }
        this.fontFile = fontFile;
        this.appFlavor = appFlavor != null ? appFlavor : AppFlavor.DEFAULT;
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context;
    }

    public boolean isDebugMode() {
        return debug;
    }

    public boolean isLogEnabled() {
        return debug;
    }

    /**
     * 构建类型（debug / dev / release）。
     */
    public String getFlavor() {
        return flavor == null ? "" : flavor;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * 服务器请求中的应用类型 atype，如 "dict"。
     */
    public String getAppType() {
        return appFlavor.appType;
    }

    /**
     * 客户端在服务器上的产品 id，即包名最后一段末尾的数字（..._25200 为 25200）。
     */
    public int getClientType() {
        String key = getProductKey();
        int pos = key.lastIndexOf('_');
        String id = pos >= 0 ? key.substring(pos + 1) : key;
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 产品代号，即包名最后一段去掉产品 id（..._25200）后的部分。
     */
    public String getPackagePrefix() {
        String key = getProductKey();
        int pos = key.lastIndexOf('_');
        return pos > 0 ? key.substring(0, pos) : key;
    }

    public String getAppTag() {
        return appFlavor.appTag;
    }

    public String getAssetPrefix() {
        return appFlavor.assetPrefix;
    }

    public String getIdPrefix() {
        return appFlavor.idPrefix;
    }

    public String[] getShortIds() {
        return appFlavor.shortIds;
    }

    public String[] getAuthBooks() {
        return appFlavor.authBooks;
    }

    /**
     * 当前产品（书）的 grant。
     */
    public String getCurrentProductType() {
        return SettingsStore.getInstance().getCurrentBookGrant();
    }

    /**
     * SettingsStore 使用的 SharedPreferences 文件名。
     */
    public String getPrefsName() {
        return getPackageName() + "_preferences";
    }

    /**
     * 下载通知广播里携带命令的 extra 名。
     */
    public String getDownloadActionKey() {
        return getPackageName() + ".download_action";
    }

    public boolean useStorageRoot() {
        return useStorageRoot;
    }

    /**
     * 服务器环境后缀：setup 的值（正式环境 ""）。
     */
    public String getEnvSuffix() {
        return envSuffix == null ? "" : envSuffix;
    }

    /**
     * 内容服务器（cms）的地址。
     */
    public String getServerUrl() {
        return resolveServerUrl(ServerUrls.getCmsBaseUrl());
    }

    /**
     * 系统属性 {@value #PROP_SERVER} 设置时，把内容服务器（*.dictapp.example）的地址改写到该服务器：
     * 服务名成为第一段路径。例如 "https://ccms.dictapp.example/list.php?ts=1" 在属性为
     * "http://127.0.0.1:8080" 时成为 "http://127.0.0.1:8080/ccms/list.php?ts=1"。
     * 属性未设置或地址不属于内容服务器时原样返回。
     */
    public String resolveServerUrl(String url) {
        String server = System.getProperty(PROP_SERVER);
        if (url == null || server == null || server.length() == 0) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int hostStart = schemeEnd + 3;
        int hostEnd = url.indexOf('/', hostStart);
        String host = hostEnd < 0 ? url.substring(hostStart) : url.substring(hostStart, hostEnd);
        String rest = hostEnd < 0 ? "/" : url.substring(hostEnd);
        if (!host.equals(CONTENT_DOMAIN) && !host.endsWith("." + CONTENT_DOMAIN)) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        if (host.equals(CONTENT_DOMAIN)) {
            return server + rest;
        }
        String service = host.substring(0, host.indexOf('.'));
        return server + "/" + service + rest;
    }

    /**
     * 界面字体（assets 下的 fonts/&lt;字体文件&gt;，或 assets 根目录下的同名文件）；没有配置或找不到时为 null。
     */
    public synchronized Typeface getTypeface() {
        if (!typefaceLoaded) {
            typefaceLoaded = true;
            typeface = loadTypeface();
        }
        return typeface;
    }

    private Typeface loadTypeface() {
        if (context == null || fontFile == null || fontFile.length() == 0) {
            return null;
        }
        AssetManager assets = context.getAssets();
        String[] paths = {"fonts/" + fontFile, fontFile};
        for (String path : paths) {
            try {
                assets.open(path).close();
                return Typeface.createFromAsset(assets, path);
            } catch (Exception e) {
                // 试下一个位置
            }
        }
        Logger.warn(TAG, "font not found in assets: " + fontFile);
        return null;
    }

    /** setup 传入的版本号（读不到包信息时使用） */
    int getConfiguredVersionCode() {
        return versionCode;
    }

    /** setup 传入的版本名（读不到包信息时使用） */
    String getConfiguredVersionName() {
        return versionName;
    }

    private String getPackageName() {
        if (packageName != null && packageName.length() > 0) {
            return packageName;
        }
        if (context != null) {
            return context.getPackageName();
        }
        return "digitize";
    }

    /**
     * 包名的最后一段，如 "lnrm_xrhhrcd_25200"。
     */
    private String getProductKey() {
        String name = getPackageName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
