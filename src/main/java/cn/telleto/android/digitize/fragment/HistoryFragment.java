/*
 * Shows history entries of one type, chosen by an int argument, in a SuperRecyclerView, with a
 * header row before each day's entries. onCreateView reads the type, binds views and builds the
 * adapter, then calls loadHistory. loadHistory fetches entries for HISTORY_TYPE_PASTE and hands
 * them to showHistory. showHistory sorts them, groups them by day and gives the grouped list to
 * the adapter. showClearDialog asks for confirmation when the adapter has items, and confirming
 * clears the stored history through HistoryManager.
 */
package cn.telleto.android.digitize.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.WebBroswerHistoryInfo;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.comparator.WebHistoryTimeComparator;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.CardDialog;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import welderex.hub.HistoryManager;
import welderex.hub.StringUtils;
import welderex.hub.TimeUtils;
import welderex.hub.WebHistoryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryFragment extends BaseFragment {
	/**
	 * The Bundle key for the history type. newInstance writes it and onCreateView reads it, so
	 * both must use this key.
	 */
	public static String HISTORY_TYPE_KEY = "extra_history_type";

	@BindView(R.id.srv_history_list)
	SuperRecyclerView recycleView;
	private WebHistoryAdapter adapter;
	private int historyType;
	private List<WebBroswerHistoryInfo> historyList;

	public static HistoryFragment newInstance(int historyType) {
		HistoryFragment fragment = new HistoryFragment();
		Bundle args = new Bundle();
		args.putInt(HISTORY_TYPE_KEY, historyType);
		fragment.setArguments(args);
		return fragment;
	}

	private void loadHistory() {
		historyList = new ArrayList<>();
		// This local shadows the field. The field is reset to a fresh empty list on each load, and
		// only HISTORY_TYPE_PASTE fetches anything; for other types it stays empty and showHistory() is not
		// called.
		List<WebBroswerHistoryInfo> historyList = null;
		switch (historyType) {
			case WebBroswerHistoryInfo.HISTORY_TYPE_PASTE:
				historyList = HistoryManager.getInstance().getAll();
				break;
		}
		if (null != historyList) {
			// The fetched entries are copied into the field list, which showHistory then sorts in
			// place.
			this.historyList.addAll(historyList);
			showHistory(this.historyList);
		}
	}

	/**
	 * Returns a new list in which each run of same-day entries is preceded by a header entry built
	 * from a modify_time. The input must already be sorted by time, since each entry is compared
	 * only with the last row added. For example, entries on days A, A, B give [header A, A1, A2,
	 * header B, B1]. An input that isEmptyList reports as empty gives an empty list.
	 */
	private List<WebBroswerHistoryInfo> groupByDay(List<WebBroswerHistoryInfo> histories) {
		if (StringUtils.isEmptyList(histories)) {
			return new ArrayList<>();
		}
		List<WebBroswerHistoryInfo> dayList = new ArrayList<>();
		dayList.add(new WebBroswerHistoryInfo(histories.get(0).modify_time));
		for (int i = 0; i < histories.size(); i++) {
			// modify_time is multiplied by 1000L before going to getStartOfDayMillis. The long
			// literal makes the product long arithmetic. The last row is a header or an entry of
			// the current day, and both carry that day.
			if (TimeUtils.getStartOfDayMillis(histories.get(i).modify_time * 1000L)
					== TimeUtils.getStartOfDayMillis(dayList.get(dayList.size() - 1).modify_time * 1000L)) {
				dayList.add(histories.get(i));
			} else {
				// A new day starts: add its header first, so the next comparison is against this
				// day.
				dayList.add(new WebBroswerHistoryInfo(histories.get(i).modify_time));
				dayList.add(histories.get(i));
			}
		}

		return dayList;
	}

	private void setupRecyclerView(View view) {
		// Binding must come first, because recycleView stays null until bind fills it.
		ButterKnife.bind(this, view);
		adapter = new WebHistoryAdapter(context, historyType);
		// Runs before loadHistory, so the adapter gets the field list as it stands before any
		// entries are fetched.
		adapter.setData(historyList);
		recycleView.setLayoutManager(new LinearLayoutManager(context));
		recycleView.setAdapter(adapter);
		recycleView.showRecycler();
		recycleView.setVisibility(View.VISIBLE);
	}

	/**
	 * HISTORY_TYPE_PASTE also empties the adapter and overwrites the clipboard with empty plain text.
	 * clearAll() runs for every type.
	 */
	private void onClearConfirmed(CardDialog dialog, View view) {
		dialog.dismiss();
		switch (historyType) {
			case WebBroswerHistoryInfo.HISTORY_TYPE_PASTE:
				adapter.clear();
				if (getActivity() != null) {
					ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData mClipData = ClipData.newPlainText("text", "");
					cm.setPrimaryClip(mClipData);
				}
				break;
		}

		HistoryManager.getInstance().clearAll();
	}

	public void showHistory(List<WebBroswerHistoryInfo> historyList) {
		// Sorts the caller's list in place, which groupByDay relies on. The adapter receives the
		// grouped copy, not this list. The adapter must already exist.
		Collections.sort(historyList, new WebHistoryTimeComparator(true));
		adapter.setData(groupByDay(historyList));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_web_broswer_history, container, false);
		// Reads the Bundle that newInstance supplies. getArguments() is dereferenced directly.
		historyType = getArguments().getInt(HISTORY_TYPE_KEY);

		// Must come before loadHistory, because showHistory calls into the adapter created here.
		setupRecyclerView(rootView);
		loadHistory();

		return rootView;
	}

	public void showClearDialog() {
		// The dialog is offered only when the adapter reports at least one row.
		if (adapter.getItemCount() > 0) {
			CardDialog dialog = new CardDialog(context);
			dialog.setMessage(getString(R.string.is_clear_all_web_history))
					.setNegativeButton(getString(R.string.cancle), view -> dismissDialog(dialog, view))
					.setPositiveButton(getString(R.string.sure), view -> onClearConfirmed(dialog, view));
			dialog.showIfHidden();
		}
	}

	/**
	 * Handler for the negative button: it only closes the dialog, with no clearing.
	 */
	private static void dismissDialog(CardDialog dialog, View v) { dialog.dismiss(); }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
