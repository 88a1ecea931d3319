/*
 * Member of a study-plan class; modify_time here is a String, unlike the long in GroupInfo.
 */
package cn.soldedor.base.dbentrys;

// 学习计划班级成员表
public class GroupMemberInfo {
    public String group_id;
    public String member_id;
    public int dtype;
    public String head;
    public String name;
    public String modify_time;
    public int status;
}
