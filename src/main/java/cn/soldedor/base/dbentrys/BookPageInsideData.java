/*
 * Holds one book page's point-read data: the list of BookPageData hotspots, the page image, its
 * words and page number, a UI check flag and a modification time. Extra JSON stays as an org.json
 * array instead of mapped fields.
 */
package cn.soldedor.base.dbentrys;

import java.util.List;

import org.json.JSONArray;

public class BookPageInsideData {

    public List<BookPageData> data;         // 点读信息的List
    public String text;
    public String bookmark;
    public String l;
    public String des;
    public String page;                     // 书本对应的页码

    public int touchable;
    public int background;
    public List<String> words;              // 包含此页中点读词语
    public String srcImage;                 // 课本对应页码的图片资源
    public String pyS;
    public String pyE;
    public boolean isCheck = false;         // 是否被勾选

    public JSONArray extendJsonData;

    public String absNo;         // 点读定位字段

    public long modify_time;
}
