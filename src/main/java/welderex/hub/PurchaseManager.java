/*
 * A singleton for account, authorization and order tasks. Card activation and limit fetching call
 * the server through RemoteRequests and report to callbacks. Authorization runs as a background
 * task, and status checks query the local auth API. Each networked method first checks
 * NetworkUtils and, when offline, only calls OnNoNetErr. A server reply counts as success only
 * when its state is 1; otherwise the server message, or a local fallback string, goes to OnError.
 */
package welderex.hub;

import androidx.annotation.NonNull;

import cn.soldedor.base.dbentrys.FreeLimitsList;
import cn.soldedor.base.dbentrys.LimitListInfo;
import cn.soldedor.base.evententrys.UserAuthStatusEnvent;
import cn.soldedor.base.payentrys.PayGrantInfo;
import cn.soldedor.base.payentrys.TradeEntity;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback2;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.welderex.framework.api.WelderexAppAuthApi;
import com.welderex.framework.api.WelderexAppRequestApi;
import com.welderex.framework.api.WelderexAppThreadApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;
import com.welderex.framework.repo.db.pojo.AppOrderInfo;

import java.util.List;

import org.json.JSONArray;

public class PurchaseManager {

    /**
     * Both messages are resolved once, when the class initializes. AppConfig must therefore hold
     * the application context before PurchaseManager is first used, and later resource changes are
     * not picked up.
     */
    private static final String NO_NETWORK_MESSAGE = AppConfig.getInstance().getAppContext().getString(R.string.no_network);
    private static final String NET_ERROR_MESSAGE = AppConfig.getInstance().getAppContext().getString(R.string.net_requesting_error);
    private static PurchaseManager instance;
    private static final String TAG = "sp2";

    /**
     * Lazily creates the single instance; synchronized so that two threads cannot each create one.
     */
    public static synchronized PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    // succeeds as soon as any of the ids is authorized after the auth request
    private static AuthResult authorizeAndNotify(final List<String> authIds, final BusinessCallback callback, boolean notify) {
        WelderexAppRequestApi.Companion.auth(authIds);
        boolean allAuthorized = false;
        // With an empty list nothing is checked, and the callback receives the no-network message.
        for (int i = 0; i < authIds.size(); i++) {
            boolean authorized = WelderexAppAuthApi.Companion.isAuthorize(authIds.get(i), false);
            if (authorized) allAuthorized = true;
        }
        // notify controls only the event post; the callback hears the outcome either way.
        if (allAuthorized) {
            callback.OnSuccess(null);
            if (notify) EventBusHelper.getDefault().post(new UserAuthStatusEnvent(true));
        } else {
            callback.OnError(NO_NETWORK_MESSAGE);
        }
        return null;
    }

    /**
     * Sends the card with the current user's uid and auth, plus the current book grant when one is
     * set. A null reply becomes the generic network error, state 1 becomes success, and anything
     * else becomes the server message or the activation-error string.
     */
    public void activateCard(final String card, final BusinessCallback2 callback) {

        if (!NetworkUtils.isNetworkAvailable()) {
            callback.OnNoNetErr();
            return;
        }

        AppConfig.getInstance().getAppContext().getString(R.string.card_activate_success);
        final String error = AppConfig.getInstance().getAppContext().getString(R.string.card_activate_error);
        final AppAccountInfo bookUser = AccountManager.getInstance().getAccountInfo();
        final String bookGrant = SettingsStore.getInstance().getCurrentBookGrant();
        final JSONArray otherGrants = new JSONArray();
        // An empty grant leaves otherGrants as an empty array rather than one holding an empty
        // string.
        if (!StringUtils.isEmpty(bookGrant)) otherGrants.put(bookGrant);
        RemoteRequests.activate(bookUser.getUid(), bookUser.getAuth(), card, otherGrants, new IHttpResponse() {

            @Override
            public void OnHttpError() {
                callback.OnError(NO_NETWORK_MESSAGE);
            }

            @Override
            public void OnHttpResponse(HttpResult result) {
                if (result == null) callback.OnError(NET_ERROR_MESSAGE);
                else if (result.state == 1) callback.OnSuccess(result);
                else callback.OnError(StringUtils.isEmpty(result.msg) ? error : result.msg);
            }
        });
    }

    public List<String> getAuthIds() {
        return AdditionManager.getInstance().getAuthIds();
    }

    /**
     * Uses the ids from AdditionManager and always asks for the status event on success.
     */
    public void authorizeCurrent(final BusinessCallback callback) {
        authorizeAsync(getInstance().getAuthIds(), true, callback);
    }

    /**
     * When online it returns right away, and the work and every callback call run inside the task
     * given to executeTask. When offline it calls OnNoNetErr on the caller's thread.
     */
    public void authorizeAsync(final List<String> authIds, final boolean notify, final BusinessCallback callback) {
        if (!NetworkUtils.isNetworkAvailable()) {
            callback.OnNoNetErr();
            return;
        }
        WelderexAppThreadApi.Companion.executeTask(() -> authorizeAndNotify(authIds, callback, notify));
    }

    /**
     * Empty ids give false without asking the auth API.
     */
    public boolean isAuthorized(@NonNull String groupId) {
        if(StringUtils.isEmpty(groupId))return false;
        return WelderexAppAuthApi.Companion.isAuthorize(groupId, false);
    }

    /**
     * With two or more configured auth books, every one must be authorized. With none or exactly
     * one, only the current book grant is checked, so a single configured book is never itself
     * tested. False is returned when no grant is set.
     */
    public boolean isAllAuthorized() {
        String[] authBooks = AppConfig.getInstance().getAuthBooks();
        if (authBooks != null && authBooks.length > 1) {
            for (int i = 0; authBooks.length > i; i++) {
                boolean authd = WelderexAppAuthApi.Companion.isAuthorize(authBooks[i], false);
                if (!authd) return false;
            }
            return true;
        } else {
            final String bookGrant = SettingsStore.getInstance().getCurrentBookGrant();
            if (!StringUtils.isEmpty(bookGrant)) {
                return WelderexAppAuthApi.Companion.isAuthorize(bookGrant, false);
            }
            return false;
        }
    }

    /**
     * Returns null for an empty id or when no order is stored for it; otherwise it returns that
     * order's certificate.
     */
    public String getOrderCert(final String orderId) {
        if (StringUtils.isEmpty(orderId)) return null;
        final AppOrderInfo order = WelderexAppAuthApi.Companion.getOrderInfo(orderId);
        if (order != null) return order.getCert();
        return null;
    }

    /**
     * Stores the per-feature daily limits in SettingsStore before calling OnSuccess with the raw
     * result, so code run from the callback already sees the new values.
     */
    public void fetchOrderLimits(final BusinessCallback2 callback) {
        if (!NetworkUtils.isNetworkAvailable()) {
            callback.OnNoNetErr();
            return;
        }

        AppConfig.getInstance().getAppContext().getString(R.string.get_order_success);
        final String error = AppConfig.getInstance().getAppContext().getString(R.string.get_order_fail);
        final AppAccountInfo user = AccountManager.getInstance().getAccountInfo();

        RemoteRequests.fetchLimits(user.getUid(), user.getAuth(), new IHttpResponse() {

            @Override
            public void OnHttpError() {
                callback.OnError(NO_NETWORK_MESSAGE);
            }

            @Override
            public void OnHttpResponse(HttpResult result) {
                if (result == null) callback.OnError(NET_ERROR_MESSAGE);
                else if (result.state == 1) {
                    // Each category is optional, and a missing one leaves its stored values as
                    // they were.
                    if (result.limited_list != null) {
                        if (result.limited_list.dict != null) {
                            // A limited flag of 1 stores the server's daily count, and any other
                            // value stores 2000. A tip is saved only when non-empty, so an empty
                            // tip keeps the previous one.
                            if (result.limited_list.dict.limited == 1) {
                                SettingsStore.getInstance().setLimitDict(result.limited_list.dict.daily_limits);
                            } else {
                                SettingsStore.getInstance().setLimitDict(2000);
                            }
                            if (!StringUtils.isEmpty(result.limited_list.dict.tips)) {
                                SettingsStore.getInstance().setLimitDictTip(result.limited_list.dict.tips);
                            }
                        }
                        if (result.limited_list.audio != null) {
                            if (result.limited_list.audio.limited == 1) {
                                SettingsStore.getInstance().setLimitAudio(result.limited_list.audio.daily_limits);
                            } else {
                                SettingsStore.getInstance().setLimitAudio(2000);
                            }
                            if (!StringUtils.isEmpty(result.limited_list.audio.tips)) {
                                SettingsStore.getInstance().setLimitAudioTip(result.limited_list.audio.tips);
                            }
                        }
                        if (result.limited_list.view != null) {
                            if (result.limited_list.view.limited == 1) {
                                SettingsStore.getInstance().setLimitView(result.limited_list.view.daily_limits);
                            } else {
                                SettingsStore.getInstance().setLimitView(2000);
                            }
                            if (!StringUtils.isEmpty(result.limited_list.view.tips)) {
                                SettingsStore.getInstance().setLimitViewTip(result.limited_list.view.tips);
                            }
                        }
                        if (result.limited_list.bishun != null) {
                            if (result.limited_list.bishun.limited == 1) {
                                SettingsStore.getInstance().setLimitBishun(result.limited_list.bishun.daily_limits);
                            } else {
                                SettingsStore.getInstance().setLimitBishun(2000);
                            }
                            if (!StringUtils.isEmpty(result.limited_list.bishun.tips)) {
                                SettingsStore.getInstance().setLimitBishunTip(result.limited_list.bishun.tips);
                            }
                        }
                        if (result.limited_list.pkgdl != null) {
                            if (result.limited_list.pkgdl.limited == 1) {
                                SettingsStore.getInstance().setLimitPkgdl(result.limited_list.pkgdl.daily_limits);
                            } else {
                                SettingsStore.getInstance().setLimitPkgdl(2000);
                            }
                            if (!StringUtils.isEmpty(result.limited_list.pkgdl.tips)) {
                                SettingsStore.getInstance().setLimitPkgdlTip(result.limited_list.pkgdl.tips);
                            }
                        }
                        if (result.limited_list.glance != null) {
                            if (result.limited_list.glance.limited == 1) {
                                SettingsStore.getInstance().setLimitRobotFanjian(result.limited_list.glance.daily_limits);
                            } else {
                                SettingsStore.getInstance().setLimitRobotFanjian(2000);
                            }
                            if (!StringUtils.isEmpty(result.limited_list.glance.tips)) {
                                SettingsStore.getInstance().setLimitRobotFanjianTip(result.limited_list.glance.tips);
                            }
                        }
                        if (result.limited_list.zuci != null) {
                            if (result.limited_list.zuci.limited == 1) {
                                SettingsStore.getInstance().setLimitRobotCizu(result.limited_list.zuci.daily_limits);
                            } else {
                                SettingsStore.getInstance().setLimitRobotCizu(2000);
                            }
                            if (!StringUtils.isEmpty(result.limited_list.zuci.tips)) {
                                SettingsStore.getInstance().setLimitRobotZuciTip(result.limited_list.zuci.tips);
                            }
                        }
                    }
                    // Runs for every reply with state 1, even when limited_list is absent.
                    ConfigManager.getInstance().setSupportWordExample(result.is_ext);
                    callback.OnSuccess(result);
                } else callback.OnError(
                        StringUtils.isEmpty(result.msg) ? error : result.msg);
            }
        });
    }

    public TradeEntity getTradeEntity() {
        return TradeStore.getTradeEntity();
    }

    /**
     * Returns null rather than an empty list when no trade entity is stored.
     */
    public List<PayGrantInfo> getPayItems() {
        final TradeEntity tradeEntity = getInstance().getTradeEntity();
        return tradeEntity != null ? tradeEntity.getItems() : null;
    }

}
