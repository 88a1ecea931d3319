/*
 * Carries a lesson_id and an isScoreChange flag. delayTime stays 0 unless the three-argument
 * constructor supplies it.
 */
package cn.soldedor.base.evententrys;

public class SyncStudyDataEvent extends BaseEvent {

    public boolean isScoreChange;
    public String lesson_id;
    public long delayTime = 0L;

    public SyncStudyDataEvent(boolean isScoreChange, String lesson_id, long mTime) {
        this.isScoreChange = isScoreChange;
        this.lesson_id = lesson_id;
        this.delayTime = mTime;
    }

    public SyncStudyDataEvent(boolean isChange, String lesson_id) {
        this.isScoreChange = isChange;
        this.lesson_id = lesson_id;
    }
}
