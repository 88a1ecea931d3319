/*
 * Receives path segments as float coordinates: a move, a quadratic curve or a cubic curve.
 */
package welderex.hub;

public interface FloatPointSink {
    void onMoveTo(float x, float y);
    void onQuadTo(float x1, float y1, float x2, float y2);
    void onCubicTo(float x1, float y1, float x2, float y2, float x3, float y3);
}
