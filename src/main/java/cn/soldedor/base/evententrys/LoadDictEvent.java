/*
 * Reports loading state through progress and totalnum, both set by the constructor, plus whether
 * this is the first load.
 */
package cn.soldedor.base.evententrys;

public class LoadDictEvent extends BaseEvent {

    public int progress;
    public int totalnum;
    public boolean isFirstLoading;   //是否是第一次正在加载

    public LoadDictEvent(int mProgress, int mTotalNum,boolean mIsFirstLoading) {
        this.progress = mProgress;
        this.totalnum = mTotalNum;
        this.isFirstLoading = mIsFirstLoading;
    }
}
