/*
 * Ranks camera preview sizes against a viewfinder surface size and returns the best one, while
 * subclasses supply the framing rectangle and may override the score. getBestPreviewSize delegates
 * ordering to sortBySize, which sorts by computeScore in descending order, and then takes the head
 * of the list.
 */
package welderex.hub;

import android.graphics.Rect;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import com.journeyapps.barcodescanner.Size;

public abstract class CameraSizePicker {
    private static final String TAG = "CameraSizePicker";

    public abstract Rect getFramingRect(Size previewSize, Size viewfinderSize);

    /**
     * The list is sorted in place. An empty list makes get(0) throw.
     */
    public Size getBestPreviewSize(List<Size> previewSizes, final Size surfaceSize) {
        List<Size> previewSizesSorted = sortBySize(previewSizes, surfaceSize);
        Log.i(TAG, "Viewfinder size: " + surfaceSize);
        Log.i(TAG, "Preview in order of preference: " + previewSizesSorted);
        return previewSizesSorted.get(0);
    }

    /**
     * A null surface returns the caller's list in its original order. Otherwise the same list
     * object is reordered and returned.
     */
    public List<Size> sortBySize(List<Size> previewSizes, final Size surfaceSize) {
        if (surfaceSize == null) {
            return previewSizes;
        }
        Collections.sort(previewSizes, new Comparator<Size>() {
            @Override
            public int compare(Size a, Size b) {
                float aScore = CameraSizePicker.this.computeScore(a, surfaceSize);
                float bScore = CameraSizePicker.this.computeScore(b, surfaceSize);
                // Comparing b before a puts higher scores first. For example, scores 0.2 and 0.9
                // order the 0.9 size first.
                return Float.compare(bScore, aScore);
            }
        });
        return previewSizes;
    }

    /**
     * The base score is 0.5 for every pair, so the stable Collections.sort keeps the input order
     * and the first supplied size wins.
     */
    protected float computeScore(Size previewSize, Size surfaceSize) {
        return 0.5f;
    }
}
