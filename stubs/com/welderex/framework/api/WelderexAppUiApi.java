/*
 * Stand-in for com.welderex.framework.api.WelderexAppUiApi of the maker's private framework SDK
 * (Kotlin, not served by any registry): image loading into views.
 */
package com.welderex.framework.api;

import android.widget.ImageView;

public final class WelderexAppUiApi {

    public static final Companion Companion = new Companion();

    private WelderexAppUiApi() {
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Shows the drawable resId in imageView. The display options (circle crop, animation,
         * corner radius, caching) are not applied by this stand-in.
         */
        public void loadResImage(ImageView imageView, int resId, boolean circleCrop, boolean animate,
                int cornerRadius, boolean skipCache) {
            if (imageView != null) {
                imageView.setImageResource(resId);
            }
        }
    }
}
