/*
 * Base WebViewClient that hands every intercepted request to a subclass's loadResponse and gives
 * it a helper that builds 200 OK UTF-8 responses with cache headers. Both constructors take the
 * ETag from ResourceVersion.current(). The Cache-Control max-age is read from SettingsStore the
 * first time an immutable response is built and is kept from then on.
 */
package welderex.hub;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class CachingWebViewClient extends WebViewClient{

    private static final String TAG = CachingWebViewClient.class.getSimpleName();

    public static final String BASE_URL = "http://localhost/";

    private static final String ENCODING = "UTF-8";

    /**
     * Stays unset until buildResponse first needs it, then is filled from SettingsStore and
     * reused.
     */
    private String maxAge;
    private String etag = "0";
    private String assetPath;

    public CachingWebViewClient() {
        etag = ResourceVersion.current();
    }

    public CachingWebViewClient(String assetPath) {
        this.assetPath = assetPath;
        etag = ResourceVersion.current();
    }

    protected WebResourceResponse buildResponse(String mimeType, InputStream data, boolean isImmutable)
    {
        Map<String, String> headers = new HashMap<>();
        // Only immutable responses get Cache-Control, while every response carries the same ETag.
        if (isImmutable)
        {
            if (StringUtils.isEmpty(maxAge))
            {
                maxAge = SettingsStore.getInstance().getWebviewCacheTime();
            }
            headers.put("Cache-Control", "max-age=" + maxAge);
        }
        headers.put("ETag", etag);

        return new WebResourceResponse(mimeType, ENCODING, 200, "OK", headers, data);
    }

    public abstract WebResourceResponse loadResponse(String url, String assetPath);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the navigation itself instead of cancelling it.
        return false;
    }

    /**
     * Both overloads pass assetPath, which is null when the no-argument constructor was used.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return loadResponse(request.getUrl().toString(), assetPath);
    }

    @Override
    @SuppressWarnings("deprecation")
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return loadResponse(url, assetPath);
    }
}
