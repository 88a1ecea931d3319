package welderex.hub;

/**
 * The chart's viewport token that a TokenResolver is handed.
 */
public class Token {
}
