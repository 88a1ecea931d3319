package welderex.hub;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.soldedor.ui.viewsearchview.anim.JJBaseController;

public class LoadingAnimationController extends JJBaseController {
    private String colorHex = "#FFFFFF";
    private float radius;
    private float centerX;
    private float centerY;
    private float tipX;
    private float tipY;
    /**
     * Approximates cos 45°, which is √2/2 ≈ 0.7071. Adding k * cos45 to both coordinates puts a
     * point k away from the center along the down-right diagonal.
     */
    private float cos45 = 0.707f;
    private float strokeHalf;
    private RectF arcRect = new RectF();
    private RectF circleRect = new RectF();

    /**
     * Geometry and the paint's color, width and style are set only here. Stages 1 and 2 reuse
     * whatever the last state-0 draw left, and draw with zero sizes if none has run.
     */
    private void drawCircleAndLine(Paint paint, Canvas canvas) {
        // Example: with getWidth() = 300 and getHeight() = 200, radius is 30, strokeHalf 20 and the center (150,
        // 100). tipX is then ≈ 192.4 and tipY ≈ 122.4.
        radius = getWidth() / 10;
        strokeHalf = getWidth() / 15;
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        tipX = centerX + radius * 2 * cos45;
        tipY = radius * 2 * cos45 - strokeHalf + centerY;
        arcRect.left = tipX - strokeHalf;
        arcRect.right = tipX + strokeHalf;
        arcRect.top = tipY - strokeHalf;
        arcRect.bottom = tipY + strokeHalf;
        circleRect.left = centerX - radius;
        circleRect.right = centerX + radius;
        circleRect.top = centerY - radius;
        circleRect.bottom = centerY + radius;
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.save();
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(10f);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, radius, paint);
        // The line runs along the diagonal from the circle's edge (distance radius) out to
        // distance 2 * radius.
        canvas.drawLine(centerX + radius * cos45, centerY + radius * cos45, centerX + radius * 2 * cos45, centerY + radius * 2 * cos45, paint);
        canvas.restore();
    }

    private void drawCheckStage(Paint paint, Canvas canvas) {
        canvas.save();
        // The arc from 45° shrinks from 360° to 0 as mPro goes from 0 to 0.75. For example, mPro = 0.375
        // gives 180°.
        if (mPro <= 0.75) {
            float pro = 360 * (1 - mPro / 0.75f);
            canvas.drawArc(circleRect, 45, pro, false, paint);
        }
        if (mPro <= 0.25) {
            // mPro * 4 maps 0..0.25 onto 0..1. The diagonal line shrinks toward its outer end while
            // the small arc sweeps to -180°.
            canvas.drawLine(centerX + radius * cos45 + radius * cos45 * mPro * 4, centerY + radius * cos45 + radius * cos45 * mPro * 4, centerX + radius * 2 * cos45, centerY + radius * 2 * cos45, paint);
            float pro = -180f * mPro * 4;
            canvas.drawArc(arcRect, 90, pro, false, paint);
        } else if (mPro > 0.25 && mPro <= 0.5f) {
            float pro = 180 * (1 - (mPro - 0.25f) * 4);
            canvas.drawArc(arcRect, -90, pro, false, paint);
            // Grows from 0 to radius as mPro goes from 0.25 to 0.5.
            float length = 4 * (mPro - 0.25f) * radius;
            canvas.drawLine(centerX - length, tipY - strokeHalf, tipX, tipY - strokeHalf, paint);
        } else if (mPro > 0.5 && mPro < 0.75) {
            float length = 4 * (mPro - 0.5f) * radius;
            canvas.drawLine(centerX - length, tipY - strokeHalf, tipX - 20, tipY - strokeHalf, paint);
        } else {
            // From mPro = 0.75 on, two short strokes at the left end grow with mPro and reach
            // strokeHalf at mPro = 1.
            canvas.drawLine(centerX - radius, tipY - strokeHalf, tipX - 20, tipY - strokeHalf, paint);
            canvas.drawLine(centerX - radius, tipY - strokeHalf, centerX - radius + strokeHalf * mPro, tipY - strokeHalf - strokeHalf * mPro, paint);
            canvas.drawLine(centerX - radius, tipY - strokeHalf, centerX - radius + strokeHalf * mPro, tipY - strokeHalf + strokeHalf * mPro, paint);
        }
        canvas.restore();
    }

    private void drawCloseStage(Paint paint, Canvas canvas) {
        canvas.save();
        // Runs the check stage in reverse: the short strokes shrink to nothing by mPro = 0.25, then
        // the line and arcs grow back.
        if (mPro <= 0.25) {
            canvas.drawLine(centerX - radius, tipY - strokeHalf, tipX, tipY - strokeHalf, paint);
            canvas.drawLine(centerX - radius, tipY - strokeHalf, centerX - radius + strokeHalf * (0.25f - mPro), tipY - strokeHalf - strokeHalf * (0.25f - mPro), paint);
            canvas.drawLine(centerX - radius, tipY - strokeHalf, centerX - radius + strokeHalf * (0.25f - mPro), tipY - strokeHalf + strokeHalf * (0.25f - mPro), paint);
        } else if (mPro > 0.25 && mPro <= 0.5f) {
            float pro = 180 * (mPro - 0.25f) * 4;
            canvas.drawArc(arcRect, -90, pro, false, paint);
            float length = (tipX - centerX + radius) * (mPro - 0.25f) * 4;
            canvas.drawLine(centerX - radius + length, tipY - strokeHalf, tipX, tipY - strokeHalf, paint);
        } else {
            float length = radius * cos45 * (1 - (mPro - 0.5f) * 2);
            canvas.drawLine(centerX + radius * cos45 + length, centerY + radius * cos45 + length, centerX + radius * 2 * cos45, centerY + radius * 2 * cos45, paint);
            // Sweeps from 0° at mPro = 0.5 to 360° at mPro = 1.
            float pro = 720 * (mPro - 0.5f);
            canvas.drawArc(circleRect, 45, pro, false, paint);
        }
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Fills the whole canvas first, so nothing from the previous frame shows through.
        canvas.drawColor(Color.parseColor(colorHex));
        // Any other value of mState draws only the background.
        switch (mState) {
            case 0:
                drawCircleAndLine(paint, canvas);
                break;
            case 1:
                drawCheckStage(paint, canvas);
                break;
            case 2:
                drawCloseStage(paint, canvas);
                break;
        }
    }

    @Override
    public void startAnim() {
        // Returns before startSearchViewAnim() when mState is already 1, so repeated calls don't run it
        // again.
        if (mState == 1) {
            return;
        }
        mState = 1;
        startSearchViewAnim();
    }

    @Override
    public void resetAnim() {
        if (mState == 2) {
            return;
        }
        mState = 2;
        startSearchViewAnim();
    }
}
