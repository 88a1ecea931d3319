/*
 * Serializable record of one offline package entry: its identity, download URLs, version, file
 * naming and live download state in stat and progress. type takes one of the TYPE constants. Int
 * fields start at -1 or 0 and strings at null until they are filled.
 */
package cn.soldedor.base.dbentrys;

import java.io.Serializable;

public class OffLineCiku  implements Serializable{

    public static final int TYPE_DICT = 0;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_DGZ = 3;
    public static final int TYPE_LESSON = 4;
    public static final int TYPE_RESOURCE = 5;
    public static final int TYPE_IMAGE = 6;

    public String id = null;
    public String name = null;
    public String size = null;
    public String durl = null;
    public String version = null;
    public String summary = null;
    public String package_name = null;
    public String downLoadKey=null;
    public String bookId=null;

//    0表示渐进补丁包（即无法独立使用）1表示独立使用
    public  int package_type = -1;
    public  int type = -1;
//    后缀
    public String extension = null;
    public String prefix = null;
//    0 不可以下载 ；1：可以下载，2：正在下载
    public int stat = 0;
    public int progress = 0;
    public String packagePath = null;
    public String tempPath = null;
    public String sdk_durl=null;

    public int dtypeId=0;//辞库判断是单词本还是列表包
    public  DsdBean dsdBean=null;

}
