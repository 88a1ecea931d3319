/*
 * Defines the scrolling work a RecyclerView layout manager can hand off: filling the layout,
 * scrolling by a pixel delta on either axis, jumping or smoothly scrolling to an adapter position,
 * and reporting which axes can scroll.
 */
package welderex.hub;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.ui.chipslayoutmanager.anchor.AnchorViewState;

public interface ChipsScrollDelegate {
	boolean fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state);

	int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state);

	RecyclerView.SmoothScroller createSmoothScroller(@NonNull Context context, int targetPosition, int targetViewOffset, AnchorViewState targetAnchorFallback);

	int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state);

	void scrollToPosition(int targetAdapterPosition);

	boolean canScrollHorizontally();

	boolean canScrollVertically();
}
