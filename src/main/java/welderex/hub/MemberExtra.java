/*
 * A read-only view of a member's extra block; reading its text may throw IOException.
 */
package welderex.hub;

import java.io.IOException;

/**
 * The extra block of a member: its size and its text.
 */
interface MemberExtra {

    long getSize();

    String getText() throws IOException;
}
