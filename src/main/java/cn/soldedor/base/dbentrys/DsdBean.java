/*
 * Describes a downloadable file: its size, name, version, CRC and MD5 checksums, address, and
 * lists of slices and servers. check reports whether the required metadata is present.
 */
package cn.soldedor.base.dbentrys;

import android.text.TextUtils;

import java.util.List;

public class DsdBean {
    public long length = 0;
    public String fileName = null;
    public String ver = null;
    public String crc = null;
    public String md5 = null;
    public String url = null;

    public List<SliceInfo> sliceList = null;
    public List<ServerInfo> serverList = null;

    public boolean check() {
        boolean valid = false;
        // Needs a non-empty crc and md5, a length above 0 and a non-null sliceList; serverList and
        // url are not examined.
        if (!TextUtils.isEmpty(crc) && !TextUtils.isEmpty(md5) && length > 0
                && sliceList != null && sliceList != null)
            valid = true;
        return valid;
    }
}
