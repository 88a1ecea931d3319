/*
 * Picks the number of grid columns from the view's measured width. The constructors read
 * android:columnWidth when attributes are given, then install a vertical GridLayoutManager with
 * one span. After each measure pass, onMeasure divides the measured width by columnWidth and
 * applies the result as the span count.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/***
 * 支持自动列数的recyclerview，需要在xml里设置columnWidth
 */
public class AutofitRecyclerView extends RecyclerView {
    private GridLayoutManager layoutManager;
    /**
     * Stays -1 when the attribute is missing or the view is built without attributes; onMeasure
     * then skips the update and the grid keeps one span.
     */
    private int columnWidth = -1;

    public AutofitRecyclerView(Context context) {
        super(context);
        initLayoutManager(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager(context, attrs);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager(context, attrs);
    }

    private void initLayoutManager(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                    android.R.attr.columnWidth
            });
            columnWidth = a.getDimensionPixelSize(0, -1);
            a.recycle();
        }
        layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if(columnWidth>0){
            // Integer division with a floor of 1. A width of 1080 px with columnWidth 300 gives 3
            // spans; a width of 200 gives 0, which is raised to 1.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            // This acts on the stored layoutManager, so a manager installed later through
            // setLayoutManager is not adjusted.
            layoutManager.setSpanCount(spanCount);
        }
    }

}
