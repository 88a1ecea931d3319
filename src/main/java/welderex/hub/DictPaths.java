/*
 * Maps each lookup role to one of two dictionary type names, and derives output names and file
 * listings from paths. Every getter returns one of the two constants, so whether a caller reads
 * "word" or "index" depends only on which getter it calls. getAdvancedDestName builds on
 * getDestName. listFiles reads one directory level and never recurses.
 */
package welderex.hub;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Names of the local dictionary types and their files.
 * <p>
 * Two types are used: "word" holds the entries (key \t uwid \t Definition JSON) and "index" holds
 * key -> value rows (suggestion lists, lesson/catalog lists, review JSON). A file of a type is
 * named "&lt;assetPrefix&gt;...&lt;type&gt;.dgz" (see LocalDigitDict for the format). The "path"
 * getters return the type a lookup reads, which DictManager takes as the dictionary name.
 */
public class DictPaths {

    public static final String TYPE_WORD = "word";
    public static final String TYPE_INDEX = "index";

    /**
     * The list is unmodifiable, so both list getters can hand out this one shared instance; a
     * caller that tries to change it gets UnsupportedOperationException.
     */
    private static final List<String> ALL_TYPES =
            Collections.unmodifiableList(Arrays.asList(TYPE_WORD, TYPE_INDEX));

    public static List<String> getAllDictTypes() {
        return ALL_TYPES;
    }

    /**
     * Types a lesson package may hold.
     */
    public static List<String> getDictTypes() {
        // This is the same list as getAllDictTypes, so a lesson package may hold both the word and
        // the index type.
        return ALL_TYPES;
    }

    public static String getPrimaryDictType() {
        return TYPE_WORD;
    }

    public static String getWordType() {
        return TYPE_WORD;
    }

    public static String getDictPath() {
        return TYPE_WORD;
    }

    public static String getPath() {
        return TYPE_WORD;
    }

    public static String getCurrentPath() {
        return TYPE_WORD;
    }

    /**
     * Search, default and data lookups read index rows, while the fallback and the path getters
     * above return word.
     */
    public static String getSearchType() {
        return TYPE_INDEX;
    }

    public static String getDefaultType() {
        return TYPE_INDEX;
    }

    public static String getFallbackType() {
        return TYPE_WORD;
    }

    public static String getDefaultPath() {
        return TYPE_INDEX;
    }

    public static String getDataPath() {
        return TYPE_INDEX;
    }

    /**
     * The name without its extension, e.g. "a_word.dgz" gives "a_word"; a path keeps its
     * directories.
     */
    public static String getDestName(String srcName) {
        if (srcName == null) {
            return null;
        }
        // Only a dot after the last slash counts as an extension. For "dir.v2/file" the dot is at
        // 3 and the slash at 6, so the name comes back whole; for "a_word.dgz" the slash is -1 and
        // the dot is 6, giving "a_word". With neither character, -1 > -1 is false and the name is
        // unchanged.
        int slash = srcName.lastIndexOf('/');
        int dot = srcName.lastIndexOf('.');
        return dot > slash ? srcName.substring(0, dot) : srcName;
    }

    public static String getAdvancedDestName(String srcName) {
        String name = getDestName(srcName);
        // For example, "a_word.dgz" gives "a_word_adv"; null stays null.
        return name == null ? null : name + "_adv";
    }

    /**
     * Full paths of the files in dir whose name ends with ext, sorted by name; an empty list when
     * the folder is missing.
     */
    public static List<String> listFiles(String dir, String ext) {
        List<String> result = new ArrayList<>();
        // A null or empty dir returns the empty list without touching the file system.
        if (StringUtils.isEmpty(dir)) {
            return result;
        }
        File[] files = new File(dir).listFiles();
        // File.listFiles returns null when the path is missing, is not a directory, or cannot be
        // read.
        if (files == null) {
            return result;
        }
        // Files compare lexicographically by path, so the result order is stable from call to
        // call.
        Arrays.sort(files);
        for (File file : files) {
            // A null ext accepts every regular file; subdirectories are skipped, not searched.
            if (file.isFile() && (ext == null || file.getName().endsWith(ext))) {
                result.add(file.getAbsolutePath());
            }
        }
        return result;
    }
}
