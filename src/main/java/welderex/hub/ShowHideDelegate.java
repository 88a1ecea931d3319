/*
 * Tracks show and hide state for a panel view. forceHide sets a flag that the next measure call
 * turns into GONE with zero exact measure specs. A request for VISIBLE through isVisibleFor clears
 * that flag. A separate showing flag, changed only through setShowing, is what isShowing reports.
 * applyHeight sets the panel's minimum height unless ignoreRecommendHeight was set from the styled
 * attribute or the setter.
 */
package welderex.hub;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

public class ShowHideDelegate implements ShowHideHelper {

	private final View panelView;
	private boolean forceHidden = false;
	private boolean ignoreRecommendHeight = false;
	/**
	 * Reused on every measure call, so the returned array is overwritten by the next call.
	 */
	private final int[] measureSpec = new int[2];
	private boolean showingFlag = false;

	public ShowHideDelegate(final View panelView, final AttributeSet attrs) {
		this.panelView = panelView;
		// Without attributes ignoreRecommendHeight stays false. The TypedArray is recycled even if
		// reading it fails.
		if (attrs != null) {
			TypedArray a = null;
			try {
				a = panelView.getContext().obtainStyledAttributes(
						attrs, AppAttrs.Panel.attributes);
				ignoreRecommendHeight = a.getBoolean(AppAttrs.Panel.flagIndex, false);
			} finally {
				if (a != null) {
					a.recycle();
				}
			}
		}
	}

	@Override
	public boolean isVisible() {
		// Reports only the force-hide flag, not the view's actual visibility.
		return !forceHidden;
	}

	public boolean isVisibleFor(final int visibility) {
		// Asking for VISIBLE clears a pending force hide even when the method then returns false.
		if (visibility == View.VISIBLE) {
			forceHidden = false;
		}
		// Matching the current visibility counts as true; for example, asking for GONE while
		// already GONE returns true.
		if (visibility == panelView.getVisibility()) {
			return true;
		}
		// Otherwise true only when VISIBLE is requested while the showing flag is set.
		return isShowing() && visibility == View.VISIBLE;
	}

	public int[] measure(final int targetWidthMeasureSpec,
	                     final int targetHeightMeasureSpec) {
		int widthMeasureSpec = targetWidthMeasureSpec;
		int heightMeasureSpec = targetHeightMeasureSpec;
		// A forced hide makes the panel GONE and measures it as zero by zero.
		if (forceHidden) {
			panelView.setVisibility(View.GONE);
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
		}
		measureSpec[0] = widthMeasureSpec;
		measureSpec[1] = heightMeasureSpec;
		return measureSpec;
	}

	public void applyHeight(int h) {
		// When ignoreRecommendHeight is set, the minimum height is left untouched.
		if (ignoreRecommendHeight) {
			return;
		}
		LayoutUtils.setMinimumHeight(panelView, h);
	}

	@Override
	public boolean isShowing() {
		return showingFlag;
	}

	@Override
	public void forceHide() {
		this.forceHidden = true;
	}

	@Override
	public void setIgnoreRecommendHeight(final boolean ignoreRecommendHeight) {
		this.ignoreRecommendHeight = ignoreRecommendHeight;
	}

	@Override
	public void handleShow() {
		// Always throws IllegalAccessError, so showing cannot be routed through this helper.
		throw new IllegalAccessError("You can't invoke handle show in handler, " +
				"please instead of handling in the panel layout, " +
				"maybe just need invoke super.setVisibility(View.VISIBLE)");
	}

	public void setShowing(boolean showingFlag) {
		this.showingFlag = showingFlag;
	}
}
