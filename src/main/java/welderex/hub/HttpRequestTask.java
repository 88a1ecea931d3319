/*
 * Runs a GET to a fixed URL on a shared pool of threads and hands the outcome to a listener on the
 * main thread. startTask queues doInBackground. That method skips the request when no client id is
 * set and posts a success or fail event. A body containing "state" is parsed into HttpResult with
 * Gson, and its "data" object is copied into serverData. onPostExecute calls OnHttpResponse for a
 * non-null result and OnHttpError otherwise.
 */
package welderex.hub;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welderex.framework.api.WelderexAppRequestApi;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestTask extends AsyncTask<JSONObject, String, HttpResult> {

    private IHttpResponse listener;
    private String url;

    public final static int RESULT_SUCCESS = 0;
    /**
     * Shared by every task, so at most ten requests run at once and the rest wait in the pool's
     * queue.
     */
    private static final Executor executor = Executors.newFixedThreadPool(10);
    public static final String TAG = HttpRequestTask.class.getSimpleName();

    private HttpResult result;

    public HttpRequestTask(String url, IHttpResponse listener) {
        this.listener = listener;
        this.url = url;
    }


    private void parseServerData(String origin_str) {
        try {

            JSONObject jo_result = new JSONObject(origin_str);
            JSONObject result_data = null;
            if (!jo_result.isNull("data")) {
                // The data value is read as a string and parsed again, so it must hold a JSON
                // object. An array or plain value throws a JSONException, which is only logged.
                result_data = new JSONObject(jo_result.optString("data"));
            }

            if (result_data != null) {
                result.serverData = result_data;
            }
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    protected HttpResult doInBackground(JSONObject...param) {
        String responseContent;
        try {
            // no request is sent without a client id
            String cid = WelderexAppRequestApi.Companion.getCid();
            if (TextUtils.isEmpty(cid)) {
                // Returns whatever the field holds, which is null on a fresh task, so the listener
                // gets OnHttpError.
                return result;
            }
            responseContent = HttpUtils.get(url);
            Logger.debug(TAG, "result：　" + responseContent);
            EventBusHelper.getInstance().post("[" + url + "]" + (StringUtils.isEmpty(responseContent) ? "fail" : "success"));
            if (StringUtils.isEmpty(responseContent)) {
                return result;
            }
            // Only a body containing the text "state" is parsed. Any other non-empty body returns
            // the field unchanged.
            if (responseContent.contains("state")) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                result = gson.fromJson(responseContent, HttpResult.class);
                parseServerData(responseContent);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            // Any failure, including a Gson parse error, yields null so that onPostExecute calls
            // OnHttpError.
            result = null;
        }

        return result;

    }

    @Override
    protected void onPostExecute(HttpResult result) {
        Logger.debug(TAG, "onPostExecute");
        if (result != null) {
            listener.OnHttpResponse(result);
        } else {
            listener.OnHttpError();
        }
    }

    public void cancelTask() {
        cancel(true);
    }

    public void startTask(JSONObject... param) {
        // executeOnExecutor puts the task on the shared ten-thread pool instead of AsyncTask's
        // serial default.
        executeOnExecutor(executor, param);
    }

}
