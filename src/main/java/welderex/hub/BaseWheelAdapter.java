/*
 * Turns an index into a wheel row. getView reuses convertView or creates a row from the item
 * layout, using a built-in centred TextView when the layout id is 0. It then finds the label view
 * and writes getItemLabel into it. getEmptyView builds the same row with blank text, so empty
 * slots keep the row size. Subclasses supply getCount and getItemLabel.
 */
package welderex.hub;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter that inflates one layout per item and puts the item label into its text view.
 * Subclasses give the count and the labels.
 */
public abstract class BaseWheelAdapter extends BaseDataSetAdapter {

    /** Item layout; 0 builds a plain TextView instead */
    protected int itemResourceId;
    /** Id of the label TextView inside the item layout; 0 when the root itself is the label or there is none */
    protected int itemTextResourceId;

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * The inflater is taken once from the context and reused for every row.
     */
    protected BaseWheelAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Label of the item at index; null leaves the text view as it is.
     */
    protected abstract CharSequence getItemLabel(int index);

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // An out-of-range index returns null instead of throwing; for example, index 5 with
        // getCount() 5.
        if (index < 0 || index >= getCount()) {
            return null;
        }
        // A recycled view is taken to come from the same layout, so a row is created only when
        // convertView is null.
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemLabel(index);
            // A null label leaves any text a recycled row already shows.
            if (text != null) {
                textView.setText(text);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        // The empty item keeps the item size but shows nothing.
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            textView.setText("");
        }
        return convertView;
    }

    private TextView getTextView(View view, int textResource) {
        // With id 0, the root itself must be a TextView. With a nonzero id, the child is looked
        // up, and a view of any other type gives null, so no text is set.
        if (textResource == 0 && view instanceof TextView) {
            return (TextView) view;
        } else if (textResource != 0) {
            View text = view.findViewById(textResource);
            if (text instanceof TextView) {
                return (TextView) text;
            }
        }
        return null;
    }

    private View getView(int resource, ViewGroup parent) {
        if (resource == 0) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // 8 dp is converted to pixels from the display density; at density 2.0 this is 16 px
            // of padding above and below.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(0, padding, 0, padding);
            return textView;
        }
        // attachToRoot is false, so the wheel adds the row itself; parent is passed so that the
        // layout's params are resolved.
        return inflater.inflate(resource, parent, false);
    }
}
