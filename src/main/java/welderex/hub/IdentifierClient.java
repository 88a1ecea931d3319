/*
 * Callback that receives the index and its new identifier.
 */
package welderex.hub;

/**
 * Told when the identifier at an index has changed.
 */
public interface IdentifierClient {

    void update(int index, String identifier);
}
