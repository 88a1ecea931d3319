/*
 * Dictation configuration row for one word: its key and character, lesson, pass count, result,
 * source type, word type and state, plus UI flags and an optional child list. equals compares on
 * wordKey when it is set, otherwise on key, and also requires equal lessonNum and dtype.
 * statusComparator orders entries by state, ascending.
 */
package cn.soldedor.base.dbentrys;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * 听写配置相关信息表
 */
public class DictationConfigInfo implements Serializable{

    // 听写作业来源
    public static final int WORD_TYPE_BOOK = 0;
    public static final int WORD_TYPE_CUSTOM = 1;
    public static final int WORD_TYPE_TEACHER = 2;

    /**
     * Word states; statusComparator sorts on these values, so NOMAL entries come before ADD, HIDE
     * and DEL.
     */
    public static final int WORD_STATE_NOMAL = 0;
    public static final int WORD_STATE_ADD = 1;
    public static final int WORD_STATE_HIDE = 2;
    public static final int WORD_STATE_DEL = 3;

    // 听写结果状态
    public static final int RESULT_STATE_WRONG = 0;
    public static final int RESULT_STATE_RIGHT = 1;

    public String key;

    public int lessonNum;               // 课号
    public int level;                   // 听写通过的次数
    public int result;                  // 听写结果
    public String wordKey;              // 汉字
    public int dtype;                   // 词语类型
    public String lessonTitle;          // 课题
    public int type;                    // 作业来源
    public String wordSound;
    public int state;

    public boolean isExpand = false;     // 是否为展开状态
    public boolean isSelect;

    public boolean isAdd = false;
    public List<DictationConfigInfo> dataList;

    /**
     * 非空的 wordKey 决定匹配结果, 否则按 key 匹配; 课号和词语类型须一致
     */
    @Override
    public boolean equals(Object obj) {
        // obj is cast without a type check, so a null or foreign argument throws. Only this
        // object's wordKey chooses the branch: if it is null and the other's key is the same, e.g.
        // both "a" with equal lesson and dtype, the two count as equal whatever the other's
        // wordKey holds. Two entries with null wordKey and null key are equal whenever lesson and
        // dtype match.
        return (this.wordKey == null
                    ? (this.key == null ? true : this.key.equals(((DictationConfigInfo) obj).key))
                    : this.wordKey.equals(((DictationConfigInfo) obj).wordKey))
                && (this.lessonNum == ((DictationConfigInfo) obj).lessonNum)
                && (this.dtype == ((DictationConfigInfo) obj).dtype);
    }

    public static Comparator<DictationConfigInfo> statusComparator = new Comparator<DictationConfigInfo>() {

        @Override
        public int compare(DictationConfigInfo lhs, DictationConfigInfo rhs) {
            // Subtracts the two states, e.g. ADD (1) against DEL (3) gives -2, so ADD sorts first.
            return lhs.state - rhs.state; //升序
        }
    };
}
