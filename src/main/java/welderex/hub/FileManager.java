/*
 * Builds and manages the app's private storage layout: every path is the base directory from
 * getBaseDir (the context's files directory with a trailing separator) plus a fixed subfolder name
 * and usually a file name. initDirectories creates the base and most subfolders once; the path
 * getters only build strings, except getDatabasePath and getLessonDir, which also create a
 * directory. The read, write, copy and delete helpers work on those paths and on bundled assets;
 * they catch exceptions, log them through Logger.error and report failure as null or false rather
 * than throwing. The recorded-audio lookups read SettingsStore to decide which wav paths to check.
 */
package welderex.hub;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileManager {

    /**
     * Type codes 1 to 16 choose the subfolder in getTypedFilePath; a code outside this range
     * leaves the path as the bare base directory.
     */
    public static final int TYPE_SOUND = 1; // sound/
    public static final int TYPE_PICTURE = 2; // picture/
    public static final int TYPE_CIKU = 3; // ciku/
    public static final int TYPE_DOWNLOAD = 4; // download/
    public static final int TYPE_XML = 5; // xml/
    public static final int TYPE_TESSDATA = 6; // tessdata/
    public static final int TYPE_DATABASE = 7; // database/
    public static final int TYPE_OFFLINE_SOUND = 8; // offlinesound/
    public static final int TYPE_LOG = 9; // log/
    public static final int TYPE_JSON = 10; // json/
    public static final int TYPE_RECORD = 11; // record/
    public static final int TYPE_LESSON = 12; // lesson/
    public static final int TYPE_CACHE = 13; // cache/
    public static final int TYPE_LEARNING_CIKU = 14; // learning_ciku/
    public static final int TYPE_THEMES = 15; // themes/
    public static final int TYPE_RES = 16; // res/

    public static final String TAG = "FileManagerTool";

    /**
     * Returns true once the base directory exists as a directory; the results of the subfolder
     * mkdir calls are ignored and do not affect the return value. themes/, learning_ciku/ and bin/
     * are not created here, so callers that write there must create them first.
     */
    public static boolean initDirectories() {
        boolean result = false;
        try {
            String baseDir = getBaseDir();

            if (baseDir != null) {
                File baseDirFile = new File(baseDir);
                // A plain file sitting at the base path is deleted and replaced by a directory, so
                // the subfolders below can be created inside it.
                if (baseDirFile.isFile()) {
                    baseDirFile.delete();
                    result = baseDirFile.mkdir();
                } else {
                    if (baseDirFile.isDirectory()) {
                        result = true;
                    } else {
                        if (baseDirFile.mkdir()) {
                            result = true;
                        }
                    }
                }

                // Subfolders are created only when the base is a usable directory, because mkdir
                // cannot create a child under a missing parent.
                if (result) {
                    File directoryFile = new File(baseDir + "sound/");

                    if (!directoryFile.exists()) {
                        directoryFile.mkdir();
                    }

                    directoryFile = new File(baseDir + "offlinesound/");
                    if (!directoryFile.exists()) {
                        directoryFile.mkdir();
                    }

                    directoryFile = new File(baseDir + "picture/");
                    if (!directoryFile.exists()) {
                        directoryFile.mkdir();
                    }

                    directoryFile = new File(baseDir + "download/");
                    if (!directoryFile.exists()) {
                        directoryFile.mkdir();
                    }

                    directoryFile = new File(baseDir + "ciku/");
                    if (!directoryFile.exists()) {
                        directoryFile.mkdir();
                    }

                    directoryFile = new File(baseDir + "record/");
                    if (!directoryFile.exists()) {
                        directoryFile.mkdir();
                    }

                    directoryFile = new File(baseDir + "lesson/");
                    if (!directoryFile.exists()) {
                        directoryFile.mkdir();
                    }

                    directoryFile = new File(baseDir + "xml/");
                    if (!directoryFile.exists()) {
                        directoryFile.mkdir();
                    }

                    directoryFile = new File(baseDir + "res/");
                    if (!directoryFile.exists()) {
                        directoryFile.mkdir();
                    }

                    directoryFile = new File(baseDir + "json/");
                    if (!directoryFile.exists()) {
                        directoryFile.mkdir();
                    }

                    directoryFile = new File(baseDir + "tessdata/");
                    if (!directoryFile.exists()) {
                        directoryFile.mkdir();
                    }

                    directoryFile = new File(baseDir + "database/");
                    if (!directoryFile.exists()) {
                        directoryFile.mkdir();
                    }

                    directoryFile = new File(baseDir + "log/");
                    if (!directoryFile.exists()) {
                        directoryFile.mkdir();
                    }

                    directoryFile = new File(baseDir + "cache/");
                    if (!directoryFile.exists()) {
                        directoryFile.mkdir();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return result;
    }

    /**
     * Appends a separator only when one is missing, so for example "/x/files" becomes "/x/files/"
     * and every getter can concatenate "sound/" and similar names directly. When the context is
     * unavailable or an exception occurs, "" is returned rather than null, so derived paths turn
     * into relative names such as "sound/".
     */
    public static String getBaseDir() {
        String baseDirPath = null;
        try {
            Context context = AppConfig.getInstance().getContext();
            if (context == null) {
                return null;
            }

            File appDirectory = context.getFilesDir();
            if (appDirectory == null) {
                return null;
            }

            String path = appDirectory.getAbsolutePath();
            if (TextUtils.isEmpty(path)) {
                return null;
            }

            baseDirPath = path;
            if (!TextUtils.isEmpty(path) && !path.endsWith(File.separator)) {
                baseDirPath += File.separator;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return baseDirPath == null ? "" : baseDirPath;
    }
    /**
     * get the app's files directory
     */
    public static String getStorageRoot() {
        return getBaseDir();
    }
    /**
     * get sound/
     */
    public static String getSoundDir() {
        return getStorageRoot() + "sound/";
    }
    /**
     * record/temp.raw; deleteRawFiles removes this file along with every other .raw file in
     * record/.
     */
    public static String getTempRawPath() {
        return getRecordDir() + "temp.raw";
    }
    /**
     * get offlinesound/
     */
    public static String getOfflineSoundDir() {
        return getStorageRoot() + "offlinesound/";
    }
    /**
     * get picture/
     */
    public static String getPictureDir() {
        return getStorageRoot() + "picture/";
    }
    /**
     * get the public Pictures directory
     */
    public static String getPublicPicturesDir() {
        // Unlike the other getters, this path lies outside the app's files directory, under the
        // shared external Pictures folder.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }
    /**
     * get download/
     */
    public static String getDownloadDir() {
        return getStorageRoot() + "download/";
    }
    /**
     * get ciku/
     */
    public static String getCikuDir() {
        // getStorageRoot currently returns getBaseDir, so both branches produce the same path
        // whatever useStorageRoot returns.
        return AppConfig.getInstance().useStorageRoot() ? (getStorageRoot() + "ciku/") : (getBaseDir() + "ciku/");
    }
    /**
     * get record/
     */
    public static String getRecordDir() {
        return getStorageRoot() + "record/";
    }
    /**
     * get lesson/
     */
    public static String getLessonRootDir() {
        return getStorageRoot() + "lesson/";
    }
    /**
     * get xml/
     */
    public static String getXmlDir() {
        return getBaseDir() + "xml/";
    }
    /**
     * get res/
     */
    public static String getResDir() {
        return getBaseDir() + "res/";
    }
    /**
     * get json/
     */
    public static String getJsonDir() {
        return getBaseDir() + "json/";
    }
    /**
     * get tessdata/
     */
    public static String getTessdataDir() {
        return getBaseDir() + "tessdata/";
    }
    /**
     * get bin/, or null if the base directory is unknown
     */
    public static String getBinDir() {
        // The only getter that checks the base for emptiness; it returns null instead of the
        // relative "bin/".
        String baseDir = getBaseDir();
        if (StringUtils.isEmpty(baseDir)) {
            return null;
        }
        return baseDir + "bin/";
    }
    /**
     * get cache/
     */
    public static String getCacheDir() {
        return getStorageRoot() + "cache/";
    }

    /**
     * Makes sure database/ exists, replacing a plain file of that name, before returning the path;
     * for example getDatabasePath("a.db") yields base + "database/a.db". The directory is created
     * with a single mkdir, so it relies on the base directory already existing.
     */
    public static String getDatabasePath(String dbName) {
        String dir = getBaseDir() + "database/";
        if (!TextUtils.isEmpty(dir)) {
            File dirFile = new File(dir);
            if (dirFile.isFile()) {
                dirFile.delete();
                dirFile.mkdir();
            } else if (!dirFile.isDirectory()) {
                dirFile.mkdir();
            }

            return dir + dbName;
        }

        return dir;
    }
    /**
     * get themes/
     */
    public static String getThemesDir() {
        return getStorageRoot() + "themes/";
    }
    /**
     * get learning_ciku/
     */
    public static String getLearningCikuDir() {
        return getBaseDir() + "learning_ciku/";
    }

    /**
     * get log/
     */
    public static String getLogDir() {
        return getBaseDir() + "log/";
    }
    /**
     * get lesson/lessonId/
     */
    public static String getLessonSubDir(int lessonId) {
        return getLessonRootDir() + lessonId + File.separator;
    }
    /**
     * get lesson/fileName
     */
    public static String getLessonPath(String fileName) {
        return getLessonRootDir() + fileName;
    }
    /**
     * Creates lesson/lessonName/ if missing. Returns the absolute path when it was just created,
     * otherwise a file:// URI of the directory.
     */
    public static String getLessonDir(String lessonName) {
        String dirPath = getLessonRootDir() + lessonName + File.separator;
        if (!fileExists(dirPath)) {
            File dirFile = new File(dirPath);
            if (dirFile.mkdir()) {
                return dirFile.getAbsolutePath();
            }
        }
        return "file://" + dirPath;
    }
    /**
     * lesson/lessonId/filename, or null if it does not exist
     */
    public static String getLessonFilePath(String fileName, int lessonId) {
        // Unlike getLessonSubDir and getCoverPath, this checks existence and returns null for a
        // missing file.
        String filePath = getLessonRootDir() + lessonId + File.separator + fileName;
        if (fileExists(filePath)) {
            return filePath;
        }

        return null;
    }
    /**
     * lesson/lessonId/cover_(position+1).png
     */
    public static String getCoverPath(int lessonId, int position) {
        // position is zero-based while file names are one-based, so position 0 maps to
        // cover_1.png.
        return getLessonRootDir() + lessonId + File.separator + "cover_" + (position + 1) + ".png";
    }
    /**
     * lesson/lessonId/splash_page.png
     */
    public static String getSplashPagePath(int lessonId) {
        return getLessonRootDir() + lessonId + File.separator + "splash_page.png";
    }

    /**
     * Produces cache/<className>.html, the same path saveHtml writes to when given the same name.
     */
    public static String getHtmlPath(String className) {
        return getCacheDir() + className + ".html";
    }

    /**
     * The text is encoded with the platform default charset; empty content writes nothing, because
     * writeBytesToFile rejects an empty array.
     */
    public static void saveHtml(String fileName, String content) {
        byte[] bytes = content.getBytes();
        writeBytesToFile(getCacheDir() + fileName + ".html", bytes);
    }

    /**
     * An existing file is deleted and recreated, so the result holds exactly the given bytes. The
     * parent directory must already exist, otherwise createNewFile throws, the error is logged and
     * null is returned. Returns filePath only when the write and flush succeed; the finally block
     * still closes the stream before that return takes effect.
     */
    public static String writeBytesToFile(String filePath, byte[] bytes) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        FileOutputStream outputStream = null;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
            outputStream.flush();

            return filePath;

        } catch (Exception e) {
            Logger.error(TAG, e);
            filePath = null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.error(TAG, e);
                }
            }
            outputStream = null;
        }

        return null;
    }

    /**
     * Writes the bytes to a path relative to the base directory.
     * @return the full path, or null if nothing was written
     */
    public static String writeBytesToBaseDir(String relativePath, byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        FileOutputStream outputStream = null;
        try {
            if (bytes.length <= 0) {
                return null;
            }
            String filePath = getBaseDir() + relativePath;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
            outputStream.flush();

            return filePath;
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.error(TAG, e);
                }
            }
        }

        return null;
    }

    /**
     * Null or empty content returns false before the file is touched, so an existing file
     * survives. The text goes through FileWriter and so uses the platform default charset; closing
     * the writer in finally flushes the buffer, and the write is complete only after that.
     */
    public static boolean writeTextToFile(String filePath, String content) {
        BufferedWriter writer = null;
        try {
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }

            writer = new BufferedWriter(new FileWriter(filePath));
            writer.write(content);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Logger.error(TAG, e);
                }
            }
        }

        return false;
    }

    /**
     * FileOutputStream truncates any existing file, and writeTo copies the whole buffer in one
     * call. The ByteArrayOutputStream passed in is closed afterwards, which leaves its contents
     * readable.
     */
    public static boolean writeStreamToFile(String filePath, ByteArrayOutputStream outputStream) {
        try {
            File file = new File(filePath);

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            outputStream.writeTo(fileOutputStream);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.error(TAG, e);
                }
            }
        }

        return false;
    }

    /**
     * The result is renameTo's outcome; deletePath then runs on the old name and its return value
     * is not used.
     */
    public static boolean renameFile(String fileName, String newFileName) {
        File source = new File(fileName);
        File target = new File(newFileName);

        boolean result = source.renameTo(target);
        if (result) {
            deletePath(fileName);
        }
        return result;
    }

    /**
     * An empty path counts as success and a nonexistent one as failure. For a directory only its
     * direct children are deleted, one File.delete each, so a non-empty subdirectory stays and the
     * directory itself is kept; true is returned whatever those individual deletes report.
     */
    public static boolean deletePath(String folderPath) {
        if (TextUtils.isEmpty(folderPath)) {
            return true;
        }

        File folderPathFile = new File(folderPath);

        if (folderPathFile.isFile()) {
            return folderPathFile.delete();
        } else if (folderPathFile.isDirectory()) {
            // Children are addressed by concatenating the folder path and the child name, which
            // needs the trailing separator.
            if (!folderPath.endsWith(File.separator)) {
                folderPath += File.separator;
            }

            String[] filesPathList = folderPathFile.list();
            if (filesPathList != null) {
                for (String filePath : filesPathList) {
                    File file = new File(folderPath + filePath);

                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Collects absolute paths of regular files directly inside dirPath, skipping subdirectories; a
     * missing path yields an empty list rather than null.
     */
    public static List<String> listFilePaths(String dirPath) {
        List<String> filePaths = new ArrayList<>();

        if (fileExists(dirPath)) {
            File sourcePathFile = new File(dirPath);
            File[] fileList = sourcePathFile.listFiles();

            for (File file : fileList) {
                if (file.isFile()) {
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }

        return filePaths;
    }

    /**
     * @return true also when the source file does not exist
     */
    public static boolean copyFile(String sourcePath, String destPath) {
        // The destination is truncated by FileOutputStream and refilled in 1 KB chunks until read
        // returns -1. Its parent directory must exist, otherwise the copy fails with a logged
        // exception and false.
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File sourceFile = new File(sourcePath);

            if (sourceFile.exists()) {
                inputStream = new FileInputStream(sourceFile);

                File destFile = new File(destPath);
                if (!destFile.exists()) {
                    destFile.createNewFile();
                }

                outputStream = new FileOutputStream(destFile);
                byte[] buffer = new byte[1024];
                int readLen = 0;
                while ((readLen = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, readLen);
                }

                outputStream.flush();
            }
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }

        return false;
    }

    /**
     * Only ".audio" goes to offlinesound/; ".dict", ".zip", ".dgz" and any other format all go to
     * download/. For example ("a", ".audio", true) yields base + "offlinesound/a.temp". No
     * existence check is made, so this suits choosing a place to write.
     */
    public static String getDownloadTargetPath(String fileName, String format, boolean maybeTemp) {
        if (!StringUtils.isEmpty(fileName) && !StringUtils.isEmpty(format)) {
            String filePath;
            if (".dict".equals(format) || ".zip".equals(format) || ".dgz".equals(format)) {
                filePath = getDownloadDir();
            } else if (".audio".equals(format)) {
                filePath = getOfflineSoundDir();
            } else {
                filePath = getDownloadDir();
            }

            if (filePath != null) {
                filePath += fileName;
                if (maybeTemp) {
                    filePath += ".temp";
                }
            }
            return filePath;
        }
        return null;
    }

    /**
     * Same format-to-folder mapping as getDownloadTargetPath, but resolved through
     * getTypedFilePath, so null is returned unless the file exists. The ".temp" suffix is added
     * before the lookup, so with mabeTemp set it is the partial file whose presence is checked.
     */
    public static String getDownloadFilePath(String fileName, String format, boolean mabeTemp) {
        if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(format)) {
            return null;
        }

        if (mabeTemp) {
            fileName += ".temp";
        }

        if (".dict".equals(format) || ".zip".equals(format) || ".dgz".equals(format)) {

            return getTypedFilePath(fileName, FileManager.TYPE_DOWNLOAD);// download/fileName

        } else if (".audio".equals(format)) {
            return getTypedFilePath(fileName, FileManager.TYPE_OFFLINE_SOUND);

        } else {
            return getTypedFilePath(fileName, FileManager.TYPE_DOWNLOAD);// download/fileName
        }
    }
    /**
     * Deletes only regular files directly inside dirPath; subdirectories and their contents are
     * left in place.
     */
    public static void deleteFilesIn(String dirPath) {
        File dirFile = new File(dirPath);
        if (dirFile.exists()) {
            for (File file : dirFile.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Deletes everything inside the directory but keeps the directory itself.
     */
    public static boolean clearDirectory(File dir) {
        // Returns true after attempting every child, even when some deletions fail, because
        // deleteRecursive's results are not checked.
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return false;
        }
        if (!dir.isDirectory()) {
            return false;
        }

        try {
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    deleteRecursive(file);
                }
            }
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        }
    }

    /**
     * With a sourceAssetPath, the asset folder listing is scanned for an exact name match and the
     * asset is opened only if found; no match leaves the stream null and returns false. With a
     * null sourceAssetPath, sourceFileName is opened from the asset root and a missing asset
     * throws, is logged and returns false. The copy lands at destPath/sourceFileName, overwriting
     * any existing file there.
     */
    public static boolean copyAssetFile(String sourceAssetPath, String sourceFileName, String destPath) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            AssetManager assetManager = AppConfig.getInstance().getContext().getAssets();
            if (sourceAssetPath != null) {
                String[] list = assetManager.list(sourceAssetPath);

                if (list != null) {
                    for (String fileNameTemp : list) {
                        if (fileNameTemp.equals(sourceFileName)) {
                            inputStream = assetManager.open(sourceAssetPath + "/" + sourceFileName);
                            break;
                        }
                    }
                }
            } else {
                inputStream = assetManager.open(sourceFileName);
            }

            if (inputStream != null) {
                File destFile = new File(destPath, sourceFileName);

                if (!destFile.exists()) {
                    destFile.createNewFile();
                }

                outputStream = new FileOutputStream(destFile);
                byte[] buffer = new byte[1024];
                int readLen = 0;
                while ((readLen = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, readLen);
                }

                outputStream.flush();

                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }

        return false;
    }

    /**
     * Removes every entry in record/ whose name ends in ".raw", temp.raw included, and leaves the
     * wav and pcm files there untouched.
     */
    public static void deleteRawFiles() {
        try {
            File[] arrFile = new File(getRecordDir()).listFiles();
            if (arrFile != null && arrFile.length > 0) {
                for (File file : arrFile) {
                    if (file != null && file.getName().endsWith(".raw")) {
                        deletePath(file.getPath());
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Empties picture/ and sound/ of their top-level files while keeping both directories.
     */
    public static void clearMediaCache() {
        clearPictureDir();
        clearSoundDir();
    }
    /**
     * Deletes the files in picture/
     */
    public static void clearPictureDir() {
        // getBaseDir is used directly here; it gives the same path as getPictureDir, since
        // getStorageRoot returns getBaseDir.
        String pictureDirPath = getBaseDir() + "picture/";
        deleteFilesIn(pictureDirPath);
    }
    /**
     * Deletes the files in sound/
     */
    public static void clearSoundDir() {
        String soundDirPath = getBaseDir() + "sound/";
        deleteFilesIn(soundDirPath);
    }
    /**
     * @param type one of the TYPE_XXX constants
     * @return null if file do not exists
     */
    public static String getTypedFilePath(String fileName, int type) {
        String filePath = getBaseDir();
        switch (type) {
            case FileManager.TYPE_SOUND:
                filePath += "sound/" + fileName;
                break;

            case FileManager.TYPE_PICTURE:
                filePath += "picture/" + fileName;
                break;

            case FileManager.TYPE_CIKU:
                filePath += "ciku/" + fileName;
                break;

            case FileManager.TYPE_DOWNLOAD:
                filePath += "download/" + fileName;
                break;

            case FileManager.TYPE_XML:
                filePath += "xml/" + fileName;
                break;

            case FileManager.TYPE_TESSDATA:
                filePath += "tessdata/" + fileName;
                break;

            case FileManager.TYPE_DATABASE:
                filePath += "database/" + fileName;
                break;

            case FileManager.TYPE_OFFLINE_SOUND:
                filePath += "offlinesound/" + fileName;
                break;

            case FileManager.TYPE_LOG:
                filePath += "log/" + fileName;
                break;

            case FileManager.TYPE_JSON:
                filePath += "json/" + fileName;
                break;

            case FileManager.TYPE_RECORD:
                filePath += "record/" + fileName;
                break;

            case FileManager.TYPE_LESSON:
                filePath += "lesson/" + fileName;
                break;

            case FileManager.TYPE_CACHE:
                filePath += "cache/" + fileName;
                break;

            case FileManager.TYPE_LEARNING_CIKU:
                filePath += "learning_ciku/" + fileName;
                break;

            case FileManager.TYPE_THEMES:
                filePath += "themes/" + fileName;
                break;

            case FileManager.TYPE_RES:
                filePath += "res/" + fileName;
                break;

            // For an unknown type fileName is never appended, so the existence check below runs on
            // the base directory itself.
            default:
                break;
        }

        if (fileExists(filePath)) {
            return filePath;
        } else {
            return null;
        }
    }

    /**
     * Size in bytes; File.length reports 0 for a missing file, so a missing file and an empty one
     * look alike.
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }

        try {
            File file = new File(path);
            return file.length();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        return 0L;
    }

    /**
     * Reads the whole file in 1 KB chunks into memory; a missing or unreadable file gives null.
     * Only I/O exceptions are caught, so a null path throws NullPointerException to the caller.
     */
    public static byte[] readFileBytes(String filePath) {
        byte[] data = null;
        try {
            File file = new File(filePath);

            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();

            data = bos.toByteArray();

        } catch (FileNotFoundException e) {
            Logger.error(TAG, e);
        } catch (IOException e) {
            Logger.error(TAG, e);
        }

        return data;
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect on the output.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Returns bare asset names, with no folder prefix, that start with AppConfig's asset prefix
     * and end with ext. Null means the listing failed or returned null; an empty list means
     * nothing matched.
     */
    public static List<String> listAssetFiles(String path, String ext) {
        try {
            String[] files = AppConfig.getInstance().getContext().getAssets().list(path);
            if (files != null) {
                List<String> list = new ArrayList<>();

                String initial = AppConfig.getInstance().getAssetPrefix();

                for (String fileName : files) {
                    if (fileName.startsWith(initial) && fileName.endsWith(ext)) {
                        list.add(fileName);
                    }
                }

                return list;
            }
        } catch (IOException e) {
            Logger.error(TAG, e);
        }
        return null;
    }

    /**
     * @return the path of the existing wav file, or null if it does not exist.
     */
    public static String findDictWav(String fileName) {
        String wavPath = null;

        // With third-party evaluation off, only the dict path is checked. With it on, the record
        // path is tried first, then the dict path. Both helpers currently build the same
        // record/<name>_dict.wav string, so the two checks hit the same file.
        if (!SettingsStore.getInstance().isUseThirdVoiceEvaluation()) {
            wavPath = getDictWavPath(fileName);
            if (fileExists(wavPath)) {
                return wavPath;
            }
            return null;
        }

        wavPath = getRecordDictWavPath(fileName);
        if (fileExists(wavPath)) {
            return wavPath;
        }

        wavPath = getDictWavPath(fileName);
        if (fileExists(wavPath)) {
            return wavPath;
        }

        return null;
    }

    public static String getSphinxWavPath(String fileName) {
        return getRecordDir() + fileName + "_sphinx.wav";
    }

    public static String getSphinxPcmPath() {
        return getRecordDir() + "sphinx.pcm";
    }

    /**
     * record/fileName_dict.wav
     */
    public static String getRecordDictWavPath(String fileName) {
        // An empty or null fileName falls back to record/dict.wav; otherwise "abc" becomes
        // record/abc_dict.wav.
        if (StringUtils.isEmpty(fileName)) {
            return getRecordDir() + "dict.wav";
        }
        return getRecordDir() + fileName + "_dict.wav";
    }

    /**
     * record/fileName_dict.wav
     */
    public static String getDictWavPath(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return getRecordDir() + "dict.wav";
        }
        return getRecordDir() + fileName + "_dict.wav";
    }

    /**
     * Checks the same paths in the same order as findDictWav, so it is true exactly when
     * findDictWav would return a path.
     */
    public static boolean hasDictWav(String fileName) {
        if (!SettingsStore.getInstance().isUseThirdVoiceEvaluation()) {
            return fileExists(getDictWavPath(fileName));
        }

        String record = getRecordDictWavPath(fileName);
        if (!fileExists(record)) {
            record = getDictWavPath(fileName);
            if (fileExists(record)) {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * readStreamText already closes the stream; the finally block closes it again in case open
     * succeeded but reading threw. The text is decoded with the platform default charset.
     */
    public static String readAssetText(String assetPath) {
        if (TextUtils.isEmpty(assetPath)) {
            return null;
        }

        InputStream inputStream = null;
        try {
            AssetManager assetManager = AppConfig.getInstance().getContext().getAssets();
            inputStream = assetManager.open(assetPath);
            return readStreamText(inputStream);
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            }
        }
        return null;
    }

    /**
     * Anything under 1024 bytes, zero included, is reported as "1KB". The kilobyte range uses
     * integer division, so 1536 bytes gives "1KB". Megabytes keep one decimal place: 1572864 bytes
     * is 1.5 MB and gives "1.5MB". DecimalFormat follows the default locale, so the decimal
     * separator may be a comma.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return "1KB";
        } else if (size < 1024 * 1024) {
            return (size / 1024) + "KB";
        }

        return new DecimalFormat("#.0").format(((double) size) / 1024 / 1024) + "MB";
    }

    /**
     * Environment.getRootDirectory is the system partition, so this counts free bytes there, not
     * in the app's files directory; the value is block size times available blocks.
     */
    public static long getRootAvailableSize() {
        File rootDir = Environment.getRootDirectory();
        StatFs rootFs = new StatFs(rootDir.getPath());
        return rootFs.getBlockSizeLong() * rootFs.getAvailableBlocksLong();
    }

    public static String getConfigName() {
        return CommonConstants.CONFIG_NAME;
    }

    /**
     * Reports the same system-partition figure as getRootAvailableSize.
     */
    public static long getAvailableSpace() {
        return getRootAvailableSize();
    }

    /**
     * Copies the bundled offline lessons into download/ when it holds fewer than 3 files.
     */
    public static void checkOfflineLesson() {
        // Runs only when download/ already exists, since copyAssetDir would otherwise create it
        // with a single mkdir. The threshold counts every entry, including subdirectories and
        // ".temp" files. Existing files are not removed; files sharing a name with an asset are
        // overwritten.
        String downloadDir = getDownloadDir();
        if (fileExists(downloadDir)) {
            File downloadDirFile = new File(downloadDir);
            File[] files = downloadDirFile.listFiles();
            if (files == null || files.length < 3) {
                copyAssetDir("offline_lesson", downloadDir);
            }
        }
    }

    /**
     * destDir must end with a separator because each target path is destDir + fileName. Each
     * listed asset must be a plain file; the first asset that fails to open or copy ends the loop
     * with false, and files already copied stay in place.
     */
    public static boolean copyAssetDir(String sourceDir, String destDir) {
        InputStream fis = null;
        OutputStream fos = null;
        try {
            AssetManager assetManager = AppConfig.getInstance().getContext().getAssets();

            String[] fileList = assetManager.list(sourceDir);

            File destFileDir = new File(destDir);
            if (!destFileDir.exists()) {
                destFileDir.mkdir();
            }

            for (String fileName : fileList) {
                File destFile = null;

                fis = assetManager.open(sourceDir + File.separator + fileName);

                destFile = new File(destDir + fileName);
                if (!destFile.exists()) {
                    destFile.createNewFile();
                }
                fos = new FileOutputStream(destFile);

                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }

                fos.flush();
            }

            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }

                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }

        return false;
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory. True means a delete was attempted, not that it succeeded; a directory that cannot
     * be listed throws inside the try and gives false.
     */
    public static boolean deleteRecursive(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return false;
        }

        try {
            if (file.isFile()) {
                file.delete();
                return true;
            }
            if (file.isDirectory()) {
                File[] fileList = file.listFiles();
                for (File child : fileList) {
                    deleteRecursive(child);
                }
                file.delete();
                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    /**
     * True for both files and directories; filePath must be non-null, since new File(null) throws.
     */
    public static boolean fileExists(String filePath) {
        boolean result = false;
        File file = new File(filePath);
        result = file.exists();

        file = null;
        return result;
    }

    /**
     * The buffer is sized to the file length cast to int, and a single read call fills it. The
     * bytes are decoded with the platform default charset, and a missing file returns null.
     */
    public static String readFileText(String filePath) {
        BufferedInputStream inputStream = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }

            byte[] buffer = new byte[(int) file.length()];
            inputStream = new BufferedInputStream(new FileInputStream(file));
            inputStream.read(buffer);
            return new String(buffer);
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error(TAG, e);
                }
            }
        }
        return null;
    }

    /**
     * The input stream is read to its end and then closed, so callers must not use it again; an
     * empty stream yields "". Bytes are decoded with the platform default charset.
     */
    public static String readStreamText(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int length = 0;
        byte[] buffer = new byte[1024];
        try {
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            return outputStream.toString();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }

        return null;
    }

    /**
     * Returns full paths of every entry in lesson/<lessonId>/guide/, subdirectories included, in
     * the order File.list gives them. The result is null when that folder is missing or cannot be
     * listed, and an empty list when the folder is empty.
     */
    @Nullable
    public static List<String> listGuideFiles(int lessonId) {
        String guideRoot = getLessonRootDir() + lessonId + File.separator + "guide"+File.separator;
        if (FileManager.fileExists(guideRoot)) {
            File folder = new File(guideRoot);
            String[] files = folder.list();
            List<String> list = new ArrayList<>();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    list.add(guideRoot + files[i]);
                }
                return list;
            }
        }
        return null;
    }
}
