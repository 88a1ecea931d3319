// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

/**
 * Draws the first data set as pie slices, clockwise from the rotation angle, with an optional hole,
 * centre text and value labels. A drag turns the pie when rotation is on.
 */
public class PieChart extends Chart {

    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;
    private Typeface mCenterTextTypeface;
    private boolean mDrawSliceText = true;

    private final RectF mCircleBox = new RectF();
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mStartTouchAngle;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** In degrees; 270 starts at the top. */
    public void setRotationAngle(float angle) {
        mRotationAngle = normalizeAngle(angle);
        invalidate();
    }

    /** Whether a drag turns the pie. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** Whether the x labels are drawn on the slices. */
    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** In percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /** 0 to 255. */
    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    /** In percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    /** Values are drawn as their share of the total, in percent. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    private static float normalizeAngle(float angle) {
        float a = angle % 360f;
        return a < 0 ? a + 360f : a;
    }

    private IPieDataSet getDataSet() {
        IDataSet set = mData == null ? null : mData.getDataSetByIndex(0);
        return set instanceof IPieDataSet ? (IPieDataSet) set : null;
    }

    private float getTotal(IDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e != null) {
                total += Math.abs(e.getY());
            }
        }
        return total;
    }

    @Override
    protected void calcMinMax() {
    }

    @Override
    public void calculateOffsets() {
        float left = dp(mExtraLeftOffset) + getLegendWidth();
        float top = dp(mExtraTopOffset);
        float right = dp(mExtraRightOffset);
        float bottom = dp(mExtraBottomOffset) + getLegendHeight();
        mContentRect.set(left, top, Math.max(left, getWidth() - right), Math.max(top, getHeight() - bottom));
        IPieDataSet set = getDataSet();
        float shift = set == null ? 0f : dp(set.getSelectionShift());
        float radius = Math.max(0f, Math.min(mContentRect.width(), mContentRect.height()) / 2f - shift);
        float cx = mContentRect.centerX();
        float cy = mContentRect.centerY();
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    private boolean isHighlighted(int xIndex) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && h.getXIndex() == xIndex) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void drawData(Canvas canvas) {
        IPieDataSet set = getDataSet();
        if (set == null) {
            return;
        }
        float total = getTotal(set);
        float radius = mCircleBox.width() / 2f;
        float phaseY = mAnimator.getPhaseY();
        float space = set.getSliceSpace();
        float angle = mRotationAngle;
        mSlicePaint.setStyle(Paint.Style.FILL);
        if (total > 0f) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float sweep = e == null ? 0f : Math.abs(e.getY()) / total * 360f * phaseY;
                if (sweep > 0f) {
                    RectF box = mCircleBox;
                    if (isHighlighted(e.getXIndex())) {
                        double mid = Math.toRadians(angle + sweep / 2f);
                        float shift = dp(set.getSelectionShift());
                        box = new RectF(mCircleBox);
                        box.offset((float) (Math.cos(mid) * shift), (float) (Math.sin(mid) * shift));
                    }
                    mSlicePaint.setColor(set.getColor(i));
                    float gap = sweep > space ? space / 2f : 0f;
                    // Each slice is a full wedge to the centre and the hole is painted over it
                    // afterwards, while the library leaves the hole out of the slices, so a
                    // transparent hole colour shows the slices through it here but the background
                    // in the library.
                    canvas.drawArc(box, angle + gap, sweep - gap * 2f, true, mSlicePaint);
                }
                angle += sweep;
            }
        }

        if (mDrawHole) {
            if (mTransparentCircleRadiusPercent > mHoleRadiusPercent && mTransparentCircleAlpha > 0) {
                mSlicePaint.setColor(mTransparentCircleColor);
                mSlicePaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(mCircleBox.centerX(), mCircleBox.centerY(),
                        radius * mTransparentCircleRadiusPercent / 100f, mSlicePaint);
                mSlicePaint.setAlpha(255);
            }
            mSlicePaint.setColor(mHoleColor);
            canvas.drawCircle(mCircleBox.centerX(), mCircleBox.centerY(),
                    radius * mHoleRadiusPercent / 100f, mSlicePaint);
        }

        drawValues(canvas, set, total, radius);

        if (mDrawCenterText && !TextUtils.isEmpty(mCenterText)) {
            mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
            mCenterTextPaint.setColor(mCenterTextColor);
            mCenterTextPaint.setTextSize(dp(mCenterTextSize));
            mCenterTextPaint.setTypeface(mCenterTextTypeface);
            // Lines split only at explicit line breaks, and toString drops any styling spans,
            // unlike the library, which lays the centre text out with wrapping inside the hole and
            // keeps its spans.
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = mCenterTextPaint.getTextSize() * 1.2f;
            float y = mCircleBox.centerY() - lineHeight * (lines.length - 1) / 2f
                    + mCenterTextPaint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, mCircleBox.centerX(), y, mCenterTextPaint);
                y += lineHeight;
            }
        }
    }

    private void drawValues(Canvas canvas, IPieDataSet set, float total, float radius) {
        if (total <= 0f || (!set.isDrawValuesEnabled() && !mDrawSliceText)) {
            return;
        }
        List<String> xVals = mData.getXVals();
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextSize(dp(set.getValueTextSize()));
        float labelRadius = mDrawHole
                ? radius * (1f + mHoleRadiusPercent / 100f) / 2f
                : radius * 0.75f;
        float angle = mRotationAngle;
        float phaseY = mAnimator.getPhaseY();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            float sweep = Math.abs(e.getY()) / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = mCircleBox.centerX() + (float) (Math.cos(mid) * labelRadius);
            float y = mCircleBox.centerY() + (float) (Math.sin(mid) * labelRadius);
            angle += sweep;
            if (sweep <= 0f) {
                continue;
            }
            float lineHeight = mValuePaint.getTextSize();
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? Math.abs(e.getY()) / total * 100f : e.getY();
                canvas.drawText(formatValue(set, value, e, 0), x, y, mValuePaint);
                y += lineHeight;
            }
            int xIndex = e.getXIndex();
            if (mDrawSliceText && xIndex >= 0 && xIndex < xVals.size() && !TextUtils.isEmpty(xVals.get(xIndex))) {
                canvas.drawText(xVals.get(xIndex), x, y, mValuePaint);
            }
        }
    }

    @Override
    protected void drawHighlighted(Canvas canvas, Highlight[] highlights) {
        // Highlighted slices are drawn moved out in drawData.
    }

    /** The angle of a point around the centre, 0 to 360, 0 pointing right, clockwise. */
    private float getAngleForPoint(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - mCircleBox.centerY(), x - mCircleBox.centerX()));
        return normalizeAngle((float) angle);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        IPieDataSet set = getDataSet();
        if (set == null) {
            return null;
        }
        float radius = mCircleBox.width() / 2f;
        float distance = (float) Math.hypot(x - mCircleBox.centerX(), y - mCircleBox.centerY());
        if (distance > radius || (mDrawHole && distance < radius * mHoleRadiusPercent / 100f)) {
            return null;
        }
        float total = getTotal(set);
        if (total <= 0f) {
            return null;
        }
        float touchAngle = normalizeAngle(getAngleForPoint(x, y) - mRotationAngle);
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            float sweep = Math.abs(e.getY()) / total * 360f;
            if (touchAngle >= start && touchAngle < start + sweep) {
                return new Highlight(e.getXIndex(), 0);
            }
            start += sweep;
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        IPieDataSet set = getDataSet();
        float total = set == null ? 0f : getTotal(set);
        float angle = mRotationAngle;
        if (set != null && total > 0f) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry other = set.getEntryForIndex(i);
                if (other == null) {
                    continue;
                }
                float sweep = Math.abs(other.getY()) / total * 360f;
                if (other == e) {
                    angle += sweep / 2f;
                    break;
                }
                angle += sweep;
            }
        }
        double rad = Math.toRadians(angle);
        float r = mCircleBox.width() / 2f * 0.75f;
        return new float[]{mCircleBox.centerX() + (float) (Math.cos(rad) * r),
                mCircleBox.centerY() + (float) (Math.sin(rad) * r)};
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        IPieDataSet set = getDataSet();
        if (set == null) {
            return;
        }
        List<String> xVals = mData.getXVals();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            int xIndex = e == null ? -1 : e.getXIndex();
            labels.add(xIndex >= 0 && xIndex < xVals.size() ? xVals.get(xIndex) : "");
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void onTouchStart(MotionEvent event) {
        mStartTouchAngle = getAngleForPoint(event.getX(), event.getY()) - mRotationAngle;
    }

    @Override
    protected void onDrag(MotionEvent event) {
        if (!mRotationEnabled) {
            return;
        }
        // The pie turns only while the finger moves and stops on release, unlike the library,
        // which keeps it turning after a fling and slows it with the drag friction coefficient.
        mRotationAngle = normalizeAngle(getAngleForPoint(event.getX(), event.getY()) - mStartTouchAngle);
        invalidate();
    }
}
