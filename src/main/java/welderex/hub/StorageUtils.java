/*
 * Maps resource-pack suffixes to folders. getSaveDir picks where extracted files are written, and
 * getLocalFiles scans the pack folder for files ending in a given suffix. The suffix set is fixed
 * when the class loads and handed out as an unmodifiable view, so callers cannot add types.
 */
package welderex.hub;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 本地资源包的类型与存放位置。类型即包文件的后缀：
 * ".audio" 声音包（offlinesound/），".image" 图片包，".res" 网页资源包（download/）。
 * 从包中取出的文件分别写到 sound/、picture/、cache/。
 */
public class StorageUtils {

    //声音资源包
    private static final String TYPE_AUDIO = ".audio";
    //图片资源包
    private static final String TYPE_IMAGE = ".image";
    //网页资源包
    private static final String TYPE_RES = ".res";
    //下载的声音文件后缀
    private static final String SOUND_SUFFIX = ".mp3";

    /**
     * The LinkedHashSet keeps insertion order, so iteration always yields .audio, .image, .res.
     */
    private static final Set<String> DICT_TYPES;

    static {
        Set<String> types = new LinkedHashSet<>();
        types.add(TYPE_AUDIO);
        types.add(TYPE_IMAGE);
        types.add(TYPE_RES);
        DICT_TYPES = Collections.unmodifiableSet(types);
    }

    /**
     * 所有资源包类型
     */
    public static Set<String> getDictTypes() {
        return DICT_TYPES;
    }

    /**
     * 声音资源包的类型
     */
    public static String getAudioType() {
        return TYPE_AUDIO;
    }

    /**
     * 图片资源包的类型
     */
    public static String getImageType() {
        return TYPE_IMAGE;
    }

    /**
     * 网页资源包的类型
     */
    public static String getWebResourceType() {
        return TYPE_RES;
    }

    /**
     * 下载到 sound/ 的声音文件的后缀
     */
    public static String getDefaultSuffix() {
        return SOUND_SUFFIX;
    }

    /**
     * 从该类型的包中取出的文件的存放目录；未知类型返回 null
     */
    public static String getSaveDir(String type) {
        if (TYPE_AUDIO.equals(type)) {
            return FileManager.getSoundDir();
        } else if (TYPE_IMAGE.equals(type)) {
            return FileManager.getPictureDir();
        } else if (TYPE_RES.equals(type)) {
            return FileManager.getCacheDir();
        }
        return null;
    }

    /**
     * 本地该类型的资源包文件（完整路径），按文件名排序；声音包在 offlinesound/，其余在 download/
     */
    public static List<String> getLocalFiles(String type) {
        List<String> result = new ArrayList<>();
        // Empty or unknown types return an empty list rather than null, so callers can iterate
        // without a check.
        if (StringUtils.isEmpty(type) || !DICT_TYPES.contains(type)) {
            return result;
        }
        String dirPath = TYPE_AUDIO.equals(type) ? FileManager.getOfflineSoundDir() : FileManager.getDownloadDir();
        // listFiles returns null when the folder is missing or unreadable, which also ends in an
        // empty list.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return result;
        }
        for (File f : files) {
            // Matches by suffix only: "a.image" is listed for .image but "a.image.tmp" is not, and
            // folders are skipped.
            if (f.isFile() && f.getName().endsWith(type)) {
                result.add(f.getAbsolutePath());
            }
        }
        // All paths share one folder, so sorting full paths orders them by file name.
        Collections.sort(result);
        return result;
    }
}
