/*
 * Filters a snapshot of collection items, starting a new thread for each start call. The
 * lower-cased filter is matched against each item's word and, when a definition is present, its
 * key, pinyin key and definition text, all after WordUtil.toPlainText. Results go to
 * MainThreadTask.deliver together with an error message if matching threw. Checking cancelled
 * between items lets a cancelled run return without delivering anything.
 */
package welderex.hub;

import cn.soldedor.base.protocol.BusinessCallBack1;
import cn.telleto.android.digitize.insidedata.InsideData;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters collected words off the main thread: an item matches when its word, its entry's key
 * (pinyin) or its definition contains the filter (case ignored). The callback gets a
 * List&lt;CollectionItem&gt; on the main thread; a cancelled task reports nothing.
 */
public class SearchTask extends MainThreadTask {
    private static final String TAG = "SearchTask";

    private final String filter;
    private final List<CollectionItem> items;

    public SearchTask(String filter, List<CollectionItem> items, BusinessCallBack1 callback) {
        super(callback);
        // The filter is lower-cased once. An empty filter matches every item that has any non-null
        // text to compare.
        this.filter = filter == null ? "" : filter.toLowerCase();
        // A copy, so changes to the caller's list cannot disturb the loop on the worker thread.
        this.items = items == null ? new ArrayList<CollectionItem>() : new ArrayList<>(items);
    }

    public void start() {
        // Resets the inherited cancelled flag, so a task cancelled earlier can be started again.
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CollectionItem> result = new ArrayList<>();
                String error = null;
                try {
                    for (CollectionItem item : items) {
                        if (cancelled) {
                            // Returning here skips deliver entirely.
                            return;
                        }
                        if (matches(item)) {
                            result.add(item);
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                    // Items matched before the exception are still delivered with this message; a
                    // null message becomes "null".
                    error = String.valueOf(e.getMessage());
                }
                deliver(result, error);
            }
        }, TAG).start();
    }

    private boolean matches(CollectionItem item) {
        if (item == null) {
            // Null items never match.
            return false;
        }
        ListLoadTask.fillEntry(item);
        if (contains(item.word)) {
            return true;
        }
        InsideData data = item.definition;
        return data != null && (contains(data.getKey()) || contains(data.pinyinKey) || contains(data.getDef()));
    }

    private boolean contains(String text) {
        return text != null && WordUtil.toPlainText(text).toLowerCase().contains(filter);
    }

}
