/*
 * A ContentObserver that, on every content change, passes the index and identifier it was built
 * with to its IdentifierClient's update method, or logs an error when no client was given.
 */
package welderex.hub;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {

    public static final String LOG_TAG = "VMS_IDLG_SDK_Observer";

    public IdentifierClient identifierClient;
    public int index;
    public String identifier;

    public IdentifierObserver(IdentifierClient identifierClient, int index, String identifier) {
        // A null Handler means onChange is called on whatever thread delivers the change
        // notification, not on a looper of the caller's choosing.
        super(null);
        this.identifierClient = identifierClient;
        this.index = index;
        this.identifier = identifier;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (identifierClient != null) {
            identifierClient.update(index, identifier);
        } else {
            Log.e(LOG_TAG, "mIdentifierIdClient is null");
        }
    }

}
