package welderex.hub;

public class ResultPair {
    public CameraSize first;
    public CameraSize second;

    /**
     * Returns this, so a pair can be filled and used in one expression.
     */
    public ResultPair setPair(CameraSize first, CameraSize second) {
        this.first = first;
        this.second = second;
        return this;
    }
}
