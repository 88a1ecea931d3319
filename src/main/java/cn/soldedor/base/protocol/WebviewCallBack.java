/*
 * Implementers expose one numeric key that identifies the callback to the page.
 */
package cn.soldedor.base.protocol;

/**
 * 网页注册的回调，以其 key 回传给网页。
 */
public interface WebviewCallBack {

    long getCallbackKey();
}
