/*
 * Three separate outcomes; implementers handle no-network apart from other errors.
 */
package cn.soldedor.base.protocol;

/**
 * 业务请求回调：成功时给出字符串结果，失败时给出错误信息，无网络时单独回调。
 */
public interface BusinessCallback {

    void OnSuccess(String result);

    void OnError(String error);

    void OnNoNetErr();
}
