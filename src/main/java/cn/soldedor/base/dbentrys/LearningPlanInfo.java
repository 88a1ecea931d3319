/*
 * Plain record of a learning plan: learning_type takes a LEARNING_TYPE value and plan_type a
 * LEARNING_PLAN_TYPE value, alongside lesson and count fields.
 */
package cn.soldedor.base.dbentrys;

public class LearningPlanInfo {

    public static final int LEARNING_TYPE_STUDY = 1;
    public static final int LEARNING_TYPE_DICTATION = 2;
    public static final int LEARNING_PLAN_TYPE_CUSTOM = 0;
    public static final int LEARNING_PLAN_TYPE_HOMEWORK = 1;

    public int dtypeId;
    public int learning_type;
    public String lesson_id;
    public int plan_type;
    public int plan_count;

}
