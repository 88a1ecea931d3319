package welderex.hub;

/**
 * Lays out the rows of a chips layout from an anchor.
 */
public interface ChipsLayouter {
}
