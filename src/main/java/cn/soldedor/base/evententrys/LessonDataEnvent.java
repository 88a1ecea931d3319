package cn.soldedor.base.evententrys;

/**
 * isChange is the only payload; nothing says which lesson changed.
 */
public class LessonDataEnvent extends BaseEvent {

    public boolean isChange;

    public LessonDataEnvent(boolean isChange) {
        this.isChange = isChange;
    }
}
