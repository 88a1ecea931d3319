package welderex.hub;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide request listener whose callbacks receive the target as an {@link ImageTarget}.
 * Returning true from a callback stops Glide from updating the target itself.
 */
public abstract class ImageRequestListener<R> implements RequestListener<R> {

    public abstract boolean onLoadFailed(@Nullable GlideException e, Object model, ImageTarget<R> target,
                                         boolean isFirstResource);

    public abstract boolean onResourceReady(R resource, Object model, ImageTarget<R> target,
                                            DataSource dataSource, boolean isFirstResource);

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target<R> target,
                                boolean isFirstResource) {
        return onLoadFailed(e, model, wrap(target), isFirstResource);
    }

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource,
                                   boolean isFirstResource) {
        return onResourceReady(resource, model, wrap(target), dataSource, isFirstResource);
    }

    private static <R> ImageTarget<R> wrap(Target<R> target) {
        if (target == null || target instanceof ImageTarget) {
            return (ImageTarget<R>) target;
        }
        return new TargetWrapper<>(target);
    }

    /**
     * Passes every call on to Glide's own target.
     */
    private static final class TargetWrapper<R> implements ImageTarget<R> {

        private final Target<R> target;

        TargetWrapper(Target<R> target) {
            this.target = target;
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            target.onLoadStarted(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            target.onLoadFailed(errorDrawable);
        }

        @Override
        public void onResourceReady(R resource, @Nullable Transition<? super R> transition) {
            target.onResourceReady(resource, transition);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            target.onLoadCleared(placeholder);
        }

        @Override
        public void getSize(SizeReadyCallback cb) {
            target.getSize(cb);
        }

        @Override
        public void removeCallback(SizeReadyCallback cb) {
            target.removeCallback(cb);
        }

        @Override
        public void setRequest(@Nullable Request request) {
            target.setRequest(request);
        }

        @Nullable
        @Override
        public Request getRequest() {
            return target.getRequest();
        }

        @Override
        public void onStart() {
            target.onStart();
        }

        @Override
        public void onStop() {
            target.onStop();
        }

        @Override
        public void onDestroy() {
            target.onDestroy();
        }
    }
}
