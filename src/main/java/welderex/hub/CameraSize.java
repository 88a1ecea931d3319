package welderex.hub;

/**
 * A point (or size) of two floats: a is x (width), b is y (height).
 */
public class CameraSize {
    public float a;
    public float b;

    public CameraSize(float a, float b) {
        this.a = a;
        this.b = b;
    }
}
