/*
 * Holds per-account and global settings in KeyValueDb, keeps usage counts in UseStatisticsDb, and
 * runs the network calls that check for updates and download files. User entries are stored under
 * the current account uid with keys such as point_<uid>_<func>, while global ones use uid "0".
 * checkUpdate sends the stored resource version and saves notice and market settings from the
 * reply. It then passes serverData to applyServerData, which records new versions and may start a
 * package download. The checkUpdate and fetch methods first check the network, then map the reply
 * to OnSuccess or OnError on the caller's callback.
 */
package welderex.hub;

import androidx.annotation.NonNull;

import cn.soldedor.base.dbentrys.DsdBean;
import cn.soldedor.base.dbentrys.ServerAppInfo;
import cn.soldedor.base.dbentrys.SyncVersion;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback2;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.welderex.framework.api.WelderexAppRequestApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager
{
    /**
     * Created lazily by the synchronized getInstance and kept in this static field.
     */
    private static ConfigManager instance;
    private static final String TAG = "ConfigManager";

    /**
     * Resolved once from AppConfig's context when the class initializes, so AppConfig must have
     * its context before ConfigManager is first used. A later locale change does not update these
     * messages.
     */
    private static final String noNetworkMsg = AppConfig.getInstance().getContext().getString(R.string.no_network);
    private static final String requestErrorMsg = AppConfig.getInstance().getContext().getString(R.string.net_requesting_error);
    private static final String dataErrorMsg = AppConfig.getInstance().getContext().getString(R.string.data_exception);

    //单例
    public static synchronized ConfigManager getInstance()
    {
        if(instance == null)
        {
            instance = new ConfigManager();
        }
        return instance;
    }

    //获取ip地址
    public String getIpConfig()
    {
        // Stored under uid "0", so the value is shared by all accounts.
        return KeyValueDb.getValue("0", "ip_config");
    }

    //保存ip地址
    public void setIpConfig(String value)
    {
        KeyValueDb.put("0", "ip_config", value);
    }


    //获取用户学习偏好
    public int getStudyPreference()
    {
        String preference = KeyValueDb.getValue("0", "studypreference");
        // An absent or empty entry gives -1; a stored value that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        return StringUtils.isEmpty(preference) ? -1 : Integer.valueOf(preference);
    }

    //设置用户的学习偏好
    public void setStudyPreference(int value)
    {
        KeyValueDb.put("0", "studypreference", String.valueOf(value));
    }


    //是否需要显示导览
    public boolean isGuideNeeded(int version)
    {
        // The key embeds the uid and the guide version, e.g. guide_123_4 for uid 123 and version
        // 4, and markGuideShown writes the same key. The guide is needed when no value is stored
        // or the value is anything other than "1".
        String ret = getUserPrefValue("guide_"
                + AccountManager.getInstance().getAccountInfo().getUid()
                + "_" + version);

        return StringUtils.isEmpty(ret) || ! ret.equals("1");
    }

    //显示过导览后需要将标记置成1
    public void markGuideShown(int guideVersion)
    {
        putUserPref("guide_"
                + AccountManager.getInstance().getAccountInfo().getUid()
                + "_" + guideVersion, "1");
    }

    //保存上次的kc
    public void saveLastKc(String kc)
    {
        // The key also includes the current book id from SettingsStore, so getLastKc finds this
        // value only while the same book is current.
        AppAccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        String bookKcId = SettingsStore.getInstance().getCurrentBookKcId();
        String key = "last_kc_" + accountInfo.getUid()+ "_" + bookKcId;
        putUserPref(key, kc);
    }

    //保存sphinx状态
    public void saveSphinx(String sir, String sfo)
    {
        // The key order is sphinx_<sir>_<uid>, unlike the point keys that put the uid first;
        // getSphinxState reads the same key.
        putUserPref("sphinx_" + sir +
                "_" + AccountManager.getInstance().getAccountInfo().getUid(), sfo);
    }

    //获取上次保存的kc
    public String getLastKc()
    {
        AppAccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();

        String bookKcId = SettingsStore.getInstance().getCurrentBookKcId();
        String key = "last_kc_" + accountInfo.getUid() + "_" + bookKcId;
        return getUserPrefValue(key);
    }

    //获取sphinx状态，没有时为"0"
    public String getSphinxState(String sir)
    {
        String ret = getUserPrefValue("sphinx_" + sir
                + "_" + AccountManager.getInstance().getAccountInfo().getUid());

        // A missing or empty state falls back to "0".
        if (StringUtils.isEmpty(ret))
            ret = "0";

        return ret;
    }

    //从本地获取用户数据
    public String getUserPrefValue(String key)
    {
        // Every user-scoped entry is stored with the current account uid as its owner, and most
        // keys repeat that uid inside the key as well.
        return KeyValueDb.getValue(AccountManager.getInstance().getAccountInfo().getUid(), key);
    }

    //从本地获取用户数据(部分化)
    public String getUserPrefRaw(String kp)
    {
        return KeyValueDb.getValueByPrefix(AccountManager.getInstance().getAccountInfo().getUid(), kp);
    }

    //保存用户数据到本地
    public boolean putUserPref(String key, String value)
    {
        return KeyValueDb.put(AccountManager.getInstance().getAccountInfo().getUid(), key, value);
    }

    //是否有point_scb记录
    public boolean hasPointScbRecords()
    {
        AppAccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        // Builds the point_scb_<uid>_ prefix that setPointScbShown writes, with % appended to form
        // the pattern given to hasEnabledKey.
        String matcher = "point_scb_" + accountInfo.getUid() + "_" + "%";

        return KeyValueDb.hasEnabledKey(accountInfo.getUid(), matcher);
    }

    //是否有point_scb记录(id不为50002的)
    public boolean hasPointScbRecordsExcept()
    {
        AppAccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        String matcher = "point_scb_" + accountInfo.getUid() + "_" + "%";

        // The key for id 50002 is passed as the single entry to leave out of the match.
        String notId = "point_scb_" + accountInfo.getUid() + "_" + "50002";

        return KeyValueDb.hasEnabledKeyExcept(accountInfo.getUid(), matcher, notId);
    }

    //时间限制标记
    public boolean isLimitTestExpired(String uid)
    {
        AppAccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();


        // The stored entry is parsed as a long and compared with TimeUtils.currentMillis(). The
        // limit counts as expired when the entry is absent, empty or lower than now; a non-numeric
        // entry makes Long.parseLong throw.
        long nowLong = TimeUtils.currentMillis();
        String limitValue = getUserPrefValue("limit_test_" + uid
                + "_" + accountInfo.getUid());

        if (StringUtils.isEmpty(limitValue) || nowLong > Long.parseLong(limitValue))
            return true;

        return false;
    }

    //point_msg是否显示过
    public boolean isPointMsgShown(String wxOrderId)
    {
        String key = "point_msg"
                + "_" + AccountManager.getInstance().getAccountInfo().getUid() + "_" +  wxOrderId;

        String value = getUserPrefValue(key);

        // Only the exact value "1" counts as shown, so the "0" written by setPointMsgShown(false,
        // ...) reads as not shown.
        return !StringUtils.isEmpty(value) && value.equals("1");
    }

    //是否显示过
    public boolean isPointScbShown(int wxOrderId)
    {
        String key = "point_scb"
                + "_" + AccountManager.getInstance().getAccountInfo().getUid() + "_" +  wxOrderId;

        String value = getUserPrefValue(key);

        return !StringUtils.isEmpty(value) && value.equals("1");
    }

    //point标记是否为1
    public boolean isPointShown(String func)
    {
        AppAccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();

        // An empty func returns false without a lookup; setPointShown likewise stores nothing for
        // an empty func.
        if (StringUtils.isEmpty(func))
            return false;

        String value = getUserPrefValue("point" + "_"
                + accountInfo.getUid() + "_" + func);

        return !StringUtils.isEmpty(value) && value.equals("1");
    }

    //保存point_msg的显示标记
    public void setPointMsgShown(boolean value, String func)
    {
        if (StringUtils.isEmpty(func))
            return;

        putUserPref("point_msg" + "_"
                + AccountManager.getInstance().getAccountInfo().getUid() + "_" + func, value ? "1" : "0");
    }

    //保存point_scb的显示标记
    public void setPointScbShown(boolean value, int wxOrderId)
    {
        // Unlike the string setters there is no empty check, because the int id always forms a
        // key; false stores "0" rather than deleting the entry.
        putUserPref("point_scb" + "_"
                + AccountManager.getInstance().getAccountInfo().getUid() + "_" + wxOrderId, value ? "1" : "0");
    }

    //保存point标记
    public void setPointShown(boolean value, String func)
    {
        AppAccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();

        if (StringUtils.isEmpty(func))
            return;

        putUserPref("point" + "_" + accountInfo.getUid()
            + "_" + func, value ? "1" : "0");
    }

    //是否支持例句
    public boolean isSupportWordExample()
    {
        // Keyed by AccountManager.getCurrentUserId() instead of getAccountInfo().getUid(); the
        // usage counters below use the same id.
        String ret = KeyValueDb.getValue(AccountManager.getInstance().getCurrentUserId(), "support_word_example");
        return !StringUtils.isEmpty(ret) && ret.equals("1");
    }

    //设置是否支持例句
    public void setSupportWordExample(boolean isSupport)
    {
        KeyValueDb.put(AccountManager.getInstance().getCurrentUserId(), "support_word_example", isSupport ? "1" : "0");
    }

    //保存登录标记
    public void setLoginRequired(String key, boolean needLogin)
    {
        // Login flags are global: they live under uid "0" with the key needLogin_<key> and ignore
        // the signed-in account.
        String uid = "0";
        KeyValueDb.put(uid, "needLogin" + "_" + key, needLogin ? "1" : "0");
    }

    //是否需要登录
    public boolean isLoginRequired(String key)
    {
        String uid = "0";
        String ret = KeyValueDb.getValue(uid, "needLogin" + "_" + key);

        return !StringUtils.isEmpty(ret) && ret.equals("1");
    }

    //记录audio的次数
    public void recordAudioCount(String sourceId)
    {
        String uid = AccountManager.getInstance().getCurrentUserId();
        // Each call adds one use of type audio for this source and the current user id;
        // getAudioCount reads the same triple.
        UseStatisticsDb.recordUse(sourceId, uid, "audio");
    }

    //获取audio的次数
    public int getAudioCount(String sourceId)
    {
        String uid = AccountManager.getInstance().getCurrentUserId();
        return UseStatisticsDb.getUseCount(sourceId, uid, "audio");
    }

    //记录bs的次数
    public void recordBsCount(String sourceId)
    {
        UseStatisticsDb.recordUse(sourceId, AccountManager.getInstance().getCurrentUserId(), "bs");
    }

    //获取bs的次数
    public int getBsCount(String sourceId)
    {
        return UseStatisticsDb.getUseCount(sourceId, AccountManager.getInstance().getCurrentUserId(), "bs");
    }

    //记录view的次数
    public void recordViewCount(String sourceId)
    {
        UseStatisticsDb.recordUse(sourceId, AccountManager.getInstance().getCurrentUserId(), "view");
    }

    //获取view的次数
    public int getViewCount(int location)
    {
        // Counts distinct entries for the location through countDistinctUwids, rather than the
        // uses of one source.
        return UseStatisticsDb.countDistinctUwids(AccountManager.getInstance().getCurrentUserId(), String.valueOf(location), "view");
    }

    //按类型记录使用次数
    public void recordIndexedUse(String sourceId, int location)
    {
        // The location number, as a string, serves as the use type, so getCountFor(sourceId,
        // location) reads what this writes. recordIndexedView makes the identical call.
        UseStatisticsDb.recordUse(sourceId, AccountManager.getInstance().getCurrentUserId(), String.valueOf(location));
    }

    //按类型获取使用次数
    public int getCountFor(String sourceId, int location)
    {
        return UseStatisticsDb.getUseCount(sourceId, AccountManager.getInstance().getCurrentUserId(), String.valueOf(location));
    }

    //按类型记录使用次数
    public void recordIndexedView(String sourceId, int location)
    {
        UseStatisticsDb.recordUse(sourceId, AccountManager.getInstance().getCurrentUserId(), String.valueOf(location));
    }

    //按类型统计次数
    public int getSphinxCount(String location, int type)
    {
        // The type is turned into a string the same way recordIndexedUse turns the location into
        // one.
        return UseStatisticsDb.countDistinctUwids(AccountManager.getInstance().getCurrentUserId(), location, String.valueOf(type));
    }

    //是否需要更新
    public void checkUpdate(final BusinessCallback2 callback)
    {
        // A null callback ends the call silently, since no result could be delivered.
        if(callback == null)
        {
            return;
        }

        // Without a network, OnNoNetErr is reported and no request is sent.
        if(!NetworkUtils.isNetworkAvailable())
        {
            callback.OnNoNetErr();
            return;
        }

        String uid = "0";
        final String errorMsg = AppConfig.getInstance().getContext().getString(R.string.check_update_error);

        // The last resource version is stored globally under uid "0". Before the first ver reply
        // is saved there is none, and an empty string is sent.
        SyncVersion syncVersion = SyncVersionDao.getSyncVersion(SyncVersionDao.buildServerTag("resource"), uid);
        String vers = syncVersion != null ? syncVersion.version : "";


        RemoteRequests.checkUpdate(vers, uid, new IHttpResponse()
        {
            @Override
            public void OnHttpResponse(HttpResult result)
            {
                if(result == null)
                {
                    // A null result is reported with the data-error message.
                    callback.OnError(dataErrorMsg);
                    return;
                }
                else if(result.state == 1)
                {
                    ServerAppInfo serverAppInfo = result.app;
                    if(serverAppInfo != null)
                    {
                        // Only a positive value overwrites the stored market times; likewise only
                        // a non-empty text or a positive time replaces the notice settings.
                        if (serverAppInfo.mtimes > 0)
                            SettingsStore.getInstance().setMarketTimes(serverAppInfo.mtimes);

                        if (serverAppInfo.wxconf != null)
                        {
                            String outerText = serverAppInfo.wxconf.text;
                            int time = serverAppInfo.wxconf.times;

                            if (!StringUtils.isEmpty(outerText))
                                SettingsStore.getInstance().setNoticeUserActiveText(outerText);

                            if (time > 0)
                                SettingsStore.getInstance().setNoticeUserActiveTime(time);
                        }
                    }

                    JSONObject serverData = result.serverData;
                    if(serverData != null)
                    {
                        // serverData is applied before OnSuccess, so stored versions and settings
                        // are in place when the caller runs; any download started inside completes
                        // later.
                        ConfigManager.this.applyServerData(serverData);
                    }

                    callback.OnSuccess(result);
                }
                else
                {
                    // The server's message is preferred, and the generic update error is used only
                    // when that message is empty.
                    String msg = StringUtils.isEmpty(result.msg) ? errorMsg : result.msg;
                    callback.OnError(msg);
                }
            }

            @Override
            public void OnHttpError()
            {
                // Transport failures are reported with the no-network message.
                callback.OnError(noNetworkMsg);
            }
        });

    }

    //更新资源
    private void applyServerData(JSONObject serverData)
    {
        // Dispatches on each key's first letter; the branches for f, p, a and s drop the first two
        // characters to get an id. The key ver starts with v, so only the last branch matches it.
        // A JSONException on any key ends the loop, and the remaining keys are not applied.
        try
        {
            Iterator<String> keys = serverData.keys();

            while(keys.hasNext())
            {
                String key = keys.next();
                String value = serverData.getString(key);

                // Entries with an empty key or value are skipped.
                if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value))
                    continue;

                if (key.startsWith("f"))
                {
                    String sir = key.substring(2);
                    String[] ms = value.split("\t");

                    if (StringUtils.isEmptyArray(ms))
                        continue;
                }
                else if (key.startsWith("p"))
                {
                    String paeprBookKcId = key.substring(2);

                }
                else if (key.startsWith("a"))
                {
                    String audioBookKcId = key.substring(2);
                    // The value is tab-separated. With at least two fields, the second becomes the
                    // audio key; for example, "x\tk1" stores k1.
                    String[] ms = value.split("\t");

                    if (StringUtils.isEmptyArray(ms) || ms.length < 2)
                        continue;

                    SettingsStore.getInstance().setAudioKey2(ms[1]);
                }
                else if (key.startsWith("s"))
                {
                    String[] ms = value.split("\t");
                    String version;
                    String fileName;
                    String urlPrefix;

                    key.substring(2);

                    // The value must have at least three tab-separated fields, in the order
                    // version, file name and URL prefix.
                    if (StringUtils.isEmptyArray(ms) || ms.length < 3)
                        continue;

                    version = ms[0];
                    fileName = ms[1];
                    urlPrefix = ms[2];

                    if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(urlPrefix))
                        continue;

                    String uid = "0";
                    String kc = "dgz";

                    // Compares the stored version of the dgz tag under uid "0" with the server
                    // version. Both must be decimal integers, because Integer.parseInt throws
                    // NumberFormatException, which the JSONException handler does not catch.
                    SyncVersion syncVersion = SyncVersionDao.getSyncVersion(SyncVersionDao.buildServerTag(kc), uid);
                    int dbVersion = Integer.parseInt(syncVersion.version);
                    int serverVersion = Integer.parseInt(version);



                    if (dbVersion < serverVersion)
                    {
                        // The URL is the prefix plus the file name, while the local file keeps
                        // only the last path segment. For example, prefix "base/" and file
                        // "pkg/a.dsd" give the URL base/pkg/a.dsd, saved as a.dsd in the download
                        // directory.
                        final String url = urlPrefix + fileName;
                        final String targetFileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                        final String targetFilePath = FileManager.getDownloadDir() + targetFileName;

                        RemoteRequests.downloadFile(url, targetFilePath, null, new IHttpResponse()
                        {
                            @Override
                            public void OnHttpResponse(HttpResult result)
                            {
                                if (result != null && !StringUtils.isEmpty(result.filePath))
                                {
                                    byte[] datas = FileManager.readFileBytes(result.filePath);

                                    try
                                    {
                                        // The downloaded bytes are decoded as UTF-8 and parsed by
                                        // OfflineDsdParser; only a non-null result is handed to
                                        // CikuDownloader.
                                        String dsd = new String(datas, "UTF-8");
                                        DsdBean resource = OfflineDsdParser.parse(dsd, targetFileName, 3);

                                        if (resource != null)
                                        {
                                            CikuDownloader.getInstance().downloadBundle(resource);
                                        }
                                    }
                                    catch (UnsupportedEncodingException e)
                                    {
                                        Logger.error(TAG, e);
                                    }
                                }
                            }

                            @Override
                            public void OnHttpError()
                            {
                                // A failed download is only logged.
                                Logger.info(TAG, "内置包升级下载失败");
                            }
                        });

                        // The new version is saved right after the download is started, not when
                        // it finishes. Later checks therefore compare against it whatever the
                        // download outcome.
                        SyncVersion sv = new SyncVersion();
                        sv.version = version;
                        sv.serverTag = SyncVersionDao.buildServerTag(kc);
                        sv.modify_date = TimeUtils.currentDateTime();
                        sv.uid = uid;

                        SyncVersionDao.saveSyncVersion(sv);
                    }

                }
                else if (key.equals("ver"))
                {
                    String kc = "resource";
                    String uid = "0";

                    // Saves the reply's value as the resource version, which checkUpdate sends on
                    // its next call.
                    SyncVersion sv = new SyncVersion();
                    sv.version = value;
                    sv.serverTag = SyncVersionDao.buildServerTag(kc);
                    sv.modify_date = TimeUtils.currentDateTime();
                    sv.uid = uid;

                    SyncVersionDao.saveSyncVersion(sv);
                }
            }
        }
        catch(JSONException e)
        {
            Logger.error(TAG, e);
        }
    }

    public boolean hasUserPref(String key)
    {
        return KeyValueDb.remove(AccountManager.getInstance().getAccountInfo().getUid(), key);
    }

    //删除uid为"0"下以prefix开头的数据
    public boolean removeGlobalPrefs(String prefix)
    {
        // Works only on global entries under uid "0".
        return KeyValueDb.removeByPrefix("0", prefix);
    }

    public void clearDefaultPointScb()
    {
        // Clears the entries under uid "0" whose keys start with point_scb_0_.
        removeGlobalPrefs("point_scb_0_");
    }

    //恢复cid
    public boolean restoreCid()
    {
        boolean flag = false;
        // Copies a non-empty client id from WelderexAppRequestApi into SettingsStore and returns
        // true. An empty one leaves the stored id unchanged and returns false.
        String cid = WelderexAppRequestApi.Companion.getCid();

        if(!StringUtils.isEmpty(cid))
        {
            SettingsStore.getInstance().setClientId(cid);
            flag = true;
        }

        return flag;
    }

    public void fetchSettings(String filePath, String url, final BusinessCallback callback)
    {
        // On success this passes result.msg to OnSuccess; a non-success state passes the server
        // message to OnError unchanged, even when it is empty.
        if(!NetworkUtils.isNetworkAvailable())
        {
            callback.OnNoNetErr();
            return;
        }

        RemoteRequests.downloadToFile(filePath, url, new IHttpResponse()
        {
            @Override
            public void OnHttpResponse(HttpResult result)
            {
                if(result == null)
                {
                    callback.OnError(dataErrorMsg);
                }
                else if(result.state == 1)
                {
                    callback.OnSuccess(result.msg);
                }
                else
                {
                    callback.OnError(result.msg);
                }
            }

            @Override
            public void OnHttpError()
            {
                callback.OnError(noNetworkMsg);
            }
        });
    }

    public static void downloadImages(JSONArray jsonArray, BusinessCallback callback)
    {
        // Starts at index 0. Items are processed one after another, and the callback of each item
        // starts the next.
        downloadImagesFrom(jsonArray, 0, callback);
    }

    //逐个下载图片，每项完成后继续下一项
    private static void downloadImagesFrom(final JSONArray jsonArray, final int index, final BusinessCallback callback)
    {
        // The chain ends after the last item, and no separate completion callback is made.
        if (index >= jsonArray.length())
            return;

        JSONObject jo = JsonUtil.getObjectAt(jsonArray, index);
        final String emotionCode = JsonUtil.getStringOrEmpty(jo, "name");
        String maxWidthString = JsonUtil.getStringOrEmpty(jo, "maxWidth");
        String maxHeightString = JsonUtil.getStringOrEmpty(jo, "maxHeight");
        // The file name comes straight from the item's name field, so the isInsideDir check below
        // must pass before the path is used.
        final String filePath = FileManager.getPictureDir() + emotionCode;
        final int nextIndex = index + 1;

        // A name that resolves outside the picture directory, e.g. ../x, is reported through
        // OnError with its location and name and is never downloaded.
        if (!isInsideDir(FileManager.getPictureDir(), filePath))
        {
            final JSONObject json = new JSONObject();

            try
            {
                json.put("location", index);
                json.put("name", emotionCode);
            }
            catch (Exception e)
            {
                Logger.warn(TAG, e);
            }

            if (callback != null)
            {
                callback.OnError(json.toString());
                ConfigManager.downloadImagesFrom(jsonArray, nextIndex, callback);
            }

            return;
        }

        // A file already on disk is reported as a success at once and is not downloaded again; the
        // reply carries its location and a localhost URL built from the file path.
        if (FileManager.fileExists(filePath))
        {
            try
            {
                JSONObject jr = new JSONObject();
                jr.put("name",  emotionCode);
                jr.put("location", index);
                jr.put("path", "http://localhost" + filePath);

                if (callback != null)
                {
                    callback.OnSuccess(jr.toString());
                    ConfigManager.downloadImagesFrom(jsonArray, nextIndex, callback);
                }
            }
            catch (Exception e)
            {
                Logger.error(TAG, e);
            }

            return;
        }

        RemoteRequests.downloadImage(filePath, emotionCode, maxWidthString, maxHeightString, new IHttpResponse()
        {
            @Override
            public void OnHttpResponse(HttpResult result)
            {
                if (result == null)
                {
                    if (callback != null)
                    {
                        callback.OnError(dataErrorMsg);
                        ConfigManager.downloadImagesFrom(jsonArray, nextIndex, callback);
                    }
                    return;
                }

                if (result.state == 1)
                {
                    final JSONObject json = new JSONObject();

                    try
                    {
                        json.put("name", emotionCode);
                        json.put("path", "file://"  + filePath);
                    }
                    catch (Exception e)
                    {
                        Logger.warn(TAG, e);
                        Logger.error(TAG, e);
                    }

                    if (callback != null)
                    {
                        callback.OnSuccess(json.toString());
                        ConfigManager.downloadImagesFrom(jsonArray, nextIndex, callback);
                    }
                }
                else
                {
                    // A non-success state reports the item's location and name rather than the
                    // server message.
                    final JSONObject json = new JSONObject();

                    try
                    {
                        json.put("location", index);
                        json.put("name", emotionCode);
                    }
                    catch (Exception e)
                    {
                        Logger.warn(TAG, e);
                    }

                    if (callback != null)
                    {
                        callback.OnError(json.toString());
                        ConfigManager.downloadImagesFrom(jsonArray, nextIndex, callback);
                    }
                }
            }

            @Override
            public void OnHttpError()
            {
                // The next item starts before this item's error is reported. If the next item's
                // file already exists, its OnSuccess arrives before this OnError.
                ConfigManager.downloadImagesFrom(jsonArray, nextIndex, callback);
                final JSONObject json = new JSONObject();

                try
                {
                    json.put("name", emotionCode);

                    if (callback != null)
                        callback.OnError(json.toString());
                }
                catch (Exception e)
                {
                    Logger.warn(TAG, e);
                    Logger.error(TAG, e);
                }

            }
        });
    }

    //判断路径是否位于指定目录之内
    private static boolean isInsideDir(String baseDir, String path)
    {
        try
        {
            // Both paths are canonicalized before the prefix test, which resolves .. segments and,
            // where the file system allows, symbolic links.
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator is appended so that a sibling such as /pics2/a does not count as
            // inside /pics; the directory itself also fails the test.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        }
        catch (IOException e)
        {
            // If canonicalization fails, the path is treated as outside the directory.
            Logger.error(TAG, e);
            return false;
        }
    }

    public void fetchDetails(String filePath, String url, final BusinessCallback callback)
    {
        if(!NetworkUtils.isNetworkAvailable())
        {
            callback.OnNoNetErr();
            return;
        }

        // downloadFile takes the URL before the target path, the reverse order of downloadToFile
        // in fetchSettings and fetchResource.
        RemoteRequests.downloadFile(url, filePath, new IHttpResponse()
        {
            @Override
            public void OnHttpResponse(HttpResult result)
            {
                if(result == null)
                {
                    callback.OnError(dataErrorMsg);
                }
                else if(result.state == 1)
                {
                    callback.OnSuccess(result.msg);
                }
                else
                {
                    callback.OnError(result.msg);
                }
            }

            @Override
            public void OnHttpError()
            {
                callback.OnError(noNetworkMsg);
            }
        });
    }

    //courseCode为空时使用当前书的授权码
    public void fetchDsdBean(@NonNull String sir, @NonNull String version, String courseCode, int restype, String description, BusinessCallback3 callback)
    {
        // BusinessCallback3 gets OnError(null) for a missing network, the same signal as every
        // other failure of this request.
        if(!NetworkUtils.isNetworkAvailable())
        {
            callback.OnError(null);
            return;
        }

        String kcCode;
        // An empty courseCode falls back to the current book's grant from SettingsStore.
        if(StringUtils.isEmpty(courseCode))
        {
            kcCode = SettingsStore.getInstance().getCurrentBookGrant();
        }
        else
        {
            kcCode = courseCode;
        }

        AppAccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        String url = AppConfig.getInstance().getServerUrl();

        // The response stores version as its fileName and kcCode as its courseCode. After an
        // authorization reply, RetryCallback passes them back in these same positions, so the
        // retry repeats this call with the resolved kcCode. The grant lookup is then skipped
        // unless kcCode was empty.
        RemoteRequests.requestPackageDownload(url, accountInfo.getUid(),
                accountInfo.getAuth(), kcCode, sir, description, new DsdFetchResponse(this, callback, version, restype, sir, kcCode, description));
    }

    public void fetchPayload(String filePath, String unkey, String audioName, final BusinessCallback callback)
    {
        if(!NetworkUtils.isNetworkAvailable())
        {
            callback.OnNoNetErr();
            return;
        }

        // Same flow as fetchResource, but the file comes from downloadAudio using unkey and
        // audioName instead of a URL.
        RemoteRequests.downloadAudio(filePath, unkey, audioName, new IHttpResponse()
        {
            @Override
            public void OnHttpResponse(HttpResult result)
            {
                if(result == null)
                {
                    callback.OnError(dataErrorMsg);
                }
                else if(result.state == 1)
                {
                    callback.OnSuccess(result.msg);
                }
                else
                {
                    callback.OnError(result.msg);
                }
            }

            @Override
            public void OnHttpError()
            {
                callback.OnError(noNetworkMsg);
            }
        });
    }

    public void fetchResource(String filePath, String url, final BusinessCallback callback)
    {
        if(!NetworkUtils.isNetworkAvailable())
        {
            callback.OnNoNetErr();
            return;
        }

        RemoteRequests.downloadToFile(filePath, url, new IHttpResponse()
        {
            @Override
            public void OnHttpResponse(HttpResult result)
            {
                if(result == null)
                {
                    callback.OnError(dataErrorMsg);
                }
                else if(result.state == 1)
                {
                    callback.OnSuccess(result.msg);
                }
                else
                {
                    callback.OnError(result.msg);
                }
            }

            @Override
            public void OnHttpError()
            {
                callback.OnError(noNetworkMsg);
            }
        });

    }

    public void fetchExtra(String filePath, String unkey, String audioName, final BusinessCallback callback)
    {
        if(!NetworkUtils.isNetworkAvailable())
        {
            callback.OnNoNetErr();
            return;
        }

        // Same flow as fetchPayload, but through downloadMp3Audio.
        RemoteRequests.downloadMp3Audio(filePath, unkey, audioName, new IHttpResponse()
        {
            @Override
            public void OnHttpResponse(HttpResult result)
            {
                if(result == null)
                {
                    callback.OnError(dataErrorMsg);
                }
                else if(result.state == 1)
                {
                    callback.OnSuccess(result.msg);
                }
                else
                {
                    callback.OnError(result.msg);
                }
            }

            @Override
            public void OnHttpError()
            {
                callback.OnError(noNetworkMsg);
            }
        });
    }

    //获取app的推荐
    public void fetchRecommendApps(final BusinessCallback2 callback)
    {
        if(!NetworkUtils.isNetworkAvailable())
        {
            callback.OnNoNetErr();
            return;
        }

        String successMsg = AppConfig.getInstance().getContext().getString(R.string.get_recommend_app_success);
        final String errorMsg = AppConfig.getInstance().getContext().getString(R.string.get_recommend_app_error);


        RemoteRequests.fetchRecommendations(null, new IHttpResponse()
        {
            @Override
            public void OnHttpResponse(HttpResult result)
            {
                if(result == null)
                {
                    // A null result here uses the request-error message, where the other methods
                    // use the data-error message.
                    callback.OnError(requestErrorMsg);
                }
                else if(result.state == 1)
                {
                    callback.OnSuccess(result);
                }
                else
                {

                    // The server's message is used first, and the recommendation error text only
                    // when that message is empty.
                    String msg = StringUtils.isEmpty(result.msg) ? errorMsg : result.msg;
                    callback.OnError(msg);

                }
            }

            @Override
            public void OnHttpError()
            {
                callback.OnError(noNetworkMsg);
            }
        });
    }
}
