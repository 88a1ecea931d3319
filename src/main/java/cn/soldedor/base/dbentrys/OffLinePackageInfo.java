/*
 * Plain string record of an offline package's id, size, name, version, summary, word and client
 * version.
 */
package cn.soldedor.base.dbentrys;

public class OffLinePackageInfo {

    public String id;
    public String size;
    public String packagename;
    public String v;
    public String summary;
    public String word;

    public String client_ver;

}
