package welderex.hub;

/**
 * Base of the layout helpers (DefaultStateFactory is one).
 */
public class BaseLayoutHelper {
}
