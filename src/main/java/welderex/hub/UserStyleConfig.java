/*
 * A plain mutable settings holder whose defaults are style type 0 with the tilde shown.
 */
package welderex.hub;

/**
 * The user's page style settings (CacheManager slot 4) handed to the Lua page builder: the page
 * style type and whether the tilde is shown.
 */
public class UserStyleConfig {
    public int styleType = 0;
    public boolean showTilde = true;
}
