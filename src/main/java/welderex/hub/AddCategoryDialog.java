package welderex.hub;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import cn.soldedor.base.dbentrys.FavoriteInfo;
import cn.soldedor.base.evententrys.FavoriteChangeEvent;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.AddCollectionDialog;

/**
 * 新建收藏夹: asks the name of a new folder of a collection type (1 word book, 5 sentences) and
 * creates it. When it was opened from an AddCollectionDialog, that dialog's folder list is shown
 * again with the new folder in it.
 */
public class AddCategoryDialog {

    private static final String TAG = "AddCategoryDialog";

    /** Longest folder name, in bytes of the default charset (8 Chinese characters). */
    private static final int MAX_NAME_BYTES = 24;

    private final Context context;
    private final AddCollectionDialog collectionDialog;
    private DialogInterface.OnDismissListener onDismissListener;
    private AlertDialog dialog;
    private int collectionType;

    /**
     * collectionDialog may be null: then nothing is reopened after the folder is created.
     */
    public AddCategoryDialog(Context context, AddCollectionDialog collectionDialog) {
        this.context = context;
        this.collectionDialog = collectionDialog;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    /**
     * Shows the dialog for a new folder of the collection type.
     */
    public void show(int collectionType) {
        this.collectionType = collectionType;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = buildDialog();
        dialog.show();
    }

    private AlertDialog buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.material_dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edittext_dialog, null);
        final EditText nameInput = dialogView.findViewById(R.id.et_card_group_name);
        builder.setTitle(R.string.category_add_title);
        builder.setView(dialogView);
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        // Replaced after show, so a rejected name keeps the dialog open.
        builder.setPositiveButton(R.string.ok, null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (createCategory(nameInput.getText().toString())) {
                            alertDialog.dismiss();
                            if (collectionDialog != null) {
                                collectionDialog.refreshList();
                            }
                        }
                    }
                });
            }
        });
        if (onDismissListener != null) {
            alertDialog.setOnDismissListener(onDismissListener);
        }
        return alertDialog;
    }

    /**
     * Checks the name (not empty, not too long, not used yet), saves the folder and announces it.
     * Returns false, with a message, when the name is refused or the folder could not be saved.
     */
    private boolean createCategory(String input) {
        String name = StringUtils.trimSpaces(input == null ? "" : input.trim());
        if (StringUtils.isEmpty(name)) {
            ToastHelper.getInstance().showToast(context.getString(R.string.category_add_cateName_isNull));
            return false;
        }
        if (name.getBytes().length > MAX_NAME_BYTES) {
            ToastHelper.getInstance().showToast(context.getString(R.string.category_add_cateName_maxLength));
            return false;
        }
        if (CollectionManager.getInstance().isNameExists(name, collectionType)) {
            ToastHelper.getInstance().showToast(context.getString(R.string.category_exists));
            return false;
        }
        FavoriteInfo folder = CollectionManager.getInstance().createCategory(name, collectionType, newFolderId());
        if (folder == null) {
            Logger.error(TAG, "category not saved: " + name);
            return false;
        }
        EventBusHelper.getInstance().post(new FavoriteChangeEvent(Integer.valueOf(folder.fid), FavoriteChangeEvent.STATE_ADD, collectionType));
        ToastHelper.getInstance().showToast(context.getString(R.string.category_add_success));
        return true;
    }

    /**
     * A folder id not used yet for this type: the current time in seconds, counted up past any
     * folder that has it.
     */
    private int newFolderId() {
        int fid = (int) (System.currentTimeMillis() / 1000);
        while (CollectionManager.getInstance().getFavorite(collectionType, fid) != null) {
            fid++;
        }
        return fid;
    }
}
