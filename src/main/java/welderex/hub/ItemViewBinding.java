/*
 * View binding for a layout whose root is a RelativeLayout holding seven required views: two
 * ImageViews, two LinearLayouts, two TextViews and a FrameLayout. inflate builds the view tree and
 * passes its root to bind. bind looks up each view by ID and either returns an instance holding
 * all of them or throws, naming the first ID it could not find. Callers reach the views through
 * the public fields and the root through getRoot.
 */
package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemViewBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final FrameLayout contentContainer;

  private ItemViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull ImageView badgeView, @NonNull LinearLayout leftContainer,
      @NonNull LinearLayout rightContainer, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.badgeView = badgeView;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the inflated root, which is what bind needs,
    // rather than the parent; attaching is done by hand afterwards. parent must therefore be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before the lookup, so a break leaves id at the view that was not
    // found, and the code after the block reports it by resource name. Lookups run in field order,
    // so when several views are absent only the first is named.
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.badge_view;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.left_container;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type fails here with
      // ClassCastException.
      return new ItemViewBinding((RelativeLayout) rootView, iconView, badgeView, leftContainer,
          rightContainer, titleView, subtitleView, contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
