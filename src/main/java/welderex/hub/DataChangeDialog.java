/*
 * Holds a listener interface only; the private constructor keeps the outer class from being
 * instantiated.
 */
package welderex.hub;

/**
 * Callbacks of the collection display settings.
 */
public final class DataChangeDialog {

    private DataChangeDialog() {
    }

    /**
     * Hears that a display setting changed, so the rows must be drawn again.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }
}
