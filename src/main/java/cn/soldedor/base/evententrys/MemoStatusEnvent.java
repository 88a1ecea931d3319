/*
 * Pairs an isFav flag with an int position for subscribers.
 */
package cn.soldedor.base.evententrys;

public class MemoStatusEnvent extends BaseEvent {

    public boolean isFav;
    public int position;

    public MemoStatusEnvent(boolean mIsFav, int mPosition) {
        this.isFav = mIsFav;
        this.position = mPosition;
    }
}
