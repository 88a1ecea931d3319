/*
 * Exposes a pair of StateFilter values, one primary and one secondary.
 */
package welderex.hub;

public interface DualStateSource {

    StateFilter getPrimary();

    StateFilter getSecondary();
}
