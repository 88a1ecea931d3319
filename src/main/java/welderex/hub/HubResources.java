/*
 * Re-exports the R ids under the names the view bindings use. Each value is copied from R when
 * this class is compiled.
 */
package welderex.hub;

/**
 * Resource ids of the view bindings, by the names the bindings use.
 */
public final class HubResources {

    private HubResources() {
    }

    public static final class Id {

        /**
         * The values come straight from R.id and R.layout, so renaming a resource breaks these
         * lines at compile time.
         */
        public static final int indicator = R.id.indicator;
        public static final int pager = R.id.pager;

        private Id() {
        }
    }

    public static final class Layout {

        public static final int pager_indicator = R.layout.pager_indicator;

        private Layout() {
        }
    }
}
