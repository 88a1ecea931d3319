/*
 * Study-plan homework task for a group; type selects course (0) or dictation (1) work, and uwids
 * and uwidList hold course word ids.
 */
package cn.soldedor.base.dbentrys;

import java.util.List;

/**
 * 学习计划作业表
 */
public class HomeworkInfo {

    public static final int HOMEWORK_TYPE_KC = 0;   // 课程作业
    public static final int HOMEWORK_TYPE_TX = 1;   // 听写作业

    public int taskId;
    public int groupId;
    public String lessonId;
    public long startTime;
    public int state;

    // 听写相关
    public int type;            // 类型, 0:课程作业, 1:听写作业

    // 课程相关
    public String uwids;
    public List<String> uwidList;
}
