/*
 * Shows the user's plan collection as a sectioned, sorted list that can be filtered by
 * familiarity, and swaps to a flat searchable list in search mode. loadPlans pulls every record
 * from CollectionManager into three cached lists. queryPlans runs a ListLoadTask that sorts the
 * chosen list; its result becomes currentPlans and is bound to planAdapter. Sort and filter
 * popups, the search box and refreshList all feed back into queryPlans or searchPlans. Both
 * adapters share selectedInfos, so ticked plans stay ticked when the view switches between the two
 * lists.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.CollectionInfo;
import cn.soldedor.base.protocol.BusinessCallBack1;
import cn.telleto.android.digitize.adapter.PlanSelectAdapter;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.flexiableadapter.PlanExpandableAdapter;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import welderex.hub.ClassifyPopup;
import welderex.hub.CollectionItem;
import welderex.hub.CollectionManager;
import welderex.hub.GuardedEventBus;
import welderex.hub.ListLoadTask;
import welderex.hub.ListResult;
import welderex.hub.SearchTask;
import welderex.hub.Section;
import welderex.hub.SortPopup;
import welderex.hub.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class FxPlanShowFragment extends BaseFragment implements PlanExpandableAdapter
        .PlanToggleListener, SortPopup.Listener, ClassifyPopup.Listener {

    private static final String SHOW_TYPE = "show_type";
    @BindView(R.id.fx_plan_list_content)
    FrameLayout listFrameLayout;

    @BindView(R.id.rv_plan_select_list)
    RecyclerView recyclerView;
    @BindView(R.id.notice_no_data)
    TextView TvNoDataNotice;

    public boolean searchMode;

    @BindView(R.id.delete_word_layout)
    RelativeLayout deleteWordLayout;

    @BindView(R.id.add_word_layout)
    LinearLayout addWordLayout;
    //not used.
    @BindView(R.id.plan_bottom_layout)
    LinearLayout planBottomLayout;

    @BindView(R.id.rl_loading_progress)
    RelativeLayout rlLoadingProgress;

    @BindView(R.id.plan_add_some_img)
    FloatingActionButton planAddSomeImg;
    @BindView(R.id.plan_del_all_img)
    FloatingActionButton planDelAllImg;
    @BindView(R.id.plan_add_all_img)
    FloatingActionButton planAddAllImg;
    @BindView(R.id.et_collection_search)
    EditText etCollectionSearch;
    @BindView(R.id.im_favorite_selection)
    ImageView imFavorieteSelection;
    @BindView(R.id.im_plan_sort)
    ImageView imPlanSort;
    @BindView(R.id.im_plan_search)
    ImageView imPlanSearch;
    @BindView(R.id.sticky_header_container)
    FrameLayout stickyHeaderContainer;


    /**
     * Selected plans keyed by uwid, kept in the order they were toggled; the same map instance is
     * handed to both adapters on every setData/updateData.
     */
    public LinkedHashMap<Integer, CollectionInfo> selectedInfos = new LinkedHashMap<>();

    private ListLoadTask queryTask;
    private SearchTask searchTask;
    private SortPopup sortPopup;
    private ClassifyPopup classifyPopup;
    private PlanSelectAdapter selectAdapter;
    private PlanExpandableAdapter planAdapter;

    /**
     * Sort order passed through to ListLoadTask; it is kept across filter changes and refreshes.
     */
    private int sortType = 0;
    /**
     * 0 means all plans, 1 the familiar list, and any other value the unfamiliar list; the same
     * three-way branch is repeated in the search watcher, refreshList and onFilterChanged.
     */
    private int filterType = 0;

    //保存已加载过的列表
    private List<CollectionItem> currentPlans = new ArrayList<>();
    private List<CollectionItem> searchResults = new ArrayList<>();

    /**
     * Cached results of the last loadPlans call; each record gets its own CollectionItem in
     * allPlans and another in exactly one of the two familiarity lists.
     */
    private List<CollectionItem> allPlans = new LinkedList<>();
    private List<CollectionItem> unfamiliarPlans = new LinkedList<>();
    private List<CollectionItem> familiarPlans = new LinkedList<>();

    public static FxPlanShowFragment newInstance() {
        return new FxPlanShowFragment();
    }

    /**
     * Rebuilds all three caches from scratch, so calling it twice never duplicates entries. A
     * familiar value below 4 counts as unfamiliar, e.g. 3 goes to unfamiliarPlans and 4 to
     * familiarPlans. Only onCreateView asks for display; refreshList reloads silently and chooses
     * the list itself.
     */
    private void loadPlans(boolean willShowList) {
        unfamiliarPlans.clear();
        familiarPlans.clear();
        allPlans.clear();
        for (CollectionInfo collectionInfo : CollectionManager.getInstance().queryPlanCollections()) {
            if (collectionInfo.familiar < 4) {
                unfamiliarPlans.add(new CollectionItem(collectionInfo));
            } else {
                familiarPlans.add(new CollectionItem(collectionInfo));
            }
            allPlans.add(new CollectionItem(collectionInfo));
        }
        if (willShowList) {
            showAllPlans();
        }
    }

    /**
     * Must run after ButterKnife.bind, since every view used here is a bound field, and before any
     * data is shown, because bindPlanData relies on planAdapter.
     */
    private void setupViews() {
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration
                .VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(scrollListener);
        // The sectioned adapter is created once and reused; toggleSearch swaps it back in rather
        // than rebuilding it.
        planAdapter = new PlanExpandableAdapter(getContext(), this, null, this);
        planAdapter.expandItemsAtStartUp().setAutoCollapseOnExpand(false).setAutoScrollOnExpand(true).setAnimationOnForwardScrolling(false);
        recyclerView.setAdapter(planAdapter);
        etCollectionSearch.addTextChangedListener(searchWatcher);
        imFavorieteSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClassifyDialog();
            }
        });

        imPlanSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSortMenu(view);
            }
        });

        imPlanSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSearch();
            }
        });

    }


    /**
     * Live search that is active only while etCollectionSearch is visible, and that happens only
     * after toggleSearch has created selectAdapter. Non-empty text searches currentPlans, the last
     * sorted and filtered result. Empty text, including the setText("") when search is closed,
     * restores the unsorted cached list for the current filter.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (null != s && s.length() > 0) {
                searchPlans(s.toString(), currentPlans);
            } else {
                //否则展示全部单词
                if (filterType == 0) {
                    if (StringUtils.isEmptyList(allPlans)) {
                        showList(false);
                    } else {
                        selectAdapter.setData(allPlans, selectedInfos);
                    }
                } else if (filterType == 1) {
                    if (StringUtils.isEmptyList(familiarPlans)) {
                        showList(false);
                    } else {
                        selectAdapter.setData(familiarPlans, selectedInfos);
                    }
                } else {
                    if (StringUtils.isEmptyList(unfamiliarPlans)) {
                        showList(false);
                    } else {
                        selectAdapter.setData(unfamiliarPlans, selectedInfos);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Hides the soft keyboard as soon as the user starts dragging the list; the other scroll
     * states do nothing.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    ((BaseActivity) getActivity()).hideKeyboard();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Toggles between the list and the no-data notice and always hides the loading spinner. The
     * empty branch also resets currentPlans, so a later sort or search has nothing to work on
     * until a load succeeds.
     */
    private void showList(boolean willShowlist) {
        if (willShowlist) {
            rlLoadingProgress.setVisibility(View.GONE);
            listFrameLayout.setVisibility(View.VISIBLE);
            TvNoDataNotice.setVisibility(View.GONE);
        } else {
            currentPlans = new ArrayList<>();
            TvNoDataNotice.setVisibility(View.VISIBLE);
            rlLoadingProgress.setVisibility(View.GONE);
            listFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The popup is built lazily on first use and then reused, anchored to the filter icon; its
     * selection returns through onFilterChanged.
     */
    private void showClassifyDialog() {
        if (classifyPopup == null) {
            classifyPopup = new ClassifyPopup(getContext(), Arrays.asList(getResources().getStringArray(R.array
                    .plan_show_classify)), imFavorieteSelection, this);
        }
        classifyPopup.show();
    }

    /**
     * The previous search is cancelled before anything else, even when the new input is empty, so
     * a late result cannot overwrite newer text. Empty text or an empty list returns early and
     * leaves the adapter as it was. An error shows an empty list.
     */
    private void searchPlans(String text, List<CollectionItem> dataList) {
        if (searchTask != null) {
            searchTask.cancel();
        }
        if (StringUtils.isEmpty(text) || StringUtils.isEmptyList(dataList)) {
            return;
        }
        searchTask = new SearchTask(text, dataList, new BusinessCallBack1() {
            @Override
            public void OnSuccess(Object result) {
                searchResults = (List<CollectionItem>) result;
                selectAdapter.setData(searchResults, selectedInfos);
            }

            @Override
            public void OnError(String error) {
                selectAdapter.setData(new ArrayList<CollectionItem>(), selectedInfos);
            }
        });
        searchTask.start();
    }

    /**
     * Shows either the no-data notice or the sorted full list, and ignores filterType.
     */
    private void showAllPlans() {
        if (StringUtils.isEmptyList(allPlans)) {
            showList(false);
        } else {
            queryPlans(allPlans, sortType);
        }
    }

    /**
     * Like the classify popup, the sort popup is built once; the chosen type arrives in
     * onSortChanged.
     */
    private void showSortMenu(View container) {
        if (sortPopup == null) {
            sortPopup = new SortPopup(getContext(), Arrays.asList(getResources().getStringArray(R.array
                    .plan_data_sort_type)), this);
        }
        sortPopup.show(container);
    }

    /**
     * Cancels any pending load so only the latest request can bind data. An empty list binds empty
     * sections at once and leaves view visibility alone. Otherwise the task runs in sections mode.
     * On success it makes the list visible, replaces currentPlans with the sorted items and binds
     * the sections.
     */
    private void queryPlans(List<CollectionItem> data, int orderType) {
        if (queryTask != null) {
            queryTask.cancel();
        }
        if (StringUtils.isEmptyList(data)) {
            bindPlanData(new ArrayList<Section>());
        } else {
            queryTask = new ListLoadTask(ListLoadTask.MODE_SECTIONS, new BusinessCallBack1() {
                @Override
                public void OnSuccess(Object result) {
                    showList(true);
                    ListResult listResult = (ListResult) result;
                    currentPlans = listResult.getWords();
                    bindPlanData(listResult.getSections());
                }

                @Override
                public void OnError(String error) {

                }
            });
            queryTask.setParams(data, orderType, 2, null);
            queryTask.start();
        }
    }

    /**
     * Re-sorts what is currently shown, currentPlans, so the active filter is kept.
     */
    @Override
    public void onSortChanged(int type) {
        sortType = type;
        queryPlans(currentPlans, sortType);
    }

    /**
     * Switches between the sectioned planAdapter and the flat selectAdapter. selectAdapter is
     * created on first entry and reused, and is seeded with currentPlans. Leaving search clears
     * the text, which fires the watcher's empty-text branch.
     */
    public void toggleSearch() {
        searchMode = !searchMode;
        if (searchMode) {
            imPlanSearch.setImageResource(R.drawable.ic_review_plan_close);
            imPlanSort.setVisibility(View.GONE);
            imFavorieteSelection.setVisibility(View.GONE);
            etCollectionSearch.setVisibility(View.VISIBLE);
            if (selectAdapter == null) {
                selectAdapter = new PlanSelectAdapter(getContext(), 1, this);
            }
            recyclerView.setAdapter(selectAdapter);
            if (StringUtils.isEmptyList(currentPlans)) {
                selectAdapter.setData(new ArrayList<CollectionItem>(), selectedInfos);
            } else {
                selectAdapter.setData(currentPlans, selectedInfos);
            }
        } else {
            imPlanSearch.setImageResource(R.drawable.ic_scb_search);
            etCollectionSearch.setVisibility(View.GONE);
            etCollectionSearch.setText("");
            imFavorieteSelection.setVisibility(View.VISIBLE);
            imPlanSort.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(planAdapter);
        }
    }

    /**
     * Reloads plans from CollectionManager and reapplies the current filter; dataList stays null
     * when the filtered list is empty. In search mode the sectioned list is still re-sorted in the
     * background, while the visible flat list is reset, refilled or re-searched with the current
     * text. Outside search mode it shows the sorted list or the notice.
     */
    public void refreshList() {
        loadPlans(false);
        List<CollectionItem> dataList = null;
        if (filterType == 0) {
            if (!StringUtils.isEmptyList(allPlans)) {
                dataList = allPlans;
            }
        } else if (filterType == 1) {
            if (!StringUtils.isEmptyList(familiarPlans)) {
                dataList = familiarPlans;
            }
        } else {
            if (!StringUtils.isEmptyList(unfamiliarPlans)) {
                dataList = unfamiliarPlans;
            }
        }
        if (searchMode) {
            queryPlans(dataList, sortType);
            if (StringUtils.isEmptyList(dataList)) {
                currentPlans = new ArrayList<>();
                selectAdapter.setData(new ArrayList<CollectionItem>(), selectedInfos);
            } else {
                String key = etCollectionSearch.getText().toString();
                if (StringUtils.isEmpty(key)) {
                    selectAdapter.setData(dataList, selectedInfos);
                } else {
                    searchPlans(key, dataList);
                }
            }
        } else {
            if (StringUtils.isEmptyList(dataList)) {
                showList(false);
            } else {
                queryPlans(dataList, sortType);
            }
        }
    }

    /**
     * Toggles membership by uwid, so a second toggle of the same plan removes it; a different
     * CollectionInfo with the same uwid also counts as already selected.
     */
    @Override
    public void onPlanToggled(CollectionInfo collectionInfo) {
        if (selectedInfos.containsKey(collectionInfo.uwid)) {
            selectedInfos.remove(collectionInfo.uwid);
        } else {
            selectedInfos.put(collectionInfo.uwid, collectionInfo);
        }
    }

    /**
     * Stores the filter, then sorts the matching cached list with the current sortType. For the
     * full list, emptiness is left to queryPlans, which binds empty sections instead of showing
     * the notice.
     */
    @Override
    public void onFilterChanged(int type) {
        filterType = type;
        if (filterType == 0) {
            queryPlans(allPlans, sortType);
        } else if (filterType == 1) {
            if (StringUtils.isEmptyList(familiarPlans)) {
                showList(false);
            } else {
                queryPlans(familiarPlans, sortType);
            }
        } else {
            if (StringUtils.isEmptyList(unfamiliarPlans)) {
                showList(false);
            } else {
                queryPlans(unfamiliarPlans, sortType);
            }
        }
    }

    /**
     * Pushes sections to planAdapter together with the shared selection map.
     */
    private void bindPlanData(List<Section> sectionData) {
        planAdapter.updateData(sectionData, 1, false, selectedInfos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before setupViews. setupViews must come before loadPlans(true),
        // because showing the list needs planAdapter and the scroll listener already in place.
        View view = inflater.inflate(R.layout.activity_plan_word_select, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        loadPlans(true);
        return view;
    }

    /**
     * Cancels the pending load, empties the caches and the selection map, detaches the search
     * watcher and drops both popups so a new view rebuilds them.
     */
    @Override
    public void onDestroy() {
        GuardedEventBus.getInstance().unregister(this);
        if (queryTask != null) {
            queryTask.cancel();
            queryTask = null;
        }
        StringUtils.clearMap(selectedInfos);
        StringUtils.clearList(currentPlans);
        StringUtils.clearList(searchResults);
        StringUtils.clearList(allPlans);
        StringUtils.clearList(unfamiliarPlans);
        StringUtils.clearList(familiarPlans);
        etCollectionSearch.removeTextChangedListener(searchWatcher);
        classifyPopup = null;
        sortPopup = null;
        super.onDestroy();
    }
}
