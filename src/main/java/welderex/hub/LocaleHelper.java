/*
 * Wraps a Context so its resources resolve in Simplified Chinese, whatever the system language is.
 */
package welderex.hub;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 让页面使用应用的语言（简体中文），与系统语言无关。
 */
public final class LocaleHelper {

    private static final Locale APP_LOCALE = Locale.SIMPLIFIED_CHINESE;

    private LocaleHelper() {
    }

    /**
     * 返回以应用语言为配置的 Context；已是该语言时原样返回。
     */
    public static Context wrapContext(Context context) {
        if (context == null) {
            return null;
        }
        Configuration current = context.getResources().getConfiguration();
        // Only the first locale is compared; when it already matches, the same Context comes back
        // and no new one is created.
        if (APP_LOCALE.equals(current.getLocales().get(0))) {
            return context;
        }
        // The current configuration is copied, so the original one is left unchanged.
        Configuration config = new Configuration(current);
        config.setLocales(new LocaleList(APP_LOCALE));
        return context.createConfigurationContext(config);
    }
}
