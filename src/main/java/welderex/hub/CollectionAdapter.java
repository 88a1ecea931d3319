/*
 * Binds FavoriteInfo folders to item_scb_category rows with the menu and red-dot icons hidden.
 * setData must run before the list binds: it supplies the context the new-folder label needs and
 * the item and dialog that a folder tap acts on. A folder tap writes the item into that folder
 * through CollectionManager, makes the folder the remembered one for the type, posts a
 * CollectionChangeEvent and dismisses the dialog; the new-folder row passes its tap to the dialog
 * instead.
 */
package welderex.hub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.base.dbentrys.FavoriteInfo;
import cn.soldedor.base.evententrys.CollectionChangeEvent;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.AddCollectionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders of the add-to-collection dialog. Tapping a folder puts the item in it, remembers the
 * folder for the next add and closes the dialog; the last row (a blank FavoriteInfo) asks for a
 * new folder through Callback.onCollectionSelected.
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.FolderHolder> {

    /**
     * Hears that the new-folder row was tapped.
     */
    public interface Callback {
        void onCollectionSelected();
    }

    private Context context;
    /**
     * Starts empty so getItemCount is 0 before setData; setData keeps the list it is given, not a
     * copy.
     */
    private List<FavoriteInfo> folders = new ArrayList<>();
    private int collectionType;
    /**
     * Null means there is nothing to add, and folder taps then do nothing.
     */
    private Integer itemId;
    private AddCollectionDialog dialog;

    public CollectionAdapter() {
    }

    /**
     * folders ends with the blank new-folder entry; itemId is the uwid to put in a folder.
     */
    public void setData(Context context, List<FavoriteInfo> folders, int collectionType, Integer itemId, AddCollectionDialog dialog) {
        this.context = context;
        // A null list becomes an empty one, so counting and binding never meet null.
        this.folders = folders == null ? new ArrayList<FavoriteInfo>() : folders;
        this.collectionType = collectionType;
        this.itemId = itemId;
        this.dialog = dialog;
        notifyDataSetChanged();
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scb_category, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        // Final so that the click listener below captures the folder bound at this position.
        final FavoriteInfo folder = folders.get(position);
        // This list uses neither icon of the layout, so both are hidden on every bind, including
        // for recycled rows.
        holder.ivMemu.setVisibility(View.GONE);
        holder.ivRedpoint.setVisibility(View.GONE);
        if (isNewFolderRow(position)) {
            holder.tvName.setText("+ " + context.getString(R.string.category_add_title));
            // Cleared on purpose: a recycled holder may still show the count of another folder.
            holder.tvNum.setText("");
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before setData, or with a null dialog, does nothing; otherwise the tap
                    // goes to the dialog's onCollectionSelected.
                    if (dialog != null) {
                        dialog.onCollectionSelected();
                    }
                }
            });
            return;
        }
        holder.tvName.setText(folder.name);
        holder.tvNum.setText(String.valueOf(folder.num));
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToFolder(folder.fid);
            }
        });
    }

    private boolean isNewFolderRow(int position) {
        // Both tests are needed: only the last position can be the new-folder row, and only while
        // its name is null, so a real folder in the last place still binds as a folder.
        return position == folders.size() - 1 && folders.get(position).name == null;
    }

    private void addToFolder(int fid) {
        if (itemId == null) {
            return;
        }
        // The item is written into folder fid first, then fid becomes the remembered folder for
        // this type, so the next add of the same type defaults to it.
        CollectionManager.getInstance().updateItem(itemId, fid, collectionType);
        CollectionManager.getInstance().updateFolderId(fid, collectionType);
        // Listeners get the uwid as a string, together with the type and the folder it went to.
        EventBusHelper.getInstance().post(new CollectionChangeEvent(CollectionChangeEvent.COLLECTION_ADD, String.valueOf(itemId), collectionType, fid));
        if (dialog != null) {
            // Closing comes last, so the event is posted whether or not a dialog was given.
            dialog.dismiss();
        }
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        final LinearLayout llItem;
        final TextView tvName;
        final TextView tvNum;
        final ImageView ivMemu;
        final ImageView ivRedpoint;

        FolderHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNum = itemView.findViewById(R.id.tv_num);
            ivMemu = itemView.findViewById(R.id.iv_memu);
            ivRedpoint = itemView.findViewById(R.id.iv_redpoint);
        }
    }
}
