/*
 * Binds the four toolbar ImageViews found in build to the abstract click methods, and keeps their
 * tint in step with the colour settings and the collected flag. Colours and the collected flag are
 * stored in fields, and applyColors reads them whenever one changes. Setters called before build
 * therefore take effect once build applies the colours. Enabled state is the exception:
 * setPreviousEnabled and setNextEnabled do nothing until build has found the views.
 */
package welderex.hub;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

/**
 * The detail toolbar buttons of a DetailActivity (layout_web_setting_btn). Subclasses say what a
 * click on each button does. A disabled button is dimmed and ignores clicks; the collect icon
 * takes the collected colour while the word is collected.
 */
public abstract class ToolbarButtonsSetup implements ToolbarButtons {

    /**
     * Alpha for a disabled button: 0.3 makes it 30 percent opaque.
     */
    private static final float DISABLED_ALPHA = 0.3f;

    private final DetailActivity activity;
    private ImageView previousView;
    private ImageView nextView;
    private ImageView collectView;
    private ImageView moreView;

    /**
     * Holds resolved colour values, not resource ids; setColors converts ids through
     * ContextCompat.
     */
    private int iconColor;
    private int collectOffColor;
    /**
     * Starts false, so the collect icon shows collectOffColor until setCollected(true) is called.
     */
    private boolean collected = false;

    public ToolbarButtonsSetup(DetailActivity activity) {
        this.activity = activity;
        // The style 0 colours are the defaults until setColors replaces them.
        this.iconColor = ContextCompat.getColor(activity, R.color.detail_toolbar_icon_style_0);
        this.collectOffColor = ContextCompat.getColor(activity, R.color.detail_toolbar_addedscb_style_0_off);
    }

    public abstract void onPreviousClick();

    public abstract void onNextClick();

    public abstract void onCollectClick();

    public abstract void onMoreClick();

    @Override
    public void build(View view) {
        // All four ids must exist in the given view; a missing one makes its setOnClickListener
        // call below throw a NullPointerException.
        previousView = (ImageView) view.findViewById(R.id.iv_web_setting_previous);
        nextView = (ImageView) view.findViewById(R.id.iv_web_setting_next);
        collectView = (ImageView) view.findViewById(R.id.iv_web_setting_collect);
        moreView = (ImageView) view.findViewById(R.id.iv_web_setting_more);
        previousView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPreviousClick();
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectClick();
            }
        });
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClick();
            }
        });
        // The toolbar is made visible only after its buttons are wired.
        view.setVisibility(View.VISIBLE);
        // Applies colours stored before build, since applyColors returns early while the views are
        // unset.
        applyColors();
    }

    @Override
    public void setColors(Integer iconColorRes, Integer collectOffColorRes) {
        // A null argument keeps that colour as it is, so one colour can be changed on its own.
        if (iconColorRes != null) {
            iconColor = ContextCompat.getColor(activity, iconColorRes);
        }
        if (collectOffColorRes != null) {
            collectOffColor = ContextCompat.getColor(activity, collectOffColorRes);
        }
        applyColors();
    }

    @Override
    public void setPreviousEnabled(boolean enabled) {
        setEnabled(previousView, enabled);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        setEnabled(nextView, enabled);
    }

    @Override
    public void setCollected(boolean collected) {
        // The flag is stored even before build, and applyColors picks it up once the views exist.
        this.collected = collected;
        applyColors();
    }

    private void setEnabled(ImageView button, boolean enabled) {
        // Before build the views are null, and the call is dropped rather than remembered.
        if (button == null) {
            return;
        }
        button.setEnabled(enabled);
        // Disabling also stops clicks, so the abstract handlers are never called for a dimmed
        // button.
        button.setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }

    private void applyColors() {
        // previousView stands for all four views: build sets them together, so one null check
        // covers them.
        if (previousView == null) {
            return;
        }
        previousView.setColorFilter(iconColor);
        nextView.setColorFilter(iconColor);
        moreView.setColorFilter(iconColor);
        // The collected colour is read from resources on every call; only the off colour can be
        // changed through setColors.
        collectView.setColorFilter(collected ? ContextCompat.getColor(activity, R.color.favorite_color) : collectOffColor);
    }
}
