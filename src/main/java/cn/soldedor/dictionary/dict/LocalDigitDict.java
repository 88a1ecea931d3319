/*
 * Loads a whole tab-separated dictionary file into memory and answers lookups by key, key code,
 * entry id or row index. loadDict reads the bytes from the assets, a lesson dir or the download
 * dir, gunzipping when needed. It keeps the rows that hold a tab, sorts them by key, and builds
 * the key, code and id maps over the sorted row indexes. The search methods read those fields
 * without locking and return null or -1 until loadDict has succeeded; close drops them all, after
 * which loadDict must run again.
 */
package cn.soldedor.dictionary.dict;

/*
 * 本地词库文件（.dgz / .adgz）的读取。
 *
 * File format (the same for .dgz and .adgz, for assets, the download dir and lesson dirs):
 *   - UTF-8 text, optionally gzip-compressed as a whole (detected by the gzip magic 1f 8b).
 *   - One row per line, lines separated by "\n" ("\r\n" is accepted). Empty lines and lines that
 *     start with "#" are ignored.
 *   - A row is three fields separated by TAB:   key \t uwid \t value
 *       key   : the lookup key (a word for the word dictionary; a list name such as "l_<word>",
 *               "p_<pinyin>_<tone>", "t_<key>", "h_<key>", "f_<word>" or a lesson id for the index
 *               dictionary). It holds no TAB.
 *       uwid  : the entry id (may be empty in key->value dictionaries). It holds no TAB.
 *       value : everything after the second TAB, to the end of the line. In the word dictionary
 *               it is the JSON of a welderex.hub.Definition; in the index dictionary it is a list
 *               in the ByteListParser form (items joined by ",") or a JSON text.
 *   - Rows are sorted by key (String.compareTo), so rows with an equal key form one contiguous
 *     range, addressable by row index (searchByIndex). The reader sorts the rows again (stable)
 *     after loading, so a file written out of order still gives contiguous ranges.
 *   - The key code of a row is welderex.hub.UnicodeUtils.encodedToLong(key) as a decimal string;
 *     rows whose key gives no code (plain ASCII, or too long) have none.
 *
 * The row index returned by searchByKeyForIndex also addresses word_weights.bin (one byte a row).
 */

import android.content.Context;

import welderex.hub.AppConfig;
import welderex.hub.FileManager;
import welderex.hub.Logger;
import welderex.hub.UnicodeUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class LocalDigitDict extends LocalDictFile {
    private static final String TAG = "LocalDigitDict";
    private static final String ASSET_DIR = "ciku/";
    private static final char SEPARATOR = '\t';

    /**
     * A relative name resolves under the assets' ciku/ folder or a storage dir, and an absolute
     * name is read as it is; null makes loadDict fail.
     */
    private String srcName = null;
    private String destName = null;
    private boolean advanced = false;
    /**
     * Volatile, so a reader thread that sees true also sees the maps written before it in
     * loadDict.
     */
    private volatile boolean loaded = false;

    /**
     * Rows sorted by key; a row's position here is the index that every map and searchByIndex use.
     */
    private List<String> rows = null;
    /**
     * The key of each row, parallel to rows, so searchForKeys needs no re-parsing.
     */
    private List<String> keys = null;
    /**
     * Maps a key to its [first, last] row index; every row in between holds that key because the
     * list is sorted.
     */
    private Map<String, int[]> keyRanges = null;
    /**
     * Maps a key code, as a decimal string, to the first and last row whose key gives that code.
     */
    private Map<String, int[]> codeRanges = null;
    /**
     * Maps an entry id to its earliest row; empty ids are left out.
     */
    private Map<String, Integer> uwidIndex = null;

    public LocalDigitDict(int index, String type, boolean fromAsset, int dirType) {
        super(index, type, fromAsset, dirType);
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public void setAdvanced(boolean advanced) {
        this.advanced = advanced;
    }

    public boolean isAdvanced() {
        return advanced;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reads and indexes the whole file. Returns false when the file is missing or unreadable.
     */
    @Override
    public synchronized boolean loadDict() {
        // While loaded, a second call does nothing, so a file that changed on disk is not re-read.
        if (loaded) {
            return true;
        }
        // A missing srcName, a missing file or a read error all end here; readSource has already
        // logged the cause.
        byte[] data = readSource();
        if (data == null) {
            return false;
        }
        try {
            String text = new String(data, StandardCharsets.UTF_8);
            List<String> list = new ArrayList<>();
            // Splitting on \n and dropping one trailing \r accepts both line endings; for example
            // "a\tb\tc\r" becomes "a\tb\tc".
            for (String line : text.split("\n")) {
                if (line.endsWith("\r")) {
                    line = line.substring(0, line.length() - 1);
                }
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                // A line without a tab has no field boundaries, so it is dropped rather than kept
                // as a key-only row.
                if (line.indexOf(SEPARATOR) == -1) {
                    continue;
                }
                list.add(line);
            }
            // Collections.sort is stable and compares keys only, so rows with an equal key keep
            // their file order, and the first of them in the file is the one searchByKey returns.
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return keyOf(a).compareTo(keyOf(b));
                }
            });

            // Everything is built into locals and assigned only at the end, so a failure part way
            // leaves the fields null and loaded false.
            List<String> keyList = new ArrayList<>(list.size());
            Map<String, int[]> ranges = new HashMap<>();
            Map<String, int[]> codes = new HashMap<>();
            Map<String, Integer> uwids = new HashMap<>();
            // For example, keys [a, a, b] give keyRanges a→[0,1] and b→[2,2]; each later row with
            // the same key only moves the end.
            for (int i = 0; i < list.size(); i++) {
                String row = list.get(i);
                String key = keyOf(row);
                keyList.add(key);
                addToRange(ranges, key, i);
                String code = codeOf(key);
                if (code != null) {
                    addToRange(codes, code, i);
                }
                String uwid = uwidOf(row);
                // Only the first row with a given id is indexed, so a duplicate id keeps pointing
                // at its earliest row.
                if (uwid.length() > 0 && !uwids.containsKey(uwid)) {
                    uwids.put(uwid, i);
                }
            }
            rows = list;
            keys = keyList;
            keyRanges = ranges;
            codeRanges = codes;
            uwidIndex = uwids;
            // Set last, after every field, so the volatile write publishes the finished maps to
            // the unsynchronized readers.
            loaded = true;
        } catch (Exception e) {
            // Any exception while parsing leaves the dictionary unloaded, and the caller only sees
            // false.
            Logger.error(TAG, e);
            loaded = false;
        }
        return loaded;
    }

    @Override
    public synchronized void close() {
        // loaded goes false first, so readers that check isLoaded stop; a reader that already
        // copied a field into a local keeps working on that copy.
        loaded = false;
        rows = null;
        keys = null;
        keyRanges = null;
        codeRanges = null;
        uwidIndex = null;
    }

    public String searchByIndex(int i) {
        // The field is copied into a local once, so a concurrent close cannot null it between the
        // bounds check and get.
        List<String> list = rows;
        // Negative and out-of-range indexes give null, including the -1 that the search methods
        // return for a miss.
        if (list == null || i < 0 || i >= list.size()) {
            return null;
        }
        return list.get(i);
    }

    /**
     * Returns -1 when the dictionary is not loaded, the key is null, or no row has the key.
     */
    public int searchByKeyForFirstIndex(String key) {
        int[] range = rangeOf(keyRanges, key);
        return range == null ? -1 : range[0];
    }

    public int searchByKeyForLastIndex(String key) {
        int[] range = rangeOf(keyRanges, key);
        return range == null ? -1 : range[1];
    }

    /**
     * The argument is the decimal string form of the code, not the key itself.
     */
    public int searchByKeyCodeForFirstIndex(String code) {
        int[] range = rangeOf(codeRanges, code);
        return range == null ? -1 : range[0];
    }

    public int searchByKeyCodeForLastIndex(String code) {
        int[] range = rangeOf(codeRanges, code);
        return range == null ? -1 : range[1];
    }

    public String searchByKey(String key) {
        // A miss gives -1 from the index lookup, and searchByIndex turns that into null.
        return searchByIndex(searchByKeyForFirstIndex(key));
    }

    public String searchByUwid(String uwid) {
        Map<String, Integer> map = uwidIndex;
        // Null when the dictionary is not loaded, the id is null, or no row carries that id.
        if (map == null || uwid == null) {
            return null;
        }
        Integer i = map.get(uwid);
        return i == null ? null : searchByIndex(i);
    }

    /**
     * The value field (after the second tab) of the first row with this key, as UTF-8 bytes.
     */
    public byte[] searchByKeyForVal(String key) {
        String row = searchByKey(key);
        if (row == null) {
            return null;
        }
        // For "abc\t12\tdef", start is 3 and end is 6, so the result is the bytes of "def"; a row
        // with only one tab has no value and gives null.
        int start = row.indexOf(SEPARATOR);
        int end = row.indexOf(SEPARATOR, start + 1);
        if (end == -1) {
            return null;
        }
        return row.substring(end + 1).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * All distinct keys, in row order, joined by "\n".
     */
    public String searchForKeys() {
        List<String> list = keys;
        if (list == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // keys follows sorted row order, so equal keys are adjacent and a comparison with the
        // previous key drops repeats: [a, a, b] gives "a\nb". A loaded dictionary with no rows
        // gives an empty string, and an unloaded one gives null.
        String last = null;
        for (String key : list) {
            if (key.equals(last)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(key);
            last = key;
        }
        return builder.toString();
    }

    /**
     * A relative name with fromAsset reads assets/ciku/<name>. Otherwise a relative name resolves
     * under the lesson subdir when dirType >= 0, or under the download dir when it is negative,
     * and an absolute name is used as it is. Any failure gives null and is logged.
     */
    private byte[] readSource() {
        if (srcName == null) {
            return null;
        }
        InputStream in = null;
        try {
            if (fromAsset && !new File(srcName).isAbsolute()) {
                Context context = AppConfig.getInstance().getContext();
                in = context.getAssets().open(ASSET_DIR + srcName);
            } else {
                File file = new File(srcName);
                if (!file.isAbsolute()) {
                    String dir = dirType >= 0 ? FileManager.getLessonSubDir(dirType) : FileManager.getDownloadDir();
                    file = new File(dir, srcName);
                }
                if (!file.exists()) {
                    Logger.debug(TAG, "dict not found: " + file.getAbsolutePath());
                    return null;
                }
                in = new FileInputStream(file);
            }
            in = new BufferedInputStream(in);
            // The buffered wrapper supports mark, so the two magic bytes can be peeked and then
            // re-read from the start by the gzip or plain reader.
            in.mark(2);
            int b1 = in.read();
            int b2 = in.read();
            in.reset();
            // A file shorter than two bytes reads -1 here and is treated as plain text.
            if (b1 == 0x1f && b2 == 0x8b) {
                in = new GZIPInputStream(in);
            }
            return readAll(in);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        } finally {
            // in points to the outermost wrapper, and closing it also closes the streams it wraps.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static int[] rangeOf(Map<String, int[]> map, String key) {
        // A null map means the dictionary is not loaded.
        if (map == null || key == null) {
            return null;
        }
        return map.get(key);
    }

    /**
     * Relies on indexes arriving in ascending order: the first call fixes the start, and later
     * calls only move the end.
     */
    private static void addToRange(Map<String, int[]> map, String key, int i) {
        int[] range = map.get(key);
        if (range == null) {
            map.put(key, new int[]{i, i});
        } else {
            range[1] = i;
        }
    }

    private static String keyOf(String row) {
        // Gives the whole row when there is no tab; loadDict keeps only rows with a tab, so there
        // the key is the text before the first tab.
        int i = row.indexOf(SEPARATOR);
        return i == -1 ? row : row.substring(0, i);
    }

    private static String uwidOf(String row) {
        int start = row.indexOf(SEPARATOR);
        int end = row.indexOf(SEPARATOR, start + 1);
        // Returns an empty string, not null, when there is no second tab, as in "abc\txyz";
        // loadDict then indexes no id for that row.
        if (start == -1 || end == -1) {
            return "";
        }
        return row.substring(start + 1, end);
    }

    private static String codeOf(String key) {
        try {
            long code = UnicodeUtils.encodedToLong(key);
            // A zero result and any exception both mean no code, so such rows stay out of
            // codeRanges.
            return code == 0 ? null : String.valueOf(code);
        } catch (Exception e) {
            return null;
        }
    }
}
