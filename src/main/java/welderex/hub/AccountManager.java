package welderex.hub;

import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

/**
 * 当前账号的读取入口。登录状态由框架账号模块保存；未登录时给出 uid 为 "0"、auth 为空的匿名账号，
 * 调用方可直接取 getUid/getAuth。
 */
public class AccountManager {
    private static final String TAG = AccountManager.class.getSimpleName();

    //未登录时的用户id
    public static final String ANONYMOUS_UID = "0";

    private static AccountManager instance;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * 已登录时返回登录账号，否则返回匿名账号（不为 null）。
     */
    public AppAccountInfo getAccountInfo() {
        AppAccountInfo info = null;
        try {
            if (WelderexAppAccountApi.Companion.isLogin()) {
                info = WelderexAppAccountApi.Companion.getLoginUserInfo();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        if (info == null || StringUtils.isEmpty(info.getUid())) {
            info = new AppAccountInfo();
            info.setUid(ANONYMOUS_UID);
            info.setAuth("");
        }
        return info;
    }

    /**
     * 当前用户id，未登录为 "0"。
     */
    public String getCurrentUserId() {
        return getAccountInfo().getUid();
    }

    public boolean isLogin() {
        try {
            return WelderexAppAccountApi.Companion.isLogin();
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        }
    }

    /**
     * 退出登录：清除框架中保存的登录账号。
     */
    public void logout() {
        try {
            WelderexAppAccountApi.Companion.saveUserInfo(null);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
}
