/*
 * Holds the fixed settings of one product flavor in package-private final fields. The constructor
 * is package-private as well, so only code in this package can create a flavor. DEFAULT is the
 * single instance the app uses.
 */
package welderex.hub;

/**
 * 产品变体的固定设置，随 AppConfig.setup 传入。本应用只有一个变体 {@link #DEFAULT}：字典应用
 * （appType "dict"），单一产品（无多书授权、无分类短 id），资源与课程 id 不带产品前缀，首页不显示
 * 应用标签。
 */
public final class AppFlavor {

    /**
     * Each empty string means no tag, no asset prefix or no id prefix. The zero-length arrays mean
     * no short ids, and authorization is checked against the current book only.
     */
    public static final AppFlavor DEFAULT = new AppFlavor("dict", "", "", "", new String[0], new String[0]);

    /** 服务器请求里的 atype（应用类型），如 "dict"、"dev" */
    final String appType;
    /** 首页显示的标签文字；空表示不显示 */
    final String appTag;
    /** assets/ciku 下词库文件名的前缀 */
    final String assetPrefix;
    /** 课程目录（json/index.json）里各节点 id 的前缀 */
    final String idPrefix;
    /** 分类短 id：[0] 对应字典类型 6，[1] 对应字典类型 5 */
    final String[] shortIds;
    /** 需要全部授权的书（grant）；不超过一个时只看当前书 */
    final String[] authBooks;

    /**
     * Both arrays are stored as given, not copied, so a caller that changes them afterwards
     * changes this flavor.
     */
    AppFlavor(String appType, String appTag, String assetPrefix, String idPrefix, String[] shortIds,
              String[] authBooks) {
        this.appType = appType;
        this.appTag = appTag;
        this.assetPrefix = assetPrefix;
        this.idPrefix = idPrefix;
        this.shortIds = shortIds;
        this.authBooks = authBooks;
    }
}
