/*
 * A pair of callbacks around a wheel's scroll: one when scrolling starts and one when it stops.
 */
package welderex.hub;

import cn.telleto.android.digitize.view.WheelView;

/**
 * Told when a wheel starts and stops scrolling.
 */
public interface WheelScrollStopListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
