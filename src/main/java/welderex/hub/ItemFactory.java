/*
 * Maps an integer to a RectAdjuster, as each implementation decides.
 */
package welderex.hub;

public interface ItemFactory {
    RectAdjuster getItem(int i);
}
