/*
 * Glide image transformation that runs a GPU brightness filter, set once at construction to a
 * fixed level. Equality, hashing and the disk cache key all come from that level, so Glide treats
 * transformations with the same brightness as interchangeable and caches the output for each level
 * separately.
 */
package welderex.hub;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;
import kotlin.text.Charsets;

public class BrightnessTransformation extends GPUFilterTransformation {
    private static final int VERSION = 1;
    private static final String ID =
            "jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation."
                    + VERSION;
    private final float brightness;


    public BrightnessTransformation() {
        this(0.0F);
    }

    public BrightnessTransformation(float brightness) {
        super(new GPUImageBrightnessFilter());
        this.brightness = brightness;
        ((GPUImageBrightnessFilter) this.getFilter()).setBrightness(this.brightness);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Appending the level gives each brightness its own key: for 0.5 the hashed bytes are the
        // ID followed by "0.5".
        messageDigest.update((ID + brightness).getBytes(Charsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BrightnessTransformation
                && ((BrightnessTransformation) o).brightness == brightness;
    }

    @Override
    public int hashCode() {
        // Example: brightness 0.5 gives (int)(10 * 1.5) = 15 added to the constant. Levels that
        // truncate to the same tenth share a hash, and equals still tells them apart.
        return -1311211954 + (int) (10 * (brightness + 1));
    }

    @Override
    public String toString() {
        return "BrightnessFilterTransformation(brightness=" + brightness + ")";
    }
}
