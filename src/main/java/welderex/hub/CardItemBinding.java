/*
 * Holds typed references to the views of one card layout so callers reach them without repeated
 * lookups. inflate creates the layout from BindingResources.Layout.cardItem and hands its root to
 * bind. bind looks up each required child by id and binds the nested panel through
 * FooterBinding.bind, then builds the instance through the private constructor. The lookup stops
 * at the first absent id and throws with that id's resource name. Every field is final and set
 * once, and the root must be a LinearLayout because bind casts it.
 */
package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
  /**
   * Root handed to bind, kept private so it is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RelativeLayout extraLayout;

  @NonNull
  public final RelativeLayout metaLayout;

  @NonNull
  public final RelativeLayout tailLayout;

  /**
   * A nested binding rather than a plain view: bind builds it with FooterBinding.bind from the
   * child found under includedPanelId.
   */
  @NonNull
  public final FooterBinding includedPanel;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RelativeLayout badgeLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final TextView labelTen;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the constructor itself stores the references without checks.
   */
  private CardItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView timeText, @NonNull ImageView iconImage,
      @NonNull CardView cardView, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout actionLayout,
      @NonNull RelativeLayout bodyLayout, @NonNull RelativeLayout footerLayout,
      @NonNull RelativeLayout extraLayout, @NonNull RelativeLayout metaLayout,
      @NonNull RelativeLayout tailLayout, @NonNull FooterBinding includedPanel,
      @NonNull TextView countText, @NonNull RelativeLayout badgeLayout, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull TextView labelFive, @NonNull TextView labelSix, @NonNull TextView labelSeven,
      @NonNull TextView labelEight, @NonNull TextView labelNine, @NonNull TextView labelTen) {
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.iconImage = iconImage;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.actionLayout = actionLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.extraLayout = extraLayout;
    this.metaLayout = metaLayout;
    this.tailLayout = tailLayout;
    this.includedPanel = includedPanel;
    this.countText = countText;
    this.badgeLayout = badgeLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand below. A non-null parent still lets the
    // inflater build layout params for the root, while addView runs only when asked.
    View root = inflater.inflate(BindingResources.Layout.cardItem, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the child that was not found.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return, falling through to
    // the exception below. Only a complete set of views reaches the constructor.
    missingId: {
      id = BindingResources.Id.titleTextId;
      // findChildViewById searches the root's descendants and gives null when none carries the id.
      // The result is typed by the variable it is assigned to.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = BindingResources.Id.subtitleTextId;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = BindingResources.Id.timeTextId;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = BindingResources.Id.iconImageId;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = BindingResources.Id.cardViewId;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = BindingResources.Id.contentLayoutId;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = BindingResources.Id.headerLayoutId;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = BindingResources.Id.actionLayoutId;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = BindingResources.Id.bodyLayoutId;
      RelativeLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = BindingResources.Id.footerLayoutId;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = BindingResources.Id.extraLayoutId;
      RelativeLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = BindingResources.Id.metaLayoutId;
      RelativeLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      id = BindingResources.Id.tailLayoutId;
      RelativeLayout tailLayout = ViewBindings.findChildViewById(rootView, id);
      if (tailLayout == null) {
        break missingId;
      }

      id = BindingResources.Id.includedPanelId;
      // Found as a plain View because FooterBinding.bind resolves the panel's own children. Checks
      // inside the panel come from that call, not from this block's break.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      FooterBinding binIncludedPanel = FooterBinding.bind(includedPanel);

      id = BindingResources.Id.countTextId;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = BindingResources.Id.badgeLayoutId;
      RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = BindingResources.Id.labelOneId;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = BindingResources.Id.labelTwoId;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = BindingResources.Id.labelThreeId;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = BindingResources.Id.labelFourId;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = BindingResources.Id.labelFiveId;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = BindingResources.Id.labelSixId;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = BindingResources.Id.labelSevenId;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = BindingResources.Id.labelEightId;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = BindingResources.Id.labelNineId;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = BindingResources.Id.labelTenId;
      TextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no constructor argument is null here.
      return new CardItemBinding((LinearLayout) rootView, titleText, subtitleText, timeText,
          iconImage, cardView, contentLayout, headerLayout, actionLayout, bodyLayout, footerLayout,
          extraLayout, metaLayout, tailLayout, binIncludedPanel, countText, badgeLayout, labelOne,
          labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine,
          labelTen);
    }
    // id holds the first id that was not found, so the message names that view. For example, a
    // card lacking the time text reports the resource name of timeTextId.
    String resourceName = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
