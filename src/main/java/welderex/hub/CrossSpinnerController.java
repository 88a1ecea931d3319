/*
 * Draws a three-state animated figure on a canvas, choosing the drawing from the inherited mState
 * and scaling it by the inherited progress mPro. State 0 draws two concentric circles with a short
 * line between them rotated 45°. State 1 unwinds the larger circle and slides both rectangles
 * right. State 2 shows the state 0 figure again once progress passes 0.7. startAnim and resetAnim
 * switch to state 1 or 2 and start the base animation. drawTransition relies on the radius, center
 * and rectangles left by the last drawIcon call.
 */
package welderex.hub;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.soldedor.ui.viewsearchview.anim.JJBaseController;

public class CrossSpinnerController extends JJBaseController {
    /**
     * Parsed with Color.parseColor on every draw call to fill the canvas before the figure.
     */
    private String backgroundColor = "#FFFFFF";
    /**
     * drawTransition does not rotate the canvas, so it multiplies by this value (about cos 45°) to
     * put the short line where drawIcon's 45° rotation puts it. With radius 20 the line runs from
     * about 14.14 to 28.28 px right and down of the small circle's center.
     */
    private float cosFactor = 0.707f;
    /**
     * Both rectangles are reused across frames: drawIcon rewrites all four edges, while
     * drawTransition shifts only left and right.
     */
    private RectF innerRect = new RectF();
    private RectF outerRect = new RectF();
    /**
     * Set by drawIcon to getWidth() / 50 with integer division, so a width under 50 gives 0 and a
     * collapsed figure.
     */
    private int radius;
    private int centerX;
    private int centerY;
    /**
     * During the transition both circles are shifted right by travelDistance times this.mPro.
     */
    private float travelDistance = 120.0f;

    private void drawCross(Paint paint, Canvas canvas) {
        canvas.save();
        // Nothing but save/restore happens until progress exceeds 0.7, so the figure appears only
        // in the last 30% of the animation.
        float progress = this.mPro;
        if (progress > 0.7d) {
            paint.setAlpha((int) (progress * 255.0f));
            drawIcon(paint, canvas);
        }
        canvas.restore();
    }

    private void drawIcon(Paint paint, Canvas canvas) {
        // For getWidth() of 1000 the radius is 20: the outer circle is 40 across and the inner 120,
        // both centered at (getWidth()/2, getHeight()/2).
        this.radius = getWidth() / 50;
        this.centerX = getWidth() / 2;
        this.centerY = getHeight() / 2;
        this.outerRect.left = this.centerX - this.radius;
        RectF rectF = this.outerRect;
        rectF.right = rectF.left + (this.radius * 2);
        this.outerRect.top = this.centerY - this.radius;
        RectF rectF2 = this.outerRect;
        rectF2.bottom = rectF2.top + (this.radius * 2);
        this.innerRect.left = this.centerX - (this.radius * 3);
        RectF rectF3 = this.innerRect;
        rectF3.right = rectF3.left + (this.radius * 6);
        this.innerRect.top = this.centerY - (this.radius * 3);
        RectF rectF4 = this.innerRect;
        rectF4.bottom = rectF4.top + (this.radius * 6);
        canvas.save();
        // reset() clears whatever the caller left on the paint, so color, stroke width and style
        // come only from the lines below.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(-12303292);
        paint.setStrokeWidth(4.0f);
        paint.setStyle(Paint.Style.STROKE);
        // The rotation sits inside save/restore so it affects only this figure. The horizontal
        // line from radius to 2 × radius right of center ends up on the 45° diagonal between the
        // two circles.
        canvas.rotate(45.0f, this.centerX, this.centerY);
        canvas.drawLine(this.centerX + this.radius, this.centerY, this.centerX + (this.radius * 2), this.centerY, paint);
        canvas.drawArc(this.outerRect, 0.0f, 360.0f, false, paint);
        canvas.drawArc(this.innerRect, 0.0f, 360.0f, false, paint);
        canvas.restore();
    }

    private void drawTransition(Paint paint, Canvas canvas) {
        canvas.save();
        RectF rectF = this.outerRect;
        // Draws at the rectangles as shifted by the previous frame, because the shift for the
        // current mPro is applied only after drawing.
        canvas.drawLine(rectF.left + this.radius + (this.radius * this.cosFactor), this.outerRect.top + this.radius + (this.radius * this.cosFactor), this.outerRect.left + this.radius + (this.radius * 2 * this.cosFactor), this.outerRect.top + this.radius + (this.radius * 2 * this.cosFactor), paint);
        canvas.drawArc(this.outerRect, 0.0f, 360.0f, false, paint);
        // The arc starts at 90° and sweeps in the negative direction, shrinking as this.mPro grows:
        // 0.25 gives -270°.
        canvas.drawArc(this.innerRect, 90.0f, (1.0f - this.mPro) * (-360.0f), false, paint);
        // Once mPro reaches 0.7, a segment is drawn on the inner rectangle's bottom edge, ending
        // at its horizontal center x and starting at x × (1.7 − mPro). At 0.7 it has zero length;
        // at 1.0 it starts at 0.7 × x, so x = 560 gives a start of 392.
        float f = this.mPro;
        if (f >= 0.7f) {
            RectF rectF2 = this.innerRect;
            canvas.drawLine((1.0f - f + 0.7f) * (rectF2.right - (this.radius * 3)), rectF2.bottom, rectF2.right - (this.radius * 3), this.innerRect.bottom, paint);
        }
        canvas.restore();
        // The shift touches only left and right, so top and bottom stay put. With mPro 0.5 and
        // travelDistance 120, both rectangles move 60 px right of the centered position for the
        // next frame.
        this.outerRect.left = this.centerX - this.radius + (this.travelDistance * this.mPro);
        this.outerRect.right = this.centerX + this.radius + (this.travelDistance * this.mPro);
        this.innerRect.left = this.centerX - (this.radius * 3) + (this.travelDistance * this.mPro);
        this.innerRect.right = this.centerX + (this.radius * 3) + (this.travelDistance * this.mPro);
    }

    @Override // cn.soldedor.ui.viewsearchview.anim.JJBaseController
    public void resetAnim() {
        // Returns early when mState is already 2, so startSearchViewAnim() runs only on a real change.
        if (this.mState == 2) {
            return;
        }
        this.mState = 2;
        startSearchViewAnim();
    }

    @Override
    public void startAnim() {
        // Returns early when mState is already 1, so startSearchViewAnim() is not called again.
        if (this.mState == 1) {
            return;
        }
        this.mState = 1;
        startSearchViewAnim();
    }

    @Override // cn.soldedor.ui.viewsearchview.anim.JJBaseController
    public void draw(Canvas canvas, Paint paint) {
        // Fills the background first so each frame is painted from scratch; an unknown state
        // leaves only this fill.
        canvas.drawColor(Color.parseColor(this.backgroundColor));
        // mState values 0, 1 and 2 choose icon, transition and cross. Any other value leaves only the
        // background.
        switch (this.mState) {
            case 0:
                drawIcon(paint, canvas);
                return;
            case 1:
                drawTransition(paint, canvas);
                return;
            case 2:
                drawCross(paint, canvas);
                return;
            default:
                return;
        }
    }
}
