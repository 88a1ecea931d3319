/*
 * Subtracts the start edge and the row length from the end edge on each axis; the result is
 * negative when the row is longer than its area.
 */
package welderex.hub;

/**
 * The space a row laid out leaves free between the edges of its area.
 */
final class DisplayUtils {

    private DisplayUtils() {
    }

    static int availableWidth(LayoutManagerInfo info) {
        return info.rightEdge() - info.leftEdge() - info.rowLength();
    }

    static int getAvailableHeight(LayoutManagerInfo info) {
        return info.bottomEdge() - info.topEdge() - info.rowLength();
    }
}
