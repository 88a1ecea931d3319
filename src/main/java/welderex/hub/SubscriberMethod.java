/*
 * Holds the settings of one event-handler method: its name, the event class it accepts, the
 * EventBus ThreadMode, a priority and a sticky flag. The shorter constructors default to POSTING,
 * priority 0 and not sticky.
 */
package welderex.hub;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberMethod {
    final Class<?> eventType;
    final ThreadMode threadMode;
    final int priority;
    final boolean sticky;
    final String methodName;
    public SubscriberMethod(final String methodName, final Class<?> eventType, final ThreadMode threadMode, final int priority, final boolean sticky) {
        this.methodName = methodName;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    public SubscriberMethod(final String methodName, final Class<?> eventType) {
        this(methodName, eventType, ThreadMode.POSTING, 0, false);
    }

    public SubscriberMethod(final String methodName, final Class<?> eventType, final ThreadMode threadMode) {
        this(methodName, eventType, threadMode, 0, false);
    }
}
