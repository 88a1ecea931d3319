/*
 * Holds string constants shared across the app: screen tab identifiers, two product id strings,
 * two package names and a content URI for an app-market query. The private constructor leaves the
 * static initializer's INSTANCE as the only object of the class.
 */
package welderex.hub;

import org.jetbrains.annotations.NotNull;

public final class AppConstants {
    @NotNull
    public static final String TAB_HOME = "home";
    @NotNull
    public static final String TAB_DETAIL = "detail";
    @NotNull
    public static final String TAB_SEARCH = "search";
    @NotNull
    public static final String TAB_STROKE = "stroke";
    @NotNull
    public static final String SWG_PACKAGE_NAME = "cn.telleto.android.digitize.swg_hfyw_21008";
    @NotNull
    public static final String PRODUCT_ID_21008 = "21008";
    @NotNull
    public static final String PRODUCT_ID_9201 = "9201";
    @NotNull
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    @NotNull
    public static final String HUAWEI_MARKET_URI = "content://com.huawei.appmarket.commondata/item/5";

    /**
     * Created once when the class loads; every constant is static, so this object carries no state
     * of its own.
     */
    @NotNull
    public static final AppConstants INSTANCE;

    private AppConstants() {
    }

    static {
        INSTANCE = new AppConstants();
    }
}
