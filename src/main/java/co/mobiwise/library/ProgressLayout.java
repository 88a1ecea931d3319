/*
 * Turns a RelativeLayout into a timed progress bar: it paints a full background rectangle and a
 * left-aligned progress rectangle behind its children. Progress and max are kept in tenths of a
 * unit, because setMax and setProgress multiply by ten. While running, a Handler runnable adds one
 * tenth every ANIMATION_DURATION / 10 milliseconds, redraws, and reports whole units to the
 * listener. When progress equals max, onFinish runs and the bar resets to zero and stops. start
 * has an effect only while autoStart is true, which is the default unless pl_autostart or
 * setAutoStart says otherwise.
 */
package co.mobiwise.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ProgressLayout extends RelativeLayout {
    private static int DEFAULT_PROGRESS_COLOR = 0x11ffffff;
    private static int DEFAULT_BACKGROUND_COLOR;

    /**
     * Time for one whole unit. Each tick is a tenth of it, so with 1000 the bar advances one unit
     * per second.
     */
    private static int ANIMATION_DURATION = 1000;

    private Paint backgroundPaint;
    private Paint progressPaint;

    private int width;
    private int height;
    private int progress = 0;
    private int max;

    private boolean running = false;
    private Handler handler;
    private Runnable updateRunnable;
    private ProgressListener listener;
    private boolean autoStart;

    public interface ProgressListener {
        void onFinish();

        void onProgressChanged(int progress);
    }

    public ProgressLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // ViewGroups skip onDraw by default; without this call neither rectangle would be painted.
        setWillNotDraw(false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressLayout);
        autoStart = typedArray.getBoolean(R.styleable.ProgressLayout_pl_autostart, true);
        // pl_progress sets the maximum, not the current value. A layout value of 5 stores max 50,
        // and a missing attribute leaves max 0, which draws no bar until setMax is called.
        max = typedArray.getInt(R.styleable.ProgressLayout_pl_progress, 0) * 10;

        int progressColor = typedArray.getColor(R.styleable.ProgressLayout_pl_progress_color, DEFAULT_PROGRESS_COLOR);
        int backgroundColor = typedArray.getColor(R.styleable.ProgressLayout_pl_background_color, DEFAULT_BACKGROUND_COLOR);
        typedArray.recycle();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        // Bound to the looper of the constructing thread, normally the UI thread, so ticks and
        // listener callbacks run there.
        handler = new Handler();
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                if (running) {
                    if (progress == max) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                        // Progress is cleared before stop, so the last redraw shows an empty bar.
                        progress = 0;
                        setProgress(progress);
                        stop();
                    } else {
                        postInvalidate();
                        progress += 1;
                        if (listener != null) {
                            // Integer division reports whole units, so internal values 10 to 19
                            // all report 1 and a listener sees each unit ten times.
                            listener.onProgressChanged(progress / 10);
                        }
                        // Re-posts itself, which forms the tick loop; stop and reset break it by
                        // removing the pending callback.
                        handler.postDelayed(updateRunnable, ANIMATION_DURATION / 10);
                    }
                }
            }
        };
    }

    /**
     * Unlike the finish path in the runnable, this clears progress without any listener callback.
     */
    public void reset() {
        running = false;
        progress = 0;
        handler.removeCallbacks(updateRunnable);
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress * 10;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        canvas.drawRect(0, 0, progressToWidth(this.progress), height, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the spec sizes for onDraw; before the first measure both are 0, so nothing
        // visible is painted.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setMax(int max) {
        this.max = max * 10;
        postInvalidate();
    }

    /* Progress operationss */
    public void start() {
        if (autoStart) {
            running = true;
            // Drops pending ticks first so repeated start calls never run two loops at once.
            // Progress continues from its current value.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(updateRunnable, 0);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(updateRunnable);
        postInvalidate();
    }

    private int progressToWidth(int progress) {
        // no max set yet: nothing to draw
        if (max == 0) {
            return 0;
        }
        // Scales tenths to pixels. Width 300, max 50 and progress 25 give 25 * 300 / 50 = 150,
        // which is half the width. Multiplying before dividing keeps small values from rounding to
        // zero.
        return progress * width / max;
    }

    /* Getter&Setter */
    public boolean isRunning() {
        return running;
    }

    /**
     * Checked only inside start, so it must be set before start is called to take effect.
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }
}
