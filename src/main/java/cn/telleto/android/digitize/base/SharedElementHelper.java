/*
 * Builds the shared-element pairs for a scene transition: the status bar background when asked
 * for, the navigation bar background, then any extra pairs. Each pair is a view matched with its
 * own transition name.
 */
package cn.telleto.android.digitize.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SharedElementHelper {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Pair<View, String>[] getTransitionPairs(
            @NonNull Activity activity,
            boolean includeStatusBar,
            @Nullable Pair... extras) {
        View statusBar = null;
        View decorView = activity.getWindow().getDecorView();

        if (includeStatusBar) {
            statusBar = decorView.findViewById(android.R.id.statusBarBackground);
        }

        View navigationBar = decorView.findViewById(android.R.id.navigationBarBackground);

        // Views that cannot be found are skipped, so the result holds zero to two bar pairs
        // followed by the extras.
        List<Pair> pairs = new ArrayList<>(3);
        SharedElementHelper.addViewToPairs(statusBar, pairs);
        SharedElementHelper.addViewToPairs(navigationBar, pairs);

        // A single null argument, as from a call with (Pair) null, is treated the same as passing
        // no extras.
        if (extras != null && !(extras.length == 1 && extras[0] == null)) {
            pairs.addAll(Arrays.asList(extras));
        }

        return pairs.toArray(new Pair[pairs.size()]);
    }

    private static void addViewToPairs(View view, List<Pair> pairs) {
        // A null view, for example when includeStatusBar is false or the bar is absent, adds
        // nothing.
        if (view == null) {
            return;
        }
        Pair<View, String> pair = new Pair<>(view, view.getTransitionName());
        pairs.add(pair);
    }
}
