/*
 * Interface for a helper attached to a RecyclerView: it clears state, reports the first visible
 * position and a count, and receives range changes.
 */
package welderex.hub;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerLayoutHelper {

    void clearState();

    int getFirstVisible();

    void attachTo(RecyclerView currentRecyclerView);

    void onRangeChanged(int segmentStart, int segmentEnd);

    int getCount();
}
