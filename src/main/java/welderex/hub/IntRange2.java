/*
 * Closed integer interval with both ends inclusive, equated with and ordered against any IntSpan
 * by start, then end.
 */
package welderex.hub;

public class IntRange2 implements IntSpan {
    private final int start;
    private final int end;

    public IntRange2(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }

    /**
     * There is no check that start is at most end: 3:5 gives 3, and 5:3 gives -1.
     */
    public int size() {
        return this.end - this.start + 1;
    }

    public boolean contains(int value) {
        return this.start <= value && value <= this.end;
    }

    /**
     * Both ends are inclusive, so 1:3 and 3:5 overlap.
     */
    public boolean overlaps(IntRange2 other) {
        return this.start <= other.getEnd() && this.end >= other.getStart();
    }

    public String toString() {
        return this.start + ":" + this.end;
    }

    public boolean equals(Object obj) {
        if(!(obj instanceof IntSpan)) {
            return false;
        } else {
            IntSpan other = (IntSpan)obj;
            return this.start == other.getStart() && this.end == other.getEnd();
        }
    }

    /**
     * Adds each end mod 100, so 105:7 gives 5 + 7 = 12; equal endpoints always give equal hashes.
     */
    public int hashCode() {
        return this.start % 100 + this.end % 100;
    }

    /**
     * Any argument that is not an IntSpan sorts as -1.
     */
    public int compareTo(Object obj) {
        if(!(obj instanceof IntSpan)) {
            return -1;
        } else {
            IntSpan other = (IntSpan)obj;
            int diff = this.start - other.getStart();
            return diff == 0?this.end - other.getEnd():diff;
        }
    }
}
