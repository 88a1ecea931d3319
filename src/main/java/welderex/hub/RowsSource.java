/*
 * A factory contract for a row layout's two request filters; both methods must return non-null
 * filters.
 */
package welderex.hub;

import androidx.annotation.NonNull;

/**
 * Creates the primary and the secondary request filter of a row layout.
 */
public interface RowsSource {
    @NonNull
    RequestFilter createPrimaryState();

    @NonNull
    RequestFilter createSecondaryState();
}
