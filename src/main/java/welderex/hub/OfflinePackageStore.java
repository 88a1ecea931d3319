/*
 * Static pass-throughs to OfflinePackageDao; every result, failures included, is whatever the DAO
 * returns. A package is addressed by its id together with its package name.
 */
package welderex.hub;

import cn.soldedor.base.dbentrys.OffLinePackageInfo;

import java.util.List;

/**
 * 离线包列表（digitize.db 的 table_offline_package_info），读写由 OfflinePackageDao 完成。
 */
public class OfflinePackageStore {

    public static List<OffLinePackageInfo> getAll() {
        return OfflinePackageDao.getAllPackages();
    }

    /**
     * 本地已安装的版本（localver）
     */
    public static String getValue(String id, String packageName) {
        return OfflinePackageDao.getLocalVersion(id, packageName);
    }

    /**
     * 服务器给出的版本（ver）
     */
    public static String getAttribute(String id, String packageName) {
        return OfflinePackageDao.getServerVersion(id, packageName);
    }

    /**
     * Returns the DAO's result for the whole list.
     */
    public static boolean saveAll(List<OffLinePackageInfo> packages) {
        return OfflinePackageDao.savePackages(packages);
    }

    /**
     * 安装完成：本地版本记为服务器版本
     */
    public static void update(String id, String packageName) {
        // Call after an install finishes, so that getValue then matches getAttribute for that
        // package.
        OfflinePackageDao.updateLocalVersion(id, packageName);
    }
}
