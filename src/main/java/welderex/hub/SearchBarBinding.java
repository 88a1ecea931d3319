/*
 * Holds typed references to the views of the search bar layout, each looked up once by ID. inflate
 * builds the layout and passes its root to bind. bind resolves the button, search input, icon and
 * footer as required views and the header as optional, and wraps the header and footer in their
 * own bindings. bind throws NullPointerException naming the first required ID it cannot find.
 */
package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Null when bind found no header child.
   */
  @Nullable
  public final HeaderBinding headerBinding;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final FooterBinding footerBinding;

  private SearchBarBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @Nullable HeaderBinding headerBinding, @NonNull EditText searchInput,
      @NonNull ImageView searchIcon, @NonNull FooterBinding footerBinding) {
    this.rootView = rootView;
    this.button = button;
    this.headerBinding = headerBinding;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand when asked, so the root of this
    // layout is returned rather than the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(BindingResources.Layout.searchBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // id keeps the last required ID looked up, so after a break it names the missing view in the
    // error message.
    int id;
    missingId: {
      id = BindingResources.Id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The header ID is never stored in id, so a missing header neither stops binding nor shows
      // up in the error.
      View headerView = ViewBindings.findChildViewById(rootView, BindingResources.Id.header);
      HeaderBinding header = headerView != null ? HeaderBinding.bind(headerView) : null;

      id = BindingResources.Id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = BindingResources.Id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = BindingResources.Id.footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      FooterBinding footer = FooterBinding.bind(footerView);

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new SearchBarBinding((LinearLayout) rootView, button, header,
          searchInput, searchIcon, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
