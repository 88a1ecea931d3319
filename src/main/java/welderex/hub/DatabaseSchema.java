/*
 * Gathers the SQL statements and names for a local SQLite database, as string constants for the
 * code that builds or upgrades it. The CREATE TABLE statements have no IF NOT EXISTS clause, so
 * each must run only against a database that lacks that table. The CREATE INDEX statements can be
 * rerun without error. The two ALTER statements add thirdpart and haspwd to a user table made
 * without them; CREATE_USER_INFO_TABLE already has both columns, so running them after it fails
 * with a duplicate column.
 */
package welderex.hub;

public class DatabaseSchema {

    public static final String DB_NAME   = "digitize.db";

    /**
     * Index names stay private; code elsewhere reaches them only through the CREATE INDEX
     * statements below.
     */
    private static final String ORDER_INFO_INDEX_NAME = "table_order_info_index";

    private static final String USER_MESSAGE_INDEX_NAME = "table_user_message_index"; // 消息索引名

    private static final String FEEDBACK_MESSAGE_INDEX_NAME = "table_feedback_message_index"; // 消息反馈索引名

    private static final String USER_RANK_INFO_INDEX_NAME = "table_user_rank_info_index"; // 等级索引名

    public static final String TABLE_USER_INFO = "table_user_info";

    public static final String TABLE_ORDER_INFO = "table_order_info";

    public static final String TABLE_STATISTICS_INFO = "table_statistics_info";

    public static final String TABLE_USER_MESSAGE = "table_user_message";

    public static final String TABLE_FEEDBACK_MESSAGE = "table_feedback_message"; // 反馈信息表名

    public static final String TABLE_USER_RANK_INFO = "table_user_rank_info";

    public static final String TABLE_FREE_USE_COUNT_STATISTICS_INFO = "table_free_use_count_statistics_info";

    public static final String TABLE_KEY_VALUE_INFO = "table_key_value_info";

    public static final String TABLE_OFFLINE_PACKAGE_INFO = "table_offline_package_info";

    public static final String NETWORK_DOMAIN_NAME = "network_domain"; // 网站域名数据表

    /**
     * uid alone is the primary key, so a second plain insert for the same uid fails with a
     * constraint error.
     */
    public static final String CREATE_USER_INFO_TABLE =
            "CREATE TABLE " + TABLE_USER_INFO + "(uid TEXT,openid TEXT,username TEXT,name TEXT," +
                    "password TEXT,nickname TEXT,loginStatus integer,accountType integer," +
                    "auth TEXT,mobile TEXT,email TEXT,mobile_binding TEXT," +
                    "refresh TEXT,type integer,loginTime TEXT,iconUrl TEXT,thirdpart TEXT," +
                    "haspwd TEXT" +
                    ",PRIMARY KEY (uid) )";

    /**
     * Qualifying the name with the class lets this initializer use a constant declared further
     * down; the bare name would be an illegal forward reference.
     */
    public static final String ALTER_USER_INFO_ADD_THIRDPART = // 用户表添加字段：thirdpart
            "ALTER TABLE " + TABLE_USER_INFO + " ADD " + DatabaseSchema.COLUMN_THIRDPART + " TEXT;";

    public static final String ALTER_USER_INFO_ADD_HASPWD = // 用户表添加字段：haspwd
            "ALTER TABLE " + TABLE_USER_INFO + " ADD " + DatabaseSchema.COLUMN_HASPWD + " TEXT;";

    /**
     * The key index leads with uid, so it cannot serve a search on grant alone; the index below
     * covers that case.
     */
    public static final String CREATE_ORDER_INFO_TABLE =
            "CREATE TABLE " + TABLE_ORDER_INFO + "(grant TEXT,card TEXT,uid TEXT," +
                    "order_id TEXT,cert TEXT,expire TEXT," +
                    "modify_time TEXT,dest TEXT" +
                    ",PRIMARY KEY (uid,grant) )";

    public static final String CREATE_ORDER_INFO_INDEX =
            "CREATE INDEX IF NOT EXISTS " + ORDER_INFO_INDEX_NAME + " on " + TABLE_ORDER_INFO + "(grant);";

    /**
     * AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are deleted.
     */
    public static final String CREATE_USER_MESSAGE_TABLE =
            "CREATE TABLE " + TABLE_USER_MESSAGE + "(message_id integer PRIMARY KEY AUTOINCREMENT," +
                    "create_time TEXT,deadline TEXT,content TEXT,uid TEXT,book_id TEXT," +
                    "lesson_id TEXT,type integer,from_uid TEXT,tag TEXT,mode integer," +
                    "state integer,resv1  TEXT,resv2  TEXT,resv3  TEXT)";

    /**
     * A query must filter on uid to use this index; a filter on type or book_id alone cannot use
     * it.
     */
    public static final String CREATE_USER_MESSAGE_INDEX =
            "CREATE INDEX IF NOT EXISTS " + USER_MESSAGE_INDEX_NAME + " on " + TABLE_USER_MESSAGE + "(uid,type,book_id);";

    public static final String CREATE_FEEDBACK_MESSAGE_TABLE =
            "CREATE TABLE " + TABLE_FEEDBACK_MESSAGE + "(message_id integer PRIMARY KEY AUTOINCREMENT," +
                    "message_time TEXT,message_type TEXT,message_content TEXT,message_flag TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)";

    public static final String CREATE_FEEDBACK_MESSAGE_INDEX =
            "CREATE INDEX IF NOT EXISTS " + FEEDBACK_MESSAGE_INDEX_NAME + " on " + TABLE_FEEDBACK_MESSAGE + "(message_time);";

    public static final String CREATE_FREE_USE_COUNT_STATISTICS_INFO_TABLE =
            "CREATE TABLE " + TABLE_FREE_USE_COUNT_STATISTICS_INFO + "(uwid TEXT,time TEXT," +
                    "uid TEXT,count integer,type TEXT,comment1 TEXT" +
                    ",PRIMARY KEY (uwid,uid,time,type) );";

    /**
     * Keys are scoped by auth, so the same key may hold different values under different auth
     * strings.
     */
    public static final String CREATE_KEY_VALUE_INFO_TABLE =
            "CREATE TABLE " + TABLE_KEY_VALUE_INFO + "(auth TEXT,key TEXT," +
                    "value TEXT,PRIMARY KEY (auth,key) );";

    public static final String CREATE_OFFLINE_PACKAGE_INFO_TABLE =
            "CREATE TABLE " + TABLE_OFFLINE_PACKAGE_INFO + "(id TEXT,packagename TEXT," +
                    "word TEXT,summary TEXT,ver TEXT," +
                    "localver TEXT,size TEXT" +
                    ",PRIMARY KEY (id,packagename) );";

    /**
     * With no primary key, duplicate id and time rows are all kept.
     */
    public static final String CREATE_STATISTICS_INFO_TABLE =
            "CREATE TABLE " + TABLE_STATISTICS_INFO + "(id TEXT,time TEXT,resv1 TEXT,resv2 TEXT);";

    public static final String CREATE_NETWORK_DOMAIN_TABLE =
            "CREATE TABLE " + NETWORK_DOMAIN_NAME + "(net_work_id TEXT,domain_name TEXT," +
                    "domain_ip TEXT" +
                    ",PRIMARY KEY (net_work_id,domain_name) )";

    public static final String NO_ID = "-1";

    public static final String COLUMN_THIRDPART = "thirdpart"; // 第三方登录账号
    public static final String COLUMN_HASPWD = "haspwd";
}
