/*
 * Collects the display settings for a tip: text, colours, animations, placement, click handling,
 * and whether it can be dismissed or cancelled. Fields are public and each setter returns this, so
 * calls chain and readers can take the fields directly.
 */
package welderex.hub;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;

public class TipBuilder {
    /**
     * Has no setter; stays null unless assigned directly.
     */
    public Animation outAnimation;
    public View.OnClickListener onClickListener;
    public boolean dismissible = true;
    public String title = "";
    public String description = "";
    /**
     * Colours are stored as the ARGB ints Color.parseColor returns; setters take that int form,
     * not hex strings.
     */
    public int textColor = Color.parseColor("#908C88");
    public int backgroundColor = Color.parseColor("#FFFFFF");
    public Animation inAnimation;
    public boolean cancelable;
    public int gravity;
    /**
     * Null until setContainer is called.
     */
    public ViewGroup container;

    public TipBuilder() {
        // The default entrance fades from fully transparent to opaque over 1000 ms with bounce
        // easing. setFillAfter keeps the view opaque when the animation ends instead of letting it
        // snap back.
        inAnimation = new AlphaAnimation(0f, 1f);
        inAnimation.setDuration(1000);
        inAnimation.setFillAfter(true);
        inAnimation.setInterpolator(new BounceInterpolator());
        cancelable = false;
        // Centred by default; setGravity takes android.view.Gravity flags.
        gravity = Gravity.CENTER;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public TipBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public TipBuilder setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public TipBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public TipBuilder setInAnimation(Animation inAnimation) {
        this.inAnimation = inAnimation;
        return this;
    }

    public TipBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public TipBuilder setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public TipBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TipBuilder setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        return this;
    }

    public TipBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TipBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
}
