/*
 * Immutable record of a box's x and y position and its start, length and derived end, so start 4
 * with length 3 gives end 7.
 */
package welderex.hub;

final class BoxMetrics {
    private final int x;
    private final int y;
    private final int start;
    private final int end;
    private final int length;

    /**
     * Parameters come in the order x, start, length, y, which differs from the field order.
     */
    BoxMetrics(int x, int start, int length, int y) {
        this.x = x;
        this.y = y;
        this.start = start;
        this.length = length;
        this.end = start + length;
    }

    int getX() {
        return x;
    }

    int getY() {
        return y;
    }

    int getEnd() {
        return end;
    }

    int getLength() {
        return length;
    }

    int getStart() {
        return start;
    }
}
