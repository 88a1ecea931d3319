package welderex.hub;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Holder of a sub item row of the word index lists.
 */
public abstract class AdapterItemHolder extends FlexibleViewHolder {

    public AdapterItemHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }
}
