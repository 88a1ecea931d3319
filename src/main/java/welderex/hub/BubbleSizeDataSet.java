/*
 * BubbleEntry data set reporting minimum, maximum and settable size, normalization and highlight
 * radius.
 */
package welderex.hub;

import com.github.mikephil.charting.data.BubbleEntry;

public interface BubbleSizeDataSet extends EntryDataSet<BubbleEntry> {
	float getMaxSize();

	float getMinSize();

	float getSize();

	void setSize(float size);

	boolean isNormalized();

	float getHighlightRadius();
}
