/*
 * A range of ints with its start, end and size.
 */
package welderex.hub;

/**
 * An interval of ints from its start to its end.
 */
public interface IntSpan {

    int getStart();

    int getEnd();

    int size();
}
