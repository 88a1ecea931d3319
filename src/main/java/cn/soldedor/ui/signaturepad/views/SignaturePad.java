package cn.soldedor.ui.signaturepad.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import welderex.hub.StrokePoint;

/**
 * Pad the user writes on with a finger. Every stroke stays drawn until clear() clears the pad; the
 * listener hears when a stroke starts (onStartSigning), when it ends (onSigned) and when the pad is
 * cleared (onClear).
 */
public class SignaturePad extends View {

    /**
     * Listener of the pad.
     */
    public interface OnSignedListener {
        /** A stroke was finished; getPoints() holds its points. */
        void onSigned();

        /** The pad was cleared. */
        void onClear();

        /** A stroke was started. */
        void onStartSigning();
    }

    private static final float STROKE_WIDTH_DP = 4f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** All strokes drawn since the last clear */
    private final Path path = new Path();
    /** Points of the latest stroke */
    private final List<StrokePoint> strokePoints = new ArrayList<>();
    private OnSignedListener listener;
    /**
     * The last point added to the stroke; lineTo uses it as the curve's control point and to drop
     * repeated samples.
     */
    private float lastX;
    private float lastY;

    public SignaturePad(Context context) {
        super(context);
        init();
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignaturePad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Converted once at construction: at density 3.0 the line is 12 pixels wide.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DP,
                getResources().getDisplayMetrics()));
    }

    /**
     * Sets the listener of the pad.
     */
    public void setOnSignedListener(OnSignedListener listener) {
        this.listener = listener;
    }

    /**
     * Clears every stroke and tells the listener (onClear()).
     */
    public void clear() {
        // lastX and lastY are not reset; the next ACTION_DOWN sets them before they are used.
        path.reset();
        strokePoints.clear();
        invalidate();
        if (listener != null) {
            listener.onClear();
        }
    }

    /**
     * Points of the latest stroke, in touch order, and then the end mark -1,0. x is within the pad; y is within the
     * pad's parent (the pad's own getY() added), so getY() must be taken off for pad coordinates.
     */
    public List<StrokePoint> getPoints() {
        // Returns a copy, so later strokes or clear() do not change a list already handed out.
        return new ArrayList<>(strokePoints);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // Only the new stroke's points are kept, while the Path still holds the earlier
                // strokes.
                strokePoints.clear();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                addPoint(x, y);
                if (listener != null) {
                    listener.onStartSigning();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // every historical point of the move, so fast strokes keep their shape
                for (int i = 0; i < event.getHistorySize(); i++) {
                    lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                lineTo(x, y);
                break;

            case MotionEvent.ACTION_UP:
                lineTo(x, y);
                // One point means no sample differed from the ACTION_DOWN point: for a tap at
                // 10,20 the final lineTo(10,20) returns early. A zero-length line would draw
                // nothing, so a 0.1 pixel line lets the round cap paint a dot.
                if (strokePoints.size() == 1) {
                    // a tap leaves a dot
                    path.lineTo(x + 0.1f, y + 0.1f);
                } else {
                    // Each curved segment stops at the midpoint toward the newest point, so this
                    // straight line closes the gap to where the finger lifted.
                    path.lineTo(x, y);
                }
                // the point -1,0 (in pad coordinates) ends the stroke, so the recogniser tells the strokes apart
                strokePoints.add(new StrokePoint(-1, getY()));
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                if (listener != null) {
                    listener.onSigned();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke gets no end mark and no onSigned call, although its points
                // and Path segments stay.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                // Other actions, such as extra pointers in a multi-touch gesture, are not
                // consumed.
                return false;
        }
        invalidate();
        return true;
    }

    private void lineTo(float x, float y) {
        if (x == lastX && y == lastY) {
            return;
        }
        // The control point is the previous sample and the end is the midpoint between it and the
        // new one: from 0,0 toward 10,20 the segment ends at 5,10, which rounds off corners.
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
        addPoint(x, y);
    }

    private void addPoint(float x, float y) {
        // getY() is read anew for every point, so moving the pad during a stroke shifts the y of
        // later points.
        strokePoints.add(new StrokePoint(x, y + getY()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
