/*
 * Takes a primitive long and may throw any checked exception.
 */
package welderex.hub;

public interface ThrowingLongConsumer { 
    void accept(long value) throws Exception;
}
