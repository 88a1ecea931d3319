/*
 * Mutable value holder whose single field stays 0 until it is set.
 */
package welderex.hub;

/**
 * The detail page style saved in CacheManager slot 4, as the detail group reads it: value is the
 * style index.
 */
public class ConfigItem {
    public int value = 0;
}
