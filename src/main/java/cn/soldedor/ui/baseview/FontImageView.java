/*
 * Draws a speaker with sound waves when the view has no drawable, and animates a playing state.
 * startPlayAnimation posts frameRunnable, which advances waveStep, invalidates and re-posts itself
 * every FRAME_DURATION until playing goes false. onDraw reads waveStep to decide how many arcs to
 * draw. stopPlayAnimation and onDetachedFromWindow cancel the runnable and restore all three
 * waves, so a view that leaves the screen stops posting frames.
 */
package cn.soldedor.ui.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Sound button. Without an image of its own it draws a speaker with up to three sound waves;
 * while a sound plays (startPlayAnimation) the waves light up one after another until
 * stopPlayAnimation.
 */
public class FontImageView extends AppCompatImageView {

    private static final int DEFAULT_COLOR = 0xFF3F7FD9;
    /** Time each wave step stays on screen, ms */
    private static final long FRAME_DURATION = 300;
    private static final int WAVE_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path speakerPath = new Path();
    private final RectF arcRect = new RectF();

    private boolean playing = false;
    /** Waves drawn now; all of them when not playing */
    private int waveStep = WAVE_COUNT;

    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // A frame that is already running when the animation stops ends here without
            // re-posting.
            if (!playing) {
                return;
            }
            // Cycles 1, 2, 3, 1: from 0 it gives 1, and from 3 it gives 3 % 3 + 1 = 1.
            waveStep = waveStep % WAVE_COUNT + 1;
            if (getDrawable() != null) {
                // an own image blinks while playing so the state stays visible
                setImageAlpha(waveStep % 2 == 0 ? 0x80 : 0xFF);
            }
            invalidate();
            postDelayed(this, FRAME_DURATION);
        }
    };

    public FontImageView(Context context) {
        super(context);
        init();
    }

    public FontImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(DEFAULT_COLOR);
    }

    /**
     * Starts the playing animation; a call while it runs changes nothing.
     */
    public void startPlayAnimation() {
        if (playing) {
            return;
        }
        playing = true;
        // Starting from 0 makes the first frame show one wave.
        waveStep = 0;
        // Removing a queued frame first keeps a single chain of frames.
        removeCallbacks(frameRunnable);
        post(frameRunnable);
    }

    /**
     * Stops the playing animation and shows the button at rest.
     */
    public void stopPlayAnimation() {
        playing = false;
        removeCallbacks(frameRunnable);
        waveStep = WAVE_COUNT;
        // The blinking may have left an own image at half alpha, so full alpha is restored.
        setImageAlpha(0xFF);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the runnable would keep re-posting itself on a detached view.
        removeCallbacks(frameRunnable);
        playing = false;
        waveStep = WAVE_COUNT;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            super.onDraw(canvas);
            return;
        }
        // The drawing fits a square of side size, centred in the padded area; for example, content
        // of 100×60 gives size 60 and an x0 offset of 20.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int w = getWidth() - left - getPaddingRight();
        int h = getHeight() - top - getPaddingBottom();
        int size = Math.min(w, h);
        // Nothing is drawn before layout, or when the padding leaves no room.
        if (size <= 0) {
            return;
        }
        float x0 = left + (w - size) / 2f;
        float y0 = top + (h - size) / 2f;
        float cy = y0 + size / 2f;

        // speaker: a box and a cone, solid
        paint.setStyle(Paint.Style.FILL);
        speakerPath.reset();
        // Coordinates are fractions of size: the box spans 0.08 to 0.26 across and ±0.14 around
        // the centre line, and the cone widens to ±0.34 at 0.46.
        speakerPath.moveTo(x0 + size * 0.08f, cy - size * 0.14f);
        speakerPath.lineTo(x0 + size * 0.26f, cy - size * 0.14f);
        speakerPath.lineTo(x0 + size * 0.46f, cy - size * 0.34f);
        speakerPath.lineTo(x0 + size * 0.46f, cy + size * 0.34f);
        speakerPath.lineTo(x0 + size * 0.26f, cy + size * 0.14f);
        speakerPath.lineTo(x0 + size * 0.08f, cy + size * 0.14f);
        speakerPath.close();
        canvas.drawPath(speakerPath, paint);

        // sound waves
        paint.setStyle(Paint.Style.STROKE);
        // The stroke grows with the icon but stays at least 1 px; size 100 gives 7 px.
        paint.setStrokeWidth(Math.max(1f, size * 0.07f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The arcs are centred on the cone's mouth. A radius of 0.15 × i gives 15, 30 and 45 at
        // size 100, so the third wave ends at 0.91 of the width.
        float cx = x0 + size * 0.46f;
        for (int i = 1; i <= waveStep; i++) {
            float r = size * 0.15f * i;
            arcRect.set(cx - r, cy - r, cx + r, cy + r);
            // A start of -45° with a 90° sweep draws the right-facing quarter arc.
            canvas.drawArc(arcRect, -45, 90, false, paint);
        }
    }
}
