/*
 * Keeps the last 24 levels in a fixed array and redraws them as centred vertical bars. Each
 * updateAmplitude shifts the array left, so the newest value enters on the right. updateAmplitude
 * calls invalidate, so it must run on the UI thread.
 */
package cn.soldedor.ui.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Voice level meter: a row of bars, newest on the right, each as tall as the amplitude given to
 * updateAmplitude when it came in.
 */
public class WaveformView extends View {

    private static final int BAR_COUNT = 24;
    private static final int DEFAULT_COLOR = 0xFF3F7FD9;
    /** Amplitude that fills the whole height (the voice input's gain for a loud voice) */
    private static final float MAX_AMPLITUDE = 50f;
    /** Height of a bar for silence, as a part of the view height */
    private static final float MIN_LEVEL = 0.06f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Levels 0..1, oldest first */
    private final float[] levels = new float[BAR_COUNT];

    public WaveformView(Context context) {
        super(context);
        init();
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(DEFAULT_COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Adds the latest amplitude. MAX_AMPLITUDE and above fill the height; below 0 counts as
     * silence.
     */
    public void updateAmplitude(float amplitude) {
        // For example, 25 gives 0.5, 80 is clamped to 1, and -3 or NaN gives 0.
        float level = amplitude / MAX_AMPLITUDE;
        if (Float.isNaN(level) || level < 0) {
            level = 0;
        }
        if (level > 1) {
            level = 1;
        }
        // Shifting by one drops the oldest level at index 0.
        System.arraycopy(levels, 1, levels, 0, BAR_COUNT - 1);
        levels[BAR_COUNT - 1] = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Each bar takes 60% of its slot and is centred in it; a width of 240 gives a slot of 10,
        // a bar of 6 and a 2 px gap on each side.
        float slot = w / (float) BAR_COUNT;
        float barWidth = slot * 0.6f;
        float cy = getPaddingTop() + h / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // MIN_LEVEL keeps silent bars visible; a level of 0.5 at a height of 100 gives a bar
            // from 25 above to 25 below the centre.
            float level = Math.max(MIN_LEVEL, levels[i]);
            float half = h * level / 2f;
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2f;
            canvas.drawRect(left, cy - half, left + barWidth, cy + half, paint);
        }
    }
}
