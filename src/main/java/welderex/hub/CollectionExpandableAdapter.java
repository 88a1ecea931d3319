/*
 * A FlexibleAdapter of SectionItem rows that adds logging and an expand hook. Expanding by
 * position first tells the OnExpandListener given to the constructor and then lets the base class
 * expand. It also holds a FrameLayout reference that this class only stores and returns.
 */
package welderex.hub;

import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import java.util.List;

public class CollectionExpandableAdapter extends eu.davidea.flexibleadapter.FlexibleAdapter<SectionItem> {

    private static final String TAG = "CollectionExpandableAdapter";

    private FrameLayout frameLayout;

    public CollectionExpandableAdapter(@Nullable List<SectionItem> items,
                                       @Nullable Object listeners,
                                       OnExpandListener listener) {
        super(items, listeners, true);
        this.listener = listener;
    }

    private OnExpandListener listener;

    @Override
    public int expand(SectionItem parent) {
        Logger.debug(TAG, "expand");

        return super.expand(parent);

    }

    @Override
    public int expand(@IntRange(from = 0) int position) {

        // The listener runs before super.expand, and a null listener is skipped.
        Logger.debug(TAG, "expand" + position);
        if (listener != null) {
            listener.onExpand(position);
        }
        return super.expand(position);
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public void setFrameLayout(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    public interface OnExpandListener {
        void onExpand(int position);
    }
}
