/*
 * Downloads a URL into a local file on JsonPostRequest's shared executor and reports the outcome
 * through JsonPostRequest.deliver. send is sendWithContentType without a content type. Each call
 * queues one background job, and that job hands the handler either a result describing the saved
 * file or null.
 */
package welderex.hub;

import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;

/**
 * 文件下载请求（声音、图片、离线包描述）：send 的参数是本地目标文件路径，url 的内容在后台线程写入该文件。
 * 成功时在主线程回调 OnHttpResponse，结果 state 为 1，filePath 和 msg 为该文件路径；
 * 网络错误或服务器返回非 2xx 时回调 OnHttpError。
 */
public class PlainPostRequest {
    private static final String TAG = PlainPostRequest.class.getSimpleName();

    private final String url;
    private final IHttpResponse handler;

    public PlainPostRequest(String url, IHttpResponse handler) {
        this.url = url;
        this.handler = handler;
    }

    public void send(String filePath) {
        sendWithContentType(filePath, null);
    }

    /**
     * contentType 为期望的内容类型，可为 null。
     */
    public void sendWithContentType(final String filePath, final String contentType) {
        JsonPostRequest.executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResult result = null;
                try {
                    // If url or filePath is empty, nothing is downloaded and result stays null.
                    if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(filePath)) {
                        Logger.debug(TAG, "download " + url);
                        // A false return from HttpUtils.download also leaves result null.
                        if (HttpUtils.download(url, filePath, contentType)) {
                            result = new HttpResult();
                            result.state = 1;
                            result.filePath = filePath;
                            result.msg = filePath;
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                    // Any exception during download is logged and reported as a null result.
                    result = null;
                }
                // Reached on every path, so each send call delivers exactly once.
                JsonPostRequest.deliver(handler, result);
            }
        });
    }
}
