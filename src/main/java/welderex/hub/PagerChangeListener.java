/*
 * Extends ViewPager's page change callbacks with hooks for attaching to a pager, for selection by
 * pager and index, and for chaining listeners.
 */
package welderex.hub;

import androidx.viewpager.widget.ViewPager;

public interface PagerChangeListener extends ViewPager.OnPageChangeListener {

    void onPageScrollStateChanged();

    void onPagerAttached(ViewPager pager);

    void onPagerSelected(ViewPager pager, int position);

    void onPageSelectedIndex(int index);

    void addPageChangeListener(ViewPager.OnPageChangeListener listener);
}
