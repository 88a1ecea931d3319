/*
 * Wraps an already inflated view as a ViewBinding with no child view references, so the root can
 * be handed out through getRoot.
 */
package welderex.hub;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of an included content block; its callers only bind it and keep it.
 */
public final class ContentBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private ContentBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        // Fails at once and names the parameter, because the NonNull annotation is not enforced at
        // run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ContentBinding(rootView);
    }
}
