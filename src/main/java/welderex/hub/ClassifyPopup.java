/*
 * Wraps a PopupWindow around a list that SortPopup's static helpers build and style. A tap records
 * the position, dismisses the popup and passes the position to the listener as the filter type;
 * show() puts the check mark back on the recorded position before dropping down under the anchor.
 */
package welderex.hub;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 分类弹框 of the plan list: a single-choice list of filters (plan_show_classify: all, familiar,
 * unfamiliar) below the filter button; the chosen position is the filter type.
 */
public class ClassifyPopup extends PopupWindow {

    /** Hears the chosen filter type; sort changes come from SortPopup. */
    public interface Listener {
        void onFilterChanged(int filterType);

        void onSortChanged(int sortType);
    }

    private final ImageView anchor;
    private final ListView listView;
    /**
     * Starts at 0, the first item, and is the only record of the choice between one show and the
     * next.
     */
    private int checkedPosition = 0;

    public ClassifyPopup(Context context, List<String> items, ImageView anchor, final Listener listener) {
        super(context);
        this.anchor = anchor;
        // checkedPosition is still 0 here, so it only sets the first check; later choices reach
        // the list through show().
        listView = SortPopup.buildChoiceList(context, items, checkedPosition, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkedPosition = position;
                // Dismissing before the callback means the listener runs with the popup already
                // closed.
                dismiss();
                if (listener != null) {
                    listener.onFilterChanged(position);
                }
            }
        });
        SortPopup.preparePopup(this, context, listView);
    }

    /**
     * Shows the filters below the filter button, with the last choice checked.
     */
    public void show() {
        // With no anchor there is nowhere to drop down, and a call while the popup is showing is
        // ignored.
        if (anchor == null || isShowing()) {
            return;
        }
        listView.setItemChecked(checkedPosition, true);
        showAsDropDown(anchor);
    }
}
