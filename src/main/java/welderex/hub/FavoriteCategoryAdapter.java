/*
 * Backs a ListView with favorite folders and keeps the single choice in the items themselves. A
 * row's click clears isCheck on every folder and sets it on its own, and getSelectedItem reads the
 * choice back by scanning for the first checked folder.
 */
package welderex.hub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import cn.soldedor.base.dbentrys.FavoriteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of favorite folders (the move-to-folder dialogs). A tapped row becomes the
 * only checked folder (FavoriteInfo.isCheck).
 */
public class FavoriteCategoryAdapter extends BaseAdapter {

    private final Context context;
    private List<FavoriteInfo> items = new ArrayList<>();

    public FavoriteCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list: checks made here are seen in it.
     */
    public void setItems(List<FavoriteInfo> items) {
        // A null list becomes a fresh empty one, so getCount and the scans never meet null.
        this.items = items == null ? new ArrayList<FavoriteInfo>() : items;
        notifyDataSetChanged();
    }

    public List<FavoriteInfo> getItems() {
        return items;
    }

    /**
     * The checked folder, or null when none is checked.
     */
    public FavoriteInfo getSelectedItem() {
        for (FavoriteInfo info : items) {
            // Null entries are skipped; if several are checked, the first in list order wins.
            if (info != null && info.isCheck) {
                return info;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FavoriteInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The platform single-choice row is inflated only when no recycled view is given.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView text = view.findViewById(android.R.id.text1);
        FavoriteInfo info = items.get(position);
        // For a folder named Words with num 12, the row reads "Words (12)".
        text.setText(info.name + " (" + info.num + ")");
        text.setChecked(info.isCheck);
        // The listener is set on every bind, so a recycled row reports its current position, not
        // the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (FavoriteInfo item : items) {
                    if (item != null) {
                        item.isCheck = false;
                    }
                }
                items.get(position).isCheck = true;
                // Redraws all rows so the old check mark disappears.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
