/*
 * Installs lesson packages that ship in the app's offline_lesson assets folder and tracks the
 * download state of offline dictionary packages. Asset file names are matched to package type
 * names by substring and copied byte for byte into the download directory. installPackage unzips a
 * downloaded package into its lesson subdirectory and checks the extracted .dict file. It then
 * removes the package's database record and files whatever the outcome. updateStatus and
 * updateStatusList first fill in path fields through initCikuPaths, then derive each item's stat
 * and progress from the lesson's filelist.txt, the stored package record and the notifier's active
 * downloads.
 */
package cn.soldedor.download;

import android.content.res.AssetManager;

import cn.soldedor.base.dbentrys.OffLineCiku;
import cn.soldedor.base.dbentrys.PackageInfo;
import cn.soldedor.base.lessonentrys.LessonGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import welderex.hub.AppConfig;
import welderex.hub.ArchiveUtils;
import welderex.hub.DictChecker;
import welderex.hub.DownloadDatabase;
import welderex.hub.DownloadNotifier;
import welderex.hub.FileManager;
import welderex.hub.Logger;
import welderex.hub.OfflinePackage;
import welderex.hub.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:内置课程包安装
 */
public class OffLineLessonInstall {
    private final static String TAG = "OffLineLessonInstall";

    /**
     * 获取匹配的离线内置课程包
     */
    public static String findOfflineFileName(String ciTypeName) {
        // Stays null when the folder is empty, nothing matches or listing the assets throws.
        // Matching is by substring and the first hit in listing order wins, so a type name "a"
        // would match "ba.zip" if that is listed first.
        String offlineFileName = null;
        AssetManager assManger = AppConfig.getInstance().getContext().getAssets();
        try {
            String fileNames[] = assManger.list("offline_lesson");
            //匹配离线文件名
            if (!StringUtils.isEmptyArray(fileNames)) {
                for (String fileName : fileNames) {
                    if (fileName.contains(ciTypeName)) {
                        offlineFileName = fileName;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return offlineFileName;
    }

    /**
     * 获取可用的列表信息
     */
    public static List<OfflinePackage> bindOfflineFiles(List<OfflinePackage> listPackage) {
        //匹配列表的文件名
        AssetManager assManger = AppConfig.getInstance().getContext().getAssets();
        // Any exception is logged and the list is returned as it stands, possibly with only some
        // packages bound.
        try {
            String fileNamesTemp[] = assManger.list("offline_lesson");
            if (!StringUtils.isEmptyArray(fileNamesTemp) && !StringUtils.isEmptyList(listPackage)) {
                // Packages are changed in place. A package with no matching asset keeps whatever
                // file name it already had, and the returned list is the same object that was
                // passed in.
                for (OfflinePackage temp : listPackage) {
                    for (String fileName : fileNamesTemp) {
                        if (fileName.contains(temp.getTypeName())) {
                            temp.setFileName(fileName);
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return listPackage;
    }


    /**
     * 拷贝内置课程到下载目录
     */
    public static String copyAssetLesson(String ciTypeName) {
        AssetManager assManger = null;
        String offlineFileName = null;
        String fileNames[] = null;
        InputStream in = null;
        FileOutputStream fos = null;
        // The asset name is appended directly to this string, so the copy lands in the download
        // directory only if it ends with a separator.
        String desPath = FileManager.getDownloadDir();
        //将offline_lesson文件夹下的文件拷贝到下载目录下
        try {
            assManger = AppConfig.getInstance().getContext().getAssets();
            fileNames = assManger.list("offline_lesson");
            //匹配离线文件名
            if (!StringUtils.isEmptyArray(fileNames)) {
                for (String fileName : fileNames) {
                    if (fileName.contains(ciTypeName)) {
                        // The name is recorded before copying starts, so it is returned even when
                        // the copy later throws.
                        offlineFileName = fileName;
                        break;
                    }
                }
            }
            //1、获取匹配文件，进行拷贝文件
            if (offlineFileName != null) {
                in = assManger.open("offline_lesson/" + offlineFileName);
                if (in != null) {
                    File f = new File(desPath + offlineFileName);
                    if (!f.exists()) {
                        f.createNewFile();
                    }
                    // Opening the stream truncates an existing file, so an earlier copy is
                    // overwritten rather than appended to.
                    fos = new FileOutputStream(f);
                    int count = 0;
                    byte[] buffer = new byte[1024];
                    // A read of zero or -1 ends the loop, and each write copies only the bytes
                    // actually read into the buffer.
                    while ((count = in.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        } finally {
            // Both streams are closed here so that they are released on both the success and the
            // failure path.
            try {
                if (in != null) {
                    in.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ex) {
                Logger.error(TAG, ex);
            }
        }
        return offlineFileName;
    }

    /**
     * 拷贝所有内置课程到下载目录
     */
    public static List<String> copyMatchingAssets(List<OfflinePackage> packListTemp) {
        AssetManager assManger = null;
        List<String> listOfflineFileNames = new ArrayList<String>();
        String fileNames[] = null;
        InputStream in = null;
        FileOutputStream fos = null;
        String desPath = FileManager.getDownloadDir();
        try {
            assManger = AppConfig.getInstance().getContext().getAssets();
            fileNames = assManger.list("offline_lesson");
            //匹配离线文件名
            if (!StringUtils.isEmptyArray(fileNames)) {
                // The asset list drives the outer loop and the break stops after the first
                // matching package, so each asset name is added at most once, while a single
                // package can still pull in several assets.
                for (String fileName : fileNames) {
                    for (OfflinePackage temp : packListTemp) {
                        if (fileName.contains(temp.getTypeName())) {
                            listOfflineFileNames.add(fileName);
                            break;
                        }
                    }
                }
            }
            //进行拷贝文件
            if (!StringUtils.isEmptyList(listOfflineFileNames)) {
                // All names are collected before copying, so an exception partway through stops
                // the remaining copies while the returned list still holds every matched name.
                for (String fileName : listOfflineFileNames) {
                    in = assManger.open("offline_lesson/" + fileName);
                    if (in != null) {
                        File f = new File(desPath + fileName);
                        if (!f.exists()) {
                            f.createNewFile();
                        }
                        fos = new FileOutputStream(f);
                        int count = 0;
                        byte[] buffer = new byte[1024];
                        while ((count = in.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                        fos.flush();
                        // Closing and nulling both streams after each file keeps the finally block
                        // from closing them a second time and avoids leaking a stream from the
                        // previous iteration.
                        fos.close();
                        fos = null;
                        in.close();
                        in = null;
                    }
                }
            }

        } catch (Exception ex) {
            Logger.error(TAG, ex);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ex) {
                Logger.error(TAG, ex);
            }
        }
        return listOfflineFileNames;
    }

    /**
     * 根据类型查找课程分组
     */
    public static LessonGroup findGroupById(String ciType, List<LessonGroup> listGroup) {
        // A linear search comparing ciType with each group id; returns the first equal group, or
        // null when none matches or the list is empty.
        for (LessonGroup temp : listGroup) {
            if (ciType.equals(temp.getId())) {
                return temp;
            }
        }
        return null;
    }

    /**
     * 把离线下载包的列表加载到内存
     */
    public static List<LessonGroup> loadPackageList() {
        String jsonString = FileManager.readAssetText("json/download_packagelist.json");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type List<LessonGroup>, so Gson
        // builds LessonGroup elements instead of generic maps.
        return gson.fromJson(jsonString, new TypeToken<List<LessonGroup>>() {
        }.getType());
    }


    /**
     * 是否存在课程包文件
     */
    public static boolean hasFileList(String packageId) {
        boolean blResult = false;
        try {
            // A lesson counts as installed when filelist.txt exists at lesson root + packageId +
            // separator; any exception is logged and reported as false.
            String itemPath = FileManager.getLessonRootDir() + packageId + File.separator + "filelist.txt";
            blResult = FileManager.fileExists(itemPath);
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return blResult;
    }

    /**
     * 补全必要的路径信息
     */
    public static void initCikuPaths(OffLineCiku item) {
        if (null == item) {
            return;
        }
        // The block runs only while size is empty or still a raw byte count without "KB" or "MB".
        // Once size is formatted, later calls skip it, so paths are filled in once per item and a
        // tempPath cleared by cleanTempFiles stays null.
        if (StringUtils.isEmpty(item.size) || (!item.size.contains("KB") && !item.size.contains("MB"))) {
            if (!StringUtils.isEmpty(item.size)) {
                item.size = FileManager.formatFileSize(Long.parseLong(item.size));
            }
            // The download key is the plain concatenation of name and type, and it is the key
            // later looked up in DownloadNotifier.
            item.downLoadKey = item.package_name + item.package_type;
            if (!StringUtils.isEmpty(item.package_name)) {
                int startIndex = item.package_name.lastIndexOf(".");
                // The split is at the last dot: "abc.v2.zip" gives prefix "abc.v2" and extension
                // "zip". A name whose only dot is at index 0 leaves prefix and extension
                // unchanged.
                if (startIndex > 0) {
                    item.prefix = item.package_name.substring(0, startIndex);
                    item.extension = item.package_name.substring(startIndex + 1);
                }
            }
            //正式文件路径
            item.packagePath = FileManager.getDownloadTargetPath(item.package_name, item.extension, false);
            //临时文件路径
            item.tempPath = FileManager.getDownloadTargetPath(item.package_name, item.extension, true);
        }
    }

    /**
     * 安装离线包
     */
    public static boolean installPackage(OffLineCiku item) {
        boolean blResult = false;
        File dirFile = null;
        try {
            //1、准备解压目录
            String unzipPath = FileManager.getLessonSubDir(item.dtypeId);
            dirFile = new File(unzipPath);
            // The target directory is prepared so that the archive extracts into an empty
            // directory.
            if (!dirFile.exists()) {//创建目录
                dirFile.mkdir();
            } else {
                //把目录下的文件清空
                dirFile.delete();
                dirFile.mkdir();
            }
            //清理解压目录
            FileManager.clearDirectory(dirFile);
            //2、解压到指定目录
            if (ArchiveUtils.unzip(item.packagePath, unzipPath)) {
                String fileName = item.package_name;
                int startIndex = item.package_name.lastIndexOf(".");
                if (startIndex > 0) {
                    fileName = item.package_name.substring(0, startIndex);
                }
                // The dict file is expected to share the package's base name: "abc.zip" gives
                // "abc.dict" directly inside unzipPath.
                fileName = fileName + ".dict";
                //3、校验dict文件
                String srcPath = unzipPath + fileName;
                int checkResult = new DictChecker().checkDict(item.dtypeId, srcPath);
                // Only a check result of 1 counts as success; any other value, a failed unzip or
                // an exception leaves blResult false.
                if (checkResult == 1) {
                    blResult = true;
                } else {
                    blResult = false;
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        //4、清理信息
        DownloadDatabase.deletePackageInfo(item.package_name, item.package_type);
        //正式文件路径
        FileManager.deletePath(item.packagePath);
        //临时文件路径
        FileManager.deletePath(item.tempPath);

        //5、安装失败，清理解压目录
        if (!blResult) {
            // Extracted files from a failed install are removed so that they are not left half
            // installed in the lesson directory.
            FileManager.clearDirectory(dirFile);
        }
        Logger.debug(TAG, "内置课程包安装完成");
        return blResult;
    }

    /**
     * 清理数据
     */
    public static void cleanTempFiles(OffLineCiku item) {
        //1、清理信息
        DownloadDatabase.deletePackageInfo(item.package_name, item.package_type);
        //临时文件路径
        FileManager.deletePath(item.tempPath);
        //清理后的标识符
        item.tempPath = null;
    }

    //刷新状态信息
    public static void updateStatus(OffLineCiku item) {
        // The stat values set here are 3 for installed, 2 for a partial download known to the
        // database, 1 for a download running in the notifier, and 0 for nothing local.
        DownloadNotifier mNotifier = DownloadNotifier.getInstance();
        if (null == item) {
            return;
        }
        initCikuPaths(item);
        // The installed check comes first, so a lesson with filelist.txt is reported as complete
        // even if download records remain; those records are then removed.
        if (hasFileList(item.id)) {
            //完成
            item.stat = 3;
            //清理数据
            cleanTempFiles(item);
            return;
        } else if (item.tempPath != null) {
            PackageInfo packageInfo = DownloadDatabase.getPackageInfo(item.package_name, item.package_type);
            if (packageInfo != null) {
                //下载类型
                int downloadType = packageInfo.download_type;
                // The record counts only when its name and temp path match the item's. Type 1
                // measures progress from the size of the temp file on disk, while type 0 uses the
                // downloaded size stored in the database.
                if (downloadType == 1 && item.package_name.equals(packageInfo.package_name)
                        && item.tempPath.equals(packageInfo.temppath)) {
                    //下载
                    item.stat = 2;
                    long downCount = FileManager.getFileSize(item.tempPath);
                    // The product is computed in long before the cast: 512 of 2048 bytes gives 100
                    // * 512 / 2048 = 25.
                    int percentBar = (int) (100 * downCount / packageInfo.package_size);
                    item.progress = percentBar;
                } else if (downloadType == 0 && item.package_name.equals(packageInfo.package_name)
                        && item.tempPath.equals(packageInfo.temppath)) {
                    //下载
                    item.stat = 2;
                    long downCount = DownloadDatabase.getDownloadedSize(item.package_name, item.package_type);
                    int percentBar = (int) (100 * downCount / packageInfo.package_size);
                    item.progress = percentBar;
                }
            }
            // An active download in the notifier overrides the paused state 2 with 1.
            if (item.stat == 2) {
                if (mNotifier.isDownloading(item.downLoadKey)) {
                    item.stat = 1;
                }
            } else if (item.stat == 0) {
                if (mNotifier.isDownloading(item.downLoadKey)) {
                    item.stat = 1;
                } else {
                    item.stat = 2;
                }
            }
        } else {
            //本地无文件信息
            item.stat = 0;
        }
    }

    //刷新状态信息
    public static void updateStatusList(List<OffLineCiku> listCiku) {
        DownloadNotifier mNotifier = DownloadNotifier.getInstance();
        if (StringUtils.isEmptyList(listCiku)) {
            return;
        }
        // Applies the same rules as updateStatus to each item in order. The one difference is that
        // an item with no temp path also has its database record and temp file cleared.
        for (int i = 0; i < listCiku.size(); i++) {
            OffLineCiku item = listCiku.get(i);
            initCikuPaths(item);
            if (hasFileList(item.id)) {
                //完成
                item.stat = 3;
                //清理数据
                cleanTempFiles(item);
                continue;
            } else if (item.tempPath != null) {
                PackageInfo packageInfo = DownloadDatabase.getPackageInfo(item.package_name, item.package_type);
                if (packageInfo != null) {
                    //下载类型
                    int downloadType = packageInfo.download_type;
                    if (downloadType == 1 && item.package_name.equals(packageInfo.package_name)
                            && item.tempPath.equals(packageInfo.temppath)) {
                        //下载
                        item.stat = 2;
                        long downCount = FileManager.getFileSize(item.tempPath);
                        int percentBar = (int) (100 * downCount / packageInfo.package_size);
                        item.progress = percentBar;
                    } else if (downloadType == 0 && item.package_name.equals(packageInfo.package_name)
                            && item.tempPath.equals(packageInfo.temppath)) {
                        //下载
                        item.stat = 2;
                        long downCount = DownloadDatabase.getDownloadedSize(item.package_name, item.package_type);
                        int percentBar = (int) (100 * downCount / packageInfo.package_size);
                        item.progress = percentBar;
                    }
                }
                if (item.stat == 2) {
                    if (mNotifier.isDownloading(item.downLoadKey)) {
                        item.stat = 1;
                    }
                } else if (item.stat == 0) {
                    if (mNotifier.isDownloading(item.downLoadKey)) {
                        item.stat = 1;
                    } else {
                        item.stat = 2;
                    }
                }
            } else {
                //本地无文件信息
                item.stat = 0;
                //清理数据
                cleanTempFiles(item);
            }
        }
    }
}
