/*
 * Holds one matched substring with its index range and offers component accessors for
 * destructuring plus a copy that can replace either field.
 */
package welderex.hub;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

/**
 * Immutable pair of matched text and its IntRange. equals and hashCode both use the two fields.
 */
public final class MatchGroup {

    @NotNull
    private final String value;
    @NotNull
    private final IntRange range;

    public MatchGroup(@NotNull String value, @NotNull IntRange range) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(range, "range");
        this.value = value;
        this.range = range;
    }

    /**
     * Mask bit 1 keeps the current value and bit 2 keeps the current range. For example, mask 2
     * with a new value returns a group that has that value and the original range; marker is not
     * read.
     */
    public static MatchGroup copy$default(MatchGroup matchGroup, String value, IntRange range, int mask, Object marker) {
        if ((mask & 1) != 0) {
            value = matchGroup.value;
        }
        if ((mask & 2) != 0) {
            range = matchGroup.range;
        }
        return matchGroup.copy(value, range);
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    @NotNull
    public final IntRange getRange() {
        return this.range;
    }

    @NotNull
    public final MatchGroup copy(@NotNull String value, @NotNull IntRange range) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(range, "range");
        return new MatchGroup(value, range);
    }

    @NotNull
    public final IntRange component2() {
        return this.range;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MatchGroup)) {
            return false;
        }
        MatchGroup other2 = (MatchGroup) other;
        // Text is compared first, then the range; both must be equal.
        if (!Intrinsics.areEqual(this.value, other2.value)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.range, other2.range)) {
            return false;
        }
        return true;
    }

    @NotNull
    public final String component1() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as value * 31 + range, so groups that equals treats as equal
        // always hash alike.
        return (this.value.hashCode() * 31) + this.range.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        // Prints in a form such as MatchGroup(value=ab, range=0..1).
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ')';
    }
}
