/*
 * Every map is immutable and empty, so a caller that tries to add to one gets an exception.
 */
package welderex.hub;

import java.util.Collections;
import java.util.Map;

/**
 * 启动框架模块与账号模块时传入的附加设置（AppInitializer）。本应用没有附加设置，三者都是空表。
 */
public final class LaunchConfig {

    /** 框架模块的可选设置 */
    public static final Map<String, String> FRAMEWORK_OPTIONS = Collections.emptyMap();
    /** 框架模块的附加参数 */
    public static final Map<String, String> FRAMEWORK_EXTRAS = Collections.emptyMap();
    /** 账号模块的可选设置 */
    public static final Map<String, String> ACCOUNT_OPTIONS = Collections.emptyMap();

    private LaunchConfig() {
    }
}
