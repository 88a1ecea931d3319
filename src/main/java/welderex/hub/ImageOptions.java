package welderex.hub;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

/**
 * Glide transitions for drawables.
 */
public class ImageOptions {

    /**
     * Fades the loaded image in over its placeholder as the factory says.
     */
    public static DrawableTransitionOptions withCrossFade(DrawableCrossFadeFactory factory) {
        return DrawableTransitionOptions.withCrossFade(factory);
    }
}
