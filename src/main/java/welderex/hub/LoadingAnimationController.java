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
        // Example: with e() = 300 and b() = 200, radius is 30, strokeHalf 20 and the center (150,
        // 100). tipX is then ≈ 192.4 and tipY ≈ 122.4.
        radius = e() / 10;
        strokeHalf = e() / 15;
        centerX = e() / 2;
        centerY = b() / 2;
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
        // The arc from 45° shrinks from 360° to 0 as a goes from 0 to 0.75. For example, a = 0.375
        // gives 180°.
        if (a <= 0.75) {
            float pro = 360 * (1 - a / 0.75f);
            canvas.drawArc(circleRect, 45, pro, false, paint);
        }
        if (a <= 0.25) {
            // a * 4 maps 0..0.25 onto 0..1. The diagonal line shrinks toward its outer end while
            // the small arc sweeps to -180°.
            canvas.drawLine(centerX + radius * cos45 + radius * cos45 * a * 4, centerY + radius * cos45 + radius * cos45 * a * 4, centerX + radius * 2 * cos45, centerY + radius * 2 * cos45, paint);
            float pro = -180f * a * 4;
            canvas.drawArc(arcRect, 90, pro, false, paint);
        } else if (a > 0.25 && a <= 0.5f) {
            float pro = 180 * (1 - (a - 0.25f) * 4);
            canvas.drawArc(arcRect, -90, pro, false, paint);
            // Grows from 0 to radius as a goes from 0.25 to 0.5.
            float length = 4 * (a - 0.25f) * radius;
            canvas.drawLine(centerX - length, tipY - strokeHalf, tipX, tipY - strokeHalf, paint);
        } else if (a > 0.5 && a < 0.75) {
            float length = 4 * (a - 0.5f) * radius;
            canvas.drawLine(centerX - length, tipY - strokeHalf, tipX - 20, tipY - strokeHalf, paint);
        } else {
            // From a = 0.75 on, two short strokes at the left end grow with a and reach strokeHalf
            // at a = 1.
            canvas.drawLine(centerX - radius, tipY - strokeHalf, tipX - 20, tipY - strokeHalf, paint);
            canvas.drawLine(centerX - radius, tipY - strokeHalf, centerX - radius + strokeHalf * a, tipY - strokeHalf - strokeHalf * a, paint);
            canvas.drawLine(centerX - radius, tipY - strokeHalf, centerX - radius + strokeHalf * a, tipY - strokeHalf + strokeHalf * a, paint);
        }
        canvas.restore();
    }

    private void drawCloseStage(Paint paint, Canvas canvas) {
        canvas.save();
        // Runs the check stage in reverse: the short strokes shrink to nothing by a = 0.25, then
        // the line and arcs grow back.
        if (a <= 0.25) {
            canvas.drawLine(centerX - radius, tipY - strokeHalf, tipX, tipY - strokeHalf, paint);
            canvas.drawLine(centerX - radius, tipY - strokeHalf, centerX - radius + strokeHalf * (0.25f - a), tipY - strokeHalf - strokeHalf * (0.25f - a), paint);
            canvas.drawLine(centerX - radius, tipY - strokeHalf, centerX - radius + strokeHalf * (0.25f - a), tipY - strokeHalf + strokeHalf * (0.25f - a), paint);
        } else if (a > 0.25 && a <= 0.5f) {
            float pro = 180 * (a - 0.25f) * 4;
            canvas.drawArc(arcRect, -90, pro, false, paint);
            float length = (tipX - centerX + radius) * (a - 0.25f) * 4;
            canvas.drawLine(centerX - radius + length, tipY - strokeHalf, tipX, tipY - strokeHalf, paint);
        } else {
            float length = radius * cos45 * (1 - (a - 0.5f) * 2);
            canvas.drawLine(centerX + radius * cos45 + length, centerY + radius * cos45 + length, centerX + radius * 2 * cos45, centerY + radius * 2 * cos45, paint);
            // Sweeps from 0° at a = 0.5 to 360° at a = 1.
            float pro = 720 * (a - 0.5f);
            canvas.drawArc(circleRect, 45, pro, false, paint);
        }
        canvas.restore();
    }

    @Override
    public void a(Canvas canvas, Paint paint) {
        // Fills the whole canvas first, so nothing from the previous frame shows through.
        canvas.drawColor(Color.parseColor(colorHex));
        // Any other value of c draws only the background.
        switch (c) {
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
    public void i() {
        // Returns before j() when c is already 1, so repeated calls don't run j() again.
        if (c == 1) {
            return;
        }
        c = 1;
        j();
    }

    @Override
    public void f() {
        if (c == 2) {
            return;
        }
        c = 2;
        j();
    }
}
