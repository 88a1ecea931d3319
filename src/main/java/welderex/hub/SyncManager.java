/*
 * Runs a two-way sync of the signed-in user's word folders, memo (familiar) levels and, for plan
 * syncs, review progress. sync builds one JSON request from the local databases with the build
 * methods, sends it through RemoteRequests.syncFolder and, when the server answers with state 1,
 * hands the reply to handleFavoriteSyncData. That method fans out to handleSentenceSyncData,
 * handleOtherSyncData and handleItemSyncData to write the server's view back locally. It then
 * purges locally deleted rows inside one transaction. Every folder is tied to a version row in
 * SyncVersionDao, tagged with the type's sync key plus "_" plus the folder id, which is read when
 * building the request and rewritten from each "_ver" in the reply.
 */
package welderex.hub;

import cn.soldedor.base.dbentrys.CollectionInfo;
import cn.soldedor.base.dbentrys.FamiliarInfo;
import cn.soldedor.base.dbentrys.FavoriteInfo;
import cn.soldedor.base.dbentrys.SyncVersion;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.sqlite.database.sqlite.SQLiteDatabase;

public class SyncManager {

    private static final String logTag = "SyncManager";

    /**
     * Both messages are looked up once, when the class is first loaded, so AppConfig must already
     * hold a context by then.
     */
    private static final String noNetworkMessage = AppConfig.getInstance().getContext().getString(R.string.no_network);
    private static final String requestErrorMessage = AppConfig.getInstance().getContext().getString(R.string.net_requesting_error);

    private static SyncManager instance;

    /**
     * Lazily creates the shared instance; synchronized so that two threads calling this together
     * cannot each build their own copy.
     */
    public static synchronized SyncManager getInstance() {
        if (instance == null)
            instance = new SyncManager();

        return instance;
    }

    /**
     * 整体同步
     *
     * @param type
     *         同步类型
     * @param callback
     *         结果回调，成功时传回数据是否有变更
     */
    public void sync(int type, final BusinessCallback3 callback) {
        // The network check comes before the login check, so with no network and no login the
        // caller only hears OnNoNetErr.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.OnNoNetErr();
            }

            return;
        }

        // A signed-out user gets OnError with a null message, unlike the HTTP failures below,
        // which always pass a text.
        if (!AccountManager.getInstance().isLogin()) {
            Logger.warn(logTag, "没有登录，无法同步");

            if (callback != null) {
                callback.OnError(null);
            }

            return;
        }

        // Final copies let the anonymous response handler read these values after sync has
        // returned.
        final int syncType = type;
        final String successMessage = AppConfig.getInstance().getContext().getString(R.string.sync_success);
        final String failMessage = AppConfig.getInstance().getContext().getString(R.string.sync_fail);

        // The account is captured now and reused in the response handler, whose local writes use
        // this uid even if the login has changed meanwhile.
        final AppAccountInfo account = AccountManager.getInstance().getAccountInfo();

        JSONObject syncData = new JSONObject();
        // The folders of the requested type always go out, and so does the memo section on the
        // next line, whatever the type.
        JSONObject definitionData = buildFavoriteSyncData(syncType, account.getUid());

        /** 备注 */
        JSONObject memoData = buildMemoSyncData(CollectionInfo.TYPE_MEMO, account.getUid());
        try {
            // Each section is stored under the key getSyncKey gives for its type; the response
            // handler reads its sections back by those same keys.
            syncData.put(CollectionManager.getInstance().getSyncKey(syncType), definitionData);
            syncData.put(CollectionManager.getInstance().getSyncKey(CollectionInfo.TYPE_MEMO), memoData);
            // A plan sync also sends review progress and an SCB sync also sends sentence folders;
            // the local sync time is stored here, when the request is built, before any answer
            // arrives.
            if (syncType == CollectionInfo.TYPE_FX) {
                JSONObject fxProgressData = buildFxProgressSyncData(CollectionInfo.TYPE_PLAN_PROGRESS, account.getUid());
                syncData.put(CollectionManager.getInstance().getSyncKey(CollectionInfo.TYPE_PLAN_PROGRESS), fxProgressData);
                SettingsStore.getInstance().setPlanSyncTime(TimeUtils.formatNow(TimeUtils.DATETIME_FORMAT));
            } else if (syncType == CollectionInfo.TYPE_SCB) {
                JSONObject scbSentenceData = buildFavoriteSyncData(CollectionInfo.TYPE_SENTENCE, account.getUid());
                syncData.put(CollectionManager.getInstance().getSyncKey(CollectionInfo.TYPE_SENTENCE), scbSentenceData);
                SettingsStore.getInstance().setScbSyncTime(TimeUtils.formatNow(TimeUtils.DATETIME_FORMAT));
            }

        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        RemoteRequests.syncFolder(account.getUid(), account.getAuth(), syncData, new IHttpResponse() {
            @Override
            public void OnHttpError() {
                if (callback != null) {
                    callback.OnError(noNetworkMessage);
                }
            }

            @Override
            public void OnHttpResponse(HttpResult result) {
                // A null result means the reply could not be turned into an HttpResult, and it is
                // reported as a request error.
                if (result == null) {
                    if (callback != null)
                        callback.OnError(requestErrorMessage);
                    return;
                }

                // State 1 is success; if the server sent no data, the callback still gets
                // OnSuccess(false), meaning nothing changed locally.
                if (result.state == 1) {
                    boolean hasChanged = false;
                    if (result.serverData != null) {
                        long time = System.currentTimeMillis();
                        // The merge runs on whatever thread delivers the response, and the uid
                        // must be numeric because it is parsed to an int here.
                        hasChanged = handleFavoriteSyncData(syncType, result.serverData, Integer.parseInt(account
                                .getUid()));
                        DebugLog.getInstance().write(
                                "[sync] time=" + (System.currentTimeMillis() - time));
                    }

                    if (callback != null) {
                        callback.OnSuccess(hasChanged);
                    }

                    return;
                }

                // Any other state reports the server's message, or the generic sync-failure text
                // when that message is empty.
                if (callback != null) {
                    callback.OnError(StringUtils.isEmpty(result.msg) ? failMessage : result.msg);
                }
            }
        });
    }

    /**
     * Builds a JSON object with one entry per local folder of syncType, keyed by folder id,
     * holding "_ver", optional "jj"/"if_name" fields and one "uwid" to "time|state..." entry per
     * word. Any exception stops the loop, and the folders added so far are returned.
     */
    private JSONObject buildFavoriteSyncData(int syncType, String uid) {
        Logger.debug(logTag, "getFavoriteSyncData()->syncType=" + syncType + " uid=" + uid);

        JSONObject favoriteData = new JSONObject();

        try {
            List<FavoriteInfo> categoryList = FavoriteCategoryDb.findCategories(syncType, Integer.parseInt(uid));

            if (!StringUtils.isEmptyList(categoryList)) {
                for (FavoriteInfo category : categoryList) {
                    JSONObject objectData = new JSONObject();
                    String fid = String.valueOf(category.fid);
                    int state = category.state;
                    // The version is looked up under the same tag that the response handler later
                    // saves, i.e. sync key + "_" + fid.
                    SyncVersion sv = SyncVersionDao.getSyncVersion(SyncVersionDao.buildServerTag(
                            CollectionManager.getInstance().getSyncKey(syncType) + "_"
                                    + fid), uid);
                    String version = sv.version;
                    // A stored version without "|" is prefixed with the current server seconds, so
                    // the server always gets "seconds|version". A stored 42 is sent as
                    // "<serverSeconds>|42", and a null version becomes "<serverSeconds>|null"
                    // through String.valueOf.
                    if (!String.valueOf(version).contains("|"))
                        version = TimeUtils.getServerTimeSecondsString() + "|" + version;

                    objectData.put("_ver", version);
                    // Folder state 3 is sent with "jj" ending in "0", the same marker the reply
                    // handler treats as a folder deletion. None of that folder's words are sent.
                    if (state == 3) {
                        objectData.put("jj", String.valueOf(category.modify_time) + "|" + "0");
                        objectData.put("if_name", category.modify_time + "|" + category.name);

                    } else {
                        // State 0 folders send no name or "jj", only their words; any other state
                        // sends the name and "jj" ending in "1".
                        if ((state != 0)) {
                            objectData.put("if_name", String.valueOf(category.modify_time) + "|"
                                    + category.name);
                            objectData.put("jj", category.modify_time + "|" + "1");
                        }

                        List<CollectionInfo> collectionInfoList = CollectionDao.getCollections(category.fid,
                                Integer.parseInt(uid), syncType, true, -1);
                        if (!StringUtils.isEmptyList(collectionInfoList)) {
                            for (CollectionInfo tempCollection : collectionInfoList) {
                                // A word in state 3 is sent as "time|" with nothing after the bar,
                                // the same form handleItemSyncData reads as "delete this word".
                                if (tempCollection.state == 3) {
                                    objectData.put(String.valueOf(tempCollection.uwid), tempCollection.modify_time
                                            + "|");

                                } else if (syncType == CollectionInfo.TYPE_FAVOURITE) {
                                    objectData.put(String.valueOf(tempCollection.uwid), tempCollection.modify_time
                                            + "|"
                                            + tempCollection.state + "_" + tempCollection.error_code);

                                } else if (syncType == CollectionInfo.TYPE_SCB) {
                                    objectData.put(String.valueOf(tempCollection.uwid), tempCollection.modify_time
                                            + "|"
                                            + tempCollection.state);

                                } else if (syncType == CollectionInfo.TYPE_FX) {
                                    objectData.put(String.valueOf(tempCollection.uwid), tempCollection.modify_time
                                            + "|"
                                            + tempCollection.state);
                                } else if (syncType == CollectionInfo.TYPE_SENTENCE) {
                                    objectData.put(String.valueOf(tempCollection.uwid), tempCollection.modify_time
                                            + "|"
                                            + tempCollection.state);
                                }
                            }
                        }
                    }

                    // The folder object is keyed by the folder id as a string, and a later folder
                    // with the same fid would replace it.
                    favoriteData.put(fid, objectData);
                }
            }

        } catch (Exception e) {
            Logger.error(logTag, e);
        }

        return favoriteData;
    }

    /**
     * The memo section always has exactly one folder, under the fixed id 50004. It is filled with
     * the whole familiar map for the user, plus the same "seconds|version" prefixing as folders.
     */
    private JSONObject buildMemoSyncData(int syncType, String uid) {
        Logger.debug(logTag, "getMemoSyncData()->syncType=" + syncType + " uid=" + uid);
        JSONObject object = new JSONObject();

        try {
            JSONObject memoObj = new JSONObject();
            String fid = String.valueOf(50004);
            Map<Integer, String> tempResult = FamiliarDao.getFamiliarMap(uid);

            SyncVersion sv = SyncVersionDao.getSyncVersion(SyncVersionDao.buildServerTag(
                    CollectionManager.getInstance().getSyncKey(syncType) + "_"
                            + fid), uid);
            String version = sv.version;

            if (!String.valueOf(version).contains("|"))
                version = TimeUtils.getServerTimeSecondsString() + "|" + version;

            memoObj.put("_ver", version);

            if (tempResult != null) {
                for (Map.Entry<Integer, String> entry : tempResult.entrySet()) {
                    // Map keys become the JSON keys as strings, and the stored value strings are
                    // sent as they are.
                    memoObj.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }

            object.put(fid, memoObj);

        } catch (Exception e) {
            Logger.error(logTag, e);
        }

        return object;
    }

    /**
     * The review-progress section uses the fixed folder id 50005 and sends ReviewProgressDao's
     * word-to-progress map as it is, with the same version handling as the memo section.
     */
    private JSONObject buildFxProgressSyncData(int syncType, String uid) {
        Logger.debug(logTag, "getFxProgressSyncData()->syncType=" + syncType + " uid=" + uid);
        JSONObject object = new JSONObject();

        try {
            JSONObject progressObj = new JSONObject();
            String fid = String.valueOf(50005);
            HashMap<String, String> progressList = ReviewProgressDao.getWordProgressMap(uid);

            SyncVersion sv = SyncVersionDao.getSyncVersion(SyncVersionDao.buildServerTag(
                    CollectionManager.getInstance().getSyncKey(syncType) + "_"
                            + fid), uid);
            String version = sv.version;
            if (!String.valueOf(version).contains("|"))
                version = TimeUtils.getServerTimeSecondsString() + "|" + version;

            progressObj.put("_ver", version);

            if (null != progressList) {
                for (Map.Entry<String, String> entry : progressList.entrySet()) {
                    progressObj.put(entry.getKey(), entry.getValue());
                }
            }

            object.put(fid, progressObj);

        } catch (Exception e) {
            Logger.error(logTag, e);
        }

        return object;
    }

    /**
     * 解析服务器返回的同步数据
     */
    private boolean handleFavoriteSyncData(int type, JSONObject sdata, int uid) {
        // Merges the server reply for the requested type and returns true only when a created
        // folder's name collided with an existing local folder name, either here or in the
        // sentence section.
        Logger.debug(logTag, "handlerFavoriteSyncData()->syncType=" + type + " uid=" + uid);

        if (sdata == null)
            return false;

        boolean sentenceChanged = false;
        boolean hasChanged = false;
        try {

            // optString yields an empty string when the section is missing, which skips the folder
            // loop below but still runs the purge step.
            String multiWords = sdata.optString(CollectionManager.getInstance().getSyncKey(type));

            // The sentence, memo and progress sections are merged before the main folders; their
            // own parse errors are caught inside their handlers and do not stop this method.
            if (type == CollectionInfo.TYPE_SCB) {
                sentenceChanged = handleSentenceSyncData(CollectionInfo.TYPE_SENTENCE, sdata, uid);
            }

            handleOtherSyncData(CollectionInfo.TYPE_MEMO, sdata, uid);
            if (type == CollectionInfo.TYPE_FX) {
                handleOtherSyncData(CollectionInfo.TYPE_PLAN_PROGRESS, sdata, uid);
            }

            if (!StringUtils.isEmpty(multiWords)) {
                JSONObject jo = new JSONObject(multiWords);
                Iterator<String> fidList = jo.keys();

                while (fidList.hasNext()) {
                    // Folder keys are expected to be plain integers; a negative id is a local
                    // folder still waiting for a server id.
                    int fid = Integer.parseInt(fidList.next());
                    String fid_t = String.valueOf(fid);

                    String dataList = jo.getString(fid_t);
                    if (StringUtils.isEmpty(dataList))
                        continue;

                    JSONObject fidObj = new JSONObject(dataList);

                    String delflag = fidObj.optString("jj");
                    String extra = fidObj.optString("_fid"); // json里是下划线啊！！
                    String categoryName = fidObj.optString("if_name");
                    String datetimeVersion = fidObj.optString("_ver");

                    // 是虚词本ID列表时
                    if (fid < 0 && !StringUtils.isEmpty(extra)) {
                        String serverFid = extra.substring(extra
                                .lastIndexOf("|") + 1);
                        FavoriteInfo dbFolder = FavoriteCategoryDb.getCategory(type, uid, fid);

                        if (dbFolder != null) {
                            FavoriteCategoryDb.moveCategory(type, uid, Integer.parseInt(serverFid), dbFolder.fid);

                            if (type == CollectionInfo.TYPE_SCB) {
                                FolderLinkDao.moveFolder(uid, Integer.parseInt(serverFid),
                                        dbFolder.fid);
                            }

                            SyncVersionDao.remove(type + "_" + fid, String.valueOf(uid));
                        }

                        continue;

                    } else if (!StringUtils.isEmpty(delflag)
                            && delflag.substring(
                                    delflag.lastIndexOf(
                                            "|") + 1)
                                    .equals("0")) {
                        FavoriteCategoryDb.deleteCategory(type, uid, fid, false);
                        if (type == CollectionInfo.TYPE_SCB) {
                            FolderLinkDao.deleteByFolder(String.valueOf(uid), 9, fid);
                        }

                        continue;
                    }

                    FavoriteInfo dbFolder = FavoriteCategoryDb.getCategory(type, uid, fid);

                    if (dbFolder != null) {
                        // A local folder in state 3 takes neither the server's name nor its words,
                        // though its version below is still updated.
                        if (dbFolder.state != 3) {
                            // The server name is the part after the last "|", so "1700|Verbs"
                            // renames the folder to "Verbs".
                            if (!StringUtils.isEmpty(categoryName) && (type == CollectionInfo.TYPE_FAVOURITE
                                    || type == CollectionInfo.TYPE_SCB
                                    || type == CollectionInfo.TYPE_FX
                                    || type == CollectionInfo.TYPE_SENTENCE))
                                FavoriteCategoryDb.renameCategory(type, uid, categoryName.substring(
                                        categoryName
                                                .lastIndexOf("|") + 1),
                                        fid, 0);

                            handleItemSyncData(dataList, uid, fid, type);
                        }

                    } else if (!StringUtils.isEmpty(categoryName)) {
                        FavoriteInfo folderInfo;

                        String serverCategoryName = categoryName
                                .substring(categoryName.lastIndexOf("|") + 1);

                        // hasChanged is set from this check for each new folder, so it ends up
                        // holding the result for the last folder created in this loop. A clash
                        // gets a unique name from uniqueCategoryName.
                        hasChanged = FavoriteCategoryDb.categoryExists(type, uid, serverCategoryName);
                        if (hasChanged) {
                            String categoryName2 = FavoriteCategoryDb
                                    .uniqueCategoryName(type, serverCategoryName, uid);

                            folderInfo = CollectionManager.getInstance().createCategory(categoryName2, type, fid);

                        } else {
                            folderInfo = CollectionManager.getInstance().createCategory(serverCategoryName, type, fid);
                            // Only the folder created under the server's exact name is touched
                            // with 0; a renamed clash copy is left as createCategory made it.
                            FavoriteCategoryDb.touchCategory(type, uid, 0, fid);
                        }

                        if (folderInfo != null) {
                            // Words are written only if createCategory returned a folder, so a
                            // failed create drops that folder's items.
                            handleItemSyncData(dataList, uid, fid, type);
                        }

                    } else {
                        Logger.warn(logTag, "fidList = " + fid + "数据异常，新生词本无name返回");
                    }

                    // The saved version is the part after the last "|" of "_ver", e.g. "1700|57"
                    // stores "57". Its tag uses "_fid" in place of the numeric id when "_fid" is
                    // present.
                    if (!StringUtils.isEmpty(datetimeVersion)) { // 服务端最新更新时间
                        SyncVersion version = new SyncVersion();
                        version.version = datetimeVersion
                                .substring(datetimeVersion
                                        .lastIndexOf("|") + 1);
                        version.serverTag = SyncVersionDao
                                .buildServerTag(CollectionManager.getInstance().getSyncKey(type)
                                        + "_"
                                        + (StringUtils
                                                .isEmpty(extra)
                                                        ? fid
                                                        : extra));
                        version.modify_date = TimeUtils.getServerTimeSecondsString();
                        version.uid = "" + uid;
                        SyncVersionDao.saveSyncVersion(version);
                    }
                }
            }

            // 批量处理
            SQLiteDatabase sd = CollectionDao.getDatabase();
            // The purges run only after the whole reply was parsed; a JSONException in the loop
            // jumps to the catch and skips them for this response.
            sd.beginTransaction();
            CollectionDao.purgeDeletedWords(uid, type);

            FavoriteCategoryDb.purgeDeletedCategories(uid, type);

            FamiliarDao.purgeDeleted(uid);

            // Review progress is sent only with a plan sync (type 2), so only its answer settles it.
            if (type == CollectionInfo.TYPE_FX) ReviewProgressDao.clearUserProgress(uid);

            // The success mark must come before DatabaseTool.endTransaction, or the purges are
            // rolled back.
            sd.setTransactionSuccessful();
            DatabaseTool.endTransaction(sd);

        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        // A sentence-folder name clash alone is enough to report a change to the caller.
        return hasChanged || sentenceChanged;
    }

    /**
     * 处理具体项同步的数据，{@link #handleFavoriteSyncData}
     */
    private void handleItemSyncData(String data, int uid, int fid, int type) {
        // Turns one folder's JSON into add and delete lists for collections, review progress or
        // familiar levels, chosen by type, and writes them in batches at the end. Each table's
        // deletes run before its adds.
        try {
            if (StringUtils.isEmpty(data))
                return;

            final JSONObject dataList = new JSONObject(data);
            Iterator<String> iterator = dataList.keys();

            // error_code is kept across words and only set for the favourite type, so for other
            // types it stays null on every saved row.
            String error_code = null;
            List<CollectionInfo> deleteCollectionInfo = new ArrayList<CollectionInfo>();

            List<CollectionInfo> addCollectionInfo = new ArrayList<CollectionInfo>();
            List<CollectionInfo> deleteQwertyProgress = new ArrayList<CollectionInfo>();
            List<CollectionInfo> addQwertyProgress = new ArrayList<CollectionInfo>();
            List<FamiliarInfo> deleteFamiliarInfo = new ArrayList<FamiliarInfo>();
            List<FamiliarInfo> addFamiliarInfo = new ArrayList<FamiliarInfo>();

            // Server time in seconds stamps every familiar row added here.
            final long serverSecond = TimeUtils
                    .getServerTimeMillis()
                    / 1000; // 秒级

            if (iterator != null) {
                while (iterator.hasNext()) {
                    String uwid = iterator.next();
                    String tempData = dataList.getString(uwid);
                    if (StringUtils.isEmpty(uwid) || StringUtils.isEmpty(tempData))
                        continue;

                    // The folder object also carries "_ver", "jj" and "if_name"; only keys passing
                    // NumberChecker.isInteger are treated as word ids.
                    if (!NumberChecker.isInteger(uwid))
                        continue;
                    int wordId = Integer.parseInt(uwid);
                    if (type == CollectionInfo.TYPE_MEMO) {
                        // A memo value ending in "|" deletes the word's familiar row. Otherwise
                        // the number after the last "|" is the level: "1700|3" saves level 3 with
                        // state 2, and a level of 0 or less neither adds nor deletes.
                        if (tempData.endsWith("|")) {
                            FamiliarInfo fi = new FamiliarInfo();
                            fi.uwid = wordId;
                            fi.uid = uid;
                            deleteFamiliarInfo.add(fi);

                        } else {
                            int filed = Integer.parseInt(tempData
                                    .substring(tempData.lastIndexOf("|") + 1));
                            if (filed > 0) {
                                FamiliarInfo fi = new FamiliarInfo();
                                fi.level = filed;
                                fi.uwid = wordId;
                                fi.uid = uid;
                                fi.modify_time = serverSecond;
                                fi.state = 2;
                                addFamiliarInfo.add(fi);
                            }
                        }

                    } else if (type == CollectionInfo.TYPE_PLAN_PROGRESS) {
                        // 解析多个复习进度(flag + 日期)
                        if (tempData.endsWith("|")) { // 服务器已删除，还是要
                                                       // 删除
                            CollectionInfo ci = new CollectionInfo();
                            ci.uwid = wordId;
                            ci.uid = uid;
                            deleteQwertyProgress.add(ci);

                        } else {
                            // The part after the last "|" is a comma list of packed ints, and
                            // pieces that are not numeric are skipped.
                            String progressList = tempData.substring(tempData
                                    .lastIndexOf("|") + 1);
                            String[] progressArray = progressList.split(",");

                            // 这里是日期＋flag，服务器上记的是int
                            if (progressArray.length > 0) {
                                for (String p : progressArray) {
                                    if (StringUtils.isNumeric(p)) {
                                        int tp = Integer.parseInt(p);
                                        // The low three bits are the flag and the rest is the day:
                                        // 83 gives day 83 >> 3 = 10 and flag 83 & 7 = 3.
                                        int day = tp >> 3;
                                        String flag = String.valueOf(tp & 7);

                                        CollectionInfo ci = new CollectionInfo();

                                        ci.uid = uid;
                                        ci.uwid = wordId;
                                        ci.day = day;

                                        ci.flag = Integer.parseInt(flag);
                                        addQwertyProgress.add(ci);
                                    }
                                }
                            }
                        }
                    } else {
                        // A value ending in "|" deletes the word from this folder of this type.
                        if (tempData.endsWith("|")) { // 服务器已删除，还是要
                            // 删除
                            CollectionInfo ci = new CollectionInfo();
                            ci.uid = uid;
                            ci.uwid = wordId;
                            ci.type = type;
                            ci.fid = fid;

                            deleteCollectionInfo.add(ci);

                        } else {
                            // The time is the text before the first "|" and the state part is the
                            // text after the last "|". For "1700|1_0101" that gives time 1700 and
                            // state part "1_0101".
                            String modify_time = tempData
                                    .substring(0, tempData.indexOf("|"));
                            String tempFiled = tempData.substring(tempData
                                    .lastIndexOf("|") + 1);
                            String filed = tempFiled.substring(0, 1);

                            if (type == CollectionInfo.TYPE_FAVOURITE) {
                                // 可能还有error_code的标记
                                if (tempFiled.length() == 6) {
                                    error_code = tempFiled.substring(2);
                                } else {
                                    error_code = "1111";
                                }

                            }

                            if (StringUtils.isEmpty(filed)) {
                                continue;
                            }

                            CollectionInfo ci = new CollectionInfo();
                            // Saved rows take the currently signed-in user's id rather than the
                            // uid argument, and always state 0, whatever state digit the server
                            // sent.
                            ci.uid = Integer.parseInt(AccountManager.getInstance().getCurrentUserId());
                            ci.uwid = wordId;
                            ci.fid = fid;
                            ci.modify_time = Long.parseLong(modify_time);
                            ci.state = 0;
                            ci.type = type;
                            ci.error_code = error_code;

                            addCollectionInfo.add(ci);
                        }
                    }

                }

            }

            // Words are collected first and written in one call per list, so a parse failure
            // part-way through writes none of this folder's changes.
            if (!StringUtils.isEmptyList(deleteCollectionInfo)) {
                CollectionDao.deleteCollections(deleteCollectionInfo);
            }

            if (!StringUtils.isEmptyList(addCollectionInfo)) {
                CollectionDao.saveCollections(addCollectionInfo);
            }

            if (!StringUtils.isEmptyList(deleteQwertyProgress)) {
                ReviewProgressDao.deleteProgress(deleteQwertyProgress);
            }

            if (!StringUtils.isEmptyList(addQwertyProgress)) {
                ReviewProgressDao.insertProgressNow(addQwertyProgress);
            }

            if (!StringUtils.isEmptyList(deleteFamiliarInfo)) {
                FamiliarDao.deleteFamiliars(deleteFamiliarInfo);
            }

            if (!StringUtils.isEmptyList(addFamiliarInfo)) {
                FamiliarDao.saveFamiliars(addFamiliarInfo);
            }

        } catch (JSONException e) {
            Logger.error(logTag, e);
        }
    }

    /**
     * Handles the sections that have no folder create, rename or delete rules (memo and review
     * progress), applying each folder's items and then its "_ver". A missing section gives an
     * empty string, which new JSONObject rejects with a JSONException that is only logged.
     */
    private void handleOtherSyncData(int type, JSONObject sdata, int uid) {
        Logger.debug(logTag, "handlerOtherSyncData()->syncType=" + type + "sdata=" + sdata
                + " uid=" + uid);

        if (sdata == null)
            return;

        try {
            String key = CollectionManager.getInstance().getSyncKey(type);
            String favoriteData = sdata.optString(key);
            JSONObject jo = new JSONObject(favoriteData);
            Iterator<String> fidList = jo.keys();

            while (fidList.hasNext()) {
                int fid = Integer.parseInt(fidList.next());
                String fid_t = String.valueOf(fid);

                String dataList = jo.getString(fid_t);
                if (StringUtils.isEmpty(dataList))
                    continue;

                // The folder object is parsed here only to read "_ver"; handleItemSyncData parses
                // the same text again for the items.
                JSONObject fidObj = new JSONObject(dataList);

                String datetimeVersion = fidObj.optString("_ver");

                handleItemSyncData(dataList, uid, fid, type);

                if (!StringUtils.isEmpty(datetimeVersion)) { // 服务端最新更新时间
                    SyncVersion version = new SyncVersion();
                    version.version = datetimeVersion
                            .substring(datetimeVersion
                                    .lastIndexOf(
                                            "|")
                                    + 1);

                    // The tag is built from this section's key and the numeric id, matching the
                    // tag the build methods read.
                    version.serverTag = SyncVersionDao.buildServerTag(key + "_" + fid);
                    version.modify_date = TimeUtils.getServerTimeSecondsString();
                    version.uid = "" + uid;

                    SyncVersionDao.saveSyncVersion(version);
                }
            }

        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

    }

    /**
     * Merges sentence folders with the same rules as the main folder loop, minus the folder-link
     * updates, and returns whether a newly created folder's name clashed. Purging is left to
     * handleFavoriteSyncData's transaction.
     */
    private boolean handleSentenceSyncData(int type, JSONObject sdata, int uid) {
        Logger.debug(logTag, "handlerSentenceSyncData()->syncType=" + type + "sdata=" + sdata
                + " uid=" + uid);

        if (sdata == null)
            return false;

        boolean hasChanged = false;
        String multiSentences = sdata.optString(CollectionManager.getInstance().getSyncKey(type));
        // A reply with no sentence section returns false before any parsing.
        if (StringUtils.isEmpty(multiSentences))
            return false;

        try {
            JSONObject jo = new JSONObject(multiSentences);
            Iterator<String> fidList = jo.keys();

            while (fidList.hasNext()) {
                int fid = Integer.parseInt(fidList.next());
                String fid_t = String.valueOf(fid);

                String dataList = jo.getString(fid_t);
                if (StringUtils.isEmpty(dataList))
                    continue;

                JSONObject fidObj = new JSONObject(dataList);

                String delflag = fidObj.optString("jj");
                String extra = fidObj.optString("_fid"); // json里是下划线啊！！
                String categoryName = fidObj.optString("if_name");
                String datetimeVersion = fidObj.optString("_ver");

                // 是虚词本ID列表时
                if (fid < 0 && !StringUtils.isEmpty(extra)) {
                    String serverFid = extra.substring(extra.lastIndexOf("|") + 1);
                    FavoriteInfo dbFolder = FavoriteCategoryDb.getCategory(type, uid, fid);

                    if (dbFolder != null) {
                        FavoriteCategoryDb.moveCategory(type, uid, Integer.parseInt(serverFid), dbFolder.fid);

                        SyncVersionDao.remove(type + "_" + fid, String.valueOf(uid));
                    }

                    continue;
                }

                // A "jj" ending in "0" deletes the local sentence folder, and no version is saved
                // for it.
                if (!StringUtils.isEmpty(delflag)
                        && delflag.substring(delflag
                                .lastIndexOf(
                                        "|")
                                + 1)
                                .equals("0")) {
                    FavoriteCategoryDb.deleteCategory(type, uid, fid, false);
                    continue;
                }

                FavoriteInfo dbFolder = FavoriteCategoryDb.getCategory(type,
                        uid, fid);

                if (dbFolder != null) {

                    // A folder in local state 3 keeps its name and items; only the version below
                    // is refreshed.
                    if (dbFolder.state != 3) {
                        if (!StringUtils.isEmpty(categoryName) && (type == CollectionInfo.TYPE_FAVOURITE
                                || type == CollectionInfo.TYPE_SCB
                                || type == CollectionInfo.TYPE_FX
                                || type == CollectionInfo.TYPE_SENTENCE))
                            FavoriteCategoryDb.renameCategory(type, uid, categoryName.substring(
                                    categoryName
                                            .lastIndexOf("|") + 1),
                                    fid, 0);

                        handleItemSyncData(dataList, uid, fid, type);
                    }

                } else if (!StringUtils.isEmpty(categoryName)) {
                    FavoriteInfo folderInfo;

                    String serverCategoryName = categoryName
                            .substring(categoryName.lastIndexOf("|") + 1);
                    // As in the main loop, each new folder overwrites hasChanged, so the returned
                    // value reflects the last created folder.
                    hasChanged = FavoriteCategoryDb.categoryExists(type, uid, serverCategoryName);
                    if (hasChanged) {
                        String categoryName2 = FavoriteCategoryDb
                                .uniqueCategoryName(type, serverCategoryName, uid);

                        folderInfo = CollectionManager.getInstance().createCategory(categoryName2, type, fid);

                    } else {
                        folderInfo = CollectionManager.getInstance().createCategory(serverCategoryName, type, fid);
                        FavoriteCategoryDb.touchCategory(type, uid, 0, fid);

                    }

                    if (folderInfo != null) {
                        handleItemSyncData(dataList, uid, fid, type);
                    }

                } else {
                    Logger.warn(logTag, "fidList = " + fid + "数据异常，新生词本无name返回");
                }

                // Unlike the main loop, the tag here always uses the numeric folder id, even when
                // "_fid" was sent.
                if (!StringUtils.isEmpty(datetimeVersion)) { // 服务端最新更新时间
                    SyncVersion version = new SyncVersion();
                    version.version = datetimeVersion
                            .substring(datetimeVersion
                                    .lastIndexOf(
                                            "|")
                                    + 1);

                    version.serverTag = SyncVersionDao
                            .buildServerTag(CollectionManager.getInstance()
                                    .getSyncKey(type)
                                    + "_"
                                    + fid);
                    version.modify_date = TimeUtils
                            .getServerTimeSecondsString();
                    version.uid = "" + uid;

                    SyncVersionDao.saveSyncVersion(version);
                }
            }

        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        return hasChanged;
    }

}
