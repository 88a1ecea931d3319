/*
 * Builds a PopupWindow holding a single-choice ListView of folder names made by SortPopup, and
 * reports a tapped folder's fid as a string. The checked row is remembered in checkedPosition and
 * restored each time show is called.
 */
package welderex.hub;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.soldedor.base.dbentrys.FavoriteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹选择弹框 of plan making: the word folders (and the history entry, fid 0) as a single-choice
 * list below the folder button; the chosen folder's fid is reported.
 */
public class FavoritePopup extends PopupWindow {

    /** Hears the chosen folder (as its fid). */
    public interface OnFavoriteChosenListener {
        void onFavoriteChosen(String fid);

        void onTabSelected(int id);
    }

    private final ImageView anchor;
    private final ListView listView;
    /**
     * Starts at 0, so the first folder is checked before any choice is made.
     */
    private int checkedPosition = 0;

    public FavoritePopup(Context context, ImageView anchor, final List<FavoriteInfo> favorites, final OnFavoriteChosenListener listener) {
        super(context);
        this.anchor = anchor;
        List<String> names = new ArrayList<>();
        // A null folder list gives an empty list of names.
        if (favorites != null) {
            for (FavoriteInfo favorite : favorites) {
                names.add(favorite.name);
            }
        }
        listView = SortPopup.buildChoiceList(context, names, checkedPosition, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered before dismissing so the next show checks this row again.
                checkedPosition = position;
                dismiss();
                if (listener != null) {
                    // The position indexes favorites directly, because the names were built from
                    // it in the same order.
                    listener.onFavoriteChosen(String.valueOf(favorites.get(position).fid));
                }
            }
        });
        SortPopup.preparePopup(this, context, listView);
    }

    /**
     * Shows the folders below the folder button, with the last choice checked.
     */
    public void show() {
        // show does nothing when there is no anchor or the popup is already visible.
        if (anchor == null || isShowing()) {
            return;
        }
        listView.setItemChecked(checkedPosition, true);
        showAsDropDown(anchor);
    }
}
