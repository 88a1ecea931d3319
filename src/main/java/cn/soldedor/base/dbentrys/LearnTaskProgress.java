/*
 * Completion state of one study-plan task within a group, with its modification time.
 */
package cn.soldedor.base.dbentrys;

/**
 * 学习计划任务完成情况表
 */
public class LearnTaskProgress {
    public int taskId;
    public int groupId;
    public int state;
    public long modify_time;
}
