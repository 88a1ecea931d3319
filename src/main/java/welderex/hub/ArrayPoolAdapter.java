/*
 * Lets one pool treat every primitive array type the same way: an array's size in bytes is
 * getLength(array) times getElementSizeInBytes().
 */
package welderex.hub;

/**
 * Describes one kind of primitive array kept in an array pool: its element size, length, how a new
 * one is made, and the tag its log lines carry.
 */
public interface ArrayPoolAdapter<T> {

    String getTag();

    int getLength(T array);

    T newArray(int length);

    int getElementSizeInBytes();
}
