/*
 * Supplies a BaseJsonInfo entry whose JSON comes from createJson("cashier", "gentid"), whose
 * version is fixed at "5.0.0", and which always reports itself enabled.
 */
package welderex.hub;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台    CashierSettings
 * -------------------------------
 */
public class CashierSettings extends BaseJsonInfo {
    @Override
    public JSONObject toJson() throws JSONException {
        return BaseJsonInfo.createJson("cashier", "gentid");
    }

    @Override
    public String getVersion() {
        return "5.0.0";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
