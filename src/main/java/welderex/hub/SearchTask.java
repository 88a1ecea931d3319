package welderex.hub;

import android.os.Handler;
import android.os.Looper;

import cn.soldedor.base.protocol.BusinessCallBack1;
import cn.telleto.android.digitize.insidedata.InsideData;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters collected words off the main thread: an item matches when its word, its entry's key
 * (pinyin) or its definition contains the filter (case ignored). The callback gets a
 * List&lt;CollectionItem&gt; on the main thread; a cancelled task reports nothing.
 */
public class SearchTask {
    private static final String TAG = "SearchTask";

    private final String filter;
    private final List<CollectionItem> items;
    private final BusinessCallBack1 callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled = false;

    public SearchTask(String filter, List<CollectionItem> items, BusinessCallBack1 callback) {
        this.filter = filter == null ? "" : filter.toLowerCase();
        this.items = items == null ? new ArrayList<CollectionItem>() : new ArrayList<>(items);
        this.callback = callback;
    }

    public void start() {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<CollectionItem> result = new ArrayList<>();
                String error = null;
                try {
                    for (CollectionItem item : items) {
                        if (cancelled) {
                            return;
                        }
                        if (matches(item)) {
                            result.add(item);
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                    error = String.valueOf(e.getMessage());
                }
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled || callback == null) {
                            return;
                        }
                        if (message != null) {
                            callback.OnError(message);
                        } else {
                            callback.OnSuccess(result);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private boolean matches(CollectionItem item) {
        if (item == null) {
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

    /** Same as start. */
    public void c() {
        start();
    }

    public void cancel() {
        cancelled = true;
    }

    /** Same as cancel. */
    public void a() {
        cancel();
    }
}
