/*
 * Tells subscribers whether to show or hide a marker of a given type, one of the USER_TAG_* codes
 * 5 to 9. Each constructor sets type and isShow plus at most one target, categoryId or bookId. The
 * target not passed keeps its default, 0 or null.
 */
package cn.soldedor.base.evententrys;

public class RedPointEnvent extends BaseEvent {

    public static final int USER_TAG_RED_POINT_SCB = 5;
    public static final int USER_TAG_RED_POINT_FX = 6;
    public static final int USER_TAG_APP_NEW_VERSION = 7;
    public static final int USER_TAG_RED_POINT_SENTENCE = 8;
    public static final int USER_TAG_RED_POINT_HOMESCREEN = 9;

    public int type;
    public boolean isShow;
    public int categoryId;
    public String bookId;

    public RedPointEnvent(int mType, int mCategoryId, boolean mIsShow) {
        this.type = mType;
        this.categoryId = mCategoryId;
        this.isShow = mIsShow;
    }

    public RedPointEnvent(int mType, boolean mIsShow) {
        this.type = mType;
        this.isShow = mIsShow;
    }

    public RedPointEnvent(int mType, String mBookId, boolean mIsShow) {
        this.type = mType;
        this.bookId = mBookId;
        this.isShow = mIsShow;
    }
}
