/*
 * Puts the favourites and review-plan storage behind a lazily created singleton. Each call reads
 * the current uid first and passes it to FavoriteCategoryDb, CollectionDao, ReviewProgressDao or
 * KeyValueDb, so the data read or written belongs to whoever is logged in at call time. New rows
 * get server time in whole seconds and state new, and renames pass state changed. Most list
 * queries turn a null result into an empty list. The plan edits build on one another: updatePlan
 * and updateWordIds work out which words are added and hand them to savePlan, which creates the
 * plan folder on first use.
 */
package welderex.hub;

import cn.telleto.android.digitize.resources.R;
import cn.soldedor.base.dbentrys.CollectionInfo;
import cn.soldedor.base.dbentrys.FavoriteInfo;
import cn.soldedor.base.protocol.BusinessCallback3;

import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The current user's favourites: word folders (type 1) and sentence folders (type 5) in
 * table_scb_categoery, their words in table_scb_word, the sentences of sentence collections in
 * table_sentence, and the review plan (type 2 words in folder PLAN_FID, with their familiar levels
 * in table_familiar). The anonymous user is uid 0. Rows changed here get state 1 (new) or 2
 * (changed) and are sent by SyncManager; deleted rows get state 3 until the next sync.
 */
public class CollectionManager {
    private static final String TAG = "CollectionManager";

    public static final int TYPE_WORD = CollectionInfo.TYPE_SCB;
    public static final int TYPE_PLAN = CollectionInfo.TYPE_FX;
    public static final int TYPE_SENTENCE = CollectionInfo.TYPE_SENTENCE;
    /** The folder the review plan's words live in. */
    public static final int PLAN_FID = 50003;
    /** The folders made for a user who has none. */
    public static final int DEFAULT_WORD_FID = 50001;
    public static final int DEFAULT_SENTENCE_FID = 50006;
    /** No folder chosen. */
    public static final int NO_FID = Integer.MAX_VALUE;

    private static final int STATE_NEW = 1;
    private static final int STATE_CHANGED = 2;

    private static CollectionManager instance;

    private CollectionManager() {
    }

    /**
     * Synchronized, so two threads that call first at the same moment still share one instance;
     * the object keeps no state of its own, as everything lives in the databases.
     */
    public static synchronized CollectionManager getInstance() {
        if (instance == null) {
            instance = new CollectionManager();
        }
        return instance;
    }

    /**
     * The logged-in user's uid, or 0 for the anonymous user.
     */
    static int currentUid() {
        // Any failure, including a uid that is not a number, falls back to 0, so the data then
        // goes to the anonymous user.
        try {
            AppAccountInfo info = WelderexAppAccountApi.Companion.getLoginUserInfo();
            return info == null ? 0 : Integer.parseInt(info.getUid());
        } catch (Exception e) {
            Logger.error(TAG, e);
            return 0;
        }
    }

    static long nowSeconds() {
        // Integer division drops the milliseconds: 1999 ms gives 1 s.
        return TimeUtils.getServerTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------- start-up and sync

    /**
     * Gives a user without folders a default word folder and a default sentence folder.
     */
    public void prepareData() {
        // uid is read once, so both default folders are checked against the same user.
        int uid = currentUid();
        ensureDefaultFolder(TYPE_WORD, DEFAULT_WORD_FID, "默认生词本", uid);
        ensureDefaultFolder(TYPE_SENTENCE, DEFAULT_SENTENCE_FID, "默认例句本", uid);
    }

    private void ensureDefaultFolder(int type, int fid, String name, int uid) {
        List<FavoriteInfo> folders = FavoriteCategoryDb.loadCategories(type, uid);
        // A null or empty folder list leads to creation, while any existing folder of the type
        // prevents it, whatever its name.
        if (folders == null || folders.isEmpty()) {
            // createCategory reads the uid again itself; the uid passed here is only used for the
            // check above.
            createCategory(name, type, fid);
        }
    }

    /**
     * Forgets remembered folders that no longer exist.
     */
    public void refreshData() {
        int uid = currentUid();
        int wordFid = getFolderId(TYPE_WORD);
        // A remembered fid that the current user does not have, for example one deleted or saved
        // under another login, is reset to NO_FID.
        if (wordFid != NO_FID && !FavoriteCategoryDb.hasCategoryId(wordFid, TYPE_WORD, uid)) {
            updateFolderId(NO_FID, TYPE_WORD);
        }
        int sentenceFid = getFolderId(TYPE_SENTENCE);
        if (sentenceFid != NO_FID && !FavoriteCategoryDb.hasCategoryId(sentenceFid, TYPE_SENTENCE, uid)) {
            updateFolderId(NO_FID, TYPE_SENTENCE);
        }
    }

    /**
     * Syncs the favourites (1) and the review plan (2) when a user is logged in and online.
     */
    public void startSync() {
        // Nothing is started unless both hold: a logged-in user and a network connection.
        if (!AccountManager.getInstance().isLogin() || !NetworkUtils.isNetworkAvailable()) {
            return;
        }
        // One callback serves both syncs: success and no-network are ignored and errors only
        // logged, so callers never learn the outcome.
        BusinessCallback3 quiet = new BusinessCallback3() {
            @Override
            public void OnSuccess(Object result) {
            }

            @Override
            public void OnError(String error) {
                Logger.debug(TAG, "sync failed: " + error);
            }

            @Override
            public void OnNoNetErr() {
            }
        };
        // Words sync as type 1 and the plan as type 2; sentence folders, type 5, are not started
        // here.
        SyncManager.getInstance().sync(TYPE_WORD, quiet);
        SyncManager.getInstance().sync(TYPE_PLAN, quiet);
    }

    /**
     * The key a data type is sent under in a sync request.
     */
    public String getSyncKey(int type) {
        switch (type) {
            case CollectionInfo.TYPE_SCB:
                return "scb";
            case CollectionInfo.TYPE_FX:
                return "fx";
            case CollectionInfo.TYPE_MEMO:
                return "memo";
            case CollectionInfo.TYPE_PLAN_PROGRESS:
                return "fx_progress";
            case CollectionInfo.TYPE_SENTENCE:
                return "scb_sentence";
            default:
                // Unknown types get a generated key instead of an error, so type 9 is sent as
                // "type_9".
                return "type_" + type;
        }
    }

    /**
     * Keeps the server's sign of a word's data, per user.
     */
    public void setSign(int uwid, String sign) {
        // The uid is the namespace and "word_sign_" plus the uwid the key, so each user, uid 0
        // included, keeps separate signs; uwid 42 is stored under word_sign_42.
        KeyValueDb.put(String.valueOf(currentUid()), "word_sign_" + uwid, sign);
    }

    // ---------------------------------------------------------------- folders

    /**
     * Saves a new folder (state new); null when it could not be saved.
     */
    public FavoriteInfo createCategory(String name, int type, int fid) {
        FavoriteInfo info = new FavoriteInfo();
        info.uid = currentUid();
        info.type = type;
        info.fid = fid;
        info.name = name;
        // One time reading serves both fields, so a new folder shows no change since it was added.
        info.add_time = nowSeconds();
        info.modify_time = info.add_time;
        info.state = STATE_NEW;
        // The caller chooses fid; whether it is accepted is up to saveCategory, and on success the
        // object returned is the one saved, with uid, times and state filled in.
        return FavoriteCategoryDb.saveCategory(info) ? info : null;
    }

    /**
     * The visible folders of a type (with counts and the default marked), or with includeDeleted
     * every stored folder. Never null; a new, modifiable list.
     */
    public List<FavoriteInfo> getFavorites(int type, boolean includeDeleted) {
        int uid = currentUid();
        List<FavoriteInfo> list = includeDeleted
                ? FavoriteCategoryDb.getCategories(type, uid, true)
                : FavoriteCategoryDb.loadCategories(type, uid);
        // The rows are copied into a new ArrayList, so callers may change it without touching the
        // list the DAO returned.
        return list == null ? new ArrayList<FavoriteInfo>() : new ArrayList<>(list);
    }

    public List<FavoriteInfo> getFavorites(int type) {
        return getFavorites(type, false);
    }

    public FavoriteInfo getFavorite(int type, int fid) {
        return FavoriteCategoryDb.getCategory(type, currentUid(), fid);
    }

    public boolean isNameExists(String name, int type) {
        return FavoriteCategoryDb.categoryNameExists(name, type, currentUid());
    }

    public void renameFavorite(int type, String name, int fid) {
        // The name is saved with state changed, so the next sync sends it.
        FavoriteCategoryDb.renameCategory(type, currentUid(), name, fid, STATE_CHANGED);
    }

    public boolean deleteFavorites(int type, List<FavoriteInfo> folders, boolean isSync) {
        return FavoriteCategoryDb.deleteCategories(type, currentUid(), folders, isSync);
    }

    /**
     * The number of words (type 1) or sentences (type 5) collected in all folders.
     */
    public int getFavoriteCount(int type) {
        return CollectionDao.countWords(type, currentUid());
    }

    // ---------------------------------------------------------------- remembered folders

    /**
     * The folder new words (type 1) or sentences (type 5) go to without asking; NO_FID for none.
     */
    public int getFolderId(int type) {
        // Every type but 5 reads the word default, the plan type included; only sentences have
        // their own remembered folder.
        return type == TYPE_SENTENCE ? FavoriteCategoryDb.currentDefaultSentenceCategory()
                : FavoriteCategoryDb.currentDefaultCategory();
    }

    public void updateFolderId(int fid, int type) {
        // Matches getFolderId: type 5 writes the sentence default and any other type the word
        // default.
        if (type == TYPE_SENTENCE) {
            FavoriteCategoryDb.setCurrentDefaultSentenceCategory(fid);
        } else {
            FavoriteCategoryDb.setCurrentDefaultCategory(fid);
        }
    }

    /**
     * Primary means the word folder and secondary the sentence folder; the current-favourite
     * methods below are the word folder again, so all these aliases share the two stored values.
     */
    public int getPrimaryFid() {
        return getFolderId(TYPE_WORD);
    }

    public int getSecondaryFid() {
        return getFolderId(TYPE_SENTENCE);
    }

    public void setPrimaryMark(int fid) {
        updateFolderId(fid, TYPE_WORD);
    }

    public void setSecondaryMark(int fid) {
        updateFolderId(fid, TYPE_SENTENCE);
    }

    public int getCurrentFavoriteId() {
        return getFolderId(TYPE_WORD);
    }

    public void setCurrentFavoriteId(int fid) {
        updateFolderId(fid, TYPE_WORD);
    }

    /**
     * True when the user has a folder fid of this type.
     */
    public boolean isInFolder(int fid, int type) {
        return FavoriteCategoryDb.hasCategoryId(fid, type, currentUid());
    }

    // ---------------------------------------------------------------- collected words

    public boolean isCollected(int type, Integer uwid) {
        // A null uwid answers false without a query.
        return uwid != null && CollectionDao.isWordCollected(type, currentUid(), uwid);
    }

    /**
     * Collects the word into folder fid.
     */
    public void updateItem(Integer uwid, int fid, int type) {
        // A null uwid is ignored and nothing is written.
        if (uwid == null) {
            return;
        }
        // There is no check here for a row of the same word already stored; saveCollection always
        // gets it as a new row.
        CollectionInfo info = new CollectionInfo();
        info.uid = currentUid();
        info.uwid = uwid;
        info.type = type;
        info.fid = fid;
        info.add_time = nowSeconds();
        info.modify_time = info.add_time;
        info.state = STATE_NEW;
        CollectionDao.saveCollection(info);
    }

    /**
     * The words of a folder (see CollectionDao.getCollections); never null.
     */
    public List<CollectionInfo> getCollections(int fid, int type, boolean changedOnly, int page) {
        List<CollectionInfo> list = CollectionDao.getCollections(fid, currentUid(), type, changedOnly, page);
        // A non-null list from the DAO is returned as is, not copied.
        return list == null ? new ArrayList<CollectionInfo>() : list;
    }

    /**
     * The plan words due for review now.
     */
    public List<CollectionInfo> getCollections() {
        List<CollectionInfo> list = CollectionDao.getDueCollections(currentUid(), false);
        return list == null ? new ArrayList<CollectionInfo>() : list;
    }

    public List<CollectionInfo> queryCollections(int fid, int type, List<String> uwids) {
        // No ids give an empty list without a query.
        if (uwids == null || uwids.isEmpty()) {
            return new ArrayList<>();
        }
        List<CollectionInfo> list = CollectionDao.getCollectionsByIds(fid, currentUid(), type, false, uwids);
        return list == null ? new ArrayList<CollectionInfo>() : list;
    }

    /**
     * The uwids of the words in all the user's word folders, each once.
     */
    public List<String> getCollectedUwids() {
        int uid = currentUid();
        // The LinkedHashSet drops a word kept in two folders while keeping the order in which
        // words are first met, folder by folder.
        LinkedHashSet<String> uwids = new LinkedHashSet<>();
        for (FavoriteInfo folder : getFavorites(TYPE_WORD, false)) {
            // One DAO query per folder, so the cost grows with the number of folders.
            List<CollectionInfo> infos = CollectionDao.getCollections(folder.fid, uid, TYPE_WORD, false, -1);
            if (infos != null) {
                for (CollectionInfo info : infos) {
                    uwids.add(String.valueOf(info.uwid));
                }
            }
        }
        return new ArrayList<>(uwids);
    }

    /**
     * uwid -> 1 when collected, 0 when not, for the given uwids.
     */
    public Map<String, Integer> getCollectStatus(List<String> uwids, int type) {
        if (uwids == null || uwids.isEmpty()) {
            // Unlike the list methods, no ids give null rather than an empty map, so callers must
            // check before reading.
            return null;
        }
        return CollectionDao.checkCollectedStates(type, currentUid(), uwids);
    }

    public boolean deleteCollections(int type, List<CollectionInfo> items, int fid, boolean markDeleted) {
        if (items == null || items.isEmpty()) {
            // Nothing to change returns false without a DAO call.
            return false;
        }
        return CollectionDao.applyCollectionChanges(type, currentUid(), items, fid, markDeleted);
    }

    public boolean moveCollections(HashMap<Integer, CollectionInfo> items, int fromFid, int toFid, int type) {
        // An empty map, or a move into the same folder, returns false without a DAO call.
        if (items == null || items.isEmpty() || fromFid == toFid) {
            return false;
        }
        return CollectionDao.transferCollections(items, fromFid, toFid, type, currentUid());
    }

    // ---------------------------------------------------------------- sentences

    /**
     * The stored sentence (JSON of SentenceData) of a sentence collection, or null.
     */
    public String getCollection(Integer uwid) {
        // Reads the same store as getSentenceJson; this variant takes a boxed uwid and answers
        // null for null.
        return uwid == null ? null : CollectionDao.getSentence(uwid);
    }

    /**
     * Stores the sentence JSON of uwid.
     */
    public void addCollection(Integer uwid, String sentenceJson) {
        // Empty JSON is never stored, so an existing sentence cannot be overwritten with nothing.
        if (uwid == null || StringUtils.isEmpty(sentenceJson)) {
            return;
        }
        CollectionDao.saveSentence(uwid, sentenceJson);
    }

    public String getSentenceJson(int uwid) {
        return CollectionDao.getSentence(uwid);
    }

    /**
     * The stored sentence, or else one made from the entry cached from the server (and stored).
     */
    public String findSentenceJson(Integer uwid) {
        if (uwid == null) {
            return null;
        }
        // The sentence store is tried first; on a miss the JSON is built from the dictionary
        // item's tag and saved, so the next call is a plain read.
        String json = CollectionDao.getSentence(uwid);
        if (!StringUtils.isEmpty(json)) {
            return json;
        }
        DictItem item = DictionaryDb.getItem(String.valueOf(uwid));
        if (item == null || StringUtils.isEmpty(item.getTag())) {
            // With no dictionary item or an empty tag, null is returned and nothing is saved.
            return null;
        }
        json = WordUtil.createCollectionItem(null, item.getTag());
        CollectionDao.saveSentence(uwid, json);
        return json;
    }

    public List<String> getSentenceJsons(List<Integer> uwids) {
        if (uwids == null || uwids.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> list = CollectionDao.getSentences(uwids);
        return list == null ? new ArrayList<String>() : list;
    }

    // ---------------------------------------------------------------- review plan

    /**
     * 0 while the plan holds no words, 1 once it has some.
     */
    public int getPlanType() {
        // For example, 0 plan words give 0 and 25 give 1.
        return getPlanWordCount() == 0 ? 0 : 1;
    }

    public int getPlanWordCount() {
        return CollectionDao.countCollected(currentUid());
    }

    /**
     * 0 when every plan word is mastered (the plan needs renewing), else 1.
     */
    public int getPlanExpired() {
        // Uses the same count as getReviewWordCount, so a 0 there always means 0 here.
        return CollectionDao.countActiveWords(currentUid()) == 0 ? 0 : 1;
    }

    public int getPendingReviewCount() {
        return CollectionDao.countDueWords(currentUid(), false);
    }

    public int getReviewWordCount() {
        return CollectionDao.countActiveWords(currentUid());
    }

    public int getTomorrowReviewCount() {
        return CollectionDao.countDueSoon(currentUid(), false);
    }

    /**
     * The number of words ever reviewed.
     */
    public int getReviewCount() {
        return ReviewProgressDao.countStudiedWords(currentUid());
    }

    public long getNextReviewTime() {
        // The DAO takes the uid as a string here, unlike the other calls.
        return CollectionDao.getNextReviewTime(String.valueOf(currentUid()));
    }

    /**
     * The plan's words (with their familiar levels).
     */
    public List<CollectionInfo> queryPlanCollections() {
        return getCollections(PLAN_FID, TYPE_PLAN, false, -1);
    }

    /**
     * Adds the chosen words to the plan, each at its own familiar level.
     */
    public void savePlan(LinkedHashMap<Integer, CollectionInfo> selected) {
        if (selected == null || selected.isEmpty()) {
            // Null or empty input writes nothing, and the plan folder is not created either.
            return;
        }
        int uid = currentUid();
        if (FavoriteCategoryDb.getCategory(TYPE_PLAN, uid, PLAN_FID) == null) {
            // the sync sends the words of folder rows only, as a downloaded plan has its row
            createCategory(AppConfig.getInstance().getContext().getString(R.string.scb_name_fx_plan), TYPE_PLAN, PLAN_FID);
        }
        // One time reading for the whole batch, so every added word shares the same add and modify
        // times.
        long now = nowSeconds();
        List<CollectionInfo> infos = new ArrayList<>();
        for (Map.Entry<Integer, CollectionInfo> entry : selected.entrySet()) {
            CollectionInfo source = entry.getValue();
            CollectionInfo info = new CollectionInfo();
            info.uid = uid;
            info.uwid = entry.getKey();
            info.type = TYPE_PLAN;
            info.fid = PLAN_FID;
            info.add_time = now;
            info.modify_time = now;
            info.state = STATE_NEW;
            // A caller's level above 0 is kept; a missing source or a level of 0 or below starts
            // at 1, so 3 stays 3 and -1 becomes 1.
            info.familiar = source != null && source.familiar > 0 ? source.familiar : 1;
            infos.add(info);
        }
        // All rows are saved in one DAO call together with their familiar levels.
        CollectionDao.saveCollectionsWithFamiliar(infos, uid);
    }

    /**
     * Makes the plan hold exactly the chosen words: words left out are marked deleted, new ones
     * added.
     */
    public void updatePlan(LinkedHashMap<Integer, CollectionInfo> selected) {
        List<CollectionInfo> current = queryPlanCollections();
        List<CollectionInfo> removed = new ArrayList<>();
        LinkedHashMap<Integer, CollectionInfo> added = new LinkedHashMap<>();
        // A null choice empties the plan: every stored word is removed and nothing is added.
        if (selected != null) {
            // Copying leaves the caller's map untouched by the removals below.
            added.putAll(selected);
        }
        // Example: with the plan holding {1, 2, 3} and {2, 3, 4} chosen, 2 and 3 are dropped from
        // added as already present, 1 is removed and only 4 is saved.
        for (CollectionInfo info : current) {
            if (added.containsKey(info.uwid)) {
                added.remove(info.uwid);
            } else {
                removed.add(info);
            }
        }
        if (!removed.isEmpty()) {
            // Removal runs before the additions, with the rows marked deleted rather than erased.
            CollectionDao.applyCollectionChanges(TYPE_PLAN, currentUid(), removed, PLAN_FID, true);
        }
        savePlan(added);
    }

    /**
     * The plan words at one familiar level.
     */
    public List<Integer> getWordIds(int fid, int type, int familiar) {
        List<Integer> list = CollectionDao.getWordIds(fid, familiar, currentUid(), type, false);
        return list == null ? new ArrayList<Integer>() : list;
    }

    /**
     * Applies a new choice of the words at a familiar level: chosen words get the level (and join
     * the plan), words no longer chosen go back to level 1.
     */
    public void updateWordIds(List<Integer> original, List<Integer> selected, int familiar) {
        // Example at level 3: with original {1, 2} and selected {2, 5}, 5 is added at level 3, 1
        // falls back to level 1 and 2 is left alone.
        LinkedHashMap<Integer, CollectionInfo> added = new LinkedHashMap<>();
        if (selected != null) {
            for (Integer uwid : selected) {
                // Only words new to this level count as added; a null original makes every chosen
                // word new.
                if (uwid != null && (original == null || !original.contains(uwid))) {
                    CollectionInfo info = new CollectionInfo();
                    info.uwid = uwid;
                    info.familiar = familiar;
                    added.put(uwid, info);
                }
            }
        }
        if (original != null) {
            for (Integer uwid : original) {
                if (uwid != null && (selected == null || !selected.contains(uwid))) {
                    // A word taken off this level stays in the plan; only its level goes back to
                    // 1.
                    FamiliarManager.getInstance().setFamiliar(uwid, 1);
                }
            }
        }
        // savePlan stores each added row with this level and does nothing for an empty map;
        // FamiliarManager is then given the same level for each added word.
        savePlan(added);
        for (Integer uwid : added.keySet()) {
            FamiliarManager.getInstance().setFamiliar(uwid, familiar);
        }
    }
}
