/*
 * Turns a JSON description of a downloadable package into a DsdBean. It reads the top-level
 * fields, builds a slice list from the "slices" object and builds a server list from the "mirrors"
 * object. Every slice and server is tagged with the caller's packageName and packageType. Each
 * stage logs and swallows exceptions, so callers get a result or null rather than an exception.
 */
package welderex.hub;

import cn.soldedor.base.dbentrys.DsdBean;
import cn.soldedor.base.dbentrys.ServerInfo;
import cn.soldedor.base.dbentrys.SliceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OfflineDsdParser {
    public static final String TAG = "OffLineCikuParser";

    public static DsdBean parse(String dsdString, String packageName, int packageType) {
        // Empty JSON or an empty package name gives null before any parsing.
        if (StringUtils.isEmpty(dsdString) || StringUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            // A top-level value that is not a JSON object fails this cast. Like any parse error,
            // it is logged and gives null.
            JSONObject json = (JSONObject) new JSONTokener(dsdString).nextValue();
            DsdBean bean = new DsdBean();
            bean.length = JsonUtil.getLongOrDefault(json, "length");
            bean.fileName = JsonUtil.getStringOrEmpty(json, "filename");
            bean.ver = JsonUtil.getStringOrEmpty(json, "ver");
            bean.url = JsonUtil.getStringOrEmpty(json, "url");
            bean.crc = JsonUtil.getStringOrEmpty(json, "crc");
            bean.md5 = JsonUtil.getStringOrEmpty(json, "md5");
            // Either list can come back null; bean.check() then decides whether the bean is kept.
            bean.sliceList = parseSlices(JsonUtil.getObject(json, "slices"), packageName, packageType);
            bean.serverList = parseServers(JsonUtil.getObject(json, "mirrors"), packageName, packageType);
            // A bean that fails check() gives null rather than a partial bean.
            return bean.check() ? bean : null;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return null;
    }

    private static List<ServerInfo> parseServers(JSONObject serversObj, String packageName, int packageType) {
        List<ServerInfo> serverList = null;
        if (null == serversObj) {
            return null;
        }
        try {
            // Entries are read in the order of JsonUtil.sortedKeys, and each key's value must
            // itself be a JSON object.
            JSONArray sortKeysArray = JsonUtil.sortedKeys(serversObj);
            if (sortKeysArray != null && sortKeysArray.length() > 0) {
                // only published once every entry has been parsed
                List<ServerInfo> parsedList = null;
                ServerInfo serverInfo;
                for (int i = 0; i < sortKeysArray.length(); i++) {
                    JSONObject jsonObject = serversObj.getJSONObject(sortKeysArray.getString(i));
                    serverInfo = new ServerInfo();
                    serverInfo.package_name = packageName;
                    serverInfo.package_type = packageType;
                    serverInfo.server_url = JsonUtil.getStringOrEmpty(jsonObject, "url");
                    // Only servers that pass check() are kept. The list is created for the first
                    // one, so when no entry passes the result is null, not an empty list.
                    if (serverInfo.check()) {
                        if (null == parsedList) {
                            parsedList = new ArrayList<>();
                        }
                        parsedList.add(serverInfo);
                    }
                }
                serverList = parsedList;
            }
        } catch (Exception e) {
            // A failure on any entry leaves serverList null, so the result holds every passing
            // entry or nothing.
            Logger.error(TAG, e);
        }
        return serverList;
    }

    private static List<SliceInfo> parseSlices(JSONObject slicesObj, String packageName, int packageType) {
        List<SliceInfo> sliceInfoList = null;
        if (null == slicesObj) {
            return null;
        }
        try {
            // Uses the same scheme as parseServers: keys in sorted order, one SliceInfo per object
            // value, and filtering by check(). The result is null when nothing passes or when any
            // entry fails.
            JSONArray sortKeysArray = JsonUtil.sortedKeys(slicesObj);
            if (sortKeysArray != null && sortKeysArray.length() > 0) {
                // only published once every entry has been parsed
                List<SliceInfo> parsedList = null;
                SliceInfo sliceInfo;
                for (int i = 0; i < sortKeysArray.length(); i++) {
                    JSONObject jsonObject = slicesObj.getJSONObject(sortKeysArray.getString(i));
                    sliceInfo = new SliceInfo();
                    sliceInfo.package_name = packageName;
                    sliceInfo.package_type = packageType;
                    sliceInfo.slice_name = JsonUtil.getStringOrEmpty(jsonObject, "name");
                    sliceInfo.slice_crc = JsonUtil.getStringOrEmpty(jsonObject, "crc");
                    sliceInfo.slice_md5 = JsonUtil.getStringOrEmpty(jsonObject, "md5");
                    // Missing numeric fields take whatever default JsonUtil.getLongOrDefault
                    // supplies.
                    sliceInfo.slice_size = JsonUtil.getLongOrDefault(jsonObject, "length");
                    sliceInfo.slice_ppos = JsonUtil.getLongOrDefault(jsonObject, "ppos");
                    sliceInfo.slice_pos = JsonUtil.getLongOrDefault(jsonObject, "pos");
                    if (sliceInfo.check()) {
                        if (null == parsedList) {
                            parsedList = new ArrayList<>();
                        }
                        parsedList.add(sliceInfo);
                    }
                }
                sliceInfoList = parsedList;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return sliceInfoList;
    }

    /**
     * Parses the text as a JSON array and returns its first element as a string. Empty text, a
     * parse failure or an array that JsonUtil.hasItems rejects gives null.
     */
    private static String parseFirstString(String json) {
        String result = null;
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (JsonUtil.hasItems(jsonArray)) {
                result = jsonArray.getString(0);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return result;
    }
}
