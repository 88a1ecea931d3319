/*
 * Blocks empty and about:blank URL loads made through loadUrl(String) and logs every requested
 * URL, including the blocked ones. Only the attribute constructor exists, so the view is built
 * through layout inflation.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import welderex.hub.Logger;
import welderex.hub.StringUtils;

public class WebReadingWebView extends WebView {

    @Override
    public void loadUrl(String url) {
        Logger.debug("loadUrl", "url:" + url);
        // Requests for "about:blank" stop here, so the page cannot be blanked through this
        // overload.
        if(StringUtils.isEmpty(url) || url.equals("about:blank")){
            return;
        }
        super.loadUrl(url);
    }

    public WebReadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
