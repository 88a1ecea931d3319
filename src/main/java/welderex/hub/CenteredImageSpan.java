/*
 * ImageSpan whose draw places the drawable so that its vertical middle lines up with the middle of
 * the text line's ascent-to-descent range, at the given x. The constructors pass their arguments
 * straight to ImageSpan and then check the non-null parameters with Kotlin's Intrinsics, which
 * throws with the parameter's name. Because super must run first, ImageSpan receives the arguments
 * before those checks. draw does not read verticalAlignment and always computes its own offset.
 */
package welderex.hub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class CenteredImageSpan extends ImageSpan {
    @Override
    public void draw(@NotNull Canvas canvas, @Nullable CharSequence text, int start, int end, float x, int top, int y, int bottom, @NotNull Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Drawable d = getDrawable();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers the drawable on the middle of the text line.
        float transY = (y + fm.ascent + y + fm.descent) / 2f - (d.getBounds().bottom + d.getBounds().top) / 2;
        // save and restore undo the translate, so whatever is drawn on the canvas afterwards uses
        // the original coordinates.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    public CenteredImageSpan(@NotNull Context context, @NotNull Bitmap bitmap) {
        super(context, bitmap);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
    }

    public CenteredImageSpan(@NotNull Context context, @NotNull Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
    }

    public CenteredImageSpan(@NotNull Drawable drawable) {
        super(drawable);
        Intrinsics.checkNotNullParameter(drawable, "drawable");
    }

    public CenteredImageSpan(@NotNull Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
        Intrinsics.checkNotNullParameter(drawable, "drawable");
    }

    public CenteredImageSpan(@NotNull Drawable drawable, @NotNull String source) {
        super(drawable, source);
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(source, "source");
    }

    public CenteredImageSpan(@NotNull Drawable drawable, @NotNull String source, int verticalAlignment) {
        super(drawable, source, verticalAlignment);
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(source, "source");
    }

    public CenteredImageSpan(@NotNull Context context, @NotNull Uri uri) {
        super(context, uri);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
    }

    public CenteredImageSpan(@NotNull Context context, @NotNull Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
    }

    public CenteredImageSpan(@NotNull Context context, int resourceId) {
        super(context, resourceId);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public CenteredImageSpan(@NotNull Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
