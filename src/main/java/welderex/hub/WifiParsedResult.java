/*
 * Holds a scanned Wi-Fi configuration: network name, encryption type, password, hidden flag and
 * four enterprise login fields. The shorter constructors default hidden to false and the
 * enterprise fields to null. The display text lists only name, encryption, password and hidden,
 * one per line, skipping null or empty values.
 */
package welderex.hub;

import com.google.zxing.client.result.ParsedResultType;

public final class WifiParsedResult extends ParsedResult {

    private final String ssid;
    private final String networkEncryption;
    private final String password;
    private final boolean hidden;
    private final String identity;
    private final String anonymousIdentity;
    private final String eapMethod;
    private final String phase2Method;

    public WifiParsedResult(String networkEncryption, String ssid, String password) {
        this(networkEncryption, ssid, password, false);
    }

    public WifiParsedResult(String networkEncryption, String ssid, String password, boolean hidden) {
        this(networkEncryption, ssid, password, hidden, null, null, null, null);
    }

    public WifiParsedResult(String networkEncryption,
                            String ssid,
                            String password,
                            boolean hidden,
                            String identity,
                            String anonymousIdentity,
                            String eapMethod,
                            String phase2Method) {
        super(ParsedResultType.WIFI);
        this.ssid = ssid;
        this.networkEncryption = networkEncryption;
        this.password = password;
        this.hidden = hidden;
        this.identity = identity;
        this.anonymousIdentity = anonymousIdentity;
        this.eapMethod = eapMethod;
        this.phase2Method = phase2Method;
    }

    public String getSsid() {
        return ssid;
    }

    public String getNetworkEncryption() {
        return networkEncryption;
    }

    public String getPassword() {
        return password;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getIdentity() {
        return identity;
    }

    public String getAnonymousIdentity() {
        return anonymousIdentity;
    }

    public String getEapMethod() {
        return eapMethod;
    }

    public String getPhase2Method() {
        return phase2Method;
    }

    @Override
    public String getDisplayResult() {
        // 80 is only the initial capacity; the builder grows as needed.
        StringBuilder result = new StringBuilder(80);
        ParsedResult.appendLine(ssid, result);
        ParsedResult.appendLine(networkEncryption, result);
        ParsedResult.appendLine(password, result);
        // The hidden flag is never empty, so it is always the last line. For example this gives
        // "HomeNet\nWPA\nsecret\nfalse", or just "false" when the other three are null.
        ParsedResult.appendLine(Boolean.toString(hidden), result);
        return result.toString();
    }
}
