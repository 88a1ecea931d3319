/*
 * Holds typed references to the views of the search_bar_2 layout, whose root is a LinearLayout.
 * inflate builds the view tree and calls bind. bind looks up the divider, two edit texts, two
 * image views and two text views by id in a fixed order, and throws at the first one that is
 * missing, naming it by resource name. The container field is the root view itself, so container
 * and getRoot return the same object.
 */
package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Expose the UI widgets
 *<p>
 * BindingResources.Layout.search_bar_2
 */
public final class SearchBarBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View dividerView;

    @NonNull
    public final EditText primaryInput;

    @NonNull
    public final EditText secondaryInput;

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final ImageView trailingIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;


    private SearchBarBinding2(@NonNull LinearLayout rootLayout, @NonNull LinearLayout container,
                              @NonNull View dividerView, @NonNull EditText primaryInput,
                              @NonNull EditText secondaryInput, @NonNull ImageView leadingIcon,
                              @NonNull ImageView trailingIcon, @NonNull TextView titleText,
                              @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.dividerView = dividerView;
        this.primaryInput = primaryInput;
        this.secondaryInput = secondaryInput;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SearchBarBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBarBinding2 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and then calling addView lets the parent supply
        // layout parameters. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(BindingResources.Layout.search_bar_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBarBinding2 bind(@NonNull View rootView) {
        // container is not looked up by id; it is the root cast to LinearLayout. A root of another
        // type throws a ClassCastException here, before any lookup runs.
        LinearLayout container = (LinearLayout) rootView;

        final int DividerId = BindingResources.Id.divider;
        // Each lookup below follows the same pattern: find the view by id and, on null, call
        // bindingFail, which throws. The order decides which view is reported when several are
        // absent.
        View dividerView = ViewBindings.findChildViewById(rootView, DividerId);
        if (dividerView == null) {
            return bindingFail(rootView, DividerId);
        }

        final int EditorId = BindingResources.Id.primary_input;
        // The casts need the view types the layout declares; a view with this id of another type
        // throws a ClassCastException rather than the missing-view error.
        EditText primaryInput = (EditText) ViewBindings.findChildViewById(rootView, EditorId);
        if (primaryInput == null) {
            return bindingFail(rootView, EditorId);
        }

        final int SubtitleEditorId = BindingResources.Id.secondary_input;
        EditText secondaryInput = (EditText) ViewBindings.findChildViewById(rootView, SubtitleEditorId);
        if (secondaryInput == null) {
            return bindingFail(rootView, SubtitleEditorId);
        }

        final int LeadingButtonId = BindingResources.Id.leading_icon;
        ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, LeadingButtonId);
        if (leadingIcon == null) {
            return bindingFail(rootView, LeadingButtonId);
        }

        final int TrailingButtonId = BindingResources.Id.trailing_icon;
        ImageView trailingIcon = (ImageView) ViewBindings.findChildViewById(rootView, TrailingButtonId);
        if (trailingIcon == null) {
            return bindingFail(rootView, TrailingButtonId);
        }

        final int TitleId = BindingResources.Id.title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, TitleId);
        if (titleText == null) {
            return bindingFail(rootView, TitleId);
        }

        final int TopSubtitleId = BindingResources.Id.subtitle_text;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, TopSubtitleId);
        if (subtitleText == null) {
            return bindingFail(rootView, TopSubtitleId);
        }

        // The same root view is passed twice, as the root and as container.
        return new SearchBarBinding2((LinearLayout) rootView, container, dividerView, primaryInput,
                secondaryInput, leadingIcon, trailingIcon, titleText, subtitleText);
    }


    private static SearchBarBinding2 bindingFail(View parent, int resId) {
        // The message reads like "Missing required view with ID: <package>:id/divider".
        // getResourceName itself throws Resources.NotFoundException if the id is not a known
        // resource.
        final String INVALID_VIEW = parent.getResources().getResourceName(resId);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(INVALID_VIEW));
    }
}
