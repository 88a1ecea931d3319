/*
 * Gathers fixed names, keys and base addresses that several classes share, so they all agree on
 * one value; the class holds constants only and cannot be instantiated.
 */
package welderex.hub;

/**
 * 公共常量。
 */
public final class CommonConstants {

    /** 目录树节点的默认类型 */
    public static final int DEFAULT_TYPE = 0;

    /** 下载的升级安装包在存储根目录下的文件名 */
    public static final String APK_FILE_NAME = "digitize_update.apk";

    /** 配置文件名 */
    public static final String CONFIG_NAME = "config.json";

    /** 目录分类键的前缀（键为 KEY_PREFIX + "-" + 分类名） */
    public static final String KEY_PREFIX = "key";

    /** 下载通知里“停止下载”的命令（DownLoadBroadcastReceiver） */
    public static final String NOTIFY_ACTION_STOP = "notify_action_stop";

    /** 服务器没有给出下载地址时，升级包的下载页 */
    public static final String DEFAULT_DOWNLOAD_URL = "https://dictapp.example/download/";

    /** 图片服务器 */
    public static final String IMAGE_BASE_URL = "https://img.dictapp.example/";

    /** 课程单元图片所在目录（图片名为单元编码 + ".jpg"） */
    public static final String UNIT_IMAGE_DIR = "unit/";

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private CommonConstants() {
    }
}
