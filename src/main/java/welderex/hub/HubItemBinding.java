/*
 * Gives typed access to the views of the hub_item layout. One of the two inflate overloads, or
 * bind on an existing view, yields an instance. bind looks up every required child by ID in a
 * fixed order and stops at the first one that is absent, throwing with that ID's resource name, so
 * a layout change that drops or renames an ID fails when the binding is created rather than later.
 * The "mode" child is an included layout, wrapped in its own FooterBinding. The root view must be
 * a LinearLayout.
 */
package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HubItemBinding implements ViewBinding {
  /**
   * The view that bind received, cast to LinearLayout, and handed back by getRoot. The public
   * fields are children found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout area;

  @NonNull
  public final LinearLayout aActive;

  @NonNull
  public final LinearLayout aFalse;

  @NonNull
  public final LinearLayout aInactive;

  @NonNull
  public final LinearLayout aMatch;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final LinearLayout detail;

  @NonNull
  public final LinearLayout dHole;

  @NonNull
  public final LinearLayout dHoleTtl;

  @NonNull
  public final LinearLayout dInfo;

  @NonNull
  public final LinearLayout dInfoUrl;

  @NonNull
  public final LinearLayout dInfoUrlName;

  @NonNull
  public final LinearLayout mark;

  @NonNull
  public final LinearLayout markActive;

  @NonNull
  public final LinearLayout markInactive;

  @NonNull
  public final LinearLayout markMatch;

  /**
   * Wraps the included layout found under R.id.mode. Its children are reached through this nested
   * binding, not through fields of this class.
   */
  @NonNull
  public final FooterBinding mode;

  @NonNull
  public final TextView sn;

  @NonNull
  public final TextView snActive;

  @NonNull
  public final TextView snFalse;

  @NonNull
  public final TextView snHole;

  @NonNull
  public final TextView snInactive;

  @NonNull
  public final TextView snMatch;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleEn;

  @NonNull
  public final TextView ts;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a view.
   */
  private HubItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout area,
      @NonNull LinearLayout aActive, @NonNull LinearLayout aFalse, @NonNull LinearLayout aInactive,
      @NonNull LinearLayout aMatch, @NonNull LinearLayout bg, @NonNull LinearLayout detail,
      @NonNull LinearLayout dHole, @NonNull LinearLayout dHoleTtl, @NonNull LinearLayout dInfo,
      @NonNull LinearLayout dInfoUrl, @NonNull LinearLayout dInfoUrlName, @NonNull LinearLayout mark,
      @NonNull LinearLayout markActive, @NonNull LinearLayout markInactive,
      @NonNull LinearLayout markMatch,
      @NonNull FooterBinding mode, @NonNull TextView sn, @NonNull TextView snActive,
      @NonNull TextView snFalse, @NonNull TextView snHole, @NonNull TextView snInactive,
      @NonNull TextView snMatch, @NonNull TextView title, @NonNull TextView titleEn,
      @NonNull TextView ts) {
    this.rootView = rootView;
    this.area = area;
    this.aActive = aActive;
    this.aFalse = aFalse;
    this.aInactive = aInactive;
    this.aMatch = aMatch;
    this.bg = bg;
    this.detail = detail;
    this.dHole = dHole;
    this.dHoleTtl = dHoleTtl;
    this.dInfo = dInfo;
    this.dInfoUrl = dInfoUrl;
    this.dInfoUrlName = dInfoUrlName;
    this.mark = mark;
    this.markActive = markActive;
    this.markInactive = markInactive;
    this.markMatch = markMatch;
    this.mode = mode;
    this.sn = sn;
    this.snActive = snActive;
    this.snFalse = snFalse;
    this.snHole = snHole;
    this.snInactive = snInactive;
    this.snMatch = snMatch;
    this.title = title;
    this.titleEn = titleEn;
    this.ts = ts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the view to add to a parent or to return from an adapter or fragment. The child
    // fields all live inside it.
    return rootView;
  }

  @NonNull
  public static HubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, Android drops the layout_* attributes on the layout's root, because there is
    // no parent to resolve them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The view is attached below instead, so the parent
    // still resolves the root's layout parameters whatever attachToParent is.
    View root = inflater.inflate(R.layout.hub_item, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated hub_item is bound, so every required ID should be found.
    return bind(root);
  }

  @NonNull
  public static HubItemBinding bind(@NonNull View rootView) {
    // Holds the ID tried last, so after a break the error below names exactly the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the constructor. Lookups run
    // in declaration order, so when several IDs are missing only the first, in this order, is
    // reported.
    missingId: {
      id = R.id.area;
      LinearLayout area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.aActive;
      LinearLayout aActive = ViewBindings.findChildViewById(rootView, id);
      if (aActive == null) {
        break missingId;
      }

      id = R.id.aFalse;
      LinearLayout aFalse = ViewBindings.findChildViewById(rootView, id);
      if (aFalse == null) {
        break missingId;
      }

      id = R.id.aInactive;
      LinearLayout aInactive = ViewBindings.findChildViewById(rootView, id);
      if (aInactive == null) {
        break missingId;
      }

      id = R.id.aMatch;
      LinearLayout aMatch = ViewBindings.findChildViewById(rootView, id);
      if (aMatch == null) {
        break missingId;
      }

      id = R.id.bg;
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.detail;
      LinearLayout detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.dHole;
      LinearLayout dHole = ViewBindings.findChildViewById(rootView, id);
      if (dHole == null) {
        break missingId;
      }

      id = R.id.dHoleTtl;
      LinearLayout dHoleTtl = ViewBindings.findChildViewById(rootView, id);
      if (dHoleTtl == null) {
        break missingId;
      }

      id = R.id.dInfo;
      LinearLayout dInfo = ViewBindings.findChildViewById(rootView, id);
      if (dInfo == null) {
        break missingId;
      }

      id = R.id.dInfoUrl;
      LinearLayout dInfoUrl = ViewBindings.findChildViewById(rootView, id);
      if (dInfoUrl == null) {
        break missingId;
      }

      id = R.id.dInfoUrlName;
      LinearLayout dInfoUrlName = ViewBindings.findChildViewById(rootView, id);
      if (dInfoUrlName == null) {
        break missingId;
      }

      id = R.id.mark;
      LinearLayout mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.markActive;
      LinearLayout markActive = ViewBindings.findChildViewById(rootView, id);
      if (markActive == null) {
        break missingId;
      }

      id = R.id.markInactive;
      LinearLayout markInactive = ViewBindings.findChildViewById(rootView, id);
      if (markInactive == null) {
        break missingId;
      }

      id = R.id.markMatch;
      LinearLayout markMatch = ViewBindings.findChildViewById(rootView, id);
      if (markMatch == null) {
        break missingId;
      }

      // Looked up as a plain View because the included layout is bound as a whole by FooterBinding
      // rather than used as a typed widget.
      id = R.id.mode;
      View modeView = ViewBindings.findChildViewById(rootView, id);
      if (modeView == null) {
        break missingId;
      }
      // The footer's own children are looked up inside modeView, not inside this item's root.
      FooterBinding mode = FooterBinding.bind(modeView);

      id = R.id.sn;
      TextView sn = ViewBindings.findChildViewById(rootView, id);
      if (sn == null) {
        break missingId;
      }

      id = R.id.snActive;
      TextView snActive = ViewBindings.findChildViewById(rootView, id);
      if (snActive == null) {
        break missingId;
      }

      id = R.id.snFalse;
      TextView snFalse = ViewBindings.findChildViewById(rootView, id);
      if (snFalse == null) {
        break missingId;
      }

      id = R.id.snHole;
      TextView snHole = ViewBindings.findChildViewById(rootView, id);
      if (snHole == null) {
        break missingId;
      }

      id = R.id.snInactive;
      TextView snInactive = ViewBindings.findChildViewById(rootView, id);
      if (snInactive == null) {
        break missingId;
      }

      id = R.id.snMatch;
      TextView snMatch = ViewBindings.findChildViewById(rootView, id);
      if (snMatch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleEn;
      TextView titleEn = ViewBindings.findChildViewById(rootView, id);
      if (titleEn == null) {
        break missingId;
      }

      id = R.id.ts;
      TextView ts = ViewBindings.findChildViewById(rootView, id);
      if (ts == null) {
        break missingId;
      }

      // Reached only when all 26 child lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here, after the lookups.
      return new HubItemBinding((LinearLayout) rootView, area, aActive, aFalse, aInactive, aMatch, bg,
          detail, dHole, dHoleTtl, dInfo, dInfoUrl, dInfoUrlName, mark, markActive, markInactive,
          markMatch, mode, sn, snActive, snFalse, snHole, snInactive, snMatch, title, titleEn, ts);
    }
    // getResourceName gives the full "package:type/entry" name. For example, if ts was the first
    // absent view, the message ends with the full name of R.id.ts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
