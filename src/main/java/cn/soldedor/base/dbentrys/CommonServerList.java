/*
 * Display entry holding icon, summary, title and detail addresses.
 */
package cn.soldedor.base.dbentrys;

public class CommonServerList {
    public String icon;         // 图标地址
    public String summary;      // 文字摘要
    public String title;        // 标题
    public String durl;         // 详情地址
}
