/*
 * Lists the lesson index categories vertically, with the saved category marked as selected. A tap
 * stores the tapped category in SettingsStore and closes the screen with RESULT_OK. onCreate fixes
 * the category order and the current selection before setupListLayout, and onInitView builds the
 * adapter from those two fields.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.telleto.android.digitize.adapter.IndexCategoryAdapter;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.LessonIndex;
import welderex.hub.SettingsStore;
import welderex.hub.StringUtils;

import java.util.List;

/**
 * 类名称：IndexCategoryActivity
 */
public class IndexCategoryActivity extends ToolbarActivity{

    private List<String> categories = null;
    private IndexCategoryAdapter categoryAdapter;
    private String currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories = LessonIndex.getCategories();
        // When "bs" comes first it moves to the second place, so [bs, a, b] becomes [a, bs, b].
        // This step assumes the list is non-empty and can be changed.
        if(categories.get(0).equals("bs")){
            categories.remove(0);
            categories.add(1,"bs");
        }
        currentIndex = SettingsStore.getInstance().getIndexCategoryKey();
        // With no saved key, the index_began string is the one shown as selected.
        if(StringUtils.isEmpty(currentIndex)){
            currentIndex = getString(R.string.index_began);
        }
        setupListLayout();
    }

    @Override
    public void onInitData() {
        setLeftTitleText(getString(R.string.index_category_txt));
    }

    @Override
    public void onEnterFinished() {

    }

    @Override
    public void onInitView() {
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        categoryAdapter = new IndexCategoryAdapter(this);
        categoryAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped view's adapter position is used directly as an index into categories.
                // The adapter must therefore show the list in the same order.
                int position = listView.getRecyclerView().getChildAdapterPosition(view);
                String type = categories.get(position);
                SettingsStore.getInstance().setIndexCategoryKey(type);
                // The result is set only after the key is stored. Leaving by back keeps the
                // default result.
                setResult(RESULT_OK);
                finish();
            }
        });

        categoryAdapter.setCategories(categories);
        categoryAdapter.setSelectedCategory(currentIndex);
        listView.setAdapter(categoryAdapter);
    }

    @Override
    public void onRefreshData() {

    }
}
