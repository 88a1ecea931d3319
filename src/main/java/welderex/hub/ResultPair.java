/*
 * Mutable holder for two StrokePoints. setPair fills both fields and returns this for chaining.
 */
package welderex.hub;

public class ResultPair {
    public StrokePoint first;
    public StrokePoint second;

    public ResultPair setPair(StrokePoint first, StrokePoint second) {
        this.first = first;
        this.second = second;
        return this;
    }
}
