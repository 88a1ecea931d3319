/*
 * A singleton created lazily whose methods all pass straight through to static HistoryDatabase
 * calls and return their results unchanged. It holds no state of its own.
 */
package welderex.hub;

import java.util.List;

/**
 * 查词历史（dictionary.db 的 table_history）的实例入口，操作都由 HistoryDatabase 完成。
 */
public class WordHistoryManager {

    private static WordHistoryManager instance;

    private WordHistoryManager() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot create two instances.
     */
    public static synchronized WordHistoryManager getInstance() {
        if (instance == null) {
            instance = new WordHistoryManager();
        }
        return instance;
    }

    public int getHistoryCount() {
        return HistoryDatabase.getHistoryCount();
    }

    /**
     * 第 page 页（从 0 开始，每页 50 条），按时间倒序
     */
    public List<HistoryItem> getHistoryPage(int page) {
        return HistoryDatabase.getHistoryPage(page);
    }

    public boolean clearHistory() {
        return HistoryDatabase.clearHistory();
    }

    /**
     * 记录一次查看（uwid）
     */
    public boolean add(String uwid) {
        return HistoryDatabase.addHistory(uwid);
    }

    /**
     * 删除一条历史（其 uwid）
     */
    public boolean deleteHistory(String uwid) {
        return HistoryDatabase.removeHistory(uwid);
    }
}
