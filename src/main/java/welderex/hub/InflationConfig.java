/*
 * Thin static wrappers over ViewPump's init and builder.
 */
package welderex.hub;

import io.github.inflationx.viewpump.ViewPump;

/**
 * 布局加载拦截（ViewPump）的入口，DigitizeApplication.initFonts 用它注册字体拦截器。
 */
public final class InflationConfig {

    private InflationConfig() {
    }

    /**
     * Installs the given ViewPump globally. The interceptors it carries apply to inflation that
     * happens after this call.
     */
    public static void init(ViewPump viewPump) {
        ViewPump.init(viewPump);
    }

    public static ViewPump.Builder builder() {
        return ViewPump.builder();
    }
}
