/*
 * Describes which behaviour data to sync through four sync* flags, which default to false, and
 * isGet, which defaults to true. The no-argument constructor installs a callback whose methods do
 * nothing, so callback is not null when no result is needed.
 */
package cn.soldedor.base.evententrys;

import cn.soldedor.base.protocol.BusinessCallback;

public class UserBehaviorDataSyncEnvent extends BaseEvent {
    public boolean syncBookmarkInfo;
    public boolean syncClipboardInfo;
    public boolean syncWebBroswerInfo;
    public boolean syncRobotchatInfo;
    public boolean isGet = true;
    public BusinessCallback callback;

    public UserBehaviorDataSyncEnvent() {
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
    public UserBehaviorDataSyncEnvent(BusinessCallback callback){
        this.callback = callback;
    }
}
