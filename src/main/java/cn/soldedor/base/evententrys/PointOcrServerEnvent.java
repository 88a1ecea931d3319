/*
 * Carries the single pointQueryStatus flag to subscribers of this event type.
 */
package cn.soldedor.base.evententrys;

public class PointOcrServerEnvent extends BaseEvent {

    public boolean pointQueryStatus;

    public PointOcrServerEnvent(boolean pointQueryStatus) {
        this.pointQueryStatus = pointQueryStatus;
    }
}
