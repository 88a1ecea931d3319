/*
 * Holder type that cannot be instantiated, built on HolderBase.
 */
package welderex.hub;

public final class StaticHolder extends HolderBase {

    private StaticHolder() {
        super();
    }
}
