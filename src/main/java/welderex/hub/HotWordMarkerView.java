/*
 * Chooses the marker text from the uwid that the chart point carries, and falls back to the
 * rounded point value. The offsets place the marker centred horizontally and wholly above the
 * point.
 */
package welderex.hub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telleto.android.digitize.insidedata.InsideData;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The label drawn above each point of the daily hot-word chart: the word whose uwid the point
 * carries, or the search count when the word is not cached. It sits centred above the point.
 */
public class HotWordMarkerView extends MarkerView {

    private TextView contentView;

    public HotWordMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = findTextView(this);
        // The layout may hold no text view of its own; one is added so the marker can show text.
        if (contentView == null) {
            contentView = new TextView(context);
            addView(contentView);
        }
    }

    /**
     * Searches depth first in child order and returns the first TextView it reaches, or null when
     * there is none.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String text = null;
        // The word is used when it is cached and not empty, and the key is used otherwise. A point
        // with no data, or an uncached uwid, leaves the text null.
        if (e.getData() != null) {
            InsideData data = DataCache.getInstance().findInsideData(e.getData().toString());
            if (data != null) {
                text = StringUtils.isEmpty(data.getWord()) ? data.getKey() : data.getWord();
            }
        }
        // The fallback shows the rounded count. For example, a y of 12.6 shows "12" plus one, that
        // is "13", because Math.round rounds half up.
        if (StringUtils.isEmpty(text)) {
            text = String.valueOf(Math.round(e.getY()));
        }
        contentView.setText(text);
    }

    @Override
    public int getXOffset(float xpos) {
        // A shift of half the measured width to the left centres the marker, and the Y offset of
        // the full height raises it so its bottom edge sits on the point.
        return -(getMeasuredWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -getMeasuredHeight();
    }
}
