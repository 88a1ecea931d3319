/*
 * Tracks one slice of a package: its checksums, size, positions, completed size, state and
 * exception count.
 */
package cn.soldedor.base.dbentrys;

import android.text.TextUtils;

public class SliceInfo {

    public int exception_count = 0;
    public int slice_id = -1;
    public String package_name = null;
    public int package_type = -1;

    public String slice_name = null;
    public String slice_crc = null;
    public String slice_md5 = null;
    public long slice_size = 0;
    public long slice_ppos = 0;
    public long slice_pos = 0;
    public long slice_complete_size = 0;
    public int slice_stat = 0;

    /**
     * Valid only when the package name, slice name, crc and md5 are non-empty and slice_size is
     * positive. Both positions must be non-negative and package_type must be at least 0. A fresh
     * instance fails on its zero size and -1 package_type.
     */
    public boolean check() {
        if (TextUtils.isEmpty(package_name)
                || TextUtils.isEmpty(slice_crc)
                || TextUtils.isEmpty(slice_md5)
                || TextUtils.isEmpty(slice_name)
                || slice_size <= 0
                || slice_ppos < 0 || slice_pos < 0
                ) {
            return false;
        }
        if (package_type < 0) {
            return false;
        }
        return true;
    }
}
