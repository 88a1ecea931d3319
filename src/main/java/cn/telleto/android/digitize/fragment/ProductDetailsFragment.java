/*
 * Shows one teaching-material product as a WebView page, loaded from a localhost URL keyed by
 * product type, with a bottom bar whose price, buy and activate controls follow the material's
 * authorization, free flag and download state. onCreateView binds the views and registers for
 * EventBus. initViews then builds the web view wrapper and the download receiver, updateViewState
 * computes the bar, and requestMaterialStatus shows the local page at once and reloads it through
 * the handler after the resources download. Login, authorization and selection events, download
 * callbacks and purchase success all feed back into updateViewState, which also rebuilds the
 * PurchaseFlow that startPayment and updatePriceSelection use. onDestroyView releases the
 * receiver, the web view wrapper, pending handler messages and the EventBus registration.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.dbentrys.TeachingMaterialInfo;
import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.LoginStatusEnvent;
import cn.soldedor.base.evententrys.UpdateDetailSelectProductEnvent;
import cn.soldedor.base.evententrys.UserAuthStatusEnvent;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.BusinessCallback7;
import cn.telleto.android.digitize.activity.ProductsCenterActivity;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.popupwindow.WelderexPaySelectorWindow;
import cn.telleto.android.digitize.webviewutils.ProductDetailsX5DictWebView;

import co.mobiwise.library.ProgressLayout;

import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.api.WelderexAppEnvApi;

import welderex.hub.ConfigManager;
import welderex.hub.StatisticsHelper;
import welderex.hub.Logger;
import welderex.hub.AdditionManager;
import welderex.hub.ProductWebViewClient;
import welderex.hub.PurchaseFlow;
import welderex.hub.DictDownloadReceiverHolder;
import welderex.hub.ViewTreeObserverCompat;
import welderex.hub.SettingsStore;
import welderex.hub.NetworkUtils;
import welderex.hub.PurchaseManager;
import welderex.hub.LessonResourceManager;
import welderex.hub.TimeUtils;
import welderex.hub.AppConfig;
import welderex.hub.ToastHelper;
import welderex.hub.StringUtils;
import welderex.hub.EventBusHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 商品详情页
 */
public class ProductDetailsFragment extends BaseFragment implements PurchaseFlow.PurchaseCallback, DictDownloadReceiverHolder.DownloadListener {

    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same key for a value
     * to arrive.
     */
    public static String ARG_PRODUCT_TYPE = "product_dtype";
    public static String ARG_NEED_SHOW_PAY = "product_need_show_pay";

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.loading_progress_bar)
    ProgressBar loadingProgressBar;
    @BindView(R.id.loading_text)
    TextView loadingText;
    @BindView(R.id.tv_resload)
    TextView tvResload;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_activate_all_price)
    TextView tvActivateAllPrice;
    @BindView(R.id.user_login_tip)
    TextView userLoginTip;
    @BindView(R.id.ll_price)
    RelativeLayout llPrice;
    @BindView(R.id.wxpay)
    TextView wxpay;
    @BindView(R.id.alipay)
    TextView alipay;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.tv_activate)
    TextView tvActivate;
    @BindView(R.id.tv_use)
    TextView tvUse;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_has_activate)
    TextView tvHasActivate;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.hw_pay)
    TextView hwPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;

    /**
     * Whether the bottom pay bar is shown; it comes from the arguments in onCreate, can be changed
     * by setNeedShowPay, and is applied only when updateViewState next runs.
     */
    private boolean needShowPay;

    /**
     * The what value that the download callback posts to handler to ask for a page reload.
     */
    private static final int MSG_LOAD_FINISHED = 101;
    /**
     * Receives download broadcasts for this fragment; it is created and registered only in
     * initViews and unregistered in onDestroyView, so onDestroyView relies on initViews having
     * run.
     */
    private DictDownloadReceiverHolder payHelper;
    /**
     * Formats prices with two decimals, so 12.5 becomes 12.50.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Created on the first tv_activate click on a device where isSupportHuaweiHms() is false, then
     * reused.
     */
    private WelderexPaySelectorWindow paySelectorWindow;
    private String payText;

    /**
     * Parent view group from onCreateView, kept so that updateViewState can hand it to
     * PurchaseFlow.
     */
    private View container;
    private int productType;
    /**
     * Wrapper that drives webView; it is null before initViews and after onDestroyView, and
     * several callbacks test for that null to skip work.
     */
    private ProductDetailsX5DictWebView dictWebView;
    /**
     * Material for productType, fetched again by grant in updateViewState; the download callbacks
     * read its id directly.
     */
    private TeachingMaterialInfo materialInfo;
    /**
     * Set to null at the start of each updateViewState and rebuilt only when both the material and
     * dictWebView exist, so startPayment and updatePriceSelection depend on an earlier
     * updateViewState that got that far.
     */
    private PurchaseFlow purchaseHelper;
    // <级联授权码, 是否选中>
    private Map<String, Boolean> selectionMap = new HashMap<>();
    // 当前选择的级联授权码
    private String selectedGrant;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of ProductDetailsFragment.
     */
    public static ProductDetailsFragment newInstance(int productType, boolean needShowPay) {
        // Arguments survive re-creation of the fragment by the system, unlike constructor
        // parameters.
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PRODUCT_TYPE, productType);
        args.putBoolean(ARG_NEED_SHOW_PAY, needShowPay);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ButterKnife routes clicks on these views here; each direct payment choice starts payment
     * first and then logs a statistics event.
     */
    @OnClick({R.id.tv_resload, R.id.user_login_tip, R.id.wxpay, R.id.alipay, R.id.hw_pay, R.id.tv_use, R.id.tv_activate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resload:
                // Retries only when the network is available; otherwise the host activity shows
                // its network settings dialog.
                if (NetworkUtils.isNetworkAvailable()) {
                    requestMaterialStatus();
                } else {
                    ((BaseActivity) context).showNetworkSettingDialog();
                }
                break;
            case R.id.user_login_tip:
                DigitizeApplication.getInstance().openLogin((Activity) context);
                break;
            case R.id.wxpay:
                startPayment("wxpay");
                StatisticsHelper.getInstance().onEvent("选择微信支付");
                break;
            case R.id.alipay:
                startPayment("alipay");
                StatisticsHelper.getInstance().onEvent("选择支付宝支付");
                break;
            case R.id.hw_pay:
                startPayment("huaweipay");
                StatisticsHelper.getInstance().onEvent("选择华为支付");
                break;
            case R.id.tv_activate:
                // When isSupportHuaweiHms() is true, tv_activate goes straight to "huaweipay"
                // without the selector window, and the return replaces the break.
                if (WelderexAppEnvApi.Companion.isSupportHuaweiHms()) {
                    startPayment("huaweipay");
                    StatisticsHelper.getInstance().onEvent("选择华为支付");
                    return;
                }

                if (paySelectorWindow == null) {
                    paySelectorWindow = new WelderexPaySelectorWindow((BaseActivity) context);
                }
                // The window is anchored to webView, and its callback offers only "alipay" and
                // "wxpay".
                paySelectorWindow.show(webView, new WelderexPaySelectorWindow.PayCallback() {
                    @Override
                    public void onAlipaySelected() {
                        startPayment("alipay");
                    }

                    @Override
                    public void onWxpaySelected() {
                        startPayment("wxpay");
                    }
                });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate and getArguments() is used without a null
        // check, so the fragment has to be created through newInstance.
        productType = getArguments().getInt(ARG_PRODUCT_TYPE);
        needShowPay = getArguments().getBoolean(ARG_NEED_SHOW_PAY);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for PurchaseFlow, which updateViewState builds later.
        this.container = container;
        View view = inflater.inflate(R.layout.fragment_product_details, container, false);

        // Binding has to come first because initViews and updateViewState use the bound views.
        ButterKnife.bind(this, view);
        EventBusHelper.getDefault().register(this);     // 注册 EventBus

        // Order matters: initViews creates dictWebView, and without it updateViewState returns
        // early and leaves purchaseHelper null; requestMaterialStatus then loads the page.
        initViews();
        updateViewState();
        requestMaterialStatus();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Relies on initViews having created payHelper in the same view lifecycle.
        payHelper.unregister();

        if (dictWebView != null) {
            dictWebView.destroy();
            // Nulling the wrapper lets onPageFinished and the handler see that it is gone.
            dictWebView = null;
        }
        // Clearing pending messages, and the handler's dictWebView check, make a late download
        // callback skip the reload, so the destroyed dictWebView is not used.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Paired with the register call in onCreateView, so events stop reaching a fragment that
        // has no views.
        EventBusHelper.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Only a login with isLogin true refreshes the view; an event with isLogin false changes
        // nothing.
        if (event instanceof LoginStatusEnvent) {
            if (((LoginStatusEnvent) event).isLogin) {
                // 登陆之后, 刷新页面
                updateViewState();
            }
        } else if (event instanceof UserAuthStatusEnvent) {
            // 授权状态变化, 更新 UI 并把授权结果传给页面
            // {"activate":{"demo":"1"}}
            // {"activate":{"demo":"0"}}
            updateViewState();

            try {
                // The JSON step needs both the material and the wrapper; without them the event
                // only refreshes the bar.
                if (materialInfo == null || dictWebView == null) {
                    return;
                }
                boolean isAuthorized = PurchaseManager.getInstance().isAuthorized(String.valueOf(materialInfo.grant));
                // For a grant of 1024 this builds {"activate":{"1024":"1"}} when authorized, or
                // "0" otherwise, and passes it to the page function onRequestActivateInfo.
                JSONObject json = new JSONObject();
                json.put(String.valueOf(materialInfo.grant), isAuthorized ? "1" : "0");

                JSONObject totalJson = new JSONObject();
                totalJson.put("activate", json);

                dictWebView.callJsFunctionWithJson("onRequestActivateInfo", totalJson);

                // The activity title is set to the grant string only when authorized; the cast
                // assumes the host is ProductsCenterActivity.
                if (isAuthorized) {
                    ((ProductsCenterActivity) context).setTitleText(String.valueOf(materialInfo.grant));
                }
            } catch (Exception e) {
                // JSON and cast errors are logged and dropped, so the subscriber never throws back
                // into EventBus.
                Logger.error(tag, e);
            }

        } else if (event instanceof UpdateDetailSelectProductEnvent) {
            UpdateDetailSelectProductEnvent env = (UpdateDetailSelectProductEnvent) event;
            // Events with an empty mainGrant are ignored; otherwise only an event whose mainGrant
            // equals this material's grant updates the price, which needs materialInfo to be set.
            if (StringUtils.isEmpty(env.mainGrant)) {
                return;
            } else if (env.mainGrant.equals(String.valueOf(materialInfo.grant))) {
                updatePriceSelection(env.grant, env.isSelect, env.oriPrice, env.disPrice);
            }
        }
    }
    /**
     * Rebuilds the bottom bar and purchaseHelper from the current material, authorization and
     * download state; purchaseHelper is cleared first, so an early return leaves it null.
     */
    public void updateViewState() {
        purchaseHelper = null;
        // Looks the material up by product type; if none is found, or the wrapper is missing,
        // nothing else changes.
        this.materialInfo = AdditionManager.getInstance().getMaterial(productType);
        if (this.materialInfo == null) {
            return;
        }
        if (dictWebView == null) {
            return;
        }
        dictWebView.setProductId(String.valueOf(materialInfo.grant));
        this.llBottom.setVisibility(needShowPay ? View.VISIBLE : View.GONE);

        purchaseHelper = new PurchaseFlow(container, String.valueOf(this.materialInfo.grant), (BaseActivity) context, this);
        // showLoginHint receives userLoginTip, and its returned text is kept in payText.
        this.payText = purchaseHelper.showLoginHint(String.valueOf(materialInfo.grant), userLoginTip);
        // 按授权码重新读取教材信息
        this.materialInfo = AdditionManager.getInstance().getMaterialInfo(String.valueOf(this.materialInfo.grant));


        // A material counts as bought when the grant is authorized or isFree is 1.
        boolean hasBuy = PurchaseManager.getInstance().isAuthorized(String.valueOf(materialInfo.grant)) || materialInfo.isFree == 1;

        // The price row is hidden only when the material is bought and isTrialExpired() is false;
        // for example, a free material with isTrialExpired() true still shows its price.
        this.llPrice.setVisibility(hasBuy && !isTrialExpired() ? View.GONE : View.VISIBLE);

        // For the current product type only tvHasActivate or llPay is shown, depending on the
        // bought state; for any other type llBuy is shown, and the text of tvUse and tvActivate
        // depends on download and purchase state.
        if (String.valueOf(productType).equals(AppConfig.getInstance().getCurrentProductType())) {
            if (hasBuy && !isTrialExpired()) {
                this.tvHasActivate.setVisibility(View.VISIBLE);
                this.llBuy.setVisibility(View.GONE);
                this.llPay.setVisibility(View.GONE);
            } else {
                this.llBuy.setVisibility(View.GONE);
                this.llPay.setVisibility(View.VISIBLE);
                this.tvHasActivate.setVisibility(View.GONE);
            }
        } else {
            this.llBuy.setVisibility(View.VISIBLE);
            this.llPay.setVisibility(View.GONE);
            this.tvHasActivate.setVisibility(View.GONE);

            boolean isDownloaded = AdditionManager.getInstance().isDownloaded(String.valueOf(materialInfo.grant));
            // Downloaded materials get the open or free-use wording; others get the matching
            // wording for materials not yet downloaded.
            if (isDownloaded) {
                this.tvUse.setText(getString(hasBuy ? R.string.trade_open_teachingmaterial : R.string.activate_free_use));
                this.tvUse.setTextColor(getColorCompat(R.color.main_detail_font_color));
            } else {
                this.tvUse.setText(hasBuy ? getString(R.string.trade_open_teachingmaterial_no_download) : getString(R.string.activate_free_use_no_download));
                this.tvUse.setTextColor(getColorCompat(R.color.main_detail_font_color));
            }

            // A bought material shows a gray tvActivate that cannot be clicked; otherwise it is
            // coral and leads to the tv_activate case in onClick.
            this.tvActivate.setText(getString(hasBuy ? R.string.welderex_has_buy : R.string.activate_now));
            this.tvActivate.setClickable(!hasBuy);
            this.tvActivate.setBackgroundColor(getColorCompat(hasBuy ? R.color.Gray : R.color.Coral));

            this.tvUse.setEnabled(materialInfo != null);
            this.tvActivate.setEnabled(materialInfo != null);
        }
    }

    /**
     * Field initializers run before onCreate, so productType is still 0 here; showLocalIndex calls
     * setProductType before each load to pass the real value.
     */
    private ProductWebViewClient webViewClient = new ProductWebViewClient(this.productType) {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.debug(tag, "onPageFinished");
            // Skips hideRecommend once onDestroyView has nulled the wrapper.
            if (dictWebView != null) {
                dictWebView.hideRecommend();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.debug(tag, "onPageStarted");
        }
    };

    private void initViews() {
        // The wrapper and the client are attached before any loadUrl, so the first page load
        // already goes through webViewClient.
        this.dictWebView = new ProductDetailsX5DictWebView((BaseActivity) context);
        this.dictWebView.bindWebView(webView);
        this.webView.setWebViewClient(webViewClient);

        payHelper = new DictDownloadReceiverHolder((BaseActivity) context, this);
        payHelper.register();

        // When isSupportHuaweiHms() is true only hw_pay is shown; otherwise alipay and wxpay each
        // follow their settings flag, so both may be hidden.
        if (WelderexAppEnvApi.Companion.isSupportHuaweiHms()) {
            this.hwPay.setVisibility(View.VISIBLE);
            this.alipay.setVisibility(View.GONE);
            this.wxpay.setVisibility(View.GONE);
        } else {
            this.hwPay.setVisibility(View.GONE);
            this.alipay.setVisibility(SettingsStore.getInstance().isCtypesAlipay() ? View.VISIBLE : View.GONE);
            this.wxpay.setVisibility(SettingsStore.getInstance().isCtypesWxpay() ? View.VISIBLE : View.GONE);
        }

        // The first load waits for the first global layout so webView has a size; the listener
        // removes itself so later layouts do not reload.
        this.webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserverCompat.removeGlobalLayoutListener(webView.getViewTreeObserver(), this);
                dictWebView.loadUrl("http://localhost/" + productType + File.separator + "index.html");
            }
        });
    }

    // * * * * * * * * * * * * * * * * * * * * * * * * * *
    // DownloadListener
    // * * * * * * * * * * * * * * * * * * * * * * * * * *

    @Override
    public void onDownloadFailed(String filename, String message) {
        // Download callbacks react only to the archive named after this material's id, for example
        // 42.tgz for id 42; broadcasts about other files are ignored.
        if (!StringUtils.isEmpty(filename) && filename.equals(this.materialInfo.id + ".tgz")) {
            this.progressLayout.reset();
            ToastHelper.getInstance().showToast(context, message, 1000);

            // After a failure the progress is reset, the message is shown as a toast, and the bar
            // is recomputed so tvUse gets its normal text back.
            updateViewState();
        }
    }

    @Override
    public void onDownloadComplete(String filename) {
        if (!StringUtils.isEmpty(filename) && filename.equals(this.materialInfo.id + ".tgz")) {
            progressLayout.reset();
            // On completion the bar is recomputed, so tvUse switches to the downloaded wording.
            updateViewState();
        }
    }

    @Override
    public void onDownloadStart(String filename) {
        if (!StringUtils.isEmpty(filename) && filename.equals(this.materialInfo.id + ".tgz")) {
            // Starting resets the progress to 0 before the progress display starts.
            progressLayout.setProgress(0);
            progressLayout.start();
        }
    }

    @Override
    public void onDownloadProgress(String filename, int progress) {
        if (!StringUtils.isEmpty(filename) && filename.equals(this.materialInfo.id + ".tgz")) {
            progressLayout.setProgress(progress);
            // While downloading, tvUse shows the percentage and replaces the text set by
            // updateViewState.
            this.tvUse.setText(getString(R.string.download_progress_text, progress));
        }
    }

    @Override
    public void onDownloadCancel(String filename) {
        if (!StringUtils.isEmpty(filename) && filename.equals(this.materialInfo.id + ".tgz")) {
            // A cancel shows 0 in both the progress and tvUse; updateViewState is not called here.
            progressLayout.setProgress(0);
            this.tvUse.setText(getString(R.string.download_progress_text, 0));
        }
    }

    // * * * * * * * * * * * * * * * * * * * * * * * * * *
    // DownloadListener
    // * * * * * * * * * * * * * * * * * * * * * * * * * *
    /**
     * 先展示本地页面, 再请求并下载教材资源, 完成后重新加载页面
     */
    private void requestMaterialStatus() {
        // 先加载本地页面
        showLocalIndex();

        // The request takes a list of ids; here it holds only productType.
        List<Integer> materialIdList = new ArrayList<>();
        materialIdList.add(productType);

        LessonResourceManager.getInstance().requestLessonHtml(materialIdList, new BusinessCallback3() {
            @Override
            public void OnSuccess(Object data) {
                // The result is cast to a SparseArray and passed straight to downloadResources
                // without reading its entries.
                SparseArray map = (SparseArray) data;

                LessonResourceManager.getInstance().downloadResources(map, new BusinessCallback7() {
                    @Override
                    public void onFinish(String localUri) {
                        // dictWebView is null after onDestroyView, so a late finish is dropped.
                        // Going through the handler moves the reload onto the handler's looper.
                        if (handler != null) {
                            // Only the message id is sent; localUri is not used, and the handler
                            // reloads the same localhost URL.
                            handler.sendEmptyMessage(MSG_LOAD_FINISHED);
                        }
                    }
                });
            }

            // Errors and missing network are ignored here, so the local page shown first stays in
            // place and tvResload is not revealed.
            @Override
            public void OnError(String msg) {
            }

            @Override
            public void OnNoNetErr() {
            }
        });
    }

    /**
     * Returns true only when the eperiod setting is on and the server time in seconds is still
     * before the stored expire date; for example, a time of 1000 and a date of 2000 gives true,
     * and Long.valueOf throws if the date is not numeric.
     */
    public boolean isTrialExpired() {
        return SettingsStore.getInstance().isEperiod() &&
                TimeUtils.getServerTimeMillis()/1000 < Long.valueOf(SettingsStore.getInstance().getExpireDate());
    }

    /**
     * Takes effect the next time updateViewState runs.
     */
    public void setNeedShowPay(boolean needShow) {
        needShowPay = needShow;
    }

    private void startPayment(String payMethod) {
        // Login is required only when a material exists, ConfigManager requires login for its
        // grant, and the account is not logged in; otherwise purchaseHelper.pay runs.
        boolean canBuyThisMaterial = materialInfo != null && ConfigManager.getInstance().isLoginRequired(String.valueOf(materialInfo.grant));

        if (canBuyThisMaterial && !WelderexAppAccountApi.Companion.isLogin()) {
            DigitizeApplication.getInstance().openLogin(getActivity());
        } else {
            purchaseHelper.pay(payMethod);
        }
    }

    /**
     * Reload requests arrive here after the download; the dictWebView check drops any that come in
     * after onDestroyView.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_FINISHED && dictWebView != null) {
                showLocalIndex();
            }
        }
    };

    // * * * * * * * * * * * * * * * * * * * * * * * * * *
    //  PurchaseCallback
    // * * * * * * * * * * * * * * * * * * * * * * * * * *

    @Override
    public void onSuccess() {
        // A completed purchase refreshes the bar and rebuilds purchaseHelper.
        updateViewState();
    }

    // 级联单品选择变化时, 更新价格显示
    private void updatePriceSelection(String grant, boolean isSelect, String price, String discountPrice) {
        // Records the state of this grant; entries are never removed, so the map holds every grant
        // seen so far.
        selectionMap.put(grant, isSelect);

        StringBuilder buffer = new StringBuilder();
        // price must parse as a double; a discount line is added only when discountPrice is
        // non-empty and differs as a string, giving the price and the saving, so 30 and 25 show
        // 30.00 and 5.00.
        buffer.append(context.getString(R.string.activate_product_price,
                priceFormat.format(Double.parseDouble(price))));
        if (!StringUtils.isEmpty(discountPrice) &&
                !price.equals(discountPrice)) {
            buffer.append(context.getString(R.string.activate_product_dis_price,
                    priceFormat.format(Double.parseDouble(price)),
                    priceFormat.format(Double.parseDouble(price) - Double.parseDouble(discountPrice))));
        }
        // 展示价格与折扣信息
        tvActivateAllPrice.setText(StringUtils.toHtmlSpanned(buffer.toString()));

        // Takes the first selected grant in HashMap iteration order; if none is selected,
        // selectedGrant keeps its previous value.
        for (String key : selectionMap.keySet()) {
            if (selectionMap.get(key)) {
                selectedGrant = key;
                break;
            }
        }

        // purchaseHelper is then pointed at that grant, so the next pay call buys it.
        if (!StringUtils.isEmpty(selectedGrant)) {
            purchaseHelper.setProductId(selectedGrant);
        }
    }

    private void showLocalIndex() {
        // Hides the loading indicator and the retry link before loading.
        loadingProgressBar.setVisibility(View.GONE);
        tvResload.setVisibility(View.GONE);

        webViewClient.setProductType(productType);
        // Called from requestMaterialStatus and from the handler, so the page loads once before
        // the resource download and again after it.
        dictWebView.loadUrl("http://localhost/" + productType + File.separator + "index.html");
    }

}
