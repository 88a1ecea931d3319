package welderex.hub;

import com.bumptech.glide.request.target.Target;

/**
 * The Glide target an image loads into, as {@link ImageRequestListener} hands it over.
 */
public interface ImageTarget<R> extends Target<R> {
}
