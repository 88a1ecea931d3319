/*
 * Every call works on the records of whichever user is signed in at that moment. Without a
 * signed-in user, records go under "0". Reads and deletes pass the user id to ClipboardDao as
 * text, while saves and updates pass it as an int. saveRecord decides between update and insert by
 * scanning the user's current records.
 */
package welderex.hub;

import cn.soldedor.base.dbentrys.WebBroswerHistoryInfo;

import java.util.List;

/**
 * The paste-board history of the current user (table_past_board_info through ClipboardDao).
 * Records are keyed by the md5 of their text.
 */
public class HistoryManager {
    private static final String TAG = "HistoryManager";
    private static HistoryManager instance;

    private HistoryManager() {
    }

    public static synchronized HistoryManager getInstance() {
        if (instance == null) {
            instance = new HistoryManager();
        }
        return instance;
    }

    /**
     * An empty id or a failing account lookup both fall back to "0", so callers never get null.
     */
    private static String currentUid() {
        try {
            String uid = AccountManager.getInstance().getCurrentUserId();
            return StringUtils.isEmpty(uid) ? "0" : uid;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return "0";
        }
    }

    /**
     * A non-numeric id such as "abc" falls back to 0, matching the "0" used when no one is signed
     * in.
     */
    private static int currentUidInt() {
        try {
            return Integer.parseInt(currentUid());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public List<WebBroswerHistoryInfo> getAll() {
        return ClipboardDao.listByUid(currentUid());
    }

    public boolean addRecord(String text) {
        if (StringUtils.isEmpty(text)) {
            return false;
        }
        return ClipboardDao.save(currentUidInt(), text);
    }

    /**
     * Replaces the text of the record md5Key; a record that is not there yet is added.
     */
    public boolean saveRecord(String md5Key, String text) {
        if (StringUtils.isEmpty(text)) {
            return false;
        }
        // An empty key skips the scan and always adds a new record. Otherwise each of the user's
        // records is compared until one has the same md5Key.
        if (!StringUtils.isEmpty(md5Key)) {
            for (WebBroswerHistoryInfo info : getAll()) {
                if (md5Key.equals(info.md5Key)) {
                    return ClipboardDao.update(currentUidInt(), md5Key, text);
                }
            }
        }
        return ClipboardDao.save(currentUidInt(), text);
    }

    public boolean delete(String md5Key) {
        if (StringUtils.isEmpty(md5Key)) {
            return false;
        }
        // Records are only marked deleted, and an empty key does nothing and returns false.
        return ClipboardDao.markDeleted(currentUid(), md5Key);
    }

    public boolean clearAll() {
        return ClipboardDao.markDeletedByUid(currentUid());
    }
}
