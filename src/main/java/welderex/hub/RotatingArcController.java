package welderex.hub;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.soldedor.ui.viewsearchview.anim.JJBaseController;

public class RotatingArcController extends JJBaseController {

    private String backgroundColor = "#2196F3";
    private String ringColor = "#50FFFFFF";
    private int centerX;
    private int centerY;
    private int radius;
    private int sweepAngle = 10;
    private RectF rectF = new RectF();

    /**
     * Fills the background, then draws by mState: 0 idle, 1 loading, 2 pause. Any other value leaves
     * only the background.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawColor(Color.parseColor(backgroundColor));
        switch (mState) {
            case 0:
                drawIdle(paint, canvas);
                break;
            case 1:
                drawLoading(paint, canvas);
                break;
            case 2:
                drawPauseIcon(paint, canvas);
                break;
        }
    }

    @Override
    public void resetAnim() {
        // Ignored when mState is already 2. Otherwise sweepAngle is reset, so the next loading run
        // starts its arc from zero.
        if (mState == 2) {
            return;
        }
        mState = 2;
        sweepAngle = 0;
        startSearchViewAnim();
    }

    @Override
    public void startAnim() {
        // Ignored when mState is already 1, so a repeated call does not call startSearchViewAnim() again.
        if (mState == 1) {
            return;
        }
        mState = 1;
        startSearchViewAnim(0, 5f, 2000);
    }

    private void drawLoading(Paint paint, Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(ringColor));
        paint.setStrokeWidth(5 * 2);
        paint.setStyle(Paint.Style.STROKE);
        canvas.rotate(45, centerX, centerY);
        canvas.drawCircle(centerX, centerY, radius, paint); //先画一个半透明的空心圆 用以雷达起跑前的铺垫

        rectF.left = centerX - radius;
        rectF.right = centerX + radius;
        rectF.top = centerY - radius;
        rectF.bottom = centerY + radius;

        // Three phases by mPro: up to 0.2, between 0.2 and 4.5, and from 4.5 on. In the first phase
        // the line is radius * (0.2 - mPro) long. At mPro = 0.1 that is a tenth of the radius, and it
        // vanishes at 0.2.
        if (mPro <= 0.2) {
            canvas.drawLine(centerX + radius, centerY, centerX + radius + radius * (0.2f - mPro), centerY, paint);
            canvas.save();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            canvas.drawArc(rectF, 6, -14, false, paint);
            canvas.restore();
        } else if (mPro > 0.2 && mPro < 4.5) {
            canvas.save();
            paint.setColor(Color.WHITE);
            // sweepAngle grows by 20 each frame and is reset only in resetAnim(). The arc spans sweepAngle
            // / 4 in integer degrees, so 60 after three frames gives a 15 degree arc.
            sweepAngle += 4 * 5;
            canvas.rotate(sweepAngle, getWidth() / 2, getHeight() / 2);
            canvas.drawArc(rectF, 0, sweepAngle / 4, false, paint);
            canvas.restore();

        } else {
            canvas.save();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(14);
            paint.setStyle(Paint.Style.STROKE);
            // This line is radius * (mPro - 4.5) * 2 long, which is one radius at mPro = 5.
            canvas.drawLine(centerX + radius, centerY, (centerX + radius) + radius * ((mPro - 4.5f) * 2), centerY, paint);
            canvas.drawCircle(centerX, centerY, radius, paint);
            canvas.restore();
        }
    }

    private void drawIdle(Paint paint, Canvas canvas) {
        // radius and the center are computed only here. Loading and pause frames reuse the
        // geometry of the last idle frame, or zero if none was drawn.
        radius = getWidth() / 15;
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // The reset clears settings left by loading frames before the idle style is applied.
        paint.reset();
        paint.setAntiAlias(true);
        canvas.save();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(14);
        paint.setStyle(Paint.Style.STROKE);
        canvas.rotate(45, centerX, centerY);
        canvas.drawLine(centerX + radius, centerY, centerX + radius * 2, centerY, paint);
        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.restore();
    }

    private void drawPauseIcon(Paint paint, Canvas canvas) {
        paint.reset();
        canvas.save();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(14);
        paint.setStyle(Paint.Style.STROKE);
        canvas.rotate(45, centerX, centerY);
        canvas.drawLine(centerX + radius, centerY, centerX + radius * 2, centerY, paint);
        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.restore();
    }

}
