/*
 * Describes one server endpoint tied to a package name and type.
 */
package cn.soldedor.base.dbentrys;

import android.text.TextUtils;

public class ServerInfo {
    public int server_id = -1;
    public String package_name = null;
    public int package_type = -1;
    public String server_url = null;

    /**
     * True only if package_name and server_url are both non-empty and package_type is zero or
     * more, so an instance left at its -1 default fails.
     */
    public boolean check() {
        if (TextUtils.isEmpty(package_name)
                || TextUtils.isEmpty(server_url)
                ) {
            return false;
        }
        if (package_type < 0) {
            return false;
        }
        return true;
    }
}
