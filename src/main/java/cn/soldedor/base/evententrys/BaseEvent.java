/*
 * Common supertype extended by the event classes below; it holds no state.
 */
package cn.soldedor.base.evententrys;

public class BaseEvent {

    public BaseEvent() {
    }
}
