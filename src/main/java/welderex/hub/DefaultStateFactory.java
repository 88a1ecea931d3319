/*
 * Supplies the primary and the secondary state as a new RejectAllFilter on every call.
 */
package welderex.hub;

import androidx.annotation.NonNull;

public class DefaultStateFactory extends BaseLayoutHelper implements RowsSource {

    @NonNull
    @Override
    public RequestFilter createPrimaryState() {
        return new RejectAllFilter();
    }

    @NonNull
    @Override
    public RequestFilter createSecondaryState() {
        return new RejectAllFilter();
    }
}
