/*
 * Collection record shared by wordbook and dbook entries, as the field tags show. The constants
 * fall into three groups: item types (favourite is 0), source kinds (SCB or history) and review
 * states (not grasped or grasped).
 */
package cn.soldedor.base.dbentrys;

public class CollectionInfo {

    public static final int TYPE_SCB = 1;
    public static final int TYPE_FX = 2;
    public static final int TYPE_MEMO = 3;
    public static final int TYPE_PLAN_PROGRESS = 4;
    public static final int TYPE_SENTENCE = 5;
    public static final int TYPE_FAVOURITE = 0;

    public static final int TYPE_SOURCE_SCB = 0;
    public static final int TYPE_SOURCE_HISTORY = 1;

    public static final int TYPE_WORD_REVIEW_NO_GRASP = 0;
    public static final int TYPE_WORD_REVIEW_GRASP = 1;

    public int uid;              // wordbook
    public int fid;
    public int uwid;             // wordbook/dbook
    public int state;            // wordbook
    public long add_time;        // wordbook/dbook
    public long modify_time;     // wordbook
    public int status;
    public int type;            // wordbook
    public String error_code;   // wordbook

    //=============dbook===============

    public int flag;
    /**
     * Starts at 1, the same value as TYPE_WORD_REVIEW_GRASP, so a new record counts as grasped
     * until set otherwise.
     */
    public int familiar = 1;     //0未掌握 1已掌握
    public int childNum;
    public int day;
}
