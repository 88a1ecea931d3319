/*
 * Binds the views of the button panel layout, whose root must be a LinearLayout. It finds the
 * button, header and bottom children, which are required, and the content and footer children,
 * which are optional. Included header, content, footer and bottom views are wrapped in their own
 * nested bindings. Callers either inflate through inflate or pass an already inflated root to
 * bind, and read the views from the public final fields.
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
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final PanelHeaderBinding headerBinding;

  @Nullable
  public final PanelContentBinding contentBinding;

  @Nullable
  public final PanelFooterBinding footerBinding;

  @NonNull
  public final PanelBottomBinding bottomBinding;

  private ButtonPanelBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull PanelHeaderBinding headerBinding, @Nullable PanelContentBinding contentBinding,
      @Nullable PanelFooterBinding footerBinding, @NonNull PanelBottomBinding bottomBinding) {
    this.rootView = rootView;
    this.button = button;
    this.headerBinding = headerBinding;
    this.contentBinding = contentBinding;
    this.footerBinding = footerBinding;
    this.bottomBinding = bottomBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so when attachToParent is true
    // parent must be non-null or addView throws.
    View root = inflater.inflate(BindingResources.Layout.buttonPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this labeled block falls through to the error below, with id still holding
    // the last required id that was looked up.
    missingId: {
      id = BindingResources.Id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = BindingResources.Id.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      PanelHeaderBinding header;
      if (headerBinding != null) {
        header = PanelHeaderBinding.bind(headerBinding);
      } else {
        // A missing header reports the header id, because id was reassigned just before the
        // lookup.
        break missingId;
      }

      // Optional views leave the reported id unchanged.
      View contentBinding = ViewBindings.findChildViewById(rootView, BindingResources.Id.content);
      PanelContentBinding content;
      if (contentBinding != null) {
        content = PanelContentBinding.bind(contentBinding);
      } else {
        content = null;
      }

      // As with content, a null footer view leaves footerBinding null instead of failing.
      View footerBinding = ViewBindings.findChildViewById(rootView, BindingResources.Id.footer);
      PanelFooterBinding footer;
      if (footerBinding != null) {
        footer = PanelFooterBinding.bind(footerBinding);
      } else {
        footer = null;
      }

      id = BindingResources.Id.bottom;
      View bottomBinding = ViewBindings.findChildViewById(rootView, id);
      PanelBottomBinding bottom;
      if (bottomBinding != null) {
        bottom = PanelBottomBinding.bind(bottomBinding);
      } else {
        break missingId;
      }

      // The cast throws ClassCastException when the root view is not a LinearLayout.
      return new ButtonPanelBinding((LinearLayout) rootView, button, header, content,
          footer, bottom);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view, for example the bottom id when only bottom is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
