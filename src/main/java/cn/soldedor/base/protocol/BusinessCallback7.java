/*
 * One method reports both outcomes, so onFinish must handle a null result.
 */
package cn.soldedor.base.protocol;

/**
 * 完成回调：结束时给出结果字符串（如文件路径），失败时为 null。
 */
public interface BusinessCallback7 {

    void onFinish(String result);
}
