/*
 * Carries the login state plus at most one optional extra. Each constructor sets isLogin and at
 * most one of showLoading or delay, so the field not passed stays false or 0.
 */
package cn.soldedor.base.evententrys;

public class LoginStatusEnvent extends BaseEvent {

    public boolean isLogin;
    public boolean showLoading;
    public long delay;

    public LoginStatusEnvent(boolean mIsLogin) {
        this.isLogin = mIsLogin;
    }

    public LoginStatusEnvent(boolean mIsLogin, boolean mShowLoading) {
        this.showLoading = mShowLoading;
        this.isLogin = mIsLogin;
    }

    public LoginStatusEnvent(boolean mIsLogin, long mDelay) {
        this.delay = mDelay;
        this.isLogin = mIsLogin;
    }
}
