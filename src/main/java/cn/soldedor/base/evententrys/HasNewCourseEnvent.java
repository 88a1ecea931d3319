/*
 * Marker event with no data; posting it is the whole signal.
 */
package cn.soldedor.base.evententrys;

public class HasNewCourseEnvent extends BaseEvent {

    public HasNewCourseEnvent() {}
}
