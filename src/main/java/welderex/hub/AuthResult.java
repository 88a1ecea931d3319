/*
 * Non-instantiable, so a task typed with it can only return null.
 */
package welderex.hub;

/**
 * 授权任务的返回类型。授权结果本身由框架保存（WelderexAppAuthApi），任务只返回 null。
 */
public final class AuthResult {

    private AuthResult() {
    }
}
