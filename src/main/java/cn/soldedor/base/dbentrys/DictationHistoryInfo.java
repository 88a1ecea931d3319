/*
 * History record of a dictation, used either as a per-word entry or as a parent entry whose
 * wordList holds such entries. The parent's display strings (lesson titles and words joined by 、)
 * and its set of child lesson numbers are built lazily by initUiStringsByWordlist when a getter
 * finds them empty. The createFromConfigInfo factories copy fields from a DictationConfigInfo and
 * stamp modify_time with the server time in seconds, which getHistoryModifytime turns back into
 * milliseconds.
 */
package cn.soldedor.base.dbentrys;

import android.text.TextUtils;
import android.util.SparseArray;

import welderex.hub.TimeUtils;

import java.util.List;
import java.util.TreeSet;

/**
 * 听写历史记录
 */
public class DictationHistoryInfo {
    /**
     * These values differ from DictationConfigInfo's WORD_TYPE constants, which getHistoryTitle
     * switches on; here TEACHER is 0, there it is 2.
     */
    public static final int WORD_TYPE_TEACHER = 0;
    public static final int WORD_TYPE_CUSTOM = 1;

    // 听写结果
    public static final int TX_WORD_RESULT_NOT_STARTED = -1;        // 还没开始听写的词语
    public static final int TX_WORD_RESULT_WRONG = 0;               // 听写结果不正确的词语
    public static final int TX_WORD_RESULT_CORRECT = 1;             // 听写结果正确的词语

    public String key;                 // 关键字匹配
    public int lessonNum;              // 课号
    public int state;
    public int level;                  // 听写通过的次数

    public int result;                 // 听写结果
    public int dictation_id;
    public long during;
    public String wordKey;
    public String lessonTitle;
    public int dtype;                   // 词语类型
    public int type;                  //  作业来源
    public long modify_time;
    public int uid;

    public boolean isExpand = true;
    public List<DictationHistoryInfo> wordList;
    public SparseArray<List<DictationHistoryInfo>> wordChildMap;
    public String parentTitlesString;    // 显示课题列表
    public String parentWordContentString; // 显示词语列表
    public TreeSet<Integer> childLessonNums;

    // 是否选中
    public boolean isSelect = false;

    /**
     * Switches on the DictationConfigInfo type values. 0 and 2 give the homework label, 1 the
     * custom label, and any other value an error label.
     */
    public String getHistoryTitle() {
        switch (type)
        {
            case DictationConfigInfo.WORD_TYPE_BOOK:  //课程
            case DictationConfigInfo.WORD_TYPE_TEACHER: //老师布置
                return "作业：";

            case DictationConfigInfo.WORD_TYPE_CUSTOM: //自定义
                return "自定义：";

            default:
                return "【类型错误】";
        }
    }

    public long getHistoryModifytime() {
        // modify_time is held in seconds, e.g. 1000 becomes 1,000,000 ms; the long times int
        // product stays long.
        return modify_time * 1000;
    }


    public String getLessonTitleString() {
        return this.lessonTitle;
    }

    /**
     * Resets all three UI values before rebuilding, so repeated calls start fresh instead of
     * appending to old text.
     */
    private void initUiStringsByWordlist() {
        this.parentTitlesString = "";
        this.parentWordContentString = "";
        this.childLessonNums = new TreeSet<>();
        if(this.wordList == null || this.wordList.isEmpty()) {
            // With no words the titles string stays empty, so both string getters rebuild again on
            // every call, and the lesson set stays empty, so getHistoryChildLessonnums does too.
            this.parentWordContentString = "作业里没有汉字和生词！";
        } else {
            for(DictationHistoryInfo info : wordList) {
                // 去掉当前已存在的字符, 避免重复
                if(this.parentTitlesString.contains(info.lessonTitle)) {
                } else {
                    this.parentTitlesString += info.lessonTitle + "、";
                }
                this.childLessonNums.add(info.lessonNum);
                if(this.parentWordContentString.contains(info.wordKey)) {
                } else {
                    this.parentWordContentString += info.wordKey + "、";
                }
            }
            // 去掉多余的 、隔开字符
            this.parentTitlesString = this.parentTitlesString.substring(0, this.parentTitlesString.length() - 1);
            this.parentWordContentString = this.parentWordContentString.substring(0, this.parentWordContentString.length() - 1);
        }
    }

    public String getHistoryParentTitleString() {
        // Checks both strings, so a state where only one is filled also triggers a rebuild.
        if(TextUtils.isEmpty(parentTitlesString) || TextUtils.isEmpty(parentWordContentString))
            initUiStringsByWordlist();
        return this.parentTitlesString;
    }

    public String getHistoryContentWordString() {
        if(TextUtils.isEmpty(parentTitlesString) || TextUtils.isEmpty(parentWordContentString))
            initUiStringsByWordlist();
        return this.parentWordContentString;
    }

    public TreeSet<Integer> getHistoryChildLessonnums() {
        if(this.childLessonNums == null || this.childLessonNums.isEmpty())
            initUiStringsByWordlist();
        return this.childLessonNums;
    }

    public String getHistoryLevelString() {
        // level counts passes, so 0 or less shows the not-yet-dictated label.
        if(level > 0) {
            return "已听写：" + level + "次";
        } else {
            return "未听写";
        }
    }

    /**
     * Marks the record as not started (-1); wordKey, lessonTitle, dictation_id and during are not
     * copied and keep their defaults.
     */
    public static DictationHistoryInfo createFromConfigInfo(DictationConfigInfo info) {
        DictationHistoryInfo old = new DictationHistoryInfo();
        old.type = info.type;
        old.modify_time = TimeUtils.getServerTimeMillis() / 1000;
        old.key = info.key;
        old.lessonNum = info.lessonNum;
        old.level = info.level;
        old.result = TX_WORD_RESULT_NOT_STARTED;        // 标识未开始听写
        old.dtype = info.dtype;
        return old;
    }

    /**
     * 将 DictationConfigInfo 转换为 DictationHistoryInfo
     */
    public static DictationHistoryInfo createFromConfigInfo(DictationConfigInfo info, boolean isTxResult) {
        DictationHistoryInfo old = new DictationHistoryInfo();
        old.type = info.type;
        old.modify_time = TimeUtils.getServerTimeMillis() / 1000;
        old.key = info.key;
        old.lessonNum = info.lessonNum;
        old.level = info.level;
        // isTxResult true maps to WRONG (0) and false to CORRECT (1).
        old.result = isTxResult ? TX_WORD_RESULT_WRONG : TX_WORD_RESULT_CORRECT;
        old.dtype = info.dtype;
        return old;
    }
}
