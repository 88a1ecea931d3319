package welderex.hub;

/**
 * A point (or size) of two floats: x (width) and y (height).
 */
public class CameraSize {
    public float x;
    public float y;

    public CameraSize(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
