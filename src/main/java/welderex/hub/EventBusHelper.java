/*
 * Gives every caller the same greenrobot default EventBus. getDefault and getInstance can be used
 * in place of each other, since both return that one instance.
 */
package welderex.hub;

import org.greenrobot.eventbus.EventBus;

/**
 * 全应用共用的事件总线（greenrobot EventBus 的默认实例）。
 */
public final class EventBusHelper {

    private EventBusHelper() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
