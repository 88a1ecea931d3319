/*
 * Same three outcomes as BusinessCallback, but the success value is untyped, so receivers cast it.
 */
package cn.soldedor.base.protocol;

/**
 * 业务请求回调：成功时给出任意类型的结果对象。
 */
public interface BusinessCallback3 {

    void OnSuccess(Object result);

    void OnError(String error);

    void OnNoNetErr();
}
