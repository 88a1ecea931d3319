/*
 * Payload-free event; its explicit empty constructor matches the default one.
 */
package cn.soldedor.base.evententrys;

public class UserInfoEnvent extends BaseEvent {

    public UserInfoEnvent() {
    }
}
