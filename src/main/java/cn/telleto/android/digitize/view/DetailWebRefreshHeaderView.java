/*
 * Header for pulling down to refresh. An arrow rotates one way when the pull passes a threshold
 * and back when it drops below it, and a progress bar replaces the arrow during refresh. An
 * optional HTML time line sits under the label. setRefreshTime supplies that text and picks the
 * first-time or release wording. onMove, onRefresh, onComplete and reset toggle the arrow,
 * progress bar and success image. Views are bound in onFinishInflate, and released records which
 * rotation played last, so each crossing starts only one animation.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.soldedor.ui.swipetoload.SwipeRefreshHeaderLayout;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.AppConfig;
import welderex.hub.HtmlUtils;
import welderex.hub.StringUtils;

/**
 *
 * 下啦刷新的header
 *
 */
public class DetailWebRefreshHeaderView extends SwipeRefreshHeaderLayout {

    private TextView headerText;

    private ImageView arrowImage;
    private ImageView successImage;
    private ProgressBar progressBar;

    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    /**
     * Threshold in pixels from the shared refresh dimension; a pull beyond it asks for release.
     */
    private int headerHeight;
    private TextView refreshKeyText;
    /**
     * While this is empty, onMove leaves the label unchanged, so the first-time wording from
     * setRefreshTime stays.
     */
    private String refreshTime;
    private boolean released = false;

    public DetailWebRefreshHeaderView(Context context) {
        this(context, null);
    }

    public DetailWebRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailWebRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        headerHeight = getResources().getDimensionPixelOffset(R.dimen.refresh_header_height_detail);

        rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        // An empty time gives the first-time wording with the time line hidden. Otherwise the time
        // is shown in the app typeface, with the release wording.
        if (StringUtils.isEmpty(time)) {
            headerText.setText(getContext().getString(R.string.detail_web_header_first));
            refreshKeyText.setVisibility(View.GONE);
            refreshKeyText.setText("");
        } else {
            refreshKeyText.setTypeface(AppConfig.getInstance().getTypeface());
            refreshKeyText.setText(HtmlUtils.fromHtmlSafe(time));
            refreshKeyText.setVisibility(VISIBLE);
            headerText.setText(getContext().getString(R.string.detail_web_header_release));
        }
    }

    @Override
    public void onPrepare() {
        // Only logs; no views change at this stage.
        Log.d("TwitterRefreshHeader", "onPrepare()");
    }

    @Override
    public void onRelease() {
        Log.d("TwitterRefreshHeader", "onRelease()");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Once the move is complete, the visibility set by onRefresh or onComplete is left alone.
        if (!isComplete) {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            successImage.setVisibility(View.GONE);
            // Here y grows with the downward pull. For example, with headerHeight 120, y = 130
            // plays the up rotation once, and a later y = 110 plays it back.
            if (y > headerHeight) {
                if (!StringUtils.isEmpty(refreshTime)) {
                    headerText.setText(getContext().getString(R.string.detail_web_header_release));
                }
                // Starts the rotation once per crossing, not on every move event.
                if (!released) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnim);

                    released = true;
                }
            } else if (y < headerHeight) {
                if (released) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDownAnim);

                    released = false;
                }
                if (!StringUtils.isEmpty(refreshTime)) {
                    headerText.setText(R.string.detail_web_header_drag);
                }
            }
        }
    }

    @Override
    public void reset() {
        // Clearing released means the next crossing of the threshold plays the up rotation again.
        released = false;
        successImage.setVisibility(View.GONE);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void onComplete() {
        // Unlike reset and onRefresh, this leaves both the arrow and the progress bar visible.
        released = false;
        successImage.setVisibility(View.GONE);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        successImage.setVisibility(View.GONE);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation. Every method above dereferences them, so none
        // may run before this.
        refreshKeyText = (TextView) findViewById(R.id.tvRefresh_key);
        headerText = (TextView) findViewById(R.id.tvRefresh_header);
        arrowImage = (ImageView) findViewById(R.id.ivArrow);
        successImage = (ImageView) findViewById(R.id.ivSuccess);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }
}
