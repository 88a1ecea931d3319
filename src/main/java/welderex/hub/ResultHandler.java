/*
 * Holds one optional Listener that receives a JSONObject. Instances come only from Builder, which
 * sets the listener on the object it created before build() returns it.
 */
package welderex.hub;

import org.json.JSONObject;

public class ResultHandler {
    private Listener listener;

    public interface Listener {
        void onResult(JSONObject result);
    }

    public static class Builder {
        private ResultHandler result;
        public Builder() {
            result = new ResultHandler();
        }
        public Builder setListener(Listener listener) {
            result.setListener(listener);
            return this;
        }
        /**
         * Returns the single instance made in the Builder constructor, so a setListener call after
         * build() still changes the handler already returned.
         */
        public ResultHandler build() {
            return result;
        }
    }
    private ResultHandler() {
        listener = null;
    }
    private Listener setListener(Listener listener) {
        this.listener = listener;
        return listener;
    }
    public Listener getListener() {
        return listener;
    }
}
