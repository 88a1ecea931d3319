/*
 * Drives a chart viewport animation. The inherited animator supplies phase, the point buffer, the
 * viewport handler and the transformer. Each update first translates the viewport from baseX/baseY
 * toward endX/endY, then moves a point from startX/startY toward an offset target and refreshes
 * the viewport from a matrix built on it. The class registers itself as listener on the inherited
 * animator, and on end it recalculates the chart offsets and requests a redraw.
 */
package welderex.hub;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;

/**
 * Animates the chart viewport from its start values toward the target values,
 * then moves it toward the target point.
 */
@SuppressLint("NewApi")
public class ChartMoveAnimator extends ChartAnimatorBase implements Animator.AnimatorListener {

	protected float targetX;
	protected float targetY;
	protected float startX;
	protected float startY;
	protected YAxis yAxis;
	protected float yValue;

	@SuppressLint("NewApi")
	public ChartMoveAnimator(ChartHandler zoomManager, View view, PointTransformer trans,
			YAxis yAxis, float yValue, float xValues, float yValues, float x, float y,
			float targetX, float targetY, float startX, float startY, long duration) {

		super(zoomManager, xValues, yValues, trans, view, x, y, duration);
		this.targetX = targetX;
		this.targetY = targetY;
		this.startX = startX;
		this.startY = startY;
		this.animator.addListener(this);
		this.yAxis = yAxis;
		this.yValue = yValue;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		((BarLineChartBase) view).calculateOffsets();
		view.postInvalidate();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator anim) {
		// Linear interpolation: phase 0 gives baseX, phase 1 gives endX, and 0.5 gives the
		// midpoint.
		float x = baseX + phase * (endX - baseX);
		float y = baseY + phase * (endY - baseY);

		Matrix matrixTranslation = viewPortHandler.getTranslationMatrix(x, y);

		viewPortHandler.refresh(matrixTranslation, view, false);

		// Half of each span shifts the target below: pts[0] ends at targetX minus half of yValue
		// over the X scale, and pts[1] at targetY plus half the axis range over the Y scale.
		float valsOriginX = yAxis.mAxisRange / viewPortHandler.getScaleY();
		float valsOriginY = yValue / viewPortHandler.getScaleX();

		float[] pts = pointBuffer;
		// Example: startX 0, targetX 10, valsOriginY 4 and phase 0.5 give 0 + (8 - 0) * 0.5 = 4.
		pts[0] = startX + ((targetX - valsOriginY / 2.0f) - startX) * phase;
		pts[1] = startY + ((targetY + valsOriginX / 2.0f) - startY) * phase;

		// Converts the value-space point to pixels in place before a matrix is built from it.
		pointTransformer.pointValuesToPixel(pts);

		Matrix matrix = viewPortHandler.getMatrixFromPoints(pts);

		viewPortHandler.refresh(matrix, view, true);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
