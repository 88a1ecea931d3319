/*
 * Study-plan class record: server fields plus local state for downloading its chapter data and for
 * noting that its lesson table has changed.
 */
package cn.soldedor.base.dbentrys;

import java.io.Serializable;

// 学习计划班级表
public class GroupInfo implements Serializable{

    public static final int CLASS_JOIN_STATUS_ENABLE = 0; //此班级可以加入
    public static final int CLASS_JOIN_STATUS_DISABLE = 1;  //此班级已经加入或者不能加入

    public int dtype;
    public String group_id;
    public String head;
    public String name;
    public String master_id;
    public int member_count;
    public String book;
    public String grade;
    public String classes;
    public long modify_time;
    public String region;
    public String school;
    public int state;

    public int progress;    // 章节信息下载进度
    public boolean hasDownload;     // 章节信息是否下载完成
    public boolean isDownloading;   // 章节信息是否正在下载中
    public boolean hasNew;  //课程表是否有更新
    /**
     * Holds the CLASS_JOIN_STATUS values and defaults to 0, which means the class can be joined.
     */
    public int can_join = 0;  // 0：可以加入，1：不可以加入
}
