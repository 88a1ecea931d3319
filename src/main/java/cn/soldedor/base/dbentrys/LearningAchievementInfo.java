/*
 * Wordbook learning result for a word id: type, state, score and modification time.
 */
package cn.soldedor.base.dbentrys;

/**
 * wordbook 学习成果表
 */
public class LearningAchievementInfo {
    public int uwid;
    public int type;
    public int state;
    public int score;           // 分值
    public long modify_time;
}
