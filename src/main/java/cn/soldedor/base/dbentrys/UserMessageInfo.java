/*
 * Holds one user message. type takes a MESSAG_TYPE value, and mode takes a MESSAG_MODE value.
 */
package cn.soldedor.base.dbentrys;

public class UserMessageInfo {
    public static final int MESSAG_TYPE_UPDATE=1;
    public static final int MESSAG_TYPE_REVIEW=2;
    public static final int MESSAG_TYPE_SYNC=3;
    public static final int MESSAG_TYPE_TEACHER=4;
    public static final int MESSAG_TYPE_HOMEWORK=5;
    /**
     *  type为作业才有mode
     */
    public static final int MESSAG_MODE_CHECKED=5;
    public static final int MESSAG_MODE_UNCHECK=6;
    public static final int MESSAG_MODE_ERR=7;

    public int message_id;
    public String uid;
    public String book_id;
    public String content;
    public String from_uid;
    public int type;
    public int mode;
    public int state;
    public String deadline;
    public String create_time;
    //0表示普通类型消息，1表示听写单词，2表示听写句子，3表示朗读单词，4表示朗读句子，5表示文章朗读，6: 测验， 7练习
    public String tag;
    public String lesson_id;
    public boolean isChecked = false;
}
