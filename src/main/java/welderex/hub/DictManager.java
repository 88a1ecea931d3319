/*
 * Keeps a process-wide set of digit dictionaries grouped by type and answers lookups against them.
 * startLoading builds a fresh pending map (initDictMap), fills it with dict descriptors from
 * bundled assets and the download dir (loadLocalDicts), opens each one (loadAllDicts) and only
 * then publishes it as localDictMap, which every query reads. Queries call ensureLoaded or
 * isLoadedByType first, which may start that load; on the main thread the load moves to a new
 * thread, so a query that starts it there returns null or an empty result. Rows are tab-separated,
 * and several lookups return either the second field or the text after the second tab, parsed as
 * JSON by Gson in some cases.
 */
package welderex.hub;

import cn.soldedor.base.evententrys.LoadDictEvent;
import cn.soldedor.dictionary.dict.LocalDigitDict;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DictManager
{
    protected static final String TAG = "DictManager";

    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;

    /**
     * Published, fully loaded map that all queries read; null before the first load and after
     * closeDicts. Readers copy it to a local once so a concurrent close cannot null it between
     * check and use.
     */
    protected static volatile Map<String, List<LocalDigitDict>> localDictMap;

    /**
     * Map under construction; only the load sequence touches it, and it becomes localDictMap at
     * the end of loadAllDicts.
     */
    private static Map<String, List<LocalDigitDict>> pendingDictMap;

    /**
     * True while a load runs; set under the class lock in startLoading and cleared when the load
     * ends, so a second caller gets false instead of starting a parallel load.
     */
    protected static volatile boolean loading = false;


    /**
     * Field separator of dictionary rows: a row is key, tab, second field, tab, rest.
     */
    protected final char separator = '\t';

    /**
     * Created lazily by getInstance; the dictionary maps are static, so they are shared whatever
     * the instance.
     */
    private static DictManager instance;

    /**
     * Parses the JSON that follows the second tab of a row.
     */
    protected Gson gson = null;

    protected DictManager() {
        gson = new Gson();
    }


    /**
     * Fills pendingDictMap from assets and the download dir. It needs initDictMap first, because it
     * adds to each type's list without a null check. The index keeps counting across all types and
     * sources, so each dict gets a distinct running number.
     */
    private void loadLocalDicts() {

        // If the first type yields two dicts and the next yields three, they are numbered 0, 1,
        // then 2, 3, 4.
        int index = 0;
        List<String> list = null;

        List<String> primaryDicts = DictPaths.getAllDictTypes();
        for (String type : primaryDicts) {

            // Only the primary type looks for .adgz assets; when at least one is found the
            // continue skips that type's .dgz assets and download-dir files, otherwise it falls
            // through to them.
            if (type.equals(DictPaths.getPrimaryDictType())) {

                //load local assets, with srcName adgz
                list = FileManager.listAssetFiles("ciku", type + ".adgz");
                if (!StringUtils.isEmptyList(list)) {
                    for (String srcName : list) {

                        // The third constructor argument is true for bundled assets and false for
                        // download-dir files; the same -1 is passed in every case.
                        LocalDigitDict localDigitDict = new LocalDigitDict(index, type, true, -1);
                        localDigitDict.setSrcName(srcName);

                        //set dest and advanced
                        localDigitDict.setAdvanced(true);
                        localDigitDict.setDestName(DictPaths.getAdvancedDestName(srcName));

                        //add dict to map
                        pendingDictMap.get(type).add(localDigitDict);

                        index++;
                    }

                    continue;
                }
            }


            //load assets
            list = FileManager.listAssetFiles("ciku", type + ".dgz");
            if (!StringUtils.isEmptyList(list)) {
                for (String sourName : list) {
                    LocalDigitDict localDigitDict = new LocalDigitDict(index, type, true, -1);
                    localDigitDict.setSrcName(sourName);

                    //set dest
                    localDigitDict.setDestName(DictPaths.getDestName(sourName));

                    pendingDictMap.get(type).add(localDigitDict);
                    index++;
                }
            }

            //load download dir, dgz
            List<String> downDicts = DictPaths.listFiles(FileManager.getDownloadDir(), type + ".dgz");
            if (!StringUtils.isEmptyList(downDicts)) {
                for (String dict : downDicts) {
                    LocalDigitDict localDigitDict = new LocalDigitDict(index, type, false, -1);
                    // The source name is rebuilt from the dest name plus .dgz rather than taken
                    // from the listed file name.
                    localDigitDict.setSrcName(DictPaths.getDestName(dict) + ".dgz");
                    localDigitDict.setDestName(DictPaths.getDestName(dict));
                    pendingDictMap.get(type).add(localDigitDict);
                    index++;
                }
            }
        }
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static DictManager getInstance() {

        if (null == instance) {
            instance = new DictManager();
        }

        return instance;
    }

    /**
     * Opens every pending dict and logs each outcome; a dict that fails to load stays in the map,
     * so isLoadedByType later sees it through dict.isLoaded().
     */
    private void loadAllDicts() {

        if (null != pendingDictMap) {

            List<LocalDigitDict> list = null;
            int count = 0;

            // count tracks processed types; the map is published only after the last one, so
            // readers never see a half-filled map. With three types it becomes visible while
            // handling the third.
            for (String key : pendingDictMap.keySet()) {
                list = pendingDictMap.get(key);
                if (!StringUtils.isEmptyList(list)) {
                    for (LocalDigitDict dict : list) {
                        boolean isSuccess = dict.loadDict();
                        Logger.debug(TAG, "type: " + key + " " + isSuccess);
                    }
                }

                count++;

                if (count == pendingDictMap.size()) {
                    localDictMap = pendingDictMap;
                }

                // One progress event per type, sent only when the stored version code is 0; with
                // three types they carry 1 of 3, 2 of 3, 3 of 3, the last after publication.
                if (SettingsStore.getInstance().getVersionCode() == 0) {
                    EventBusHelper.getInstance().post(new LoadDictEvent(count, pendingDictMap.size(), true));
                }
            }
        }
    }

    /**
     * closeDicts sets the map to null; a new map is built here and published by loadAllDicts once
     * filled. Each type gets an empty list so loaders can add to it directly.
     */
    private void initDictMap() {
        // Closing first releases the dicts of the previous load before new ones are listed and
        // opened.
        closeDicts();

        pendingDictMap = new HashMap<>();

        final List<String> dicts = DictPaths.getAllDictTypes();
        for (String type : dicts) {
            pendingDictMap.put(type, new ArrayList<>());
        }
    }

    /**
     * Needs every type loaded, not only the search type, and returns null while loading. The first
     * dict whose value decodes to non-empty UTF-8 text wins; an exception is logged and yields
     * null.
     */
    private String findValueByKeyInternal(final String dictName) {

        if (StringUtils.isEmpty(dictName)) {
            return null;
        }

        if (!ensureLoaded(true)) {
            return null;
        }

        String result = null;
        byte[] bytes = null;
        try {
            List<LocalDigitDict> list = getDictsByType(DictPaths.getSearchType());
            for (LocalDigitDict dict : list) {

                bytes = dict.searchByKeyForVal(dictName);

                if (null != bytes && bytes.length != 0) {
                    result = new String(bytes, "UTF-8");
                }

                if (!StringUtils.isEmpty(result)) {
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        return result;
    }

    /**
     * Takes the first non-empty searchForKeys value among the dicts of the type and splits it,
     * using dictName as the split pattern, which String.split reads as a regular expression. Null
     * for empty inputs, a type not loaded, or when every dict returns null.
     */
    public List<String> searchSplitValue(String type, String dictName) {

        if (StringUtils.isEmpty(type) || StringUtils.isEmpty(dictName)) {
            return null;
        }

        if (!isLoadedByType(type, true)) {
            return null;
        }

        String value = null;
        List<String> result = null;

        List<LocalDigitDict> list = getDictsByType(type);
        for (LocalDigitDict dict : list) {
            value = dict.searchForKeys();
            if (!StringUtils.isEmpty(value)) {
                break;
            }
        }

        if (null != value) {
            // Value "a,b" with dictName "," gives [a, b]; the list is fixed-size and backed by the
            // array.
            String[] arr = value.split(dictName);
            result = Arrays.asList(arr);
        }

        return result;
    }

    /**
     * Null for empty key or type, an empty list when searchBytes finds nothing, otherwise the list
     * ByteListParser.parse builds from the raw bytes.
     */
    public List<String> searchValueList(String key, String type) {
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(type)) {
            return null;
        }

        List<String> list = new ArrayList<>();
        byte[] bytes = searchBytes(key, type);
        if (bytes != null && bytes.length > 0) {
            list = ByteListParser.parse(bytes);
        }
        return list;
    }

    /**
     * Collects the second field of every row matching keyVal from every dict of the type, in dict
     * order; isByKey picks key matching, otherwise key-code matching. Null for an empty keyVal, an
     * empty list when the type is not loaded or nothing matches.
     */
    protected List<String> searchFieldsInternal(final String keyVal, final String dictName, final boolean isByKey) {

        if (StringUtils.isEmpty(keyVal)) {
            return null;
        }

        List<String> list = new ArrayList<>();
        if (isLoadedByType(dictName, true)) {

            List<LocalDigitDict> dicts = getDictsByType(dictName);

            int firstIndex = -1;
            int lastIndex = -1;
            String result = null;

            for (LocalDigitDict dict : dicts) {


                if (!isByKey) {
                    firstIndex = dict.searchByKeyCodeForFirstIndex(keyVal);

                    // The last index is looked up only when a first index exists; both must be
                    // found before the range is read.
                    if (firstIndex != -1) {
                        lastIndex = dict.searchByKeyCodeForLastIndex(keyVal);
                    }
                } else {
                    firstIndex = dict.searchByKeyForFirstIndex(keyVal);
                    if (firstIndex != -1)
                        lastIndex = dict.searchByKeyForLastIndex(keyVal);
                }


                if (firstIndex != -1 && lastIndex != -1) {
                    // Matching rows form a contiguous range from firstIndex to lastIndex, both
                    // inclusive.
                    for (int i = firstIndex; i <= lastIndex; i++) {
                        result = dict.searchByIndex(i);

                        if (null != result) {

                            // For "k\tfoo\tbar" start is 1 and end is 5, so "foo" is added; rows
                            // with fewer than two tabs are skipped.
                            int start = result.indexOf(separator);
                            int end = result.indexOf(separator, start + 1);

                            if (-1 != end && -1 != start) {
                                list.add(result.substring(start + 1, end));
                            }
                        }
                    }
                }
            }


        }

        return list;
    }


    /**
     * Reads the rows matching code in each word-type dict, parses the JSON after the second tab
     * into a Definition and returns at once the first whose word equals word, so word must be
     * non-null once an entry parses. Without an exact match it falls back to the first matching
     * row of the last dict with a match. Null when code is 0, the type is not loaded, or nothing
     * matches.
     */
    public DictItem findEntryByCode(String word, long code) {
        DictItem item = null;

        if (code == 0) {
            return null;
        }

        String dictName = DictPaths.getWordType();

        if (isLoadedByType(dictName, true)) {

            List<LocalDigitDict> dicts = getDictsByType(dictName);

            int firstIndex = -1;
            int lastIndex = -1;
            int start;
            int end;
            String result = null;
            Definition entry;
            for (LocalDigitDict dict : dicts) {


                firstIndex = dict.searchByKeyCodeForFirstIndex(String.valueOf(code));
                if (firstIndex != -1) {
                    lastIndex = dict.searchByKeyCodeForLastIndex(String.valueOf(code));
                }

                if (firstIndex != -1 && lastIndex != -1) {
                    for (int i = firstIndex; i <= lastIndex; i++) {
                        result = dict.searchByIndex(i);

                        if (!StringUtils.isEmpty(result)) {
                            start = result.indexOf(separator);
                            end = result.indexOf(separator, start + 1);

                            if (-1 != end && -1 != start) {

                                entry = gson.fromJson(result.substring(end + 1), Definition.class);
                                if (null != entry) {

                                    item = new DictItem();

                                    item.setUwid(entry.getUwid());
                                    item.setEntry(entry);
                                    if (word.equals(item.getEntry().getWord())) {
                                        return item;
                                    }
                                }
                            }
                        }

                    }
                }

                // Reached only when no entry in this dict had the same word; its first matching
                // row becomes the candidate, replacing any from earlier dicts.
                if (firstIndex != -1) {
                    result = dict.searchByIndex(firstIndex);
                    start = result.indexOf(separator);
                    end = result.indexOf(separator, start + 1);

                    if (-1 != end && -1 != start) {

                        entry = gson.fromJson(result.substring(end + 1), Definition.class);
                        if (null != entry) {

                            item = new DictItem();

                            item.setUwid(entry.getUwid());
                            item.setEntry(entry);
                        }
                    }
                }
            }
        }

        return item;
    }

    /**
     * Advanced dicts and others alike close with close. Dropping the map afterwards makes
     * isLoadedByType report false until the next load.
     */
    public void closeDicts() {

        if (null != localDictMap) {

            List<LocalDigitDict> list = null;
            for (String key : localDictMap.keySet()) {
                list = localDictMap.get(key);
                if (!StringUtils.isEmptyList(list)) {
                    for (LocalDigitDict dict : list) {
                        if (dict.isAdvanced()) {
                            dict.close();
                        } else {
                            dict.close();
                        }
                    }
                }
            }

            // Clearing before dropping the reference also empties the map for any reader already
            // holding it through a local copy.
            localDictMap.clear();
            localDictMap = null;
        }
    }

    /**
     * Reads the map once into a local so a concurrent closeDicts cannot null it between the check
     * and the get. Returns a new empty list for an unknown or empty type, otherwise the live list
     * from the map.
     */
    public List<LocalDigitDict> getDictsByType(String dictName) {

        List<LocalDigitDict> dict = null;
        final Map<String, List<LocalDigitDict>> map = localDictMap;

        if (null != map) {
            dict = map.get(dictName);
        }

        return StringUtils.isEmptyList(dict) ? new ArrayList<LocalDigitDict>() : dict;
    }

    /**
     * A null map means not loaded. With tryGet a false answer starts a load, yet the value
     * returned is the one computed before that load, so the caller gets false on this call even if
     * the load finishes synchronously.
     */
    public boolean isLoadedByType(String dictName, boolean tryGet) {
        boolean isLoaded = false;
        final Map<String, List<LocalDigitDict>> map = localDictMap;

        if (null != map) {

            // an empty type counts as loaded, null entries are skipped
            isLoaded = true;

            List<LocalDigitDict> list = map.get(dictName);
            if (!StringUtils.isEmptyList(list)) {

                for (LocalDigitDict dict : list) {
                    if (null != dict) {
                        isLoaded = isLoaded && dict.isLoaded();
                    }
                }
            }
        }

        if (!isLoaded && tryGet) {
            ensureLoaded(true);
        }

        Logger.debug(TAG, "isLoadedByType type: " + dictName + " localDictMap: " + (null != map ? map.size() : 0));

        return isLoaded;
    }

    /**
     * True only when isLoadedByType(false) holds for every type; once one fails, the short-circuit
     * skips the checks for the rest. Otherwise, with tryGet, it returns startLoading's result,
     * which is true only after a completed load off the main thread.
     */
    public boolean ensureLoaded(boolean tryGet) {

        boolean isLoaded = true;

        List<String> primaryDicts = DictPaths.getAllDictTypes();
        for (String dict : primaryDicts) {
            if (isLoaded && isLoadedByType(dict, false)) {
                continue;
            } else {
                isLoaded = false;
            }
        }

        //已经加载了。
        if (isLoaded) {
            return isLoaded;
        }

        //尝试重新加载。
        if (!tryGet) {
            return isLoaded;
        }

        //开始加载。
        return startLoading();
    }

    /**
     * Runs initDictMap, loadLocalDicts and loadAllDicts in that order, since each step fills what
     * the next reads. False when a load is already running or on the main thread, where the work
     * moves to a new thread; true after loading synchronously on any other thread.
     */
    public boolean startLoading() {

        //正在加载词库，不可重入。
        synchronized (DictManager.class) {
            // The check and the set share the class lock, so two callers cannot both start a load.
            if (loading) {
                return false;
            }

            loading = true;
        }


        if (ThreadChecker.isMainThread()) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        initDictMap();
                        loadLocalDicts();
                        loadAllDicts();
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                    // Cleared after the load ends, also when an Exception was caught and logged.
                    loading = false;
                }
            }.start();
            return false;
        } else {
            try {
                initDictMap();
                loadLocalDicts();
                loadAllDicts();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            loading = false;
            return true;
        }
    }

    /**
     * Only keys that pass isPrintableAscii are looked up; anything else returns null.
     */
    public String findValue(String key) {
        if (!StringUtils.isPrintableAscii(key)) {
            return null;
        }

        return findValueByKeyInternal(key);
    }


    /**
     * Same search as searchBytes, decoded as UTF-8; null for empty input, no match or an empty
     * byte array.
     */
    public String searchString(String key, String type) {

        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(type)) {
            return null;
        }

        try {

            String result = null;
            byte[] bytes = searchBytes(key, type);
            if (bytes != null && bytes.length != 0) {
                result = new String(bytes, "UTF-8");
            }
            return result;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        return null;
    }

    /**
     * Searches the default type, or the fallback type when the default has no dicts; only the
     * default type's load state is checked. The parameter is the lookup key, and the first
     * non-null result stops the search, even an empty array.
     */
    public byte[] findBytesByKey(String dictName) {

        if (StringUtils.isEmpty(dictName)) {
            return null;
        }

        byte[] bytes = null;

        String type = DictPaths.getDefaultType();

        if (isLoadedByType(type, true)) {

            List<LocalDigitDict> list = getDictsByType(type);
            if (StringUtils.isEmptyList(list)) {
                list = getDictsByType(DictPaths.getFallbackType());
            }


            for (LocalDigitDict dict : list) {

                bytes = dict.searchByKeyForVal(dictName);
                if (null != bytes) {
                    break;
                }
            }
        }

        return bytes;
    }

    /**
     * Returns the first matching row index from the first dict of the type with a match, or -1. It
     * neither checks nor starts loading, so it gives -1 while no map is published; the index is
     * relative to the dict that matched, and Errors are logged too.
     */
    public int searchIndexInternal(String keyVal, String dictName, boolean byKey) {

        if (StringUtils.isEmpty(keyVal) || StringUtils.isEmpty(dictName)) {
            return -1;
        }

        int index = -1;


        try {

            List<LocalDigitDict> list = getDictsByType(dictName);
            for (LocalDigitDict dict : list) {

                if (byKey) {
                    index = dict.searchByKeyForFirstIndex(keyVal);
                } else {
                    index = dict.searchByKeyCodeForFirstIndex(keyVal);
                }

                if (index != -1) break;
            }
        } catch (Exception | Error e) {
            Logger.error(TAG, e);
        }

        return index;
    }

    /**
     * Searches the word-type dicts by uwid and returns the first non-empty row; null for empty
     * uwid, a type not loaded, no match or a logged exception.
     */
    public String findWordByUwid(String uwid) {

        if (StringUtils.isEmpty(uwid)) {
            return null;
        }
        String result = null;

        try {


            String dictName = DictPaths.getWordType();
            if (isLoadedByType(dictName, true)) {

                List<LocalDigitDict> list = getDictsByType(dictName);

                for (LocalDigitDict dict : list) {
                    result = dict.searchByUwid(uwid);
                    if (!StringUtils.isEmpty(result)) {
                        break;
                    }
                }
            }

        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        return result;

    }


    /**
     * Needs every type loaded, not only the requested one. Returns the first non-empty byte array;
     * when no dict has one, the last dict's result is returned, which may be null or empty.
     */
    public byte[] searchBytes(String key, String type) {

        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(type)) {
            return null;
        }

        if (!ensureLoaded(true)) {
            return null;
        }


        byte[] bytes = null;

        try {
            List<LocalDigitDict> list = getDictsByType(type);
            for (LocalDigitDict dict : list) {

                bytes = dict.searchByKeyForVal(key);

                if (null != bytes && bytes.length != 0) {
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return bytes;
    }

    /**
     * Takes the text after the second tab of the first matching row and parses it into classOfT
     * with Gson; null when no row matches.
     */
    protected <T> T queryObjectInternal(final String keyForVal, final String dictName, final boolean isByKey, Class<T> classOfT) {
        TimeUtils.currentMillis();

        String result = searchFieldInternal(keyForVal, isByKey, dictName);

        if (null == result) {
            return null;
        }

        return gson.fromJson(result, classOfT);
    }


    /**
     * Finds one row by key or by uwid in the dicts of dicName, first non-empty wins, and returns
     * the text after the second tab: "k\tw\t{...}" gives "{...}". Null when not loaded, no match,
     * fewer than two tabs, or a logged exception.
     */
    public String searchFieldInternal(String keyForVal, boolean isByKey, String dicName) {


        String field = null;
        try {
            if (isLoadedByType(dicName, true)) {

                String result = null;

                List<LocalDigitDict> dicts = getDictsByType(dicName);

                for (LocalDigitDict dict : dicts) {

                    if (isByKey) {
                        result = dict.searchByKey(keyForVal);
                    } else {
                        result = dict.searchByUwid(keyForVal);
                    }

                    if (!StringUtils.isEmpty(result)) {
                        break;
                    }
                }

                if (!StringUtils.isEmpty(result)) {
                    int start = result.indexOf(separator);
                    int end = result.indexOf(separator, start + 1);

                    if (-1 != end && -1 != start) {
                        field = result.substring(end + 1);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return field;
    }

    /**
     * Matches rows by key, since isByKey is true, and returns their second fields.
     */
    public List<String> searchFieldsByKey(final String uwid, final String dictName) {
        return searchFieldsInternal(uwid, dictName, true);
    }

    public int searchIndexByKeyCode(final String keyCode, final String dictName) {
        return searchIndexInternal(keyCode, dictName, false);
    }

    public <T> T getObjectByKey(String key, String dictName, Class<T> classOfT) {
        return queryObjectInternal(key, dictName, true, classOfT);
    }

    /**
     * Identical to getObjectByKey: also a key lookup.
     */
    public <T> T getObjectByKeyValue(String key, String dictName, Class<T> classOfT) {

        return queryObjectInternal(key, dictName, true, classOfT);
    }

    public int searchIndexByKey(String key, String dictName) {
        return searchIndexInternal(key, dictName, true);
    }

    public <T> T getObjectByUwid(final String uwid, final String dictName, Class<T> classOfT) {

        return queryObjectInternal(uwid, dictName, false, classOfT);
    }

    /**
     * Matches rows by key code instead of key.
     */
    public List<String> searchFieldsByCode(final String keyCode, final String dictName) {

        return searchFieldsInternal(keyCode, dictName, false);
    }
}
