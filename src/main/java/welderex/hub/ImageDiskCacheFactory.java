/*
 * Configures Glide's DiskLruCacheFactory to keep its cache in a named folder under the app's
 * internal cache directory, with a size limit in bytes.
 */
package welderex.hub;

import android.content.Context;

import java.io.File;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory.CacheDirectoryGetter;

public final class ImageDiskCacheFactory extends DiskLruCacheFactory {
    public ImageDiskCacheFactory(Context context) {
        // 250 * 1024 * 1024 = 262,144,000 bytes is the default limit.
        this(context, "image_manager_disk_cache", 250 * 1024 * 1024);
    }

    public ImageDiskCacheFactory(Context context, long diskCacheSize) {
        this(context, "image_manager_disk_cache", diskCacheSize);
    }

    public ImageDiskCacheFactory(final Context context, final String cacheName, long diskCacheSize) {
        super(
                new CacheDirectoryGetter() {
                    @Override
                    public File getCacheDirectory() {
                        // The directory is looked up when the getter is called, not in the
                        // constructor. A null cache dir gives null, and a null cacheName uses the
                        // cache dir itself.
                        File internalCacheDirectory = context.getCacheDir();
                        if (internalCacheDirectory == null) {
                            return null;
                        }
                        return cacheName != null ? new File(internalCacheDirectory, cacheName) : internalCacheDirectory;
                    }
                }, diskCacheSize);
    }
}
