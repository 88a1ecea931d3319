/*
 * Shows one page of grouped word suggestions in a RecyclerView, with a row of radio buttons that
 * act as shortcuts to the sections. onCreate reads the page index from the arguments and a JSON
 * letter table from assets. onCreateView binds the views, builds the adapter and scroll listener,
 * then calls requestSuggestions. That call posts a load to the handler: the load pulls groups from
 * the parent WordSuggestionGroupFragment and builds header and child items, then sends
 * MSG_SHOW_RESULTS so the list and radio labels are shown. The loaded flag blocks further loads
 * until resetLoadedFlag or onDestroyView clears it.
 */
package cn.telleto.android.digitize.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.activity.WordSuggestionActivity;
import cn.telleto.android.digitize.adapter.SuggestExpandableChildItem;
import cn.telleto.android.digitize.adapter.SuggestExpandableHeaderItem;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.JsonUtil;
import welderex.hub.Logger;
import welderex.hub.SectionItem;
import welderex.hub.HtmlUtils;
import welderex.hub.StringUtils;
import welderex.hub.SuggestAdapter;
import welderex.hub.SuggestGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WordSuggestListFragment extends BaseFragment {

    @BindView(R.id.word_suggest_recycler)
    RecyclerView wordSuggestList;
    @BindView(R.id.suggest_select_group)
    RadioGroup radioGroup;
    @BindView(R.id.no_suggest_result)
    LinearLayout noResultLayout;
    @BindView(R.id.no_result_txt)
    TextView noResultText;
    @BindView(R.id.fl_suggest_list_content)
    FrameLayout flSuggestListContent;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.loading_progress)
    ProgressBar progressBar;

    /**
     * Parent that owns the suggestion data; loadSuggestions fetches it lazily through
     * getParentFragment, and createHeaderItem reads its keyword, so it must be set before any
     * header is built.
     */
    WordSuggestionGroupFragment groupFragment;
    /**
     * Maps a group title to the text shown on its radio button; it stays null when the asset text
     * is empty, and it is also handed to every header item.
     */
    private JSONObject letterTable;
    /**
     * One radio label per group that has a non-empty title, so label indexes match group indexes
     * only when every group has a title.
     */
    private List<String> suggestTexts;
    private SuggestAdapter adapter;
    private LinearLayoutManager layoutManager;
    protected static final String ARG_POSITION = "arg_position";
    protected static final int MSG_SHOW_RESULTS = 1;
    private boolean loaded = false;
    private List<SuggestGroup> suggestGroups;
    /**
     * Holds one header item per group, with that group's words attached as sub items rather than
     * stored here.
     */
    private List<SectionItem> items = new ArrayList<>();
    private int position;

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the fragment; both the posted load and the result message go through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // loaded is set here, not when the load is posted, so it becomes true only once
            // results reach the views; updateRadioGroup runs last and re-checks the first button.
            if (msg.what == MSG_SHOW_RESULTS) {
                loaded = true;
                showSuggestList();
                updateRadioGroup();
            }
        }
    };

    /**
     * Turns a section index into a radio child, clamping indexes at or past the last label to the
     * last button; with 3 labels, index 1 checks child 1 and index 5 checks child 2.
     */
    private void checkRadioButton(int position) {
        if (StringUtils.isEmptyList(suggestTexts)) {
            return;
        }
        if (position < suggestTexts.size() - 1) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
            radioGroup.check(radioButton.getId());
        } else {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(suggestTexts.size() - 1);
            radioGroup.check(radioButton.getId());
        }
    }

    private void setupRecyclerView() {
        // The header callback scrolls one row past the header only when its position is above 6,
        // e.g. a header at 8 scrolls to 9; headers near the top are left in place.
        adapter = new SuggestAdapter(items, WordSuggestListFragment.this, new SuggestAdapter.OnHeaderPositionListener() {
            @Override
            public void onHeaderPosition(int position) {
                if (position > 6) {
                    wordSuggestList.smoothScrollToPosition(position + 1);
                }
            }
        });
        // Groups expand automatically, headers do not stick, and any number of groups may be open
        // at once.
        adapter.enableAnimation().setHeaderSticky(false).setAutoExpand(true).setSubItemsEnabled(false).setMaxExpandCount(Integer.MAX_VALUE);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        wordSuggestList.setLayoutManager(layoutManager);
        wordSuggestList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        wordSuggestList.setNestedScrollingEnabled(true);
        wordSuggestList.setAdapter(adapter);
        wordSuggestList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, the section is the number of headers before the first visible row,
                // minus one; with the first visible row at 5 and headers at 0 and 3, position ends
                // at 1 and the second button is checked. If row 0 is visible the loop never runs,
                // position stays -1, and nothing changes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (StringUtils.isEmptyList(suggestGroups)) {
                        return;
                    }
                    // Count the headers above the first visible row to find the current section
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int position = -1;
                    for (int i = 0; i < firstVisibleItem; i++) {
                        // The first visible index is an adapter position that can exceed the size
                        // of items once children are expanded, so it is bounds-checked.
                        if (i < items.size()) {
                            if (items.get(i) instanceof SuggestExpandableHeaderItem) {
                                position++;
                            }
                        }
                    }
                    if (position >= 0) {
                        checkRadioButton(position);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Starting a drag hides the keyboard, but only when the host is a
                    // WordSuggestionActivity.
                    Context currentContext = context;
                    if (currentContext instanceof WordSuggestionActivity) {
                        ((WordSuggestionActivity) currentContext).hideKeyboard();
                    }
                }
            }
        });
    }

    /**
     * The adapter must exist before the load is posted because showSuggestList clears it; the
     * first updateRadioGroup hides the radio row, since no labels exist yet.
     */
    private void initContent() {
        setupRecyclerView();
        updateRadioGroup();
        requestSuggestions(position);
    }

    /**
     * Header ids are "SH" plus the group index, and child ids extend them, e.g. "SH2-SUB0", so ids
     * stay distinct within one page. Each child gets the host activity, the group type and the
     * parent's current keyword.
     */
    private SuggestExpandableHeaderItem createHeaderItem(int position, boolean expanded) {
        SuggestGroup group = suggestGroups.get(position);
        SuggestExpandableHeaderItem headerItem = new SuggestExpandableHeaderItem("SH" + position, group, expanded, group.getType(), letterTable);
        List<String> suggestWords = group.getWords();
        for (int i = 0; i < suggestWords.size(); i++) {
            SuggestExpandableChildItem itemContent = new SuggestExpandableChildItem(headerItem.getId() + "-SUB" + i, (WordSuggestionActivity) getActivity(), suggestWords.get(i), group.getType(), groupFragment.getKeyword());
            itemContent.setHeader(headerItem);
            headerItem.addSubItem(itemContent);
        }
        return headerItem;
    }

    /**
     * Stores the page index in the arguments, which onCreate reads back into position.
     */
    public static WordSuggestListFragment newInstance(int position) {
        WordSuggestListFragment fragment = new WordSuggestListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds items and suggestTexts from scratch on every call; when the parent returns null or
     * no groups, both stay empty and showSuggestList shows the no-result layout. A title found in
     * the letter table is shown as its mapped string, and otherwise as the raw title.
     */
    private void loadSuggestions(int position) {
        if (groupFragment == null) {
            groupFragment = (WordSuggestionGroupFragment) getParentFragment();
        }
        suggestGroups = groupFragment.getSuggestions(position);
        items = new ArrayList<>();
        suggestTexts = new ArrayList<>();
        if (StringUtils.isEmptyList(suggestGroups)) return;
        for (int i = 0; i < suggestGroups.size(); i++) {
            SuggestGroup suggestGroup = suggestGroups.get(i);
            if (suggestGroup != null && !StringUtils.isEmpty(suggestGroup.getTitle())) {
                if (letterTable != null && letterTable.has(suggestGroup.getTitle())) {
                    suggestTexts.add(JsonUtil.getStringOrEmpty(letterTable, suggestGroup.getTitle()));
                } else {
                    suggestTexts.add(suggestGroup.getTitle());
                }
            }
            // The first and the last group start expanded
            boolean isFirst = i == 0 || i == (suggestGroups.size() - 1);
            items.add(createHeaderItem(i, isFirst));
        }
    }

    /**
     * The radio row is visible only with two or more labels. The loop always walks six children,
     * so the layout needs at least six RadioButtons; labels past the sixth are never shown, and
     * the first button is always checked.
     */
    private void updateRadioGroup() {
        if (StringUtils.isEmptyList(suggestTexts)) {
            radioGroup.setVisibility(View.GONE);
            return;
        }
        if (suggestTexts.size() > 1) {
            radioGroup.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.GONE);
        }
        for (int i = 0; i < 6; i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            Logger.debug(tag, "" + radioButton.getTag());
            if (i == 0) {
                radioGroup.check(radioButton.getId());
            }
            if (i <= suggestTexts.size() - 1) {
                // Labels are parsed as HTML, so markup in a title or a letter-table value is
                // rendered rather than shown as text.
                radioButton.setText(HtmlUtils.fromHtmlSafe(suggestTexts.get(i)));
                radioButton.setVisibility(View.VISIBLE);
            } else {
                radioButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With no groups only the no-result layout stays visible; otherwise the adapter's data is
     * replaced with items and the list returns to the top with a 32-pixel offset.
     */
    private void showSuggestList() {
        if (StringUtils.isEmptyList(suggestGroups)) {
            radioGroup.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            wordSuggestList.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.GONE);
            wordSuggestList.setVisibility(View.VISIBLE);
            adapter.clear();
            adapter.updateDataSet(items, false);
            LinearLayoutManager manager = (LinearLayoutManager) wordSuggestList.getLayoutManager();
            manager.scrollToPositionWithOffset(0, 32);
        }
    }

    /**
     * Index 0 is used directly for the first header. For a later header the walk counts headers
     * from -1, so headerPosition 2 stops at the third header; if there are fewer headers, index
     * stays 0. The header is expanded before scrolling so its words are visible.
     */
    public void scrollToHeader(int headerPosition) {
        if (StringUtils.isEmptyList(suggestGroups)) {
            return;
        }
        if (StringUtils.isEmptyList(items)) {
            return;
        }
        int index = 0;
        if (headerPosition > 0) {
            int headerCount = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof SuggestExpandableHeaderItem) {
                    headerCount++;
                }
                if (headerCount == headerPosition) {
                    index = i;
                    break;
                }
            }
        }
        if (!adapter.isExpanded(index)) {
            adapter.expand(index);
        }
        LinearLayoutManager manager = (LinearLayoutManager) wordSuggestList.getLayoutManager();
        manager.scrollToPositionWithOffset(index, 32);
    }

    /**
     * Does nothing without a context or once loaded; otherwise it shows the progress layout and
     * posts the load so it runs on a later pass of the handler's looper.
     */
    public void requestSuggestions(final int position) {
        if (context == null) return;
        if (!loaded) {
            progressLayout.setVisibility(View.VISIBLE);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadSuggestions(position);
                    Message msg = new Message();
                    msg.what = MSG_SHOW_RESULTS;
                    handler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loaded = false;
        // Expects the arguments that newInstance sets.
        position = getArguments().getInt(ARG_POSITION);
        // Each fragment instance reads and parses the letter table once.
        String letterTableData = StringUtils.readAssetFile(context, "json/letter_table.json");
        if (!StringUtils.isEmpty(letterTableData)) {
            letterTable = JsonUtil.parseObject(letterTableData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggest_list, container, false);
        ButterKnife.bind(this, view);
        initContent();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending load runnables and result messages are dropped so they cannot reach views after
        // the view is gone; loaded is reset so a recreated view loads again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        loaded = false;
        StringUtils.clearList(suggestTexts);
        StringUtils.clearList(suggestGroups);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        letterTable = null;
        super.onDestroy();
    }

    /**
     * Lets callers force the next requestSuggestions call to load again.
     */
    public void resetLoadedFlag() {
        loaded = false;
    }

    public void hideList() {
        wordSuggestList.setVisibility(View.GONE);
    }
}
