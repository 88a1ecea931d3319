/*
 * Shows the lookup history as a paged list, with a button that slides in to clear it all.
 * reloadHistory resets to page 0 and empties the adapter, and onLoadMore asks for the next page.
 * Both go through loadHistory, which reads the total count and one page from WordHistoryManager
 * and sets whether more pages remain. updateEmptyState then shows the empty view or adds the page
 * to the adapter after 300 ms. The clear button's visibility compares historyCount with the number
 * of rows the layout manager has attached.
 */
package cn.telleto.android.digitize.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.activity.DictUseHelpActivity;
import cn.telleto.android.digitize.activity.WordSuggestionActivity;
import cn.telleto.android.digitize.adapter.BaseHistoryAdapter;
import cn.telleto.android.digitize.adapter.WordHistoryAdapter;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.CardDialog;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import welderex.hub.WordHistoryManager;
import welderex.hub.HistoryItem;
import welderex.hub.StringUtils;

import java.util.List;

/**
 * Fragment for the "History" tab of the word suggestion activity.
 */
public class WordHistoryFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {



    private View rootView;
    private RecyclerView recyclerView;
    private WordHistoryAdapter adapter;

    @BindView(R.id.history_data_layout)
    LinearLayout historyDataLayout;
    @BindView(R.id.recycle_view)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    @BindView(R.id.history_trash_can)
    LinearLayout clearHistory;

    @BindView(R.id.no_correlation)
    LinearLayout noHistory;
    @BindView(R.id.no_crrelation_txt)
    TextView noCrrelationTxt;

    @BindView(R.id.tv_search_help)
    LinearLayout tvSearchHelp;
    /**
     * Created in initViews; posts the delayed adapter update and the delayed reveal of the clear
     * button.
     */
    private Handler handler;

    /**
     * Page most recently returned by loadHistory. The delayed runnable in updateEmptyState reads
     * this field when it runs, not when it is posted.
     */
    private List<HistoryItem> historyList;


    /**
     * Zero-based index of the history page last requested from WordHistoryManager.
     */
    private int pageIndex = 0;
    /**
     * Total history size from the manager, decremented locally on each delete.
     */
    private int historyCount = 0;

    public static WordHistoryFragment newInstance() {
        WordHistoryFragment fragment = new WordHistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void onPageShown() {

    }

    private void loadHistory(int page) {
        // Does nothing without a context, like the other entry points.
        if(context == null){
            return;
        }
        historyCount = WordHistoryManager.getInstance().getHistoryCount();
        historyList = WordHistoryManager.getInstance().getHistoryPage(page);
        // No more pages remain when this page alone is the whole history or completes it. For
        // example, with 25 entries, 20 already in the adapter and a page of 5, the total reaches
        // 25, so loading stops.
        if (historyCount == historyList.size() || historyCount == historyList.size() + adapter.getDataSize() ) {
            mPullLoadMoreRecyclerView.setHasMore(false);
        } else {
            mPullLoadMoreRecyclerView.setHasMore(true);
        }
        updateEmptyState();
    }

    private void initViews(View contentView) {
        handler = new Handler();
        adapter = new WordHistoryAdapter(context, new BaseHistoryAdapter.OnDeleteListener() {
            @Override
            public void onDeleted() {
                // Keeps historyCount in step with the adapter's delete. getChildCount counts
                // attached rows, so the button hides when every remaining item is on screen and
                // shows when more exist. Reaching zero switches to the empty view.
                historyCount--;
                int showCount = ((LinearLayoutManager) mPullLoadMoreRecyclerView.getLayoutManager()).getChildCount();
                if (showCount == historyCount) {
                    clearHistory.setVisibility(View.GONE);
                } else if (historyCount > showCount) {
                    clearHistory.setVisibility(View.VISIBLE);
                }
                if (historyCount == 0) {
                    historyDataLayout.setVisibility(View.GONE);
                    noHistory.setVisibility(View.VISIBLE);
                    clearHistory.setVisibility(View.GONE);
                }
            }
        });


        recyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);
        mPullLoadMoreRecyclerView.setLinearLayout();
        // Pull-to-refresh is off, which is why onRefresh is empty; only load-more paging is used.
        mPullLoadMoreRecyclerView.setPullRefreshEnable(false);
        mPullLoadMoreRecyclerView.setRefreshing(false);
        mPullLoadMoreRecyclerView.setFooterViewTextColor(R.color.font_999);
        mPullLoadMoreRecyclerView.setFooterViewText(context.getText(R.string.history_loading));
        mPullLoadMoreRecyclerView.setFooterViewBackgroundColor(R.color.base_white);
        mPullLoadMoreRecyclerView.setLinearLayout();

        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        mPullLoadMoreRecyclerView.setAdapter(adapter);
        //注册滚动事件的监听
        recyclerView.addOnScrollListener(scrollListener);

        clearHistory.setOnClickListener(clearClickListener);


        // Both start hidden; reloadHistory decides what to show once the count is known.
        noHistory.setVisibility(View.GONE);
        clearHistory.setVisibility(View.GONE);


        tvSearchHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, DictUseHelpActivity.class));
            }
        });

        reloadHistory();
    }


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            super.onScrollStateChanged(rv, newState);
            // The activity hears of every scroll state change. The clear button hides while the
            // list moves and comes back when it settles.
            if (context != null && context instanceof WordSuggestionActivity) {
                ((WordSuggestionActivity) context).onListScrolled();
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateClearButton(true);
            } else {
                updateClearButton(false);
            }
        }
    };


    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final CardDialog dialog = new CardDialog(context);
            dialog.setMessage(getString(R.string.is_clear_all_history))
                    .setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The local list and the adapter are cleared only when the manager reports
                    // success.
                    if (WordHistoryManager.getInstance().clearHistory()) {
                        historyList.clear();
                        reloadHistory();
                    }
                }
            });
            dialog.showIfHidden();
        }
    };

    private void updateClearButton(boolean show) {
        if(context == null){
            return;
        }
        int showCount = ((LinearLayoutManager) mPullLoadMoreRecyclerView.getLayoutManager()).getChildCount();
        // When the list is idle and every item is attached, the button stays hidden.
        if (showCount == historyCount && show) {
            clearHistory.setVisibility(View.GONE);
            return;
        }

        if (show) {
            // Shown after 200 ms and slid back to its rest position; hiding slides it down by its
            // own height.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearHistory.setVisibility(View.VISIBLE);
                    clearHistory.animate().translationY(0).setDuration(300).start();
                }
            }, 200);
        } else {
            clearHistory.animate().translationY(clearHistory.getHeight()).setDuration(300).start();
            clearHistory.setVisibility(View.GONE);
        }
    }

    private void updateEmptyState() {
        if(context == null){
            return;
        }
        if (historyCount > 0) {
            noHistory.setVisibility(View.GONE);
            historyDataLayout.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmptyList(historyList)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 300 ms after posting. The load-more state is completed before the
                        // page is added, and then the clear button is set from the new row count.
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        adapter.addItems(historyList, historyCount);
                        int showCount = ((LinearLayoutManager) mPullLoadMoreRecyclerView.getLayoutManager()).getChildCount();
                        if (showCount == historyCount) {
                            clearHistory.setVisibility(View.GONE);
                        } else {
                            clearHistory.setVisibility(View.VISIBLE);
                        }
                    }
                }, 300);
            }
        } else {
            // With no history, the empty view replaces the list.
            clearHistory.setVisibility(View.GONE);
            noHistory.setVisibility(View.VISIBLE);
            historyDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * reload histories from beginning.
     */
    public void reloadHistory() {
        if(context == null){
            return;
        }
        // Scrolling to the top and clearing the adapter before page 0 means getDataSize in
        // loadHistory counts nothing for the first page.
        pageIndex = 0;
        mPullLoadMoreRecyclerView.getLayoutManager().scrollToPosition(0);
        adapter.clearItems();
        loadHistory(pageIndex);
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if(context == null){
            return;
        }

        // The adapter's flag is cleared before the fetch; loadHistory then sets the recycler
        // view's own flag.
        pageIndex++;
        if (adapter != null) {
            adapter.setHasMore(false);
        }
        loadHistory(pageIndex);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history_recycler, container, false);
        ButterKnife.bind(WordHistoryFragment.this, rootView);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the scroll listener added in initViews and empties the page list.
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        StringUtils.clearList(historyList);
        super.onDestroyView();
    }

}
