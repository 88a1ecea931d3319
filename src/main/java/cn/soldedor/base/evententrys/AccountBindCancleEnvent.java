/*
 * Marker event with no payload; subscribers react to its type alone.
 */
package cn.soldedor.base.evententrys;

public class AccountBindCancleEnvent extends BaseEvent {
}
