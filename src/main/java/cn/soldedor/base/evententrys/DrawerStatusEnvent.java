/*
 * Field-free event whose class alone is the message to subscribers.
 */
package cn.soldedor.base.evententrys;

public class DrawerStatusEnvent extends BaseEvent {
}
