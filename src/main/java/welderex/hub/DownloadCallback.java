/*
 * Reports the end of a single download as either success or failure, with no detail.
 */
package welderex.hub;

/**
 * FileDownloader 的结果回调，在下载线程上调用。
 */
public interface DownloadCallback {

    void onDownloadComplete();

    void onDownloadFailed();
}
