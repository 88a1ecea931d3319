/*
 * Compares IntSpan ranges by subtracting sizes and then start positions, so a negative result puts
 * l first.
 */
package welderex.hub;

import java.util.Comparator;

/**
 * 排序比较器, 先按长度从大到小排序, 如果长度相同则按起始位置从小到大排序
 */
public class TextRangeComparator implements Comparator<IntSpan> {

    @Override
    public int compare(IntSpan l, IntSpan r) {
        int c = r.size() - l.size();
        return (c == 0 ? l.getStart() - r.getStart() : c);
    }
}
