/*
 * Implements the fluent tint request that the class comment describes. Each with call returns a
 * fresh object, so requests never share state. into needs a drawable, and it tints only when both
 * tint() and a non-zero colour were given. The static helpers set tint lists on the view itself
 * rather than on one drawable.
 */
package welderex.hub;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 图标着色。颜色参数都是颜色资源 id。with(...) 建一次请求：load 给出要着色的图，color / placeholder
 * 给出颜色，tint / apply 标记着色，into 把结果放进 ImageView；没有 load 的图时 into 什么也不做。
 * 静态方法直接给控件着色，之后再换的图也带这个颜色。
 */
public class ImageLoader {

    /**
     * Request state set by the chained calls. A colorRes of 0 means no colour was given.
     */
    private final Context context;
    private Drawable drawable;
    private int colorRes;
    private boolean tint;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public ImageLoader color(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ImageLoader tint() {
        this.tint = true;
        return this;
    }

    /**
     * The drawable is mutated before tinting, so other users of the same resource keep their
     * colour. Without a colour the drawable is set as it is.
     */
    public void into(ImageView view) {
        if (view == null || drawable == null) {
            return;
        }
        Drawable result = drawable;
        // Both conditions are needed: tint() without color(...), or color(...) without tint(),
        // sets the drawable untinted.
        if (tint && colorRes != 0) {
            result = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(result, ContextCompat.getColor(context, colorRes));
        }
        view.setImageDrawable(result);
    }

    public static void tintImage(Context context, ImageView view, int colorRes) {
        // The tint list is set on the view rather than on its drawable, which is why images
        // swapped in later keep the colour.
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }

    /**
     * Tints the button's background, the round face of the floating button.
     */
    public static void setTintColor(Context context, FloatingActionButton button, int colorRes) {
        // The colour resource is resolved against the given context at call time, and one colour
        // is applied to every state.
        button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }
}
