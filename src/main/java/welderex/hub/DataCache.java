/*
 * Sits in front of DictManager and offers dictionary lookups by uwid, by key or by list name,
 * turning missing results into empty lists or null. Parsed InsideData entries are kept in an
 * access-ordered map bounded at MAX_CACHED entries, and the default path's key list is kept once
 * read; clear drops both and closes the dictionaries. The single lazily made instance can be
 * reached from any thread, which is why the entry map is synchronized and the key list field is
 * volatile.
 */
package welderex.hub;

import cn.telleto.android.digitize.insidedata.InsideData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lookups in the local dictionaries (through DictManager) with a small cache of parsed entries.
 * Entries come from the word dictionary (DictPaths.getDictPath()); lists (suggestions
 * "l_"/"p_"/"t_"/"h_"/"f_", catalog lists) come from the index dictionary
 * (DictPaths.getSearchType()). An id that is not a uwid is also tried as a key (the word).
 */
public class DataCache {
    private static final String TAG = "DataCache";
    /**
     * Upper bound on cached entries: adding the 501st evicts the entry that was accessed least
     * recently.
     */
    private static final int MAX_CACHED = 500;

    private static DataCache instance;

    /**
     * The true flag selects access order, so get moves an entry to the end and the eldest entry is
     * the one read or written least recently.
     */
    private final Map<String, InsideData> entries = Collections.synchronizedMap(
            new LinkedHashMap<String, InsideData>(64, 0.75f, true) {
                // LinkedHashMap calls this after each put, and returning true removes the eldest
                // entry, which keeps the size at most MAX_CACHED.
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, InsideData> eldest) {
                    return size() > MAX_CACHED;
                }
            });
    /**
     * Cached key list, null until it is first read or after clear; volatile so a list set on one
     * thread is seen by others.
     */
    private volatile List<String> keyList = null;

    private DataCache() {
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot create two instances.
     */
    public static synchronized DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    /**
     * True when every dictionary is loaded; with tryLoad a load is started when they are not.
     */
    public boolean isReady(boolean tryLoad) {
        // Delegates entirely to DictManager; this class keeps no loaded flag of its own.
        return DictManager.getInstance().ensureLoaded(tryLoad);
    }

    /**
     * Starts loading the dictionaries (in the background when called on the main thread).
     */
    public void prepare() {
        // The boolean result is dropped; callers that need to know whether loading finished call
        // isReady.
        DictManager.getInstance().ensureLoaded(true);
    }

    public void setLocalSearchEnabled(boolean enabled) {
        // Disabling does nothing here: the dictionaries stay open and the caches are kept.
        if (enabled) {
            prepare();
        }
    }

    /**
     * Drops the cached entries and closes the dictionaries.
     */
    public void clear() {
        // Both caches are emptied before the dictionaries close, so the next findInsideData or
        // getKeyList reads from DictManager again.
        entries.clear();
        keyList = null;
        DictManager.getInstance().closeDicts();
    }

    /**
     * The list stored under key in the index dictionary. Never null; a new, modifiable list.
     */
    public List<String> getList(String key) {
        List<String> list = DictManager.getInstance().searchValueList(key, DictPaths.getSearchType());
        // The result is always a copy, so callers may modify it without touching the list
        // DictManager returned.
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    public List<String> listEntries(String key, String dictName) {
        List<String> list = DictManager.getInstance().searchValueList(key, dictName);
        // Unlike getList, a non-null result is returned as is rather than copied, and the caller
        // chooses the dictionary.
        return list == null ? new ArrayList<String>() : list;
    }

    public byte[] readBytes(String key, String dictName) {
        return DictManager.getInstance().searchBytes(key, dictName);
    }

    /**
     * Every key of the index dictionary (lesson ids among them), in file order.
     */
    public List<String> getKeyList() {
        // The volatile field is read once into a local, so the null check and the later use see
        // the same list.
        List<String> list = keyList;
        if (list == null) {
            // The keys come as one value split at each newline, read from the default path.
            List<String> keys = DictManager.getInstance().searchSplitValue(DictPaths.getDefaultPath(), "\n");
            if (keys == null) {
                // A null result is not cached, so the next call tries the lookup again.
                return new ArrayList<>();
            }
            list = new ArrayList<>(keys);
            keyList = list;
        }
        // Each caller gets its own copy, which keeps the cached list unchanged.
        return new ArrayList<>(list);
    }

    /**
     * The JSON part of the row found by key (byKey) or by uwid, as text.
     */
    public String queryJson(String key, boolean byKey, String dictName) {
        // A null or empty key returns null without calling DictManager.
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        return DictManager.getInstance().searchFieldInternal(key, byKey, dictName);
    }

    /**
     * By uwid, then by key.
     */
    public <T> T get(String uwid, String dictName, Class<T> classOfT) {
        if (StringUtils.isEmpty(uwid)) {
            return null;
        }
        // Example: get("abc", ...) first treats "abc" as a uwid, and only when that finds nothing
        // is "abc" looked up as a key.
        T result = DictManager.getInstance().getObjectByUwid(uwid, dictName, classOfT);
        if (result == null) {
            result = DictManager.getInstance().getObjectByKey(uwid, dictName, classOfT);
        }
        return result;
    }

    /**
     * By key (the word), then by uwid.
     */
    public <T> T query(String key, String dictName, Class<T> classOfT) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        // Same two lookups as get but in reverse order, so a word that also equals some uwid
        // resolves by word first.
        T result = DictManager.getInstance().getObjectByKey(key, dictName, classOfT);
        if (result == null) {
            result = DictManager.getInstance().getObjectByUwid(key, dictName, classOfT);
        }
        return result;
    }

    /**
     * The entry with this uwid (or, failing that, this key), or null.
     */
    public InsideData findInsideData(String id) {
        if (StringUtils.isEmpty(id)) {
            return null;
        }
        // A cache hit also moves the id to the most recently used end of the map.
        InsideData data = entries.get(id);
        if (data != null) {
            return data;
        }
        // Lookup failures are logged and treated as not found, so callers only ever see an entry
        // or null.
        try {
            data = get(id, DictPaths.getDictPath(), InsideData.class);
        } catch (Exception e) {
            Logger.error(TAG, e);
            data = null;
        }
        // Only found entries are cached, so a miss is looked up again next time; entries are
        // stored under the id that was asked for, so one entry reached by uwid and by key may be
        // cached twice.
        if (data != null) {
            entries.put(id, data);
        }
        return data;
    }

    /**
     * The uwids of the entries whose key is word.
     */
    public List<String> findUwids(String word) {
        if (StringUtils.isEmpty(word)) {
            return new ArrayList<>();
        }
        // Searches by key in the word-type dictionary; a null result becomes an empty list.
        List<String> list = DictManager.getInstance().searchFieldsByKey(word, DictPaths.getWordType());
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * The words that contain key (the "t_" list).
     */
    public List<String> getRelatedUwids(String key) {
        if (StringUtils.isEmpty(key)) {
            return new ArrayList<>();
        }
        // Builds the list name from the "t_" prefix; getList already turns a missing list into an
        // empty one.
        return getList("t_" + key);
    }

    /**
     * The uwid of the entry word belongs to when its own entry is a sub-entry, else null.
     */
    public String getBaseWord(String word) {
        if (StringUtils.isEmpty(word)) {
            return null;
        }
        // Looks up by word first, falling back to the word as a uwid, as query does.
        InsideData data = query(word, DictPaths.getDictPath(), InsideData.class);
        if (data == null) {
            return null;
        }
        // parentId wins over orgUwid, an empty parentId falls back to orgUwid, and an empty result
        // is reported as null.
        String parent = !StringUtils.isEmpty(data.getParentId()) ? data.getParentId() : data.getOrgUwid();
        return StringUtils.isEmpty(parent) ? null : parent;
    }

    /**
     * word first, then the other words read with the same pinyin (any tone), without repeats.
     */
    public List<String> getWordsByPinyin(String word, String pinyin) {
        List<String> result = new ArrayList<>();
        if (!StringUtils.isEmpty(word)) {
            result.add(word);
        }
        if (StringUtils.isEmpty(pinyin)) {
            return result;
        }
        // Tones 1 to 5 are read in turn, so results are ordered by tone and then by their order
        // within each list; example: pinyin "ma" reads "p_ma_1" through "p_ma_5".
        for (int tone = 1; tone < 6; tone++) {
            for (String uwid : getList("p_" + pinyin + "_" + tone)) {
                InsideData data = findInsideData(uwid);
                // Entries with no word, or with a word already present, are skipped, which also
                // keeps word itself from appearing twice.
                if (data != null && !StringUtils.isEmpty(data.getWord()) && !result.contains(data.getWord())) {
                    result.add(data.getWord());
                }
            }
        }
        return result;
    }

    /**
     * Fills a catalog node from its source: data is the entry, target the entry it belongs to.
     */
    public TreeNode resolve(TreeNode item, String source) {
        // With nothing to resolve, the node is returned unchanged.
        if (item == null || StringUtils.isEmpty(source)) {
            return item;
        }
        // Goes through the entry cache, so resolving many nodes for the same source parses the
        // entry only once.
        InsideData data = findInsideData(source);
        if (data != null) {
            item.setData(data);
            // The parent is chosen as in getBaseWord; the target may end up null when the parent
            // entry cannot be found.
            String parent = !StringUtils.isEmpty(data.getParentId()) ? data.getParentId() : data.getOrgUwid();
            if (!StringUtils.isEmpty(parent)) {
                item.setTarget(findInsideData(parent));
            }
            // The same entry is stored as both data and content.
            item.setContent(data);
        }
        return item;
    }

    /**
     * The entry whose key is word, as a DictItem, or null.
     */
    public DictItem findItem(String word) {
        if (StringUtils.isEmpty(word)) {
            return null;
        }
        // Only the key is searched, in the word-type dictionary, and the InsideData result is held
        // as a Definition.
        Definition entry = DictManager.getInstance().getObjectByKey(word, DictPaths.getWordType(), InsideData.class);
        if (entry == null) {
            return null;
        }
        DictItem item = new DictItem();
        // The item takes its uwid from the entry that was found, not from word.
        item.setUwid(entry.getUwid());
        item.setEntry(entry);
        return item;
    }

    public DictItem findItemByCode(String word, long code) {
        return DictManager.getInstance().findEntryByCode(word, code);
    }
}
