/*
 * Describes which kinds of data a sync should cover. Each sync* flag defaults to false and is set
 * by the poster after construction, as are group_id and dtypeId. Only the two-argument constructor
 * sets isSingleDtypeSync. The callback holds OnSuccess, OnError and OnNoNetErr handlers.
 */
package cn.soldedor.base.evententrys;

import cn.soldedor.base.protocol.BusinessCallback;

public class DataSyncEnvent extends BaseEvent {
    public boolean syncUserInfo;
    public boolean syncKcInfo;
    public boolean syncTxInfo;
    public boolean syncFxPlanInfo;
    public boolean syncScbInfo;
    public boolean syncGroupInfo;
    public boolean syncYxInfo;
    public boolean syncGroupMemberData;
    public BusinessCallback callback;
    public String group_id;
    public int dtypeId;
    public boolean isSingleDtypeSync;

    public DataSyncEnvent(BusinessCallback callback){
        this.callback = callback;
    }

    public DataSyncEnvent(boolean isSingleDtypeSync,BusinessCallback callback) {
        this.callback = callback;
        this.isSingleDtypeSync = isSingleDtypeSync;
    }

    /**
     * Installs a callback whose three methods do nothing, so callback is not null when the poster
     * needs no result.
     */
    public DataSyncEnvent() {
        this.callback = new BusinessCallback() {
            @Override
            public void OnSuccess(String result) {
            }

            @Override
            public void OnError(String errorInfo) {
            }

            @Override
            public void OnNoNetErr() {
            }
        };
    }
}
