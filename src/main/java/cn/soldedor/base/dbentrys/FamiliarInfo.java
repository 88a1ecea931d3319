/*
 * Mastery record for a user and a word id, with state, level and a modification time.
 */
package cn.soldedor.base.dbentrys;

// 掌握度表
public class FamiliarInfo {
    public int uwid;
    public int uid;
    public int state;
    public int level;
    public long modify_time;
}
