/*
 * Exposes the app's only product flavor, AppFlavor.DEFAULT, under a second name for config
 * initialisation.
 */
package welderex.hub;

/**
 * AppConfig.init 使用的产品变体设置，与 AppConfig.setup 的 {@link AppFlavor} 是同一份。
 */
public final class AppConfigOptions {

    public static final AppFlavor DEFAULT = AppFlavor.DEFAULT;

    private AppConfigOptions() {
    }
}
