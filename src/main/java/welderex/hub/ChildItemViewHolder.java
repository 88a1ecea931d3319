/*
 * Adds nothing to FlexibleViewHolder; subclasses bind the child rows, and view and adapter pass
 * straight to the superclass.
 */
package welderex.hub;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Holder of a child row of the suggestion lists.
 */
public abstract class ChildItemViewHolder extends FlexibleViewHolder {

    public ChildItemViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }
}
