/*
 * A member header's length, plus its extra block as a MemberExtra.
 */
package welderex.hub;

/**
 * The header of a member: its length and, when it has one, its extra block.
 */
interface MemberHeader {

    int getLength();

    MemberExtra getExtra();
}
