/*
 * Describes one downloadable package, and check decides whether its fields are complete enough to
 * use.
 */
package cn.soldedor.base.dbentrys;

import android.text.TextUtils;

public class PackageInfo {

    public int package_id = -1;
    public String package_name = null;
    public int download_type = -1;
    public int package_type = -1;
    public String package_extension = null;
    public long package_size = 0;
    public String temppath = null;
    public String durl = null;
    public String dsd_url = null;
    public String package_md5 = null;
    public String package_crc = null;

    /**
     * Returns true only when download_type is 0 or 1, package_name and temppath are non-empty,
     * package_size is positive and package_type is not negative. Type 0 also needs both md5 and
     * crc, while type 1 needs durl instead. For example, download_type 1 with an empty durl fails
     * even when md5 and crc are set, and a fresh instance fails on its -1 download_type.
     */
    public boolean check() {
        if (download_type != 1 && download_type != 0) {
            return false;
        }
        if (TextUtils.isEmpty(package_name)
                || TextUtils.isEmpty(temppath)
                || package_size <= 0) {
            return false;
        }
        if(download_type==0) {
            if (TextUtils.isEmpty(package_md5) || TextUtils.isEmpty(package_crc)) {
                return false;
            }
        }else{
            if(TextUtils.isEmpty(durl)){
                return false;
            }
        }
        if (package_type < 0) {
            return false;
        }
        return true;
    }
}
