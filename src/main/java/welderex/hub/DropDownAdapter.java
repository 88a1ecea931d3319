/*
 * Supplies a wheel with its item count, a view for each item, and a separate view for positions
 * past the data. Observers can be registered and removed so the wheel can follow changes to the
 * data.
 */
package welderex.hub;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Items source of a WheelView.
 */
public interface DropDownAdapter {
    /**
     * Number of items.
     */
    int getCount();

    /**
     * View for the item at index; convertView is a recycled item view or null.
     */
    View getView(int index, View convertView, ViewGroup parent);

    /**
     * View shown for indexes outside the data (the ends of a non-cyclic wheel).
     */
    View getEmptyView(View convertView, ViewGroup parent);

    /**
     * View for a drop-down list; may return null.
     */
    View getDropDownView(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
