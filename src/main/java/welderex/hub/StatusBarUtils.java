/*
 * Styles an activity's status bar through the static Companion instance. setBarStyle clears
 * translucent mode and lets the window paint the bar background. When fullScreen is set it also
 * draws the content edge to edge beneath a transparent bar, and it always sets the icon colour
 * from the theme.
 */
package welderex.hub;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.welderex.framework.base.AppBaseActivity;

/**
 * 状态栏样式。
 */
public final class StatusBarUtils {

    public static final Companion Companion = new Companion();

    private StatusBarUtils() {
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * @param activity   页面
         * @param fullScreen true 时内容延伸到透明的状态栏下面；false 时不改动状态栏颜色与布局
         * @param themeStyle 页面主题；浅色主题用深色状态栏图标
         */
        public void setBarStyle(Activity activity, boolean fullScreen, AppBaseActivity.ThemeStyle themeStyle) {
            if (activity == null) {
                return;
            }
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            // Translucent status has to be cleared and system-bar background drawing enabled,
            // otherwise setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (fullScreen) {
                WindowCompat.setDecorFitsSystemWindows(window, false);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            View decor = window.getDecorView();
            boolean light = themeStyle == AppBaseActivity.ThemeStyle.STYLE_LIGHT_THEME;
            // Applied on every call, so a non-light theme switches an earlier dark-icon setting
            // back to light icons.
            new WindowInsetsControllerCompat(window, decor).setAppearanceLightStatusBars(light);
        }
    }
}
