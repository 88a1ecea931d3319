/*
 * Draws a translucent dark mask around a centered square scan frame and outlines that frame in
 * white. getFrame works out the square once from the measured view size and caches it, and onDraw
 * paints the four strips around it.
 */
package welderex.hub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * <pre>
 * 扫描框外的半透明遮罩, 并描出扫描框边线
 *
 */
public class ScanMaskView extends View {

    private Paint maskPaint;
    private Rect frame;

    public ScanMaskView(Context context) {
        super(context);
        initPaint();
    }

    public Rect getFrame() {
        // The frame is computed once and cached, so it must first be requested after measuring; an
        // earlier call would cache a frame built from zero sizes.
        if (frame == null) {
            frame = new Rect();
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // The side is the height minus 140, capped by the width and by 640. For 1080×1920:
            // min(1780, 1080) = 1080, then 640, so left = 220, top = 640 and the frame is (220,
            // 640, 860, 1280).
            int size = Math.min(Math.min(height - 60 - 80, width), 640);

            int leftOffset = (width - size) / 2;
            int topOffset = (height - size) / 2;
            frame.set(leftOffset, topOffset, leftOffset + size, topOffset + size);
        }
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect framingRect = getFrame();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        maskPaint.setStyle(Paint.Style.FILL);
        // Alpha 100 of 255 gives a partly transparent black.
        maskPaint.setColor(Color.argb(100, 0, 0, 0));
        canvas.drawRect(0, 0, width, framingRect.top, maskPaint);
        canvas.drawRect(0, framingRect.bottom, width, height, maskPaint);
        // The side strips cover only the span between the frame's top and bottom, so they do not
        // overlap the top and bottom strips and darken those areas twice.
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom, maskPaint);
        canvas.drawRect(framingRect.right, framingRect.top, width, framingRect.bottom, maskPaint);

        // outline the scan frame
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setColor(Color.WHITE);
        canvas.drawRect(framingRect.left, framingRect.top,
                framingRect.right - 1, framingRect.bottom, maskPaint);

    }

    private void initPaint() {
        maskPaint = new Paint();
    }
}
