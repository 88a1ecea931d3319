/*
 * Returns SharedElementHelper.getTransitionPairs for the activity, passing the includeStatusBar
 * flag through unchanged.
 */
package cn.telleto.android.digitize.base;

import android.app.Activity;
import android.view.View;

import androidx.core.util.Pair;

/**
 * 页面切换动画的共享元素，由 {@link SharedElementHelper} 给出（状态栏、导航栏背景）。
 */
class TransitionHelper {

    static Pair<View, String>[] getSharedElementPairs(Activity activity, boolean includeStatusBar) {
        return SharedElementHelper.getTransitionPairs(activity, includeStatusBar);
    }
}
