/*
 * Finds the word around a text position for dictionary lookup. split classifies the character with
 * StringUtils.gbkCharType. Letters, digits and special characters expand into a whole run. Other
 * symbols come back alone or as null. Hanzi are matched against a weights file, where the heaviest
 * candidate of length 4 to 1 wins, or against DataCache entries of up to 8 characters while that
 * file is not open yet. The weights file is static shared state, loaded lazily on a background
 * thread and checked with a checksum.
 */
package welderex.hub;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WordSplitter
{
    private final static String TAG = "WordSplit";

    public static final String WEIGHTS_FILE_NAME = "word_weights.bin";

    /**
     * Sorts results by descending weight, so the heaviest comes first.
     * Collections.sort is stable, so equal weights keep the order they were added in.
     */
    private class ScoreComparator implements Comparator<WordSplitResult>
    {
        @Override
        public int compare(WordSplitResult o1, WordSplitResult o2)
        {
            if (o1.weight > o2.weight) {
                return -1;
            } else if (o1.weight < o2.weight) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    private static WordSplitter instance = null;
    /**
     * A non-null handle marks the weights file as ready; ensureDictLoaded and readWeight both
     * depend on this.
     */
    private static RandomAccessFile dictFile = null;

    // 是否正在加载词库文件
    private static boolean loading = false;

    // 词库文件的总长度
    private long fileLength = 0;

    // 词库文件内容的开始位置
    private long dataOffset = 0;

    private WordSplitter()
    {

    }

    public static WordSplitter getInstance()
    {
        if (instance == null) {
            instance = new WordSplitter();
        }

        return instance;
    }

    /**
     * Clears the loading flag as well as the handle, so the next ensureDictLoaded call can start a
     * fresh load.
     */
    public static void closeDictFile()
    {
        if (dictFile != null) {
            try {
                dictFile.close();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }

            dictFile =  null;
        }

        loading = false;
    }

    /**
     * 读取词语的权重，-1表示未找到
     */
    private int readWeight(String word)
    {
        int offset;

        if (StringUtils.isEmpty(word)) {
            return -1;
        }

        // Returns -1 until the file is open, and the first such call starts the background load.
        if (!ensureDictLoaded()) {
            return -1;
        }

        try {
            // The offset is relative to the data section. The weight is the single byte stored
            // there, so read() yields 0 to 255, or -1 at end of file.
            offset = DictManager.getInstance().searchIndexByKey(word, DictPaths.getDictPath());
            // With dataOffset 9 and fileLength 110, offset 100 reads position 109, while offset
            // 101 returns -1.
            if (offset >= 0 && (offset + dataOffset < fileLength)) {
                dictFile.seek(offset + dataOffset);
                return dictFile.read();
            } else {
                return -1;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        return -1;
    }

    /**
     * 校验词库文件：前6个字节须等于其余内容附加校验串后MD5十六进制的前6位，
     * 数据从第9个字节开始
     */
    private boolean validateDictFile(RandomAccessFile file) throws Exception
    {
        if (file == null) {
            return false;
        }

        long length = file.length();
        // Data begins at offset 9, so a file of 9 bytes or fewer has no data.
        if (length <= 9) {
            return false;
        }

        // After these 6 bytes are read the pointer is at 6, so the digest covers byte 6 to the
        // end, including the three bytes before the data.
        byte[] bs = new byte[6];
        if (file.read(bs) != bs.length) {
            return false;
        }

        String storedChecksum = new String(bs);

        MessageDigest digest = MessageDigest.getInstance("MD5");
        bs = new byte[1024];

        int readCount;
        while ((readCount = file.read(bs)) != -1) {
            digest.update(bs, 0, readCount);
        }

        bs = "FILE_CHECK_SALT".getBytes("utf-8");
        digest.update(bs);

        String digestStr = StringUtils.bytesToHex(digest.digest());
        // The salted digest's first 6 hex characters must match the stored text, ignoring case.
        if (!storedChecksum.equalsIgnoreCase(digestStr.substring(0, 6))) {
            return false;
        }

        // Set only on success. The pointer is left at the end here, but readWeight seeks before
        // every read.
        fileLength = length;
        dataOffset = 9;

        return true;
    }

    /**
     * 当未打开词库文件，并且没有正在加载词库文件时，在后台线程加载词库文件
     * 返回是否可用，也就是词库文件是否已成功打开
     */
    private boolean ensureDictLoaded()
    {
        // Starts a loader thread unless the loading flag shows one already running. It returns
        // false even while the load runs, so callers use their fallback; after a failed load the
        // next call retries.
        if (dictFile != null) {
            return true;
        }

        if (!loading) {
            loading = true;
            new Thread() {
                @Override
                public void run() {
                    loadDictFile();
                    loading = false;
                }
            }.start();
        }

        return false;
    }

    /**
     * 尽量确保（词语权重）词库文件可用
     */
    private void loadDictFile()
    {
        String wordWeights = null;

        // Cleared so that a failed load keeps no bounds from an earlier file.
        fileLength = 0;
        dataOffset = 0;

        try {
            String dataDir = FileManager.getBinDir();
            if (StringUtils.isEmpty(dataDir)) {
                return;
            }

            wordWeights = dataDir + WEIGHTS_FILE_NAME;
            // Nothing else creates bin/, and the copy below needs it.
            new File(dataDir).mkdirs();
            // An existing file is used as it is; otherwise it is copied from the assets. If the
            // copy fails, the load ends with no handle open.
            if (FileManager.fileExists(wordWeights)) {
                // success
            } else if (FileManager.copyAssetFile("ciku", WEIGHTS_FILE_NAME, dataDir)) {
                // nothing to do
            } else {
                return;
            }

            if (!FileManager.fileExists(wordWeights)) {
                return;
            }

            dictFile = new RandomAccessFile(wordWeights, "r");
            // On a failed validation or any exception, the file is closed and deleted, so the next
            // load copies a fresh one.
            if (!validateDictFile(dictFile)) {
                closeDictFile();
                FileManager.deletePath(wordWeights);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            closeDictFile();
            FileManager.deletePath(wordWeights);
        }
    }

    /**
     * 从指定位置向左右扩展，取得由字母、数字或特殊字符组成的单词
     */
    private WordSplitResult expandAlphaWord(WordSplitResult result, String input, int index) throws Exception
    {
        int start, end;
        int length = input.length();
        char c;

        // Scans outward from index over letters, digits and special_array characters, giving the
        // range [start, end). If space is not special, "x ab12 y" at index 3 gives key "ab12",
        // with start 2 and end 6.
        start = index;
        while (--start >= 0) {
            c = input.charAt(start);
            if (StringUtils.isLetterChar(c) || StringUtils.isDigitChar(c)) {
                continue;
            } else if (StringUtils.isCharInStringArray(c, R.array.special_array)) {
                continue;
            } else {
                break;
            }
        }

        start++;
        end = index;
        while (++end != length) {
            c = input.charAt(end);
            if (StringUtils.isLetterChar(c) || StringUtils.isDigitChar(c)) {
                continue;
            } else if (StringUtils.isCharInStringArray(c, R.array.special_array)) {
                continue;
            } else {
                break;
            }
        }

        result.key = input.substring(start, end);
        result.start = start;
        result.end = end;

        return result;
    }

    /**
     * 从长度8（或文本长度）到1，在词典中匹配包含指定位置字符的词语，
     * 匹配到没有父条目的词条时，更新结果的起止位置
     */
    private WordSplitResult matchDictionaryWord(
        WordSplitResult result, String input, int index)
    {
        if (result == null) {
            return null;
        } else if (StringUtils.isEmpty(input) || index < 0) {
            return result;
        }

        Definition def;
        DictItem item;
        String key;
        int length = input.length();
        int max = length < 8 ? length : 8;

        for (int i = max; i > 0; i--) {
            // left is the earliest start whose window of length i still covers index, and right is
            // the number of starts to try. For example, index 5 with i 3 tries starts 3, 4 and 5.
            int left = (i - 1) >= index ? 0 : (index - i + 1);
            int right = index - left + 1;
            int start, end;

            for (int j = 0; j < right; j++) {
                start = left + j;
                end = start + i;
                if (end > length) {
                    continue;
                }

                key = input.substring(start, end);
                item = DataCache.getInstance().findItem(key);
                if (item != null) {
                    def = item.getEntry();
                    // Only entries with an empty parent id count. Setting i to -1 ends both loops,
                    // so the longest length wins, and within it the leftmost start.
                    if (def != null && StringUtils.isEmpty(def.getParentId())) {
                        result.start = start;
                        result.end = end;
                        i = -1;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 从汉字char的位置，尝试匹配长度4到1的候选词语，取权重最高者
     */
    private WordSplitResult matchCandidateWords(
        WordSplitResult result, String input, int index) throws Exception
    {
        List<WordSplitResult> list = new ArrayList<>();
        int length = input.length();
        int i, left, right, weight;
        String key;

        // 词语长度为4，
        if (length >= 4) {
            // i is how far the window reaches to the right of index: i 3 tries [index, index+3]
            // and i 0 tries [index-3, index]. The 3- and 2-character passes work the same way.
            for (i = 3; i >= 0; i--) {
                left = index - (3 - i);
                right = index + i;
                if (left >= 0 && right < length) {
                    key = input.substring(left, right + 1);
                    weight = readWeight(key);
                    if (weight >= 0) {
                        WordSplitResult r = new WordSplitResult();
                        r.weight = weight;
                        r.key = key;
                        r.start = left;
                        r.end = right + 1;
                        list.add(r);
                    }
                }
            }
        }

        // 词语长度为3
        if (length >= 3) {
            for (i = 2; i >= 0; i--) {
                left = index - (2 - i);
                right = index + i;
                if (left >= 0 && right < length) {
                    key = input.substring(left, right + 1);
                    weight = readWeight(key);
                    if (weight >= 0) {
                        WordSplitResult r = new WordSplitResult();
                        r.weight = weight;
                        r.key = key;
                        r.start = left;
                        r.end = right + 1;
                        list.add(r);
                    }
                }
            }
        }

        // 词语长度为2
        if (length >= 2) {
            for (i = 1; i >= 0; i--) {
                left = index - (1 - i);
                right = index + i;
                if (left >= 0 && right < length) {
                    key = input.substring(left, right + 1);
                    weight = readWeight(key);
                    if (weight >= 0) {
                        WordSplitResult r = new WordSplitResult();
                        r.weight = weight;
                        r.key = key;
                        r.start = left;
                        r.end = right + 1;
                        list.add(r);
                    }
                }
            }
        }

        // 词语长度为1，
        key = input.substring(index, index + 1);
        weight = readWeight(key);
        if (weight >= 0) {
            WordSplitResult r = new WordSplitResult();
            r.weight = weight;
            r.key = key;
            r.start = index;
            r.end = index + 1;
            list.add(r);
        }

        // Candidates are added longest first and the sort is stable. A tie in weight therefore
        // goes to the longer word.
        if (!StringUtils.isEmptyList(list)) {
            // 按权重从高到低排序
            Collections.sort(list, new ScoreComparator());
            // If no window had a weight, the caller's single-character result is returned
            // unchanged.
            result = list.get(0);

            // 其余最多三个记录到relatedKeys
            if (list.size() > 3) {
                // The next three candidates at most are joined with newlines.
                result.relatedKeys = list.get(1).key + "\n" + list.get(2).key
                    + "\n" + list.get(3).key;
            } else if (list.size() == 3) {
                result.relatedKeys = list.get(1).key + "\n" + list.get(2).key;
            } else if (list.size() == 2) {
                result.relatedKeys = list.get(1).key;
            }
        }

        return result;
    }

    /**
     * 在指定的位置，尝试获取可在词典中查询的词语
     */
    public WordSplitResult splitWordAt(String input, int index)
    {
        WordSplitResult result = null;

        if (StringUtils.isEmpty(input) || index < 0 || index >= input.length()) {
            return result;
        }

        result = new WordSplitResult();
        char ch = input.charAt(index);

        try {
            // An empty key means a plain character, looked up through DictManager. Otherwise the
            // key is looked up in DataCache by its encoded code.
            String key = UnicodeUtils.surrogatePairAt(input, index);

            Logger.debug(TAG, "splitWord key: " + key);
            Definition def;

            if (StringUtils.isEmpty(key)) {
                // 按单个字符查询词典
                result.key = String.valueOf(ch);
                def = DictManager.getInstance().getObjectByKey(result.key, DictPaths.getDictPath(), Definition.class);
                result.start = index;
                result.end = index + 1;
            } else {
                DictItem item;
                result.key = key;
                item = DataCache.getInstance().findItemByCode(key, UnicodeUtils.encodedToLong(key));
                def = item != null ? item.getEntry() : null;
                // With index 4 on a low surrogate and a 2-character key, start is 3 and end is 5.
                result.start = Character.isLowSurrogate(ch) ? index - 1 : index;
                result.end = result.start + key.length();
            }

            if (def != null) {
                return result;
            }

            // 从光标位置向左逐个搜索，非字母数字且字典中能查询到，则用此字匹配
            result = null;
            // Falls back to the nearest character to the left that is neither a letter nor a digit
            // and exists in DataCache. If there is none, the result is null.
            while (--index >= 0) {
                char charAt = input.charAt(index);
                if (!StringUtils.isLetterChar(charAt)
                        && !StringUtils.isDigitChar(charAt)
                        && DataCache.getInstance().findItem(String.valueOf(charAt)) != null) {
                    result = new WordSplitResult();
                    result.key = String.valueOf(charAt);
                    result.start = index;
                    result.end = index + 1;
                    return result;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        return result;
    }

    /**
     * 切词的逻辑是：
     * 1）如果字符为字母、数字或特殊字符，向左右扩展为完整的单词
     * 2）如果字符为其他非汉字符号，skipOthers为true时返回该字符，否则返回null
     * 3）如果字符为汉字：
     * 3.1）skipWords为true时只返回该字
     * 3.2）词语权重文件可用时按权重匹配候选词语，否则在词典中匹配包含该字的词语
     */
    public WordSplitResult split(String input, int index, boolean skipWords, boolean skipOthers)
    {
        WordSplitResult result = null;

        if (StringUtils.isEmpty(input) || index < 0 || index >= input.length()) {
            return result;
        }

        char ch = input.charAt(index);
        result = new WordSplitResult();

        // 保底
        result.key = String.valueOf(ch);
        result.start = index;
        result.end = index + 1;

        try {
            // Type 0 goes on to word matching. Types 1 and -1 are handled here, and any other type
            // returns the single character.
            int charType = StringUtils.gbkCharType(ch);
            if (charType == 1) {
                if (!skipOthers) {
                    result = null;
                }
                return result;
            } else if (charType == -1) {
                // Type -1 characters that are not letters, digits or special characters follow the
                // same skipOthers rule as type 1.
                if (StringUtils.isLetterChar(ch) || StringUtils.isDigitChar(ch)) {
                    // nothing
                } else if (StringUtils.isCharInStringArray(ch, R.array.special_array)) {
                    // nothing
                } else {
                    if (!skipOthers) {
                        result = null;
                    }
                    return result;
                }
                return expandAlphaWord(result, input, index);
            }

            if (charType != 0) {
                return result;
            }

            if (skipWords) {
                return result;
            }

            // Dictionary matching is used until the background load opens the weights file.
            if (!ensureDictLoaded()) {
                // 词语权重文件尚不可用时，在词典中匹配
                return matchDictionaryWord(result, input, index);
            }

            // 按权重匹配长度4到1的候选词语
            return matchCandidateWords(result, input, index);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        return result;
    }
}
