package welderex.hub;

import cn.telleto.android.digitize.view.WheelView;

/**
 * Told when the current item of a wheel changes.
 */
public interface WheelChangedListener {
    /**
     * Called with the wheel, its old and its new current item.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
