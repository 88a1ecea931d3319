/*
 * Shows a bundled HTML page about the app in a WebView, with a progress overlay that is hidden
 * once the page finishes or a load error is reported. initWebView configures the WebView and its
 * client from onCreate, the views come from ButterKnife in onInitView, and the page itself is
 * requested only in onEnterFinished.
 */
package cn.telleto.android.digitize.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.resources.R;

import welderex.hub.Logger;

/**
 * 软件特色页面
 */
public class SoftFeaturesActivity extends ToolbarActivity {

    /**
     * Filled by ButterKnife.bind in onInitView and null until then.
     */
    @BindView(R.id.net_webview)
    WebView wordDetailWebView;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    /**
     * The android_asset scheme reads from the app's packaged assets, so this page loads without a
     * network.
     */
    private static final String SOFT_FEATURE_URL =
            "file:///android_asset/themes/feature/soft_feature.html";
    private WebSettings webSettings;


    /**
     * Dereferences the bound WebView, so it needs onInitView's ButterKnife.bind to have run first.
     */
    private void initWebView() {
        wordDetailWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //表示需要对webview设置
        webSettings = wordDetailWebView.getSettings();

        //支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //初始化缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBuiltInZoomControls(false);

        wordDetailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                Logger.debug(TAG, "onPageFinished");
                super.onPageFinished(webView, s);
                // This covers a successful load; the error callbacks below also hide the overlay,
                // so it does not stay up after a failed load.
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                Logger.debug(TAG, "onReceivedError");
                progressLayout.setVisibility(View.GONE);
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                // An HTTP error status is only logged; the overlay stays until onPageFinished.
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                Logger.debug(TAG, "onReceivedHttpError");
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                Logger.debug(TAG, "onReceivedSslError");
                progressLayout.setVisibility(View.GONE);
                // After the overlay is hidden, WebViewClient's default SSL handling applies.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Logger.debug(TAG, "shouldOverrideUrlLoading");
                // Every link is loaded in this same WebView and true is returned, so navigation
                // stays inside this screen instead of going to another app.
                webView.loadUrl(url);
                return true;
            }

            // Older callback form with an error code, description and URL; it hides the overlay
            // the same way as the request-based form above.
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                Logger.debug(TAG, "onReceivedError old");
                progressLayout.setVisibility(View.GONE);
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_feature);

        initWebView();
        
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEnterFinished() {
        // Loading starts only here, not in onCreate, after the WebView has been set up.
        wordDetailWebView.loadUrl(SOFT_FEATURE_URL);
    }

    @Override
    public void onInitData() {
        setLeftTitleText(this.getString(R.string.soft_feature));
    }

    @Override
    public void onInitView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onRefreshData() {

    }
}
