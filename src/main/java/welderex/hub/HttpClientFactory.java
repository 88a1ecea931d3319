/*
 * The Builder gathers header pairs and returns an HttpHeaders whose map is frozen at build time.
 */
package welderex.hub;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the HttpHeaders a request carries.
 */
public class HttpClientFactory {

    public static final class Builder {
        private final Map<String, String> headers = new HashMap<>();

        public Builder() {
        }

        public HttpHeaders build() {
            // The map is copied and wrapped as unmodifiable, so later changes to the builder never
            // reach headers already built.
            final Map<String, String> built = Collections.unmodifiableMap(new HashMap<>(headers));
            return new HttpHeaders() {
                @Override
                public Map<String, String> getHeaders() {
                    return built;
                }
            };
        }
    }
}
