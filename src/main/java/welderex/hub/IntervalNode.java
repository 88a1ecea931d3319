/*
 * Builds a centered interval tree over IntSpan values and answers overlap queries. The constructor
 * picks a center midway between the spans' lowest start and highest end. Spans that contain the
 * center stay at this node; spans wholly below or above it recursively build the left and right
 * children. findOverlapping descends only into subtrees that can overlap the query and drops any
 * span equal to the query itself.
 */
package welderex.hub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntervalNode {
    /**
     * Spans with start ≤ center ≤ end; each input span lands in exactly one node of the tree.
     */
    private List<IntSpan> segments = new ArrayList<>();
    private int center;
    private IntervalNode leftChild;
    private IntervalNode rightChild;

    private enum Side {
        LEFT,
        RIGHT
    }

    public IntervalNode(List<IntSpan> intervals) {
        this.center = computeCenter(intervals);
        List<IntSpan> leftIntervals = new ArrayList<>();
        List<IntSpan> rightIntervals = new ArrayList<>();
        for (IntSpan interval : intervals) {
            // Example: spans [2,5] and [8,12] give center 7; [2,5] ends below 7 and goes left,
            // [8,12] starts above 7 and goes right, and this node keeps none.
            if (interval.getEnd() < this.center) {
                leftIntervals.add(interval);
            } else if (interval.getStart() > this.center) {
                rightIntervals.add(interval);
            } else {
                this.segments.add(interval);
            }
        }
        // Children are built only from non-empty lists, so each child holds at least one span, and
        // a node with nothing on one side keeps a null child there.
        if (leftIntervals.size() > 0) {
            this.leftChild = new IntervalNode(leftIntervals);
        }
        if (rightIntervals.size() > 0) {
            this.rightChild = new IntervalNode(rightIntervals);
        }
    }

    /**
     * Skips items that IntSpan.equals reports equal to the query, so querying with a stored span
     * never returns that span or any duplicate of it.
     */
    protected void addExcluding(IntSpan query, List<IntSpan> output, List<IntSpan> items) {
        for (IntSpan item : items) {
            if (!item.equals(query)) {
                output.add(item);
            }
        }
    }

    /**
     * Valid only for this node's segments, which all contain center. For a query wholly right of
     * center (RIGHT), a segment overlaps when its end reaches the query start. For a query wholly
     * left of center (LEFT), it overlaps when its start is at or before the query end.
     */
    protected List<IntSpan> collectOverlapping(IntSpan query, Side side) {
        List<IntSpan> list = new ArrayList<>();
        for (IntSpan interval : this.segments) {
            switch (side) {
                case LEFT:
                    if (interval.getStart() <= query.getEnd()) {
                        list.add(interval);
                    }
                    break;
                case RIGHT:
                    if (interval.getEnd() >= query.getStart()) {
                        list.add(interval);
                    }
                    break;
            }
        }
        return list;
    }

    /**
     * -1 means not yet set; an empty list returns (-1 + -1) / 2 = -1. Division truncates, so min 2
     * and max 11 give 6.
     */
    public int computeCenter(List<IntSpan> intervals) {
        int min = -1;
        int max = -1;
        for (IntSpan interval : intervals) {
            int start = interval.getStart();
            int end = interval.getEnd();
            if (min == -1 || start < min) {
                min = start;
            }
            if (max == -1 || end > max) {
                max = end;
            }
        }
        return (min + max) / 2;
    }

    /**
     * A missing child yields an empty list, which callers only read through addExcluding.
     */
    protected List<IntSpan> queryChild(IntervalNode child, IntSpan query) {
        return child == null ? Collections.emptyList() : child.findOverlapping(query);
    }

    public List<IntSpan> findOverlapping(IntSpan query) {
        ArrayList<IntSpan> result = new ArrayList<>();
        // Query lies wholly right of center: every left-subtree span ends below center, so that
        // subtree is skipped.
        if (this.center < query.getStart()) {
            addExcluding(query, result, queryChild(this.rightChild, query));
            addExcluding(query, result, findRightOverlaps(query));
        } else if (this.center > query.getEnd()) {
            addExcluding(query, result, queryChild(this.leftChild, query));
            addExcluding(query, result, findLeftOverlaps(query));
        } else {
            // Query covers center: every segment here contains center and so overlaps, and both
            // subtrees may hold more.
            addExcluding(query, result, this.segments);
            addExcluding(query, result, queryChild(this.leftChild, query));
            addExcluding(query, result, queryChild(this.rightChild, query));
        }
        return result;
    }

    protected List<IntSpan> findLeftOverlaps(IntSpan interval) {
        return collectOverlapping(interval, Side.LEFT);
    }

    protected List<IntSpan> findRightOverlaps(IntSpan interval) {
        return collectOverlapping(interval, Side.RIGHT);
    }
}
