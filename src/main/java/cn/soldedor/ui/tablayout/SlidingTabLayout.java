/*
 * Draws a horizontally scrolling row of text tabs that mirrors a ViewPager's pages. setViewPager
 * registers this view as the pager's page-change listener and builds one TextView per adapter page
 * inside a single horizontal LinearLayout. The three page callbacks then update the shared
 * currentTab and currentPositionOffset. onDraw reads those two fields to place the indicator, and
 * scrollToCurrentTab reads them to keep the tab in view. Text colours are applied only by
 * updateTabStyles, so a change to the selected tab or to a colour must go through it. Nothing
 * shows until setViewPager has been called.
 */
package cn.soldedor.ui.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs for a ViewPager: one tab per page with the page title, the current one in the
 * selected text colour and marked by an indicator bar below it that follows the paging. Tapping a
 * tab turns the pager to its page.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int DEFAULT_SELECTED_COLOR = 0xFF333333;
    private static final int DEFAULT_UNSELECTED_COLOR = 0xFF999999;
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF1E88E5;

    /**
     * Sole child of the scroll view. Tab indexes in it equal page indexes because addTab inserts
     * each tab at its page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;
    /**
     * Page at the left of the visible pair while dragging, or the selected page once settled.
     */
    private int currentTab;
    /**
     * Fraction from 0 to 1 of the way from currentTab to the next page; 0 when settled.
     */
    private float currentPositionOffset;

    private int textSelectColor = DEFAULT_SELECTED_COLOR;
    private int textUnselectColor = DEFAULT_UNSELECTED_COLOR;
    /**
     * Sizes are in pixels. An underlineHeight of 0 means no underline is drawn, and the indicator
     * then sits on the bottom edge.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the tab container at least as wide as this view, so the weight-1 tabs spread over
        // the spare width when they all fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the indicator and underline would
        // never be drawn.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorHeight = dp(2);
        // Starting at 0 keeps the underline off until setUnderlineColor gives it a height.
        underlineHeight = 0;
        tabPadding = dp(12);
        indicatorPaint.setColor(DEFAULT_INDICATOR_COLOR);
        underlinePaint.setColor(DEFAULT_INDICATOR_COLOR);
    }

    /**
     * Shows one tab per page of the pager's adapter and follows the pager from now on.
     */
    public void setViewPager(ViewPager viewPager) {
        // Fails fast because notifyDataSetChanged reads the adapter without a null check.
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        // Detaches from a previous pager so it no longer moves this row.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // Removing before adding keeps a single registration when the same pager is set twice, so
        // callbacks never arrive twice.
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    private void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch, so no stale tab survives a change in the adapter's count.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab that still takes a slot and a click, keeping tab
            // and page indexes aligned.
            addTab(i, title == null ? "" : title);
        }
        // Starts on the pager's current page with the indicator settled, not mid-drag.
        currentTab = viewPager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab already shown does nothing. Otherwise the pager's own callbacks
                // then move the indicator and the colours.
                if (viewPager != null && viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        // tabs share the width when they fit and scroll when they do not
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * Children are taken as tabs in page order; index i gets the selected colour only when it
     * equals currentTab.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
            }
        }
    }

    /**
     * Sets the text colour of the selected tab.
     */
    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabStyles();
    }

    /**
     * Sets the text colour of the other tabs.
     */
    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabStyles();
    }

    /**
     * Sets the colour of the indicator bar.
     */
    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the colour of the line along the bottom of the tab row; the line shows once coloured.
     */
    public void setUnderlineColor(int color) {
        underlinePaint.setColor(color);
        // Half a dp rounded down, but at least one pixel. At density 3, dp(1) is 3 and 3/2 gives 1
        // px; at density 1 it gives 0, which is raised to 1.
        underlineHeight = Math.max(1, dp(1) / 2);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The text colours are left alone here; they change in onPageSelected and when the drag
        // settles.
        currentTab = position;
        currentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When paging settles, this resyncs with the pager, so a drag abandoned midway leaves the
        // indicator exactly on the selected tab with offset 0.
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            currentTab = viewPager.getCurrentItem();
            currentPositionOffset = 0;
            updateTabStyles();
            invalidate();
        }
    }

    /**
     * Keeps the current tab in the middle of the row when the row scrolls.
     */
    private void scrollToCurrentTab() {
        // getChildAt returns null for an index out of range, for example before any tabs exist.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        int offset = (int) (currentPositionOffset * tab.getWidth());
        // Centres the moving point. Take a tab at left 300 with width 100 and offset 0.5: the
        // offset adds 50, and a 400 px view subtracts (400-100)/2 = 150, so scroll x is 200. Only
        // the low end is clamped here; HorizontalScrollView.scrollTo keeps the high end within the
        // content.
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int childCount = tabsContainer.getChildCount();
        int height = getHeight();
        // The underline runs the full container width along the bottom edge, and the indicator is
        // drawn just above it.
        if (underlineHeight > 0) {
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, underlinePaint);
        }
        // Guards against having no tabs and against a currentTab left out of range after the
        // adapter shrank.
        if (childCount == 0 || currentTab < 0 || currentTab >= childCount) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Mid-drag, the bar's edges move linearly toward the next tab's edges. With the current
        // tab at 0..100, the next at 100..250 and offset 0.4, the edges are 40..160. The inset of
        // 30 then draws the bar from 70 to 130.
        if (currentPositionOffset > 0f && currentTab < childCount - 1) {
            View next = tabsContainer.getChildAt(currentTab + 1);
            left = left + currentPositionOffset * (next.getLeft() - left);
            right = right + currentPositionOffset * (next.getRight() - right);
        }
        // the bar spans the middle half of the tab
        float inset = (right - left) / 4f;
        canvas.drawRect(left + inset, height - indicatorHeight - underlineHeight, right - inset,
                height - underlineHeight, indicatorPaint);
    }

    /**
     * Converts dp to pixels with the display density, dropping the fraction.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
