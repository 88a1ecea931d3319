/*
 * Two mutable public fields with defaults: style type zero and tilde display on.
 */
package welderex.hub;

/**
 * The settings the detail page script gets (CacheManager slot 4): the page style type and whether
 * the tilde standing for the entry word is shown in examples.
 */
public class StyleSetting {
    public int styleType = 0;
    public boolean showTilde = true;
}
