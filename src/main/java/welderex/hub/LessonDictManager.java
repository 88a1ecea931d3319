/*
 * initialize lists, for one lesson directory and file prefix, the .dgz files matching each
 * dictionary type, then opens them all. The lists live in a static map keyed
 * "<dirType>_<dictType>". getDictionaries and ensureLoaded read that map, and searchValue asks
 * every dictionary in one list for a key, after the inherited reload request when any of them is
 * not loaded. release closes every dictionary and drops the map, so each later lookup then reports
 * nothing loaded.
 */
package welderex.hub;

import cn.soldedor.dictionary.dict.LocalDigitDict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding per-directory dictionary lists; the map is static, so every instance shares
 * it.
 */
public class LessonDictManager extends DictManager {

    /**
     * Created when the class loads, so the null check in getInstance finds this object.
     */
    private static LessonDictManager instance = new LessonDictManager();
    
    // keyed by "<dirType>_<dictType>"
    protected static Map<String, List<LocalDigitDict>> dictionaries;

    private LessonDictManager() { }

    public static LessonDictManager getInstance() {
        return instance == null ? instance = new LessonDictManager() : instance;
    }

    private void loadDictionaryFiles(String prefix, int dirType) {
	// filelist.txt in the lesson directory for this dirType is the only source of file names. A
	// null read makes split throw, which the catch below logs.
	String content = FileManager.readFileText(FileManager.getLessonSubDir(dirType) + "filelist.txt");
	try {
	    // Only CRLF separates entries in the file list.
	    String[] filelist = content.split("\\r\\n");
            // The index keeps counting across all dictionary types instead of restarting for each
            // type.
            int count = 0;
	    for (String dicttype : DictPaths.getDictTypes()) {
	        // The check runs inside the type loop, so an empty file list skips every type.
	        boolean empty =StringUtils.isEmptyArray(filelist);
	        if(empty) {
	            continue;
	        }
		for (String file : filelist) {
		    // Both conditions must hold. For example, with prefix "A" and type "t", the file
		    // "A01t.dgz" is taken and "B01t.dgz" is not.
		    if ((file.startsWith(prefix) == true) && (file.endsWith(dicttype + ".dgz") == true)) {
		        // With two matches for the first type and one for the second, the dictionaries get
		        // indexes 0, 1 and 2.
		        LocalDigitDict dictionary = new LocalDigitDict(count, dicttype, false, dirType);
		        dictionary.setSrcName(file);
		        dictionary.setDestName(DictPaths.getDestName(file));
		        // This list exists only because resetDictionaries created it under the same
		        // dirType key.
		        dictionaries.get(dirType + "_" + dicttype).add(dictionary);
			count += 1;
		    }
		}
	    }
	} catch (Exception e) {
	    // Any exception is only logged, and dictionaries added before it stay in place.
	    Logger.error(TAG, e);
	}
    }

    private void loadAllDictionaries() {
    	if (dictionaries != null) {
    		// Each dictionary is loaded in turn, and a failure is only logged at debug level, so
    		// loading continues with the next one.
    		for (String type :dictionaries.keySet()) {
    			List<LocalDigitDict> dicts = dictionaries.get(type);
    			final boolean empty = StringUtils.isEmptyList(dicts);
                if(empty) {
                    continue;
                }
    			for (LocalDigitDict dict : dicts) {
    				boolean loaded = dict.loadDict();
    				Logger.debug(TAG, "type: " + type + " " + loaded);    	        
    			}
    	    }
    	}
    }

    private void resetDictionaries(int type) {
        // Old dictionaries are closed before the map is rebuilt; release also nulls the map, so a
        // fresh one is created here.
        release();
        // Because release leaves the map null, a new HashMap is created on every reset.
        if(dictionaries == null) {
            dictionaries = new HashMap<>();
        } else {
            dictionaries.clear();
        }
        for (String dict : DictPaths.getDictTypes()) {
            // Only keys for this dirType are created, so after a reset, lists for any other
            // dirType are gone.
            dictionaries.put(type + "_" + dict, new ArrayList<LocalDigitDict>());
        }
    }

    public void release() {
        if (dictionaries != null) {
            for (String type : dictionaries.keySet()) {
                List<LocalDigitDict> dicts = dictionaries.get(type);
                final boolean empty = StringUtils.isEmptyList(dicts);
                if(empty) {
                    continue;
                }
                for (LocalDigitDict dict : dicts) {
                    if (dict.isAdvanced()) {
                        dict.close();
                    } else {
                        dict.close();
                    }
                }
            }
            // Clearing and then nulling the map makes getDictionaries return empty lists and
            // ensureLoaded report false until the next initialize.
            dictionaries.clear();
            dictionaries = null;
        }
    }

    public List<LocalDigitDict> getDictionaries(int myDictDirType, String dictType) {
        // For example, dir type 2 and dict type "t" look up the key "2_t".
        List<LocalDigitDict> dicts = (dictionaries == null) ? null : dictionaries.get(myDictDirType + "_" + dictType);
        // A missing or empty list comes back as a new empty list, so callers can iterate without a
        // null check, but adding to it registers nothing.
        return StringUtils.isEmptyList(dicts) ?  new ArrayList<LocalDigitDict>() : dicts;
    }

    public void initialize(String hskType, int fileOrDir) {
	// The reset must come first, since it creates the keyed lists that loading fills, and the
	// dictionaries are then opened.
	resetDictionaries(fileOrDir);
        loadDictionaryFiles(hskType, fileOrDir);
        loadAllDictionaries();
    }

    public boolean ensureLoaded(int myDictDirType, String dictType, boolean notifyIfMissing) {
	boolean loaded = false;
	// A null map leaves loaded false, which also triggers the reload request when notifyIfMissing
	// is set.
	if (dictionaries != null) {
		loaded = true;
	    // Every entry must report loaded; null entries are skipped and an empty list counts as
	    // loaded.
	    for (LocalDigitDict dictionary : getDictionaries(myDictDirType, dictType)) {
	        if(dictionary == null) {
	            continue;
	        }
                // Once one dictionary is not loaded, loaded stays false for the rest of the loop.
                if (loaded && dictionary.isLoaded()) {
		    continue;
		} else {
		    loaded = false;
		}
	    }
	}
	// This calls the inherited single-argument ensureLoaded. Its effect shows only in later calls,
	// and the value returned here stays false.
	if (!loaded && (notifyIfMissing == true)) {
	    ensureLoaded(true);
	}
	return loaded;
    }
    
    // every dictionary is searched; the last hit wins
    public String searchValue(int myDictDirType, String key, String dictType) {
        // A null or empty key returns null before any load check or reload request.
        if(StringUtils.isEmpty(key)) {
            return null;
        }
        String value = null;    
        // This check may request a reload (DictManager.ensureLoaded).
        if (ensureLoaded(myDictDirType, dictType, true) == false) {
            return value;
        }
        // The list is fetched again after the check. An empty list leaves value null.
        List<LocalDigitDict> dicts = getDictionaries(myDictDirType, dictType);
        for (LocalDigitDict dict : dicts) {
            // A dictionary that returns no bytes for the key leaves any earlier hit in place.
            byte[] data = dict.searchByKeyForVal(key);
            if(data != null) {
                try {
                    // A decoding failure keeps the previous hit; in debug mode the raw bytes go to
                    // a cache file named by timestamp.
                    value = new String(data, "UTF-8");
                } catch(Exception e) {
                    Logger.debug(TAG, "data: " + data);    
                    Logger.error(TAG, e);    
                    boolean debugMode = AppConfig.get().isDebugMode();
                    if(debugMode) {
                        FileManager.writeBytesToFile(FileManager.getCacheDir() + System.currentTimeMillis(), data);
                    }
                }
            }        
        }
        return value;
    }

}
