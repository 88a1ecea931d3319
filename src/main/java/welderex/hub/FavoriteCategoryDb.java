/*
 * Keeps favorite folders for words and sentences in table_scb_categoery and their saved items in
 * table_scb_word of dictionary.db, and stores each user's default folder as a key-value pair in
 * KeyValueDb. Every query goes through the lazily opened static connection from getDatabase, and
 * most database methods are static synchronized, so they serialize on the class monitor. Rows
 * carry a state in which 3 means deleted: sync-mode deletes set 3, and purgeDeletedCategories
 * later removes those rows and resets the others to 0. syncCategories moves the anonymous user's
 * (uid 0) folders and items to a logged-in uid through moveCscWordCategory, then drops the uid 0
 * rows. Type 1 selects the word default and type 5 the sentence default.
 */
package welderex.hub;

import android.annotation.SuppressLint;
import android.database.Cursor;

import cn.soldedor.base.dbentrys.FavoriteInfo;

import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class FavoriteCategoryDb {
    /**
     * Log tag used for every Logger call in this class.
     */
    private static String TAG = "zz";
    /**
     * Shared connection cached by getDatabase and cleared by closeDatabase; several methods
     * declare a local named database that shadows it while holding the value getDatabase returned.
     */
    private static SQLiteDatabase database = null;

    /**
     * Name whose string literal closeDatabase locks on; within this class no other method uses it.
     */
    public static final String LOCK_NAME = "scbdb_lock";

    //重置匿名用户（uid为0）的默认单词类别和默认句子类别
    public static void resetDefaults(String oldUid) {
        // Integer.MAX_VALUE is also what getDefaultCategory and getDefaultSentenceCategory return
        // when nothing is stored, so writing it makes uid 0 read as having no chosen default.
        setDefaultCategory(0, Integer.MAX_VALUE);
        setDefaultSentenceCategory(0, Integer.MAX_VALUE);
    }

    /**
     * For each anonymous folder, the items go to a matching folder of uid. If uid owns the same
     * type and fidList, the items are copied into that folder. Otherwise, if uid has a non-deleted
     * folder of the same type and name, the items are merged into that folder's id. Otherwise the
     * folder row is copied to uid unchanged. Example: anonymous fid 7 named Verbs, with uid owning
     * fid 12 named Verbs, sends its items to 12. Afterwards all uid 0 rows in both tables are
     * deleted, inside the same transaction.
     */
    @SuppressLint("Range")
    public static synchronized void syncCategories(String uid) {
        Cursor cursor = null;
        Cursor catCursor = null;
        Cursor nameCursor = null;
        // The local shadows the static field; the anonymous query runs before beginTransaction, so
        // that read is outside the transaction.
        SQLiteDatabase database = null;
        try {
            database = getDatabase();
            cursor = database.rawQuery("select * from table_scb_categoery where uid=?;",
                    new String[]{String.valueOf(0)});//0代表匿名用户
            database.beginTransaction();
            if (DbHelper.hasData(cursor) && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    int fidcard = cursor.getInt(cursor.getColumnIndex("fidList"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    long addTime = cursor.getLong(cursor.getColumnIndex("add_time"));
                    long modifyTime = cursor.getLong(cursor.getColumnIndex("modify_time"));
                    int state = cursor.getInt(cursor.getColumnIndex("state"));


                    //检查匿名用户类别，登录用户是否存在
                    catCursor = database.rawQuery("select * from table_scb_categoery where type=? and uid=? and fidList=?;",
                            new String[]{String.valueOf(type), uid, String.valueOf(fidcard)});
                    // uid has no folder with this type and id yet, so look for a same-named live
                    // folder before creating one.
                    if (!DbHelper.hasData(catCursor)) {
                        //状态3表示已删除
                        nameCursor = database.rawQuery("select fidList from table_scb_categoery where type=? and uid=? and name=? and state!=?;",
                                new String[]{String.valueOf(type), String.valueOf(uid), name, String.valueOf(3)});

                        //登录用户已存在相同名字的类别，合并到该类别
                        if (DbHelper.hasData(nameCursor)) {
                            nameCursor.moveToFirst();
                            // Column 0 is fidList, the only column selected; when several live
                            // folders share the name, the first returned row wins.
                            int fidNew = nameCursor.getInt(0);
                            moveCscWordCategory(database, uid, fidcard, fidNew, type);
                        } else {
                            //插入一条新类别
                            database.execSQL("insert into table_scb_categoery(type,uid,fidList,name,add_time,modify_time,state) VALUES(?,?,?,?,?,?,?);",
                                    new Object[]{type, uid, fidcard, name, addTime, modifyTime, state});
                            // The inserted row keeps the anonymous id, so the items are copied
                            // into the same fidList under uid.
                            moveCscWordCategory(database, uid, fidcard, fidcard, type);

                        }
                    } else {
                        catCursor.moveToFirst();
                        // uid already owns this exact folder, so only the items are copied; the
                        // folder row itself is not rewritten.
                        moveCscWordCategory(database, uid, fidcard, fidcard, type);
                    }

                    // Inner cursors are closed at the end of each row, before the next row opens
                    // new ones.
                    DbHelper.closeCursor(catCursor);
                    DbHelper.closeCursor(nameCursor);
                    cursor.moveToNext();
                }

                //删除所有匿名用户的中间数据
                database.execSQL("delete from table_scb_categoery where uid=?;", new Object[]{0});
                database.execSQL("delete from table_scb_word where uid=?;", new Object[]{0});
            }

            // Also reached when uid 0 had no folders, which commits nothing; an exception skips
            // this line, so the work is not marked successful.
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.closeCursor(cursor);
            DbHelper.endTransaction(database);
        }
    }

    /**
     * Renumbers one folder from fidOld to fidNew for a user and type in one transaction. This
     * covers the folder row, its items not in state 3, and table_user_tag rows of type 5 whose tag
     * is fidOld. Moved rows get state 0 and a modify_time in server seconds; items already in
     * state 3 keep fidOld. Example: moving 4 to 9 when the stored word default is 4 makes the
     * default 9.
     */
    public static synchronized void moveCategory(int type, int uid, int fidNew, int fidOld) {
        SQLiteDatabase database = getDatabase();
        try {
            database.beginTransaction();

            //先移动自己的类别文件夹
            database.execSQL("update table_scb_categoery set fidList=?, modify_time=?, state=? where type=? and uid=? and fidList=?;",
                    new Object[]{fidNew, TimeUtils.getServerTimeMillis() / 1000L, 0, type, uid, fidOld});

            //该文件夹下未标记为已删除的单词一起移动
            database.execSQL("update table_scb_word set fidList=?, modify_time=?, state=? where type=? and uid=? and fidList=? and state!=?;",
                    new Object[]{fidNew, TimeUtils.getServerTimeMillis() / 1000L, 0, type, uid, fidOld, 3});

            //更新用户标签中记录的类别
            database.execSQL("update table_user_tag set tag=? where uid=? and type=? and tag=?;",
                    new Object[]{fidNew, uid, 5, fidOld});
            // Success is marked before the default update, so an exception there is only logged
            // after the SQL work is already marked to commit.
            database.setTransactionSuccessful();

            //如果在改变前文件夹已经是默认值了，需要更新设定
            if (type == 1) {
                int fidDef = getDefaultCategory(uid);
                if (fidDef == fidOld) {
                    storeDefaultCategory(fidNew, uid);
                }

            } else if (type == 5) {
                int fidDef = getDefaultSentenceCategory(uid);
                if (fidDef == fidOld) {
                    storeDefaultSentenceCategory(fidNew, uid);
                }

            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.endTransaction(database);
        }
    }

    /**
     * Sets the name and a caller-given state on one folder and stamps modify_time with server
     * seconds. No transaction is used and name uniqueness is the caller's concern;
     * uniqueCategoryName produces such a name.
     */
    public static synchronized void renameCategory(int type, int uid, String name, int fid, int state) {
        SQLiteDatabase database = getDatabase();
        try {
            database.execSQL("update table_scb_categoery set name=?, modify_time=?, state=? where type=? and uid=? and fidList=?;",
                    new Object[]{name, TimeUtils.getServerTimeMillis() / 1000L, state, type, uid, fid});
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Records a state change for one folder with a fresh server-time modify_time, leaving the name
     * as is.
     */
    public static synchronized void touchCategory(int type, int uid, int state, int fid) {
        SQLiteDatabase database = getDatabase();
        try {
            database.execSQL("update table_scb_categoery set modify_time=?, state=? where type=? and uid=? and fidList=?;",
                    new Object[]{TimeUtils.getServerTimeMillis() / 1000L, state, type, uid, fid});
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Removes the folders in state 3 for this user and type, then sets every remaining non-zero
     * state to 0. The two statements run without a transaction, so a failure in the second leaves
     * the deletes in place. Item rows in table_scb_word are not touched.
     */
    public static synchronized void purgeDeletedCategories(int uid, int type) {
        SQLiteDatabase database = getDatabase();
        try {
            //删除所有标记为已删除的分类
            database.execSQL("delete from table_scb_categoery where type=? and uid=? and state=?;",
                    new Object[]{type, uid, 3});

            //将其他的分类清为未改变状态
            database.execSQL("update table_scb_categoery set state=? where type=? and uid=? and state!=?;",
                    new Object[]{0, type, uid, 0});
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    //if a category of given type with the given name already exists, add * to the category name
    public static String uniqueCategoryName(int type, String name, int uid) {
        // Recursion appends one * per taken name: with Verbs and Verbs* both present, Verbs leads
        // to Verbs* and then to Verbs**. categoryExists counts rows in any state, so a deleted
        // folder's name also forces a suffix.
        boolean existed = categoryExists(type, uid, name);
        if (existed) {
            String modified = name + "*";
            String validName = uniqueCategoryName(type, modified, uid);
            Logger.debug(TAG, "name: " + name + " categoryName " + validName);
            return validName;
        } else {
            return name;
        }
    }

    public static synchronized void closeDatabase() {
        // Locks the class monitor the synchronized methods hold, then the LOCK_NAME string.
        synchronized (LOCK_NAME) {
            if (database != null) {
                database.close();
            }
            // Cleared even when the connection was already null, so the next getDatabase call
            // opens dictionary.db afresh.
            database = null;
        }
    }

    /**
     * With isSync, the folder and all its items get state 3 and a new modify_time, and removal is
     * left to purgeDeletedCategories; otherwise the rows are deleted outright. The default is
     * reset only on the hard-delete path, and it is checked against the logged-in user's default,
     * not against uid. The statements are not in a transaction.
     */
    public static synchronized void deleteCategory(int type, int uid, int fid, boolean isSync) {
        SQLiteDatabase database = getDatabase();
        // modify_time here is bound from getServerTimeSecondsString, while moveCategory,
        // renameCategory and touchCategory bind getServerTimeMillis() / 1000L.
        String serverTime = TimeUtils.getServerTimeSecondsString();
        try {
            if (isSync) {
                //更新分类为已删除
                database.execSQL("update table_scb_categoery set state=?,modify_time=? where type=? and uid=? and fidList=?;",
                        new Object[]{3, serverTime, type, uid, fid});
                database.execSQL("update table_scb_word set state=?,modify_time=? where uid=? and type=? and fidList=?;",
                        new Object[]{3, serverTime, uid, type, fid});
            } else {
                //删除分类及其下的单词
                database.execSQL("delete from table_scb_categoery where type=? and uid=? and fidList=?;",
                        new Object[]{type, uid, fid});
                database.execSQL("delete from table_scb_word where uid=? and type=? and fidList=?;",
                        new Object[]{uid, type, fid});

                // Any type other than 1 reads the sentence default, but only types 1 and 5 reset
                // it. Resetting to Integer.MAX_VALUE leaves no stored choice, and loadCategories
                // then marks its first folder as the default.
                int fidDefCategory = (type == 1) ? FavoriteCategoryDb.currentDefaultCategory() : FavoriteCategoryDb.currentDefaultSentenceCategory();
                if (fidDefCategory == fid) {
                    if (type == 1) {
                        FavoriteCategoryDb.setCurrentDefaultCategory(Integer.MAX_VALUE);
                    } else if (type == 5) {
                        FavoriteCategoryDb.setCurrentDefaultSentenceCategory(Integer.MAX_VALUE);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Deletes several folders in one transaction. It returns true once the transaction is marked
     * successful, and false for an empty list (as StringUtils.isEmptyList judges it) or on any
     * exception. Unlike deleteCategory, the default is cleared in both modes whenever an entry
     * matches the current user's default.
     */
    public static synchronized boolean deleteCategories(int type, int uid, List<FavoriteInfo> categories, boolean isSync) {
        if (StringUtils.isEmptyList(categories)) {
            return false;
        }

        SQLiteDatabase database = getDatabase();
        try {
            database.beginTransaction();
            String serverTime = TimeUtils.getServerTimeSecondsString();
            for (FavoriteInfo categoryInfo : categories) {
                //同步模式且id大于0时只标记为已删除，否则直接删除
                if (isSync && (categoryInfo.fid > 0)) {
                    database.execSQL("update table_scb_categoery set state=?,modify_time=? where type=? and uid=? and fidList=?;",
                            new Object[]{3, serverTime, type, uid, categoryInfo.fid});
                    database.execSQL("update table_scb_word set state=?,modify_time=? where uid=? and fidList=? and type=?;",
                            new Object[]{3, serverTime, uid, categoryInfo.fid, type});
                } else {
                    //删除分类
                    database.execSQL("delete from table_scb_categoery where type=? and uid=? and fidList=?;",
                            new Object[]{type, uid, categoryInfo.fid});
                    //删除文件夹下的单词
                    database.execSQL("delete from table_scb_word where uid=? and type=? and fidList=? ;",
                            new Object[]{uid, type, categoryInfo.fid});
                }
                //默认类型需要改变
                if (type == 1 && categoryInfo.fid == FavoriteCategoryDb.currentDefaultCategory()) {
                    FavoriteCategoryDb.setCurrentDefaultCategory(Integer.MAX_VALUE);
                } else if (type == 5 && categoryInfo.fid == FavoriteCategoryDb.currentDefaultSentenceCategory()) {
                    FavoriteCategoryDb.setCurrentDefaultSentenceCategory(Integer.MAX_VALUE);
                }
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        } finally {
            DbHelper.endTransaction(database);
        }
    }

    /**
     * @return 返回用户的收藏类别（只返回可见的类别）
     */
    @SuppressLint("Range")
    public static synchronized List<FavoriteInfo> loadCategories(int type, int uid) {
        // Builds the visible folder list (state not 3), oldest first by modify_time. Each folder
        // gets an item count from CollectionDao and a hasNewCollection flag from NewCollectionDb.
        // Returns null when the user has no visible folder or on any error, never an empty list.
        SQLiteDatabase database = getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from table_scb_categoery where type=? and uid=? and state!=? order by modify_time asc;",
                    new String[]{String.valueOf(type), String.valueOf(uid), String.valueOf(3)});

            // The default is read for the logged-in user (uid 0 when logged out), not for the uid
            // argument; any type other than 1 uses the sentence default.
            int fidDefault = (type == 1) ? currentDefaultCategory() : currentDefaultSentenceCategory();
            // Flag type passed to NewCollectionDb: 5 for type 1, 8 for every other type; the
            // returned fids are matched with countList.contains below.
            int FLAG_TYPE = (type == 1) ? 5 : 8;
            //获取是否有新增单词或者句子
            List<Integer> countList = NewCollectionDb.getNewCollectionFids(String.valueOf(uid), FLAG_TYPE);
            if (DbHelper.hasData(cursor)) {
                List<FavoriteInfo> data = new ArrayList<>();
                cursor.moveToFirst();

                boolean hasDefault = false;
                while (!cursor.isAfterLast()) {
                    FavoriteInfo categoryInfo = new FavoriteInfo();
                    categoryInfo.uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    categoryInfo.type = cursor.getInt(cursor.getColumnIndex("type"));
                    categoryInfo.fid = cursor.getInt(cursor.getColumnIndex("fidList"));
                    categoryInfo.name = cursor.getString(cursor.getColumnIndex("name"));
                    categoryInfo.add_time = cursor.getLong(cursor.getColumnIndex("add_time"));
                    categoryInfo.modify_time = cursor.getLong(cursor.getColumnIndex("modify_time"));
                    categoryInfo.state = cursor.getInt(cursor.getColumnIndex("state"));
                    // One count query runs per folder, so the cost grows with the number of
                    // folders.
                    categoryInfo.num = CollectionDao.countWordsInFolder(type, uid, categoryInfo.fid);
                    if (categoryInfo.fid == fidDefault) {
                        hasDefault = true;
                        categoryInfo.isDefault = true;
                    } else {
                        categoryInfo.isDefault = false;
                    }
                    categoryInfo.hasNewCollection = countList.contains(categoryInfo.fid);
                    data.add(categoryInfo);
                    cursor.moveToNext();
                }
                //如果没有默认，则将第一个属性设置为默认
                if ((!hasDefault)) {
                    data.get(0).isDefault = true;
                }
                return data;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.closeCursor(cursor);
        }
        return null;
    }

    @SuppressLint("Range")
    public static synchronized FavoriteInfo getCategory(int type, int uid, int fid) {
        // Returns the first row for this type, uid and fidList in any state, including 3, or null
        // when there is none or on error.
        SQLiteDatabase database = getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from table_scb_categoery where type=? and uid=? and fidList=?;",
                    new String[]{String.valueOf(type), String.valueOf(uid), String.valueOf(fid)});
            if (DbHelper.hasData(cursor)) {
                cursor.moveToFirst();

                FavoriteInfo categoryInfo = new FavoriteInfo();
                categoryInfo.uid = cursor.getInt(cursor.getColumnIndex("uid"));
                categoryInfo.type = cursor.getInt(cursor.getColumnIndex("type"));
                categoryInfo.fid = cursor.getInt(cursor.getColumnIndex("fidList"));
                categoryInfo.name = cursor.getString(cursor.getColumnIndex("name"));
                categoryInfo.add_time = cursor.getLong(cursor.getColumnIndex("add_time"));
                categoryInfo.modify_time = cursor.getLong(cursor.getColumnIndex("modify_time"));
                categoryInfo.state = cursor.getInt(cursor.getColumnIndex("state"));
                categoryInfo.num = CollectionDao.countWordsInFolder(type, uid, categoryInfo.fid);
                return categoryInfo;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.closeCursor(cursor);
        }
        return null;
    }

    /**
     * @return 返回用户的收藏类别
     */
    @SuppressLint("Range")
    public static synchronized List<FavoriteInfo> getCategories(int type, int uid, boolean includeDeleted) {
        // Unlike loadCategories, this never returns null: no rows gives an empty list, and an
        // error gives a new empty list. Deleted rows are filtered in Java after their item count
        // has been computed.
        SQLiteDatabase database = getDatabase();
        Cursor cursor = null;
        List<FavoriteInfo> data = new ArrayList<>();
        try {
            cursor = database.rawQuery("select * from table_scb_categoery where type=? and uid=? order by modify_time asc;",
                    new String[]{String.valueOf(type), String.valueOf(uid)});
            if (DbHelper.hasData(cursor)) {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FavoriteInfo categoryInfo = new FavoriteInfo();
                    categoryInfo.uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    categoryInfo.type = cursor.getInt(cursor.getColumnIndex("type"));
                    categoryInfo.fid = cursor.getInt(cursor.getColumnIndex("fidList"));
                    categoryInfo.name = cursor.getString(cursor.getColumnIndex("name"));
                    categoryInfo.add_time = cursor.getLong(cursor.getColumnIndex("add_time"));
                    categoryInfo.modify_time = cursor.getLong(cursor.getColumnIndex("modify_time"));
                    categoryInfo.state = cursor.getInt(cursor.getColumnIndex("state"));
                    categoryInfo.num = CollectionDao.countWordsInFolder(type, uid, categoryInfo.fid);

                    if (includeDeleted || (categoryInfo.state != 3)) {
                        data.add(categoryInfo);
                    }

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            return new ArrayList<FavoriteInfo>();
        } finally {
            DbHelper.closeCursor(cursor);
        }
        return data;
    }

    /**
     * @return 返回该用户的所有收藏类别（包括已删除的），没有时返回null
     */
    @SuppressLint("Range")
    public static synchronized List<FavoriteInfo> findCategories(int type, int uid) {
        // Returns every folder in any state, in the order SQLite yields since there is no order
        // by. Returns null when there are none or on error, so callers check for null rather than
        // for an empty list.
        SQLiteDatabase database = getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from table_scb_categoery where type=? and uid=?;",
                    new String[]{String.valueOf(type), String.valueOf(uid)});
            if (!DbHelper.hasData(cursor)) {
                return null;
            }

            List<FavoriteInfo> data = null;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FavoriteInfo categoryInfo = new FavoriteInfo();
                categoryInfo.uid = cursor.getInt(cursor.getColumnIndex("uid"));
                categoryInfo.type = cursor.getInt(cursor.getColumnIndex("type"));
                categoryInfo.fid = cursor.getInt(cursor.getColumnIndex("fidList"));
                categoryInfo.name = cursor.getString(cursor.getColumnIndex("name"));
                categoryInfo.add_time = cursor.getLong(cursor.getColumnIndex("add_time"));
                categoryInfo.modify_time = cursor.getLong(cursor.getColumnIndex("modify_time"));
                categoryInfo.state = cursor.getInt(cursor.getColumnIndex("state"));
                categoryInfo.num = CollectionDao.countWordsInFolder(type, uid, categoryInfo.fid);

                if (data == null) {
                    data = new ArrayList<>();
                }
                data.add(categoryInfo);
                cursor.moveToNext();
            }
            return data;
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Falls back to uid 0 when nobody is logged in; the uid string is parsed with Integer.valueOf,
     * so a non-numeric uid throws NumberFormatException.
     */
    public static int currentDefaultCategory() {
        AppAccountInfo loginUserInfo = WelderexAppAccountApi.Companion.getLoginUserInfo();
        return (getDefaultCategory((loginUserInfo == null)
                ? 0 : Integer.valueOf(loginUserInfo.getUid())));
    }

    /**
     * Same uid choice as currentDefaultCategory, reading the sentence default instead.
     */
    public static int currentDefaultSentenceCategory() {
        AppAccountInfo loginUserInfo = WelderexAppAccountApi.Companion.getLoginUserInfo();
        return (getDefaultSentenceCategory((loginUserInfo == null)
                ? 0 : Integer.valueOf(loginUserInfo.getUid())));
    }

    /**
     * 按名称查找该用户未删除的收藏分类id，不存在时返回0
     */
    public static int findCategoryIdByName(int uid, int type, String name) {
        // Errors also yield 0, the same as not found; when several live folders share the name,
        // the first returned row wins.
        int result = 0;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getDatabase();
            cursor = database.rawQuery("select fidList from table_scb_categoery where type=? and uid=? and name=? and state!=?;",
                    new String[]{String.valueOf(type), String.valueOf(uid), name, String.valueOf(3)});
            if (DbHelper.hasData(cursor)) {
                cursor.moveToFirst();
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.closeCursor(cursor);
            DbHelper.endTransaction(database);
        }
        return result;
    }

    /**
     * Key and namespace both embed uid: uid 42 reads key default_category_42 under namespace "42",
     * and a stored "17" yields 17. Integer.MAX_VALUE means nothing is stored; a non-numeric stored
     * value makes Integer.valueOf throw.
     */
    public static int getDefaultCategory(int uid) {
        String key = "default_category_" + uid;
        String category = KeyValueDb.getValue(String.valueOf(uid), key);
        if (!StringUtils.isEmpty(category)) {
            return Integer.valueOf(category);
        }

        return Integer.MAX_VALUE;
    }

    /**
     * Same scheme with the key prefix default_sentence_, e.g. default_sentence_42 for uid 42.
     */
    public static int getDefaultSentenceCategory(int uid) {
        String key = "default_sentence_" + uid;
        String category = KeyValueDb.getValue(String.valueOf(uid), key);
        if (!StringUtils.isEmpty(category)) {
            return Integer.valueOf(category);
        }

        return Integer.MAX_VALUE;
    }

    //将匿名用户某个收藏分类下的收藏迁移到指定用户的分类中，只插入该用户还不存在的记录，
    // 如果原分类是匿名用户的默认分类，同时更新该用户的默认分类
    @SuppressLint("Range")
    public static synchronized void moveCscWordCategory(SQLiteDatabase database, String uid, int fidcard, int fidNew, int type) {
        // Runs on the caller's connection inside the caller's open transaction and begins none
        // itself. The default check reads uid 0's stored default: an anonymous word default of 7
        // moved into fid 12 makes 12 the default for uid. Integer.valueOf(uid) requires a numeric
        // uid.
        if (type == 1) {
            //如果之前的分类是默认值的话，需要改变默认分类
            int fidDefault = getDefaultCategory(0);
            if (fidcard == fidDefault) {
                setDefaultCategory(Integer.valueOf(uid), fidNew);
            }
        } else if (type == 5) {
            //如果是句子收藏，设置默认句子收藏类别
            int fidDefaultSentence = getDefaultSentenceCategory(0);
            if (fidDefaultSentence == fidcard) {
                setDefaultSentenceCategory(Integer.valueOf(uid), fidNew);
            }
        }

        // Items are selected by folder id only, not by type; each row's own type is reused for the
        // duplicate check and the insert.
        Cursor cursor = database.rawQuery("select * from table_scb_word where uid=? and fidList=?;",
                new String[]{String.valueOf(0), String.valueOf(fidcard)});
        // No anonymous items in this folder; the default update above still stands.
        if (!DbHelper.hasData(cursor) || !cursor.moveToFirst()) {
            return;
        }
        while (!cursor.isAfterLast()) {
            int uwid = cursor.getInt(cursor.getColumnIndex("uwid"));
            int uiType = cursor.getInt(cursor.getColumnIndex("type"));
            long addTime = cursor.getLong(cursor.getColumnIndex("add_time"));
            long modifyTime = cursor.getLong(cursor.getColumnIndex("modify_time"));
            int state = cursor.getInt(cursor.getColumnIndex("state"));
            String errorCode = cursor.getString(cursor.getColumnIndex("error_code"));

            //检查登录用户是否存在相同的收藏，相同的收藏类型，相同的收藏分类,相同的uwid,只有不存在的情况下，才插入新数据。
            Cursor localDataCursor = database.rawQuery("select * from table_scb_word where uid=? and type=? and fidList=? and uwid=?;",
                    new String[]{uid, String.valueOf(uiType), String.valueOf(fidNew), String.valueOf(uwid)});
            // An existing row with the same uid, type, fidList and uwid is left untouched, so
            // repeated syncs add no duplicates; the anonymous row's state, times and error_code
            // are copied as is.
            if (!DbHelper.hasData(localDataCursor)) {
                //插入新数据
                database.execSQL("insert into table_scb_word(uid,uwid,type,fidList,add_time,modify_time,state,error_code) VALUES(?,?,?,?,?,?,?,?);",
                        new Object[]{uid, uwid, uiType, fidNew, addTime, modifyTime, state, errorCode});
            }
            DbHelper.closeCursor(localDataCursor);
            cursor.moveToNext();
        }
    }

    /**
     * Matches rows in any state, including 3, unlike categoryNameExists, which ignores deleted
     * folders; returns false on error.
     */
    public static synchronized boolean categoryExists(int type, int uid, String name) {
        SQLiteDatabase database = getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from table_scb_categoery where type=? and uid=? and name=?;",
                    new String[]{String.valueOf(type), String.valueOf(uid), name});
            if (DbHelper.hasData(cursor) && cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.closeCursor(cursor);
        }
        return false;
    }

    /**
     * True only for a folder not in state 3; errors give false.
     */
    public static synchronized boolean hasCategoryId(int fid, int type, int uid) {
        SQLiteDatabase database = getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select fidList from table_scb_categoery where type=? and uid=? and fidList=? and state!=?;",
                    new String[]{String.valueOf(type), String.valueOf(uid), String.valueOf(fid), String.valueOf(3)});
            return DbHelper.hasData(cursor);
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.closeCursor(cursor);
        }
        return false;
    }

    /**
     * Live-only counterpart of categoryExists: a deleted folder named Verbs does not count here
     * but does count there.
     */
    public static synchronized boolean categoryNameExists(String name, int type, int uid) {
        SQLiteDatabase database = getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select name from table_scb_categoery where type=? and uid=? and name=? and state!=?;",
                    new String[]{String.valueOf(type), String.valueOf(uid), name, String.valueOf(3)});
            return DbHelper.hasData(cursor);
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.closeCursor(cursor);
        }
        return false;
    }

    /**
     * Opens dictionary.db through DbHelper on first use, and again whenever the cached connection
     * is null or closed. This method is not synchronized; most callers here are, and they hold the
     * class monitor while calling it.
     */
    public static SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = DbHelper.getDatabase("dictionary.db");
        }
        return database;
    }

    /**
     * Upserts each folder with REPLACE INTO in one transaction: a row that conflicts on the
     * table's unique key is deleted and the new one inserted. An empty list returns before any
     * transaction begins, and errors are only logged.
     */
    public static synchronized void saveCategories(List<FavoriteInfo> categories) {
        SQLiteDatabase database = getDatabase();
        try {
            if (StringUtils.isEmptyList(categories)) {
                return;
            }

            database.beginTransaction();
            for (FavoriteInfo categoryInfo : categories) {
                database.execSQL("replace into table_scb_categoery(type,uid,fidList,name,add_time,modify_time,state) VALUES(?,?,?,?,?,?,?);",
                        new Object[]{categoryInfo.type, categoryInfo.uid, categoryInfo.fid, categoryInfo.name,
                                categoryInfo.add_time, categoryInfo.modify_time, categoryInfo.state});
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.endTransaction(database);
        }
    }

    /**
     * Single-row REPLACE INTO without a transaction; returns true once execSQL returns and false
     * when it throws.
     */
    public static synchronized boolean saveCategory(FavoriteInfo categoryInfo) {
        SQLiteDatabase database = getDatabase();
        try {
            database.execSQL("replace into table_scb_categoery(type,uid,fidList,name,add_time,modify_time,state) VALUES(?,?,?,?,?,?,?);",
                    new Object[]{categoryInfo.type, categoryInfo.uid, categoryInfo.fid, categoryInfo.name,
                            categoryInfo.add_time, categoryInfo.modify_time, categoryInfo.state});
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        }
    }

    /**
     * Writes the fid as a string under key default_category_<uid> in the uid's namespace, the same
     * pair getDefaultCategory reads.
     */
    public static void storeDefaultCategory(int fid, int uid) {
        String key = "default_category_" + uid;
        KeyValueDb.put(String.valueOf(uid), key, String.valueOf(fid));
    }

    /**
     * Sentence counterpart, using key default_sentence_<uid>.
     */
    public static void storeDefaultSentenceCategory(int fid, int uid) {
        String key = "default_sentence_" + uid;
        KeyValueDb.put(String.valueOf(uid), key, String.valueOf(fid));
    }

    /**
     * Targets the logged-in user's uid, or uid 0 when no one is logged in, matching the uid that
     * currentDefaultCategory reads.
     */
    public static void setCurrentDefaultCategory(int fid) {
        AppAccountInfo loginUserInfo = WelderexAppAccountApi.Companion.getLoginUserInfo();
        if (loginUserInfo == null) {
            setDefaultCategory(0, fid);
        } else {
            setDefaultCategory(Integer.valueOf(loginUserInfo.getUid()), fid);
        }
    }

    /**
     * Same uid choice as setCurrentDefaultCategory, for the sentence default.
     */
    public static void setCurrentDefaultSentenceCategory(int fid) {
        AppAccountInfo loginUserInfo = WelderexAppAccountApi.Companion.getLoginUserInfo();
        if (loginUserInfo == null) {
            setDefaultSentenceCategory(0, fid);
        } else {
            setDefaultSentenceCategory(Integer.valueOf(loginUserInfo.getUid()), fid);
        }
    }

    /**
     * Takes (uid, fid), the reverse of storeDefaultCategory's (fid, uid); swapping the arguments
     * stores the value under the wrong key.
     */
    public static void setDefaultCategory(int uid, int fid) {
        storeDefaultCategory(fid, uid);
    }

    /**
     * Same argument order as setDefaultCategory, forwarding to the sentence store.
     */
    public static void setDefaultSentenceCategory(int uid, int fid) {
        storeDefaultSentenceCategory(fid, uid);
    }

}
