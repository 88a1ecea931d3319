/*
 * Carries one flag, clipBoardQueryStatus, from the poster to subscribers of this event type.
 */
package cn.soldedor.base.evententrys;

public class ClipBoardServerEnvent extends BaseEvent {

    public boolean clipBoardQueryStatus;

    public ClipBoardServerEnvent(boolean clipBoardQueryStatus) {
        this.clipBoardQueryStatus = clipBoardQueryStatus;
    }
}
