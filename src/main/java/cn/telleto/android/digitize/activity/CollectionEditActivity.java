/*
 * 收藏夹编辑页面: shows the entries of one favorites folder and lets the user select some or all of them,
 * then delete them or move them to another folder. onInitView reads the folder id and type and
 * wires the list. onInitData puts a check-all box into the toolbar, and onEnterFinished reloads
 * the list; it runs again after each successful delete or move. selectedItems, keyed by list
 * position, is shared by the row clicks, the check-all box, the back key and both dialogs. Changes
 * are broadcast as CollectionChangeEvent and reported to the caller through the data_change extra
 * in finish.
 */
package cn.telleto.android.digitize.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.CollectionInfo;
import cn.soldedor.base.dbentrys.FavoriteInfo;
import cn.soldedor.base.evententrys.CollectionChangeEvent;
import cn.soldedor.dictionary.sentence.SentenceData;
import cn.telleto.android.digitize.adapter.CollectionEditAdapter;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.CardDialog;

import com.google.gson.Gson;

import welderex.hub.AddCategoryDialog;
import welderex.hub.CollectionItem;
import welderex.hub.CollectionManager;
import welderex.hub.EventBusHelper;
import welderex.hub.FavoriteCategoryAdapter;
import welderex.hub.StringUtils;
import welderex.hub.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 收藏夹编辑页面
 */

public class CollectionEditActivity extends ToolbarActivity{
    /**
     * Both extras are read with getInt in onInitView, so a missing key yields 0.
     */
    public static final String EXTRA_FAVORITE_ID = "favorite_id";
    public static final String EXTRA_FAVORITE_TYPE = "favorite_type";
    /**
     * Result extra written by finish. It is true once at least one delete or move has succeeded.
     */
    public static final String EXTRA_DATA_CHANGE = "data_change";

    @BindView(R.id.collection_list)
    RecyclerView collectionList;

    @BindView(R.id.move_btn)
    ImageView collectionMoveBtn;

    @BindView(R.id.delete_btn)
    ImageView collectionDeleteBtn;

    @BindView(R.id.categoryEditContentView)
    LinearLayout categoryEditContentView;

    //全选
    @BindView(R.id.check_all)
    CheckBox checkAll;
    private LinearLayout checkboxLayout;

    private int favoriteId;
    /**
     * The value 5 is handled as the sentence type: entries get SentenceData attached, and the
     * delete prompt uses the sentence text.
     */
    private int favoriteType;

    // 是否修改过数据
    private boolean dataChanged;
    private Gson gson;
    private CollectionEditAdapter collectionAdapter;
    private CardDialog deleteDialog;
    private AlertDialog moveDialog;
    private FavoriteCategoryAdapter categoryAdapter;
    private AddCategoryDialog addCategoryDialog;

    private List<FavoriteInfo> categories = new ArrayList<>();
    private List<CollectionItem> collectionItems = new ArrayList<>();
    /**
     * Keys are positions in collectionItems and values are the items at those positions. The keys
     * are only valid for the current list, which is why every reload clears this map.
     */
    private HashMap<Integer, CollectionInfo> selectedItems = new HashMap<>();

    /**
     * Tells a user tap on the check-all area apart from the setChecked calls made by row clicks.
     * Only when it is true does the check listener select or clear every row. For example,
     * deselecting one row calls setChecked(false) with the flag false, so the other selections
     * stay.
     */
    private boolean fromUserCheckAll = false;

    /**
     * Always returns RESULT_OK, the back key included, so the caller must read data_change to know
     * whether to refresh.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA_CHANGE, dataChanged);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_collection_edit_layout);
        ButterKnife.bind(this);
    }

    /**
     * The back key first closes an open delete dialog, then clears any selection, and only
     * otherwise falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.cancel();
                return true;
            }
            if(selectedItems.size() > 0 && !StringUtils.isEmptyList(collectionItems)) {
                int size = collectionItems.size();
                // Only rows that were selected are redrawn, not the whole list.
                for(int index = 0; index < size; index++) {
                    CollectionItem item = collectionItems.get(index);
                    if(item.selected) {
                        item.selected = false;
                        collectionAdapter.notifyItemChanged(index);
                    }
                }
                selectedItems.clear();
                // With the map empty, this greys out and disables the delete and move buttons.
                updateActionButtons();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs gson and collectionAdapter, both created in onInitView, so it must run after that
     * method. It rebuilds collectionItems from storage and discards any selection.
     */
    @Override
    public void onEnterFinished() {
        categories.clear();
        collectionItems.clear();
        selectedItems.clear();
        categories = CollectionManager.getInstance().getFavorites(favoriteType, false);
        FavoriteInfo favoriteInfo = CollectionManager.getInstance().getFavorite(favoriteType, favoriteId);
        if(favoriteInfo != null) {
            setLeftTitleText(favoriteInfo.name);
        }
        List<CollectionInfo> temp = CollectionManager.getInstance()
            .getCollections(favoriteId, favoriteType, false, -1);
        // uwids is filled in the same order as collectionItems, so position i in uwids is the uwid
        // of item i. The sentence loop below relies on this.
        List<Integer> uwids = new ArrayList<>();
        for(CollectionInfo info : temp) {
            CollectionItem item = new CollectionItem(info);
            collectionItems.add(item);
            uwids.add(info.uwid);
        }

        // 例句类型
        if(favoriteType == 5) {

            List<String> sentenceJsons = CollectionManager.getInstance().getSentenceJsons(uwids);
            for(String json : sentenceJsons) {
                SentenceData sentenceData = gson.fromJson(json, SentenceData.class);
                if(sentenceData != null) {
                    // indexOf returns the first match. For uwids [7, 9], a sentence with uwid 9 is
                    // attached to item 1; if a uwid appears twice, only its first item gets the
                    // sentence.
                    int index = uwids.indexOf(sentenceData.uwid);
                    if(index > -1) {
                        CollectionItem item = collectionItems.get(index);
                        item.sentence = sentenceData;
                    }
                }
            }
        }
        collectionAdapter.setItems(collectionItems);
        updateActionButtons();
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onInitData() {

        setRightFreeView(R.layout.layout_collection_edit);
        // This replaces the view bound by @BindView with the instance inside the toolbar layout,
        // so all later setChecked calls act on the toolbar box.
        checkAll = rightFreeContainer.findViewById(R.id.check_all);
        checkboxLayout = (LinearLayout) rightFreeContainer.findViewById(R.id.checkbox_layout);
        checkboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 标记为用户点击全选
                fromUserCheckAll = true;
                // The selection is cleared before toggling, so the check listener either refills
                // it with every row or leaves it empty.
                if(selectedItems != null) {
                    selectedItems.clear();
                }
                // Toggling fires onCheckedChanged synchronously, and the flag has already been set
                // to true at that point.
                checkAll.setChecked(!checkAll.isChecked());

            }
        });
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(fromUserCheckAll) {
                    if(isChecked && !StringUtils.isEmptyList(collectionItems)) {
                        int count = collectionItems.size();
                        for(int index = 0; index < count; ++index) {
                            collectionItems.get(index).selected = true;
                            // Every position is added, so delete and move then act on the whole
                            // list.
                            selectedItems.put(index, collectionItems.get(index));
                        }
                        collectionAdapter.notifyDataSetChanged();
                    } else {
                        // This branch also runs on an empty list, where nothing changes.
                        // selectedItems was already cleared by the click handler.
                        int count = collectionItems.size();
                        for(int index = 0; index < count; ++index) {
                            collectionItems.get(index).selected = false;
                        }
                        collectionAdapter.notifyDataSetChanged();
                    }
                    updateActionButtons();
                }

            }
        });
    }

    @Override
    public void onInitView() {
        ButterKnife.bind(this);
        // Must be read before the adapter is built, since the adapter takes favoriteType.
        favoriteId = getIntent().getExtras().getInt(EXTRA_FAVORITE_ID);
        favoriteType = getIntent().getExtras().getInt(EXTRA_FAVORITE_TYPE);
        gson = new Gson();
        collectionAdapter = new CollectionEditAdapter(this, favoriteType);
        collectionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        collectionList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        collectionList.setAdapter(collectionAdapter);

        //////////////////////////////点击删除////////////////////////////////
        collectionDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });

        //////////////////////////////点击移动////////////////////////////////
        collectionMoveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoveDialog();
            }
        });

        ///////////////////////////////////点击条目切换选中状态////////////////////////////////
        collectionAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 非全选操作
                fromUserCheckAll = false;
                // The row's tag is read as its position in collectionItems. Negative values are
                // ignored.
                int index = (Integer)view.getTag();
                if(index >= 0) {
                    collectionItems.get(index).selected = !collectionItems.get(index).selected;
                    if(collectionItems.get(index).selected) {
                        selectedItems.put(index, collectionItems.get(index));
                        // 全部选中时勾选全选按钮
                        if(isAllItemsSelected()) {
                            // Called with fromUserCheckAll false, so the listener changes nothing;
                            // the box only reflects the state.
                            checkAll.setChecked(true);
                        }
                    } else {
                        selectedItems.remove(Integer.valueOf(index));
                        // Any single deselection unticks the check-all box.
                        checkAll.setChecked(false);
                    }
                    collectionAdapter.notifyItemChanged(index);
                    updateActionButtons();
                }
            }
        });
    }

    /**
     * 新加入收藏夹弹框
     */

    private void showAddCategoryDialog() {
        // The add dialog is created once and reused. Each time it is dismissed, the folder list is
        // reloaded, which may include a new folder. The current folder is dropped from it and a
        // fresh move dialog is built and shown.
        if(addCategoryDialog == null) {
            addCategoryDialog = new AddCategoryDialog(context, null);
            addCategoryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    categories = CollectionManager.getInstance().getFavorites(favoriteType, false);
                    removeCurrentCategory();
                    createMoveDialog();
                    if(moveDialog != null) {
                        if(moveDialog.isShowing()) {
                            moveDialog.cancel();
                        }
                        moveDialog.show();
                    }
                }
            });
        }
        addCategoryDialog.show(favoriteType);
    }

    /**
     * 删除用户选择的收藏条目
     */
    private void showDeleteDialog() {
        // Does nothing when nothing is selected. The button is also made non-clickable in that
        // state.
        if(selectedItems.size() == 0) {
            return;
        }
        // The message is chosen by favoriteType only when the dialog is first built; later calls
        // reuse the same dialog.
        if(deleteDialog == null) {
            deleteDialog = new CardDialog(context);
            if (favoriteType == 5) {
                deleteDialog.setMessage(getString(R.string.confirm_delete_sentence));
            } else {
                deleteDialog.setMessage(getString(R.string.confirm_delete_word));
            }
            deleteDialog
                .setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        deleteDialog.dismiss();
                        // The keys are copied to an array first. The map is cleared later in this
                        // handler, and a copy avoids iterating it while it changes.
                        Object[] arr = selectedItems.keySet().toArray();
                        List<CollectionInfo> items = new ArrayList<>();
                        List<String> uwids = new ArrayList<>();

                        for (Object i : arr) {

                            CollectionInfo item = selectedItems.get(i);
                            if (item != null) {
                                items.add(item);
                                uwids.add(String.valueOf(item.uwid));
                            }
                        }

                        // On success this posts event code 1 with the removed uwids as strings,
                        // marks the data as changed, and reloads the list. On failure the
                        // selection is kept.
                        if (CollectionManager.getInstance()
                            .deleteCollections(favoriteType, items, favoriteId, true)) {
                            EventBusHelper.getInstance().post(
                                new CollectionChangeEvent(1, uwids, favoriteType,
                                    favoriteId));
                            dataChanged = true;
                            selectedItems.clear();
                            // The badge text is formatted with the number of deleted entries.
                            setToolbarBadge(getString(R.string.delete_scbs_success, items.size()));
                            onEnterFinished();
                        } else {
                            setToolbarBadge(getString(R.string.category_delete_fail));
                        }
                    }
                });
        }
        deleteDialog.showIfHidden();

    }

    /**
     * 将用户选择的单词移动到指定的收藏夹弹框
     */
    private void createMoveDialog() {
        // Builds a new dialog each time from the current categories, so its folder list is never
        // stale.
        final AlertDialog.Builder moveBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View moveView = inflater.inflate(R.layout.dialog_move_word_dialog, null);
        TextView sureButton = moveView.findViewById(R.id.sure_btn);
        TextView cancleButton = moveView.findViewById(R.id.cancel_btn);
        LinearLayout addLayout = moveView.findViewById(R.id.add_category);
        RelativeLayout layoutEmpty = moveView.findViewById(R.id.layout_empty);
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddCategoryDialog();
                // The move dialog is closed here. The add dialog's dismiss listener reopens a
                // rebuilt one.
                moveDialog.dismiss();
            }
        });

        final ListView categoryList = moveView.findViewById(R.id.category_list);

        // An empty folder list shows the empty layout in place of the list. Adding a folder is
        // still possible through addLayout.
        if(StringUtils.isEmptyList(categories)) {
            layoutEmpty.setVisibility(View.VISIBLE);
            categoryList.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            categoryList.setVisibility(View.VISIBLE);
        }

        categoryAdapter = new FavoriteCategoryAdapter(CollectionEditActivity.this);
        categoryList.setDividerHeight(0);
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setItems(categories);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                FavoriteInfo item = categories.get(position);
                // Single choice: isCheck is cleared on every adapter item, then set on the tapped
                // category.
                Iterator<FavoriteInfo> iterator = categoryAdapter.getItems().iterator();
                while(iterator.hasNext()) {
                    FavoriteInfo info = iterator.next();
                    info.isCheck = false;
                }
                item.isCheck = true;
                categoryAdapter.notifyDataSetChanged();

            }
        });
        moveBuilder.setView(moveView);

        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveDialog.cancel();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When nothing is picked, the user is shown a toast asking for a choice and the
                // dialog stays open.
                FavoriteInfo item = categoryAdapter.getSelectedItem();
                if(item == null) {
                    ToastHelper.getInstance()
                        .showToast(context, getString(R.string.please_choice_scb), 1000);
                } else {

                    // On success two events are posted: code 2 for the source folder and code 0
                    // for the target folder item.fid. Both carry the moved uwids.
                    if(CollectionManager.getInstance()
                        .moveCollections(selectedItems, favoriteId, item.fid, favoriteType)) {
                        moveDialog.cancel();
                        dataChanged = true;
                        List<String> ids = new ArrayList<>();
                        // The ids must be collected before selectedItems is cleared and before
                        // onEnterFinished rebuilds collectionItems. Otherwise they would be empty
                        // or point at the wrong rows.
                        for(int indexs : selectedItems.keySet()) {
                            ids.add(String.valueOf(collectionItems.get(indexs).uwid));
                        }
                        EventBusHelper.getInstance().post(
                            new CollectionChangeEvent(2, ids,
                                favoriteType, favoriteId));
                        EventBusHelper.getInstance()
                            .post(new CollectionChangeEvent(0,
                                ids, favoriteType, item.fid));

                        setToolbarBadge(getString(R.string.move_word_success));
                        selectedItems.clear();
                        onEnterFinished();
                    } else {
                        ToastHelper.getInstance()
                            .showToast(context, getString(R.string.move_word_fail), 1000);
                    }
                }
            }
        });
        moveDialog = moveBuilder.create();
    }

    private void showMoveDialog() {
        // The current folder is taken out of the list so the entries cannot be moved into the
        // folder they are already in.
        categories = CollectionManager.getInstance().getFavorites(favoriteType, false);
        removeCurrentCategory();
        createMoveDialog();
        if(moveDialog != null) {
            if(moveDialog.isShowing()) {
                moveDialog.cancel();
            }
            moveDialog.show();
        }
    }

    /**
     * The buttons are enabled and given the default colour when at least one item is selected.
     * Otherwise they are disabled and greyed.
     */
    private void updateActionButtons() {
        if(selectedItems != null && selectedItems.size() > 0) {

            collectionDeleteBtn.setClickable(true);
            collectionMoveBtn.setClickable(true);
            collectionDeleteBtn
                .setColorFilter(getResColor(R.color.default_button_bg_color));
            collectionMoveBtn.setColorFilter(
                getResColor(R.color.default_button_bg_color));
        } else {
            collectionDeleteBtn.setClickable(false);
            collectionMoveBtn.setClickable(false);
            collectionDeleteBtn.setColorFilter(
                getResColor(R.color.font_787878));
            collectionMoveBtn.setColorFilter(
                getResColor(R.color.font_787878));
        }
    }

    /**
     * @return true 表示所有的都被选中
     *
     */
    public boolean isAllItemsSelected() {
        // Returns true for an empty list, since no item is found unselected.
        boolean isSelect = true;
        int count = collectionItems.size();
        for(int index = 0; index < count; index++) {
            if(!collectionItems.get(index).selected) {
                isSelect = false;
                break;
            }
        }
        return isSelect;
    }

    /**
     * Removes the first folder whose fid equals favoriteId. If there is none, nothing changes.
     */
    public void removeCurrentCategory() {

        if(!StringUtils.isEmptyList(categories)) {
            int position = -1;
            for(int i = 0; i < categories.size(); ++i) {
                if(categories.get(i).fid == favoriteId) {
                    position = i;
                    break;
                }
            }
            if(position >= 0) {
                categories.remove(position);
            }
        }
    }
}
