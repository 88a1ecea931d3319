/*
 * Carries a single isChange flag about course data to subscribers.
 */
package cn.soldedor.base.evententrys;

public class CourseDataEnvent extends BaseEvent {

    public boolean isChange;

    public CourseDataEnvent(boolean isChange) {
        this.isChange = isChange;
    }
}
