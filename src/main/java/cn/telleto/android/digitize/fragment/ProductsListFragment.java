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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.HasNewCourseEnvent;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.BusinessCallback7;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.webviewutils.ProductDetailsX5DictWebView;

import welderex.hub.Logger;
import welderex.hub.ProductWebViewClient;
import welderex.hub.LessonResourceManager;
import welderex.hub.EventBusHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ProductsListFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.loading_progress_bar)
    ProgressBar loadingProgressBar;
    @BindView(R.id.loading_text)
    TextView loadingText;
    @BindView(R.id.tv_resload)
    TextView tvResload;

    private ProductDetailsX5DictWebView dictWebView;

    /**
     * PRODUCT_LIST_ID is a compile-time constant, so it already holds 3012 here even though it is
     * declared further down.
     */
    private ProductWebViewClient webViewClient = new ProductWebViewClient(PRODUCT_LIST_ID) {

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            Logger.debug(tag, "onPageFinished");
            loadingProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            Logger.debug(tag, "onPageStarted");
            // Together with onPageFinished, this keeps the progress bar visible only while a page
            // is loading, even though loadLocalPage hides it beforehand.
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 产品列表编号
     */
    private static final int PRODUCT_LIST_ID = 3012;

    private static final int MSG_RELOAD = 101;

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so
     * reloads requested from the download callback run there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RELOAD && dictWebView != null) {
                loadLocalPage();
            }
        }
    };

    /**
     * Must run after ButterKnife.bind and before loadProducts, since it wraps the bound webView
     * and creates the dictWebView that loadLocalPage dereferences.
     */
    private void initViews() {
        dictWebView = new ProductDetailsX5DictWebView((BaseActivity) getActivity());
        dictWebView.bindWebView(webView);
        // Clears any long-click listener the WebView holds at this point.
        webView.setOnLongClickListener(null);
        webView.setWebViewClient(webViewClient);
        // A tap repeats the full load, including the resource request, not only the local page.
        tvResload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadProducts();
            }
        });
    }

    private void loadLocalPage() {
        loadingProgressBar.setVisibility(View.GONE);
        tvResload.setVisibility(View.GONE);
        dictWebView.loadUrl("http://localhost/" + PRODUCT_LIST_ID + File.separator + "index.html");
    }

    /**
     * The arguments bundle stays empty because the list id is fixed in PRODUCT_LIST_ID.
     */
    public static ProductsListFragment newInstance() {
        ProductsListFragment fragment = new ProductsListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_center, container, false);
        ButterKnife.bind(this, v);
        // Paired with unregister in onDestroyView, so events reach the fragment only while its
        // view exists.
        EventBusHelper.getDefault().register(this);
        initViews();
        loadProducts();
        return v;
    }

    @Override
    public void onDestroyView() {
        if (dictWebView != null) {
            dictWebView.destroy();
            dictWebView = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBusHelper.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Receives every BaseEvent posted on the bus; only HasNewCourseEnvent triggers a reload.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof HasNewCourseEnvent) {
            loadProducts();
        }
    }

    /**
     * Public, but loadLocalPage dereferences dictWebView, so callers may use it only while the
     * view exists.
     */
    public void loadProducts() {
        loadLocalPage();
        final List<Integer> productIdList = new ArrayList<>();
        productIdList.add(PRODUCT_LIST_ID);
        LessonResourceManager.getInstance().requestLessonHtml(productIdList, new BusinessCallback3() {

            @Override
            public void OnSuccess(Object obj) {
                SparseArray resources = (SparseArray) obj;
                LessonResourceManager.getInstance().downloadResources(resources, new BusinessCallback7() {

                    @Override
                    public void onFinish(String strRet) {
                        // After onDestroyView the handler skips MSG_RELOAD, so a late download
                        // finish triggers no reload.
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_RELOAD);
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
        if(handler != null){
            // If the view is destroyed within the 500 ms, removeCallbacksAndMessages in
            // onDestroyView cancels this request.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LessonResourceManager.getInstance().requestBookList(null);
                }
            },500);
        }
    }
}
