/*
 * Callback for the result of an image load, with the path that failed.
 */
package welderex.hub;

/**
 * Told how an image load ended.
 */
public interface ImageLoadCallback {

    void onSuccess();

    /**
     * @param path the address that failed to load
     */
    void onFailed(String path);
}
