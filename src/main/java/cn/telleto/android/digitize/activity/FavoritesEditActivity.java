/*
 * Lets the user manage the folders of one favorites group, either by checking several for deletion
 * or by renaming one. onEnterFinished loads the group's folders from CollectionManager, drops a
 * default folder and hands the rest to the adapter. Row taps, rename buttons and the delete button
 * all arrive in onClick, which tells them apart by view id. The selection is held twice, in each
 * FavoriteInfo.isCheck flag and in checkedItems keyed by list position, and
 * updateDeleteButtonState enables the delete button from the map. A successful delete or rename
 * posts a FavoriteChangeEvent on the event bus, with type 1 for delete and 2 for rename.
 */
package cn.telleto.android.digitize.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.FavoriteInfo;
import cn.soldedor.base.evententrys.FavoriteChangeEvent;
import cn.telleto.android.digitize.adapter.FavoritesEditAdapter;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.CardDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import welderex.hub.ImageLoader;
import welderex.hub.CollectionManager;
import welderex.hub.TimeUtils;
import welderex.hub.ToastHelper;
import welderex.hub.StringUtils;
import welderex.hub.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏夹整理页面
 */
public class FavoritesEditActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * These four views are filled by ButterKnife.bind in onInitView, through
     * FavoritesEditActivity_ViewBinding, and are null before that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.delete_word_layout)
    RelativeLayout deleteLayout;
    @BindView(R.id.plan_bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.plan_del_all_img)
    FloatingActionButton deleteCategory;
    /**
     * Read from the intent in onEnterFinished, defaulting to 1, and passed as the group to every
     * CollectionManager call and event on this screen.
     */
    private int groupId;
    /**
     * View tags carry positions into this list, and the same positions are the keys of
     * checkedItems, so its order must match the rows the adapter shows.
     */
    private List<FavoriteInfo> favorites;
    private FavoritesEditAdapter adapter;
    /**
     * Maps list position to checked folder. It stays null until the first row tap and is set back
     * to null after a successful delete; its entries must agree with the isCheck flags.
     */
    private HashMap<Integer, FavoriteInfo> checkedItems = null;
    /**
     * Kept in a field so the button listeners can dismiss the dialog they belong to.
     */
    private AlertDialog renameDialog;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back with at least one folder checked clears the selection and consumes the key
            // instead of leaving the screen; with nothing checked it falls through to normal back
            // handling.
            if (checkedItems != null && checkedItems.size() > 0 && !StringUtils.isEmptyList(favorites)) {
                //取消勾选状态
                for (int i = 0; i < favorites.size(); i++) {
                    FavoriteInfo info = favorites.get(i);
                    if (info.isCheck) {
                        info.isCheck = false;
                        // Only rows whose flag actually changed are redrawn.
                        adapter.notifyItemChanged(i);
                    }
                }
                // With the map emptied, updateDeleteButtonState greys out and disables the delete
                // button.
                checkedItems.clear();
                updateDeleteButtonState();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK to the caller, including the early exits from
        // onEnterFinished when there is nothing to edit.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catergory_edit);

    }

    @Override
    public void onInitView() {
        ButterKnife.bind(this);
        // The button is clickable here only until onEnterFinished calls updateDeleteButtonState,
        // which disables it while nothing is checked.
        deleteCategory.setClickable(true);
        deleteLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        adapter = new FavoritesEditAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        deleteCategory.setOnClickListener(this);
        // One listener serves both the adapter rows and the delete button; onClick separates them
        // by view id.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onInitData() {
        setLeftTitleRes(R.string.memo_edit);

    }

    @Override
    public void onEnterFinished() {
        // The group id extra uses the key defined by FavoritesActivity.
        groupId = getIntent().getIntExtra(FavoritesActivity.favouriteTypeKey, 1);

        favorites = CollectionManager.getInstance().getFavorites(groupId, false);
        // Nothing to edit closes the screen at once, and finish still reports RESULT_OK.
        if (StringUtils.isEmptyList(favorites)) {
            finish();
            return;
        }
        // Removes the first default folder (DEFAULT_WORD_FID or DEFAULT_SENTENCE_FID) before the
        // rest are handed to the adapter.
        int pos = -1;
        // Example: for folders [D, B, C] where D has a default fid, pos becomes 0 and the adapter
        // receives [B, C].
        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i).fid == CollectionManager.DEFAULT_WORD_FID || favorites.get(i).fid == CollectionManager.DEFAULT_SENTENCE_FID) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            favorites.remove(pos);
        }

        if (StringUtils.isEmptyList(favorites)) {
            finish();
        }

        // Rows are later refreshed with notifyItemChanged using positions into favorites, so the
        // adapter must show this list in the same order.
        adapter.setCategories(favorites);

        // After a reload following a delete, checkedItems is null, so the button starts disabled.
        updateDeleteButtonState();
    }

    @Override
    public void onRefreshData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_root://点击列表背景，勾选单个
            {
                // The view's tag holds the row position as an Integer, which is unboxed here and
                // used to index favorites.
                final int position = (int) view.getTag();

                FavoriteInfo info = favorites.get(position);

                //单击选中，再次单击取消选中
                info.isCheck = !info.isCheck;
                if (checkedItems == null) {
                    checkedItems = new HashMap<>();
                }

                // The map follows the flag: tapping row 2 twice puts 2 and then removes it,
                // leaving the map empty and the delete button disabled again.
                if (info.isCheck) {
                    checkedItems.put(position, info);
                } else {
                    checkedItems.remove(position);
                }

                updateDeleteButtonState();
                if (adapter != null) adapter.notifyItemChanged(position);

                break;
            }

            case R.id.renameCategroy: {
                //重命名
                final int position = (int) view.getTag();
                FavoriteInfo cat = favorites.get(position);

                // The position is passed on so the dialog can redraw that one row after a rename.
                showRenameDialog(position);

                break;
            }
            case R.id.plan_del_all_img://删除收藏夹
            {
                showDeleteConfirmDialog();
                break;
            }
        }
    }


    /**
     * 删除提示栏
     */
    private void showDeleteConfirmDialog() {
        // The confirmation dialog does all of the deleting in its positive button; the negative
        // button only closes it.
        final CardDialog dialog = new CardDialog(activity);
        dialog.setMessage(getString(R.string.confirm_delete_category))
                .setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        List<FavoriteInfo> needDeleteList = null;
                        // The keys are copied to an array before the loop, and entries whose value
                        // is null are skipped.
                        for (Object obj : checkedItems.keySet().toArray()) {
                            FavoriteInfo cat = checkedItems.get(obj);
                            if (cat != null) {
                                if (needDeleteList == null) {
                                    needDeleteList = new ArrayList<>();
                                }
                                needDeleteList.add(cat);
                                // When a folder being deleted is the current favorite, the current
                                // favorite id is set to Integer.MAX_VALUE.
                                if (cat.fid == CollectionManager.getInstance().getCurrentFavoriteId()) {
                                    CollectionManager.getInstance().setCurrentFavoriteId(Integer.MAX_VALUE);
                                }
                            }
                        }

                        // Deletion goes through CollectionManager as one batch, and its boolean
                        // result decides between the success and failure paths.
                        if (CollectionManager.getInstance().deleteFavorites(groupId, needDeleteList, true)) {
                            List<Integer> deleteIds = new ArrayList<>();
                            for (FavoriteInfo info : needDeleteList) {
                                deleteIds.add(info.fid);
                            }
                            // The event carries every deleted fid, type 1 and the group id.
                            EventBusHelper.getDefault().post(new FavoriteChangeEvent(deleteIds, 1, groupId));
                            ToastHelper.getInstance().showToast(activity, R.string.category_delete_success, 1000);
                            // The old map's positions no longer match once folders are gone, so
                            // the selection is dropped and onEnterFinished reloads the list from
                            // CollectionManager.
                            checkedItems = null;
                            onEnterFinished();
                        } else {
                            // On failure the list, the check flags and checkedItems are left as
                            // they were.
                            ToastHelper.getInstance().showToast(activity, R.string.category_delete_fail, 1000);
                        }
                    }
                });

        dialog.showIfHidden();
    }

    /**
     * 重命名
     */
    private void showRenameDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.material_dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.dialog_edittext_dialog, null);
        final EditText nameInput = (EditText) dialogView.findViewById(R.id.et_card_group_name);
        builder.setView(dialogView);
        final FavoriteInfo favorite = favorites.get(position);

        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                /* User clicked cancel so no 操作 */
                renameDialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The input is trimmed by String.trim and then by StringUtils.trimSpaces before
                // any check.
                String groupName = StringUtils.trimSpaces(nameInput.getText().toString().trim());
                StringUtils.checkText(groupName);

                // AlertDialog's built-in buttons close the dialog after their listener runs, so
                // each rejected name shows a toast and the dialog still closes.
                if (groupName == null || groupName.length() == 0) {
                    //生词本不能改为空
                    ToastHelper.getInstance().showToast(getString(R.string.category_add_cateName_isNull));
                    return;
                }

                // The limit counts encoded bytes in the platform charset, not characters: with
                // UTF-8, 8 CJK characters are 24 bytes and pass, while 9 are 27 and are refused.
                if (groupName.getBytes().length > 24) {
                    ToastHelper.getInstance().showToast(getString(R.string.category_add_cateName_maxLength));
                    return;
                }

                if (groupName.equals(favorite.name)) {
                    ToastHelper.getInstance().showToast(getString(R.string.category_cateName_same));
                    return;
                }

                // Uniqueness is checked only within this group.
                boolean nameExist = CollectionManager.getInstance().isNameExists(groupName, groupId);

                if (nameExist) {
                    ToastHelper.getInstance().showToast(getString(R.string.category_exists));
                } else {
                    //成功
                    CollectionManager.getInstance().renameFavorite(groupId, groupName, favorite.fid);
                    EventBusHelper.getDefault().post(new FavoriteChangeEvent(Integer.valueOf(favorite.fid), 2, groupId));
                    ToastHelper.getInstance().showToast(getString(R.string.category_rename_success));
                    favorite.name = groupName;
                    favorite.modify_time = TimeUtils.getCurrentTime();
                    adapter.notifyItemChanged(position);
                }

                renameDialog.dismiss();

            }
        });

        renameDialog = builder.create();
        renameDialog.show();
    }

    /**
     * Example: with one folder checked the button is clickable, selected and tinted
     * default_button_bg_color; with checkedItems null or empty it is disabled and tinted
     * base_gray.
     */
    private void updateDeleteButtonState() {
        if (checkedItems != null && checkedItems.size() > 0) {
            deleteCategory.setClickable(true);
            deleteCategory.setSelected(true);
            ImageLoader.setTintColor(activity, deleteCategory, R.color.default_button_bg_color);
        } else {
            deleteCategory.setClickable(false);
            deleteCategory.setSelected(false);
            ImageLoader.setTintColor(activity, deleteCategory, R.color.base_gray);
        }
    }
}
