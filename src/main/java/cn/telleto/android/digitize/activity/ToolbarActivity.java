/*
 * Provides an abstract activity base that wraps each page layout in a shared toolbar layout and
 * exposes setters for the toolbar's title, middle, right-hand and navigation slots.
 * setContentView(int) routes into setContentViewWithToolbar, where ToolbarLayoutHelper builds a
 * CoordinatorLayout root. initContentView then binds the widget fields by id, and setupToolbar
 * installs the back button and runs the subclass hooks in the order onInitData, onInitView,
 * onEnterFinished. When setupFadeTransitions has run first, those hooks wait for the window's
 * enter transition to end instead of running at once. onRefreshData runs on every resume, and
 * setupListLayout is an alternative entry that installs a list layout with an empty-state view.
 */
package cn.telleto.android.digitize.activity;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import cn.telleto.android.digitize.app.R;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.view.ToolbarEditText;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import welderex.hub.AppConfig;
import welderex.hub.HtmlUtils;
import welderex.hub.ImageLoader;
import welderex.hub.Logger;
import welderex.hub.StringUtils;
import welderex.hub.ToastHelper;
import welderex.hub.ToolbarLayoutHelper;

import java.util.ArrayList;

/**
 * 对于使用了Toolbar的页面的便捷辅助类
 */
public abstract class ToolbarActivity extends BaseActivity {
    /**
     * Listener last built for the window's enter transition; the field keeps a reference to it
     * after the setup method returns.
     */
    private Transition.TransitionListener transitionListener;
    /**
     * Set only by setupFadeTransitions; when true, the init hooks are deferred until the enter
     * transition ends, so it must be set before the content view is installed.
     */
    private boolean transitionPending;
    public FrameLayout searchParent;
    public TabLayout tabLayout;
    public ImageView clearSearchButton;
    protected LinearLayout rightImgContainer;
    private LinearLayout rightImg2Container;
    protected ImageView titleImage;
    private TextView middleTitle;
    /**
     * The three empty-state views are bound only by setupListLayout and stay null otherwise, which
     * is why their setters check for null.
     */
    private TextView emptyMessage;
    private TextView emptyTitle;
    private ImageView emptyImage;
    public ToolbarEditText searchEditText;
    public ImageView mainBackground;
    protected AppBarLayout appBar;
    private FrameLayout middleView;
    protected Toolbar toolbar;
    private LinearLayout rightBtnContainer;
    private LinearLayout rightBtn2Container;
    public Button rightBtn;
    public View customView;
    public LinearLayout rightFreeContainer;
    public LinearLayout rightContainer;
    public Button rightBtn2;
    public TextView longRightText;
    public LinearLayout rightNavContainer;
    public ImageView rightNav1;
    public ImageView rightNav2;
    protected CoordinatorLayout toolbarContainer;
    private View backSeparator;
    public FrameLayout contentFrame;
    public ImageView rightImg2;
    public ImageView rightImg;
    public TextView leftTitle;
    /**
     * Trailing right-hand slot whose children are replaced by setLastRightView.
     */
    private LinearLayout lastRightContainer;
    /**
     * Bound only by setupListLayout.
     */
    public SuperRecyclerView listView;
    public ToolbarLayoutHelper toolbarHelper;
    /**
     * Chooses the back-icon tint in setupToolbar: white when true, toolbar_icon_color when false.
     */
    private boolean useWhiteIcon = false;

    /**
     * Fades the view out while lifting it 10 px over 150 ms, then swaps the text and starts it 20
     * px to the right. It then fades back in while sliding to x 0 over another 150 ms.
     */
    private void animateText(final TextView textView, final String text) {
        ViewCompat.animate(textView).alpha(0f).translationY(-10).withEndAction(new Runnable() {
            @Override
            public void run() {
                // change title
                textView.setText(text);
                textView.setTranslationX(20);
                ViewCompat.animate(textView).alpha(1f).translationX(0).setDuration(150).start();
            }
        }).setDuration(150).start();
    }

    public abstract void onEnterFinished();

    /**
     * backgroundColor is a color resource id resolved through getColorCompat. The main background
     * image is hidden so the toolbar and container colors are what show.
     */
    public void setToolbarColor(int backgroundColor) {
        toolbar.setBackgroundColor(getColorCompat(backgroundColor));
        mainBackground.setVisibility(View.GONE);
        toolbarContainer.setBackgroundColor(getColorCompat(backgroundColor));
    }

    /**
     * Toolbar exposes no accessor for its navigation button, so the button is found through its
     * content description. An empty description is temporarily replaced by "navigationIcon" so the
     * search has text to match, then reset to null. The method returns the first match, or null
     * when no navigation icon is set. The callers in this class cast the result without a null
     * check, so a navigation icon must be set before calling them.
     */
    public static View findNavigationButton(Toolbar toolbar) {
        boolean noDescription = TextUtils.isEmpty(toolbar.getNavigationContentDescription());
        String navDesc = !noDescription
                ? (String) toolbar.getNavigationContentDescription()
                : "navigationIcon";

        toolbar.setNavigationContentDescription(navDesc);
        ArrayList<View> potentialViews = new ArrayList<View>();
        toolbar.findViewsWithText(potentialViews, navDesc, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View navButtonView = null;
        if (potentialViews.size() > 0)
            navButtonView = potentialViews.get(0);
        // restore the original empty description
        if (noDescription) {
            toolbar.setNavigationContentDescription(null);
        }
        return navButtonView;
    }


    /**
     * Swaps the middle title for the search field and back. Showing applies the app-wide typeface
     * when AppConfig has one; hiding leaves the typeface as it was.
     */
    public EditText showSearchBox(boolean visible) {
        searchEditText.setVisibility(visible ? View.VISIBLE : View.GONE);
        middleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        middleTitle.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            Typeface customTypeface = AppConfig.getInstance().getTypeface();
            if (customTypeface != null) {
                searchEditText.setTypeface(customTypeface);
            }
        }
        return searchEditText;
    }


    /**
     * With canScroll false, the layout is installed as-is and initContentView is not called, so
     * the toolbar fields stay unbound. In that branch only onInitView and onEnterFinished run,
     * never onInitData. With canScroll true, the layout is wrapped by ToolbarLayoutHelper and the
     * full toolbar setup follows.
     */
    public void setContentViewWithToolbar(int resourceId, boolean canScroll) {
        if (!canScroll) {
            super.setContentView(resourceId);
            if (transitionPending) {
                transitionListener = new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                        Logger.debug("ToolbarActivityTransition:", "start");
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        Logger.debug("ToolbarActivityTransition:", "end");
                        onInitView();
                        onEnterFinished();
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                        Logger.debug("ToolbarActivityTransition:", "cancel");
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                        Logger.debug("ToolbarActivityTransition:", "pause");
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                        Logger.debug("ToolbarActivityTransition:", "resume");
                    }
                };
                // If a transition is pending but the window has no enter transition, the listener
                // is never registered and neither hook runs.
                Transition enterTransition = getWindow().getEnterTransition();
                if (enterTransition != null) {
                    getWindow().getEnterTransition().addListener(transitionListener);
                }
            } else {
                onInitView();
                onEnterFinished();
            }
        } else {
            // initContentView later looks the toolbar up again by id in the same root, replacing
            // this reference.
            toolbarHelper = new ToolbarLayoutHelper(this, resourceId, false);
            toolbar = toolbarHelper.getToolbar();
            CoordinatorLayout layout = toolbarHelper.getRootLayout();
            // Passes a View, so this resolves to the View overload rather than the int override
            // below, which avoids re-entering this method.
            setContentView(layout);
            initContentView(layout);
            mainBackground.setBackgroundColor(getColorCompat(R.color.activity_default_background));
            setupToolbar();
        }
    }

    /**
     * Uses a fixed list layout instead of a caller-supplied one. It is inflated against the
     * content root only for layout params, then set directly on the window, bypassing this class's
     * setContentView override.
     */
    public void setupListLayout() {
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup contentView =
                (ViewGroup) getLayoutInflater().inflate(R.layout.layout_tool_bar_list_view, rootView, false);
        initContentView(contentView);
        listView = (SuperRecyclerView) contentView.findViewById(R.id.toolbar_single_list_recycler);
        // Touches are not split across children, so two list items cannot be pressed at the same
        // time.
        listView.setMotionEventSplittingEnabled(false);
        emptyMessage = (TextView) listView.getEmptyView().findViewById(R.id.tv_empty_list_msg);
        emptyTitle = (TextView) listView.getEmptyView().findViewById(R.id.tv_empty_list_title);
        emptyImage = (ImageView) listView.getEmptyView().findViewById(R.id.tv_empty_list_img);
        getWindow().setContentView(contentView);
        mainBackground.setBackgroundColor(getColorCompat(R.color.activity_default_background));
        setupToolbar();
    }

    /**
     * Does nothing unless setupListLayout has bound the empty-state views.
     */
    public void setEmptyMessage(String message) {
        if (emptyMessage != null) {
            emptyMessage.setText(message);
            emptyMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each of the three parts is updated and shown on its own, so a view that was not found is
     * skipped without affecting the others.
     */
    public void setEmptyView(String title, String msg, int emptyImageRes) {
        if (emptyMessage != null) {
            emptyMessage.setText(msg);
            emptyMessage.setVisibility(View.VISIBLE);
        }

        if (emptyTitle != null) {
            emptyTitle.setText(title);
            emptyTitle.setVisibility(View.VISIBLE);
        }
        if (emptyImage != null) {
            emptyImage.setImageResource(emptyImageRes);
            emptyImage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 在toolbar版本中，布局总是带着Toolbar加载。
     */
    @Override
    public void setContentView(int layoutResID) {
        // Every int layout passed to setContentView takes the scrollable branch. The plain branch
        // is reached only by calling setContentViewWithToolbar with false directly.
        setContentViewWithToolbar(layoutResID, true);
    }

    /**
     * The icon is set first so the navigation button exists for findNavigationButton. The button
     * then gets 1 px padding and no background, and is centered in the toolbar; a non-ImageView
     * button would fail the cast.
     */
    public void setNavigationIconCustom(int imageResource) {
        toolbar.setNavigationIcon(imageResource);
        ((ImageView) findNavigationButton(toolbar)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageView navigationView = ((ImageView) findNavigationButton(toolbar));
        navigationView.setPadding(1, 1, 1, 1);
        navigationView.setBackgroundDrawable(null);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) navigationView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        navigationView.setLayoutParams(layoutParams);
    }

    public abstract void onInitData();

    public abstract void onInitView();

    public void showMiddleTitle(String text) {
        middleView.setVisibility(View.VISIBLE);
        middleTitle.setVisibility(View.VISIBLE);
        middleTitle.setText(text);
    }

    /**
     * color is a color resource id, not an ARGB value.
     */
    public void showMiddleTitleWithColor(String text, int color) {
        middleView.setVisibility(View.VISIBLE);
        middleTitle.setVisibility(View.VISIBLE);
        middleTitle.setText(text);
        middleTitle.setTextColor(getColorCompat(color));
    }

    /**
     * Shows the button's container; the button's own visibility is handled separately by
     * showRightBtn2, hideRightBtn2 and setRightBtn2Click.
     */
    public void setRightBtn2Background(int drawableRes) {
        rightBtn2.setBackgroundResource(drawableRes);
        setRightBtn2Visible(true);
    }


    @Override
    public void setupFadeTransitions() {
        // Must be called before setContentView for the deferred init path to take effect.
        super.setupFadeTransitions();
        transitionPending = true;
    }

    /**
     * Called from onResume, so it runs on the first resume as well as every later one.
     */
    public abstract void onRefreshData();

    /**
     * The drawable goes on the container while the toolbar turns transparent and the main
     * background is hidden, so the container drawable shows behind the toolbar.
     */
    public void setToolbarBackgroundTransparent(int drawable) {
        setContainerBackground(drawable);
        mainBackground.setVisibility(View.GONE);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.base_transparent));
    }

    /**
     * height is in pixels, and the content frame takes the rest of the screen: a 1920 px screen
     * with a 168 px toolbar leaves 1752 px. contentFrame is not bound by initContentView, so it
     * must be assigned before this call.
     */
    public void setToolbarHeight(int height) {
        toolbar.getLayoutParams().height = height;
        contentFrame.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels - height;
    }

    public void setContainerBackground(int resId) {
        toolbarContainer.setBackgroundResource(resId);
    }

    /**
     * color is a color resource id and resId a string resource.
     */
    public void setRightBtn2Text(int color, int resId) {
        rightBtn2.setTextColor(getColorCompat(color));
        rightBtn2.setText(getString(resId));
        setRightBtn2Visible(true);
    }

    /**
     * color is a color resource id, resolved through ContextCompat rather than getColorCompat.
     */
    public void setRightBtn2TextString(int color, String string) {
        rightBtn2.setTextColor(ContextCompat.getColor(this, color));
        rightBtn2.setText(StringUtils.formatText(string));
        setRightBtn2Visible(true);
    }

    /**
     * Makes the button itself visible but not its container, which setRightBtn2Visible controls.
     */
    public void setRightBtn2Click(View.OnClickListener listener) {
        rightBtn2.setVisibility(View.VISIBLE);
        rightBtn2.setOnClickListener(listener);
    }

    /**
     * Shows the container and passes the string resource through HtmlUtils.fromHtmlSafe before
     * display.
     */
    public void setRightBtnText(int color, int resId) {
        rightBtnContainer.setVisibility(View.VISIBLE);
        rightBtn.setTextColor(getColorCompat(color));
        rightBtn.setText(HtmlUtils.fromHtmlSafe(getString(resId)));
    }

    public void setRightBtnTextString(int color, String string) {
        rightBtnContainer.setVisibility(View.VISIBLE);
        rightBtn.setTextColor(getColorCompat(color));
        rightBtn.setText(HtmlUtils.fromHtmlSafe(string));
    }

    /**
     * Forces a transparent background and the toolbar_bg_color text color, overriding earlier
     * styling of the button.
     */
    public void setRightBtnSpanned(Spanned string) {
        rightBtnContainer.setVisibility(View.VISIBLE);

        rightBtn.setBackgroundResource(R.color.base_transparent);
        rightBtn.setText(string);
        rightBtn.setTextColor(getColorCompat(R.color.toolbar_bg_color));
    }

    public void setRightBtn2Spanned(Spanned string) {
        rightBtn2Container.setVisibility(View.VISIBLE);

        rightBtn2.setBackgroundResource(R.color.base_transparent);
        rightBtn2.setText(string);
        rightBtn2.setTextColor(getColorCompat(R.color.toolbar_bg_color));
    }

    public void setRightBtn2Visible(boolean visible) {
        if (visible) rightBtn2Container.setVisibility(View.VISIBLE);
        else rightBtn2Container.setVisibility(View.GONE);
    }

    /**
     * Shows the button but not rightBtnContainer, which showRightContainer or the text setters
     * make visible.
     */
    public void setRightBtnBackground(int drawable) {
        rightBtn.setBackgroundResource(drawable);
        rightBtn.setVisibility(View.VISIBLE);
    }

    public void setRightBtnClick(View.OnClickListener listener) {
        //右边按钮有文字时才设为可见
        if (!StringUtils.isEmpty(rightBtn.getText().toString())) {
            rightBtn.setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the button stays hidden, so setting the text first
        // and the listener afterwards gives a visible, clickable button.
        rightBtn.setOnClickListener(listener);
    }

    /**
     * Only attaches the listener; the image's container is shown by setRightImg2Icon.
     */
    public void setRightImg2Click(View.OnClickListener listener) {
        rightImg2.setOnClickListener(listener);
    }

    /**
     * Only attaches the listener; the image's container is shown by setRightImgIcon.
     */
    public void setRightImgClick(View.OnClickListener listener) {
        rightImg.setOnClickListener(listener);
    }

    /**
     * color is a color resource id applied as a color filter over the image.
     */
    public void tintImage(ImageView view, int color) {
        view.setColorFilter(getColorCompat(color));
    }

    public void setMiddleViewVisible(boolean visible) {
        middleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNavigationClick(View.OnClickListener onClickListener) {
        toolbar.setNavigationOnClickListener(onClickListener);
    }

    public void setRightImg2Icon(int imgResourceId) {
        rightImg2Container.setVisibility(View.VISIBLE);
        rightImg2.setImageResource(imgResourceId);

    }

    public void setRightImgIcon(int imgResourceId) {
        rightImgContainer.setVisibility(View.VISIBLE);
        rightImg.setImageResource(imgResourceId);

    }

    public void setRightLongText(int color, String text) {
        longRightText.setVisibility(View.VISIBLE);
        longRightText.setTextColor(getColorCompat(color));
        longRightText.setText(HtmlUtils.fromHtmlSafe(text));
    }

    /**
     * Appends rather than replaces, so repeated calls stack views in the middle slot, and the
     * title image is hidden.
     */
    public void addCenterCustomView(View view) {
        middleView.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.GONE);
        middleView.addView(view);
    }

    /**
     * Appends to rightContainer and hides both right buttons; earlier custom views stay in place.
     */
    public void addRightCustomView(View view) {
        rightBtn.setVisibility(View.GONE);
        rightBtn2.setVisibility(View.GONE);
        rightContainer.addView(view);
    }

    public void setRightLongTextClick(View.OnClickListener listener) {
        // Same rule as setRightBtnClick: the text is shown only if it is non-empty, while the
        // listener is always set.
        if (!StringUtils.isEmpty(longRightText.getText().toString())) {
            longRightText.setVisibility(View.VISIBLE);
        }
        longRightText.setOnClickListener(listener);
    }

    /**
     * A resId of 0 or below leaves the view unchanged, including hidden. The view is returned
     * either way so callers can chain calls.
     */
    public ImageView setRightNav1Icon(int resId) {
        if (resId > 0) {
            rightNav1.setVisibility(View.VISIBLE);
            rightNav1.setImageResource(resId);
        }
        return rightNav1;
    }

    /**
     * Inflated with the app bar as parent only for layout params, then added last, so it appears
     * after the existing app bar children.
     */
    public View addAppBarView(int resId) {
        View view = LayoutInflater.from(this).inflate(resId, appBar, false);
        appBar.addView(view);
        return view;
    }

    /**
     * resId is a color passed to ImageLoader as the tint. The image tinted is the icon already on
     * the view, so setRightNav1Icon must run first.
     */
    public ImageView loadRightNav1Image(int resId) {
        ImageLoader.with(this)
                .load(rightNav1.getDrawable())
                .color(resId)
                .tint().into(rightNav1);
        return rightNav1;
    }

    /**
     * Inflating with a root attaches the layout to that root and returns the root itself, so
     * customView ends up referring to middleView, not the inflated layout.
     */
    public void setMiddleView(int view) {
        middleView.setVisibility(View.VISIBLE);
        customView = getLayoutInflater().inflate(view, middleView);
    }

    public ImageView setRightNav2Icon(int resId) {
        if (resId > 0) {
            rightNav2.setVisibility(View.VISIBLE);
            rightNav2.setImageResource(resId);
        }
        return rightNav2;
    }

    /**
     * Inflated without a parent, so the layout params of the XML root are not applied. Here
     * customView is the inflated view itself, and it replaces whatever the free container held
     * before.
     */
    public View setRightFreeView(int resId) {
        rightBtn.setVisibility(View.GONE);
        rightBtn2.setVisibility(View.GONE);
        customView = getLayoutInflater().inflate(resId, null);
        rightFreeContainer.removeAllViews();
        rightFreeContainer.addView(customView);
        return customView;
    }

    /**
     * Same as loadRightNav1Image, but for the second right navigation icon.
     */
    public ImageView loadRightNav2Image(int resId) {
        ImageLoader.with(this)
                .load(rightNav2.getDrawable())
                .color(resId)
                .tint().into(rightNav2);
        return rightNav2;
    }

    /**
     * Replaces the container's children with the inflated layout and shows the container.
     */
    public void setLastRightView(int resId) {
        lastRightContainer.setVisibility(View.VISIBLE);
        lastRightContainer.removeAllViews();
        LayoutInflater.from(this).inflate(resId, lastRightContainer);
    }

    public void setTitleImage(int resId) {
        titleImage.setImageResource(resId);
        titleImage.setVisibility(View.VISIBLE);
    }

    /**
     * The built-in toolbar title is cleared so only leftTitle shows the text.
     */
    public void setLeftTitleSpanned(Spanned text) {
        toolbar.setTitle("");
        toolbar.setTitleTextColor(getColorCompat(R.color.toolbar_icon_color));
        leftTitle.setText(text);
        leftTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Binds every toolbar widget by id from the given root, and must run before any setter here.
     * An id missing from the layout leaves its field null. contentFrame, listView and the
     * empty-state views are not bound here.
     */
    public void initContentView(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.base_activity_toolbar);
        rightBtn2Container = (LinearLayout) view.findViewById(R.id.base_activity_right_btn_2);
        rightBtnContainer = (LinearLayout) view.findViewById(R.id.base_activity_right_btn_container);
        rightBtn = (Button) view.findViewById(R.id.base_activity_right_btn_text);
        longRightText = (TextView) view.findViewById(R.id.base_activity_right_long_text);
        rightBtn2 = (Button) view.findViewById(R.id.base_activity_right_btn2_text);
        titleImage = (ImageView) view.findViewById(R.id.base_activity_title_image);
        toolbarContainer = (CoordinatorLayout) view.findViewById(R.id.toolbar_container);
        middleView = (FrameLayout) view.findViewById(R.id.base_activity_middle_view);
        rightContainer = (LinearLayout) view.findViewById(R.id.toolbar_right_container);
        appBar = (AppBarLayout) view.findViewById(R.id.base_activity_appbar);
        lastRightContainer = (LinearLayout) view.findViewById(R.id.base_activity_last_right);
        middleTitle = (TextView) view.findViewById(R.id.base_activity_middle_title);
        mainBackground = (ImageView) view.findViewById(R.id.base_activity_main_bg);
        rightNav1 = (ImageView) view.findViewById(R.id.iv_activity_right_navigation_1);
        rightNav2 = (ImageView) view.findViewById(R.id.iv_activity_right_navigation_2);
        searchEditText = (ToolbarEditText) view.findViewById(R.id.base_activity_middle_search);
        clearSearchButton = (ImageView) view.findViewById(R.id.iv_edit_del);
        leftTitle = (TextView) view.findViewById(R.id.base_activity_left_title);
        searchParent = (FrameLayout) view.findViewById(R.id.base_activity_middle_search_parent);
        tabLayout = (TabLayout) view.findViewById(R.id.base_activity_tab_layout);
        backSeparator = view.findViewById(R.id.base_activity_back_seperater);
        rightNavContainer = (LinearLayout) view.findViewById(R.id.base_activity_right_navigation);
        rightFreeContainer = (LinearLayout) view.findViewById(R.id.right_free_add_view);
        rightImg = (ImageView) view.findViewById(R.id.base_activity_right_img);
        rightImg2 = (ImageView) view.findViewById(R.id.base_activity_right_img2);
        rightImgContainer = (LinearLayout) view.findViewById(R.id.base_activity_right_img_container);
        rightImg2Container = (LinearLayout) view.findViewById(R.id.base_activity_right_img2_container);
    }

    public void setLeftTitleText(String text) {
        toolbar.setTitle("");
        toolbar.setTitleTextColor(getColorCompat(R.color.toolbar_icon_color));
        leftTitle.setText(text);
        leftTitle.setVisibility(View.VISIBLE);
    }

    public void setLeftTitleSpannedTypeface(Spanned text, Typeface typeface) {
        toolbar.setTitle("");
        toolbar.setTitleTextColor(getColorCompat(R.color.toolbar_icon_color));
        leftTitle.setTypeface(typeface);
        leftTitle.setText(text);
        leftTitle.setVisibility(View.VISIBLE);
    }
    /**
     * Unlike most setters here, color is a raw ARGB value applied to both the toolbar title and
     * leftTitle. The typeface is taken from AppConfig.
     */
    public void setLeftTitleColor(String text, int color) {
        toolbar.setTitle(null);
        toolbar.setTitleTextColor(color);
        Typeface childTypeface = AppConfig.getInstance().getTypeface();
        leftTitle.setTypeface(childTypeface);
        leftTitle.setVisibility(View.VISIBLE);
        leftTitle.setTextColor(color);
        leftTitle.setText(text);
    }

    public void hideEmptyMessage() {
        if (emptyMessage != null) {
            emptyMessage.setVisibility(View.GONE);
        }
    }

    public void setLeftTitleTypeface(String text, Typeface typeface) {
        toolbar.setTitle("");
        toolbar.setTitleTextColor(getColorCompat(R.color.toolbar_icon_color));
        leftTitle.setTypeface(typeface);
        leftTitle.setVisibility(View.VISIBLE);
        leftTitle.setText(text);
    }

    /**
     * Removes the navigation icon and hides the back separator, leaving leftTitle as the only
     * title; it returns leftTitle so callers can style it.
     */
    public TextView setTitleOnly(String text) {
        toolbar.setNavigationIcon(null);
        toolbar.setTitle("");
        leftTitle.setVisibility(View.VISIBLE);
        leftTitle.setText(text);
        backSeparator.setVisibility(View.GONE);
        return leftTitle;
    }

    public void disableToolbarScroll() {
        // The cast requires the toolbar to sit directly inside an AppBarLayout.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // No scroll flags: the toolbar stays in place while the content scrolls.
        layoutParams.setScrollFlags(0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        onRefreshData();
    }

    /**
     * Hides rightBtn and the middle view but leaves rightBtn2 and its container as they are.
     */
    public void hideRightBtns() {
        rightBtn.setVisibility(View.GONE);
        middleView.setVisibility(View.GONE);
    }

    public void showRightBtn2() {
        rightBtn2.setVisibility(View.VISIBLE);
    }

    public void hideRightBtn2() {
        rightBtn2.setVisibility(View.GONE);
    }

    public void showRightContainer() {
        rightBtnContainer.setVisibility(View.VISIBLE);
    }

    public void hideRightContainer() {
        rightBtnContainer.setVisibility(View.GONE);
    }

    public void hideLastRight() {
        lastRightContainer.setVisibility(View.GONE);
    }

    public void hideMiddleView() {
        // The null check covers the case where initContentView never ran, such as the
        // non-scrolling layout branch.
        if (middleView != null) {
            middleView.setVisibility(View.GONE);
        }
    }

    /**
     * color is a raw ARGB value, not a resource id.
     */
    public void setSubtitle(String text, int color) {
        toolbar.setSubtitle(text);
        toolbar.setSubtitleTextColor(color);
    }

    public void setSubtitleText(String text) {
        toolbar.setSubtitle(text);
    }

    /**
     * Installs the toolbar as the support action bar with a back icon whose default click finishes
     * the activity. It then runs onInitData, onInitView and onEnterFinished, either immediately or
     * once the enter transition ends. A subclass can replace the back action by calling
     * setNavigationClick again from its hooks.
     */
    public void setupToolbar() {
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_24dp);
        // The navigation icon was set on the line above, so the button exists for the lookup and
        // the ImageView cast.
        final ImageView navView = (ImageView) findNavigationButton(toolbar);
        navView.setPadding(0, 0, 0, 0);
        ImageLoader.with(this)
                .color(useWhiteIcon ? R.color.base_white : R.color.toolbar_icon_color)
                .load(toolbar.getNavigationIcon()).tint()
                .into(navView);

        toolbar.setBackgroundResource(R.color.toolbar_bg_color);
        this.setNavigationClick(new View.OnClickListener() {
            @Override
            public void onClick(View navButton) {
                finish();
            }
        });

        if (transitionPending) {
            transitionListener = new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    onInitData();
                    onInitView();
                    onEnterFinished();
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            };
            if (getWindow().getEnterTransition() != null) {
                getWindow().getEnterTransition().addListener(transitionListener);
            }
        } else {
            onInitData();
            onInitView();
            onEnterFinished();
        }
    }

    /**
     * A null or empty message does nothing. Otherwise the message is shown through ToastHelper,
     * anchored on the toolbar, using the white and default_button_bg_color colors.
     */
    public void setToolbarBadge(String message) {
        if (!StringUtils.isEmpty(message)) {
            ToastHelper.getInstance().show(toolbar, message,
                    getColorCompat(R.color.base_white),
                    getColorCompat(R.color.default_button_bg_color));
        }
    }

    public void showMiddleView() {
        if (middleView != null) {
            middleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * iconId is a color resource used to tint the current navigation icon, not an icon resource.
     */
    public void setNavigationIconLoad(int iconId) {
        ImageView view = ((ImageView) findNavigationButton(toolbar));
        ImageLoader.with(this).color(iconId).load(toolbar.getNavigationIcon()).tint().into(view);
    }

    public void hideAppBar() {
        appBar.setVisibility(View.GONE);
    }

    public AppBarLayout getAppBar() {
        return appBar;
    }

    public int getNavigationViewId() {
        // Throws if the toolbar has no navigation button, because findNavigationButton then
        // returns null.
        return findNavigationButton(toolbar).getId();
    }

    public void setNavigationIconRes(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    public void setLeftTitleRes(int resId) {
        // Resolves the string resource and delegates to setLeftTitleText, which clears the
        // built-in title.
        setLeftTitleText(getString(resId));
    }

    public void showTabLayout() {
        tabLayout.setVisibility(View.VISIBLE);
    }

    public void showAppBar() {
        appBar.setVisibility(View.VISIBLE);
    }

}
