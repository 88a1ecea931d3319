/*
 * Carries one isChange flag about user auth status to subscribers.
 */
package cn.soldedor.base.evententrys;

public class UserAuthStatusEnvent extends BaseEvent {

    public boolean isChange;

    public UserAuthStatusEnvent(boolean isChange) {
        this.isChange = isChange;
    }
}
