/*
 * An alignment with no members of its own; create returns a new instance on every call.
 */
package welderex.hub;

/**
 * Rows laid out to the right of the anchor.
 */
class RightAnchorAlignment implements LayoutManagerInfo.Alignment {
    static LayoutManagerInfo.Alignment create() {
        return new RightAnchorAlignment();
    }
}
