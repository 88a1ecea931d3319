/*
 * Binds a layout whose root is a FrameLayout and exposes that root both as getRoot() and as
 * containerLayout; inflate builds the view and then passes it to bind.
 */
package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class LayoutBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout containerLayout;

  private LayoutBinding(
      @NonNull FrameLayout rootLayout,
      @NonNull FrameLayout containerLayout) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so that the attachToParent branch below does the attaching. In that case
    // parent must be non-null, because addView on null throws NullPointerException.
    View root = inflater.inflate(BindingResources.Layout.frame_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the container, so both fields hold the same object. A root that
    // isn't a FrameLayout fails here with ClassCastException.
    FrameLayout containerLayout = (FrameLayout) rootView;

    return new LayoutBinding((FrameLayout) rootView, containerLayout);
  }
}
