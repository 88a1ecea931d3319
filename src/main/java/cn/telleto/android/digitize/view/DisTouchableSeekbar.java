/*
 * Seek bar that ignores touch input: onTouchEvent returns false, so dragging does not move the
 * thumb and the gesture is not consumed here.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DisTouchableSeekbar extends androidx.appcompat.widget.AppCompatSeekBar {
    public DisTouchableSeekbar(Context context) {
        super(context);
    }

    public DisTouchableSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisTouchableSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super skips the base seek bar's touch handling entirely.
        return false;
    }
}
