package welderex.hub;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

/**
 * Options of a Glide image transition.
 */
public class ImageRequestOptions {

    /**
     * Builds the cross-fade used when an image replaces its placeholder.
     */
    public static class Builder extends DrawableCrossFadeFactory.Builder {
    }
}
