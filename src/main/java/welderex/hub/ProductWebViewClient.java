/*
 * Serves web-view requests from product resource bytes stored in the database. loadResponse turns
 * a URL into a product type and a key; response reads the bytes for that pair and wraps them with
 * a MIME type guessed from the key. A localhost path recognised by WelderexWebViewClient.localPath
 * supplies the key, while any other URL uses the set product type with the whole URL as key. A
 * null return leaves the request to the network, and errors are logged and also return null.
 */
package welderex.hub;

import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;

/**
 * Serves a product's pages from products.db: http://localhost/&lt;dtype&gt;/index.html and the
 * other files of the page are read from the resources stored for the product type (see
 * LessonResourceManager, which stores the page as "index.html" and its other files by URL).
 * A URL with nothing stored loads from the network.
 */
public class ProductWebViewClient extends CachingWebViewClient {

    private static final String TAG = "ProductWebViewClient";

    /** Product type (dtype) whose stored resources are served. */
    private volatile int productType;

    public ProductWebViewClient(int productType) {
        super();
        this.productType = productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * setProductId and setDtype write the same field as setProductType, so the last call of any of
     * them decides.
     */
    public void setProductId(int productId) {
        this.productType = productId;
    }

    public void setDtype(int dtype) {
        this.productType = dtype;
    }

    @Override
    public WebResourceResponse loadResponse(String url, String assetPath) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        try {
            String key = url;
            String path = WelderexWebViewClient.localPath(url);
            if (path != null) {
                // localhost/<dtype>/<key>: the dtype in the path wins over the one set.
                int dtype = productType;
                int slash = path.indexOf('/');
                // slash > 0 requires a non-empty first segment. For example, "12/css/a.css" gives
                // dtype 12 and key "css/a.css", while "index.html" keeps the set type with key
                // "index.html". If parsing fails, the catch below logs the error and returns null.
                if (slash > 0 && StringUtils.isNumeric(path.substring(0, slash))) {
                    dtype = Integer.parseInt(path.substring(0, slash));
                    key = path.substring(slash + 1);
                } else {
                    key = path;
                }
                return response(dtype, key);
            }
            // Non-local URLs are looked up with the full URL as key.
            return response(productType, key);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return null;
    }

    private WebResourceResponse response(int dtype, String key) {
        byte[] data = ProductDao.getProductResData(dtype, key);
        if (data == null) {
            return null;
        }
        String name = key;
        // The query is cut only to pick the MIME type; the database lookup above already used the
        // key with its query.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return buildResponse(WelderexWebViewClient.mimeTypeOf(name), new ByteArrayInputStream(data), false);
    }
}
