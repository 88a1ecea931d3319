/*
 * Footer for pulling up to load more. An arrow flips between two rotations as the pull crosses a
 * threshold, a progress bar replaces it while loading, and an optional HTML time line sits under
 * the label. onMove, showLoading, showArrow and onComplete switch which of the arrow, progress bar
 * and success image is visible. setLastTime supplies the time text and picks the label wording.
 * Child views are found in onFinishInflate, so every other method needs the layout inflated first,
 * and released remembers which rotation played last.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.soldedor.ui.swipetoload.SwipeLoadMoreFooterLayout;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.AppConfig;
import welderex.hub.HtmlUtils;
import welderex.hub.StringUtils;

/**
 *
 * 上拉加载更多的footer
 *
 */
public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    private TextView textLoadMore;

    private ImageView arrowImage;
    private ImageView successImage;
    private ProgressBar progressBar;

    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    /**
     * Pull distance in pixels past which the label asks to release. It comes from the same
     * dimension resource the refresh header uses.
     */
    private int headerHeight;
    private TextView refreshKeyText;
    /**
     * Last value given to setLastTime. While it is empty, onMove skips the drag and release label
     * changes, so the wording set by setLastTime stays.
     */
    private String refreshTime;

    //record release state
    private boolean released = false;

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        headerHeight = getResources().getDimensionPixelOffset(R.dimen.refresh_header_height_detail);

        rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Nothing changes once the move is marked complete, which leaves the state set by the
        // other callbacks.
        if (!isComplete) {
            arrowImage.setVisibility(View.VISIBLE);
            successImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            refreshKeyText.setText(HtmlUtils.fromHtmlSafe(refreshTime));
            // The test treats y as negative for an upward pull, so -y is the distance. For
            // example, with headerHeight 120 px, y = -130 passes the threshold and y = -100 does
            // not.
            if (-y >= headerHeight) {
                if (!StringUtils.isEmpty(refreshTime)) {
                    textLoadMore.setText(R.string.detail_web_footer_release);
                }
                // released makes the arrow rotate down once per crossing, not on every move event
                // past the threshold.
                if (!released) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDownAnim);
                    released = true;
                }
            } else {
                if (!StringUtils.isEmpty(refreshTime)) {
                    textLoadMore.setText(R.string.detail_web_footer_drag);
                }
                // Rotates back up only if the threshold had been crossed, and clears the flag for
                // the next crossing.
                if (released) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnim);
                    released = false;
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // clearAnimation stops any running rotation before the arrow is hidden behind the spinner.
        refreshKeyText.setText(HtmlUtils.fromHtmlSafe(refreshTime));
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showArrow() {
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        successImage.setVisibility(View.GONE);
    }

    @Override
    public void hideSuccess() {
        successImage.setVisibility(View.GONE);
    }

    /**
     * An empty value gives the 'last' wording and hides the time line. A non-empty one gives the
     * release wording and shows the time, drawn with the app typeface.
     */
    public void setLastTime(String lastTime) {
        refreshTime = lastTime;
        if (StringUtils.isEmpty(lastTime)) {
            textLoadMore.setText(R.string.detail_web_footer_last);
            refreshKeyText.setText("");
            refreshKeyText.setVisibility(View.GONE);
        } else {
            textLoadMore.setText(R.string.detail_web_footer_release);
            refreshKeyText.setTypeface(AppConfig.getInstance().getTypeface());
            refreshKeyText.setText(HtmlUtils.fromHtmlSafe(lastTime));
            refreshKeyText.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onComplete() {
        // Restores the arrow as the only visible indicator. released is left as it was.
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        successImage.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation. Every method above dereferences these fields,
        // so none may run before this.
        refreshKeyText = (TextView) findViewById(R.id.tvRefresh_key);
        textLoadMore = (TextView) findViewById(R.id.tvLoadMore);
        successImage = (ImageView) findViewById(R.id.ivSuccess);
        arrowImage = (ImageView) findViewById(R.id.ivArrow);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }
}
