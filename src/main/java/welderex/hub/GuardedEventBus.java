/*
 * An eager singleton in front of the greenrobot default bus.
 */
package welderex.hub;

import org.greenrobot.eventbus.EventBus;

/**
 * 默认事件总线的简写接口：getInstance() 取实例，register 注册，unregister 注销，post 发送。
 * 已注册的对象不会重复注册，未注册的对象注销时不做任何事。
 */
public final class GuardedEventBus {

    private static final GuardedEventBus INSTANCE = new GuardedEventBus();

    private GuardedEventBus() {
    }

    public static GuardedEventBus getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // greenrobot's register throws when the subscriber is already registered, so this check
        // turns a second call into a no-op.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // Checking first lets callers unregister at any lifecycle point without tracking whether
        // they registered.
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
