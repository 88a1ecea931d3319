package cn.soldedor.base.dbentrys;

/**
 * One touch-to-read spot on a textbook page. Every field, including the coordinates and size, is
 * held as a string.
 */
public class BookPageData {
    public String absNo;         // 点读定位字段
    public String height;        // 点读高度字段
    public String page;          // 书本对应的页码
    public String pinyin;        // 拼音
    public String uwid;           // 点读内容的uwid字段
    public String width;          // 点读宽度字段
    public String word;          // 点读内容字段
    public String x;              // 点读位置x坐标
    public String y;              // 点读位置y坐标
}
