/*
 * Plain record of a product resource: key and md5, data or html text, and lists of image and other
 * entries.
 */
package cn.soldedor.base.dbentrys;

import java.util.List;

public class ProductResourceInfo {
    public String key;
    public String md5;
    public String data;
    public List<String> images;
    public String html;
    public int dtype; // 0:dgz
    public List<String> others;
}
