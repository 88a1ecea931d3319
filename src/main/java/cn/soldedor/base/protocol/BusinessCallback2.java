/*
 * Like BusinessCallback, but passes the whole HttpResult, so state and msg stay readable.
 */
package cn.soldedor.base.protocol;

/**
 * 业务请求回调：成功时给出服务器返回的完整结果。
 */
public interface BusinessCallback2 {

    void OnSuccess(HttpResult result);

    void OnError(String error);

    void OnNoNetErr();
}
