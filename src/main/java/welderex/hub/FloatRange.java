/*
 * Holds a float interval with an exclusive lower bound and an inclusive upper bound, and
 * classifies values against it.
 */
package welderex.hub;

//数字范围
public final class FloatRange {
    public float min;
    public float max;

    public FloatRange(float m, float ma) {
        this.min = m;
        this.max = ma;
    }

    //范围中
    public boolean isInRange(float v) {
        // For min 1 and max 3, the value 1 is neither in range nor below min, while 3 is in range.
        if (v > this.min && v <= this.max) {
            return true;
        }

        return false;
    }

    //大于最大值
    public boolean isAboveMax(float v) {
        if (v > this.max) {
            return true;
        }

        return false;
    }

    //小于最小值
    public boolean isBelowMin(float v) {
        if (v < this.min) {
            return true;
        }

        return false;
    }

}
