/*
 * A line chart data set that keeps its own style values in plain fields, set through setters and
 * read back through the getters of the LineDataSetStyle contract. copy builds a new set with the
 * same label from copies of every entry, and carries over the colour list and highlight colour.
 */
package welderex.hub;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class StyledLineDataSet extends BaseDataSet<Entry> implements LineDataSetStyle {

	public StyledLineDataSet(List<Entry> data, String label) {
		super(data, label);
	}

	@Override
	public DataSet<Entry> copy() {
		List<Entry> entries = new ArrayList<Entry>();
		for (int i = 0; i < mValues.size(); i++) {
			// Each Entry is copied, so changing the copy's entries leaves this set's entries
			// untouched.
			entries.add(mValues.get(i).copy());
		}
		StyledLineDataSet copied = new StyledLineDataSet(entries, getLabel());
		// The colour list is assigned by reference, so a change to it shows in both sets.
		copied.mColors = this.mColors;
		copied.mHighLightColor = this.mHighLightColor;
		return copied;
	}

	/**
	 * Each field keeps its declared default until its setter is called.
	 */
	protected boolean drawFilled = false;
	protected int fillColor = 0xFFFFFFFF;
	protected int color = 0x112233;
	protected int circleSize = 0x4c;
	protected float lineWidth = 3.0f;
	protected float circleRadius = 4.0f;
	protected float highlightLineWidth = 2.0f;


	@Override
	public void setDrawFilled(boolean drawFilled) {
		this.drawFilled = drawFilled;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setCircleRadius(float circleRadius) {
		this.circleRadius = circleRadius;
	}

	public void setCircleSize(int circleSize) {
		this.circleSize = circleSize;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setHighlightLineWidth(float highlightLineWidth) {
		this.highlightLineWidth = highlightLineWidth;
	}

	@Override
	public boolean isDrawFilled() {
		return this.drawFilled;
	}

	@Override
	public float getCircleRadius() {
		return this.circleRadius;
	}

	@Override
	public float getHighlightLineWidth() {
		return this.highlightLineWidth;
	}

	@Override
	public int getFillColor() {
		return this.fillColor;
	}

	@Override
	public float getLineWidth() {
		return this.lineWidth;
	}

	@Override
	public int getCircleSize() {
		return this.circleSize;
	}

	@Override
	public int getColor() {
		return this.color;
	}
}
