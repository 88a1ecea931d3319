/*
 * A single wrapper that sets a view's minimum height.
 */
package welderex.hub;

import android.view.View;

/**
 * View layout helpers.
 */
final class LayoutUtils {
    private LayoutUtils() {
    }

    static void setMinimumHeight(View view, int height) {
        view.setMinimumHeight(height);
    }
}
