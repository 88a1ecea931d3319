/*
 * Every request is a static call that hands its result to the caller's IHttpResponse. A JSON
 * request fills a fresh JSONObject, adds uid and auth only when uid is neither empty nor "0", and
 * gives ServerUrls an endpoint name plus the server time in seconds to build the URL. It then
 * posts the body through a new JsonPostRequest. Downloads skip the body and give a
 * PlainPostRequest the URL and the destination path. Only startAccess keeps state: the static
 * activeRequest, which a later call cancels before replacing.
 */
package welderex.hub;

import androidx.annotation.NonNull;

import cn.soldedor.base.protocol.IHttpResponse;

import com.welderex.framework.api.WelderexAppEnvApi;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static builders for the app's server requests. The JSON requests add their own keys and then the
 * shared keys dtype, atype, ver and chn. The download helpers fetch a URL into the caller's file
 * path.
 */
public class RemoteRequests {
    /**
     * Tag passed to Logger.error when putting a value into a request body throws JSONException.
     */
    private static final String logTag = "RemoteRequests";

    /**
     * The access request started by the latest startAccess call. It is static so the next call can
     * cancel it before starting a new one, and it is null until the first call.
     */
    private static HttpRequestTask activeRequest;

    /**
     * This always returns true, so the early returns in the JSON requests never fire. The
     * download helpers below do not check it at all.
     */
    private static boolean isEnabled() {
        // gate checked by the JSON requests; always open
        return true;
    }

    /**
     * Upload app logs
     * ****************
     * ver                                              版本号
     * pkg                                              包名
     * ADID                                             设备id
     * os                                               设备类型
     * type                                             log类型
     * log                                              log内容
     * uid                                              用户id 可选
     */
    @Deprecated
    public static void uploadLog(String version, String pkg, String device_id, String os_type, String uid, String type, JSONObject log, IHttpResponse handler) {
        if (!isEnabled()) return;

        // Keys go in as the caller gives them. uid is added only when it is neither empty nor "0",
        // so a uid of "0" sends the log with no uid key at all.
        JSONObject body = new JSONObject();
        try {
            body.put("ver", version);
            body.put("pkg", pkg);
            body.put("type", type);
            body.put("log", log);
            body.put("os", os_type);
            body.put("ADID", device_id);
            if (!StringUtils.isEmpty(uid) && !uid.equals("0")) {
                body.put("uid", uid);
            }
            // dtype and atype both take the same client type from AppConfig. Unlike the other
            // requests, ver here is the caller's version argument, not AppVersionInfo's version
            // name.
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        // Goes to the Uc server group. The endpoint name keeps its trailing "?", and the server
        // time in seconds is passed separately for ServerUrls to build the URL.
        String urlString = ServerUrls.getUcUrl("uploadlog.php?", TimeUtils.getServerTimeSecondsString());

        // A new JsonPostRequest is made for each call and no reference is kept, so overlapping
        // uploads are neither cancelled nor merged.
        JsonPostRequest req = new JsonPostRequest(urlString, handler);
        req.send(body);
    }

    /**
     * Activation request
     * uid                                              用户id 可选
     * auth                                             用户auth 可选
     * code
     * grants                                           仅在非空时发送
     */
    public static void activate(String uid, String auth, String code, JSONArray grants, IHttpResponse handler) {
        if (!isEnabled()) return;
        JSONObject body = new JSONObject();
        try {
            // auth is sent only together with uid. For an empty uid or "0" neither key is added,
            // so the activation carries just code, grants and the shared keys.
            if (!StringUtils.isEmpty(uid) && !uid.equals("0")) {
                body.put("uid", uid);
                //auth
                body.put("auth", auth);
            }

            body.put("code", code);

            // grants must be non-null: length() is called on it, and the catch only handles
            // JSONException. An empty array leaves the key out, e.g. [] sends no grants while
            // ["a"] sends grants: ["a"].
            if (grants.length() > 0)
                body.put("grants", grants);

            // The four shared keys: dtype and atype carry the same AppConfig client type, ver is
            // AppVersionInfo's version name, and chn is the channel from WelderexAppEnvApi.
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        // Activation goes to the Pay server group, like price_details and price_page.
        String urlString = ServerUrls.getPayUrl("activate.php?", TimeUtils.getServerTimeSecondsString());

        JsonPostRequest req = new JsonPostRequest(urlString, handler);
        req.send(body);
    }

    /**
     * audioUrl
     */
    public static void downloadAudio(String filePath, String unkey, String audioName, IHttpResponse handler) {
        // The audio URL is built from unkey and audioName, and the file it names is downloaded to
        // filePath.
        String urlString = ServerUrls.getAudioUrl(unkey, audioName);

        // The request is built from the URL alone; no client keys or server time are attached,
        // unlike the JSON requests.
        PlainPostRequest req = new PlainPostRequest(urlString, handler);

        // send receives the destination path rather than a JSON body, and the handler passed to
        // the constructor receives the outcome.
        req.send(filePath);
    }

    /**
     * audioMp3Url
     */
    public static void downloadMp3Audio(String filePath, String unkey, String audioName, IHttpResponse handler) {
        // This works like downloadAudio but uses the mp3 audio URL builder.
        String urlString = ServerUrls.getAudioMp3Url(unkey, audioName);
        PlainPostRequest req = new PlainPostRequest(urlString, handler);

        req.send(filePath);
    }

    /**
     * url is used as given, and the caller chooses the content type.
     */
    public static void downloadFile(String url, String filePath, String contentType, IHttpResponse handler) {
        // The only helper that calls sendWithContentType, passing the caller's content type along
        // with the destination path.
        PlainPostRequest req = new PlainPostRequest(url, handler);
        req.sendWithContentType(filePath, contentType);
    }

    /**
     * url is passed straight through as the request URL, with nothing added to it here.
     */
    public static void downloadToFile(String filePath, String url, IHttpResponse handler) {
        // Same steps as the three-argument downloadFile below, but the parameters come in the
        // opposite order: path first, then url.
        PlainPostRequest req = new PlainPostRequest(url, handler);
        req.send(filePath);
    }

    /**
     * Overload without a content type; it calls plain send, as downloadToFile does.
     */
    public static void downloadFile(String url, String filePath, IHttpResponse handler) {
        PlainPostRequest req = new PlainPostRequest(url, handler);
        req.send(filePath);
    }

    public static void downloadImage(String filePath, String imageName, String unkey, String sign, IHttpResponse handler) {
        // Unlike the JSON requests, unkey and sign go into the URL builder here, not into a body.
        String urlString = ServerUrls.getImageUrl(imageName, unkey, sign);
        PlainPostRequest req = new PlainPostRequest(urlString, handler);

        req.send(filePath);
    }

    /**
     * Download word dictionaries
     */
    public static void fetchWordDict(IHttpResponse jsonResponseHandler) {
        if (!isEnabled()) return;
        // The body carries only the shared keys, so nothing in it depends on the caller.
        JSONObject body = new JSONObject();
        try {
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }
        // Goes to the Ccms group, as the centerdict requests do. Most other dictionary requests
        // here use the Cms group.
        String urlString = ServerUrls.getCcmsUrl("cworddict.php?", TimeUtils.getServerTimeSecondsString());
        JsonPostRequest req = new JsonPostRequest(urlString, jsonResponseHandler);
        req.send(body);
    }

    /**
     * Request a download for package
     * ****************
     * uid                                              用户id 可选
     * auth                                             用户auth 可选
     * grant
     * pkg                                              包名
     * dataVer                                          可选
     * dtype
     * atype
     * ver
     */
    public static void requestPackageDownload(String device_id, String uid, String auth, String grant, String pkgname, String pkgver, IHttpResponse handler) {
        if (!isEnabled()) return;
        JSONObject body = new JSONObject();
        try {
            if (!StringUtils.isEmpty(uid) && !uid.equals("0")) {
                body.put("uid", uid);
                //auth
                body.put("auth", auth);
            }
            // grant and pkg go in unconditionally. dataVer is added only when pkgver is non-empty,
            // e.g. pkgver "" asks for the package without a dataVer key.
            body.put("grant", grant);
            body.put("pkg", pkgname);
            if (!StringUtils.isEmpty(pkgver))
                body.put("dataVer", pkgver);


            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        // Package download requests go to the Cms endpoint pkgdl.
        String urlString = ServerUrls.getCmsUrl("pkgdl.php?", TimeUtils.getServerTimeSecondsString());

        JsonPostRequest req = new JsonPostRequest(urlString, handler);
        req.send(body);
    }

    /**
     * Download feedback info
     * ****************
     * action                                           get
     * lastat
     * uid                                              可选
     * auth                                             可选
     */
    public static void fetchFeedback(long lastAt, String uid, String auth, IHttpResponse httpResponseHandler) {
        if (!isEnabled()) return;
        JSONObject body = new JSONObject();
        try {
            // action "get" with lastat as a number marks the read side of feedback.php.
            // submitFeedback posts to the same endpoint with action "submit".
            body.put("action", "get");
            body.put("lastat", lastAt);
            if (!StringUtils.isEmpty(uid) && !uid.equals("0")) {
                body.put("uid", uid);
                //auth
                body.put("auth", auth);
            }
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        String urlString = ServerUrls.getUcUrl("feedback.php?", TimeUtils.getServerTimeSecondsString());
        JsonPostRequest req = new JsonPostRequest(urlString, httpResponseHandler);
        req.send(body);
    }

    /**
     * app limit check
     */
    public static void fetchLimits(String uid, String auth, IHttpResponse httpResponseHandler) {
        if (!isEnabled()) return;

        JSONObject body = new JSONObject();
        try {
            // Without a uid that is non-empty and not "0", the body holds only the shared keys.
            if (!StringUtils.isEmpty(uid) && !uid.equals("0")) {
                body.put("uid", uid);
                //auth
                body.put("auth", auth);
            }
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        // Limit checks are the only requests sent to the Grant server group.
        String urlString = ServerUrls.getGrantUrl("limits.php?", TimeUtils.getServerTimeSecondsString());
        JsonPostRequest req = new JsonPostRequest(urlString, httpResponseHandler);
        req.send(body);
    }

    /**
     * Cancels the previous access request, if any, and starts a new one with an empty body.
     */
    public static void startAccess(String ip, String version, String query, IHttpResponse jsonResponseHandler) {
        if (!isEnabled()) return;
        // This body stays empty: startAccess adds no shared keys and no parameters to it.
        JSONObject body = new JSONObject();

        // Cancel before replacing, so a newer startAccess supersedes an older one still running.
        // On the first call activeRequest is null and this step is skipped.
        if (activeRequest != null) activeRequest.cancelTask();
        // ip, version and query reach the server through the URL built by getQueryUrl, not through
        // the body. version here is the caller's value, not AppVersionInfo's.
        String urlString = ServerUrls.getQueryUrl("access.php?", ip, version, query, TimeUtils.getServerTimeSecondsString());

        // Unlike the other requests, this one uses HttpRequestTask and startTask. The reference is
        // stored so that the next call can cancel it.
        activeRequest = new HttpRequestTask(urlString, jsonResponseHandler);
        activeRequest.startTask(body);
    }

    public static void queryCharRecognition(String query, IHttpResponse jsonResponseHandler) {
        if (!isEnabled()) return;
        JSONObject body = new JSONObject();

        try {
            // q carries the query text, which is posted to the Cms endpoint hcr along with the
            // shared keys.
            body.put("q", query);
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        String urlString = ServerUrls.getCmsUrl("hcr.php?", TimeUtils.getServerTimeSecondsString());
        JsonPostRequest req = new JsonPostRequest(urlString, jsonResponseHandler);
        req.send(body);
    }

    public static void fetchCikuBao(IHttpResponse jsonResponseHandler) {
        if (!isEnabled()) return;

        JSONObject body = new JSONObject();
        try {
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        // Posted to the Cms endpoint cikubao with a body of shared keys only.
        String urlString = ServerUrls.getCmsUrl("cikubao.php?", TimeUtils.getServerTimeSecondsString());
        JsonPostRequest req = new JsonPostRequest(urlString, jsonResponseHandler);
        req.send(body);
    }

    /**
     * Price details
     */
    public static void fetchPriceDetails(IHttpResponse jsonResponseHandler) {
        if (!isEnabled()) return;
        JSONObject body = new JSONObject();
        try {
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        // Goes to the Pay group, like activate and fetchPricePage.
        String urlString = ServerUrls.getPayUrl("price_details.php?", TimeUtils.getServerTimeSecondsString());

        JsonPostRequest req = new JsonPostRequest(urlString, jsonResponseHandler);
        req.send(body);
    }

    /**
     * Price page, sent with the given page config
     */
    public static void fetchPricePage(@NonNull JSONObject payPageConfig, IHttpResponse jsonResponseHandler) {
        if (!isEnabled()) return;
        JSONObject body = new JSONObject();
        try {
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("dtype", AppConfig.getInstance().getClientType());
            // The caller's config object is nested whole under pages as a JSON object, not as a
            // string.
            body.put("pages", payPageConfig);
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        String urlString = ServerUrls.getPayUrl("price_page.php?", TimeUtils.getServerTimeSecondsString());

        JsonPostRequest req = new JsonPostRequest(urlString, jsonResponseHandler);
        req.send(body);
    }

    /**
     * Recommendations
     * ****************
     * md5                                              可选
     */
    public static void fetchRecommendations(String md5, IHttpResponse jsonResponseHandler) {
        if (!isEnabled()) return;
        JSONObject body = new JSONObject();
        try {
            // md5 is sent only when it is non-empty. Without it the server receives only the
            // shared keys.
            if (!StringUtils.isEmpty(md5)) {
                body.put("md5", md5);
            }
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        String urlString = ServerUrls.getCmsUrl("recommend.php?", TimeUtils.getServerTimeSecondsString());

        JsonPostRequest req = new JsonPostRequest(urlString, jsonResponseHandler);
        req.send(body);
    }

    /**
     * 批量查单词
     */
    public static void batchGetDict(String uid, String auth, JSONArray q, IHttpResponse jsonResponseHandler) {
        if (!isEnabled()) return;

        // Key for the query array. requestPayDictList and fetchCenterDictBatch send their arrays
        // under the same key name, qs.
        final String API_KEY = "qs";

        JSONObject body = new JSONObject();
        try {
            if (!StringUtils.isEmpty(uid) && !uid.equals("0")) {
                body.put("uid", uid);
                //auth
                body.put("auth", auth);
            }
            // The caller's JSONArray is put as is. There is no emptiness check here, unlike
            // fetchCenterDictBatch, so an empty array is still posted.
            body.put(API_KEY, q);
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        // Batch lookups go to the Cms endpoint mgetdict.
        String urlString = ServerUrls.getCmsUrl("mgetdict.php?", TimeUtils.getServerTimeSecondsString());

        JsonPostRequest req = new JsonPostRequest(urlString, jsonResponseHandler);
        req.send(body);
    }

    /**
     * check update info for this app
     * ****************
     * resourcever
     * noticever
     */
    public static void checkUpdate(String source, String channel, IHttpResponse httpResponseHandler) {
        if (!isEnabled()) return;
        JSONObject body = new JSONObject();
        try {
            // source goes out as resourcever and channel as noticever. chn below still comes from
            // WelderexAppEnvApi, not from this channel argument.
            body.put("resourcever", source);
            body.put("noticever", channel);
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        // Update checks and folder sync are the two requests sent to the DataCenter group.
        String urlString = ServerUrls.getDataCenterUrl("update.php?", TimeUtils.getServerTimeSecondsString());
        JsonPostRequest req = new JsonPostRequest(urlString, httpResponseHandler);
        req.send(body);
    }

    /**
     * uid                                              用户id 可选
     * auth                                             用户auth 可选
     * grant
     * cert
     * q
     * md5                                              可选
     */
    public static void payDictDownload(String uid, String auth, String grant, String subUrl, String q, String md5, IHttpResponse httpResponseHandler) {
        if (!isEnabled()) return;
        JSONObject body = new JSONObject();
        try {
            if (!StringUtils.isEmpty(uid) && !uid.equals("0")) {
                body.put("uid", uid);
                //auth
                body.put("auth", auth);
            }
            // grant, cert and q go in unconditionally, and the subUrl argument is what travels as
            // cert.
            body.put("grant", grant);
            body.put("cert", subUrl);
            body.put("q", q);
            // md5 is added only when it is non-empty, as in the centerdict and recommendation
            // requests.
            if (!StringUtils.isEmpty(md5))
                body.put("md5", md5);
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        // Same paydict endpoint as requestPayDictList. The two differ in sending a single q with
        // an optional md5 versus a qs array with no md5.
        String urlString = ServerUrls.getCmsUrl("paydict.php?", TimeUtils.getServerTimeSecondsString());
        JsonPostRequest req = new JsonPostRequest(urlString, httpResponseHandler);
        req.send(body);
    }

    public static void requestPayDictList(String uid, String auth, String grant, String subUrl, List<String> qs, IHttpResponse httpResponseHandler) {
        if (!isEnabled()) return;
        JSONObject body = new JSONObject();
        try {

            if (!StringUtils.isEmpty(uid) && !uid.equals("0")) {
                body.put("uid", uid);
                //auth
                body.put("auth", auth);
            }
            body.put("grant", grant);
            body.put("cert", subUrl);
            // The list becomes a JSONArray in list order, e.g. ["a","b"] is sent as qs: ["a","b"].
            // This request sends no md5.
            body.put("qs", new JSONArray(qs));

            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        String urlString = ServerUrls.getCmsUrl("paydict.php?", TimeUtils.getServerTimeSecondsString());
        JsonPostRequest req = new JsonPostRequest(urlString, httpResponseHandler);
        req.send(body);
    }

    public static void fetchCenterDictBatch(List<String> queries, String uid, String auth, String md5, IHttpResponse httpResponseHandler) {
        // Returns before building anything when StringUtils.isEmptyList reports the list empty. No
        // request is made then, and this method never calls the handler.
        if (!isEnabled() || StringUtils.isEmptyList(queries)) return;

        JSONObject body = new JSONObject();
        try {
            if (!StringUtils.isEmpty(uid) && !uid.equals("0")) {
                body.put("uid", uid);
                //auth
                body.put("auth", auth);
            }
            // All queries go in one qs array to centerdict, the same endpoint that fetchCenterDict
            // uses with a single q.
            body.put("qs", new JSONArray(queries));
            if (!StringUtils.isEmpty(md5))
                body.put("md5", md5);
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        String urlString = ServerUrls.getCcmsUrl("centerdict.php?", TimeUtils.getServerTimeSecondsString());
        JsonPostRequest req = new JsonPostRequest(urlString, httpResponseHandler);
        req.send(body);
    }

    public static void fetchCenterDict(String uid, String auth, String query, String md5, IHttpResponse httpResponseHandler) {
        if (!isEnabled()) return;

        JSONObject body = new JSONObject();
        try {
            if (!StringUtils.isEmpty(uid) && !uid.equals("0")) {
                body.put("uid", uid);
                //auth
                body.put("auth", auth);
            }
            // A single query goes under q. There is no check on it here, so an empty query is
            // still posted.
            body.put("q", query);
            if (!StringUtils.isEmpty(md5))
                body.put("md5", md5);
            //dtype
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        String urlString = ServerUrls.getCcmsUrl("centerdict.php?", TimeUtils.getServerTimeSecondsString());
        JsonPostRequest req = new JsonPostRequest(urlString, httpResponseHandler);
        req.send(body);
    }

    public static void syncFolder(String uid, String auth, JSONObject changedata, IHttpResponse httpResponseHandler) {
        if (!isEnabled()) return;

        JSONObject body = new JSONObject();
        try {
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            // action "msync" with the change set under cdata tells folder.php this is a sync. Here
            // dtype and atype are put before the other keys.
            body.put("action", "msync");
            if (!StringUtils.isEmpty(uid) && !uid.equals("0")) {
                body.put("uid", uid);
                //auth
                body.put("auth", auth);
            }
            body.put("cdata", changedata);
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        String urlString = ServerUrls.getDataCenterUrl("folder.php?", TimeUtils.getServerTimeSecondsString());
        JsonPostRequest req = new JsonPostRequest(urlString, httpResponseHandler);
        req.send(body);
    }

    /**
     * Submit feedback
     * ****************
     * uid, auth, mob                                   仅在已登录时发送
     * action                                           submit
     * version
     * lastat
     * messages
     */
    public static void submitFeedback(String uid, String auth, String mob, String version, long lastat, JSONObject messages, IHttpResponse handler) {
        if (!isEnabled()) return;

        JSONObject body = new JSONObject();
        try {

            // When uid is non-empty and not "0", three keys go in: uid, auth and mob. Otherwise
            // the feedback is sent with none of them.
            if (!StringUtils.isEmpty(uid) && !uid.equals("0")) {
                body.put("uid", uid);
                //auth
                body.put("auth", auth);
                //mob
                body.put("mob", mob);
            }
            // The caller's version goes in as version, separate from the ver key holding
            // AppVersionInfo's version name, so the body carries both.
            body.put("action", "submit");
            body.put("version", version);
            body.put("lastat", lastat);
            body.put("messages", messages);
            body.put("dtype", AppConfig.getInstance().getClientType());
            body.put("atype", AppConfig.getInstance().getClientType());
            body.put("ver", AppVersionInfo.getVersionName());
            body.put("chn", WelderexAppEnvApi.Companion.getChannel());
        } catch (JSONException e) {
            Logger.error(logTag, e);
        }

        // Same Uc feedback endpoint as fetchFeedback; the action key tells the two requests apart.
        String urlString = ServerUrls.getUcUrl("feedback.php?", TimeUtils.getServerTimeSecondsString());

        JsonPostRequest req = new JsonPostRequest(urlString, handler);
        req.send(body);
    }
}
