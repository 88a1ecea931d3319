/*
 * Builds JSON payloads and passes them to the Lua function html4Android in main4Android.lua, which
 * returns the page HTML. assembleHtml sends word data under _json, page options under _other,
 * style settings under _userConfig and client info under _meta. getHtml sends only _json and
 * _other for review pages. The resource URL and the meta object are cached in static fields, and
 * onDestory resets them. deleteInvalidFile separately clears cached directories based on the
 * stored version code.
 */
package cn.telleto.android.digitize.reflect;

import cn.soldedor.base.luaresolver.AndroidLuaState;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.soldedor.lua.html.AndroidLuaTool;
import cn.soldedor.lua.html.HtmlLuaObject;

import welderex.hub.AppConfig;
import welderex.hub.AppVersionInfo;
import welderex.hub.CacheManager;
import welderex.hub.CollectionManager;
import welderex.hub.DataCache;
import welderex.hub.DictPaths;
import welderex.hub.FileManager;
import welderex.hub.JsonUtil;
import welderex.hub.Logger;
import welderex.hub.PurchaseManager;
import welderex.hub.SettingsStore;
import welderex.hub.StringUtils;
import welderex.hub.UserStyleConfig;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReflectTools {
    private static final String TAG = "ReflectTools";

    /**
     * Filled lazily by whichever page builder runs first, then reused by both.
     */
    private static String resourcePath;
    /**
     * Built once on the first successful getWordMetaJson call and reused until onDestory.
     */
    private static JSONObject _meta;

    /**
     * Holds one extra argument for the next word page. getWordOtherJson clears it once it has been
     * copied.
     */
    private static Map<String, String> extArguMap;

    /**
     * 由单词参数生成页面 html
     */
    public static String assembleHtml(Map<String, String> params) {
        AndroidLuaState luaState = DictionaryManager.getInstance().getLuaState();
        HtmlLuaObject hlObj = new HtmlLuaObject();
        hlObj.setJson(getWordJson(params).toString());
        return luaState.executeLuaFunction("main4Android.lua", "html4Android", hlObj);
    }

    /**
     * 释放资源
     */
    public static void onDestory() {
        // Clearing the caches makes the next page re-read the resource URL and rebuild the meta
        // object.
        if (extArguMap != null) {
            extArguMap.clear();
            extArguMap = null;
        }
        _meta = null;
        resourcePath = null;
    }

    public static String getHtml(String word, String htmlPath) {
        // The word is looked up as a dtype in the dictionary cache, and htmlPath selects a page
        // under review/.
        return getLuaHtml(getReviewJsonObject(word, htmlPath));
    }

    private static String getLuaHtml(JSONObject obj) {
        HtmlLuaObject hlObj = new HtmlLuaObject();
        hlObj.setJson(obj.toString());
        AndroidLuaState luaState = DictionaryManager.getInstance().getLuaState();
        return luaState.executeLuaFunction("main4Android.lua", "html4Android", hlObj);
    }

    /***
     * 获取浏览页面各附加属性的json
     *
     * @param htmlPath review 目录下的页面路径
     */
    private static JSONObject getOtherJsonObject(String htmlPath) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            // 资源路径
            if (StringUtils.isEmpty(resourcePath)) {
                resourcePath = AndroidLuaTool.getResourceUrl();
            }
            obj.put("resource", resourcePath);

            // The path is made relative to review/. For example, "card.html" becomes
            // "review/card.html".
            obj.put("html", "review/" + htmlPath);

        } catch (Exception e) {
            Logger.trace(TAG, e);
            // A failure yields null, which getReviewJsonObject stores under _other.
            obj = null;
        }
        return obj;
    }


    /**
     * 复习浏览页面 json
     */
    private static JSONObject getReviewJsonObject(String dtype, String imgPath) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            // In org.json, put with a null value removes the key, so a word missing from the cache
            // leaves _json out of the payload instead of failing.
            obj.put("_json", getWordJsonObject(dtype));
            obj.put("_other", getOtherJsonObject(imgPath));
        } catch (Exception e) {
            Logger.error(TAG, e);
            obj = null;
        }
        return obj;
    }

    /**
     * 字的json
     */
    private static JSONObject getWordJsonObject(String dtype) {
        JSONObject obj = null;
        try {
            // Returns null when the dtype is not found, and then the method returns null as well.
            String str = DataCache.getInstance().queryJson(dtype, false, DictPaths.getDictPath());
            if (str != null) {
                obj = new JSONObject(str);
            }
        } catch (Exception e) {
            Logger.error(TAG , e);
        }
        return obj;
    }

    /**
     * 构造单词页面json
     *
     * @param params dtype参数
     */
    private static JSONObject getWordJson(Map<String, String> params) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("_json", getWordMainJson(params));
            obj.put("_other", getWordOtherJson(params));
            obj.put("_userConfig", getUserConfig());
            obj.put("_meta", getWordMetaJson());
        } catch (Exception e) {
            Logger.error(TAG, e);
            obj = null;
        }
        return obj;
    }

    /**
     * 获取主json
     */
    private static JSONObject getWordMainJson(Map<String, String> params) {
        JSONObject mainJson = null;
        try {
            String json = params.get("data");
            mainJson = JsonUtil.parseObject(json);

            // chajuCollection is used if present, otherwise exCollection. The chosen array of
            // dtypes is sent for status lookup.
            String collectionKey = (mainJson.has("chajuCollection")) ? "chajuCollection" : "exCollection";
            JSONArray collectionAr = JsonUtil.getArray(mainJson, collectionKey);
            List<String> dtypes = JsonUtil.toStringList(collectionAr);

            // 更新开关状态
            Map<String, Integer> map = CollectionManager.getInstance().getCollectStatus(dtypes, CollectionManager.TYPE_SENTENCE);
            if (map != null) {
                // Status values keyed by dtype are embedded so the page can show each item's
                // collected state.
                mainJson.put("wordPageScbStatus", new JSONObject(map));
            }

        } catch (Exception e) {
            Logger.trace(TAG, e);
            Logger.error(TAG, e);
        }
        return mainJson;
    }

    /**
     * 收集mata数据
     */
    private static JSONObject getWordMetaJson() {
        // A failed build leaves _meta null, so the next call tries again.
        if (_meta == null) {
            try {
                JSONObject obj = new JSONObject();
                // DICT类型
                obj.put("dtype", AppConfig.getInstance().getClientType());
                // 平台
                obj.put("platform", getPlatform());
                _meta = obj;
            } catch (Exception e) {
                Logger.error(TAG, e);
                _meta = null;
            }
        }
        return _meta;
    }

    /***
     * 获取浏览页面各附加属性的json
     */
    private static JSONObject getWordOtherJson(Map<String, String> params) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();

            // 资源路径
            if (StringUtils.isEmpty(resourcePath)) {
                resourcePath = AndroidLuaTool.getResourceUrl();
            }
            obj.put("resource", resourcePath);

            // The stored web font size is doubled and sent as a string. For example, 9 becomes
            // "18".
            int fontSize = SettingsStore.getInstance().getWebFontSize() * 2;
            obj.put("textSize", String.valueOf(fontSize));

            obj.put("magnifier", "0");

            // 自动跳转的 uwid
            String autoUwid = params.get("auto_uwid");
            // A non-empty uwid is wrapped in a one-element array.
            if (!StringUtils.isEmpty(autoUwid)) {
                JSONArray ar = new JSONArray();
                ar.put(autoUwid);
                obj.put("auto_uwid", ar);
            }

            //构造点击属性值
            if (!params.isEmpty()) {
                String connectWord = params.get("connectWord");
                if (params.containsKey("connectWord")) {
                    JSONObject connect = new JSONObject();
                    connect.put("word", connectWord);
                    obj.put("connectWord", connect);
                } else {
                    obj.put("connectWord", new JSONObject());
                }
            }

            if (extArguMap != null && !extArguMap.isEmpty() && extArguMap.containsKey("extArgu")) {
                String extArgu = extArguMap.get("extArgu");
                obj.put("extArgu", extArgu);
                // Clearing makes the argument apply to a single page only.
                extArguMap.clear();
            }

            // equals is called on getAppType, so a null app type throws, and the catch below turns
            // the whole _other object into null.
            if (AppConfig.getInstance().getAppType().equals("dict")) {
                obj.put("minify", 1);
            } else {
                obj.put("minify", 0);
            }

            String data = params.get("data");
            JSONObject mainJson = JsonUtil.parseObject(data);
            String lnrmType = JsonUtil.getStringOrEmpty(mainJson, "lnrm");
            String position = params.get("position");
            // Integer.valueOf throws when position is missing or not numeric, which also makes
            // _other null. Example: lnrm "rh" with position "1" selects html/example.html, and
            // lnrm "rh" with position "2" selects html/index.html.
            if (lnrmType.equals("rh") && Integer.valueOf(position) == 1) {
                obj.put("html", "html/example.html");
            } else {
                obj.put("html", "html/index.html");
            }

            // 0 means everything is authorized and 1 means it is not.
            obj.put("auth", PurchaseManager.getInstance().isAllAuthorized() ? 0 : 1);

        } catch (Exception e) {
            Logger.trace(TAG, e);
            Logger.error(TAG, e);
            obj = null;
        }
        return obj;
    }

    /**
     * 用户库样式设置
     */
    private static JSONObject getUserConfig() {
        // Created outside the try, so callers always get an object, possibly with only some keys
        // filled if an exception occurs.
        JSONObject userConfig = new JSONObject();
        try {
            int fontSize = SettingsStore.getInstance().getWebFontSize() * 2;
            userConfig.put("fontSize", String.valueOf(fontSize));
            // Cache entry 4 holds the user style. When it is absent, defaults of style 0 with the
            // tilde shown are sent.
            UserStyleConfig typeTemp = CacheManager.getInstance().get(4, UserStyleConfig.class);
            if (typeTemp == null) {
                userConfig.put("style_type", String.valueOf(0));
                userConfig.put("showTilde", String.valueOf(1));
            } else {
                userConfig.put("style_type", String.valueOf(typeTemp.styleType));
                userConfig.put("showTilde", String.valueOf(typeTemp.showTilde ? 1 : 0));
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        return userConfig;
    }

    /**
     * 获取平台
     */
    private static String getPlatform() {
        // The check is case-insensitive, so "DEV" or "dev" both report the web platform.
        if (AppConfig.getInstance().getAppType().equalsIgnoreCase("dev")) {
            return "web";
        }

        return "android";
    }

    public static void deleteInvalidFile() {
        try {
            AppVersionInfo.getVersionCode();
            // A stored version of 0 causes record, lesson, ciku, download, JSON and log
            // directories to be deleted. Any value below 10 also deletes the ciku directory.
            int old = SettingsStore.getInstance().getVersionCode();
            if (old == 0) {
                FileManager.deleteRecursive(new File(FileManager.getRecordDir()));
                FileManager.deleteRecursive(new File(FileManager.getLessonRootDir()));
                FileManager.deleteRecursive(new File(FileManager.getCikuDir()));
                FileManager.deleteRecursive(new File(FileManager.getDownloadDir()));
                FileManager.deleteRecursive(new File(FileManager.getJsonDir()));
                FileManager.deleteRecursive(new File(FileManager.getLogDir()));
            }
            // For old == 0 this deletes the ciku directory a second time, after the block above
            // has already removed it.
            if (old < 10) {
                FileManager.deleteRecursive(new File(FileManager.getCikuDir()));
            }
        } catch (Exception e) {
        }
    }


}
