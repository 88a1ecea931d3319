/*
 * Removes a global layout listener by calling removeOnGlobalLayoutListener directly, a method that
 * exists from API 16.
 */
package welderex.hub;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

public class ViewTreeObserverCompat {
    @SuppressLint("NewApi")
    public static void removeGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
