/*
 * Two outcomes only, with no separate no-network case; the result is untyped.
 */
package cn.soldedor.base.protocol;

/**
 * 后台任务（列表加载、搜索）的结果回调：成功时给出任务的结果对象，失败时给出错误信息。
 */
public interface BusinessCallBack1 {

    void OnSuccess(Object result);

    void OnError(String error);
}
