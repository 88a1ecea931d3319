/*
 * Binds the views of the button_panel layout. bind looks up a required Button, an optional header,
 * and the required content and footer children of a root view, wrapping each nested part in its
 * own binding class. It stops with an error at the first required view it cannot find. Both
 * inflate overloads inflate the layout, add it to a parent if asked, then hand the root to bind.
 * getRoot returns that root as a LinearLayout.
 */
package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding implements ViewBinding {

    @NonNull
    public final ContentBinding contentBinding;

    @NonNull
    public final FooterBinding footerBinding;

    /**
     * Null when the bound layout has no panel_header child; the other parts are never null.
     */
    @Nullable
    public final HeaderBinding headerBinding;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    private ButtonPanelBinding(@NonNull LinearLayout rootView,
                               @NonNull Button button,
                               @Nullable HeaderBinding headerBinding,
                               @NonNull ContentBinding contentBinding,
                               @NonNull FooterBinding footerBinding) {
        this.rootView = rootView;
        this.button = button;
        this.headerBinding = headerBinding;
        this.contentBinding = contentBinding;
        this.footerBinding = footerBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the required children in order (button, content, footer) and returns only when all
     * three exist; any null drops through to the shared error at the end.
     */
    @NonNull
    public static ButtonPanelBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a required view is missing it still holds
        // that view's ID for the error message.
        int id = BindingResources.Id.panel_button;
        Button button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = BindingResources.Id.panel_header;
            // The header is optional: a missing panel_header leaves headerBinding null and binding
            // carries on.
            HeaderBinding headerBinding = null;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView != null) {
                headerBinding = HeaderBinding.bind(headerView);
            }

            id = BindingResources.Id.panel_content;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView != null) {
                ContentBinding contentBinding = ContentBinding.bind(contentView);
                id = BindingResources.Id.panel_footer;
                View footerView = ViewBindings.findChildViewById(rootView, id);
                if (footerView != null) {
                    FooterBinding footerBinding = FooterBinding.bind(footerView);
                    // The cast expects the root to be a LinearLayout; any other root type fails
                    // here with ClassCastException.
                    return new ButtonPanelBinding((LinearLayout) rootView,
                            button, headerBinding, contentBinding, footerBinding);
                }
            }
        }
        // Reached only when the button, content or footer lookup returned null; getResourceName
        // turns the failing ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is inflated without a container's layout params and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Always inflates with attachToRoot false and adds the view itself; when attachToRoot is
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(BindingResources.Layout.button_panel, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}
