/*
 * Shifts item rectangles left by a growing step so the items spread across the available width.
 * Rects already touching the right edge are left where they are.
 */
package welderex.hub;

import android.graphics.Rect;

import java.util.List;

class SpreadItemDecorator implements ItemDecoration {

	@Override
	public void decorate(LayoutManagerInfo manager, List<RectWithIndex> rects) {
		// With one item the divisor below would be zero, so the method returns first.
		if (manager.itemCount() == 1) {
			return;
		}
		final int availableWidth = DisplayUtils.availableWidth(manager);
		// Example: width 300 and four items give a step of 100, so the first shifted rect moves
		// 100 and the next moves 200.
		final int stackedWidth = availableWidth / (manager.itemCount() - 1);
		int index = 0;

		for (RectWithIndex rect : rects) {
			Rect itemRect = rect.getRect();

			if (itemRect.right == manager.rightEdge()) {
				final int offset = manager.rightEdge() - itemRect.right;
				itemRect.left += offset;
				itemRect.right = manager.rightEdge();
			} else {
				index += stackedWidth;
				itemRect.right -= index;
				itemRect.left -= index;
			}
		}
	}
}
