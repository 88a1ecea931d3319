/*
 * Supplies HTTP headers as a name-to-value map, with a builder-made default instance and an
 * always-empty one.
 */
package welderex.hub;

import java.util.Collections;
import java.util.Map;

public interface HttpHeaders {

    Map<String, String> getHeaders();

    HttpHeaders DEFAULT = new HttpClientFactory.Builder().build();

    @Deprecated
    HttpHeaders EMPTY = new HttpHeaders() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };
}
