/*
 * Callbacks reporting dictionary load completion, per-type progress and error messages.
 */
package welderex.hub;

public interface DictCallback {
    void onDictLoaded(String type, String dictPath);
    void onDictProgress(String type, int count);
    void onDictError(String message);
}
