/*
 * The error callback carries no detail, so a receiver cannot tell a network failure from a parse
 * failure.
 */
package cn.soldedor.base.protocol;

/**
 * 网络请求的回调，在主线程调用：收到服务器的返回时给出解析后的结果，网络或解析出错时回调 OnHttpError。
 */
public interface IHttpResponse {

    void OnHttpResponse(HttpResult result);

    void OnHttpError();
}
