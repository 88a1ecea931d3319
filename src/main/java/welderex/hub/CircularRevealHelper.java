/*
 * Runs circular reveal animations through ViewAnimationUtils in two ways. ViewRevealBuilder grows
 * or shrinks a reveal on one view, centred on that view or on an anchor clamped into it, and
 * leaves the view VISIBLE or INVISIBLE at the end. ActivityRevealBuilder lays a full-window
 * ImageView over the window and grows a reveal over it from a view's centre.
 * ActivityRevealEndListener then handles the end, starting the delayed shrinking reveal and the
 * removal of that image. Both builders take their starting values from the static defaults and are
 * configured through chained setters before start.
 */
package welderex.hub;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CircularRevealHelper {
    public static final long DEFAULT_DURATION = 618L;
    public static final int NO_VALUE = 0;

    /**
     * Each default stays null until setDefaults runs. Until then the private getters fall back to
     * DEFAULT_DURATION for both durations and to android.R.color.white for the color.
     */
    private static Long defaultDuration;
    private static Long defaultSlowDuration;
    private static Integer defaultColor;

    private static int getDefaultColor() {
        if (null == defaultColor) {
            return android.R.color.white;
        } else {
            return defaultColor;
        }
    }

    private static long getDefaultSlowDuration() {
        if (null == defaultSlowDuration) {
            return DEFAULT_DURATION;
        } else {
            return defaultSlowDuration;
        }
    }

    private static long getDefaultDuration() {
        if (null == defaultDuration) {
            return DEFAULT_DURATION;
        } else {
            return defaultDuration;
        }
    }

    /**
     * ViewRevealBuilder reads the duration in its constructor and ActivityRevealBuilder reads the
     * color in its constructor, so only builders created afterwards see the new values. The slow
     * duration is read later, in ActivityRevealBuilder.start, when no duration was set.
     */
    public static void setDefaults(long defaultDuration, long defaultSlowDuration, int defaultColor) {
        CircularRevealHelper.defaultDuration = defaultDuration;
        CircularRevealHelper.defaultSlowDuration = defaultSlowDuration;
        CircularRevealHelper.defaultColor = defaultColor;
    }

    public interface RevealEndListener {
        void onAnimationEnd();
    }

    @SuppressLint("NewApi")
    public static class ViewRevealBuilder {

        private RevealEndListener listener;
        private View target;
        private View anchor;
        private long duration;
        private boolean show;
        /**
         * A null radius is filled in by start with the covering radius: the end radius when
         * showing, the start radius when hiding. Once filled it stays set, so a second start on
         * the same builder reuses it.
         */
        private Float startRadius;
        private Float endRadius;

        public ViewRevealBuilder(View target, boolean show) {
            duration = CircularRevealHelper.getDefaultDuration();
            this.target = target;
            this.show = show;
            if (show) {
                startRadius = 0.0f;
            } else {
                endRadius = 0.0f;
            }
        }

        /**
         * Sets the final visibility before calling the listener, so the listener already sees the
         * end state.
         */
        private void notifyEnd() {
            if (show) {
                target.setVisibility(View.VISIBLE);
            } else {
                target.setVisibility(View.INVISIBLE);
            }
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }

        public void start(RevealEndListener listener) {
            this.listener = listener;
            int[] coordinate = new int[2];
            // 圆心, 相对于目标View
            int centerX;
            int centerY;
            double radius;
            // 如果存在锚点View, 动画倾向于从锚点开始
            if (null != anchor) {
                anchor.getLocationInWindow(coordinate);
                int anchorX = coordinate[0] + anchor.getWidth() / 2;
                int anchorY = coordinate[1] + anchor.getHeight() / 2;
                // 获取目标View的位置
                coordinate = new int[2];
                target.getLocationInWindow(coordinate);
                int targetX = coordinate[0];
                int targetY = coordinate[1];
                // 获取圆心位置
                int cx = Math.min(Math.max(targetX, anchorX), targetX + target.getWidth());
                int cy = Math.min(Math.max(targetY, anchorY), targetY + target.getHeight());
                centerX = cx - targetX;
                centerY = cy - targetY;
                // 获取圆半径
                int targetWidth = target.getWidth();
                int targetHeight = target.getHeight();
                // This is the distance to the farthest corner. In the example xLen is
                // max(0,400)=400 and yLen is max(50,250)=250, so the radius is about 471.7.
                int xLen = Math.max(cx - targetX, targetX + targetWidth - cx);
                int yLen = Math.max(cy - targetY, targetY + targetHeight - cy);
                radius = Math.sqrt(xLen * xLen + yLen * yLen);
            } else {// 没有锚点View则直接从中心开始执行动画
                centerX = target.getWidth() / 2;
                centerY = target.getHeight() / 2;
                int targetWidth = target.getWidth();
                int targetHeight = target.getHeight();
                // Without an anchor the radius is the full diagonal, for example 500 for a 400x300
                // target.
                radius = Math.sqrt(targetWidth * targetWidth + targetHeight * targetHeight);
            }
            // Truncating and adding 1 keeps the circle past the farthest corner, so 471.7 becomes
            // 472.
            int maxRadius = (int) radius + 1;
            if (show && endRadius == null) {
                endRadius = maxRadius + 0F;
            } else if (!show && startRadius == null) {
                startRadius = maxRadius + 0F;
            }
            // Creating the reveal can throw. The catch logs the error and goes straight to
            // notifyEnd, so the view still gets its final visibility and the listener still runs.
            try {
                Animator animator = ViewAnimationUtils.createCircularReveal(target, centerX, centerY, startRadius, endRadius);
                // The target has to be visible while it animates, including when hiding; notifyEnd
                // sets INVISIBLE afterwards.
                target.setVisibility(View.VISIBLE);
                animator.setDuration(duration);
                animator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        notifyEnd();
                    }
                });
                animator.start();
            } catch (Exception e) {
                Logger.error(CircularRevealHelper.class.getSimpleName(), e);
                notifyEnd();
            }
        }

        public ViewRevealBuilder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * start(listener) assigns the listener field again, and start() passes null, so a listener
         * stored here is replaced when start runs.
         */
        @Deprecated
        public ViewRevealBuilder setListener(RevealEndListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            start(null);
        }

        public ViewRevealBuilder setStartRadius(float startRadius) {
            this.startRadius = startRadius;
            return this;
        }

        public ViewRevealBuilder setEndRadius(float endRadius) {
            this.endRadius = endRadius;
            return this;
        }

        public ViewRevealBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }
    }

    @SuppressLint("NewApi")
    public static class ActivityRevealBuilder {

        /**
         * activity, view, startRadius and both animation ids are package-private because
         * ActivityRevealEndListener and DelayedRevealRunnable read them.
         */
        Activity activity;
        private RevealEndListener listener;
        View view;
        /**
         * This is a resource id passed to setImageResource on the covering image, and it defaults
         * to the resource from getDefaultColor.
         */
        private int backgroundColor;
        float startRadius  = 0F;
        int  exitAnim =  android.R.anim.fade_out;
        int  enterAnim =  android.R.anim.fade_in;
        /**
         * Stays null until set or computed by start. start stores the computed value, so later
         * starts reuse it.
         */
        private Long duration;

        public ActivityRevealBuilder(Activity activity, View v) {
            backgroundColor = getDefaultColor();
            this.activity = activity;
            this.view = v;
        }

        public void start(RevealEndListener listener) {
            this.listener = listener;
            // 0 = cx, 1 = cy
            int[] coordinate = new int[2];
            view.getLocationInWindow(coordinate);
            int cx = coordinate[0] + view.getWidth() / 2;
            int cy = coordinate[1] + view.getHeight() / 2;
            // 创建模拟View
            ImageView mirror = new ImageView(activity);
            mirror.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mirror.setImageResource(backgroundColor);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

            int targetWidth = decorView.getWidth();
            int targetHeight = decorView.getHeight();

            // The covering image takes the decor view's current width and height and is added
            // after the existing children.
            decorView.addView(mirror, targetWidth, targetHeight);
            int xLen = Math.max(cx, targetWidth - cx);
            int yLen = Math.max(cy, targetHeight - cy);
            // The radius reaches the farthest window corner, plus 1. Example: a 1080x1920 decor
            // with its centre at (540,960) gives xLen 540, yLen 960 and endRadius 1102.
            int endRadius = (int) Math.sqrt(xLen * xLen + yLen * yLen) + 1;
            try {
                Animator animator = ViewAnimationUtils.createCircularReveal(mirror, cx, cy, startRadius, endRadius);
                int realRadius = (int) Math.sqrt(targetWidth * targetWidth + targetHeight * targetHeight) + 1;
                if (duration == null) {
                    // realRadius is the full diagonal plus 1, which is 2203 in the example. The
                    // default duration is scaled by the square root of the covered share, so 618 *
                    // sqrt(1102/2203) gives about 437 ms.
                    duration = (long) (getDefaultSlowDuration() * Math.sqrt(endRadius * 1.0 / realRadius));
                }
                long finalDuration = duration;
                // The expanding reveal gets 90% of the duration (393 ms out of 437). The shrinking
                // reveal in DelayedRevealRunnable gets the full value.
                animator.setDuration((long) (finalDuration * 0.9));
                animator.addListener(new ActivityRevealEndListener(this, mirror, cx, cy, endRadius, finalDuration, decorView));
                animator.start();
            } catch (Exception e) {
                Logger.error(CircularRevealHelper.class.getSimpleName(), e);
                // On failure the listener is told at once, and no transition or shrinking reveal
                // follows.
                notifyEnd();
            }
        }

        public ActivityRevealBuilder setActivityTransition(int enterAnim, int exitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            return this;
        }

        /**
         * Calls the listener passed to start. ActivityRevealEndListener also calls this when the
         * expanding reveal ends.
         */
        final void notifyEnd() {
            listener.onAnimationEnd();
        }

        public ActivityRevealBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public ActivityRevealBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public ActivityRevealBuilder setStartRadius(float startRadius) {
            this.startRadius = startRadius;
            return this;
        }
    }

    public static ActivityRevealBuilder fromActivity(Activity activity, View centerView) {
        return new ActivityRevealBuilder(activity, centerView);
    }
    public static ViewRevealBuilder hide(View target) {
        return new ViewRevealBuilder(target, false);
    }

    public static ViewRevealBuilder show(View target) {
        return new ViewRevealBuilder(target, true);
    }

}
