/*
 * Holds one immutable int, newPosition, given by each subclass's constructor.
 */
package welderex.hub;

/**
 * A decoded value that knows the bit position just after it.
 */
abstract class NumericBase {

    private final int newPosition;

    NumericBase(int newPosition) {
        this.newPosition = newPosition;
    }
}
