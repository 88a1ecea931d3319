/*
 * A lazily created singleton that sends stroke points to RemoteRequests and turns the reply into a
 * word list or an error for a BusinessCallback3. Given a callback, each call ends in exactly one
 * of OnNoNetErr, OnError or OnSuccess.
 */
package welderex.hub;

import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Handwritten character recognition through the content server (RemoteRequests.queryCharRecognition,
 * hcr.php). The query is the stroke points "x a y a x a y a ..."; a reply with state 1 carries the
 * candidate characters as serverData.words (an array of strings), which reach OnSuccess as a
 * List&lt;String&gt;.
 */
public class HandwritingManager {
    private static HandwritingManager instance;

    private HandwritingManager() {
    }

    public static synchronized HandwritingManager getInstance() {
        if (instance == null) {
            instance = new HandwritingManager();
        }
        return instance;
    }

    public void recognize(String points, final BusinessCallback3 callback) {
        // With no callback there is nobody to report to, so no request is sent.
        if (callback == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            callback.OnNoNetErr();
            return;
        }
        // The fallback message is read once, before the request, so both failure paths share it.
        final String errorMsg = AppConfig.getInstance().getContext().getString(R.string.net_requesting_error);
        RemoteRequests.queryCharRecognition(points, new IHttpResponse() {
            @Override
            public void OnHttpResponse(HttpResult res) {
                if (res == null || res.state != 1 || res.serverData == null) {
                    // The server's own msg is used when it is present and non-empty.
                    callback.OnError(res != null && !StringUtils.isEmpty(res.msg) ? res.msg : errorMsg);
                    return;
                }
                List<String> words = new ArrayList<>();
                JSONArray array = res.serverData.optJSONArray("words");
                // A reply with no words array still succeeds, with an empty list.
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        String word = array.optString(i, null);
                        // Missing and empty entries are dropped, so ["a", "", "b"] gives [a, b].
                        if (!StringUtils.isEmpty(word)) {
                            words.add(word);
                        }
                    }
                }
                callback.OnSuccess(words);
            }

            @Override
            public void OnHttpError() {
                callback.OnError(errorMsg);
            }
        });
    }
}
