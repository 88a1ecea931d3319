/*
 * Final subclass of BaseUtils that cannot be instantiated.
 */
package welderex.hub;

public final class UtilityHolder extends BaseUtils {
    private UtilityHolder() {
        super();
    }
}
