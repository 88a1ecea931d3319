/*
 * Builds a dialog that lists favorite categories and reports the user's choice through
 * CollectionMoveCallback. The constructor inflates the layout, binds its views with ButterKnife,
 * wires the buttons and creates the AlertDialog once. setFavorites fills the adapter, and show
 * displays that same dialog instance. Confirm passes the adapter's selected item's fid to the
 * callback, or shows a toast when nothing is selected. The add-category button closes the dialog
 * before asking the callback for a new category.
 */
package cn.telleto.android.digitize.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.FavoriteInfo;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.FavoriteCategoryAdapter;
import welderex.hub.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectionMoveDialog {

    private Context context;
    private AlertDialog.Builder dialogBuilder;

    /**
     * Filled by ButterKnife.bind in initDialog. These fields are package-visible because the
     * binding class assigns them directly.
     */
    @BindView(R.id.category_list)
    ListView categoryList;

    @BindView(R.id.layout_empty)
    RelativeLayout layoutEmpty;

    @BindView(R.id.add_category)
    LinearLayout addCategory;

    @BindView(R.id.cancel_btn)
    TextView cancelBtn;

    @BindView(R.id.sure_btn)
    TextView sureBtn;

    private FavoriteCategoryAdapter adapter;
    /**
     * Holds the last list given to setFavorites; the adapter is given the same list.
     */
    private List<FavoriteInfo> favorites = new ArrayList<>();
    private AlertDialog dialog;

    /**
     * May be null; each button handler checks it before calling.
     */
    private CollectionMoveCallback callback;

    public CollectionMoveDialog(Context context , CollectionMoveCallback callback){
        this.context = context;
        this.callback = callback;
        initDialog();
    }

    private void initDialog(){
        dialogBuilder = new AlertDialog.Builder(context, R.style.material_dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_move_word_dialog, null);

        // Must run before any use of the bound fields below, which are null until then.
        ButterKnife.bind(this, dialogView);

        adapter = new FavoriteCategoryAdapter(context);
        categoryList.setDividerHeight(0);
        categoryList.setAdapter(adapter);
        // Confirm reads the choice from adapter.getSelectedItem(), not from this listener.
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog is assigned at the end of initDialog, and a click can only come after
                // show, so the field is set by then.
                dialog.cancel();
            }
        });

        addCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                if (callback != null){
                    callback.onAddCategory();
                }
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoriteInfo info = adapter.getSelectedItem();
                if (info == null){
                    // Returns without closing, so the user can still pick a category.
                    ToastHelper.getInstance().showToast(context,context.getString(R.string.please_choice_scb),1000);
                    return;
                }
                if (callback != null){
                    callback.onFavoriteSelected(info.fid);
                }
                dialog.cancel();
            }
        });

        dialogBuilder.setView(dialogView);
        // Created once; each show call displays this same instance.
        dialog = dialogBuilder.create();
    }

    public void setFavorites(List<FavoriteInfo> favorites){
        this.favorites = favorites;
        adapter.setItems(favorites);
    }

    public void show(){
        dialog.show();
    }

    public interface CollectionMoveCallback{
        void onFavoriteSelected(int fid);
        void onAddCategory();
    }

}
