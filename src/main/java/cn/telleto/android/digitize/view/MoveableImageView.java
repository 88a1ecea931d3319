/*
 * Image view that the user can drag by touch and that reports a short tap with its current
 * position. A release within 150 ms of the touch counts as a tap and is reported through
 * PositionClickListener. Moves after 150 ms shift the view's layout by the finger's offset from
 * the down point.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MoveableImageView extends androidx.appcompat.widget.AppCompatImageView {
    private int downX;
    private int downY;
    /**
     * Time of the last ACTION_DOWN, used to tell taps from drags.
     */
    private long downTime;
    private PositionClickListener clickListener;
    public MoveableImageView(Context context) {
        super(context);
    }

    public MoveableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int moveX = (int) event.getX();
        int moveY = (int)event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = moveX;
                downY = moveY;
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                long nowTime = System.currentTimeMillis();
                // Moves within 150 ms of the down are ignored, so a quick tap does not nudge the
                // view.
                if (nowTime - downTime < 150) {
                    break;
                }
                // 移动中动态设置位置
                int disX = moveX - downX;
                int disY = moveY - downY;
                // Event coordinates are relative to the view, which moves with each layout call,
                // so the offset is the finger's shift since the last event. For example, down at x
                // 40 and a move to x 55 shift the view 15 px right, and the finger is back at x 40
                // relative to it.
                layout(getLeft() + disX, getTop() + disY, getRight() + disX, getBottom() + disY);

                break;
            case MotionEvent.ACTION_UP:
                long time = System.currentTimeMillis();
                // A release 1 to 149 ms after the down counts as a click; 0 ms, or 150 ms and
                // more, does not.
                if (clickListener != null && time - downTime > 0 && time - downTime < 150) {
                    clickListener.onPositionClick(getLeft(), getTop());
                }
                break;
            default:
                break;
        }
        // Consuming every event, including the down, keeps the later move and up events of the
        // gesture coming to this view.
        return true;
    }

    public void setClickListener(PositionClickListener listener){
        clickListener = listener;
    }


    public interface PositionClickListener {
        void onPositionClick(int left, int top);
    }
}
