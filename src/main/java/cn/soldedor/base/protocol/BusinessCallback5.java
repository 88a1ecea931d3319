/*
 * Beyond the three outcomes it shares with BusinessCallback3, login and authorization failures
 * each carry their own message.
 */
package cn.soldedor.base.protocol;

/**
 * 查词回调：除成功、失败和无网络外，还区分未登录和未授权两种情况。
 */
public interface BusinessCallback5 {

    void OnSuccess(Object result);

    void OnError(String error);

    void OnNoNetErr();

    void OnNoLogin(String msg);

    void OnNoAuthorize(String msg);
}
