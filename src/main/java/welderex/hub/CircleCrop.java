/*
 * A Glide bitmap transformation that crops images to a circle by handing the pool and target size
 * to TransformationUtils.circleCrop.
 */
package welderex.hub;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class CircleCrop extends BitmapTransformation {
    private static final int VERSION = 1;
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    /**
     * The fixed ID bytes are the disk cache key, so every instance caches under the same key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * All instances compare equal and share one constant hash code, so caching treats them as a
     * single transformation.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CircleCrop;
    }

    @Override
    public int hashCode() {
        return 1101716364;
    }
}
