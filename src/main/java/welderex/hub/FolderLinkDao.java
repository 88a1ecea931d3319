/*
 * Updates or deletes rows of table_user_tag whose tag column holds a folder id, using
 * CollectionDao's connection. Each method is synchronized on the class and only logs failures.
 */
package welderex.hub;

/**
 * 与收藏夹关联的用户标签（dictionary.db 的 table_user_tag，tag 为收藏夹 fid），
 * 收藏夹换 id 或删除时随之移动或删除。
 */
public class FolderLinkDao {
    private static final String TAG = FolderLinkDao.class.getSimpleName();

    //收藏夹显示设置所在的标签类型
    private static final int TYPE_FOLDER_SETTINGS = 9;

    /**
     * 收藏夹由本地 id fidOld 改为服务器 id fidNew 时，移动其标签
     */
    public static synchronized void moveFolder(int uid, int fidNew, int fidOld) {
        try {
            // Only rows of type 9 follow the folder; other tag types keep the old fid.
            CollectionDao.getDatabase().execSQL(
                    "update table_user_tag set tag=? where uid=? and type=? and tag=?;",
                    new Object[] { fidNew, uid, TYPE_FOLDER_SETTINGS, fidOld });
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * 删除收藏夹 fid 的某类标签
     */
    public static synchronized void deleteByFolder(String uid, int type, int fid) {
        try {
            // Matches one type only, so each kind of tag needs its own call.
            CollectionDao.getDatabase().execSQL(
                    "delete from table_user_tag where uid=? and type=? and tag=?;",
                    new Object[] { uid, type, fid });
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
}
