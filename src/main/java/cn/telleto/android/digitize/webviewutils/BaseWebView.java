/*
 * Wraps one Android WebView so native code can load pages and call JavaScript functions in the
 * page, and so the page can call back into a subclass through a named JavaScript interface.
 * attachWebView must run first. It stores the view, turns on JavaScript and the storage settings,
 * and registers this object under the given name. destroy later removes that same name and
 * releases the view. Calls into JavaScript are built as "javascript:name(args);" URLs and posted
 * to the activity's UI thread. Every path skips its work once the view is null.
 */
package cn.telleto.android.digitize.webviewutils;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.telleto.android.digitize.base.BaseActivity;

import welderex.hub.Logger;
import welderex.hub.StringUtils;

import org.json.JSONObject;

public class BaseWebView {
	protected static final String TAG = "a";
	protected WebView webView = null;

	protected BaseActivity activity;

	BaseWebView(BaseActivity activity) {

		this.activity = activity;
	}

	/**
	 * Does nothing for an empty url, before a view is attached, or after destroy, so callers need
	 * no checks of their own.
	 */
	private void loadUrlNow(final String url) {
		if (!StringUtils.isEmpty(url)) {
			if (webView != null) {
				webView.loadUrl(url);
			}
		}
	}

	/**
	 * Kept from attachWebView so destroy can unregister the same interface name.
	 */
	private String jsInterfaceName;

	public void callJsFunction(final String functionName, final String args) {
		if (StringUtils.isEmpty(functionName)) {
			return;
		}
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					StringBuilder builder = new StringBuilder();
					// For functionName "show" and args "1,2" this builds "javascript:show(1,2);",
					// and empty args give "javascript:show();".
					builder.append("javascript:").append(functionName).append("(");
					if (!StringUtils.isEmpty(args)) {
						builder.append(args);
					}
					builder.append(");");
					if (webView != null) {
						webView.loadUrl(builder.toString());
					}
				}
			});
		}
	}

	public void callJsFunctionWithJson(final String functionName, final JSONObject params) {
		if (StringUtils.isEmpty(functionName)) {
			return;
		}

		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					StringBuilder builder = new StringBuilder();
					builder.append("javascript:").append(functionName).append("(");
					// A null or empty object is left out, so callJsFunctionNoArgs produces
					// "name();" rather than "name({});".
					if (params != null && params.length() != 0) {
						builder.append(params.toString());
					}
					builder.append(");");
					if (webView != null) {
						webView.loadUrl(builder.toString());
					}
				}
			});
		}
	}

	public void callJsFunctionNoArgs(final String functionName) {
		JSONObject params = new JSONObject();
		callJsFunctionWithJson(functionName, params);
	}

	public WebView getWebView() {
		return webView;
	}

	public void destroy() {
		try {
			if (webView != null) {
				// Unregistered before the view is destroyed so the page can no longer reach this
				// object; any exception during teardown is logged, not thrown.
				webView.removeJavascriptInterface(jsInterfaceName);
				webView.setWebViewClient(null);
				webView.destroy();
				webView = null;
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	public void loadUrl(String url) {
		// Posts to the view's own message queue, so the load runs on the UI thread after any work
		// already pending there.
		webView.post(() -> this.loadUrlNow(url));
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public void attachWebView(WebView webViewReference, String jsInterfaceName) {

		this.jsInterfaceName = jsInterfaceName;
		if (webViewReference != null) {
			this.webView = webViewReference;
			WebSettings webSettings = webViewReference.getSettings();
			// JavaScript must be on for both the javascript: URLs built above and the registered
			// interface to work.
			webSettings.setJavaScriptEnabled(true);
			//音频自动播放
			webSettings.setMediaPlaybackRequiresUserGesture(false);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webSettings.setDomStorageEnabled(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setDatabaseEnabled(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);


			//给 webView 绑定 javascript 代码调用本地代码的类及接口
			webViewReference.addJavascriptInterface(this, jsInterfaceName);
		}
	}

	public void setVisibility(int visibility) {
		webView.setVisibility(visibility);
	}
}
