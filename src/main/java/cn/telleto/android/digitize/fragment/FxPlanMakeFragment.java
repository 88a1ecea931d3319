/*
 * Lets the user build a plan by picking words. It loads the words of a chosen favourite group,
 * sorts them into sections for an expandable list, and keeps the picks in selectedCollections,
 * keyed by uwid. Tab 0 of the host activity shows the loaded words to add from, and any other tab
 * shows the words already picked. A search mode swaps the expandable list for a flat
 * PlanSelectAdapter that SearchTask filters. Loading, sorting and searching each run as a task
 * whose callback fills the adapters, and each new task cancels the previous one of its kind;
 * saveSelection writes the picks through CollectionManager and posts a change event.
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
import cn.soldedor.base.dbentrys.FavoriteInfo;
import cn.soldedor.base.evententrys.FxPlanChangeEnvent;
import cn.soldedor.base.protocol.BusinessCallBack1;
import cn.telleto.android.digitize.activity.FxPlanShowOrMakeActivity;
import cn.telleto.android.digitize.adapter.PlanSelectAdapter;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.flexiableadapter.PlanExpandableAdapter;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.CardDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import welderex.hub.CollectionItem;
import welderex.hub.CollectionLoadTask;
import welderex.hub.CollectionManager;
import welderex.hub.EventBusHelper;
import welderex.hub.FavoritePopup;
import welderex.hub.ListLoadTask;
import welderex.hub.ListResult;
import welderex.hub.SearchTask;
import welderex.hub.Section;
import welderex.hub.SortPopup;
import welderex.hub.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives row toggles from the list adapters (both are given this), favourite picks and sort
 * choices, so every selection change lands in the one map below.
 */
public class FxPlanMakeFragment extends BaseFragment implements PlanExpandableAdapter.PlanToggleListener, FavoritePopup.OnFavoriteChosenListener, SortPopup.OnItemSelectedListener {

    /**
     * Upper bound on how many new words one press of planAddSomeImg adds to the selection; words
     * already selected don't count toward it.
     */
    public static final int MAX_ADD_COUNT = 30;

    @BindView(R.id.sticky_header_container)
    FrameLayout stickyHeaderContainer;
    @BindView(R.id.fx_plan_list_content)
    FrameLayout listFrameLayout;
    @BindView(R.id.rv_plan_select_list)
    RecyclerView recyclerView;
    @BindView(R.id.notice_no_data)
    TextView TvNoDataNotice;
    @BindView(R.id.add_word_layout)
    LinearLayout addWordLayout;
    @BindView(R.id.delete_word_layout)
    RelativeLayout deleteWordLayout;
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

    /**
     * Picked words keyed by uwid, seeded from queryPlanCollections. Insertion order is kept, so
     * the picked-words tab lists them in the order they were added. The map is passed to both
     * adapters on every refresh.
     */
    public LinkedHashMap<Integer, CollectionInfo> selectedCollections = new LinkedHashMap<>();
    /**
     * True while the flat search list is on screen; only toggleSearchMode sets it, and that method
     * creates selectAdapter before using it, so code gated on this flag can use selectAdapter.
     */
    public boolean searchMode;
    private static final String SHOW_TYPE_KEY = "show_type";

    private List<FavoriteInfo> favorites;
    private FavoritePopup favoritePopup;
    private SortPopup sortPopup;
    /**
     * Index of the chosen entry in the plan_data_sort_type array, handed to ListLoadTask; it stays
     * 0 until the user picks from the sort popup.
     */
    private int sortType = 0;
    /**
     * Unsorted words of the current favourite as CollectionLoadTask returned them; tab 0 sorts and
     * searches from this list.
     */
    private List<CollectionItem> planWords = new ArrayList<>();
    /**
     * Words of the last sorted result, or empty after a failed load. The add-all and add-some
     * buttons draw from this list, and onTabSelected re-sorts it.
     */
    private List<CollectionItem> candidateWords = new ArrayList<>();
    private List<CollectionItem> searchResults = new ArrayList<>();

    /**
     * At most one task of each kind is held; starting a new one cancels the one stored here.
     */
    private CollectionLoadTask collectionLoader;
    private SearchTask searchTask;
    private ListLoadTask filterTask;

    private PlanExpandableAdapter expandableAdapter;
    private PlanSelectAdapter selectAdapter;

    /**
     * Only the positive button clears the picks; cancel just dismisses. After clearing, the count
     * goes to the activity and the expandable list is redrawn.
     */
    private void showClearConfirmDialog() {
        final CardDialog dialog = new CardDialog(context);
        dialog.setMessage(getString(R.string.confirm_clear_plan_words))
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
                        selectedCollections.clear();
                        updateSelectedCount();
                        expandableAdapter.notifyDataSetChanged();
                    }
                });
        dialog.showIfHidden();
    }


    /**
     * Must run after initViews, because the load it starts ends in callbacks that use
     * expandableAdapter. It builds the favourites menu, seeds the selection from the saved plan,
     * then loads the first favourite.
     */
    private void initData() {
        favorites = CollectionManager.getInstance().getFavorites(CollectionManager.TYPE_WORD, false);
        FavoriteInfo history = new FavoriteInfo();
        history.fid = 0;
        history.name = "历史查词";
        // The history entry goes last, so it becomes the first load only when getFavorites returns
        // no groups; favorites.get(0).fid is then 0.
        favorites.add(history);
        List<CollectionInfo> filedWords = CollectionManager.getInstance().queryPlanCollections();
        // If the saved plan holds two entries with the same uwid, the later value replaces the
        // earlier one but keeps the earlier position.
        if (!StringUtils.isEmptyList(filedWords)) {
            for (CollectionInfo f : filedWords) {
                selectedCollections.put(f.uwid, f);
            }
        }
        updateSelectedCount();
        loadPlanWords(String.valueOf(favorites.get(0).fid));
    }

    private void initBottomButtons() {
        planBottomLayout.setVisibility(View.VISIBLE);
        addWordLayout.setVisibility(View.VISIBLE);
        deleteWordLayout.setVisibility(View.GONE);

        // Adds every candidate not yet picked. Uwids already in the map keep their existing
        // CollectionInfo and place.
        planAddAllImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CollectionInfo info : candidateWords) {
                    if (!selectedCollections.containsKey(info.uwid)) {
                        selectedCollections.put(info.uwid, info);
                    }
                }
                updateSelectedCount();
                expandableAdapter.notifyDataSetChanged();
            }
        });

        // Adds at most MAX_ADD_COUNT words that are not selected yet
        planAddSomeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = 0;
                for (CollectionInfo info : candidateWords) {
                    // Example: if the first 35 candidates include 5 already picked, the other 30
                    // are added and the loop stops at the 36th. The check comes before the add, so
                    // count never goes past 30.
                    if (count >= MAX_ADD_COUNT) {
                        break;
                    }
                    if (!selectedCollections.containsKey(info.uwid)) {
                        selectedCollections.put(info.uwid, info);
                        count++;
                    }
                }
                updateSelectedCount();
                expandableAdapter.notifyDataSetChanged();
            }
        });

        // Clearing goes through a confirmation dialog instead of acting at once.
        planDelAllImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearConfirmDialog();
            }
        });
    }

    /**
     * Hides the soft keyboard when a drag starts; the cast requires the host activity to be a
     * BaseActivity.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                ((BaseActivity) getActivity()).hideKeyboard();
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Requires the ButterKnife binding first. The expandable adapter is created here and set on
     * the list, while selectAdapter is made later, on the first entry into search mode.
     */
    private void initViews() {
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.addOnScrollListener(scrollListener);
        expandableAdapter = new PlanExpandableAdapter(getContext(), this, null, this);
        // Items start expanded; FlexibleAdapter 5.1 expands every level, so the unlimited expand depth needs nothing set.
        expandableAdapter.expandItemsAtStartUp().setAutoCollapseOnExpand(false).setAutoScrollOnExpand(true)
                .setAnimationOnForwardScrolling(false);

        recyclerView.setAdapter(expandableAdapter);

        etCollectionSearch.addTextChangedListener(searchTextWatcher);

        // On tab 1 this icon acts as the sort button (onTabChanged swaps its image and hides
        // imPlanSort there); on other tabs it opens the favourites menu.
        imFavorieteSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((FxPlanShowOrMakeActivity) getActivity()).getTabIndex() == 1) {
                    showSortPopup(v);
                } else {
                    showFavoritePopup();
                }
            }
        });

        imPlanSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopup(v);
            }
        });
        imPlanSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSearchMode();
            }
        });
        initBottomButtons();
    }

    /**
     * Replaces planWords with the words of favourite fid and sorts them. On error, planWords is
     * emptied and the no-data notice is shown. The second load argument is "1" on each call.
     */
    private void loadPlanWords(String fid) {
        // Only the newest loader is kept in collectionLoader.
        if (collectionLoader != null) {
            collectionLoader.cancel();
        }
        collectionLoader = new CollectionLoadTask(new BusinessCallBack1() {

            @Override
            public void OnSuccess(Object object) {
                // The result must be a List<CollectionItem>. The unchecked cast can't check the
                // elements, so a wrong element type fails only when an element is used.
                planWords = (List<CollectionItem>) object;
                refreshWords(planWords);
            }

            @Override
            public void OnError(String errorInfo) {
                planWords = new ArrayList<>();
                setListVisible(false);
            }
        });
        collectionLoader.load(String.valueOf(fid), String.valueOf(1));
    }

    /**
     * Shows either the list with its bottom buttons or the no-data notice, and hides the loading
     * spinner in both cases. Hiding also empties candidateWords, so the add buttons have nothing
     * to add while no list is shown.
     */
    private void setListVisible(boolean visible) {
        if (visible) {
            rlLoadingProgress.setVisibility(View.GONE);
            listFrameLayout.setVisibility(View.VISIBLE);
            TvNoDataNotice.setVisibility(View.GONE);
            planBottomLayout.setVisibility(View.VISIBLE);
        } else {
            candidateWords = new ArrayList<>();
            TvNoDataNotice.setVisibility(View.VISIBLE);
            rlLoadingProgress.setVisibility(View.GONE);
            listFrameLayout.setVisibility(View.GONE);
            planBottomLayout.setVisibility(View.GONE);
        }
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text searches the current tab's words. Cleared text restores the unfiltered
            // list for the current tab.
            if (s != null && s.length() > 0) {
                if (((FxPlanShowOrMakeActivity) getActivity()).getTabIndex() == 0) {
                    searchWords(s.toString(), planWords);
                } else {
                    // Tab-1 searches run over new CollectionItem wrappers built from the picked
                    // map in insertion order, not over planWords.
                    List<CollectionItem> filedCollections = new ArrayList<>();
                    for (Map.Entry<Integer, CollectionInfo> entry : selectedCollections.entrySet()) {
                        filedCollections.add(new CollectionItem(entry.getValue()));
                    }
                    searchWords(s.toString(), filedCollections);
                }
            } else {
                int tabIdx = ((FxPlanShowOrMakeActivity) getActivity()).getTabIndex();
                if (tabIdx == 0) {
                    if (!StringUtils.isEmptyList(planWords)) {
                        selectAdapter.setData(planWords, selectedCollections);
                    } else {
                        selectAdapter.setData(new ArrayList<CollectionItem>(), selectedCollections);
                    }
                } else {
                    if (!selectedCollections.isEmpty()) {
                        List<CollectionItem> filedCollections = new ArrayList<>();
                        for (Map.Entry<Integer, CollectionInfo> entry : selectedCollections.entrySet()) {
                            filedCollections.add(new CollectionItem(entry.getValue()));
                        }
                        selectAdapter.setData(filedCollections, selectedCollections);
                    } else {
                        selectAdapter.setData(new ArrayList<CollectionItem>(), selectedCollections);
                    }
                }
            }
        }
    };

    /**
     * Returns without touching selectAdapter when the key or the targets are empty, so the
     * previous list stays; for example, typing on tab 1 with nothing picked leaves whatever was
     * shown. Otherwise SearchTask filters the targets, and its result, or an empty list on error,
     * replaces the flat list.
     */
    private void searchWords(String searchKey, List<CollectionItem> targets) {
        // The previous search is cancelled even when this call then returns early.
        if (searchTask != null) {
            searchTask.cancel();
        }
        if (StringUtils.isEmpty(searchKey) || StringUtils.isEmptyList(targets)) {
            return;
        }
        searchTask = new SearchTask(searchKey, targets, new BusinessCallBack1() {
            @Override
            public void OnSuccess(Object object) {
                searchResults = ((List<CollectionItem>) object);
                selectAdapter.setData(searchResults, selectedCollections);
            }

            @Override
            public void OnError(String errorInfo) {
                selectAdapter.setData(new ArrayList<CollectionItem>(), selectedCollections);
            }
        });

        searchTask.start();
    }

    /**
     * Pushes sorted sections into the expandable list with a flag that is false on tab 0 and true
     * on other tabs; the selection map is passed with them.
     */
    private void updateAdapter(List<Section> data) {
        if (((FxPlanShowOrMakeActivity) getActivity()).getTabIndex() == 0) {
            expandableAdapter.updateData(data, 0, false, selectedCollections);
        } else {
            expandableAdapter.updateData(data, 0, true, selectedCollections);
        }
    }

    /**
     * Created on first use with the favorites list from initData, then reused.
     */
    private void showFavoritePopup() {
        if (favoritePopup == null) {
            favoritePopup = new FavoritePopup(getContext(), imFavorieteSelection, favorites, this);
        }
        favoritePopup.show();
    }

    /**
     * Options come from the plan_data_sort_type array, and the chosen index comes back through
     * onTabSelected.
     */
    private void showSortPopup(View anchor) {
        if (sortPopup == null) {
            sortPopup = new SortPopup(getContext(), Arrays.asList(getResources().getStringArray(R.array.plan_data_sort_type)), this);
        }
        sortPopup.show(anchor);
    }

    /**
     * Sorts words into sections on a ListLoadTask in MODE_SECTIONS with the given sort type. The
     * success callback shows the list, stores the sorted words in candidateWords and passes the
     * sections to updateAdapter.
     */
    private void sortWords(List<CollectionItem> words, int type) {
        if (filterTask != null) {
            filterTask.cancel();
        }
        // Empty input clears the candidates and the list without starting a task, and leaves the
        // list's visibility as it was.
        if (StringUtils.isEmptyList(words)) {
            candidateWords = new ArrayList<>();
            updateAdapter(new ArrayList<Section>());
            return;
        }

        filterTask = new ListLoadTask(ListLoadTask.MODE_SECTIONS, new BusinessCallBack1() {
            @Override
            public void OnSuccess(Object object) {
                // candidateWords is replaced here, or above for empty input, and takes the sorted
                // order from the result. On error the previous list stays on screen.
                setListVisible(true);
                ListResult result = (ListResult) object;
                candidateWords = result.getWords();
                updateAdapter(result.getSections());
            }

            @Override
            public void OnError(String errorInfo) {

            }
        });
        filterTask.setParams(words, type, 2, null);
        filterTask.start();
    }

    /**
     * Sorts freshly loaded words with the current sortType.
     */
    private void refreshWords(List<CollectionItem> words) {
        sortWords(words, sortType);
    }

    /**
     * A favourite picked in the popup reloads the list; words picked from other favourites stay in
     * selectedCollections.
     */
    @Override
    public void onFavoriteChosen(String fid) {
        loadPlanWords(fid);
    }

    /**
     * Remembers the chosen sort index for later loads and tab switches, and re-sorts the words now
     * shown.
     */
    @Override
    public void onTabSelected(int id) {
        sortType = id;
        sortWords(candidateWords, id);
    }

    /**
     * Switches between the flat search list and the expandable list. Entering hides the sort,
     * favourite and bottom controls, attaches selectAdapter and fills it with the current tab's
     * words unfiltered. Leaving restores the controls, clears the search text and sorts the
     * current tab's words back into sections.
     */
    public void toggleSearchMode() {
        searchMode = !searchMode;
        if (searchMode) {
            imPlanSearch.setImageResource(R.drawable.ic_review_plan_close);
            imPlanSort.setVisibility(View.GONE);
            imFavorieteSelection.setVisibility(View.GONE);
            etCollectionSearch.setVisibility(View.VISIBLE);
            planBottomLayout.setVisibility(View.GONE);
            if (selectAdapter == null) {
                selectAdapter = new PlanSelectAdapter(getContext(), 0, this);
            }
            recyclerView.setAdapter(selectAdapter);
            int tabIdx = ((FxPlanShowOrMakeActivity) getActivity()).getTabIndex();
            if (tabIdx == 0) {
                if (!StringUtils.isEmptyList(planWords)) {
                    selectAdapter.setData(planWords, selectedCollections);
                } else {
                    selectAdapter.setData(new ArrayList<CollectionItem>(), selectedCollections);
                }
            } else {
                if (!selectedCollections.isEmpty()) {
                    List<CollectionItem> filedCollections = new ArrayList<>();
                    for (Map.Entry<Integer, CollectionInfo> entry : selectedCollections.entrySet()) {
                        filedCollections.add(new CollectionItem(entry.getValue()));
                    }
                    selectAdapter.setData(filedCollections, selectedCollections);
                } else {
                    selectAdapter.setData(new ArrayList<CollectionItem>(), selectedCollections);
                }
            }
        } else {
            imPlanSearch.setImageResource(R.drawable.ic_scb_search);
            recyclerView.setAdapter(expandableAdapter);
            planBottomLayout.setVisibility(View.VISIBLE);
            imFavorieteSelection.setVisibility(View.VISIBLE);
            etCollectionSearch.setVisibility(View.GONE);
            // If text was left in the box, clearing it runs the watcher's empty-text branch
            // against selectAdapter; that adapter is no longer attached, but it exists because
            // entering search mode created it.
            etCollectionSearch.setText("");
            int tabIdx = ((FxPlanShowOrMakeActivity) getActivity()).getTabIndex();
            if (tabIdx == 0) {
                imPlanSort.setVisibility(View.VISIBLE);
                sortWords(planWords, sortType);
            } else {
                if (!selectedCollections.isEmpty()) {
                    List<CollectionItem> filedCollections = new ArrayList<>();
                    for (Map.Entry<Integer, CollectionInfo> entry : selectedCollections.entrySet()) {
                        filedCollections.add(new CollectionItem(entry.getValue()));
                    }
                    sortWords(filedCollections, sortType);
                } else {
                    // Unlike sortWords on an empty list, this leaves candidateWords as it was.
                    expandableAdapter.updateData(new ArrayList<Section>(), 0, true, selectedCollections);
                }
                // On this tab imPlanSort stays hidden and the favourite icon works as the sort
                // button.
                imPlanSort.setVisibility(View.GONE);
            }

        }
    }


    /**
     * In search mode only the flat list is refilled for the new tab, and the search runs again if
     * text is present. Otherwise tab 0 shows the add buttons and the sorted planWords, and other
     * tabs show the delete layout and the sorted picks.
     */
    public void onTabChanged(int index) {
        if (searchMode) {
            String text = etCollectionSearch.getText().toString();
            if (index == 0) {
                if (!StringUtils.isEmptyList(planWords)) {
                    if (StringUtils.isEmpty(text)) {
                        selectAdapter.setData(planWords, selectedCollections);
                    } else {
                        searchWords(text, planWords);
                    }
                } else {
                    selectAdapter.setData(new ArrayList<CollectionItem>(), selectedCollections);
                }
            } else {
                List<CollectionItem> filedCollections = new ArrayList<>();
                for (Map.Entry<Integer, CollectionInfo> entry : selectedCollections.entrySet()) {
                    filedCollections.add(new CollectionItem(entry.getValue()));
                }
                if (!StringUtils.isEmptyList(filedCollections)) {
                    if (StringUtils.isEmpty(text)) {
                        selectAdapter.setData(filedCollections, selectedCollections);
                    } else {
                        searchWords(text, filedCollections);
                    }
                } else {
                    selectAdapter.setData(new ArrayList<CollectionItem>(), selectedCollections);
                }
            }
            // Returning here leaves the toolbar and bottom layouts in the state toggleSearchMode
            // set for search.
            return;
        }
        if (index == 0) {
            imPlanSort.setVisibility(View.VISIBLE);
            imFavorieteSelection.setImageResource(R.drawable.ic_review_plan_favorite);
            addWordLayout.setVisibility(View.VISIBLE);
            deleteWordLayout.setVisibility(View.GONE);
            sortWords(planWords, sortType);
        } else {
            imPlanSort.setVisibility(View.INVISIBLE);
            imFavorieteSelection.setImageResource(R.drawable.ic_scb_sort);
            addWordLayout.setVisibility(View.GONE);
            deleteWordLayout.setVisibility(View.VISIBLE);
            if (!selectedCollections.isEmpty()) {
                List<CollectionItem> filedCollections = new ArrayList<>();
                for (Map.Entry<Integer, CollectionInfo> entry : selectedCollections.entrySet()) {
                    filedCollections.add(new CollectionItem(entry.getValue()));
                }
                sortWords(filedCollections, sortType);
            } else {
                expandableAdapter.updateData(new ArrayList<Section>(), 0, true, selectedCollections);
            }

        }
    }


    /**
     * With plan type 0, an empty selection is not saved; any other type passes the map to
     * updatePlan even when it is empty. The FxPlanChangeEnvent is posted in every case, including
     * when nothing was written.
     */
    public void saveSelection() {
        if (CollectionManager.getInstance().getPlanType() == 0) {
            if (!selectedCollections.isEmpty()) {
                CollectionManager.getInstance().savePlan(selectedCollections);
            }
        } else {
            CollectionManager.getInstance().updatePlan(selectedCollections);
        }
        EventBusHelper.getDefault().post(new FxPlanChangeEnvent());
    }

    public static FxPlanMakeFragment newInstance() {
        return new FxPlanMakeFragment();
    }

    /**
     * Called after each change to selectedCollections; it gives the host activity the current
     * number of picks through setTabIndex.
     */
    private void updateSelectedCount() {
        ((FxPlanShowOrMakeActivity) getActivity()).setTabIndex(selectedCollections.size());
    }

    /**
     * Flips membership by uwid. Because the map keeps insertion order, unpicking and repicking
     * moves a word to the end: picks {3, 7, 9} with 7 toggled twice become {3, 9, 7}, the order
     * tab 1 builds its list in. The expandable list isn't redrawn here.
     */
    @Override
    public void onPlanToggled(CollectionInfo info) {
        if (selectedCollections.containsKey(info.uwid)) {
            selectedCollections.remove(info.uwid);
        } else {
            selectedCollections.put(info.uwid, info);
        }
        updateSelectedCount();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind fills the @BindView fields, initViews uses them and
        // creates expandableAdapter, and only then does initData start the load whose callbacks
        // refresh that adapter.
        View view = inflater.inflate(R.layout.activity_plan_word_select, container, false);
        ButterKnife.bind(this, view);
        initViews();
        initData();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancels the loader and sort task, empties favorites, the selection and the word lists,
        // and detaches the search watcher before the base class teardown.
        EventBusHelper.getDefault().unregister(this);
        if (collectionLoader != null) {
            collectionLoader.cancel();
            collectionLoader = null;
        }
        if (filterTask != null) {
            filterTask.cancel();
            filterTask = null;
        }
        StringUtils.clearList(favorites);
        StringUtils.clearMap(selectedCollections);
        StringUtils.clearList(candidateWords);
        StringUtils.clearList(searchResults);
        etCollectionSearch.removeTextChangedListener(searchTextWatcher);
        sortPopup = null;
        favoritePopup = null;
        super.onDestroy();
    }
}
