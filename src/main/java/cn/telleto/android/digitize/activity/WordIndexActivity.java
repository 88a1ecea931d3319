/*
 * Two-pane word index: the left list shows expandable category headers from a CatalogTree, and the
 * right list shows the entries of the selected subcategory. onInitData resolves the current type
 * and adds either a category button or tabs, and onInitView builds the index adapter.
 * onEnterFinished creates the data manager and fills the lists through refreshList. Selecting or
 * expanding an index item updates selectedKey and reloads the right pane, while a new type from
 * the tabs or the category screen rebuilds both lists. onDestroy clears the data manager.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.adapter.IndexSubItem;
import cn.telleto.android.digitize.adapter.IntroSubItem;
import cn.telleto.android.digitize.adapter.SingleDeckIntroAdapter;
import cn.telleto.android.digitize.flexiableadapter.IndexHeaderItem;
import cn.telleto.android.digitize.flexiableadapter.IntroHeaderItem;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.ToolbarTabView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import welderex.hub.CatalogTree;
import welderex.hub.CategoryEntry;
import welderex.hub.ExpandableIndexAdapter;
import welderex.hub.LessonIndex;
import welderex.hub.PairCallback;
import welderex.hub.SectionItem;
import welderex.hub.SettingsStore;
import welderex.hub.StringUtils;
import welderex.hub.WordNode;

import java.util.ArrayList;
import java.util.List;

public class WordIndexActivity extends ToolbarActivity implements ToolbarTabView.OnTabChangeListener, IndexHeaderItem.HeadSelectedListener, PairCallback, FlexibleAdapter.OnItemClickListener {

    /**
     * When the extra is missing or empty, onInitData falls back to the saved category key and then
     * to the first configured type.
     */
    public static final String EXTRA_TYPE = "extra_type";
    /**
     * onActivityResult reacts only to this request code, and only when the result is RESULT_OK.
     */
    public static final int REQUEST_CATEGORY = 1;
    @BindView(R.id.head_left_text_view)
    TextView headLeftTextView;
    @BindView(R.id.head_right_text_view)
    TextView headRightTextView;
    @BindView(R.id.word_intro_list)
    RecyclerView wordIntroListView;
    @BindView(R.id.word_index_list)
    RecyclerView wordIndexList;
    @BindView(R.id.intro_head_view)
    LinearLayout introHeadView;
    @BindView(R.id.word_intro_view)
    LinearLayout wordIntroView;
    @BindView(R.id.double_listview_layout)
    LinearLayout doubleListviewLayout;
    @BindView(R.id.index_frame_layout)
    FrameLayout indexFrameLayout;
    /**
     * Compared with each new tab or category choice, so picking the type already shown does not
     * rebuild the lists.
     */
    private String currentType = null;
    private CatalogTree dataManager = null;
    /**
     * Starts empty. Each index rebuild sets it to the first child of the first header, and a
     * selection or expansion later sets it to that entry's key.
     */
    private String selectedKey = "";
    /**
     * Filled in place and handed to the index adapter, so rebuilds clear and refill this same
     * list.
     */
    private List<SectionItem> indexItems = new ArrayList<>();
    private List<SectionItem> introItems = new ArrayList<>();
    private ExpandableIndexAdapter indexAdapter;
    private ExpandableIndexAdapter introAdapter;
    private SingleDeckIntroAdapter singleDeckAdapter;
    private String[] indexTypes;
    private String[] indexTitles;
    /**
     * Comes from LessonIndex for currentType plus "_intro". A value of 1 selects a flat list
     * backed by SingleDeckIntroAdapter; any other value selects a four-column grid of expandable
     * headers.
     */
    private int introType;
    private ToolbarTabView tabView;
    /**
     * Set true once refreshList has set up the right pane, and false when loadIntroItems starts
     * reloading it.
     */
    private boolean introReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_index);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onEnterFinished has created the
        // manager.
        if (dataManager != null) {
            dataManager.clear();
            dataManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onEnterFinished() {
        // refreshList, loadIntroItems and the type changes all read dataManager, so it must exist
        // before any of them run.
        dataManager = new CatalogTree();
        refreshList();
    }

    @Override
    public void onInitData() {
        indexTypes = getResources().getStringArray(R.array.array_index_type);
        indexTitles = getResources().getStringArray(R.array.array_index_title);

        currentType = getIntent().getStringExtra(EXTRA_TYPE);
        // Fallback order: intent extra, then the saved category key, then indexTypes[0]. With no
        // extra and nothing saved, the first entry of the type array is used, so that array must
        // not be empty.
        if (StringUtils.isEmpty(currentType)) {
            SettingsStore settingsStore = SettingsStore.getInstance();
            currentType = settingsStore.getIndexCategoryKey();
            if (StringUtils.isEmpty(currentType)) {
                currentType = indexTypes[0];
            }
        }

        // With categories, a toolbar button opens IndexCategoryActivity for a result. Without
        // them, tabs appear only when there is more than one title, so a single type gets neither
        // control.
        if (LessonIndex.hasCategories()) {
            setRightBtn2Text(R.color.toolbar_icon_color, R.string.index_category_txt);
            setLeftTitleText(LessonIndex.getHomeText(currentType));
            rightBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(WordIndexActivity.this, IndexCategoryActivity.class);
                    startActivityForResult(intent, REQUEST_CATEGORY);
                }
            });
        } else if (indexTitles.length > 1) {
            // onTabSelected maps a tab position to indexTypes by index, so the title and type
            // arrays must be in the same order.
            tabView = new ToolbarTabView(this, 0);
            tabView.setTabs(indexTitles);
            tabView.setOnTabChangeListener(this);
            addCenterCustomView(tabView);
        }
    }

    @Override
    public void onInitView() {
        ButterKnife.bind(this);
        // Built on the shared indexItems list; the scroll callback lets the adapter move
        // wordIndexList to any position it names.
        indexAdapter = new ExpandableIndexAdapter(indexItems, this, new ExpandableIndexAdapter.OnScrollToListener() {
            @Override
            public void onScrollTo(int position) {
                wordIndexList.scrollToPosition(position);
            }
        }

        );
        FrameLayout frameLayout = new FrameLayout(activity);
        indexFrameLayout.addView(frameLayout);
        // Headers start expanded, and expanding one collapses the others and scrolls to it. Item
        // animations are off in both scroll directions.
        indexAdapter.expandItemsAtStartUp().setAutoCollapseOnExpand(true).setAutoScrollOnExpand(true)
                .setAnimationOnForwardScrolling(false)
                .setAnimationOnReverseScrolling(false);
        wordIndexList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        wordIndexList.setNestedScrollingEnabled(false);
        wordIndexList.setHasFixedSize(false);
        wordIndexList.setAdapter(indexAdapter);
        wordIndexList.setVerticalScrollBarEnabled(true);
    }

    // 解析并构建list
    private List<SectionItem> buildIntroItems(List<WordNode> items) {
        // Clears and refills the shared introItems and returns that same list. Each header gets
        // its position and the total header count.
        introItems.clear();
        int totalHeader = items.size();
        int i = 0;
        for (WordNode wordNode : items) {
            introItems.add(createIntroHeader(i, totalHeader, wordNode));
            i++;//Update counter of headers
        }
        return introItems;

    }

    private void buildIndexItems(List<CategoryEntry> items) {
        indexItems.clear();
        int i = 0;
        for (CategoryEntry categoryEntry : items) {
            indexItems.add(createIndexHeader(i, categoryEntry));
            i++;
        }
        // The list scrolls back to the top before the data is swapped, so a new type does not open
        // at the old offset.
        wordIndexList.scrollToPosition(0);
        indexAdapter.updateDataSet(indexItems, false);
        indexAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the right pane for the current type's intro mode, creating each adapter once and
     * reusing it, then loads the categories and rebuilds the index. It needs dataManager,
     * indexTypes and a bound view, plus indexAdapter for buildIndexItems.
     */
    private void refreshList() {
        introType = LessonIndex.getTypeIndex(currentType + "_intro");
        if (introType == 1) {
            wordIntroListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            wordIntroListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            if (singleDeckAdapter == null) {
                singleDeckAdapter = new SingleDeckIntroAdapter(this);
            }
            wordIntroListView.setAdapter(singleDeckAdapter);
        } else {
            if (introAdapter == null) {
                introAdapter = new ExpandableIndexAdapter(introItems, null, null);
            }
            wordIntroListView.setLayoutManager(createGridLayoutManager(4));
            wordIntroListView.setAdapter(introAdapter);
            wordIntroListView.setVerticalScrollBarEnabled(true);
        }
        introReady = true;
        dataManager.setCategories(indexTypes);
        // The categories come from the whole type array, and the index shows only the children of
        // currentType.
        buildIndexItems(dataManager.getChildren(currentType));
    }

    /**
     * 创建index的header及其子item
     */
    private IndexHeaderItem createIndexHeader(int i, CategoryEntry item) {
        // The position is stored on the entry so that onExpandChanged can later scroll the index
        // back to this header.
        item.setPosition(i);
        List<CategoryEntry> tempChilds = null;
        boolean rollFirst = i == 0;
        IndexHeaderItem header = new IndexHeaderItem("SH" + i, this, rollFirst, item);
        if (i == 0) {
            // 默认选中第一个header的首个子项
            if (!StringUtils.isEmptyList(item.getChildren())) {
                CategoryEntry category = item.getChildren().get(0);
                selectedKey = category.getKey();
            }
        }
        header.setTitle("Expandable Header " + i);

        tempChilds = item.getChildren();
        if (!StringUtils.isEmptyList(tempChilds)) {
            // 如果有子目录
            for (int j = 0; j < tempChilds.size(); j++) {
                // A subitem id is the header id plus "-SUB" and the child's index, so ids are
                // unique within one build.
                IndexSubItem sub = new IndexSubItem(activity, header.getId() + "-SUB" + j, tempChilds.get(j));
                sub.setTitle("index Item " + j);
                sub.setHeader(header);
                header.addSubItem(sub);
            }
        }

        return header;
    }

    /**
     * 创建intro的header及其子item
     */
    private IntroHeaderItem createIntroHeader(int i, int totalHeaderNum, WordNode wordNode) {

        // Every intro header gets true and the total header count, unlike index headers, where
        // only the first one gets true.
        IntroHeaderItem header = new IntroHeaderItem("SH" + i, this, true, wordNode, totalHeaderNum);
        header.setTitle("Expandable Header " + i);
        List<WordNode> list = wordNode.getChildren();
        if (!StringUtils.isEmptyList(list)) {
            for (int j = 0; j < list.size(); j++) {
                IntroSubItem sub = new IntroSubItem(activity, header.getId() + "-SUB" + j, list.get(j));
                sub.setTitle("index Item " + j);
                sub.setHeader(header);
                header.addSubItem(sub);
            }
        }

        return header;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new category is read from SettingsStore rather than from the returned intent, so the
        // category screen must save its choice there. The lists are rebuilt only when that choice
        // differs from currentType.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CATEGORY) {
                String currentCategory = SettingsStore.getInstance().getIndexCategoryKey();
                if (!currentType.equals(currentCategory)) {
                    currentType = currentCategory;
                    setLeftTitleText(LessonIndex.getHomeText(currentType));
                    refreshList();
                }
            }
        }
    }

    // 加载index并构建对应的intro数据
    private void loadIntroItems(CategoryEntry category) {
        // Loads the category's entries, scrolls the right list to the top, and feeds either the
        // flat adapter or freshly built headers, depending on introType. refreshList must have run
        // first so that the matching adapter exists.
        introReady = false;
        List<WordNode> item = dataManager.loadEntries(category);
        wordIntroListView.getLayoutManager().scrollToPosition(0);
        if (introType == 1) {
            singleDeckAdapter.setItems(item);
        } else {
            introAdapter.updateDataSet(buildIntroItems(item), false);
            introAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Intro header rows take the full width and other items one column. With spanCount 4, a header
     * fills a whole row and entries sit four to a row. It reads introAdapter, so it only works in
     * grid mode.
     */
    protected GridLayoutManager createGridLayoutManager(final int spanCount) {
        GridLayoutManager alm = new SmoothScrollGridLayoutManager(this, spanCount);
        alm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = introAdapter.getItemViewType(position);

                return viewType == R.layout.intro_head_item_layout ? spanCount : 1;
            }
        });
        return alm;
    }

    @Override
    public void onTabSelected(int position) {
        // Choosing the tab of the type already shown is ignored, so the lists are not rebuilt.
        if (!currentType.equals(indexTypes[position])) {
            currentType = indexTypes[position];
            refreshList();
        }
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // Returns false for every click. Selection changes arrive through selectIndexItem and
        // onExpandChanged instead.
        return false;
    }

    /**
     * Updates selectedKey and reloads the right pane, then redraws the whole index list.
     */
    public void selectIndexItem(CategoryEntry category) {
        selectedKey = category.getKey();
        loadIntroItems(category);
        indexAdapter.notifyDataSetChanged();

    }


    @Override
    public void onExpandChanged(CategoryEntry category) {
        List<CategoryEntry> switchToList = category.getChildren();
        if (!StringUtils.isEmptyList(switchToList)) {
            selectedKey = switchToList.get(0).getKey();
            loadIntroItems(switchToList.get(0));
            indexAdapter.notifyDataSetChanged();
            wordIndexList.getLayoutManager().scrollToPosition(category.getPosition());
        }
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onPair(String key, String value) {
        // Opens the detail screen as an index lookup with the key and value reported by the pair
        // callback.
        openDetail(this, BaseDetailActivity.TYPE_INDEX, key, value);
    }

}
