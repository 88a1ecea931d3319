/*
 * Timer task that turns one fling velocity into repeated WheelView updates. On the first tick it
 * clamps the velocity to ±2000. While the velocity is above 20 in size, each tick passes l() minus
 * a step to Q, moves the velocity 20 closer to zero and posts message 1000. Once the size is 20 or
 * less, the tick calls b() and posts 2000 instead.
 */
package welderex.hub;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * 轮子惯性滚动的定时任务
 *
 */
public final class WheelFlingTask extends TimerTask {
    private final float velocityY;
    private final WheelView wheelView;
    private float currentVelocity;

    public WheelFlingTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.velocityY = velocityY;
        // 2.14748365E9F is a sentinel meaning "not started". run() compares against it, so its
        // clamp runs only on the first tick.
        this.currentVelocity = 2.14748365E9F;
    }

    public final void run() {
        // For example, a velocityY of 3500 starts at 2000, and -150 stays -150.
        int maxVelocity = 2000;
        if (this.currentVelocity == 2.14748365E9F) {
            if (Math.abs(this.velocityY) > (float)maxVelocity) {
                if (this.velocityY > 0.0F) {
                    this.currentVelocity = (float)maxVelocity;
                } else {
                    this.currentVelocity = (float)(-maxVelocity);
                }
            } else {
                this.currentVelocity = this.velocityY;
            }
        }

        // The first test holds for every non-NaN velocity, so in practice this checks whether the
        // velocity's size is at most 20.
        if (Math.abs(this.currentVelocity) >= 0.0F && Math.abs(this.currentVelocity) <= 20.0F) {
            this.wheelView.b();
            this.wheelView.getHandler().sendEmptyMessage(2000);
        } else {
            // Truncated toward zero: 2000 gives 20, -150 gives -1, and 90 gives 0.
            int offset = (int)((float)((int)(this.currentVelocity / 100.0F)));
            this.wheelView.Q(this.wheelView.l() - (float)offset);
            if (!this.wheelView.p()) {
                // With h() 40, g() 2 and i() 10, min is -80 and max is 280. When l() comes within
                // a quarter item of either bound, that bound is replaced by l() plus the step.
                float itemHeight = this.wheelView.h();
                float min = (-this.wheelView.g() * itemHeight);
                float max = ((float)(this.wheelView.i() - 1) - (float)this.wheelView.g()) * itemHeight;
                if ((double)this.wheelView.l() - (double)itemHeight * 0.25D < (double)min) {
                    min = this.wheelView.l() + (float)offset;
                } else if ((double)this.wheelView.l() + (double)itemHeight * 0.25D > (double)max) {
                    max = this.wheelView.l() + (float)offset;
                }

                // Pin to the bound. ±40 minus the 20 decay leaves ±20, so the next tick takes the
                // stop branch.
                if (this.wheelView.l() <= min) {
                    this.currentVelocity = 40.0F;
                    this.wheelView.Q((int)min);
                } else if (this.wheelView.l() >= max) {
                    this.wheelView.Q((int)max);
                    this.currentVelocity = -40.0F;
                }
            }

            // Starting from 2000, the velocity reaches 20 after 99 moving ticks, so the 100th tick
            // stops.
            if (this.currentVelocity < 0.0F) {
                this.currentVelocity += 20.0F;
            } else {
                this.currentVelocity -= 20.0F;
            }

            this.wheelView.getHandler().sendEmptyMessage(1000);
        }

    }
}
