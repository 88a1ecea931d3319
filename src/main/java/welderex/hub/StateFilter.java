package welderex.hub;

/**
 * One of the two states a DualStateSource supplies.
 */
public interface StateFilter {
}
