/*
 * Builds PopupWindows holding a single-choice ListView of sort options and reports the chosen row
 * index through one of three listener types. The public constructors adapt Listener and
 * OnItemSelectedListener onto the internal SortListener. Every path goes through init(), whose
 * wrapper records checkedPosition before the caller hears the choice, and show() re-checks that
 * row on every reopen. The static buildChoiceList and preparePopup are shared with other popups,
 * such as SettingPopup.
 */
package welderex.hub;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import java.util.Arrays;
import java.util.List;

/**
 * 排序弹框: a single-choice list of sort orders shown below an anchor. The position of the chosen
 * row is the sort type (the order of plan_data_sort_type: 0 newest first, 1 oldest first,
 * 2 familiarity, 3 A-Z, 4 Z-A, ...).
 */
public class SortPopup extends PopupWindow {

    /** Width of the choice popups, in dp. */
    static final int POPUP_WIDTH_DP = 160;

    /** Hears the chosen sort type (collection lists). */
    public interface SortListener {
        void onSort(int sortType);
    }

    /** Hears the chosen sort type (plan lists); the filter comes from ClassifyPopup. */
    public interface Listener {
        void onFilterChanged(int filterType);

        void onSortChanged(int sortType);
    }

    /** Hears the chosen sort type as a tab id (plan making). */
    public interface OnItemSelectedListener {
        void onFavoriteChosen(String fid);

        void onTabSelected(int id);
    }

    /**
     * Set by the collection-list constructor or by show(View); it stays null for the list-based
     * constructors until show(View) is called.
     */
    private View anchor;
    private ListView listView;
    /**
     * Index of the last chosen row, written by init's wrapper and re-applied on each show.
     */
    private int checkedPosition;

    /**
     * Sort popup of a collection list, below the sort button, with sortType checked.
     */
    public SortPopup(BaseActivity activity, ImageView anchor, int sortType, int favoriteType, final SortListener listener) {
        super(activity);
        this.anchor = anchor;
        List<String> items = Arrays.asList(activity.getResources().getStringArray(R.array.plan_data_sort_type));
        // Unlike the private constructor, this handler does not dismiss, so the popup stays open
        // with the new row checked; sortType is checked from the start.
        init(activity, items, sortType, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onSort(position);
                }
            }
        });
    }

    /**
     * The chosen index goes to onSortChanged; this popup itself never calls onFilterChanged.
     */
    public SortPopup(Context context, List<String> items, final Listener listener) {
        this(context, items, new SortListener() {
            @Override
            public void onSort(int sortType) {
                if (listener != null) {
                    listener.onSortChanged(sortType);
                }
            }
        });
    }

    /**
     * The chosen index is passed as onTabSelected's id; onFavoriteChosen is not called by this
     * popup.
     */
    public SortPopup(Context context, List<String> items, final OnItemSelectedListener listener) {
        this(context, items, new SortListener() {
            @Override
            public void onSort(int sortType) {
                if (listener != null) {
                    listener.onTabSelected(sortType);
                }
            }
        });
    }

    /**
     * A popup that closes on a choice, then tells onChosen.
     */
    private SortPopup(Context context, List<String> items, final SortListener onChosen) {
        // Starts with row 0 checked. The popup is dismissed before onChosen runs, so a listener
        // that reopens it finds it closed. onChosen is always non-null here because both callers
        // build one.
        super(context);
        init(context, items, 0, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                onChosen.onSort(position);
            }
        });
    }

    /**
     * Records the starting check for show(); the wrapper updates checkedPosition before
     * delegating, so tapping row 3 makes the next show() check row 3 again.
     */
    private void init(Context context, List<String> items, int checked, final AdapterView.OnItemClickListener onChosen) {
        checkedPosition = checked;
        listView = buildChoiceList(context, items, checked, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkedPosition = position;
                onChosen.onItemClick(parent, view, position, id);
            }
        });
        preparePopup(this, context, listView);
    }

    /**
     * Shows the popup below the anchor given at construction.
     */
    public void show() {
        // For popups built from a plain item list the anchor is null until show(View) has been
        // called once, so this returns without showing.
        show(anchor);
    }

    /**
     * Shows the popup below the anchor, with the last choice checked.
     */
    public void show(View anchor) {
        // Ignored while already showing, so repeated taps do not stack dropdowns; the anchor is
        // kept for later calls to show().
        if (anchor == null || isShowing()) {
            return;
        }
        this.anchor = anchor;
        // Re-applied on every show so the list always reflects the last recorded choice.
        listView.setItemChecked(checkedPosition, true);
        showAsDropDown(anchor);
    }

    /**
     * A single-choice list of the items, with checked checked.
     */
    static ListView buildChoiceList(Context context, List<String> items, int checked, AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
        // An out-of-range value, such as -1 or a sortType past the end of the array, leaves no row
        // checked.
        if (checked >= 0 && checked < items.size()) {
            listView.setItemChecked(checked, true);
        }
        listView.setOnItemClickListener(listener);
        return listView;
    }

    /**
     * Common set-up of the choice popups: fixed width, focusable, closed by a touch outside.
     */
    static void preparePopup(PopupWindow popup, Context context, View content) {
        float density = context.getResources().getDisplayMetrics().density;
        popup.setContentView(content);
        // 160 dp in pixels, so at density 2.0 the popup is 320 px wide; the height follows the
        // content.
        popup.setWidth((int) (POPUP_WIDTH_DP * density));
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setElevation(8 * density);
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup, and
        // the elevation draws a shadow scaled to the density.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
    }
}
