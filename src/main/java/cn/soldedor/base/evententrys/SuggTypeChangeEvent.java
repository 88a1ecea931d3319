/*
 * Marker event with no fields; its type is the whole message.
 */
package cn.soldedor.base.evententrys;

public class SuggTypeChangeEvent extends BaseEvent {
}
