/*
 * Declares a single hook that receives the context, the Glide instance and its component registry.
 */
package welderex.hub;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
interface GlideRegistrar {
    void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
