/*
 * Reads the granted book map, fills it from the bundled assets only when it is null or empty, then
 * tries to install a bundled lesson package for every book. One try block wraps the whole run, so
 * any exception is logged, never reaches the caller, and skips the books not yet handled.
 */
package welderex.hub;

import android.content.Context;

import cn.soldedor.base.dbentrys.TeachingMaterialInfo;
import cn.soldedor.base.protocol.BusinessCallback;

import java.util.Map;

/**
 * 启动时（后台线程）载入随应用附带的本地资源：
 * 教材表为空时写入 assets/json/books.json 中的教材；
 * 各教材尚未安装、而 assets/offline_lesson 中附带了其课程包（"<前缀>-kc_<bookId>.tgz"）时，拷贝并安装。
 */
public class LocalResourceLoader {
    private static final String TAG = LocalResourceLoader.class.getSimpleName();

    public static void load(Context context) {
        try {
            Map<String, TeachingMaterialInfo> books = BookInfoDao.getBookMapByGrant();
            if (books == null || books.isEmpty()) {
                books = LessonResourceManager.getInstance().loadBooksFromAssets();
                if (books != null && !books.isEmpty()) {
                    // Books from the assets are saved before the install loop; an empty assets
                    // result saves nothing, and the method returns below.
                    AdditionManager.getInstance().saveBooks(books);
                }
            }
            if (books == null || books.isEmpty()) {
                return;
            }
            for (TeachingMaterialInfo book : books.values()) {
                installBundledLesson(book);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    private static void installBundledLesson(final TeachingMaterialInfo book) {
        if (book == null || StringUtils.isEmpty(book.bookId)) {
            return;
        }
        LessonResourceManager manager = LessonResourceManager.getInstance();
        // 已安装
        if (manager.hasFileList(book.dtype, null, false)) {
            return;
        }
        // 没有附带该教材的课程包
        if (manager.getOfflineLessonPath(book.bookId) == null) {
            return;
        }
        // The package name is "kc_" plus the book id, matching the bundled file pattern; success
        // and failure are only logged, and a no-network report is ignored.
        manager.installOfflineLesson(AppConfig.getInstance().getPackagePrefix(), book.dtype, "kc_" + book.bookId,
                new BusinessCallback() {
                    @Override
                    public void OnSuccess(String result) {
                        Logger.debug(TAG, "内置课程包安装完成: " + book.bookId);
                    }

                    @Override
                    public void OnError(String error) {
                        Logger.debug(TAG, "内置课程包安装失败: " + book.bookId + " " + error);
                    }

                    @Override
                    public void OnNoNetErr() {
                    }
                });
    }
}
