/*
 * Nested scroll view whose height is its child's measured height, capped at 320 dp converted to
 * pixels when constructed.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import welderex.hub.DensityUtils;

public class MaxheightScrollView extends androidx.core.widget.NestedScrollView {

    /**
     * Static, so all instances share the value computed by the most recent constructor. The plain
     * 320 is replaced by the converted pixel value before the first measure.
     */
    private static int maxHeight = 320;

    public MaxheightScrollView(Context context) {
        super(context);
        maxHeight = DensityUtils.dpToPx(context, 320.0F);
    }

    public MaxheightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxHeight = DensityUtils.dpToPx(context, 320.0F);
    }

    public MaxheightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxHeight = DensityUtils.dpToPx(context, 320.0F);
    }




    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requires a child at index 0; the child is measured with this view's own specs.
        View childView = this.getChildAt(0);
        childView.measure(widthMeasureSpec, heightMeasureSpec);
        int currentHeight = childView.getMeasuredHeight();
        int currentWidth = childView.getMeasuredWidth();

        // For example, with maxHeight 960 px, a 1500 px child gives this view 960 px and a 400 px
        // child keeps 400 px. The width is the child's measured width.
        setMeasuredDimension(currentWidth, Math.min(currentHeight, maxHeight));
    }
}
