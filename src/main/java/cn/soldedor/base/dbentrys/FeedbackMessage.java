/*
 * Feedback conversation message holding an id, time, type and text in private fields reached
 * through getters and setters. The type constants separate user messages, operator replies, system
 * messages and date header rows. check accepts a message only when time and type are positive and
 * the content is non-empty. The fields start at -1, 0, -1 and null, so a new instance fails check
 * until all three are set.
 */
package cn.soldedor.base.dbentrys;

import android.text.TextUtils;

/**
 * 意见反馈信息表
 */
public class FeedbackMessage {

    public static final int MESSAG_TYPE_FEEDBACK = 1;  // 用户发送过去的消息
    public static final int MESSAG_TYPE_REPLY = 2;  // 运营回复过来的消息
    public static final int MESSAG_TYPE_SYSTEM = 3;  // 系统消息
    public static final int MESSAG_TYPE_HEADER = 4;  // 显示日期标题

    /**
     * 数据库存在的字段
     */
    private int message_id = -1;
    private long message_time = 0;
    private int message_type = -1;
    private String message_content = null;

    public int getMessage_type() {
        return this.message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getMessage_content() {
        return this.message_content;
    }

    public long getMessage_time() {
        return this.message_time;
    }

    public void setMessage_time(long message_time) {
        this.message_time = message_time;
    }

    public int getMessage_id() {
        return this.message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public boolean check() {
        boolean flag = false;
        // The id is not tested, so a message still at id -1 can pass; e.g. time 5, type 2 and
        // content "hi" pass, while type 0 fails.
        if (message_time > 0 && message_type > 0 && !TextUtils.isEmpty(message_content))
            flag = true;
        return flag;
    }

    @Override
    public String toString() {
        return "FeedbackMessage{" +
                "message_id=" + message_id +
                ", message_time=" + message_time +
                ", message_type=" + message_type +
                ", message_content='" + message_content + '\'' +
                '}';
    }
}
