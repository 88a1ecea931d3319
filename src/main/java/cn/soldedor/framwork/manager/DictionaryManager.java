/*
 * Fetches dictionary entries for word ids from the server, stores them in the local DictionaryDb
 * cache and reports them through business callbacks, and also fetches hot words, offline packages
 * and collection signs. queryWord and queryWords answer from the cache first and send misses to
 * searchWord for one id or loadWords for several. Both of those pick a paid request when
 * PurchaseManager holds an order certificate for the current book grant, and a free request
 * otherwise. Server states 1 to 6 are mapped to OnSuccess, OnNoLogin, OnNoAuthorize or OnError.
 * The class is a lazily created singleton that also holds one lazily built Lua state, and it
 * shares the hotword.json cache file between fetchHotWords and getCachedHotWords.
 */
package cn.soldedor.framwork.manager;

import android.content.Context;

import cn.soldedor.base.dbentrys.HotWordInfo;
import cn.soldedor.base.luaresolver.AndroidLuaState;
import cn.soldedor.base.luaresolver.TemplateDataProvider;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.BusinessCallback5;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;
import cn.soldedor.lua.luaprovider.AssetsDataProvider;
import cn.soldedor.lua.luaprovider.SdcardDataProvider;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import welderex.hub.ServerUrls;
import welderex.hub.Logger;
import welderex.hub.DictItemParser;
import welderex.hub.CollectionManager;
import welderex.hub.AccountManager;
import welderex.hub.EntryModel;
import welderex.hub.DictManager;
import welderex.hub.JsonUtil;
import welderex.hub.DictPaths;
import welderex.hub.RemoteRequests;
import welderex.hub.SearchLimiter;
import welderex.hub.SettingsStore;
import welderex.hub.NetworkUtils;
import welderex.hub.PurchaseManager;
import welderex.hub.LessonResourceManager;
import welderex.hub.FileManager;
import welderex.hub.ByteListParser;
import welderex.hub.AppConfig;
import welderex.hub.DictionaryDb;
import welderex.hub.StringUtils;
import welderex.hub.DictItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//词典业务管理类
public class DictionaryManager {
    private final static String  TAG = DictionaryManager.class.getSimpleName();

    /**
     * Built on the first call to getLuaState and kept for the life of the singleton; it stays null
     * until then.
     */
    private AndroidLuaState luaState = null;

    /**
     * Created lazily by getInstance and then returned again on every later call.
     */
    private static DictionaryManager instance ;

    /**
     * These texts are read from string resources when the class is initialised, so AppConfig must
     * already hold a Context by then. noNetworkMsg is also sent through OnError for HTTP failures
     * and for unsuccessful replies in several fetch methods below, not only when the device is
     * offline.
     */
    private final  static  String noNetworkMsg = AppConfig.getInstance().getContext().getString(R.string.no_network);
    /**
     * Fallback text used when the server sends an empty msg, when the reply is null, or when a
     * success reply carries no data.
     */
    private final  static  String requestErrorMsg = AppConfig.getInstance().getContext().getString(R.string.net_requesting_error);
    private final  static  String dataExceptionMsg = AppConfig.getInstance().getContext().getString(R.string.data_exception);

    /**
     * Fetches one entry from the server and caches it. word goes straight into the request, and
     * callers here pass either null or a cached item's key. callback may be null, in which case
     * only a successful reply with data has any effect: the item is saved and nothing is reported.
     */
    private void searchWord(final String dictId, final String word, final BusinessCallback5 callback){
        // The offline check comes before any account or purchase lookup, so no request is made and
        // OnNoNetErr is the only result.
        if(!NetworkUtils.isNetworkAvailable()){
            if(callback!=null){
                callback.OnNoNetErr();
            }
            return;
        }
        AppAccountInfo userInfo = AccountManager.getInstance().getAccountInfo();

        // The certificate is looked up for the current book grant first. Only when that yields
        // nothing is a grant picked from the AppConfig short ids by dictionary type.
        String categoryId = SettingsStore.getInstance().getCurrentBookGrant();
        String cid = PurchaseManager.getInstance().getOrderCert(categoryId);
        if(StringUtils.isEmpty(cid)) {  //如果未购买此类字典，以购买字典查询查询
            String shortIds[] = AppConfig.getInstance().getShortIds();
            // The fallback needs at least two short ids. Example: if getDictType returns 5 for the
            // id, shortIds[1] is used; if it returns 6, shortIds[0]; any other type keeps the
            // current grant. dictId must parse as an int, or parseInt throws.
            if (shortIds != null && shortIds.length > 1) {
                if(ByteListParser.getDictType(Integer.parseInt(dictId)) == 5) {
                    categoryId = shortIds[1];
                }else if(ByteListParser.getDictType(Integer.parseInt(dictId)) == 6){
                    categoryId = shortIds[0];
                }
            }
            // Re-read with the grant that may have just changed; if the result is still empty, the
            // free path below is taken.
            cid = PurchaseManager.getInstance().getOrderCert(categoryId);
        }
        final Context context = AppConfig.getInstance().getContext();
        if(StringUtils.isEmpty(cid)){
            // The search limit only blocks ids that have an EntryModel in the local dictionary
            // file; an id without one still goes to the server when the limit is reached.
            EntryModel entryModel = DictManager.getInstance().getObjectByUwid(dictId, DictPaths.getDictPath(), EntryModel.class);
            if(SearchLimiter.isLimitReached(false)&&entryModel!=null) {
                Logger.debug(TAG, "查词超限");
                if(callback!=null){
                    callback.OnNoAuthorize(context.getString(R.string.error_search_limit));
                }
                return;
            }
            RemoteRequests.fetchCenterDict(userInfo.getUid(), userInfo.getAuth(), dictId, word, new IHttpResponse() {
                @Override
                public void OnHttpResponse(HttpResult res) {
                    // A null callback (a background refresh) only stores a found word.
                    if(callback==null && (res==null || res.state!=1 || res.serverData==null)) return;
                    if(res==null)
                    {
                        callback.OnError(requestErrorMsg);
                        return;
                    }
                    // Runs for every non-null reply that gets past the guard above, including
                    // error states, so the stored daily limits and SearchLimiter follow the latest
                    // reply. The paid path below touches neither.
                    SettingsStore.getInstance().setLimitDict(res.daily_limits);
                    SearchLimiter.update();
                    switch (res.state){   //服务器返回error类型
                        case 1:{//返回查词结果
                            if (res.serverData != null) {
                                // md5, when present, replaces the parsed key. That key is what
                                // queryWord later passes back as the word when it refreshes a
                                // hidden item.
                                DictItem item = DictItemParser.parse(res.serverData, dictId);
                                if (!StringUtils.isEmpty(res.md5)) {
                                    item.key = res.md5;
                                }
                                DictionaryDb.saveItem(item);  //持久化查词结果
                                if (callback != null) callback.OnSuccess(item);  //将查词结果反馈到页面
                            } else {
                                // Reaching here means callback is non-null, because the guard
                                // above already returned for a null callback with no serverData.
                                callback.OnError(requestErrorMsg);
                            }
                            break;
                        }
                        // States 2 to 6 each log a fixed resource string and pass the server msg,
                        // or requestErrorMsg when it is empty, to one callback: 2 goes to
                        // OnNoLogin, 4 and 6 to OnNoAuthorize, 3 and 5 to OnError. A state outside
                        // 1 to 6 triggers no callback.
                        case  2:{
                            Logger.debug(TAG, context.getString(R.string.error_search_no_login));
                            callback.OnNoLogin(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 3:{
                            Logger.debug(TAG, context.getString(R.string.error_search_cid_error));
                            callback.OnError(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 4:{
                            Logger.debug(TAG, context.getString(R.string.error_search_invalidate_cert));
                            callback.OnNoAuthorize(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 5:{
                            Logger.debug(TAG, context.getString(R.string.error_search_no_word));
                            callback.OnError(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 6:{
                            Logger.debug(TAG, context.getString(R.string.error_search_limit));
                            callback.OnNoAuthorize(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                    }
                }

                @Override
                public void OnHttpError() {
                    if(callback!=null){
                        callback.OnError(noNetworkMsg);
                    }
                }
            });
        }else {
            // Paid path: categoryId and the certificate go with the request, and no search-limit
            // check is made first.
            RemoteRequests.payDictDownload(userInfo.getUid(), userInfo.getAuth(), categoryId, cid, dictId, word, new IHttpResponse() {
                @Override
                public void OnHttpResponse(HttpResult res) {
                    if(callback==null && (res==null || res.state!=1 || res.serverData==null)) return;
                    if(res==null)
                    {
                        callback.OnError(requestErrorMsg);
                        return;
                    }
                    // Only states 1 to 5 are handled here. Any other state, including 6, produces
                    // no callback, and the daily limits are not stored.
                    switch (res.state){   //服务器返回error类型
                        case 1:{//返回查词结果
                            if (res.serverData != null) {
                                DictItem item = DictItemParser.parse(res.serverData, dictId);
                                if (!StringUtils.isEmpty(res.md5)) {
                                    item.key = res.md5;
                                }
                                DictionaryDb.saveItem(item);  //持久化查词结果
                                if (callback != null) callback.OnSuccess(item);  //将查词结果反馈到页面
                            } else {
                                callback.OnError(requestErrorMsg);
                            }
                            break;
                        }
                        case  2:{
                            Logger.debug(TAG, context.getString(R.string.error_search_no_login));
                            callback.OnNoLogin(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 3:{
                            Logger.debug(TAG, context.getString(R.string.error_search_cid_error));
                            callback.OnError(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 4:{
                            Logger.debug(TAG, context.getString(R.string.error_search_invalidate_cert));
                            callback.OnNoAuthorize(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 5:{
                            Logger.debug(TAG, context.getString(R.string.error_search_no_word));
                            callback.OnError(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                    }
                }

                @Override
                public void OnHttpError() {
                    if(callback!=null){
                        callback.OnError(noNetworkMsg);
                    }
                }
            });
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the lock is taken on
     * every call.
     */
    public static synchronized DictionaryManager getInstance(){
        if(instance==null){
            instance = new DictionaryManager();
        }
        return instance;
    }

    /**
     * Looks the word up in the local cache by the given string and answers synchronously on a hit.
     * Only a miss goes to the network, as a one-element batch request. callback is used without a
     * null check on every path.
     */
    public void loadWord(final String word, final BusinessCallback5 callback){
        DictItem entry = DictionaryDb.getItem(word);
        if(entry == null){
            final JSONArray wordList = new JSONArray();
            wordList.put(word);
            // The offline check comes after the cache lookup, so cached words are still answered
            // without a network.
            if(!NetworkUtils.isNetworkAvailable()){    //没有网络
                callback.OnNoNetErr();
                return;
            }
            AppAccountInfo userInfo = AccountManager.getInstance().getAccountInfo();
            RemoteRequests.batchGetDict(userInfo.getUid(),userInfo.getAuth(),wordList,new IHttpResponse() {
                @Override
                public void OnHttpResponse(HttpResult res) {
                    if(res.state == 1){
                        if(res.serverData != null){
                            // The item is parsed against the requested word and saved before
                            // delivery. A state-1 reply without serverData produces no callback at
                            // all.
                            DictItem meanItem = DictItemParser.parseMeaning(res.serverData,word);

                            DictionaryDb.saveItem(meanItem);

                            callback.OnSuccess(meanItem);
                        }
                    }else {
                        callback.OnError(noNetworkMsg);
                    }
                }
                @Override
                public void OnHttpError() {
                    callback.OnError(noNetworkMsg);
                }
            });
        }else{
            callback.OnSuccess(entry);
        }
    }

    //批量加载
    public void loadWords(final List<String> uwids, final BusinessCallback5 callback){
        // Batch version of searchWord. It uses the same certificate choice but has no short-id
        // fallback and no search-limit check. On success the callback gets one call per requested
        // id, in list order, so it can fire several times for one request.
        if(!NetworkUtils.isNetworkAvailable()){    //没有网络
            if(callback!=null){
                callback.OnNoNetErr();
            }
            return;
        }
        final Context context = AppConfig.getInstance().getContext();
        AppAccountInfo userInfo = AccountManager.getInstance().getAccountInfo();
        // Only the current book grant is consulted here; if it has no certificate, the free batch
        // request is used.
        String categoryId = SettingsStore.getInstance().getCurrentBookGrant();
        String cid = PurchaseManager.getInstance().getOrderCert(categoryId);
        if(StringUtils.isEmpty(cid)) {
            RemoteRequests.fetchCenterDictBatch(uwids, userInfo.getUid(),userInfo.getAuth(),null,new IHttpResponse() {
                @Override
                public void OnHttpError() {
                    if(callback!=null){
                        callback.OnError(noNetworkMsg);
                    }
                }

                @Override
                public void OnHttpResponse(HttpResult res) {
                    // A null callback ends handling at once, so unlike searchWord nothing from the
                    // reply is saved to the cache.
                    if(callback==null) return;
                    if(res==null)
                    {
                        callback.OnError(requestErrorMsg);
                        return;
                    }
                    // The daily limits are stored, but SearchLimiter.update is not called, unlike
                    // in the free path of searchWord.
                    SettingsStore.getInstance().setLimitDict(res.daily_limits);
                    switch (res.state){   //服务器返回error类型
                        case 1:{//返回查词结果
                            if(res.serverData != null) {
                                // The loop runs over the requested ids, not over the reply, so
                                // each id gets exactly one callback. Example: for ids a and b
                                // where only a parses to an item, the caller sees OnSuccess with
                                // a's item, then OnError with requestErrorMsg for b.
                                for (String uwid : uwids){
                                    JSONObject jsonObject = JsonUtil.getObject(res.serverData, uwid);
                                    DictItem item = DictItemParser.parse(jsonObject, uwid);
                                    if (item != null) {
                                        if (!StringUtils.isEmpty(res.md5)) {
                                            item.key = res.md5;
                                        }
                                        DictionaryDb.saveItem(item);  //持久化查词结果
                                        callback.OnSuccess(item);
                                    }
                                    else
                                    {
                                        callback.OnError(requestErrorMsg);
                                    }
                                }
                            }else{
                                callback.OnError(requestErrorMsg);
                            }
                            break;
                        }
                        case  2:{
                            Logger.debug(TAG, context.getString(R.string.error_search_no_login));
                            callback.OnNoLogin(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 3:{
                            Logger.debug(TAG, context.getString(R.string.error_search_cid_error));
                            callback.OnError(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 4:{
                            Logger.debug(TAG, context.getString(R.string.error_search_invalidate_cert));
                            callback.OnNoAuthorize(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 5:{
                            Logger.debug(TAG, context.getString(R.string.error_search_no_word));
                            callback.OnError(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 6:{
                            Logger.debug(TAG, context.getString(R.string.error_search_limit));
                            callback.OnNoAuthorize(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                    }
                }
            });
        }else {
            // Paid batch request. Its reply handling matches the free branch, including state 6
            // and the stored daily limits.
            RemoteRequests.requestPayDictList(userInfo.getUid(), userInfo.getAuth(), categoryId, cid, uwids, new IHttpResponse() {
                @Override
                public void OnHttpError() {
                    if(callback!=null){
                        callback.OnError(noNetworkMsg);
                    }
                }

                @Override
                public void OnHttpResponse(HttpResult res) {
                    if(callback==null) return;
                    if(res==null)
                    {
                        callback.OnError(requestErrorMsg);
                        return;
                    }
                    SettingsStore.getInstance().setLimitDict(res.daily_limits);
                    switch (res.state){   //服务器返回error类型
                        case 1:{//返回查词结果
                            if(res.serverData != null) {
                                for (String uwid : uwids){
                                    JSONObject jsonObject = JsonUtil.getObject(res.serverData, uwid);
                                    DictItem item = DictItemParser.parse(jsonObject, uwid);
                                    if (item != null) {
                                        if (!StringUtils.isEmpty(res.md5)) {
                                            item.key = res.md5;
                                        }
                                        DictionaryDb.saveItem(item);  //持久化查词结果
                                        callback.OnSuccess(item);
                                    }
                                    else
                                    {
                                        callback.OnError(requestErrorMsg);
                                    }
                                }
                            }else{
                                callback.OnError(requestErrorMsg);
                            }
                            break;
                        }
                        case  2:{
                            Logger.debug(TAG, context.getString(R.string.error_search_no_login));
                            callback.OnNoLogin(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 3:{
                            Logger.debug(TAG, context.getString(R.string.error_search_cid_error));
                            callback.OnError(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 4:{
                            Logger.debug(TAG, context.getString(R.string.error_search_invalidate_cert));
                            callback.OnNoAuthorize(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 5:{
                            Logger.debug(TAG, context.getString(R.string.error_search_no_word));
                            callback.OnError(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                        case 6:{
                            Logger.debug(TAG, context.getString(R.string.error_search_limit));
                            callback.OnNoAuthorize(StringUtils.isEmpty(res.msg) ? requestErrorMsg : res.msg);
                            break;
                        }
                    }
                }
            });
        }

    }
    /**
     * Cache-only read with no network. An id rejected by StringUtils.isEmpty returns null without
     * touching the database.
     */
    public DictItem getCachedWord(String uwid) {
        if (StringUtils.isEmpty(uwid)) return null;
        return DictionaryDb.getItem(uwid);
    }

    /**
     * Resolves an id to its parent entry when the local dictionary names one, answers from the
     * cache when it can, and otherwise falls back to searchWord. Example: if id 102 has parent
     * 100, the cache is read under 100 and the parent's EntryModel is attached to the result.
     */
    public void queryWord(String uwid, BusinessCallback5 callback) {
        // An empty id returns without any callback.
        if (StringUtils.isEmpty(uwid))
            return;
        EntryModel entryModel = DictManager.getInstance().getObjectByUwid(uwid, DictPaths.getDictPath(), EntryModel.class);
        String srcUwid = null;
        if(entryModel != null) {
            srcUwid = entryModel.getParentId();
        }
        String searchId;
        if(StringUtils.isEmpty(srcUwid)) {
            searchId = uwid;
        }else {
            searchId = srcUwid;
            // The entry model is swapped for the parent's, so the attached entry matches the id
            // that was searched. If the parent has no model, a cache hit ends in OnError.
            entryModel = DictManager.getInstance().getObjectByUwid(srcUwid, DictPaths.getDictPath(), EntryModel.class);
        }

        DictItem meanItem = DictionaryDb.getItem(searchId);
        // A cache miss goes to the server with no word, and the callback gets whatever searchWord
        // reports, including offline, limit and authorization results.
        if (meanItem == null)
            searchWord(searchId, null, callback);
        else {
            if (entryModel != null) {
                meanItem.setEntry(entryModel);
                callback.OnSuccess(meanItem);
                // The cached item has already been delivered. A hidden item then gets a second
                // search with its key and a null callback, so the caller gets no second result
                // from it; the answer only refreshes the cache.
                if (meanItem.isHidden()) {
                    searchWord(searchId, meanItem.key, null);
                }
            } else {
                // A cached item is only delivered together with an entry model; without one, the
                // caller gets requestErrorMsg even though the cache held data.
                callback.OnError(requestErrorMsg);
            }
        }
    }

    /**
     * Splits the ids into cache hits, delivered at once, and misses, fetched afterwards in one go.
     * Unlike queryWord, no parent id is followed, so each id is read from the cache under itself.
     */
    public void queryWords(List<String> uwids, BusinessCallback5 callback) {
        // An empty list returns with no callback.
        if (StringUtils.isEmptyList(uwids))
            return;
        List<String> searchList = new ArrayList<>();
        for (String uwid : uwids) {
            EntryModel entryModel = DictManager.getInstance().getObjectByUwid(uwid, DictPaths.getDictPath(), EntryModel.class);
            // Ids without a local EntryModel are logged and dropped: they get no callback and are
            // not fetched.
            if(entryModel == null){
                Logger.debug(TAG, "错误的uwid" + uwid);
                continue;
            }
            DictItem meanItem = DictionaryDb.getItem(uwid);
            if (meanItem != null) {
                meanItem.setEntry(entryModel);
                callback.OnSuccess(meanItem);
                // Same background refresh as in queryWord: the hit has already been delivered, and
                // the second search has a null callback, so it only updates the cache.
                if (meanItem.isHidden()) {
                    searchWord(uwid, meanItem.key, null);
                }
            } else {
                searchList.add(uwid);
            }
        }
        if(!StringUtils.isEmptyList(searchList)) {
            // A single miss uses searchWord, which applies the short-id fallback and the search
            // limit. Two or more misses use the batch loadWords, which does neither. Example:
            // three ids with one cached leave two misses and one loadWords call.
            if (searchList.size() == 1) {
                searchWord(searchList.get(0), null, callback);
            }else {
                loadWords(searchList, callback);
            }
        }
    }

    /**
     * Builds the Lua state once and keeps it in luaState. The dev flavour, compared ignoring case,
     * reads templates through SdcardDataProvider; any other flavour reads them from the app
     * assets.
     */
    public AndroidLuaState getLuaState(){
        if(luaState == null) {
            Context context = AppConfig.getInstance().getContext();
            luaState = new AndroidLuaState(context);
            String flavor = AppConfig.getInstance().getFlavor();
            TemplateDataProvider provider = flavor.equalsIgnoreCase("dev")
                    ? new SdcardDataProvider() : new AssetsDataProvider(context, 0);
            luaState.setProvider(provider);
        }
        return  luaState;
    }

    /**
     * Downloads the hot-word list and writes it to hotword.json in the cache dir as an object with
     * a countlist array, the shape getCachedHotWords reads back. Only the offline check allows a
     * null callback; the later paths call it directly.
     */
    public void fetchHotWords (final BusinessCallback callback){
        if(!NetworkUtils.isNetworkAvailable()){    //没有网络
            if(callback!=null){
                callback.OnNoNetErr();
            }
            return;
        }
        RemoteRequests.fetchWordDict(new IHttpResponse() {
            @Override
            public void OnHttpResponse(HttpResult res) {
                if (res.state == 1 && !StringUtils.isEmptyList(res.countlist)) {
                    JSONObject hotWordJson = new JSONObject();
                    Gson gson = new Gson();
                    try {
                        // Each HotWordInfo goes through Gson to a JSON string and then into a
                        // JSONObject, so the stored fields are exactly the ones Gson serialises.
                        JSONArray array = new JSONArray();
                        for (HotWordInfo info : res.countlist) {
                            String json = gson.toJson(info, HotWordInfo.class);
                            array.put(new JSONObject(json));
                        }

                        hotWordJson.put("countlist", array);
                    } catch (JSONException e) {
                        Logger.error(TAG, e);
                    }

                    FileManager.writeTextToFile(FileManager.getCacheDir()+"hotword.json",hotWordJson.toString());

                    // Success carries res.msg, not the list; the list itself is only reachable
                    // through the file written above.
                    callback.OnSuccess(res.msg);
                }else {
                    // A state other than 1 and an empty list are both reported with the no-network
                    // text.
                    callback.OnError(noNetworkMsg);
                }
            }

            @Override
            public void OnHttpError() {
                callback.OnError(noNetworkMsg);
            }
        });
    }

    /**
     * Reads the file written by fetchHotWords. It falls back to the bundled asset
     * json/hotword.json when the file is missing or empty, and returns null when neither source
     * gives any text.
     */
    public List<HotWordInfo> getCachedHotWords(){
        String hotWordPath = FileManager.getCacheDir();

        String hotWordJson = null;
        // Built with the same concatenation as in fetchHotWords, so both methods point at the same
        // file.
        if (FileManager.fileExists(hotWordPath + "hotword.json")) {
            hotWordJson = FileManager.readFileText(hotWordPath + "hotword.json");
        }

        if(StringUtils.isEmpty(hotWordJson)){
            hotWordJson = StringUtils.readAssetFile(AppConfig.getInstance().getContext(),"json/hotword.json");
        }

        List<HotWordInfo> hotWordList = null;
        if (!StringUtils.isEmpty(hotWordJson)) {
            // countlist is taken out as a string and parsed by Gson into the list, matching the
            // array that fetchHotWords writes.
            String countList = JsonUtil.getStringOrNull(JsonUtil.parseObject(hotWordJson), "countlist");
            Gson gson = new Gson();
            hotWordList = gson.fromJson(countList, new TypeToken<List<HotWordInfo>>(){}.getType());
        }

        return hotWordList;
    }

    /**
     * Fetches the offline package list. A state-1 reply with at least one package is saved through
     * LessonResourceManager before OnSuccess gets the same list. Every other reply, including an
     * empty list, reports OnError with the no-network text.
     */
    public void fetchPackages(final BusinessCallback3 callback){
        if(!NetworkUtils.isNetworkAvailable()){    //没有网络
            if(callback!=null){
                callback.OnNoNetErr();
            }
            return;
        }
        RemoteRequests.fetchCikuBao(new IHttpResponse() {
            @Override
            public void OnHttpResponse(HttpResult res) {
                if (res.state == 1) {
                    if(!StringUtils.isEmptyList(res.packages)){
                        LessonResourceManager.getInstance().saveOfflinePackages(res.packages);
                        callback.OnSuccess(res.packages);
                        return;
                    }
                    callback.OnError(noNetworkMsg);
                    return;
                }
                callback.OnError(noNetworkMsg);
            }

            @Override
            public void OnHttpError() {
                callback.OnError(noNetworkMsg);
            }
        });
    }

    /**
     * Fetches a sign for each id in one batch request and stores it in CollectionManager under the
     * numeric id. No offline check is made before the request, and callback is used without a null
     * check after the empty-list test.
     */
    public void syncWordData(final List<String> uwids,final BusinessCallback callback){
        // An empty list is reported as OnError at once, with no request.
        if(StringUtils.isEmptyList(uwids)){
            callback.OnError(requestErrorMsg);
            return;
        }

        AppAccountInfo userInfo = AccountManager.getInstance().getAccountInfo();
        final JSONArray wordList = new JSONArray();

        for(String uwid : uwids){
            wordList.put(uwid);
        }

        RemoteRequests.batchGetDict(userInfo.getUid(), userInfo.getAuth(), wordList, new IHttpResponse() {
            @Override
            public void OnHttpResponse(HttpResult res) {
                if(res.state == 1){
                    // A state-1 reply without serverData produces no callback.
                    if(res.serverData != null) {
                        try {
                            for (String uwid : uwids) {
                                // optString gives an empty string for an id missing from the
                                // reply, so such ids are skipped without touching
                                // CollectionManager.
                                String sign = res.serverData.optString(uwid);
                                if (!StringUtils.isEmpty(sign)) {
                                    // The id must parse as an int. Example: for ids 12 and x3 that
                                    // both have signs, 12 is stored, then parseInt on x3 throws.
                                    // The catch reports OnError, and the sign already stored for
                                    // 12 stays.
                                    CollectionManager.getInstance().setSign(Integer.parseInt(uwid), sign);
                                }
                            }

                            callback.OnSuccess("success");
                        }catch (Exception e){
                            Logger.error(TAG, e);
                            callback.OnError(noNetworkMsg);
                        }
                    }
                }else {
                    callback.OnError(noNetworkMsg);
                }
            }

            @Override
            public void OnHttpError() {
                callback.OnError(noNetworkMsg);
            }
        });

    }

    /**
     * Returns the home base URL from ServerUrls unchanged.
     */
    public String getBasePath() {
        return ServerUrls.getHomeBaseUrl();
    }

    /**
     * Listener for dictionary screen events: search results, word details, titles and links,
     * history, progress, stats, selections, spoken text, and lifecycle steps such as reset, cancel
     * and close.
     */
    public interface DictionaryListener {
        void onSearchResult(String word, String meaning);
        void onWordDetail(String word, String phonetic, String definition, String example);
        void onTitle(String title);
        void onUrl(String url);
        void onHistory(JSONArray historyEntries);
        void onError(String message);
        void onReset();
        void onProgress(String status, int progress);
        void onStats(Map<String, String> stats);
        void onSelect(String selectedWord);
        void onPair(String key, String value);
        void onPackageChanged(String packageInfo);
        void onParamsUpdated(Map<String, String> params);
        void onSpeak(String text);
        void onCancel(String reason);
        void onClose();
    }

}
