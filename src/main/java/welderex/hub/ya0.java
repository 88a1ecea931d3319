package welderex.hub;

import org.greenrobot.eventbus.EventBus;

/**
 * 默认事件总线的简写接口：f() 取实例，t 注册，y 注销，o 发送。
 * 已注册的对象不会重复注册，未注册的对象注销时不做任何事。
 */
public final class ya0 {

    private static final ya0 INSTANCE = new ya0();

    private ya0() {
    }

    public static ya0 f() {
        return INSTANCE;
    }

    public void t(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void y(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public void o(Object event) {
        EventBus.getDefault().post(event);
    }
}
