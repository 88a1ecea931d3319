/*
 * Fetches book and lesson data from the server and from bundled assets, stores it through
 * ProductDao, AdditionManager and OfflinePackageStore, and downloads lesson resources on a pool of
 * five threads. requestLessonHtml saves the pages the server returns and hands back per-id
 * resource lists in the shape downloadResources takes. Book lists come either from the
 * json/books.json asset or from requestBookList, whose reply parseBookList turns into
 * TeachingMaterialInfo objects and saves. Offline packages are copied out of assets into the
 * download directory and installed from there. The single shared instance holds the executor and
 * the set of URLs being downloaded.
 */
package welderex.hub;

import android.util.Base64;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import cn.soldedor.base.dbentrys.OffLineCiku;
import cn.soldedor.base.dbentrys.OffLinePackageInfo;
import cn.soldedor.base.dbentrys.ProductResourceInfo;
import cn.soldedor.base.dbentrys.TeachingMaterialInfo;
import cn.soldedor.base.lessonentrys.BookLevelEntity;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.BusinessCallback7;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;
import cn.soldedor.dictionary.dict.LocalFileSearch;
import cn.soldedor.download.OffLineLessonInstall;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.google.gson.Gson;
import com.welderex.framework.api.WelderexAppRequestApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class LessonResourceManager {

    /**
     * These are resolved once, when the class is first loaded, so AppConfig must already hold a
     * context at that point.
     */
    private static final String NO_NETWORK_MESSAGE = AppConfig.getInstance().getContext().getString(R.string.no_network);
    private static final String NET_REQUEST_ERROR_MESSAGE = AppConfig.getInstance().getContext().getString(R.string.net_requesting_error);
    private static final String DATA_EXCEPTION_MESSAGE = AppConfig.getInstance().getContext().getString(R.string.data_exception);

    private final String tag = AccountManager.class.getSimpleName();

    private static LessonResourceManager instance;

    /**
     * Holds URLs whose download task is queued or running; an entry exists from that task's
     * submission until its end.
     */
    private Map<String, Boolean> downloadingUrls = new ConcurrentHashMap<>();

    /**
     * At most five downloads run at once, and later tasks wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Lazily creates the shared instance, and the method lock keeps two first callers from
     * building two instances.
     */
    public static synchronized LessonResourceManager getInstance() {
        if (instance == null) {
            instance = new LessonResourceManager();
        }
        return instance;
    }

    /**
     * Each key's URL list is filtered through ProductDao.findMissingKeys, and each URL it returns
     * is fetched and saved under that key on the pool. onFinish(null) comes from the task with the
     * last index of a key's list. With 3 URLs, only task 2 calls it, possibly before tasks 0 and 1
     * end, and this happens once per key. Nothing calls it for a null or empty array, for a key
     * with nothing missing, or when that last URL is skipped as already downloading.
     */
    public void downloadResources(
            SparseArray<List<String>> sparseArray,
            final BusinessCallback7 callback
    ) {
        if (sparseArray != null && sparseArray.size() > 0) {
            for (int i = 0; i < sparseArray.size(); i++) {
                int key = sparseArray.keyAt(i);

                List<String> missingList = ProductDao.findMissingKeys(key, sparseArray.get(key));

                Logger.info(tag, "need download url size: " + missingList.size());

                final int count = missingList.size();

                for (int j = 0; j < count; j++) {
                    final String url = missingList.get(j);
                    // A URL is skipped while an entry for it exists; otherwise the entry is
                    // added here, before the task is submitted.
                    if (downloadingUrls.putIfAbsent(url, true) == null) {

                        final int index = j;

                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                byte[] res = WelderexAppRequestApi.Companion.downloadFileRequest(url, null, false);

                                ProductDao.saveProductRes(key, url, res);

                                // Removing the entry after saving lets a later call queue the same
                                // URL again.
                                downloadingUrls.remove(url);

                                if (index >= count - 1 && callback != null) {
                                    callback.onFinish(null);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Parses the bundled json/books.json object into one Gson TeachingMaterialInfo per key, and
     * getString hands nested objects over as JSON text. Empty keys, empty entries and null parses
     * are left out. A JSONException stops the loop and returns what was collected so far, which is
     * an empty map if the asset itself does not parse.
     */
    public Map<String, TeachingMaterialInfo> loadBooksFromAssets() {
        Map<String, TeachingMaterialInfo> result = new HashMap<>();

        try {
            Gson gson = new Gson();

            String json = StringUtils.readAssetFile(AppConfig.getInstance().getContext(), "json/books.json");

            JSONObject object = new JSONObject(json);

            Iterator<String> iterator = object.keys();

            String key, entry;

            while (iterator.hasNext()) {
                key = iterator.next();
                entry = object.getString(key);

                if (StringUtils.isEmpty(key)) {
                    continue;
                }

                if (StringUtils.isEmpty(entry)) {
                    continue;
                }

                TeachingMaterialInfo tmi = gson.fromJson(entry, TeachingMaterialInfo.class);

                if (tmi == null) {
                    continue;
                }

                result.put(key, tmi);
            }
        } catch (JSONException e) {
            Logger.error(tag, e);
        }

        return result;
    }

    /**
     * Reports the local path of the picture for name through the callback, or null. An existing
     * file is reported at once. Otherwise ConfigManager.fetchDetails is asked to fill that path,
     * which gives the path on success and null on error, on no network or on an exception.
     * callback is used without a null check.
     */
    public void ensureFileDownloaded(
            @NonNull String name,
            final BusinessCallback7 callback
    ) {
        try {
            final String path = FileManager.getPictureDir() + StringUtils.extractPngName(name);

            if (FileManager.fileExists(path)) {
                callback.onFinish(path);
                return;
            }

            ConfigManager.getInstance().fetchDetails(path, name, new BusinessCallback() {
                @Override
                public void OnError(String errMsg) {
                    callback.onFinish(null);
                }

                @Override
                public void OnNoNetErr() {
                    callback.onFinish(null);
                }

                @Override
                public void OnSuccess(String data) {
                    callback.onFinish(path);
                }
            });
        } catch (Exception e) {
            Logger.error(tag, e);
            callback.onFinish(null);
        }

    }


    /**
     * Returns null for a missing file. Base64.DEFAULT wraps its output into lines, so the result
     * contains newlines.
     */
    public String encodeFileToBase64(String path) {
        String result = null;

        if (FileManager.fileExists(path)) {
            byte[] content = FileManager.readFileBytes(path);
            byte[] encodeData = Base64.encode(content, Base64.DEFAULT);
            return new String(encodeData);
        }

        return result;
    }

    /**
     * Copies the package from the offline_lesson asset folder to the download directory, and
     * bookCode 12 gives the package prefix followed by -kc_12.tgz. The full path is returned only
     * if the copy reports success and the file then exists, else null.
     */
    public String getOfflineLessonPath(String bookCode) {
        String name = AppConfig.getInstance().getPackagePrefix() + "-kc_" + bookCode + ".tgz";
        String destDir = FileManager.getDownloadDir();

        boolean ok = FileManager.copyAssetFile(
                "offline_lesson",
                name,
                destDir
        );

        return ok && FileManager.fileExists(destDir + name) ? destDir + name : null;
    }

    /**
     * callback may be null. On state 1, serverData goes to parseBookList, which saves the books,
     * and ctypes sets the payment flags: the alipay flag when the list holds alipay, and the Wxpay
     * flag when it holds wxpay or nowwxpay. An empty ctypes list leaves both flags as they were.
     * OnSuccess always gets null. Any other state and an HTTP error both report the no-network
     * message.
     */
    public void requestBookList(final BusinessCallback3 callback) {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.OnNoNetErr();
            }
            return;
        }

        RemoteRequests.fetchPriceDetails(new IHttpResponse() {
            @Override
            public void OnHttpResponse(HttpResult result) {
                if (result.state != 1) {
                    if (callback != null) {
                        callback.OnError(NO_NETWORK_MESSAGE);
                    }
                } else {
                    if (result.serverData != null) {
                        parseBookList(result.serverData);
                    }

                    if (!StringUtils.isEmptyList(result.ctypes)) {
                        SettingsStore.getInstance().setCtypesAlipay(result.ctypes.contains("alipay"));
                        SettingsStore.getInstance().setCtypesWxpay(result.ctypes.contains("wxpay")
                                || result.ctypes.contains("nowwxpay"));
                    }

                    if (callback != null) {
                        callback.OnSuccess(null);
                    }
                }
            }

            @Override
            public void OnHttpError() {
                if (callback != null) {
                    callback.OnError(NO_NETWORK_MESSAGE);
                }
            }
        });
    }

    /**
     * Records each entry's needLogin per key in ConfigManager and saves the whole map through
     * AdditionManager.saveBooks.
     */
    public Map<String, TeachingMaterialInfo> parseBookList(JSONObject data) {
        Map<String, TeachingMaterialInfo> result = new HashMap<>();

        try {
            Gson gson = new Gson();

            Iterator<String> iterator = data.keys();

            String key, entry;

            while (iterator.hasNext()) {
                key = iterator.next();

                entry = data.getString(key);

                if (StringUtils.isEmpty(key)) {
                    continue;
                }

                if (StringUtils.isEmpty(entry)) {
                    continue;
                }

                TeachingMaterialInfo newTmi = gson.fromJson(entry, TeachingMaterialInfo.class);

                if (newTmi != null) {
                    ConfigManager.getInstance().setLoginRequired(key, newTmi.needLogin);
                }

                // Unlike loadBooksFromAssets, an entry that parses to null is still stored, so its
                // key is present with a null value.
                result.put(key, newTmi);
            }

            // This is reached only if the loop ends without a JSONException. On one, nothing is
            // saved and the partial map is returned.
            AdditionManager.getInstance().saveBooks(result);
        } catch (JSONException e) {
            Logger.error(tag, e);
        }

        return result;
    }

    /**
     * Sends each id with its known md5 and passes the callback the resource lists of the pages
     * that come back. callback is null-checked only on the no-network path, and every later path
     * calls it directly.
     */
    public void requestLessonHtml(
            @NonNull final List<Integer> ids,
            final BusinessCallback3 callback
    ) {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.OnNoNetErr();
            }
            return;
        }

        JSONObject post = new JSONObject();

        try {
            for (Integer i : ids) {
                String md5 = null;

                // The md5 comes from the stored product record, else from the local resource keyed
                // by the id plus _md5 read as UTF-8, else an empty string.
                ProductResourceInfo tmi = ProductDao.getProductResourceInfo(i);

                if (tmi == null) {
                    byte[] data = LocalFileSearch.getInstance().searchWebResourceByKey(i + "_md5");

                    if (!StringUtils.isEmptyBytes(data)) {
                        md5 = new String(data, "UTF-8");
                    }
                } else {
                    md5 = tmi.md5;
                }

                post.put(String.valueOf(i), StringUtils.isEmpty(md5) ? "" : md5);
            }
        } catch (Exception e) {
            Logger.error(tag, e);
        }


        RemoteRequests.fetchPricePage(post, new IHttpResponse() {
            @Override
            public void OnHttpResponse(HttpResult result) {
                if (result.state != 1) {
                    callback.OnError(NO_NETWORK_MESSAGE);
                    return;
                }

                if (result.serverData != null) {
                    try {
                        SparseArray<List<String>> outArray = new SparseArray<>();

                        for (Integer i : ids) {
                            // getJSONObject, and getJSONArray below, throw when a key is absent,
                            // which sends the whole reply to the error path after earlier ids were
                            // already saved.
                            JSONObject oneString = result.serverData.getJSONObject(String.valueOf(i));

                            // Only entries with a non-null html are stored: the md5 with the
                            // entry's JSON, the html as index.html, and others plus images as the
                            // id's list. Ids without html are absent from the array given to
                            // OnSuccess.
                            if (oneString != null && !oneString.isNull("html")) {
                                List<String> resList = new ArrayList<>();

                                ProductDao.saveProductList(i, oneString.getString("md5"), oneString.toString());

                                ProductDao.saveProductRes(i, "index.html", oneString.getString("html").getBytes());

                                List<String> others = JsonUtil.toStringList(oneString.getJSONArray("others"));
                                List<String> images = JsonUtil.toStringList(oneString.getJSONArray("images"));

                                if (!StringUtils.isEmptyList(others)) {
                                    resList.addAll(others);
                                }

                                if (!StringUtils.isEmptyList(images)) {
                                    resList.addAll(images);
                                }

                                outArray.put(i, resList);
                            }
                        }

                        callback.OnSuccess(outArray);
                        return;
                    } catch (Exception e) {
                        Logger.error(tag, e);
                    }
                }


                callback.OnError(NO_NETWORK_MESSAGE);
            }

            @Override
            public void OnHttpError() {
                callback.OnError(NO_NETWORK_MESSAGE);
            }
        });
    }


    /**
     * Returns an empty list when there are no level names. Otherwise a fixed header entry comes
     * first, then one entry per level name in the order given, each with that level's details from
     * AdditionManager.
     */
    public List<BookLevelEntity> buildBookLevels() {
        List<BookLevelEntity> listData = new ArrayList<>();

        List<String> bookLevels = AdditionManager.getInstance().getBookLevelNames();

        if (!StringUtils.isEmptyList(bookLevels)) {
            BookLevelEntity entity = new BookLevelEntity();
            entity.grade = "小学";
            entity.isHeader = true;

            listData.add(entity);

            for (String level : bookLevels) {
                entity = new BookLevelEntity();
                entity.grade = level;
                entity.details = AdditionManager.getInstance().getBookDetails(level);

                listData.add(entity);
            }
        }

        return listData;
    }

    /**
     * Installs namePrefix-bookCode.tgz from the download directory, so prefix p and code 7 give
     * p-7.tgz. An empty code, a missing file and a failed install each report the data-exception
     * message. callback is used without a null check.
     */
    public void installOfflineLesson(
            String namePrefix,
            int did,
            String bookCode,
            BusinessCallback callback
    ) {
        if (!StringUtils.isEmpty(bookCode)) {
            String name = namePrefix + "-" + bookCode + ".tgz";

            if (FileManager.fileExists(FileManager.getDownloadDir() + name)) {
                OffLineCiku entity = new OffLineCiku();
                entity.id = bookCode;
                entity.package_name = name;
                entity.bookId = bookCode; //同id保持一致
                entity.dtypeId = did;
                entity.package_type = 5;
                entity.packagePath = FileManager.getDownloadDir()
                        + entity.package_name;

                if (OffLineLessonInstall.installPackage(entity)) {
                    callback.OnSuccess(null);
                } else {
                    callback.OnError(DATA_EXCEPTION_MESSAGE);
                }

            } else {
                callback.OnError(DATA_EXCEPTION_MESSAGE);
            }
        } else {
            callback.OnError(DATA_EXCEPTION_MESSAGE);
        }
    }

    /**
     * Checks for filelist.txt under lessonRoot/bookCode/sub when onFile is true, or directly under
     * lessonRoot/bookCode when it is false. Any exception is logged and reported as false.
     */
    public boolean hasFileList(int bookCode, String sub, boolean onFile) {
        boolean result = false;
        try {
            String path = onFile ? FileManager.getLessonRootDir()
                    + bookCode + File.separator
                    + sub + File.separator
                    + "filelist.txt" : FileManager.getLessonRootDir()
                    + bookCode + File.separator
                    + "filelist.txt";

            result = FileManager.fileExists(path);
        } catch (Exception e) {
            Logger.error(tag, e);
        }
        return result;
    }

    /**
     * A name containing .dgz counts as cached without a lookup. Otherwise, a name containing
     * .audio is looked up as an offline sound, one ending in the default storage suffix as a
     * sound, and any other as a download. A non-empty path means cached.
     */
    public boolean isResourceCached(String name) {
        if (name.contains(".dgz")) {
            return true;
        }

        if (name.contains(".audio")) {
            String local = FileManager.getTypedFilePath(
                    name,
                    FileManager.TYPE_OFFLINE_SOUND
            );
            return !StringUtils.isEmpty(local);

        } else {
            String local = FileManager.getTypedFilePath(
                    name,
                    name.endsWith(StorageUtils.getDefaultSuffix()) ? FileManager.TYPE_SOUND : FileManager.TYPE_DOWNLOAD
            );

            return !StringUtils.isEmpty(local);
        }
    }

    /**
     * These last methods pass their arguments straight to OfflinePackageStore or ProductDao and
     * return its result unchanged.
     */
    public List<OffLinePackageInfo> getOfflinePackages() {
        return OfflinePackageStore.getAll();
    }

    public String getOfflinePackageValue(String first, String second) {
        return OfflinePackageStore.getValue(first, second);
    }

    public byte[] readProductRes(int productId, String name) {
        return ProductDao.getProductResData(productId, name);
    }

    public String getOfflinePackageAttribute(String first, String second) {
        return OfflinePackageStore.getAttribute(first, second);
    }

    public void saveOfflinePackages(List<OffLinePackageInfo> list) {
        OfflinePackageStore.saveAll(list);
    }

    public void updateOfflinePackage(String first, String second) {
        OfflinePackageStore.update(first, second);
    }
}
