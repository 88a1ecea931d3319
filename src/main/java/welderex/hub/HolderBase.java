/*
 * Base class whose protected constructor lets subclasses exist but blocks direct use.
 */
package welderex.hub;

/**
 * Base of the static-only holder classes.
 */
public class HolderBase {

    protected HolderBase() {
    }
}
