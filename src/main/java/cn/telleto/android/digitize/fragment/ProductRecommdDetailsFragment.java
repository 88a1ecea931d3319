package cn.telleto.android.digitize.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.BusinessCallback7;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.webviewutils.ProductDetailsX5DictWebView;

import co.mobiwise.library.ProgressLayout;

import welderex.hub.Logger;
import welderex.hub.ProductWebViewClient;
import welderex.hub.LessonResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductRecommdDetailsFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the product id and onCreate reads it back.
     */
    public static String ARG_PRODUCT_TYPE = "product_dtype";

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
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_use)
    TextView tvUse;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.tv_activate)
    TextView tvActivate;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.tv_has_activate)
    TextView tvHasActivate;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Wrapper that performs every page load; null before onCreateView and after onDestroyView,
     * which is why callbacks check it.
     */
    private ProductDetailsX5DictWebView dictWebView;

    private int productId;

    /**
     * Field initialisation runs before onCreate reads the argument, so this constructor receives
     * productId's default 0; reloadPage passes the real id through setProductId before each load.
     */
    private ProductWebViewClient webViewClient = new ProductWebViewClient(productId) {

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            Logger.debug(tag, "onPageFinished");
            // A page can finish after onDestroyView has cleared the wrapper, and the null check
            // skips the call then.
            if (dictWebView != null) {
                dictWebView.hideRecommend();
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            Logger.debug(tag, "onPageStarted");
        }
    };

    private static final int MSG_REFRESH_WEB = 101;

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so
     * reloads requested from the download callback run on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_WEB && dictWebView != null) {
                reloadPage();
            }
        }
    };

    /**
     * context is cast to BaseActivity, so a host of any other type fails here with a
     * ClassCastException.
     */
    private void initWebView() {
        dictWebView = new ProductDetailsX5DictWebView((BaseActivity) context);
        dictWebView.bindWebView(webView);
        // Replaces any client bindWebView may have installed, so page-finished events reach
        // dictWebView.hideRecommend.
        webView.setWebViewClient(webViewClient);
    }

    private void reloadPage() {
        loadingProgressBar.setVisibility(View.GONE);
        tvResload.setVisibility(View.GONE);
        webViewClient.setProductId(productId);
        dictWebView.loadUrl("http://localhost/" + productId + File.separator + "index.html");
    }

    /**
     * The first load shows whatever copy of the page already exists; the request then fetches this
     * one product's lesson HTML, downloads the returned SparseArray of resources and reloads on
     * completion.
     */
    private void loadProductData() {
        // 加载本地网页
        reloadPage();

        final List<Integer> productIdList = new ArrayList<>();
        productIdList.add(productId);
        LessonResourceManager.getInstance().requestLessonHtml(productIdList, new BusinessCallback3() {

            @Override
            public void OnSuccess(Object obj) {
                SparseArray resources = (SparseArray) obj;
                LessonResourceManager.getInstance().downloadResources(resources, new BusinessCallback7() {
                    @Override
                    public void onFinish(String strRet) {
                        // dictWebView is null after onDestroyView, so a download that finishes
                        // before the view is recreated triggers no reload.
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_REFRESH_WEB);
                        }
                    }
                });
            }

            @Override
            public void OnNoNetErr() {

            }

            @Override
            public void OnError(String strErr) {

            }
        });
    }

    /**
     * Keeping the id in the arguments lets onCreate read it back when the fragment is re-created.
     */
    public static ProductRecommdDetailsFragment newInstance(int productId) {
        ProductRecommdDetailsFragment fragment = new ProductRecommdDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PRODUCT_TYPE, productId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dereferences llBottom and dictWebView, so it may only be called between onCreateView and
     * onDestroyView.
     */
    public void setProductId(int productId){
        this.productId = productId;
        hideBottomBar();
        loadProductData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments returns null unless arguments were set, as newInstance does; without them
        // this line throws a NullPointerException.
        productId = getArguments().getInt(ARG_PRODUCT_TYPE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_details, container,
                false);
        // Binding comes first because initWebView and hideBottomBar use the bound fields, and
        // initWebView must precede loadProductData, whose reloadPage dereferences dictWebView.
        ButterKnife.bind(this, v);
        initWebView();
        hideBottomBar();
        loadProductData();
        return v;
    }

    @Override
    public void onDestroyView() {
        if (dictWebView != null) {
            dictWebView.destroy();
            dictWebView = null;
        }

        if (handler != null) {
            // A null token removes every pending message and runnable on this handler, including
            // queued reload requests.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private void hideBottomBar(){
        llBottom.setVisibility(View.GONE);
    }

}
