package welderex.hub;

/**
 * Row measuring helper that a chips layout manager may hand to its layouters
 * (ChipsLayoutManager.k0(), read by ChipsLayoutDelegateImpl). Only the type is used so far.
 */
public interface MeasureHelper {
}
