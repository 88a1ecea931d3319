/*
 * Mutable holder pairing an on/off flag with text, disabled and empty by default.
 */
package welderex.hub;

public class TextSetting {
	public boolean enabled = false;
	public String text = "";
}
