/*
 * A grant carries no data; a refusal carries a message the receiver can show.
 */
package cn.soldedor.base.protocol;

/**
 * 运行时权限申请的结果回调：授予时 onSuccess，拒绝时 onRefuse 给出提示信息。
 */
public interface PermissionCallback {

    void onSuccess();

    void onRefuse(String msg);
}
