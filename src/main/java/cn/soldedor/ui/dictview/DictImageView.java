/*
 * Image view that shows a picture loaded by Glide and, while it has no drawable, fills its padded
 * area with a flat grey rectangle instead of drawing. setImageUrl and loadImage both start a Glide
 * load into this view. setImageUrl also treats an empty address as a request to clear: it cancels
 * any pending load and drops the drawable so the placeholder comes back. setImageResource cancels
 * a pending load first, so a Glide result arriving later does not replace the resource.
 */
package cn.soldedor.ui.dictview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * Image view that loads its picture from a URL or a file path (through Glide). Until a picture is
 * there, and for an empty address, it shows a plain grey placeholder.
 */
public class DictImageView extends AppCompatImageView {

    private static final String TAG = "DictImageView";
    private static final int PLACEHOLDER_COLOR = 0xFFE0E0E0;

    private final Paint placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DictImageView(Context context) {
        super(context);
        init();
    }

    public DictImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DictImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        placeholderPaint.setColor(PLACEHOLDER_COLOR);
        placeholderPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Shows the picture at url (http(s), file:// or an absolute path); null or empty clears it
     * back to the placeholder.
     */
    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            cancelLoad();
            // Dropping the drawable is what makes onDraw paint the placeholder again.
            setImageDrawable(null);
            return;
        }
        // loadImage checks for empty again; by this point url is known to be non-empty.
        loadImage(url);
    }

    /**
     * Loads the picture at url into this view; an empty url leaves the view as it is.
     */
    public void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Glide.with(this).load(url).into(this);
        } catch (IllegalArgumentException e) {
            // the host activity is already destroyed
            Log.e(TAG, "loadImage: " + e.getMessage());
        }
    }

    @Override
    public void setImageResource(int resId) {
        cancelLoad();
        super.setImageResource(resId);
    }

    private void cancelLoad() {
        try {
            // Fails with the same IllegalArgumentException as loadImage once the host is
            // destroyed; the message is logged and nothing is cleared.
            Glide.with(this).clear(this);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "cancelLoad: " + e.getMessage());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            // The rectangle covers the view minus its padding: with padding 8 on each side of a
            // 100x100 view it spans 8,8 to 92,92.
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(), placeholderPaint);
            return;
        }
        super.onDraw(canvas);
    }
}
