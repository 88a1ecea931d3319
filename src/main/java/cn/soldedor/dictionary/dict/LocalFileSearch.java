/*
 * Singleton that finds byte data by key through three groups of LocalFileParser objects. The first
 * is a map from dict type to parsers, built from StorageUtils.getLocalFiles. The second is a
 * learning map, keyed "dtype_type", built from files in a lesson subdirectory. The third is one
 * parser for a single named file in the res directory. Each group is rebuilt in a fixed order:
 * close and reset, add parsers, then call loadDict. A search tries one list in order and returns
 * the first hit. The searchForFilePath variants write the bytes found into the type's save
 * directory and return that path.
 */
package cn.soldedor.dictionary.dict;

import welderex.hub.FileManager;
import welderex.hub.Logger;
import welderex.hub.StorageUtils;
import welderex.hub.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * @Description 查词
 * <p>
 *
 */
public class LocalFileSearch {

	private static final String TAG = LocalFileSearch.class.getSimpleName();

	/**
	 * Created eagerly and handed out by getInstance, so every caller shares the same maps and
	 * single parser.
	 */
	private static LocalFileSearch instance = new LocalFileSearch();
	
	/**
	 * Null until loadLocalFile runs and again after closeLocalFile, so every search checks for
	 * null first.
	 */
	private Map<String, List<LocalFileParser>> mLocalFileParserMap = null;
	
	/**
	 * Parser opened by loadSingleCdbFile; null when no single file is loaded.
	 */
	private LocalFileParser singleCdbFile = null;
	
	/**
	 * Keys join dtype, "_" and a type; for example, dtype 3 and type ".res" give "3_.res".
	 */
	private static Map<String, List<LocalFileParser>> learningDictMap = null;

	private LocalFileSearch() {
	}

	/**
	 * 加载指定类型的学习词典
	 * @param filterKey
	 * @param dtype
	 */
	private void loadLearningDictDataByDtype(final String filterKey, final int dtype) {
		// Counts only the files that match, so the first match gets index 0 and the next gets 1.
		int dictIndex = 0;
		String dictDir = FileManager.getLessonSubDir(dtype);
		File filDir = new File(dictDir);
		if (!filDir.exists()) {
			return;
		}
		 if(filDir.list() == null){
			 return;
		 }
		try {
			for (File f : filDir.listFiles()) {
				String fileName = f.getName();
				// A name qualifies only with both the prefix and the suffix: filterKey "abc"
				// matches "abc01.res" but not "xabc.res".
				if (fileName.startsWith(filterKey) && fileName.endsWith(".res")) {
					LocalFileParser parser = new LocalFileParser(dictIndex++, ".res", true, -1);
					parser.setFilePath(f.getAbsolutePath());
					// Parsers are only added here and are opened later by reloadLearningDictMap.
					// The list must already exist under this key, made by resetLearningDictMap; if
					// it doesn't, the exception is caught and logged below.
					learningDictMap.get(dtype + "_" + ".res").add(parser);
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}
	
	/**
	 * Calls loadDict on every learning parser and logs each result; a parser that fails to load
	 * stays in its list.
	 */
	private void reloadLearningDictMap() {
		if (learningDictMap != null && learningDictMap.size() > 0) {
			Set<String> key_Set = learningDictMap.keySet();
			for (String key : key_Set) {
				List<LocalFileParser> list = learningDictMap.get(key);
				if (!StringUtils.isEmptyList(list)) {
					for (LocalFileParser localFileParser : list) {
						boolean loadRet = localFileParser.loadDict();
						Logger.debug(TAG, "type: " + key + " " + loadRet);
					}
				}
			}
		}
	}

	/**
	 * Catches and logs each failure separately, so one bad file does not stop the remaining
	 * parsers from loading.
	 */
	private void reloadLocalFileParserMap() {
		if (mLocalFileParserMap != null && mLocalFileParserMap.size() > 0) {
			Set<String> key_Set = mLocalFileParserMap.keySet();
			for (String key : key_Set) {
				List<LocalFileParser> list = mLocalFileParserMap.get(key);
				if (!StringUtils.isEmptyList(list)) {
					for (LocalFileParser localFileParser : list) {
						try {
							localFileParser.loadDict();
						} catch (Exception e) {
							Logger.error(TAG, e);
						}
					}
				}
			}
		}
	}

	/**
	 * Closes and drops the old learning parsers first, then makes one empty list for each dict
	 * type under "dtype_type".
	 */
	private void resetLearningDictMap(int dtype) {
		closeLessonLocalFile();
		if (learningDictMap == null) {
			learningDictMap = new HashMap<String, List<LocalFileParser>>();
		} else {
			learningDictMap.clear();
		}
		Set<String> dictType_Set = StorageUtils.getDictTypes();
		for (String type : dictType_Set) {
			learningDictMap.put(dtype + "_" + type, new ArrayList<LocalFileParser>());
		}
	}

	/**
	 * Closes the old parsers and makes an empty list for each dict type, so
	 * updateLocalFileParserMap can append to a list without creating it.
	 */
	private void resetLocalFileParserMap() {
		closeLocalFile();
		mLocalFileParserMap = new HashMap<String, List<LocalFileParser>>();
		mLocalFileParserMap.clear();
		Set<String> dictType_Set = StorageUtils.getDictTypes();
		for (String type : dictType_Set) {
			mLocalFileParserMap.put(type, new ArrayList<LocalFileParser>());
		}
	}
	
	/**
	 * Returns null for empty input and returns an empty save dir as it stands. Otherwise it keeps
	 * only the last path segment, so "a/b/c.mp3" becomes "c.mp3", and joins it to the dir with no
	 * separator added.
	 */
	private String saveLocalFileData(String type, String filename, byte[] data) {
		if (StringUtils.isEmpty(type) || StringUtils.isEmpty(filename) || data == null || data.length == 0) {
			return null;
		}
		String filePath = StorageUtils.getSaveDir(type);
		if (StringUtils.isEmpty(filePath)) {
			return filePath;
		}
		String saveFilePath = "";
		if (filename.contains("/")) {
			saveFilePath = filename.substring(filename.lastIndexOf("/") + 1);
		} else {
			saveFilePath = filename;
		}
        return FileManager.writeBytesToFile(filePath + saveFilePath, data);
	}
	
	private void updateLocalFileParserMap() {
		Set<String> dictType_Set = StorageUtils.getDictTypes();
		// file index
		int fileIndex = 20;
		for (String type : dictType_Set) {
			List<String> localFileList = StorageUtils.getLocalFiles(type);
			if (!StringUtils.isEmptyList(localFileList)) {
				for (String localPathName : localFileList) {
					LocalFileParser parser = new LocalFileParser(fileIndex, type, false, -1);
					parser.setFilePath(localPathName);
					// A file whose type has no list is skipped but still uses up an index.
					if (mLocalFileParserMap != null && mLocalFileParserMap.get(type) != null) {
						mLocalFileParserMap.get(type).add(parser);
					}
					fileIndex++;
				}
			}
		}
	}

	/**
	 * After this call searchResourceByKeyAndDtypeId returns null until initLearningDictData runs
	 * again.
	 */
	public void closeLessonLocalFile() {
		if (learningDictMap != null) {
			Set<String> key_Set = learningDictMap.keySet();
			for (String key : key_Set) {
				List<LocalFileParser> list = learningDictMap.get(key);
				if (list != null) {
					for (LocalFileParser localFileParser : list) {
						localFileParser.close();
					}
				}
			}
			learningDictMap = null;
		}
	}

	/**
	 * After this call searchForBuffer and searchWebResourceByKey return null until loadLocalFile
	 * runs again.
	 */
	public void closeLocalFile() {
		if (mLocalFileParserMap != null) {
			Set<String> key_Set = mLocalFileParserMap.keySet();
			for (String key : key_Set) {
				List<LocalFileParser> list = mLocalFileParserMap.get(key);
				if (list != null) {
					for (LocalFileParser localFileParser : list) {
						localFileParser.close();
					}
				}
			}
			mLocalFileParserMap = null;
		}
	}
	public void closeSingleCdbFile(){
		if(singleCdbFile!=null){
			singleCdbFile.close();
			singleCdbFile = null;
		}
	}
	
	/**
	 * The order is needed: the reset makes empty lists, the load fills the "dtype_.res" list, and
	 * the reload opens those parsers.
	 */
	public void initLearningDictData(String dictName, int dtype) {
		resetLearningDictMap(dtype);
		loadLearningDictDataByDtype(dictName, dtype);
		reloadLearningDictMap();
	}

	/**
	 * Rebuilds and reloads every local parser on each call, so the answer reflects the files
	 * present now. It is true only when the type has at least one parser.
	 */
	public boolean isSupportByType(String type) {
		loadLocalFile();
		if (StringUtils.isEmpty(type)) {
			return false;
		}
		return !StringUtils.isEmptyList(mLocalFileParserMap.get(type));
	}

	/**
	 * Close and reset, add one parser per file, then open each one; calling it again replaces all
	 * the earlier parsers.
	 */
	public void loadLocalFile() {
		resetLocalFileParserMap();
		updateLocalFileParserMap();
		reloadLocalFileParserMap();
	}
	public void loadSingleCdbFile(String type,String filename){
		try {
			// The reload is skipped only when the requested file is the one already loaded.
			if (singleCdbFile != null && singleCdbFile.getFilePath().equals(FileManager.getResDir() + filename + ".res")) {
				return;
			}
			// The old parser is closed before it is replaced, so only one single file is open at a
			// time.
			closeSingleCdbFile();
			singleCdbFile = new LocalFileParser(50, type, false, -1);
			String path = FileManager.getResDir() + filename + ".res";
			if(singleCdbFile!=null){
				singleCdbFile.setFilePath(path);
				singleCdbFile.loadDict();
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	/**
	 * Returns null for an empty key, when no map is loaded, when the type has no parsers, or when
	 * no parser finds the key.
	 */
	public byte[] searchForBuffer(String type, String key) {
		if (StringUtils.isEmpty(key)) {
			return null;
		}
		byte[] resultBuffer = null;
		if (mLocalFileParserMap != null) {
			List<LocalFileParser> list = mLocalFileParserMap.get(type);
			if (StringUtils.isEmptyList(list)) {
				return null;
			}
			for (LocalFileParser localFileParser : list) {
				if (localFileParser != null) {
					// local database
					resultBuffer = localFileParser.search(key);
					if (resultBuffer != null) {
						break;
					}
				}
			}
		}
		return resultBuffer;
	}

	/**
	 * On a hit, writes the bytes into the type's save directory, named after the key's last path
	 * segment, and returns the path written.
	 */
	public String searchForFilePath(String type, String key) {
		byte[] data = searchForBuffer(type, key);
		if (data != null) {
			return saveLocalFileData(type, key, data);
		} else {
			return null;
		}
	}

	/**
	 * Searches the learning parsers for dtype and saves a hit under the ".res" save directory,
	 * with dtype put before the file name.
	 */
	public String searchForFilePathByKeyAndDtypeId(String key, int dtype) {
		byte[] data = searchResourceByKeyAndDtypeId(key, dtype);
		if (data != null) {
			return saveLocalFileData(".res", key, dtype, data);
		} else {
			return null;
		}
	}
	
	public byte[] searchResourceByKeyAndDtypeId(String key, int dtype) {
		if (StringUtils.isEmpty(key)) {
			return null;
		}
		byte[] resultBuffer = null;
		if (learningDictMap != null) {
			List<LocalFileParser> list = learningDictMap.get(dtype + "_" + ".res");
			if (StringUtils.isEmptyList(list)) {
				return null;
			}
			// Parsers are tried in order, and the first non-null result wins.
			for (LocalFileParser localFileParser : list) {
				if (localFileParser != null) {
					// local database
					resultBuffer = localFileParser.search(key);
					if (resultBuffer != null) {
						break;
					}
				}
			}
		}
		return resultBuffer;
	}
	/**
	 * 根据key值 从当前加载的cdb文件中搜索
	 * @param key 
	 * @return
	 */
	public byte[] searchSingleCdbByKey(String key){
		if(StringUtils.isEmpty(key)){
			return null;
		}
		if(singleCdbFile!=null){
			return singleCdbFile.search(key);			
		}else{
			return null;
		}
	}
	

	
	/**
	 * Stops only at a non-empty buffer, so an empty array from one parser lets the next one try;
	 * if every parser returns empty, the last result is returned.
	 */
	public byte[] searchWebResourceByKey(String key) {
		if (StringUtils.isEmpty(key)) {
			return null;
		}
		byte[] resultBuffer = null;
		if (mLocalFileParserMap != null) {
			List<LocalFileParser> list = mLocalFileParserMap.get(StorageUtils.getWebResourceType());
			if (StringUtils.isEmptyList(list)) {
				return null;
			}
			for (LocalFileParser localFileParser : list) {
				if (localFileParser != null) {
					// local database
					resultBuffer = localFileParser.search(key);
					if (!StringUtils.isEmptyBytes(resultBuffer)) {
						break;
					}
				}
			}
		}
		return resultBuffer;
	}
	
	private String saveLocalFileData(String type, String filename, int dtype, byte[] data) {
		if (StringUtils.isEmpty(type) || StringUtils.isEmpty(filename) || data == null || data.length == 0) {
			return null;
		}
		String filePath = StorageUtils.getSaveDir(type);
		if (StringUtils.isEmpty(filePath)) {
			return filePath;
		}
		String saveFilePath = "";
		if (filename.contains("/")) {
			saveFilePath = filename.substring(filename.lastIndexOf("/") + 1);
		} else {
			saveFilePath = filename;
		}
		// Save dir "/s/", dtype 7 and key "a/b.res" give "/s/7b.res".
		String filePathDtypeId = filePath + dtype + saveFilePath;
		return FileManager.writeBytesToFile(filePathDtypeId, data);
	}

	public static LocalFileSearch getInstance() {
		return instance;
	}
}
