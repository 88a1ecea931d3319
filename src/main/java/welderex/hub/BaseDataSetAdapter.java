/*
 * Keeps a lazily created list of DataSetObserver instances and sends change or invalidation events
 * to them. Subclasses call the protected notify methods after altering their data. No list exists
 * until the first registration, so notifying before then does nothing.
 */
package welderex.hub;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseDataSetAdapter implements DropDownAdapter {
    /**
     * Null until the first registration. An observer registered twice is notified twice, and each
     * unregister removes only one occurrence.
     */
    private List<DataSetObserver> observers;

    protected void notifyDataSetChanged() {
        if (observers != null) {
            for (DataSetObserver observer: observers) {
                observer.onChanged();
            }
        }
    }

    protected void notifyDataSetInvalidated() {
        if (observers != null) {
            for (DataSetObserver observer: observers) {
                observer.onInvalidated();
            }
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new LinkedList<DataSetObserver>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    @Override
    public View getDropDownView(View initialView, ViewGroup parent) {
        return null;
    }
}
