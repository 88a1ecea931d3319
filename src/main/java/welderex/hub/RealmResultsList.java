/*
 * Reads the given RealmResults under a name through RealmReader and passes the outcome, with the
 * listeners, to ResultsData.
 */
package welderex.hub;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public class RealmResultsList extends ResultsData {
    public RealmResultsList(RealmResults<? extends RealmObject> realmResults, String name, List<ResultsListener> listeners) {
        super(RealmReader.read(realmResults, name), listeners);
    }
}
