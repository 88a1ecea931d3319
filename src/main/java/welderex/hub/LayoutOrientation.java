package welderex.hub;

/**
 * The orientation a chips layout lays its rows out in.
 */
public interface LayoutOrientation {
}
