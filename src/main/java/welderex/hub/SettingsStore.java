/*
 * Keeps the app's settings in one shared object backed by one Android SharedPreferences file. On
 * its first use, each stored value is read into a field, using the default given in the load step
 * when a key is absent. Setters then change the field and queue the write. Getters return the
 * field and do not touch the file. The preferences handle is static and set only when a Context is
 * available. Until then, fields keep their initializer values and every write helper except
 * removePref does nothing. Dictionary strings share the same file under suffixed keys.
 */
package welderex.hub;

import android.os.SystemClock;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * Singleton obtained through getInstance. Its public key constants also let other code read and
 * write the same file through the generic get and save helpers.
 */
public class SettingsStore {

	/**
	 * Null until loadPreferences finds a Context. A non-null value means the fields were filled
	 * from disk, which stops getInstance from loading again. The save helpers and
	 * getBooleanPref/getStringPref return early or return the default while this is null.
	 */
	private static SharedPreferences prefs = null;

	/**
	 * Set when the class is initialized, by asking AppConfig for the name. AppConfig must
	 * therefore be usable before anything touches SettingsStore.
	 */
	public static final String prefsFileName = AppConfig.getInstance().getPrefsName();

	/**
	 * Each constant's string is the key written to disk. Changing a value makes earlier stored
	 * data unreachable, and the field falls back to its load default.
	 */
	private static final String KEY_IS_NOTICE_MESSAGE = "is_notice_message";
	private static final String KEY_TRADE_MD5 = "trade_md5";
	private static final String KEY_IS_DOWNLOAD_CIKU = "is_download_ciku";
	public static final String KEY_NOTICE_MESSAGE = "notice_message";
	public static final String KEY_NOTICE_URL = "notice_url";
	public static final String KEY_LAST_CLOSE_NOTICE_TIME = "last_close_notice_time";
	public static final String KEY_LAST_NOTICE_MESSAGE = "last_notice_message";
	public static final String KEY_IS_NEW_VERSION = "is_new_version";
	public static final String KEY_LAST_UPDATE_TIME = "last_update_time";
	public static final String KEY_TIME_GAP = "time_gap";
	public static final String KEY_DEFAULTID_FOR_CREATE = "defaultid_for_create";
	public static final String KEY_LAST_SEND_STATISTICS_TIME = "last_send_statistics_time";
	/**
	 * These three keys hold the strings set by setSinaOpenId, setSinaToken and setSinaExpiresIn.
	 * After loading, the defaults are "", "" and "0".
	 */
	public static final String KEY_SINA_OPEN_ID = "sina_open_id";
	public static final String KEY_SINA_TOKEN = "sina_token";
	public static final String KEY_SINA_EXPIRES_IN = "sina_expires_in";
	public static final String KEY_SERVER_TIME = "server_time";//服务器时间
	public static final String KEY_APP_START_TIME = "app_start_time";//获取本地当次启动时间
	private static final String KEY_IS_SHOW_FEATURE = "is_show_feature";
	private static final String KEY_HAS_SDK_START = "has_sdk_start";
	private static final String KEY_HAS_SDK_DETAIL_INIT = "has_sdk_detail_init";
	private static final String KEY_HAS_WORD_DETAIL_GUIDE = "has_word_detail_guide";
	private static final String KEY_MARKET_TIMES = "market_times";
	private static final String KEY_START_IMAGE_URL = "start_image_url";
	private static final String KEY_START_IMAGE_TIME ="start_image_time";
	private static final String KEY_START_IMAGE_SVER = "start_image_sver";
	private static final String KEY_START_IMAGE_REQUEST_TIME = "start_image_request_time";
	private static final String KEY_IS_DEV_WEB = "is_dev_web";
	private static final String KEY_WEB_FONT_SIZE = "web_font_size";
	private static final String KEY_USER_IP = "user_ip";
	private static final String KEY_IS_FIRST_DO_PAPER = "is_first_do_paper";
	private static final String KEY_IS_FIRST_DO_CARD_TEST = "is_first_do_card_test";
	private static final String KEY_TIP_COUNT = "tip_count";
	/**
	 * The four default id keys below are public and are not read by loadPreferences. They are only
	 * useful through getStringPref, getBooleanPref, saveString or saveBoolean with the key.
	 */
	public static final String KEY_DEFAULT_CATEGORYID_UID = "default_categoryid_uid";
	public static final String KEY_DEFAULT_SENTENCEID_UID = "default_sentenceid_uid";
	public static final String KEY_DEFAULT_CATEGORYID_CID = "default_categoryid_cid";
	public static final String KEY_DEFAULT_SENTENCEID_CID = "default_sentenceid_cid";
	private static final String KEY_CURRENT_BOOK_KC_ID = "current_book_kc_id";
	private static final String KEY_CURRENT_BOOK_GRANT = "current_book_grant";
	private static final String KEY_LAST_TIME_CKECK_LOGIN = "last_time_ckeck_login";
	private static final String KEY_LAST_TIME_REAUTH = "last_time_reauth";
	private static final String KEY_LAST_TIME_GET_FEEDBACK = "last_time_get_feedback";
	private static final String KEY_SOUND_EFFECT = "sound_effect";
	private static final String KEY_GET_ROLE_STATE = "get_role_state";
	private static final String KEY_REGISTE_BY_MAIL = "registe_by_mail";
	private static final String KEY_USER_TAG_JSON = "user_tag_json";
	private static final String KEY_SHOWCHINESE = "showchinese";
	private static final String KEY_SCB_SYNC_TIME = "scb_sync_time";
	private static final String KEY_PLAN_SYNC_TIME = "plan_sync_time";
	private static final String KEY_INDEX_CATEGORY_KEY = "index_category_key";
	private static final String KEY_URL_ADD_PRODUCT = "url_add_product";
	private static final String KEY_CTYPES_ALIPAY = "ctypes_alipay";
	private static final String KEY_CTYPES_WXPAY = "ctypes_wxpay";
	private static final String KEY_IS_SUPPORT_QUICK_SEARCH = "is_support_quick_search";
	public static final String KEY_SEARCH_WORD_TIME = "search_word_time";
	/**
	 * The audio and picture key values are loaded with "" as their default and are exposed through
	 * getAudioKey1/2 and getPictureKey1/2.
	 */
	public static final String KEY_WELDEREX_AUDIO_KEY1 = "welderex_audio_key1";
	public static final String KEY_WELDEREX_AUDIO_KEY2 = "welderex_audio_key2";
	public static final String KEY_WELDEREX_PICTURE_KEY1 = "welderex_picture_key1";
	public static final String KEY_WELDEREX_PICTURE_KEY2 = "welderex_picture_key2";
	public static final String KEY_DICT_STOP_FLAG = "dict_stop_flag";
	private static final String KEY_IS_FIRST_USE = "is_first_use";
	private static final String KEY_QUIT_APP_TIMES = "quit_app_times";
	public static final String KEY_SHOW_DEF_TYPE = "show_def_type";
	public static final String KEY_SHOW_SETTING_NOTICE = "show_setting_notice";
	public static final String KEY_NOTICE_USER_ACTIVE_TIME = "notice_user_active_time";
	public static final String KEY_NOTICE_USER_ACTIVE_TEXT = "notice_user_active_text";
	public static final String KEY_IS_EPERIOD = "is_eperiod";
	public static final String KEY_EXPIRE_DATE = "expire_date";
	public static final String KEY_SUGG_BOOK = "sugg_book";
	public static final String KEY_SUGG_DICT = "sugg_dict";
	public static final String KEY_SUGG_NET = "sugg_net";
	/**
	 * Unlike the rest, these two key strings are camelCase. They must stay exactly as written to
	 * keep reading existing stored values.
	 */
	private static final String KEY_IS_USE_THIRD_VOICE_EVALUATION = "isUseThirdVoiceEvaluation";
	private static final String KEY_IS_USE_DICT_VOICE_EVALUATION = "isUseDictVoiceEvaluation";
	public static final String KEY_NOTICE_USER_INPUT_PY = "notice_user_input_py";
	public static final String KEY_NOTICE_USER_INPUT_PY_WITH_NUM = "notice_user_input_py_with_num";

	public static final String KEY_USER_NOT_ACTIVE_TIME = "user_not_active_time";

	private static final String KEY_BOOK_DETAIL_GUIDE_SHOW = "book_detail_guide_show";
	private static final String KEY_BOOK_DETAIL_GUIDE_BODY_SHOW = "book_detail_guide_body_show";
	private static final String KEY_BOOK_DETAIL_GUIDE_DIRECTORY_SHOW = "book_detail_guide_directory_show";
	private static final String KEY_BOOK_DETAIL_GUIDE_ZOOM_SHOW = "book_detail_guide_zoom_show";
	/**
	 * Log-sending state: last send time, gap, type and an on/off flag. Only time, gap and type
	 * have fields and setters here.
	 */
	private static final String KEY_LAST_SEND_LOG_TIME = "last_send_log_time";
	private static final String KEY_BOOK_DETAIL_LAST_HISTORY = "book_detail_last_history";
	private static final String KEY_SEND_LOG_GAP = "send_log_gap";
	private static final String KEY_RANK_DATE_AREA = "rank_date_area";
	private static final String KEY_SEND_LOG_TYPE = "send_log_type";
	private static final String KEY_HTTPDNS_SWITCH = "httpdns_switch";
	private static final String KEY_IS_SEND_LOG = "is_send_log";
	private static final String KEY_SEND_LOG_VER = "send_log_ver";

	/**
	 * The review-notify and daily-limits keys have no fields in this class. The study-notify pair
	 * is loaded into openStudyNotify and notifyTime.
	 */
	private static final String KEY_OPEN_REVIEW_NOTIFY = "open_review_notify";
	private static final String KEY_DAILY_LIMITS = "daily_limits";
	private static final String KEY_OPEN_STUDY_NOTIFY = "open_study_notify";
	private static final String KEY_NOTIFY_TIME = "notify_time";//提醒时间

	public static final String KEY_CLIENTID = "clientid";//客户端标示符
	public static final String KEY_APP_SECRET_ID = "app_secret_id";
	public static final String KEY_VERSION_CODE = "version_code";
	public static final String KEY_START_LINE = "start_line";
	public static final String KEY_DEAD_LINE = "dead_line";

	/**
	 * Keys for the DNS switch and the two time-to-live values loaded into dnsEnable, sttlTtl and
	 * dnsTtl, plus the last sttl time.
	 */
	private static final String KEY_DNS_ENABLE = "dns_enable";
	private static final String KEY_STTTL_TIME = "stttl_time";
	private static final String KEY_DNSTTL_TIME = "dnsttl_time";
	private static final String KEY_LAST_STTTL_TIME = "last_stttl_time";
	private static final String KEY_SHOW_MAGNIFIER_TIP = "show_magnifier_tip";
	private static final String KEY_WEBVIEW_CACHE_TIME = "webview_cache_time";
	
	//使用限制
	private static final String KEY_LIMIT_DICT = "limit_dict";
	/**
	 * Each usage-limit key has a matching _tip key holding the message text. The limit values are
	 * ints and the tips are strings.
	 */
	private static final String KEY_LIMIT_AUDIO = "limit_audio";
	private static final String KEY_LIMIT_VIEW = "limit_view";
	private static final String KEY_LIMIT_BISHUN = "limit_bishun";
	private static final String KEY_LIMIT_PKGDL = "limit_pkgdl";
	private static final String KEY_LIMIT_ROBOT_FANJIAN = "limit_robot_fanjian";
	private static final String KEY_LIMIT_ROBOT_CIZU = "limit_robot_cizu";
	private static final String KEY_LIMIT_DICT_TIP = "limit_dict_tip";
	private static final String KEY_LIMIT_AUDIO_TIP = "limit_audio_tip";
	private static final String KEY_LIMIT_VIEW_TIP = "limit_view_tip";
	private static final String KEY_LIMIT_BISHUN_TIP = "limit_bishun_tip";
	private static final String KEY_LIMIT_PKGDL_TIP = "limit_pkgdl_tip";
	private static final String KEY_LIMIT_ROBOT_FANJIAN_TIP = "limit_robot_fanjian_tip";
	private static final String KEY_LIMIT_ROBOT_ZUCI_TIP = "limit_robot_zuci_tip";
	private static final String KEY_STATUS_PHONE_REGISTER = "status_phone_register";
	private static final String KEY_LAST_SEND_SDK_LOG_TIME = "last_send_sdk_log_time";
	
	//日志开关
	private static final String KEY_WELDEREX_LOG_NOTICE = "welderex_log_notice";
	private static final String KEY_WELDEREX_LOG_USER = "welderex_log_user";
	private static final String KEY_WELDEREX_LOG_DEBUG = "welderex_log_debug";
	private static final String KEY_WELDEREX_LOG_INFO = "welderex_log_info";
	private static final String KEY_WELDEREX_LOG_WARNING = "welderex_log_warning";
	private static final String KEY_WELDEREX_LOG_ERROR = "welderex_log_error";
	private static final String KEY_WELDEREX_LOG_FATAL = "welderex_log_fatal";

	//第一次使用
	private static final String KEY_IS_FIRST_USE_STUDENT = "is_first_use_student";
	private static final String KEY_IS_FIRST_USE_TEACHER = "is_first_use_teacher";
	private static final String KEY_IS_FIRST_USE_STU_MANAGE = "is_first_use_stu_manage";
	private static final String KEY_IS_FIRST_USE_WORD_MANAGE = "is_first_use_word_manage";
	private static final String KEY_IS_FIRST_USE_HOMEWORK = "is_first_use_homework";
	private static final String KEY_IS_FIRST_USE_LEARN_TASK = "is_first_use_learn_task";

	/**
	 * Stays 0 only until loading. loadPreferences uses 1 when the key is absent, so a fresh
	 * install reports 1.
	 */
	private int quitAppTimes;

	/**
	 * The "" initializers hold only before loading. loadPreferences reads both sync times with a
	 * null default, so after loading, an absent key gives null, not "".
	 */
	private String scbSyncTime = "";
	private String planSyncTime = "";
	private String indexCategoryKey = "";
	/**
	 * Loaded with 0 as the default and written by setStartLine/setDeadLine as raw long values.
	 */
	private long startLine;
	private long deadLine;

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static SettingsStore instance = null;
	private static final String logTag = SettingsStore.class.getSimpleName();

	private String clientId = null;
	/**
	 * The load step uses this same literal as its default. Both places have to change together or
	 * the value will differ before and after loading.
	 */
	private int appSecretId = 948873246;
	private int versionCode = 0;
	private boolean dictStopFlag = false;

	private String urlAddProduct;
	private boolean ctypesAlipay;
	private boolean ctypesWxpay;//微信支付
	private String noticeMessage = null;
	private String noticeUrl = null;
	private long lastCloseNoticeTime = 0;
	private String lastNoticeMessage = null;//历史通知
	private boolean isNewVersion = false;//是否是新版本
	private long lastUpdateTime = 0;
	private long timeGap = 0;
	/**
	 * -1 both before loading and when the key is absent.
	 */
	private int defaultIdForCreate = -1;
	private long lastSendStatisticsTime = 0;//上次上传统计信息时间
	private boolean isSupportQuickSearch;

	private String sinaOpenId = null;
	private String sinaToken = null;
	private String sinaExpiresIn = null;

	/**
	 * Set together with serverTimeRealtime in setServerTime. Only serverTime is persisted.
	 */
	private long serverTime = 0;//本地记录服务器当时时间
	private long appStartTime = 0;//本地记录当次启动的时间
	
	private boolean openStudyNotify = true;//开启学习提醒
	/**
	 * The same range string is the load default and the fallback in getNotifyTime. Keep all three
	 * in step.
	 */
	private String notifyTime = "16:00-21:00";//提醒时间

	private boolean isShowFeature = false;

	private boolean hasSdkStart = false;
	private boolean hasSdkDetailInit = false;
	private boolean hasWordDetailGuide =  false;
	/**
	 * True by default both before loading and when the key is absent.
	 */
	private boolean isDownloadCiku = true;
	private boolean isNoticeMessage = false;
	private int marketTimes = 0;
	private String tradeMd5 = "";

	//启动屏相关
	private String startImageUrl = "";
	private String startImageTime = "";
	private String startImageSver = "";
	private long startImageRequestTime = 0;
	
	private boolean isDevWeb = false;
	/**
	 * Holds 9 only before loading. When the key is absent, loadPreferences sets 10.
	 */
	private int webFontSize = 9;
	private String userIp = "";
	
	private boolean isFirstDoPaper = true;
	private boolean isFirstDoCardTest = true;
	private int tipCount = 0;
	private int pendingTipCount = 0;
	/**
	 * Memory only: setSessionFlag never writes it, so it starts at 0 in every process.
	 */
	private int sessionFlag;
	
	private String currentBookKcId = null;
	private String currentBookGrant = null;
	
	private boolean dnsEnable = false;
	
	/**
	 * These three hold absolute deadlines in the units of TimeUtils.getServerTimeMillis(), not
	 * intervals. The setters add a number of seconds times 1000 to the current server time, and
	 * the is...Due methods compare against them.
	 */
	private long lastTimeCheckLogin = 0;//下次检测登录时间
	private long lastTimeReauth = 0;//下次重新授权时间
	private long lastTimeGetFeedback = 0;//下次获取反馈时间
	private boolean soundEffect = true;//音效开关
	/**
	 * Loaded with default false.
	 */
	private boolean roleState;//得到角色身份
	
	private boolean registeByMail;//邮箱注册
	private String userTagJson;//标签json
	private boolean showChinese = true;//得到搜索词时候是否自动显示中间的中文
	
	/**
	 * Loaded with 24 * 60 * 60 = 86400 seconds as the default for both time-to-live values.
	 */
	private long sttlTtl;//sttl过期时间，单位秒
	private long dnsTtl;//dnsttl过期时间，单位秒
	private long lastSttlTime;//最后生成sttl时间
	private String webviewCacheTime;//webview缓存时间
	private boolean isEperiod;
	private String expireDate;

	private String searchWordTimeValue;
	private String audioKeyValue1;
	private String audioKeyValue2;
	private String pictureKeyValue1;
	private String pictureKeyValue2;
	private boolean showMagnifierTip = false;//是否弹出放大镜
	private boolean firstUseFlag = true;//是否是初次使用
	private int showDefType;
	private boolean showSettingNotice = true;
	private int userNotActiveTime = 0;
	/**
	 * Not persisted: 0 in each new process until setServerTime runs and records
	 * SystemClock.elapsedRealtime().
	 */
	private long serverTimeRealtime = 0;
	/**
	 * -1 applies only before loading. The load default is 3, and userNotActiveTime loads with 1.
	 */
	private int noticeUserActiveTime = -1;
	private String noticeUserActiveText = null;
	private boolean suggBook;
	private boolean suggDict;
	private boolean suggNet;
	private boolean useThirdVoiceEvaluation = true;
	private boolean useDictVoiceEvaluation = true;
	private boolean noticeUserInputPy = true;
	private boolean noticeUserInputPyWithNum = true;

	/**
	 * Boxed to match its Long setter and getter. Before loading it is null; afterwards, getLong
	 * gives the stored value or 0.
	 */
	private Long lastSendSdkLogTime;

	private boolean bookDetailGuideShow = false;
	private boolean bookDetailGuideBodyShow = false;
	private boolean bookDetailGuideDirectoryShow = false;
	private boolean bookDetailGuideZoomShow = false;
	private int bookDetailLastHistory = 0;

	//使用限制
	private int limitDict = 2;
	private int limitAudio = 1;
	private int limitView = 2;
	private int limitBishun = 2;
	private int limitPkgdl = 0;
	private int limitRobotFanjian = 2;
	private int limitRobotCizu = 2;
	/**
	 * The tip strings stay null until loading. Then each one becomes the stored text or, if
	 * absent, a string resource looked up through the Context.
	 */
	private String limitDictTip;
	private String limitAudioTip;
	private String limitViewTip;
	private String limitBishunTip;
	private String limitPkgdlTip;
	private String limitRobotFanjianTip;
	private String limitRobotZuciTip;
	private int statusPhoneRegister;
	private long lastSendLogTime;
	private long sendLogGap;
	private String sendLogType;
	private String rankDateArea;
	/**
	 * True both before loading and when the key is absent.
	 */
	private boolean httpdnsSwitch = true;

	//日志开关
	private boolean welderexLogNotice = true;
	/**
	 * All seven log switches start true. After loading, an absent info key gives false, while the
	 * other six default to true.
	 */
	private boolean welderexLogUser = true;
	private boolean welderexLogDebug = true;
	private boolean welderexLogInfo = true;
	private boolean welderexLogWarning = true;
	private boolean welderexLogError = true;
	private boolean welderexLogFatal = true;

	//第一次使用
	private boolean isFirstUseStudent = true;
	/**
	 * All six first-use flags start true and load with true as their default. They are cleared
	 * through the matching setters.
	 */
	private boolean isFirstUseTeacher = true;
	private boolean isFirstUseStuManage = true;
	private boolean isFirstUseWordManage = true;
	private boolean isFirstUseHomework = true;
	private boolean isFirstUseLearnTask = true;

	/**
	 * Lazily creates the instance. It tries loadPreferences again on every call while prefs is
	 * still null. If AppConfig has no Context yet, callers get initializer values, and a later
	 * call loads the file once a Context exists. After one successful load the file is never read
	 * into the fields again.
	 */
	public static SettingsStore getInstance() {
		if(instance == null) {
			instance = new SettingsStore();
		}
		if(prefs == null) {
			instance.loadPreferences();
		}
		return instance;
	}

	/**
	 * Private so getInstance is the only way to get an instance.
	 */
	private SettingsStore() {
	}
	
	/**
	 * Fills every field from the preferences file, passing each get call the default to use when
	 * the key is absent. Returning early on a null Context leaves prefs null, which makes
	 * getInstance try again later.
	 */
	private void loadPreferences() {
		Context context = AppConfig.getInstance().getContext();
		if(context == null) {
			return;
		}

		// MODE_PRIVATE keeps the file readable only by this app. Assigning prefs here, before the
		// reads, is what marks loading as done.
		prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		suggBook = prefs.getBoolean(KEY_SUGG_BOOK, true);//默认开启书籍推荐
		suggDict = prefs.getBoolean(KEY_SUGG_DICT, true);//默认开启词典网络提醒
		suggNet = prefs.getBoolean(KEY_SUGG_NET, true);//默认开启网络模式篇章显示

		// After loading, an absent key gives "" here instead of the null initializer.
		clientId = prefs.getString(KEY_CLIENTID, "");
		versionCode = prefs.getInt(KEY_VERSION_CODE, 0);
		appSecretId = prefs.getInt(KEY_APP_SECRET_ID, 948873246);
		dictStopFlag = prefs.getBoolean(KEY_DICT_STOP_FLAG, false);
		noticeMessage = prefs.getString(KEY_NOTICE_MESSAGE, null);
		noticeUrl = prefs.getString(KEY_NOTICE_URL, null);
		lastCloseNoticeTime = prefs.getLong(KEY_LAST_CLOSE_NOTICE_TIME, 0);
		lastNoticeMessage = prefs.getString(KEY_LAST_NOTICE_MESSAGE, null);
		isNewVersion = prefs.getBoolean(KEY_IS_NEW_VERSION, false);
		lastUpdateTime = prefs.getLong(KEY_LAST_UPDATE_TIME, 0);
		timeGap = prefs.getLong(KEY_TIME_GAP, 0);
		defaultIdForCreate = prefs.getInt(KEY_DEFAULTID_FOR_CREATE, -1);
		lastSendStatisticsTime = prefs.getLong(KEY_LAST_SEND_STATISTICS_TIME, 0);
		sinaOpenId = prefs.getString(KEY_SINA_OPEN_ID, "");
		sinaToken = prefs.getString(KEY_SINA_TOKEN, "");
		// The expiry is kept as a string, and the default is the text "0".
		sinaExpiresIn = prefs.getString(KEY_SINA_EXPIRES_IN, "0");
		serverTime = prefs.getLong(KEY_SERVER_TIME, 0);
		appStartTime = prefs.getLong(KEY_APP_START_TIME, 0);
		lastSendLogTime = prefs.getLong(KEY_LAST_SEND_LOG_TIME, 0);
		// 3600000 equals 60 × 60 × 1000, which is one hour if the gap is read as milliseconds.
		sendLogGap = prefs.getLong(KEY_SEND_LOG_GAP, 3600000);
		sendLogType = prefs.getString(KEY_SEND_LOG_TYPE, "all");
		statusPhoneRegister = prefs.getInt(KEY_STATUS_PHONE_REGISTER, 0);
		openStudyNotify = prefs.getBoolean(KEY_OPEN_STUDY_NOTIFY, true);
		notifyTime = prefs.getString(KEY_NOTIFY_TIME, "16:00-21:00");
		lastSendSdkLogTime = prefs.getLong(KEY_LAST_SEND_SDK_LOG_TIME, 0);
		// When the key is absent the default is 1, not the field's initial 0.
		quitAppTimes = prefs.getInt(KEY_QUIT_APP_TIMES, 1);
		isShowFeature = prefs.getBoolean(KEY_IS_SHOW_FEATURE, false);
		hasSdkStart = prefs.getBoolean(KEY_HAS_SDK_START, false);
		hasSdkDetailInit = prefs.getBoolean(KEY_HAS_SDK_DETAIL_INIT, false);
		hasWordDetailGuide = prefs.getBoolean(KEY_HAS_WORD_DETAIL_GUIDE, false);
		marketTimes = prefs.getInt(KEY_MARKET_TIMES, 0);
		isDownloadCiku = prefs.getBoolean(KEY_IS_DOWNLOAD_CIKU, true);
		isNoticeMessage = prefs.getBoolean(KEY_IS_NOTICE_MESSAGE, false);
		tradeMd5 = prefs.getString(KEY_TRADE_MD5, "");
		startImageUrl = prefs.getString(KEY_START_IMAGE_URL, "");
		startImageTime = prefs.getString(KEY_START_IMAGE_TIME, "");
		startImageSver = prefs.getString(KEY_START_IMAGE_SVER, "");
		startImageRequestTime = prefs.getLong(KEY_START_IMAGE_REQUEST_TIME, 0);
		isDevWeb = prefs.getBoolean(KEY_IS_DEV_WEB, false);
		// The default here is 10; the field initializer is 9.
		webFontSize = prefs.getInt(KEY_WEB_FONT_SIZE, 10);
		// After loading, an absent key enables DNS, although the field starts false.
		dnsEnable = prefs.getBoolean(KEY_DNS_ENABLE, true);
		// 24 * 60 * 60 evaluates to 86400, one day in seconds.
		sttlTtl = prefs.getLong(KEY_STTTL_TIME, 24 * 60 * 60);
		dnsTtl = prefs.getLong(KEY_DNSTTL_TIME, 24 * 60 * 60);
		lastSttlTime = prefs.getLong(KEY_LAST_STTTL_TIME, 0);
		// Loads with true when absent, while the field starts false.
		showMagnifierTip = prefs.getBoolean(KEY_SHOW_MAGNIFIER_TIP, true);
		userIp = prefs.getString(KEY_USER_IP, "");
		isFirstDoPaper = prefs.getBoolean(KEY_IS_FIRST_DO_PAPER, true);
		currentBookKcId = prefs.getString(KEY_CURRENT_BOOK_KC_ID, null);
		currentBookGrant = prefs.getString(KEY_CURRENT_BOOK_GRANT, null);
		isFirstUseStudent = prefs.getBoolean(KEY_IS_FIRST_USE_STUDENT, true);
		isFirstUseTeacher = prefs.getBoolean(KEY_IS_FIRST_USE_TEACHER, true);
		isFirstDoCardTest = prefs.getBoolean(KEY_IS_FIRST_DO_CARD_TEST, true);
		lastTimeCheckLogin = prefs.getLong(KEY_LAST_TIME_CKECK_LOGIN, 0);
		// These defaults are compared as absolute deadlines. Whenever
		// TimeUtils.getServerTimeMillis() is above 30 (or 60), isReauthDue and isFeedbackDue
		// return true until the setters store a real deadline.
		lastTimeReauth = prefs.getLong(KEY_LAST_TIME_REAUTH, 30);//默认延迟30s
		lastTimeGetFeedback = prefs.getLong(KEY_LAST_TIME_GET_FEEDBACK, 60);//默认延迟60s
		tipCount = prefs.getInt(KEY_TIP_COUNT, 0);
		soundEffect = prefs.getBoolean(KEY_SOUND_EFFECT, true);//默认开启音效
		roleState = prefs.getBoolean(KEY_GET_ROLE_STATE, false);//默认都是普通用户
		registeByMail = prefs.getBoolean(KEY_REGISTE_BY_MAIL, false);//默认都是手机注册
		userTagJson = prefs.getString(KEY_USER_TAG_JSON, null);
		showChinese = prefs.getBoolean(KEY_SHOWCHINESE, true);//得到搜索词时候是否自动显示中间的中文
		// Both sync times load with a null default, replacing the "" initializers when the key is
		// absent.
		scbSyncTime = prefs.getString(KEY_SCB_SYNC_TIME, null);
		planSyncTime = prefs.getString(KEY_PLAN_SYNC_TIME, null);
		indexCategoryKey = prefs.getString(KEY_INDEX_CATEGORY_KEY, "");
		startLine = prefs.getLong(KEY_START_LINE, 0);
		deadLine = prefs.getLong(KEY_DEAD_LINE, 0);
		searchWordTimeValue = prefs.getString(KEY_SEARCH_WORD_TIME, "");
		audioKeyValue1 = prefs.getString(KEY_WELDEREX_AUDIO_KEY1, "");
		audioKeyValue2 = prefs.getString(KEY_WELDEREX_AUDIO_KEY2, "");
		pictureKeyValue1 = prefs.getString(KEY_WELDEREX_PICTURE_KEY1, "");
		pictureKeyValue2 = prefs.getString(KEY_WELDEREX_PICTURE_KEY2, "");
		// The flag cleared by setFirstUse. It loads true when absent.
		firstUseFlag = prefs.getBoolean(KEY_IS_FIRST_USE, true);
		showDefType = prefs.getInt(KEY_SHOW_DEF_TYPE, 0);
		showSettingNotice = prefs.getBoolean(KEY_SHOW_SETTING_NOTICE, true);
		// Defaults when absent: 1 for the not-active time and 3 for the active-notice time. The
		// text defaults to "".
		userNotActiveTime = prefs.getInt(KEY_USER_NOT_ACTIVE_TIME, 1);
		noticeUserActiveTime = prefs.getInt(KEY_NOTICE_USER_ACTIVE_TIME, 3);
		noticeUserActiveText = prefs.getString(KEY_NOTICE_USER_ACTIVE_TEXT, "");
		useThirdVoiceEvaluation = prefs.getBoolean(KEY_IS_USE_THIRD_VOICE_EVALUATION, true);
		useDictVoiceEvaluation = prefs.getBoolean(KEY_IS_USE_DICT_VOICE_EVALUATION, true);
		noticeUserInputPy = prefs.getBoolean(KEY_NOTICE_USER_INPUT_PY, true);
		noticeUserInputPyWithNum = prefs.getBoolean(KEY_NOTICE_USER_INPUT_PY_WITH_NUM, true);

		bookDetailGuideShow = prefs.getBoolean(KEY_BOOK_DETAIL_GUIDE_SHOW, false);
		bookDetailGuideBodyShow = prefs.getBoolean(KEY_BOOK_DETAIL_GUIDE_BODY_SHOW, false);
		bookDetailGuideDirectoryShow = prefs.getBoolean(KEY_BOOK_DETAIL_GUIDE_DIRECTORY_SHOW, false);
		bookDetailGuideZoomShow = prefs.getBoolean(KEY_BOOK_DETAIL_GUIDE_ZOOM_SHOW, false);
		bookDetailLastHistory = prefs.getInt(KEY_BOOK_DETAIL_LAST_HISTORY, 0);

		httpdnsSwitch = prefs.getBoolean(KEY_HTTPDNS_SWITCH, true);

		// These defaults must match the field initializers above: dict 2, audio 1, view 2, bishun
		// 2, pkgdl 0, both robot limits 2.
		limitDict = prefs.getInt(KEY_LIMIT_DICT, 2);
		limitAudio = prefs.getInt(KEY_LIMIT_AUDIO, 1);
		limitView = prefs.getInt(KEY_LIMIT_VIEW, 2);
		limitBishun = prefs.getInt(KEY_LIMIT_BISHUN, 2);
		limitPkgdl = prefs.getInt(KEY_LIMIT_PKGDL, 0);
		limitRobotCizu = prefs.getInt(KEY_LIMIT_ROBOT_CIZU, 2);
		limitRobotFanjian = prefs.getInt(KEY_LIMIT_ROBOT_FANJIAN, 2);

		// Each default is a string resource looked up through the Context when loading runs, so it
		// uses the resources in effect at that moment. A stored tip always wins.
		limitDictTip = prefs.getString(KEY_LIMIT_DICT_TIP, context.getString(AppStrings.TimeStrings.limit_dict_tip));
		limitAudioTip = prefs.getString(KEY_LIMIT_AUDIO_TIP, context.getString(AppStrings.TimeStrings.limit_audio_tip));
		limitViewTip = prefs.getString(KEY_LIMIT_VIEW_TIP, context.getString(AppStrings.TimeStrings.limit_view_tip));
		limitBishunTip = prefs.getString(KEY_LIMIT_BISHUN_TIP, context.getString(AppStrings.TimeStrings.limit_bishun_tip));
		limitPkgdlTip = prefs.getString(KEY_LIMIT_PKGDL_TIP, context.getString(AppStrings.TimeStrings.limit_pkgdl_tip));
		limitRobotZuciTip = prefs.getString(KEY_LIMIT_ROBOT_ZUCI_TIP, context.getString(AppStrings.TimeStrings.limit_robot_zuci_tip));
		limitRobotFanjianTip = prefs.getString(KEY_LIMIT_ROBOT_FANJIAN_TIP, context.getString(AppStrings.TimeStrings.limit_robot_fanjian_tip));
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. Months 2 to 7 pick the February
		// 1 to July 31 range, and all others pick August 1 to January 31. For example, March gives
		// 3 and the first range, and January gives 1 and the second. Either string is only a
		// default; a stored value is returned instead.
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH) + 1;
		if(month >= 2 && month < 8) {
			rankDateArea = prefs.getString(KEY_RANK_DATE_AREA, "2月1日——7月31日");
		} else {
			rankDateArea = prefs.getString(KEY_RANK_DATE_AREA, "8月1日——1月31日");
		}

		welderexLogNotice = prefs.getBoolean(KEY_WELDEREX_LOG_NOTICE, true);
		welderexLogUser = prefs.getBoolean(KEY_WELDEREX_LOG_USER, true);
		welderexLogDebug = prefs.getBoolean(KEY_WELDEREX_LOG_DEBUG, true);
		// Info is the only log switch whose load default is false.
		welderexLogInfo = prefs.getBoolean(KEY_WELDEREX_LOG_INFO, false);
		welderexLogWarning = prefs.getBoolean(KEY_WELDEREX_LOG_WARNING, true);
		welderexLogError = prefs.getBoolean(KEY_WELDEREX_LOG_ERROR, true);
		welderexLogFatal = prefs.getBoolean(KEY_WELDEREX_LOG_FATAL, true);

		isFirstUseStudent = prefs.getBoolean(KEY_IS_FIRST_USE_STUDENT, true);
		isFirstUseTeacher = prefs.getBoolean(KEY_IS_FIRST_USE_TEACHER, true);
		isFirstDoCardTest = prefs.getBoolean(KEY_IS_FIRST_DO_CARD_TEST, true);

		isFirstUseStuManage = prefs.getBoolean(KEY_IS_FIRST_USE_STU_MANAGE, true);
		isFirstUseWordManage = prefs.getBoolean(KEY_IS_FIRST_USE_WORD_MANAGE, true);
		isFirstUseHomework = prefs.getBoolean(KEY_IS_FIRST_USE_HOMEWORK, true);
		isFirstUseLearnTask = prefs.getBoolean(KEY_IS_FIRST_USE_LEARN_TASK, true);
		// No URL is stored until setUrlAddProduct runs; ctypesAlipay defaults to true and
		// ctypesWxpay to false.
		urlAddProduct = prefs.getString(KEY_URL_ADD_PRODUCT, null);
		ctypesAlipay = prefs.getBoolean(KEY_CTYPES_ALIPAY, true);
		ctypesWxpay = prefs.getBoolean(KEY_CTYPES_WXPAY, false);
		isSupportQuickSearch = prefs.getBoolean(KEY_IS_SUPPORT_QUICK_SEARCH, false);
		// The cache time is stored as text, with "3600" as the default.
		webviewCacheTime = prefs.getString(KEY_WEBVIEW_CACHE_TIME, "3600");
		isEperiod = prefs.getBoolean(KEY_IS_EPERIOD, false);
		expireDate = prefs.getString(KEY_EXPIRE_DATE, "");
	}

	/**
	 * Does nothing when preferences are not loaded, so the value then lives only in the field and
	 * is lost at process exit. apply() updates the in-memory preferences at once and writes to
	 * disk in the background without reporting failures.
	 */
	private void	saveInt(String key, int value) {
		if(prefs == null) {
			return;
		}
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt(key, value);
		prefsEditor.apply();
	}
	/**
	 * Works like saveInt, but for long values.
	 */
	private void saveLong(String key, long value) {
		if(prefs == null) {
			return;
		}
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putLong(key, value);
		prefsEditor.apply();
	}

	/**
	 * Like most setters below, this updates the field and then queues the write. A few write
	 * first; the result is the same, because neither step depends on the other.
	 */
	public void setStatusPhoneRegister(int statusPhoneRegister) {
		this.statusPhoneRegister = statusPhoneRegister;
		saveInt(KEY_STATUS_PHONE_REGISTER, statusPhoneRegister);
	}

	/**
	 * The time is stored exactly as given; this class does not compare it with sendLogGap.
	 */
	public void setLastSendLogTime(long lastSendLogTime) {
		this.lastSendLogTime = lastSendLogTime;
		saveLong(KEY_LAST_SEND_LOG_TIME, lastSendLogTime);
	}

	public void setSendLogGap(long sendLogGap) {
		this.sendLogGap = sendLogGap;
		saveLong(KEY_SEND_LOG_GAP, sendLogGap);
	}

	public void setSendLogType(String sendLogType) {
		this.sendLogType = sendLogType;
		saveString(KEY_SEND_LOG_TYPE, sendLogType);
	}

	/**
	 * A value stored here replaces the month-based default chosen in loadPreferences from then on.
	 */
	public void setRankDateArea(String rankDateArea) {
		this.rankDateArea = rankDateArea;
		saveString(KEY_RANK_DATE_AREA, rankDateArea);
	}

	/**
	 * Limit setters change the field and the stored value at the same time. The matching tip must
	 * be set separately with its own setter.
	 */
	public void setLimitDict(int limitDict) {
		this.limitDict = limitDict;
		saveInt(KEY_LIMIT_DICT, limitDict);
	}

	public void setLimitAudio(int limitAudio) {
		this.limitAudio = limitAudio;
		saveInt(KEY_LIMIT_AUDIO, limitAudio);
	}

	public void setLimitView(int limitView) {
		this.limitView = limitView;
		saveInt(KEY_LIMIT_VIEW, limitView);
	}

	public void setLimitBishun(int limitBishun) {
		this.limitBishun = limitBishun;
		saveInt(KEY_LIMIT_BISHUN, limitBishun);
	}

	public void setLimitPkgdl(int limitPkgdl) {
		this.limitPkgdl = limitPkgdl;
		saveInt(KEY_LIMIT_PKGDL, limitPkgdl);
	}

	public void setLimitRobotCizu(int limitRobotCizu) {
		this.limitRobotCizu = limitRobotCizu;
		saveInt(KEY_LIMIT_ROBOT_CIZU, limitRobotCizu);
	}

	public void setLimitRobotFanjian(int limitRobotFanjian) {
		this.limitRobotFanjian = limitRobotFanjian;
		saveInt(KEY_LIMIT_ROBOT_FANJIAN, limitRobotFanjian);
	}

	/**
	 * Each log switch is saved under its own key, so toggling one has no effect on the others.
	 */
	public void setWelderexLogNotice(boolean welderexLogNotice) {
		this.welderexLogNotice = welderexLogNotice;
		saveBoolean(KEY_WELDEREX_LOG_NOTICE, welderexLogNotice);
	}

	public void setWelderexLogUser(boolean welderexLogUser) {
		this.welderexLogUser = welderexLogUser;
		saveBoolean(KEY_WELDEREX_LOG_USER, welderexLogUser);
	}

	public void setWelderexLogDebug(boolean welderexLogDebug) {
		this.welderexLogDebug = welderexLogDebug;
		saveBoolean(KEY_WELDEREX_LOG_DEBUG, welderexLogDebug);
	}

	public void setWelderexLogInfo(boolean welderexLogInfo) {
		this.welderexLogInfo = welderexLogInfo;
		saveBoolean(KEY_WELDEREX_LOG_INFO, welderexLogInfo);
	}

	public void setWelderexLogWarning(boolean welderexLogWarning) {
		this.welderexLogWarning = welderexLogWarning;
		saveBoolean(KEY_WELDEREX_LOG_WARNING, welderexLogWarning);
	}

	public void setWelderexLogError(boolean welderexLogError) {
		this.welderexLogError = welderexLogError;
		saveBoolean(KEY_WELDEREX_LOG_ERROR, welderexLogError);
	}

	public void setWelderexLogFatal(boolean welderexLogFatal) {
		this.welderexLogFatal = welderexLogFatal;
		saveBoolean(KEY_WELDEREX_LOG_FATAL, welderexLogFatal);
	}

	/**
	 * First-use setters persist immediately, so clearing a flag keeps it cleared across restarts
	 * once preferences have loaded.
	 */
	public void setFirstUseStudent(boolean isFirstUseStudent) {
		this.isFirstUseStudent = isFirstUseStudent;
		saveBoolean(KEY_IS_FIRST_USE_STUDENT, isFirstUseStudent);
	}

	public void setFirstUseTeacher(boolean isFirstUseTeacher) {
		this.isFirstUseTeacher = isFirstUseTeacher;
		saveBoolean(KEY_IS_FIRST_USE_TEACHER, isFirstUseTeacher);
	}

	public void setFirstDoCardTest(boolean isFirstDoCardTest) {
		this.isFirstDoCardTest = isFirstDoCardTest;
		saveBoolean(KEY_IS_FIRST_DO_CARD_TEST, isFirstDoCardTest);
	}

	public void setFirstUseStuManage(boolean isFirstUseStuManage) {
		this.isFirstUseStuManage = isFirstUseStuManage;
		saveBoolean(KEY_IS_FIRST_USE_STU_MANAGE, isFirstUseStuManage);
	}

	public void setFirstUseWordManage(boolean isFirstUseWordManage) {
		this.isFirstUseWordManage = isFirstUseWordManage;
		saveBoolean(KEY_IS_FIRST_USE_WORD_MANAGE, isFirstUseWordManage);
	}

	public void setFirstUseHomework(boolean isFirstUseHomework) {
		this.isFirstUseHomework = isFirstUseHomework;
		saveBoolean(KEY_IS_FIRST_USE_HOMEWORK, isFirstUseHomework);
	}

	public void setFirstUseLearnTask(boolean isFirstUseLearnTask) {
		this.isFirstUseLearnTask = isFirstUseLearnTask;
		saveBoolean(KEY_IS_FIRST_USE_LEARN_TASK, isFirstUseLearnTask);
	}

	/**
	 * Writes before updating the field. Without loaded preferences, only the field changes.
	 */
	public void setQuitAppTimes(int quitAppTimes) {
		saveInt(KEY_QUIT_APP_TIMES,quitAppTimes);
		this.quitAppTimes = quitAppTimes;
	}

	/**
	 * A null tip is passed to putString, which removes the key. The next load then falls back to
	 * the resource default.
	 */
	public void setLimitDictTip(String limitDictTip) {
		this.limitDictTip = limitDictTip;
		saveString(KEY_LIMIT_DICT_TIP, limitDictTip);
	}

	public void setLimitAudioTip(String limitAudioTip) {
		this.limitAudioTip = limitAudioTip;
		saveString(KEY_LIMIT_AUDIO_TIP, limitAudioTip);
	}

	public void setLimitViewTip(String limitViewTip) {
		this.limitViewTip = limitViewTip;
		saveString(KEY_LIMIT_VIEW_TIP, limitViewTip);
	}

	public void setLimitBishunTip(String limitBishunTip) {
		this.limitBishunTip = limitBishunTip;
		saveString(KEY_LIMIT_BISHUN_TIP, limitBishunTip);
	}

	public void setLimitPkgdlTip(String limitPkgdlTip) {
		this.limitPkgdlTip = limitPkgdlTip;
		saveString(KEY_LIMIT_PKGDL_TIP, limitPkgdlTip);
	}

	public void setLimitRobotFanjianTip(String limitRobotFanjianTip) {
		this.limitRobotFanjianTip = limitRobotFanjianTip;
		saveString(KEY_LIMIT_ROBOT_FANJIAN_TIP, limitRobotFanjianTip);
	}

	public void setLimitRobotZuciTip(String limitRobotZuciTip) {
		this.limitRobotZuciTip = limitRobotZuciTip;
		saveString(KEY_LIMIT_ROBOT_ZUCI_TIP, limitRobotZuciTip);
	}
	
	/**
	 * Records SystemClock.elapsedRealtime() alongside the server time, so callers can measure the
	 * time since this call on a clock that ignores device time changes. For example, set at
	 * realtime 5000 and read at realtime 8000, the difference is 3000 ms. Only serverTime is
	 * saved.
	 */
	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
		this.serverTimeRealtime = SystemClock.elapsedRealtime();
		saveLong(KEY_SERVER_TIME, serverTime);
	}
	
	public void setAppStartTime(long appStartTime) {
		this.appStartTime = appStartTime;
		saveLong(KEY_APP_START_TIME, appStartTime);
	}
	
	public void setOpenStudyNotify(boolean openStudyNotify) {
		this.openStudyNotify = openStudyNotify;
		saveBoolean(KEY_OPEN_STUDY_NOTIFY, openStudyNotify);
	}
	
	/**
	 * The three SDK and guide flags persist before the field changes.
	 */
	public void setHasSdkStart(boolean isSdkStart) {
		saveBoolean(KEY_HAS_SDK_START, isSdkStart);
		this.hasSdkStart = isSdkStart;
	}
	
	public void setHasSdkDetailInit(boolean isSdkDetailInit) {
		saveBoolean(KEY_HAS_SDK_DETAIL_INIT, isSdkDetailInit);
		this.hasSdkDetailInit = isSdkDetailInit;
	}
	
	public void setHasWordDetailGuide(boolean hasWordDetailGuide) {
		saveBoolean(KEY_HAS_WORD_DETAIL_GUIDE, hasWordDetailGuide);
		this.hasWordDetailGuide = hasWordDetailGuide;
	}
	
	public void setNotifyTime(String notifyTime) {
		this.notifyTime = notifyTime;
		saveString(KEY_NOTIFY_TIME, notifyTime);
	}
	
	/**
	 * TextUtils.isEmpty is true for null as well as "", so a cleared or never-stored time still
	 * returns the default range.
	 */
	public String getNotifyTime() {
		if(TextUtils.isEmpty(notifyTime)) {
			return "16:00-21:00";
		}
		return notifyTime;
	}
	
	/**
	 * The argument is unboxed when passed to saveLong, so it must not be null.
	 */
	public void setLastSendSdkLogTime(Long lastSendSdkLogTime) {
		saveLong(KEY_LAST_SEND_SDK_LOG_TIME, lastSendSdkLogTime);
		this.lastSendSdkLogTime = lastSendSdkLogTime;
	}
	
	public void setShowFeature(boolean isShow) {
		saveBoolean(KEY_IS_SHOW_FEATURE, isShow);
		this.isShowFeature = isShow;
	}
	
	/**
	 * Overwrites the stored client id. The cached field and the next load both see the new value.
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
		saveString(KEY_CLIENTID, clientId);
	}
	
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
		saveInt(KEY_VERSION_CODE, versionCode);
	}
	
	public void setAppSecretId(int appSecretId) {
		this.appSecretId = appSecretId;
		saveInt(KEY_APP_SECRET_ID, appSecretId);
	}

	/**
	 * Persists before the field changes, like the SDK flag setters.
	 */
	public void setDictStopFlag(boolean stop) {
		saveBoolean(KEY_DICT_STOP_FLAG, stop);
		this.dictStopFlag = stop;
	}
	
	public void setNoticeMessage(String noticeMessage) {
		this.noticeMessage = noticeMessage;
		saveString(KEY_NOTICE_MESSAGE, noticeMessage);
	}

	public void setUrlAddProduct(String urlAddProduct) {
		this.urlAddProduct = urlAddProduct;
		saveString(KEY_URL_ADD_PRODUCT, urlAddProduct);
	}

	public void setSupportQuickSearch(boolean isSupport) {
		this.isSupportQuickSearch = isSupport;
		saveBoolean(KEY_IS_SUPPORT_QUICK_SEARCH, isSupport);
	}

	/**
	 * The only setter that does not persist, so the value does not survive a restart.
	 */
	public void setSessionFlag(int sessionFlag) {
		this.sessionFlag = sessionFlag;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
		saveString(KEY_NOTICE_URL, noticeUrl);
	}

	public void setHttpdnsSwitch(boolean value) {
		this.httpdnsSwitch = value;
		saveBoolean(KEY_HTTPDNS_SWITCH, value);
	}

	public void setCtypesAlipay(boolean value) {
		this.ctypesAlipay = value;
		saveBoolean(KEY_CTYPES_ALIPAY,value);
	}

	public void setSuggNet(boolean value) {
		this.suggNet = value;
		saveBoolean(KEY_SUGG_NET,value);
	}

	public void setSuggBook(boolean value) {
		this.suggBook = value;
		saveBoolean(KEY_SUGG_BOOK,value);
	}

	public void setSuggDict(boolean value) {
		this.suggDict = value;
		saveBoolean(KEY_SUGG_DICT,value);
	}

	public void setCtypesWxpay(boolean value) {
		this.ctypesWxpay = value;
		saveBoolean(KEY_CTYPES_WXPAY,value);
	}

	public void setLastCloseNoticeTime(long lastCloseNoticeTime) {
		this.lastCloseNoticeTime = lastCloseNoticeTime;
		saveLong(KEY_LAST_CLOSE_NOTICE_TIME, lastCloseNoticeTime);
	}

	public void setLastNoticeMessage(String lastNoticeMessage) {
		this.lastNoticeMessage = lastNoticeMessage;
		saveString(KEY_LAST_NOTICE_MESSAGE, lastNoticeMessage);
	}

	public void setIsNewVersion(boolean isNewVersion) {
		this.isNewVersion = isNewVersion;
		saveBoolean(KEY_IS_NEW_VERSION, isNewVersion);
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
		saveLong(KEY_LAST_UPDATE_TIME, lastUpdateTime);
	}
	
	public void setTimeGap(long timeGap) {
		this.timeGap = timeGap;
		saveLong(KEY_TIME_GAP, timeGap);
	}
	
	/**
	 * Stores the field value just assigned. Passing null removes the key, and the next load then
	 * gives "".
	 */
	public void setSinaOpenId(String openId) {
		this.sinaOpenId = openId;
		saveString(KEY_SINA_OPEN_ID, sinaOpenId);
	}
	
	public void setSinaToken(String token) {
		this.sinaToken = token;
		saveString(KEY_SINA_TOKEN, sinaToken);
	}
	
	public void setSinaExpiresIn(String expiresIn) {
		this.sinaExpiresIn = expiresIn;
		saveString(KEY_SINA_EXPIRES_IN, expiresIn);
	}
	
	public void setIsNoticeMessage(boolean isNoticeMessage) {
		this.isNoticeMessage = isNoticeMessage;
		saveBoolean(KEY_IS_NOTICE_MESSAGE, isNoticeMessage);
	}
	
	public void setMarketTimes(int marketTimes) {
		this.marketTimes = marketTimes;
		saveInt(KEY_MARKET_TIMES, marketTimes);
	}
	
	/**
	 * Note the field has an "is" prefix and the setter does not, so they do not share a name.
	 */
	public void setDownloadCiku(boolean downloadCiku) {
		isDownloadCiku = downloadCiku;
		saveBoolean(KEY_IS_DOWNLOAD_CIKU, downloadCiku);
	}
	
	public void setTradeMd5(String tradeMd5) {
		this.tradeMd5 = tradeMd5;
		saveString(KEY_TRADE_MD5, tradeMd5);
	}
	
	/**
	 * The start-image URL, time, sver and request time are four separate keys. Callers that update
	 * the image should set all of them so they stay consistent.
	 */
	public void setStartImageUrl(String imgUrl) {
		this.startImageUrl = imgUrl;
		saveString(KEY_START_IMAGE_URL, imgUrl);
	}
	
	public void setStartImageTime(String imgTime) {
		this.startImageTime = imgTime;
		saveString(KEY_START_IMAGE_TIME, imgTime);
	}
	
	public void setStartImageSver(String imgSver) {
		this.startImageSver = imgSver;
		saveString(KEY_START_IMAGE_SVER, imgSver);
	}
	
	public void setStartImageRequestTime(long startImageRequestTime) {
		this.startImageRequestTime = startImageRequestTime;
		saveLong(KEY_START_IMAGE_REQUEST_TIME, startImageRequestTime);
	}
	
	public void setDevWeb(boolean isDevWeb) {
		this.isDevWeb = isDevWeb;
		saveBoolean(KEY_IS_DEV_WEB, isDevWeb);
	}
	
	public void setWebFontSize(int webFontSize) {
		this.webFontSize = webFontSize;
		saveInt(KEY_WEB_FONT_SIZE, webFontSize);
	}
	
	public void setUserIp(String userIp) {
		this.userIp = userIp;
		saveString(KEY_USER_IP, userIp);
	}
	
	public void setFirstDoPaper(boolean isFirstDoPaper) {
		this.isFirstDoPaper = isFirstDoPaper;
		saveBoolean(KEY_IS_FIRST_DO_PAPER, isFirstDoPaper);
	}
	
	/**
	 * Only tipCount is persisted; pendingTipCount is not written by this class.
	 */
	public void setTipCount(int tipCount) {
		this.tipCount = tipCount;
		saveInt(KEY_TIP_COUNT, tipCount);
	}
	
	public void setDefaultIdForCreate(int defaultIdForCreate) {
		this.defaultIdForCreate = defaultIdForCreate;
		saveInt(KEY_DEFAULTID_FOR_CREATE, defaultIdForCreate);
	}
		
	/**
	 * Passing null removes the stored key, so the next load returns null, which is also the
	 * default.
	 */
	public void setCurrentBookKcId(String currentBookKcId) {
		this.currentBookKcId = currentBookKcId;
		saveString(KEY_CURRENT_BOOK_KC_ID, currentBookKcId);
	}
	
	public void setCurrentBookGrant(String currentBookGrant) {
		this.currentBookGrant = currentBookGrant;
		saveString(KEY_CURRENT_BOOK_GRANT, currentBookGrant);
	}

	public void setLastSendStatisticsTime(long lastSendStatisticsTime) {
		this.lastSendStatisticsTime = lastSendStatisticsTime;
		saveLong(KEY_LAST_SEND_STATISTICS_TIME, lastSendStatisticsTime);
	}
	
	public void setDnsEnable(boolean enable) {
		this.dnsEnable = enable;
		saveBoolean(KEY_DNS_ENABLE, enable);
	}
	
	/**
	 * The time-to-live values are saved as given. The existing field comments say they are in
	 * seconds.
	 */
	public void setSttlTtl(long ttl) {
		this.sttlTtl = ttl;
		saveLong(KEY_STTTL_TIME, ttl);
	}
	
	public void setDnsTtl(long ttl) {
		this.dnsTtl = ttl;
		saveLong(KEY_DNSTTL_TIME, ttl);
	}
	
	public void setLastSttlTime(long sttlTime) {
		this.lastSttlTime = sttlTime;
		saveLong(KEY_LAST_STTTL_TIME, sttlTime);
	}

	/**
	 * Both of these setters persist before updating the field.
	 */
	public void setIsEperiod(boolean isEperiod) {
		saveBoolean(KEY_IS_EPERIOD,isEperiod);
		this.isEperiod = isEperiod;
	}

	public void setExpireDate(String date) {
		saveString(KEY_EXPIRE_DATE, date);
		this.expireDate = date;
	}
	
	public void setShowMagnifierTip(boolean showMagnifierTip) {
		this.showMagnifierTip = showMagnifierTip;
		saveBoolean(KEY_SHOW_MAGNIFIER_TIP, showMagnifierTip);
	}
	
	public void setAudioKey1(String audioKey1) {
		this.audioKeyValue1 = audioKey1;
		saveString(KEY_WELDEREX_AUDIO_KEY1, audioKey1);
	}
	
	public void setAudioKey2(String audioKey2) {
		this.audioKeyValue2 = audioKey2;
		saveString(KEY_WELDEREX_AUDIO_KEY2, audioKey2);
	}
	
	public void setPictureKey1(String pictureKey1) {
		this.pictureKeyValue1 = pictureKey1;
		saveString(KEY_WELDEREX_PICTURE_KEY1, pictureKey1);
	}
	
	public void setPictureKey2(String pictureKey2) {
		this.pictureKeyValue2 = pictureKey2;
		saveString(KEY_WELDEREX_PICTURE_KEY2, pictureKey2);
	}
	
	/**
	 * Clears or sets the first-use flag read back by isFirstUse.
	 */
	public void setFirstUse(boolean isFirstUse) {
		this.firstUseFlag = isFirstUse;
		saveBoolean(KEY_IS_FIRST_USE, isFirstUse);
	}

	public void setUseThirdVoiceEvaluation(boolean useThirdVoiceEvaluation) {
		this.useThirdVoiceEvaluation = useThirdVoiceEvaluation;
		saveBoolean(KEY_IS_USE_THIRD_VOICE_EVALUATION, useThirdVoiceEvaluation);
	}

	public void setUseDictVoiceEvaluation(boolean useDictVoiceEvaluation) {
		this.useDictVoiceEvaluation = useDictVoiceEvaluation;
		saveBoolean(KEY_IS_USE_DICT_VOICE_EVALUATION, useDictVoiceEvaluation);
	}

	public void setNoticeUserInputPy(boolean status) {
		this.noticeUserInputPy = status;
		saveBoolean(KEY_NOTICE_USER_INPUT_PY, status);
	}

	public void setNoticeUserInputPyWithNum(boolean status) {
		this.noticeUserInputPyWithNum = status;
		saveBoolean(KEY_NOTICE_USER_INPUT_PY_WITH_NUM, status);
	}

	public void setBookDetailGuideShow(boolean isShow) {
		this.bookDetailGuideShow = isShow;
		saveBoolean(KEY_BOOK_DETAIL_GUIDE_SHOW, isShow);
	}

	public void setBookDetailGuideBodyShow(boolean isShow) {
		this.bookDetailGuideBodyShow = isShow;
		saveBoolean(KEY_BOOK_DETAIL_GUIDE_BODY_SHOW, isShow);
	}

	public void setBookDetailGuideDirectoryShow(boolean isShow) {
		this.bookDetailGuideDirectoryShow = isShow;
		saveBoolean(KEY_BOOK_DETAIL_GUIDE_DIRECTORY_SHOW, isShow);
	}

	public void setBookDetailGuideZoomShow(boolean isShow) {
		this.bookDetailGuideZoomShow = isShow;
		saveBoolean(KEY_BOOK_DETAIL_GUIDE_ZOOM_SHOW, isShow);
	}
	
	/**
	 * Stores the given id as an int; 0 is the value when nothing is stored.
	 */
	public void setBookDetailLastHistory(int id) {
		this.bookDetailLastHistory = id;
		saveInt(KEY_BOOK_DETAIL_LAST_HISTORY, id);
	}
	
	public void setShowDefType(int defType) {
		this.showDefType = defType;
		saveInt(KEY_SHOW_DEF_TYPE, defType);
	}
	
	public void setShowSettingNotice(boolean showSettingNotice) {
		this.showSettingNotice = showSettingNotice;
		saveBoolean(KEY_SHOW_SETTING_NOTICE, showSettingNotice);
	}
	
	/**
	 * Values below 0 are stored as given; the initializer's -1 is replaced at load by the default
	 * 3 when absent.
	 */
	public void setNoticeUserActiveTime(int codeTime) {
		this.noticeUserActiveTime = codeTime;
		saveInt(KEY_NOTICE_USER_ACTIVE_TIME, codeTime);
	}
	
	public void setNoticeUserActiveText(String codeText) {
		this.noticeUserActiveText = codeText;
		saveString(KEY_NOTICE_USER_ACTIVE_TEXT, codeText);
	}
	
	public void setUserNotActiveTime(int time) {
		this.userNotActiveTime = time;
		saveInt(KEY_USER_NOT_ACTIVE_TIME, time);
	}

	/**
	 * Takes a delay in seconds as text and stores the absolute deadline. For example, "300" at
	 * server time 1,000,000 ms stores 1,300,000. Long.parseLong throws NumberFormatException for
	 * null or non-numeric text, and then nothing is saved.
	 */
	public void setLastTimeCheckLogin(final String lastTimeCheckLogin) {
		this.lastTimeCheckLogin = TimeUtils.getServerTimeMillis() + Long.parseLong(lastTimeCheckLogin) * 1000;
		saveLong(KEY_LAST_TIME_CKECK_LOGIN, this.lastTimeCheckLogin);
	}
	
	/**
	 * Same as setLastTimeCheckLogin but takes the seconds as a long. For example, 30 at server
	 * time 1,000,000 stores 1,030,000.
	 */
	public void setLastTimeReauth(final long lastTimeReauth) {
		this.lastTimeReauth = TimeUtils.getServerTimeMillis() + lastTimeReauth * 1000;
		saveLong(KEY_LAST_TIME_REAUTH, this.lastTimeReauth);
	}
	
	/**
	 * Always schedules the next feedback fetch 60 seconds after the current server time, whatever
	 * the argument-free call site intends.
	 */
	public void setLastTimeGetFeedback() {
		this.lastTimeGetFeedback = TimeUtils.getServerTimeMillis() + (60 * 1000);
		saveLong(KEY_LAST_TIME_GET_FEEDBACK, this.lastTimeGetFeedback);
	}
	
	public void setSoundEffect(boolean soundEffect) {
		this.soundEffect = soundEffect;
		saveBoolean(KEY_SOUND_EFFECT, soundEffect);
	}
	
	public void setRoleState(boolean roleState) {
		this.roleState = roleState;
		saveBoolean(KEY_GET_ROLE_STATE, roleState);
	}
	
	public void setRegisteByMail(boolean registeByMail) {
		this.registeByMail = registeByMail;
		saveBoolean(KEY_REGISTE_BY_MAIL, registeByMail);
	}
	
	/**
	 * Stores the JSON text as given; this class never parses it.
	 */
	public void setUserTagJson(String jsonString) {
		this.userTagJson = jsonString;
		saveString(KEY_USER_TAG_JSON, userTagJson);
	}
	
	public void setShowChinese(boolean showChinese) {
		this.showChinese = showChinese;
		saveBoolean(KEY_SHOWCHINESE, this.showChinese);
	}

	public void setScbSyncTime(String scbSyncTime) {
		this.scbSyncTime = scbSyncTime;
		saveString(KEY_SCB_SYNC_TIME, scbSyncTime);
	}
	
	/**
	 * Persists before the field changes, unlike setScbSyncTime.
	 */
	public void setPlanSyncTime(String planSyncTime) {
		saveString(KEY_PLAN_SYNC_TIME, planSyncTime);
		this.planSyncTime = planSyncTime;
	}
	
	public void setIndexCategoryKey(String key) {
		saveString(KEY_INDEX_CATEGORY_KEY, key);
		this.indexCategoryKey = key;
	}
	
	public void setStartLine(long startLine) {
		this.startLine = startLine;
		saveLong(KEY_START_LINE, startLine);
	}
		
	public void setDeadLine(long deadLine) {
		this.deadLine = deadLine;
		saveLong(KEY_DEAD_LINE, deadLine);
	}
	
	/**
	 * Kept as text; load default "".
	 */
	public void setSearchWordTime(String searchWordTime) {
		this.searchWordTimeValue = searchWordTime;
		saveString(KEY_SEARCH_WORD_TIME, searchWordTime);
	}
	
	/**
	 * Due once the server time is strictly past the stored deadline. At exactly the deadline the
	 * difference is 0 and the result is false.
	 */
	public boolean isLoginCheckDue() {
		return (TimeUtils.getServerTimeMillis() - lastTimeCheckLogin) > 0;
	}
	
	/**
	 * Same comparison against the reauth deadline set by setLastTimeReauth.
	 */
	public boolean isReauthDue() {
		return (TimeUtils.getServerTimeMillis() - lastTimeReauth) > 0;
	}
	
	/**
	 * Same comparison against the feedback deadline set by setLastTimeGetFeedback.
	 */
	public boolean isFeedbackDue() {
		return (TimeUtils.getServerTimeMillis() - lastTimeGetFeedback) > 0;
	}
	
	public void setWebviewCacheTime(String time) {
		this.webviewCacheTime = time;
		saveString(KEY_WEBVIEW_CACHE_TIME, time);
	}

	/**
	 * Returned as text, "3600" when nothing is stored. Callers convert it themselves.
	 */
	public String getWebviewCacheTime() {
		return webviewCacheTime;
	}
	
	public boolean isNewVersion() {
		return isNewVersion;
	}
	
	public boolean isHttpdnsSwitch() {
		return httpdnsSwitch;
	}

	public boolean isCtypesAlipay() {
		return ctypesAlipay;
	}

	public boolean isSuggNet() {
		return suggNet;
	}

	public boolean isSuggBook() {
		return suggBook;
	}

	public boolean isSuggDict() {
		return suggDict;
	}

	public boolean isCtypesWxpay() {
		return ctypesWxpay;
	}

	public boolean isEperiod() {
		return isEperiod;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public String getNoticeMessage() {
		return noticeMessage;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public long getLastCloseNoticeTime() {
		return lastCloseNoticeTime;
	}

	public String getLastNoticeMessage() {
		return lastNoticeMessage;
	}
	
	public long getTimeGap() {
		return timeGap;
	}
	
	/**
	 * Returns the last persisted server time, which may come from an earlier run;
	 * getServerTimeRealtime is then 0.
	 */
	public long getServerTime() {
		return serverTime;
	}

	/**
	 * 0 means setServerTime has not run in this process.
	 */
	public long getServerTimeRealtime() {
		return serverTimeRealtime;
	}
	
	public long getAppStartTime() {
		return appStartTime;
	}
	
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
	
	public String getSinaOpenId() {
		return sinaOpenId;
	}
	
	public String getSinaToken() {
		return sinaToken;
	}
	
	public String getSinaExpiresIn() {
		return sinaExpiresIn;
	}
	
	public int getMarketTimes() {
		return marketTimes;
	}
	
	public boolean isDownloadCiku() {
		return isDownloadCiku;
	}
	
	public String getTradeMd5() {
		return tradeMd5;
	}
	
	public String getStartImageUrl() {
		return startImageUrl;
	}
	
	public String getStartImageTime() {
		return startImageTime;
	}
	
	public String getStartImageSver() {
		return startImageSver;
	}
	
	public long getStartImageRequestTime() {
		return startImageRequestTime;
	}
	
	public boolean isNoticeMessage() {
		return isNoticeMessage;
	}

	public boolean isShowFeature() {
		return isShowFeature;
	}
	
	public long getLastSendStatisticsTime() {
		return lastSendStatisticsTime;
	}
	
	public boolean isDevWeb() {
		return isDevWeb;
	}
	
	public boolean isDnsEnable() {
		return dnsEnable;
	}
	
	public long getSttlTtl() {
		return sttlTtl;
	}
	
	public long getDnsTtl() {
		return dnsTtl;
	}
	
	public long getLastSttlTime() {
		return lastSttlTime;
	}
	
	public String getAudioKey1() {
		return audioKeyValue1;
	}
	
	public String getAudioKey2() {
		return audioKeyValue2;
	}
	
	public String getPictureKey1() {
		return pictureKeyValue1;
	}
	
	public String getPictureKey2() {
		return pictureKeyValue2;
	}
	
	public int getQuitAppTimes() {
		return quitAppTimes;
	}

	/**
	 * Returns either a stored range or the month-based default picked once, at load time.
	 */
	public String getRankDateArea() {
		return rankDateArea;
	}

	public boolean isShowMagnifierTip() {
		return showMagnifierTip;
	}
	
	public boolean isFirstUse() {
		return firstUseFlag;
	}

	public boolean isSoundEffect() {
		return soundEffect;
	}
	
	/**
	 * Null before loading, and "" after loading when no id is stored.
	 */
	public String getClientId() {
		return clientId;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public boolean isSupportQuickSearch() {
		return isSupportQuickSearch;
	}
	
	public boolean isDictStopFlag() {
		return dictStopFlag;
	}
	
	public int getShowDefType() {
		return showDefType;
	}
	
	public boolean isShowSettingNotice() {
		return showSettingNotice;
	}
	
	public int getUserNotActiveTime() {
		return userNotActiveTime;
	}
	
	public int getNoticeUserActiveTime() {
		return noticeUserActiveTime;
	}
	
	public String getNoticeUserActiveText() {
		return noticeUserActiveText;
	}
	
	public boolean isOpenStudyNotify() {
		return openStudyNotify;
	}
	
	public int getLimitDict() {
		return limitDict;
	}

	public int getLimitPkgdl() {
		return limitPkgdl;
	}

	public int getLimitView() {
		return limitView;
	}

	public int getLimitAudio() {
		return limitAudio;
	}

	public int getLimitBishun() {
		return limitBishun;
	}

	public String getLimitDictTip() {
		return limitDictTip;
	}

	public String getLimitAudioTip() {
		return limitAudioTip;
	}

	public String getLimitViewTip() {
		return limitViewTip;
	}

	public String getLimitBishunTip() {
		return limitBishunTip;
	}

	public String getLimitPkgdlTip() {
		return limitPkgdlTip;
	}

	public int getLimitRobotFanjian() {
		return limitRobotFanjian;
	}

	public int getLimitRobotCizu() {
		return limitRobotCizu;
	}

	public String getLimitRobotFanjianTip() {
		return limitRobotFanjianTip;
	}

	public String getLimitRobotZuciTip() {
		return limitRobotZuciTip;
	}

	public boolean isWelderexLogNotice() {
		return welderexLogNotice;
	}

	public boolean isWelderexLogUser() {
		return welderexLogUser;
	}
	
	public boolean isWelderexLogDebug() {
		return welderexLogDebug;
	}
	
	public boolean isWelderexLogInfo() {
		return welderexLogInfo;
	}
	
	public boolean isWelderexLogWarning() {
		return welderexLogWarning;
	}
	
	public boolean isWelderexLogError() {
		return welderexLogError;
	}
	
	public boolean isWelderexLogFatal() {
		return welderexLogFatal;
	}

	public boolean isFirstUseStudent() {
		return isFirstUseStudent;
	}

	public boolean isFirstUseTeacher() {
		return isFirstUseTeacher;
	}
	
	public boolean isFirstUseStuManage() {
		return isFirstUseStuManage;
	}
	
	public boolean isFirstUseWordManage() {
		return isFirstUseWordManage;
	}
	
	public boolean isFirstUseHomework() {
		return isFirstUseHomework;
	}
	
	public boolean isFirstUseLearnTask() {
		return isFirstUseLearnTask;
	}
	
	public boolean isHasSdkStart() {
		return hasSdkStart;
	}
	
	public boolean isHasSdkDetailInit() {
		return hasSdkDetailInit;
	}
	
	public boolean isHasWordDetailGuide() {
		return hasWordDetailGuide;
	}

	public String getUrlAddProduct() {
		return urlAddProduct;
	}

	public int getTipCount() {
		return tipCount;
	}

	public int getSessionFlag() {
		return sessionFlag;
	}

	public int getAppSecretId() {
		return appSecretId;
	}

	public int getDefaultIdForCreate() {
		return defaultIdForCreate;
	}

	public String getCurrentBookKcId() {
		return currentBookKcId;
	}
	
	public String getCurrentBookGrant() {
		return currentBookGrant;
	}
	
	public boolean isFirstDoPaper() {
		return isFirstDoPaper;
	}
	
	public boolean isRoleState() {
		return roleState;
	}
	
	public boolean isRegisteByMail() {
		return registeByMail;
	}

	public String getUserTagJson() {
		return userTagJson;
	}
	
	public boolean isShowChinese() {
		return showChinese;
	}
	
	public boolean isFirstDoCardTest() {
		return isFirstDoCardTest;
	}
	
	public int getWebFontSize() {
		return webFontSize;
	}
	
	public String getUserIp() {
		return userIp;
	}
	
	public long getStartLine() {
		return startLine;
	}

	/**
	 * Null after loading when no sync time is stored, or "" if preferences never loaded.
	 */
	public String getScbSyncTime() {
		return scbSyncTime;
	}
	
	public String getPlanSyncTime(){
		return planSyncTime;
	}
	
	public String getIndexCategoryKey() {
		return indexCategoryKey;
	}

	public long getDeadLine() {
		return deadLine;
	}
	
	public String getSearchWordTime() {
		return searchWordTimeValue;
	}
	
	/**
	 * Null only before loading; afterwards it is at least the stored value or 0.
	 */
	public Long getLastSendSdkLogTime() {
		return lastSendSdkLogTime;
	}
	
	public boolean isUseThirdVoiceEvaluation() {
		return useThirdVoiceEvaluation;
	}

	public boolean isUseDictVoiceEvaluation() {
		return useDictVoiceEvaluation;
	}

	public int getStatusPhoneRegister() {
		return statusPhoneRegister;
	}

	public String getSendLogType() {
		return sendLogType;
	}

	public boolean isNoticeUserInputPy() {
		return noticeUserInputPy;
	}

	public boolean isNoticeUserInputPyWithNum() {
		return noticeUserInputPyWithNum;
	}

	public long getLastSendLogTime() {
		return lastSendLogTime;
	}

	public long getSendLogGap() {
		return sendLogGap;
	}

	public boolean isBookDetailGuideShow() {
		return bookDetailGuideShow;
	}

	public boolean isBookDetailGuideBodyShow() {
		return bookDetailGuideBodyShow;
	}

	public boolean isBookDetailGuideDirectoryShow() {
		return bookDetailGuideDirectoryShow;
	}

	public boolean isBookDetailGuideZoomShow() {
		return bookDetailGuideZoomShow;
	}
	
	public int getBookDetailLastHistory() {		
		return bookDetailLastHistory;
	}

	/**
	 * Reads the file directly rather than a cached field, so it sees values written through
	 * saveBoolean. It returns defValue when preferences are not loaded.
	 */
	public boolean getBooleanPref(String key, boolean defValue) {
		if(prefs == null) {
			return defValue;
		}
		return prefs.getBoolean(key, defValue);
	}
	
	/**
	 * Same as getBooleanPref, but for strings. It is also the read path for dictionary entries.
	 */
	public String getStringPref(String key, String defValue) {
		if(prefs == null) {
			return defValue;
		}
		return prefs.getString(key, defValue);
	}

	/**
	 * Public write by raw key. If the key belongs to a field, that field is not updated; it only
	 * gets the value when loadPreferences runs in a later process.
	 */
	public void saveBoolean(String key, boolean value) {
		if(prefs == null) {
			return;
		}
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean(key, value);
		prefsEditor.apply();
	}

	/**
	 * Like saveBoolean, but for strings. putString with null removes the key.
	 */
	public void saveString(String key, String value) {
		if(prefs == null) {
			return;
		}
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString(key, value);
		prefsEditor.apply();
	}

	/**
	 * Dictionary entries live in the same preferences file as the settings. Their key is the word
	 * followed by this suffix, so "apple" is stored as "apple.telleto".
	 */
	private static final String KEY_PREFIX_DICT = ".telleto";
	/**
	 * Requires both word and cn to be non-empty; otherwise nothing is stored. A non-empty extra is
	 * joined after a tab. For example, word "pear", cn "a" and extra "b" store "a\tb"; with an
	 * empty extra, just "a". No setting key ends with the suffix, so entries cannot overwrite
	 * settings.
	 */
	public void saveDictEntry(String word, String cn, String extra) {
		if(TextUtils.isEmpty(word)) {
			return;
		}
		if(TextUtils.isEmpty(cn)) {
			return;
		}
		if(!TextUtils.isEmpty(extra)) {
			cn += "\t" + extra;
		}
		saveString(word + KEY_PREFIX_DICT, cn);
	}

	/**
	 * Returns null for an empty word, an absent entry, or unloaded preferences. A found value may
	 * contain a tab followed by the extra part written by saveDictEntry.
	 */
	public String getDictEntry(String word) {
		if(TextUtils.isEmpty(word)) {
			return null;
		}

		return getStringPref(word + KEY_PREFIX_DICT, null);
	}

	/**
	 * An empty word is ignored; otherwise the suffixed key is removed.
	 */
	public void removeDictEntry(String word) {
		if(TextUtils.isEmpty(word)) {
			return;
		}
		removePref(word + KEY_PREFIX_DICT);
	}
	
	/**
	 * Uses prefs directly, so preferences must already have been loaded through getInstance before
	 * this is called.
	 */
	public void removePref(String key) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.remove(key);
		prefsEditor.apply();
	}
	

	
}
