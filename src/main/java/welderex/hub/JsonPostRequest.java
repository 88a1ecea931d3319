/*
 * Fire-and-forget requests: send serialises the body, posts it on a shared pool and hands the
 * parsed result to deliver. Any exception, non-2xx reply, or body without "state" becomes a null
 * result. deliver then calls OnHttpError on the main thread. The shared executor and main-thread
 * handler are static, so every request shares them.
 */
package welderex.hub;

import android.os.Handler;
import android.os.Looper;

import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 以 JSON 为请求体 POST 到 url，在后台线程发送；服务器返回的 {state,msg,data,...} 解析成 HttpResult 后
 * 在主线程回调 OnHttpResponse，网络错误或返回中没有 state 时回调 OnHttpError。
 */
public class JsonPostRequest {
    private static final String TAG = JsonPostRequest.class.getSimpleName();
    private static final String CONTENT_TYPE = "application/json; charset=utf-8";

    /**
     * At most four requests run at once, and further ones wait in the pool's queue.
     */
    static final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Bound to the main looper so callbacks always run on the UI thread, whichever pool thread
     * finished the request.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final IHttpResponse handler;

    public JsonPostRequest(String url, IHttpResponse handler) {
        this.url = url;
        this.handler = handler;
    }

    public void send(final JSONObject body) {
        // A null body is sent as an empty JSON object, "{}".
        final String content = body == null ? "{}" : body.toString();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResult result = null;
                try {
                    Logger.debug(TAG, "post " + url);
                    String response = HttpUtils.post(url, content, CONTENT_TYPE);
                    result = parse(response);
                } catch (Exception e) {
                    Logger.error(TAG, e);
                    result = null;
                }
                // Called outside the try block, so the handler hears about every request exactly
                // once, whether it succeeded or failed.
                deliver(handler, result);
            }
        });
    }

    /**
     * 解析服务器返回；没有 "state" 的内容不解析，返回 null。"data" 为对象时放入 serverData。
     */
    static HttpResult parse(String response) throws Exception {
        // A cheap text check. A reply whose text contains "state" anywhere, even inside a value,
        // still goes on to Gson.
        if (StringUtils.isEmpty(response) || !response.contains("state")) {
            return null;
        }
        // HTML escaping is turned off, so characters such as < and & in the reply are kept as they
        // are.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        HttpResult result = gson.fromJson(response, HttpResult.class);
        if (result == null) {
            return null;
        }
        // The reply is parsed a second time with org.json, because Gson maps only fixed fields and
        // "data" may be an object or a string.
        JSONObject jo = new JSONObject(response);
        if (!jo.isNull("data")) {
            // "data" 可能是对象，也可能是对象的 JSON 文本
            JSONObject data = jo.optJSONObject("data");
            if (data == null) {
                String text = jo.optString("data");
                // For example, "data":"{\"a\":1}" becomes the object {"a":1}. A string such as
                // "ok" or an array leaves serverData unset.
                if (text.trim().startsWith("{")) {
                    data = new JSONObject(text);
                }
            }
            if (data != null) {
                result.serverData = data;
            }
        }
        return result;
    }

    /**
     * 在主线程回调：result 为 null 时 OnHttpError。
     */
    static void deliver(final IHttpResponse handler, final HttpResult result) {
        // With no handler the result is dropped, and nothing is posted to the main thread.
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null result covers network failures, non-2xx replies and bodies that could not
                // be parsed, which OnHttpError can't tell apart.
                if (result != null) {
                    handler.OnHttpResponse(result);
                } else {
                    handler.OnHttpError();
                }
            }
        });
    }
}
