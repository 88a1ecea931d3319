package welderex.hub;

/**
 * Gives the strategy a chips layout's rows are filled by.
 */
public interface RowStrategyProvider {
}
