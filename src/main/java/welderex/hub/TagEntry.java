package welderex.hub;

/**
 * Type argument of the UserTagInfo lists that UserTagDb reads; nothing reads its members.
 */
public final class TagEntry {
}
