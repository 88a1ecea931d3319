/*
 * Sorts and groups a copy of the caller's collected words on a worker thread and leaves delivery
 * to MainThreadTask. Call setParams before start. start spawns a thread that runs build, which
 * works in order: it fills missing entries and words with fillEntry, sorts by sortType, splits the
 * sorted list into sections using sectionType and sectionValue, and flattens the sections into the
 * word list, uwid list and anchor row of a ListResult. Any exception in build becomes an error
 * delivery instead of a result.
 */
package welderex.hub;

import cn.soldedor.base.protocol.BusinessCallBack1;
import cn.telleto.android.digitize.comparator.FamiliarComparator;
import cn.telleto.android.digitize.comparator.TimeComparator;
import cn.telleto.android.digitize.comparator.UwidComparator;
import cn.telleto.android.digitize.insidedata.InsideData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Sorts collected words and groups them into sections off the main thread; the callback gets a
 * ListResult on the main thread. A cancelled task reports nothing.
 * <p>
 * Sort types: 0 newest first and 1 oldest first (a section per day), 2 by familiar level (a
 * section per level, least familiar first), 3 A to Z and 4 Z to A (a section per first letter),
 * 5 by uwid and 6 shuffled (one section without header). With MODE_PLAIN every sort gives one
 * section without header.
 */
public class ListLoadTask extends MainThreadTask {
    private static final String TAG = "ListLoadTask";

    public static final int MODE_PLAIN = 1;
    public static final int MODE_SECTIONS = 2;

    public static final int SORT_TIME_DESC = 0;
    public static final int SORT_TIME_ASC = 1;
    public static final int SORT_FAMILIAR = 2;
    public static final int SORT_WORD_ASC = 3;
    public static final int SORT_WORD_DESC = 4;
    public static final int SORT_UWID = 5;
    public static final int SORT_RANDOM = 6;

    private final int mode;

    private List<CollectionItem> items = new ArrayList<>();
    private int sortType = SORT_TIME_DESC;
    /**
     * Only matters for familiar sorting, where the value 5 turns the level sections off.
     */
    private int collectionType = 1;
    private String anchor = null;

    public ListLoadTask(int mode, BusinessCallBack1 callback) {
        super(callback);
        this.mode = mode;
    }

    public void setParams(List<CollectionItem> items, int sortType, int collectionType, String anchor) {
        // The list is copied so that later changes by the caller do not reach the worker thread;
        // null becomes an empty list, which builds a result with no sections.
        this.items = items == null ? new ArrayList<CollectionItem>() : new ArrayList<>(items);
        this.sortType = sortType;
        this.collectionType = collectionType;
        this.anchor = anchor;
    }

    public void start() {
        // Clearing the flag lets a cancelled task be started again; a cancel during the run still
        // suppresses delivery because deliver checks the flag on the main thread.
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ListResult result = null;
                String error = null;
                try {
                    result = build();
                } catch (Exception e) {
                    Logger.error(TAG, e);
                    // String.valueOf turns a null exception message into the text "null", so
                    // deliver still sees a non-null message and reports OnError rather than
                    // OnSuccess with a null result.
                    error = String.valueOf(e.getMessage());
                }
                deliver(result, error);
            }
        }, TAG).start();
    }

    /**
     * Looks up the entry of an item (and its word) when it is not known yet.
     */
    static void fillEntry(CollectionItem item) {
        // The entry is cached on the item, looked up by the uwid as text; a miss leaves definition
        // null, so the word and the pinyin key fall back below.
        if (item.definition == null) {
            InsideData data = DataCache.getInstance().findInsideData(String.valueOf(item.uwid));
            if (data != null) {
                item.definition = data;
                item.insideData = data;
            }
        }
        // The sentence's word wins over the entry's word, and the empty string at the end keeps
        // word non-null, which pinyinKey relies on when it lower-cases it.
        if (StringUtils.isEmpty(item.word)) {
            if (item.sentence != null && item.sentence.word != null) {
                item.word = WordUtil.toPlainText(item.sentence.word);
            } else if (item.definition != null && item.definition.getWord() != null) {
                item.word = WordUtil.toPlainText(item.definition.getWord());
            } else {
                item.word = "";
            }
        }
    }

    ListResult build() {
        ListResult result = new ListResult();
        // A second copy, so sorting and shuffling never reorder the items field itself.
        List<CollectionItem> words = new ArrayList<>(items);
        for (CollectionItem item : words) {
            fillEntry(item);
        }

        switch (sortType) {
            case SORT_TIME_DESC:
                Collections.sort(words, new TimeComparator(true));
                break;
            case SORT_TIME_ASC:
                Collections.sort(words, new TimeComparator(false));
                break;
            case SORT_FAMILIAR:
                Collections.sort(words, new FamiliarComparator(true));
                break;
            case SORT_WORD_ASC:
                Collections.sort(words, Comparator.comparing(ListLoadTask::pinyinKey));
                break;
            case SORT_WORD_DESC:
                Collections.sort(words, Comparator.comparing(ListLoadTask::pinyinKey).reversed());
                break;
            case SORT_RANDOM:
                Collections.shuffle(words);
                break;
            case SORT_UWID:
            // Any sort type not listed falls back to the uwid order.
            default:
                Collections.sort(words, new UwidComparator(false));
                break;
        }

        Section current = null;
        String currentValue = null;
        // Sections are runs of equal consecutive values, so one section per value needs the sort
        // above to keep equal values together. With TYPE_NONE every value is null and all words
        // land in one section; an empty list yields no sections.
        for (CollectionItem item : words) {
            int type = sectionType();
            String value = type == Section.TYPE_NONE ? null : sectionValue(type, item);
            if (current == null || !(value == null ? currentValue == null : value.equals(currentValue))) {
                current = new Section(type);
                current.value = value;
                currentValue = value;
                result.sections.add(current);
            }
            current.getItems().add(item);
        }

        // Rows count one header per section, even a headerless one, then its items. With sections
        // [a, b] and [c] the rows are header 0, a 1, b 2, header 3, c 4, so an anchor equal to c's
        // uwid gives focusIndex 4. Only the first match is kept.
        int row = 0;
        for (Section section : result.sections) {
            row++; // the section header
            for (CollectionItem item : section.getItems()) {
                String uwid = String.valueOf(item.uwid);
                result.words.add(item);
                result.uwidList.add(uwid);
                if (result.focusIndex == -1 && !StringUtils.isEmpty(anchor) && anchor.equals(uwid)) {
                    result.focusIndex = row;
                }
                row++;
            }
        }
        return result;
    }

    private int sectionType() {
        if (mode != MODE_SECTIONS) {
            return Section.TYPE_NONE;
        }
        switch (sortType) {
            case SORT_TIME_DESC:
            case SORT_TIME_ASC:
                return Section.TYPE_TIME;
            case SORT_FAMILIAR:
                return collectionType == 5 ? Section.TYPE_NONE : Section.TYPE_FAMILIAR;
            case SORT_WORD_ASC:
            case SORT_WORD_DESC:
                return Section.TYPE_LETTER;
            default:
                return Section.TYPE_NONE;
        }
    }

    private static String sectionValue(int type, CollectionItem item) {
        switch (type) {
            case Section.TYPE_TIME:
                // modify_time is in seconds; the value is the start of its day, in seconds.
                return String.valueOf(TimeUtils.getStartOfDayMillis(item.modify_time * 1000) / 1000);
            case Section.TYPE_FAMILIAR:
                return String.valueOf(item.familiar);
            case Section.TYPE_LETTER:
                String key = pinyinKey(item);
                // An empty key gives the "#" section; otherwise the section is the key's first
                // character, already lower case, so "Apple" and "able" both go under "a".
                return StringUtils.isEmpty(key) ? "#" : key.substring(0, 1);
            default:
                return null;
        }
    }

    /** The entry's pinyin key (else the word), lower case: the letter sorts and sections go by it. */
    private static String pinyinKey(CollectionItem item) {
        // The entry's key is preferred over the word, and lower-casing with Locale.US keeps the
        // order the same whatever the device language.
        String key = item.definition != null ? item.definition.getKey() : null;
        return (StringUtils.isEmpty(key) ? item.word : key).toLowerCase(Locale.US);
    }
}
