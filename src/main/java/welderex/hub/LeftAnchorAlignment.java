/*
 * Produces a fresh alignment object on every create call.
 */
package welderex.hub;

/**
 * Rows laid out to the left of the anchor.
 */
class LeftAnchorAlignment implements LayoutManagerInfo.Alignment {
    static LayoutManagerInfo.Alignment create() {
        return new LeftAnchorAlignment();
    }
}
