/*
 * Drives buying one product. showLoginHint and getRoleName supply text for the purchase screen.
 * pay either reports success at once for an already authorised product or starts the payment
 * service. After a reported payment, the granted id is authorised again through PurchaseManager,
 * and only a successful authorisation calls the callback, posted to the UI thread.
 */
package welderex.hub;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.telleto.android.digitize.resources.R;

import cn.soldedor.base.protocol.BusinessCallback;

import com.welderex.pay.api.WelderexAppPayApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买一个产品（授权码 productId）：登录提示、限额提示和发起支付。
 * 支付交给框架的支付服务（WelderexAppPayApi）；授权结果由框架保存，这里只读取（PurchaseManager.isAuthorized）。
 */
public class PurchaseFlow {
    private static final String TAG = PurchaseFlow.class.getSimpleName();

    //支付方式
    public static final String PAY_WECHAT = "wxpay";
    public static final String PAY_ALIPAY = "alipay";
    public static final String PAY_HUAWEI = "huaweipay";

    /**
     * 已获授权（支付完成）时回调
     */
    public interface PurchaseCallback {
        void onSuccess();
    }

    private final Activity activity;
    private final PurchaseCallback callback;
    /**
     * Not final: setProductId replaces it, and pay reads it at call time. showLoginHint takes its
     * own id instead.
     */
    private String productId;

    /**
     * anchorView is not kept. A null activity makes pay do nothing and makes showLoginHint return
     * "".
     */
    public PurchaseFlow(View anchorView, String productId, Activity activity, PurchaseCallback callback) {
        this.productId = productId;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 改为购买另一个产品
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 需要登录才能购买且未登录时，在 tipView 显示登录提示并返回提示文字；否则隐藏 tipView，返回 ""。
     */
    public String showLoginHint(String productId, TextView tipView) {
        // Both conditions must hold: the product requires login, and no user is logged in.
        boolean needLogin = ConfigManager.getInstance().isLoginRequired(productId)
                && !AccountManager.getInstance().isLogin();
        String text = "";
        if (needLogin && activity != null) {
            text = activity.getString(R.string.pay_login_tip);
        }
        // A null tipView only skips the view update; the text is still returned.
        if (tipView != null) {
            if (StringUtils.isEmpty(text)) {
                tipView.setVisibility(View.GONE);
            } else {
                tipView.setText(text);
                tipView.setVisibility(View.VISIBLE);
            }
        }
        return text;
    }

    /**
     * 弹出激活窗口的原因对应的免费次数提示（服务器下发）：0 查词，1 读音，5 查看全部，6 离线包下载；其他为 null
     */
    public String getRoleName(int type) {
        // Only type codes 0, 1, 5 and 6 have a tip; 2, 3, 4 and any other value return null.
        SettingsStore settings = SettingsStore.getInstance();
        switch (type) {
            case 0:
                return settings.getLimitDictTip();
            case 1:
                return settings.getLimitAudioTip();
            case 5:
                return settings.getLimitViewTip();
            case 6:
                return settings.getLimitPkgdlTip();
            default:
                return null;
        }
    }

    /**
     * 以 channel（wxpay、alipay、huaweipay）购买当前产品。已获授权时直接回调 onSuccess，不再支付；
     * 否则启动框架的支付服务。
     */
    public void pay(String channel) {
        // Returns silently, without calling the callback, when there is no activity or no product
        // id.
        if (activity == null || StringUtils.isEmpty(productId)) {
            return;
        }
        // In this branch onSuccess runs synchronously on the calling thread, unlike after a
        // payment, where it is posted to the UI thread.
        if (PurchaseManager.getInstance().isAuthorized(productId)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        Logger.debug(TAG, "pay " + productId + " by " + channel);
        WelderexAppPayApi.INSTANCE.pay(activity, productId, channel, new WelderexAppPayApi.PayListener() {
            @Override
            public void onPayResult(String grant, String payChannel, boolean paid) {
                // 支付结束后以授权为准：重新向服务器取授权，已授权才回调
                if (!paid) {
                    // An unpaid result is only logged; the callback is never told of the failure.
                    Logger.info(TAG, "unpaid " + grant + " by " + payChannel);
                    return;
                }
                // The id authorised is the grant returned by the payment service, not productId.
                List<String> ids = new ArrayList<>();
                ids.add(grant);
                PurchaseManager.getInstance().authorizeAsync(ids, true, new BusinessCallback() {
                    @Override
                    public void OnSuccess(String content) {
                        if (callback != null) {
                            // Posting through runOnUiThread makes onSuccess run on the UI thread,
                            // whatever thread authorizeAsync calls back on.
                            activity.runOnUiThread(callback::onSuccess);
                        }
                    }

                    @Override
                    public void OnError(String message) {
                        // A failed authorisation is logged only, and the callback gets nothing.
                        Logger.info(TAG, "not authorized " + grant + ": " + message);
                    }

                    // With no network nothing happens at all: no log, no callback.
                    @Override
                    public void OnNoNetErr() {
                    }
                });
            }
        });
    }
}
