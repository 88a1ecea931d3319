/*
 * Declares no members; because it is package-private, only types in this package can implement it.
 */
package welderex.hub;

interface MarkerInterface {
}
