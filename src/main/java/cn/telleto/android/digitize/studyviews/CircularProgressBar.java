/*
 * Draws a square ring-shaped progress indicator: a full background circle with an arc on top that
 * starts at the top (-90 degrees) and sweeps clockwise in proportion to a progress of 0 to 100.
 * Colors and stroke widths come from dimension resources, can be overridden by XML attributes read
 * in init, and can be changed later through setters that update the matching Paint. onMeasure
 * fixes the drawing bounds, which depend on the stroke widths. Progress is set directly or
 * animated through an ObjectAnimator that drives the progress property.
 */
package cn.telleto.android.digitize.studyviews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.telleto.android.digitize.resources.R;

import welderex.hub.StyleableResources;

/**
 * 一个圆形的进度条控件
 */
public class CircularProgressBar extends View {

    /** 起始角 */
    private int startAngle = -90;
    /** 当前进度 */
    private float progress = 0;
    /** 前景圆环宽度 */
    private float strokeWidth = getResources().getDimension(R.dimen.default_stroke_width);
    /** 背景圆环宽度 */
    private float backgroundStrokeWidth = getResources().getDimension(R.dimen.default_background_stroke_width);
    /** 前景圆环颜色 */
    private int progressColor = Color.BLACK;
    /** 背景圆环颜色 */
    private int backgroundColor = Color.GRAY;
    /**
     * Recomputed in onMeasure, so it is empty until the first measure pass and onDraw draws
     * nothing useful before then.
     */
    private RectF bounds;                   //绘制的矩形
    private Paint backgroundPaint;          //背景画笔
    private Paint progressPaint;            //进度画笔

    /**
     * Only the XML-inflation constructor exists, so the view is created from layouts, or in code
     * with an AttributeSet.
     */
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 初始化画笔
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        bounds = new RectF();
        // Attributes are read by position in the CircularProgressBar styleable array, and each
        // read falls back to the field's current default when the attribute is absent. The array
        // is recycled in finally even if a read throws.
        TypedArray values = context.getTheme().obtainStyledAttributes(attrs, StyleableResources.styleable.CircularProgressBar, 0, 0);
        try {
            progress = values.getFloat(7, progress);
            strokeWidth = values.getDimension(9, strokeWidth);
            backgroundStrokeWidth = values.getDimension(2, backgroundStrokeWidth);
            progressColor = values.getInt(8, progressColor);
            backgroundColor = values.getInt(1, backgroundColor);
        } finally {
            values.recycle();
        }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Style.STROKE);
        backgroundPaint.setStrokeWidth(backgroundStrokeWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * 更新进度
     * @param progress
     * @param duration
     */
    public void animateProgressWithDuration(float progress , int duration) {
        // ObjectAnimator drives the property named "progress" through setProgress and getProgress,
        // so renaming those methods breaks the animation. The stored animator lets resetProgress
        // cancel it.
        animator = ObjectAnimator.ofFloat(this, "progress", progress);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public void setBackgroundStrokeWidth(float width) {
        backgroundStrokeWidth = width;
        backgroundPaint.setStrokeWidth(width);
        // requestLayout is needed because onMeasure derives the ring inset from the stroke widths.
        requestLayout();
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor  = progressColor;
        progressPaint.setColor(progressColor);
        invalidate();
        requestLayout();
    }

    private ObjectAnimator animator;

    /**
     * 重置
     * @param leftAngle
     */
    public void resetProgress(boolean leftAngle) {
        // The running animation is cancelled first, otherwise its next frame would overwrite the
        // value set below.
        if (null != animator) animator.cancel();

        // true empties the ring (0), and false fills it (100).
        if (leftAngle) {
            setProgress(0);
        } else {
            setProgress(100);
        }
    }

    public void setProgress(float progress) {
        // Only the upper end is clamped, so 150 becomes 100.
        this.progress = progress <= 100 ? progress : 100;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(bounds, backgroundPaint);                   //绘制背景环形
        // For example, progress 25 gives 90 degrees, drawn from -90 (the top) clockwise to 0 (the
        // right side).
        float angle = 360 * progress / 100;                         //换算角度
        canvas.drawArc(bounds, startAngle, angle, false, progressPaint);            //绘制进度
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The view is kept square by taking the smaller of the resolved width and height.
        final int min = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        final int max = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int size = Math.min(max, min);
        setMeasuredDimension(size, size);

        // The bounds are inset by half of the wider stroke so the stroke is not clipped at the
        // edges. For example, size 200 with strokes 10 and 4 gives bounds from 5 to 195.
        float mStrokeInset = strokeWidth > backgroundStrokeWidth ? strokeWidth : backgroundStrokeWidth;
        bounds.set(mStrokeInset / 2f, mStrokeInset / 2f, size - mStrokeInset / 2f, size - mStrokeInset / 2f);
    }

    @Override
    public void setBackgroundColor(int progressColor) {
        this.backgroundColor = progressColor;
        backgroundPaint.setColor(progressColor);
        invalidate();
        requestLayout();
    }

    public void setStrokeWidth(float progressWidth) {
        this.strokeWidth = progressWidth;
        progressPaint.setStrokeWidth(progressWidth);
        requestLayout();
        invalidate();
    }

    public void animateProgress(float progress){
        animateProgressWithDuration(progress, 1500);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public float getBackgroundStrokeWidth() {
        return backgroundStrokeWidth;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public float getProgress() {
        return progress;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
