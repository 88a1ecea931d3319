/*
 * Shows a help page in a WebView. newInstance stores a page path and an index in the arguments,
 * onCreate reads them, and onCreateView sets up the WebView and loads the path. After each page
 * finishes loading, the client calls the page's jumpToActiveIndex JavaScript function with the
 * stored index. loadHtmlPath and clearContent swap the page later through the same WebView.
 */
package cn.telleto.android.digitize.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUseHelpFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    public static final String HTML_INDEX_ARG = "html_index";
    public static final String HTML_PATH_ARG = "html_path";
    @BindView(R.id.webview)
    WebView webview;

    private String htmlPath;
    private String htmlIndex;

    private void initViews() {

    }

    public static AppUseHelpFragment newInstance(String htmlPath, String htmlIndex) {
        AppUseHelpFragment fragment = new AppUseHelpFragment();
        Bundle args = new Bundle();
        args.putString(HTML_PATH_ARG, htmlPath);
        args.putString(HTML_INDEX_ARG, htmlIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments bundle set by newInstance; an instance created without it would
        // fail here.
        htmlPath = getArguments().getString(HTML_PATH_ARG);
        htmlIndex = getArguments().getString(HTML_INDEX_ARG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_help, container, false);
        ButterKnife.bind(this, view);
        setupWebView(view);
        initViews();
        return view;
    }

    /**
     * Forgets the stored path so only htmlIndex remains for the next page.
     */
    public void clearContent() {
        htmlPath = null;
        webview.loadUrl("");
    }

    public void loadHtmlPath(String htmlPath) {
        this.htmlPath = htmlPath;
        webview.loadUrl(htmlPath);
    }

    private void setupWebView(View view) {
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webview.getSettings();
        webSettings.setBuiltInZoomControls(false);
        // JavaScript must stay enabled, or the jumpToActiveIndex call sent after each load would
        // not run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // For htmlIndex "3" this builds javascript:jumpToActiveIndex({"activeIndex":"3"});
                // with a null index, put removes the key and the page receives {}.
                JSONObject o = new JSONObject();
                try {
                    o.put("activeIndex", htmlIndex);
                    final String p = "javascript:jumpToActiveIndex(" + o.toString() + ");";
                    webview.loadUrl(p);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Opens every link inside this WebView, and returning true stops the host from
                // handling it elsewhere.
                view.loadUrl(url);
                return true;
            }
        });
        // Loads only after the client is installed, so the first page's onPageFinished also sends
        // the index.
        webview.loadUrl(htmlPath);
    }
}
