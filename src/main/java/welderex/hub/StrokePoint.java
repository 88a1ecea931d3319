/*
 * A mutable float x/y pair; the constructor sets both fields.
 */
package welderex.hub;

/**
 * A point of a handwriting stroke: x and y.
 */
public class StrokePoint {
    public float x;
    public float y;

    public StrokePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
