/*
 * Files an item into a favorites folder, or opens a folder-picking dialog when it can't.
 * addToCollection and addFromPopup ask CollectionManager for the folder id held for the type. If
 * that id is Integer.MAX_VALUE, or isInFolder rejects it (the id is then reset to MAX_VALUE), or
 * the item is already collected, showAddDialog opens the dialog. Otherwise the item is stored at
 * once, and then either a CollectionChangeEvent is posted or the popup's favorite icon is switched
 * on. showAddDialog records the type and item id that refreshList and onCollectionSelected reuse
 * later, so both of those depend on an earlier showAddDialog.
 */
package cn.telleto.android.digitize.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.base.dbentrys.FavoriteInfo;
import cn.soldedor.base.evententrys.CollectionChangeEvent;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.popupwindow.OcrResultPopupWindow;

import welderex.hub.CollectionAdapter;
import welderex.hub.CollectionManager;
import welderex.hub.EventBusHelper;

import java.util.List;

public class AddCollectionDialog extends Dialog implements CollectionAdapter.Callback {

    private Context context;

    /**
     * May be null; it is checked before use, so a null listener only means the selection goes
     * unreported.
     */
    private SelectionListener selectionListener;

    private CollectionAdapter adapter;
    /**
     * Set only by showAddDialog and read by onCollectionSelected and refreshList, so it holds the
     * type of the most recent dialog.
     */
    private int collectionType;
    /**
     * Stays null until showAddDialog runs, so calling refreshList before that makes
     * Integer.valueOf throw.
     */
    private String currentId;
    private RecyclerView recyclerView;
    private TextView titleView;
    private TextView noticeView;

    public interface SelectionListener {
        void onSelected(int collectionType);
    }

    public AddCollectionDialog(Context context, SelectionListener selectionListener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.selectionListener = selectionListener;
        // The views and adapter are built here, so the add methods can fill and show the dialog
        // right after construction.
        initView();
    }

    private void initView() {
        View contentView = View.inflate(context, R.layout.dialog_add_scb, null);
        titleView =  contentView.findViewById(R.id.add_scb_title);
        noticeView = contentView.findViewById(R.id.add_scb_notice);
        recyclerView = contentView.findViewById(R.id.add_scb_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        adapter = new CollectionAdapter();
        recyclerView.setAdapter(adapter);
        contentView.findViewById(R.id.im_add_scb_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        contentView.findViewById(R.id.add_scb_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons only cancel; a folder choice arrives through the adapter's callback
                // instead.
                cancel();
            }
        });
        setContentView(contentView);
    }

    private void showAddDialog(int collectionType, String itemId) {
        this.collectionType = collectionType;
        currentId = itemId;
        List<FavoriteInfo> list = CollectionManager.getInstance().getFavorites(collectionType, false);
        // One blank FavoriteInfo is appended after the stored favorites, so the adapter gets at
        // least one entry even when there are no folders. The list returned by getFavorites must
        // therefore accept add.
        list.add(new FavoriteInfo());
        // itemId must parse as an int, or Integer.valueOf throws NumberFormatException.
        adapter.setData(context, list, collectionType, Integer.valueOf(itemId), AddCollectionDialog.this);
        // 1: word book, 5: sentence collection
        if (collectionType == 1) {
            titleView.setText(R.string.add_scb_dialog_title);
            noticeView.setText(R.string.add_scb_dialog_notice);
        } else if (collectionType == 5) {
            titleView.setText(R.string.add_sentence_dialog_title);
            noticeView.setText(R.string.add_sentece_dialog_notice);
        }
        show();
    }


    @Override
    public void onCollectionSelected() {
        // The dialog is dismissed before the listener runs, and the listener receives the type
        // stored by the last showAddDialog.
        dismiss();
        if(selectionListener!=null){
            selectionListener.onSelected(collectionType);
        }
    }

    public void addToCollection(String itemId, int collectionType) {
        // Integer.MAX_VALUE stands for "no folder remembered" for this type.
        int folderId = CollectionManager.getInstance().getFolderId(collectionType);
        // A remembered folder that isInFolder rejects is reset to MAX_VALUE, both in
        // CollectionManager and locally, so the item falls through to the dialog. Example: folder
        // 7 is remembered but rejected, the stored id becomes MAX_VALUE, and showAddDialog runs.
        if(folderId!=Integer.MAX_VALUE && !CollectionManager.getInstance().isInFolder(folderId,collectionType)){
            CollectionManager.getInstance().updateFolderId(Integer.MAX_VALUE, collectionType);
            folderId = Integer.MAX_VALUE;
        }
        if (folderId != Integer.MAX_VALUE) {
            // An item that is already collected is not filed again; the dialog opens so the user
            // can choose a folder.
            if (!CollectionManager.getInstance().isCollected(collectionType, Integer.valueOf(itemId))) {
                CollectionManager.getInstance().updateItem(Integer.valueOf(itemId), folderId, collectionType);
                // Subscribers get 0, the item id string, the type and the folder the item was
                // stored in.
                EventBusHelper.getInstance().post(new CollectionChangeEvent(0, itemId, collectionType, folderId));
            } else {
                showAddDialog(collectionType, itemId);
            }
        } else {
            showAddDialog(collectionType, itemId);
        }
    }


    /**
     * Takes the same decision path as addToCollection, but after a direct add it updates the
     * popup's icon instead of posting an event. popupWindow must be an OcrResultPopupWindow, or
     * the cast throws ClassCastException.
     */
    public void addFromPopup(String itemId, int collectionType , PopupWindow popupWindow) {
        int folderId = CollectionManager.getInstance().getFolderId(collectionType);
        if(folderId!=Integer.MAX_VALUE && !CollectionManager.getInstance().isInFolder(folderId,collectionType)){
            CollectionManager.getInstance().updateFolderId(Integer.MAX_VALUE, collectionType);
            folderId = Integer.MAX_VALUE;
        }
        if (folderId != Integer.MAX_VALUE) {
            if (!CollectionManager.getInstance().isCollected(collectionType, Integer.valueOf(itemId))) {
                CollectionManager.getInstance().updateItem(Integer.valueOf(itemId), folderId, collectionType);
                ((OcrResultPopupWindow)popupWindow).updateFavoriteIcon(true);
            } else {
                showAddDialog(collectionType, itemId);
            }
        } else {
            showAddDialog(collectionType, itemId);
        }
    }



    /**
     * Rebuilds the adapter data from CollectionManager using the stored type and item, with the
     * same blank trailing entry, then calls show().
     */
    public void refreshList() {
        List<FavoriteInfo> list = CollectionManager.getInstance().getFavorites(collectionType, false);
        list.add(new FavoriteInfo());
        adapter.setData(context, list, collectionType, Integer.valueOf(currentId), AddCollectionDialog.this);
        show();
    }
}
