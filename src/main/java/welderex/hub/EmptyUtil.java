/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package welderex.hub;

public final class EmptyUtil {}
