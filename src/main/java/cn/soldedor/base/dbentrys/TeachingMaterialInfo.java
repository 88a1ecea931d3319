/*
 * Holds one teaching-material entry, whose kind is chosen by bookType from the VIEW_TYPE
 * constants. Each constructor and static factory fixes bookType and fills only the fields that
 * kind uses, leaving the other counters at zero. The review, word-of-day and day-in-history
 * factories build on the default constructor and then override bookType. getBookType can rewrite
 * bookType from category. equals compares only bookType and grant.
 */
package cn.soldedor.base.dbentrys;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Teaching Material entity class,using for changing jason to this class;
 */
public class TeachingMaterialInfo implements Serializable {

    //教材所有权，教材类型
    public static final int VIEW_TYPE_SCB = 6201;

    //教材ID
    public String id;
    //教材包二级分类
    public String category;
    //是否需要升级APP，不为零则表示正常
    public int updateApp;
    //是否免费
    public int isFree;
    //是否要登陆，一般都要
    public boolean needLogin;
    //是否设为当前教材
    public boolean isSelect;
    //总的汉字数，如升级包的时候会给出包的总的汉字数
    public int scbWordCount;

    //复习单词量
    public int reviewWordCount;

    //完成的汉字数
    public int studyProgress;
    /**
     * Among the constructors, only the game-mode one takes these two from arguments; every other
     * constructor sets them to 0.
     */
    public int gameLevelMax;
    public int gameLevelProgress;

    //教材网络加载图片
    public String cover;
    //教材详情(如教材https链接等),点击跳转页
    public String detail_url;

    //教材名字
    public String title;
    //其他介绍
    public String introduction;
    //是否已经下载
    public boolean hasDownload;

    public String subtitle;
    //原价格
    public String price_txt;
    //现价格
    public String price;
    //出版社
    public String press;

    public String dtypeName;


    //authorized grant and paying grant
    public List<String> grants;
    /**
     * This single int grant is one of the two fields equals compares.
     */
    public int grant;


    public int state;
    public int isForce;
    public int progress;
    //bianxiezhe
    public String publisher;
    public int gate;
    public String grade;
    public String updateInfo;
    public String bookId;
    public int dtype;
    public List<String> freeLessons;
    public String print_price_txt;
    public String print_price;
    public String v;


    public long modify_time;
    public boolean hasNew;



    /**
     * Set to VIEW_TYPE_BOOK by the default constructor; getBookType may overwrite it from
     * category.
     */
    public int bookType;
    //课本
    public static final int VIEW_TYPE_BOOK = 6202;
    //游戏
    public static final int VIEW_TYPE_GAME = 6203;
    //老师课本
    public static final int VIEW_TYPE_TEACHER = 6205;
    //老师课外书
    public static final int VIEW_TYPE_PACKAGE = 6206;
    //复习类型(有考试时推送复习)
    public static final int VIEW_TYPE_REVIEW = 6207;
    //添加类型
    public static final int VIEW_TYPE_ADD = 6204;

    public static final int VIEW_TYPE_WORD_OF_DAY = 6208;

    public static final int VIEW_TYPE_DAY_IN_HIS = 6209;



    // 班级数
    public int classNum;
    //学生数
    public int studentNum;
    public int bookGoldCount;



    /**
     * Used directly and by the static factories, which then replace bookType and set hasDownload.
     */
    public TeachingMaterialInfo(){
        hasNew = false;
        updateApp = 0;
        isFree = 0;
        needLogin = false;
        isSelect = false;
        scbWordCount = 0;
        reviewWordCount = 0;
        studyProgress = 0;
        gameLevelMax = 0;
        gameLevelProgress = 0;
        bookType = VIEW_TYPE_BOOK;
    }

    //添加类型
    public TeachingMaterialInfo(int bookType){
        // Accepts any bookType from the caller but always sets the fixed title and introduction
        // strings below; hasDownload stays false.
        hasNew = false;
        updateApp = 0;
        isFree = 0;
        needLogin = false;
        isSelect = false;
        scbWordCount = 0;
        reviewWordCount = 0;
        studyProgress = 0;
        gameLevelMax = 0;
        gameLevelProgress = 0;
        this.bookType=bookType;
        title="添加";
        introduction="(更多汉字学习课程，游戏等)";

    }
    //老师课本模式
    public TeachingMaterialInfo(String title,String introduction,int classNum, int studentNum) {
        // Fixes bookType to VIEW_TYPE_TEACHER and marks the entry downloaded; bookGoldCount is
        // left at 0.
        hasNew = false;
        updateApp = 0;
        isFree = 0;
        needLogin = false;
        isSelect = false;
        scbWordCount = 0;
        reviewWordCount = 0;
        studyProgress = 0;
        gameLevelMax = 0;
        gameLevelProgress = 0;
        bookType = VIEW_TYPE_TEACHER;
        this.title=title;
        this.introduction=introduction;
        this.classNum=classNum;
        this.studentNum=studentNum;
        this.hasDownload=true;
    }

    //游戏模式
    public TeachingMaterialInfo(String title,String introduction,int bookGoldCount,int gameLevelMax,int gameLevelProgress) {
        // Fixes bookType to VIEW_TYPE_GAME; unlike the teacher and scb modes, it leaves
        // hasDownload false.
        hasNew = false;
        updateApp = 0;
        isFree = 0;
        needLogin = false;
        isSelect = false;
        scbWordCount = 0;
        reviewWordCount = 0;
        studyProgress = 0;
        bookType = VIEW_TYPE_GAME;
        this.title=title;
        this.introduction=introduction;
        this.bookGoldCount=bookGoldCount;
        this.gameLevelMax=gameLevelMax;
        this.gameLevelProgress=gameLevelProgress;
    }

    //scb模式
    public TeachingMaterialInfo(String title, int scbWordCount) {
        // Fixes bookType to VIEW_TYPE_SCB and marks the entry downloaded.
        hasNew = false;
        updateApp = 0;
        isFree = 0;
        needLogin = false;
        isSelect = false;
        reviewWordCount = 0;
        studyProgress = 0;
        gameLevelMax = 0;
        gameLevelProgress = 0;
        bookType = VIEW_TYPE_SCB;
        this.title=title;
        this.scbWordCount = scbWordCount;
        this.hasDownload=true;
    }

    /**
     * 获取复习TeachingMaterialInfo
     * @param title
     * @param reviewWordCount
     * @return
     */
    public static TeachingMaterialInfo getReviewTeachingMaterialInfo(String title,int reviewWordCount){
        // Builds the default instance, then swaps bookType from VIEW_TYPE_BOOK to
        // VIEW_TYPE_REVIEW.
        TeachingMaterialInfo ret = new TeachingMaterialInfo();
        ret.bookType=VIEW_TYPE_REVIEW;
        ret.title=title;
        ret.reviewWordCount=reviewWordCount;
        ret.hasDownload=true;
        return ret;
    }

    /**
     * Same steps as the review factory but with VIEW_TYPE_DAY_IN_HIS; the count still goes into
     * reviewWordCount.
     */
    public static TeachingMaterialInfo getDayInHisMaterialInfo(String title,int reviewWordCount){
        TeachingMaterialInfo ret = new TeachingMaterialInfo();
        ret.bookType=VIEW_TYPE_DAY_IN_HIS;
        ret.title=title;
        ret.reviewWordCount=reviewWordCount;
        ret.hasDownload=true;
        return ret;
    }

    /**
     * 获取今日一字TeachingMaterialInfo
     * @param title
     * @param reviewWordCount
     * @return
     */
    public static TeachingMaterialInfo getWordOfDayMaterialInfo(String title,int reviewWordCount){
        // Same steps as the review factory but with VIEW_TYPE_WORD_OF_DAY.
        TeachingMaterialInfo ret = new TeachingMaterialInfo();
        ret.bookType=VIEW_TYPE_WORD_OF_DAY;
        ret.title=title;
        ret.reviewWordCount=reviewWordCount;
        ret.hasDownload=true;
        return ret;
    }

    @Override
    public boolean equals(Object o){
        // Two objects count as equal when bookType and grant match, whatever their id or title.
        // For example, two game entries that both have grant 0 are equal.
        TeachingMaterialInfo ob = (TeachingMaterialInfo)o;
        if(ob.bookType==this.bookType&&ob.grant==this.grant){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Maps category "1", "2" and "3" to the book, game and package types and stores the result in
     * bookType. An empty or any other category keeps the current value. For example, category "2"
     * sets and returns 6203.
     */
    public int getBookType() {

        if(!TextUtils.isEmpty(category))
        if (category.equals("1")) {
            bookType = VIEW_TYPE_BOOK;
        } else if (category.equals("2")) {
            bookType = VIEW_TYPE_GAME;
        } else if (category.equals("3")) {
            bookType = VIEW_TYPE_PACKAGE;
        }
        return bookType;
    }

}
