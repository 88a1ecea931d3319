/*
 * Callback that receives a WheelView's new current value after it changes.
 */
package welderex.hub;

import cn.telleto.android.digitize.view.WheelView;

public interface WheelChangeListener {
    public void onWheelChanged(WheelView wheel, int currentValue);
}
