package welderex.hub;

/**
 * 全应用共用的事件总线（HttpRequestTask 用它发出请求结果的文字通知），即 greenrobot EventBus 的默认实例。
 */
public final class EventBus {

    private EventBus() {
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
