/*
 * Orders IntSpan values ascending by getStart, returning the difference of their starts.
 */
package welderex.hub;

import java.util.Comparator;

public class StartComparator implements Comparator<IntSpan> {
    public StartComparator() {
    }

    @Override
    public int compare(IntSpan o1, IntSpan o2) {
        return o1.getStart() - o2.getStart();
    }
}
