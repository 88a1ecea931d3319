/*
 * Re-exports R.id and R.layout values under the exact field names the view bindings use, so the
 * bindings refer to this class instead of R. Where a binding name differs from the resource name,
 * the mapping is made here, for example cardItem to R.layout.card_item. Both nested classes are
 * constant holders with private constructors.
 */
package welderex.hub;

/**
 * Resource ids of the view bindings, by the names the bindings use.
 */
public final class BindingResources {

    /**
     * Not instantiable; only the nested classes carry values.
     */
    private BindingResources() {
    }

    /**
     * View ids; each constant holds the same int as the R.id field of the same name.
     */
    public static final class Id {

        public static final int actionLayoutId = R.id.actionLayoutId;
        public static final int badgeLayoutId = R.id.badgeLayoutId;
        public static final int bodyLayoutId = R.id.bodyLayoutId;
        public static final int button = R.id.button;
        public static final int cardViewId = R.id.cardViewId;
        public static final int clear_button = R.id.clear_button;
        public static final int contentLayoutId = R.id.contentLayoutId;
        public static final int countTextId = R.id.countTextId;
        public static final int divider = R.id.divider;
        public static final int empty_text = R.id.empty_text;
        public static final int extraLayoutId = R.id.extraLayoutId;
        public static final int footer = R.id.footer;
        public static final int footerLayoutId = R.id.footerLayoutId;
        public static final int header = R.id.header;
        public static final int headerLayoutId = R.id.headerLayoutId;
        public static final int header_bar = R.id.header_bar;
        public static final int iconImageId = R.id.iconImageId;
        public static final int includedPanelId = R.id.includedPanelId;
        /**
         * The numbered label ids are sorted alphabetically, not by number, so the order here says
         * nothing about their order on screen.
         */
        public static final int labelEightId = R.id.labelEightId;
        public static final int labelFiveId = R.id.labelFiveId;
        public static final int labelFourId = R.id.labelFourId;
        public static final int labelNineId = R.id.labelNineId;
        public static final int labelOneId = R.id.labelOneId;
        public static final int labelSevenId = R.id.labelSevenId;
        public static final int labelSixId = R.id.labelSixId;
        public static final int labelTenId = R.id.labelTenId;
        public static final int labelThreeId = R.id.labelThreeId;
        public static final int labelTwoId = R.id.labelTwoId;
        public static final int leading_icon = R.id.leading_icon;
        public static final int metaLayoutId = R.id.metaLayoutId;
        public static final int panel_button = R.id.panel_button;
        public static final int panel_content = R.id.panel_content;
        public static final int panel_footer = R.id.panel_footer;
        public static final int panel_header = R.id.panel_header;
        public static final int primary_input = R.id.primary_input;
        public static final int result_list = R.id.result_list;
        /**
         * searchIcon, searchInput and search_input are separate ids; searchInput and search_input
         * are different views and not interchangeable.
         */
        public static final int searchIcon = R.id.searchIcon;
        public static final int searchInput = R.id.searchInput;
        public static final int search_input = R.id.search_input;
        public static final int secondary_input = R.id.secondary_input;
        public static final int subtitleTextId = R.id.subtitleTextId;
        public static final int subtitle_text = R.id.subtitle_text;
        public static final int tailLayoutId = R.id.tailLayoutId;
        public static final int timeTextId = R.id.timeTextId;
        public static final int titleTextId = R.id.titleTextId;
        public static final int title_text = R.id.title_text;
        public static final int trailing_icon = R.id.trailing_icon;

        /**
         * Not instantiable.
         */
        private Id() {
        }
    }

    /**
     * Layout ids. Some camelCase names map to snake_case files, for example searchBar to
     * R.layout.search_bar, while the rest keep the file name.
     */
    public static final class Layout {

        public static final int button_panel = R.layout.button_panel;
        public static final int cardItem = R.layout.card_item;
        public static final int frame_container = R.layout.frame_container;
        public static final int list_search = R.layout.list_search;
        public static final int searchBar = R.layout.search_bar;
        /**
         * search_bar_2 is a different layout from searchBar.
         */
        public static final int search_bar_2 = R.layout.search_bar_2;

        /**
         * Not instantiable.
         */
        private Layout() {
        }
    }
}
