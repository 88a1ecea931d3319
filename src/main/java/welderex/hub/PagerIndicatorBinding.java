/*
 * Holds typed references to the views of the pager_indicator layout: a RelativeLayout root, a
 * CirclePageIndicator and a ViewPager. inflate builds the view tree and then calls bind. bind
 * looks up each child by id and stops at the first one that is missing, throwing with that view's
 * resource name.
 */
package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welderex.viewpagerindicator.CirclePageIndicator;

/**
 * Expose the UI widgets
 *<p>
 * HubResources.Layout.pager_indicator
 */
public final class PagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final ViewPager pager;


  private PagerIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull CirclePageIndicator indicator, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and added afterwards, so the parent only
    // supplies layout parameters. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(HubResources.Layout.pager_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerIndicatorBinding bind(@NonNull View rootView) {
    final int IndicatorId = HubResources.Id.indicator;
    CirclePageIndicator indicator = (CirclePageIndicator) ViewBindings.findChildViewById(rootView, IndicatorId);
    if (indicator == null) {
        return bindingFail(rootView, IndicatorId);
    }
    final int PagerId = HubResources.Id.pager;
    ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, PagerId);
    if (pager == null) {
        return bindingFail(rootView, PagerId);
    }
    // The cast needs the root view to be a RelativeLayout; any other root type throws a
    // ClassCastException.
    return new PagerIndicatorBinding((RelativeLayout) rootView, indicator, pager );
  }

  private static PagerIndicatorBinding bindingFail(View parent, int resId) {
      // getResourceName turns the id into a readable name for the message. bindingFail never
      // returns; its return type only lets callers write "return bindingFail(...)".
      final String INVALID_VIEW = parent.getResources().getResourceName(resId);
      throw new NullPointerException(
              "Missing required view with ID: ".concat(INVALID_VIEW));
  }
}
