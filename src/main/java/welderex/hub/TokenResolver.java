/*
 * Contract that resolves a string, using an integer and a Token, into a string.
 */
package welderex.hub;

public interface TokenResolver {
    String resolve(String str, int i, Token token);
}
