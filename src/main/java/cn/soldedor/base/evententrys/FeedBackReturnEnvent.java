/*
 * Marker event without fields; subscribers act on its arrival alone.
 */
package cn.soldedor.base.evententrys;

public class FeedBackReturnEnvent extends BaseEvent {
}
