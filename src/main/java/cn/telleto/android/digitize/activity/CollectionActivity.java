/*
 * Shows one favorites collection, either words or example sentences, as a grouped, expandable list
 * with sort, display-setting and search controls. At startup, onInitData reads the collection id
 * and type from the intent, and onInitView restores the display settings and builds the listeners
 * and adapter. onEnterFinished then calls loadCollection; for sentence collections,
 * loadSentenceData first fills in missing sentences before loadSentenceList groups the items into
 * sections. refreshDisplayItems turns those sections into header rows with sub-rows. The items,
 * sections, filteredItems and displayItems lists are shared by all of these steps and rebuilt on
 * each load or filter. Event-bus change events only edit uwidList and set dataChanged;
 * onRefreshData later rebuilds items from the database.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.CollectionInfo;
import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.CollectionChangeEvent;
import cn.soldedor.base.evententrys.RedPointEnvent;
import cn.soldedor.base.protocol.BusinessCallBack1;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.dictionary.sentence.SentenceData;
import cn.telleto.android.digitize.adapter.ScbSubItem;
import cn.telleto.android.digitize.app.R;
import cn.telleto.android.digitize.flexiableadapter.ScbCollectionHeaderItem;
import cn.telleto.android.digitize.flexiableadapter.SentenceCollectionHeaderItem;
import cn.telleto.android.digitize.flexiableadapter.SentenceSubItem;

import com.google.gson.Gson;

import welderex.hub.CacheManager;
import welderex.hub.SearchTask;
import welderex.hub.DisplaySettings;
import welderex.hub.FavoriteOptions;
import welderex.hub.SettingPopup;
import welderex.hub.ListLoadTask;
import welderex.hub.SortPopup;
import welderex.hub.ListResult;
import welderex.hub.SectionItem;
import welderex.hub.WordUtil;
import welderex.hub.CollectionManager;
import welderex.hub.DictCallback;
import welderex.hub.DataChangeDialog;
import welderex.hub.CollectionItem;
import welderex.hub.StringUtils;
import welderex.hub.CollectionExpandableAdapter;
import welderex.hub.EventBusHelper;
import welderex.hub.Section;
import welderex.hub.DictionaryLoadTask;
import welderex.hub.CollectionLoadTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements DictCallback because every sub-item built in createScbHeader and createSentenceHeader
 * receives this activity as its callback for taps, focus and errors.
 */
public class CollectionActivity extends ToolbarActivity implements DictCallback
{
	/**
	 * Request codes passed when starting the edit screen and the detail screen for a result.
	 */
	private static final int REQUEST_CODE_EDIT = 1003;
	private static final int REQUEST_CODE_DETAIL = 1004;

	@BindView(R.id.empty_data_img)
	ImageView emptyImage;
	@BindView(R.id.rl_loading_progress)
	RelativeLayout rlLoadingProgress;
	@BindView(R.id.im_collection_setting)
	ImageView imCollectionSetting;// 显示设置
	@BindView(R.id.im_collection_sort)
	ImageView imCollectionSort;// 排序
	@BindView(R.id.im_collection_search)
	ImageView imCollectionSearch;// 搜索
	@BindView(R.id.et_collection_search)
	EditText etCollectionSearch;
	@BindView(R.id.ll_empty)
	LinearLayout llEmpty;
	@BindView(R.id.collection_list)
	RecyclerView collectionList;

	/**
	 * Values for showState; each one decides which of the loading, list and empty views is
	 * visible.
	 */
	private static final int STATE_CONTENT = 0;// 显示内容
	private static final int STATE_LOADING = 1;// 显示加载中
	private static final int STATE_EMPTY = 2;// 显示空白页
	/**
	 * Extra keys are read in onInitData and written again when the edit screen is opened, so both
	 * screens share them.
	 */
	public static String EXTRA_FAVORITE_ID = "favorite_id";
	public static String EXTRA_FAVORITE_TYPE = "favorite_type";
	private Gson gson;
	private DisplaySettings favoriteInfo;// 收藏集的一些设置信息
	private DictionaryLoadTask sentenceFetchTask;// 例句数据获取
	private CollectionLoadTask collectionLoadTask;// 创建时的数据查询
	private ListLoadTask listLoadTask;// 显示数据查询
	private int favoriteId = 0;// 收藏集id
	private int favoriteType = 0;// 收藏集类型
	private String title;// 收藏集名称
	private CollectionExpandableAdapter collectionAdapter;
	private SortPopup sortPopup;// 排序
	private SettingPopup settingPopup;// 设置显示
	/**
	 * Set by onDictProgress and cleared after a load if that uwid no longer appears in the list.
	 */
	private String selectedUwid = "";// 详情中的词或例句的uwid
	/**
	 * Read from cache slot 1 for this favoriteId in onEnterFinished, replaced by onDictError, and
	 * cleared when a finished load no longer contains it.
	 */
	private String anchorUwid = "";// 首次加载和从第二层返回时获得焦点的tag的uwid
	private boolean dataChanged = false;// 收藏集数据是否变化
	/**
	 * Set when a detail screen opens and cleared when the edit screen opens; reloadList and
	 * onRefreshData pass it as the anchor so the list can return to that item.
	 */
	private String lastUwid = "";// 记录详情中回页滚动的tag
	/**
	 * Set only once sentence data is complete; until then the edit button does nothing.
	 */
	private boolean dataLoaded = false;// 是否加载完
	private boolean searchMode = false;// 是否是搜索模式
	/**
	 * Replaced by each ListLoadTask result, edited in place by change events, and passed both to
	 * the detail screen and to queryCollections in onRefreshData.
	 */
	private ArrayList<String> uwidList = new ArrayList<>();// 当前显示的词汇的uwid

	/**
	 * Filled by loadSentenceData with the uwids of items that have no cached sentence JSON, and
	 * handed to DictionaryLoadTask.
	 */
	private List<String> uwidsToFetch = new ArrayList<>();// 如果例句不全，缺少的例句的uwid

	private SearchTask searchTask;// 搜索
	private List<Section> sections = new ArrayList<>();// 词汇按规则排序生成的分组
	private List<CollectionItem> items = new ArrayList<>();// 全部数据模型
	private ArrayList<CollectionItem> filteredItems = new ArrayList<>();// 搜索筛选数据

	/**
	 * Rows shown by the adapter; header items with their sub-items.
	 */
	private List<SectionItem> displayItems = new ArrayList<>();// 显示数据

	private int sortOrder;

	/**
	 * Clears displayItems and adds one expanded header per section, as a word or sentence header
	 * depending on favoriteType. Example: sections holding 3 and 2 items give header SH0 with
	 * SH0-SUB0..SH0-SUB2 and header SH1 with SH1-SUB0..SH1-SUB1. If the list is null it is only
	 * recreated, and no headers are added.
	 */
	private void refreshDisplayItems()
	{
		if (displayItems == null)
		{
			displayItems = new ArrayList<>();

		}
		else
		{
			displayItems.clear();// 用于每次重新分页
			for (int i = 0; i < sections.size(); i++)
			{
				if (favoriteType == CollectionManager.TYPE_WORD)
				{
					displayItems.add(createScbHeader(i, true));
				}
				else
				{
					displayItems.add(createSentenceHeader(i, true));
				}
			}
		}
	}

	// 从数据库中获取例句并转换为SentenceData对象
	private void loadSentenceData()
	{
		// Parses any sentence JSON already stored for each item; items with nothing stored are
		// queued in uwidsToFetch.
		for (CollectionItem ci : items)
		{
			String json = CollectionManager.getInstance().getSentenceJson(ci.uwid);
			if (!StringUtils.isEmpty(json))
			{
				ci.sentence = gson.fromJson(json, SentenceData.class);
			}
			else
			{
				uwidsToFetch.add(String.valueOf(ci.uwid));
			}
		}
		// Nothing is missing, so the list can be grouped at once with focus on anchorUwid.
		if (StringUtils.isEmptyList(uwidsToFetch))
		{
			dataLoaded = true;
			loadSentenceList(favoriteInfo.sortType, anchorUwid, false, true);
		}
		else
		{
			// Success and error handling are the same: re-read the stored JSON for every item that
			// still has no sentence, then load the list. A failed fetch therefore still shows
			// whatever was found locally.
			sentenceFetchTask = new DictionaryLoadTask(uwidsToFetch, new BusinessCallback()
			{
				String json;

				@Override
				public void OnError(String error)
				{
					// onDestroy sets gson to null, so a result that arrives after teardown is
					// dropped here.
					if (gson == null)
					{
						return;
					}
					dataLoaded = true;
					for (CollectionItem ci : items)
					{
						if (ci.sentence == null)
						{
							json = CollectionManager.getInstance().findSentenceJson(Integer.valueOf(ci.uwid));
							ci.sentence = gson.fromJson(json, SentenceData.class);
						}
					}
					loadSentenceList(favoriteInfo.sortType, anchorUwid, false, true);
				}

				@Override
				public void OnSuccess(String homeInfo)
				{
					if (gson == null)
					{
						return;
					}
					dataLoaded = true;
					for (CollectionItem ci : items)
					{
						if (ci.sentence == null)
						{
							json = CollectionManager.getInstance().findSentenceJson(Integer.valueOf(ci.uwid));
							ci.sentence = gson.fromJson(json, SentenceData.class);
						}
					}
					loadSentenceList(favoriteInfo.sortType, anchorUwid, false, true);
				}

				@Override
				public void OnNoNetErr()
				{
					// Having no network is handled exactly like an error.
					OnError(null);
				}
			});
			sentenceFetchTask.start();
		}
	}

	// 获取到数据后
	private void refreshAfterFetch()
	{
		// Only sentence collections need their sentence bodies checked before grouping; word
		// collections go straight to loadSentenceList.
		if (favoriteType == CollectionManager.TYPE_SENTENCE)
		{// 例句的话重新获取
			loadSentenceData();
		}
		else
		{// 词汇的话始终认为数据是完整的
			dataLoaded = true;
			loadSentenceList(favoriteInfo.sortType, anchorUwid, false, true);
		}
	}

	private ScbCollectionHeaderItem createScbHeader(int position, boolean isExpanded)
	{
		// Header ids are "SH" plus the section index, and sub-item ids add "-SUB" plus the item
		// index, so ids are unique within one rebuild.
		ScbCollectionHeaderItem item = new ScbCollectionHeaderItem("SH" + position, isExpanded, sections.get(position));
		item.setTitle("Expandable Header " + position);

		List<CollectionItem> temp = sections.get(position).getItems();
		for (int i = 0; i < temp.size(); i++)
		{
			ScbSubItem sub = new ScbSubItem(activity, item.getId() + "-SUB" + i, temp.get(i), this);
			sub.setTitle("Sub Item " + i);
			sub.setHeader(item);
			item.addSubItem(sub);
		}
		return item;
	}

	private SentenceCollectionHeaderItem createSentenceHeader(int position, boolean isExpanded)
	{
		SentenceCollectionHeaderItem item = new SentenceCollectionHeaderItem("SH" + position, isExpanded, sections.get(position));
		item.setTitle("Expandabl e Header " + position);

		List<CollectionItem> temp = sections.get(position).getItems();
		for (int i = 0; i < temp.size(); i++)
		{
			SentenceSubItem sub = new SentenceSubItem(activity, item.getId() + "-SUB" + i, temp.get(i), this);
			sub.setTitle("Sub Item " + i);
			sub.setHeader(item);
			item.addSubItem(sub);
		}
		return item;
	}

	/**
	 * Clears items and cancels any earlier load so that a stale result cannot replace the new one.
	 * onEnterFinished passes true so sentences are checked; with false, the result goes straight
	 * to reloadList.
	 */
	private void loadCollection(boolean needFetchSentence)
	{
		items.clear();
		if (collectionLoadTask != null)
		{
			collectionLoadTask.cancel();
		}

		showState(STATE_LOADING);
		collectionLoadTask = new CollectionLoadTask(new BusinessCallBack1()
		{
			@Override
			public void OnError(String error)
			{
				// On error the empty page is shown directly and the right-hand container is
				// hidden.
				dismissLoadingDialog();
				rlLoadingProgress.setVisibility(View.GONE);
				collectionList.setVisibility(View.GONE);
				llEmpty.setVisibility(View.VISIBLE);
				hideRightContainer();
			}

			@Override
			public void OnSuccess(Object result)
			{
				dismissLoadingDialog();
				if (result == null)
				{
					showState(STATE_EMPTY);
					hideRightContainer();
				}
				else
				{
					// The task's result is expected to be a List<CollectionItem>; it replaces the
					// items list itself rather than filling it.
					items = (List<CollectionItem>) result;
					if (needFetchSentence)
					{
						refreshAfterFetch();
					}
					else
					{
						reloadList();
					}
				}
			}
		});
		collectionLoadTask.start(String.valueOf(favoriteId), String.valueOf(favoriteType));
	}

	// 存储设置、排序
	private void saveSortState()
	{
		String json = gson.toJson(favoriteInfo);
		CacheManager.getInstance().putString(9, favoriteId, json);
	}

	// 词汇搜索
	private void searchScb(String filter, List<CollectionItem> all)
	{
		if (searchTask != null)
		{
			searchTask.cancel();
		}
		if (StringUtils.isEmpty(filter) || StringUtils.isEmptyList(all))
		{
			return;
		}
		searchTask = new SearchTask(filter, all, new BusinessCallBack1()
		{
			@Override
			public void OnSuccess(Object result)
			{
				List<CollectionItem> filteredEntries = (List<CollectionItem>) result;
				llEmpty.setVisibility(View.GONE);
				collectionList.setVisibility(View.VISIBLE);
				filteredItems.addAll(items);
				Section section = new Section(4);
				section.setItems(filteredEntries);
				sections.add(section);
				refreshDisplayItems();
				collectionAdapter.updateDataSet(displayItems, false);
				collectionAdapter.notifyDataSetChanged();
			}

			@Override
			public void OnError(String error)
			{
				collectionAdapter.updateDataSet(new ArrayList<>());
				collectionAdapter.notifyDataSetChanged();
			}
		});
		searchTask.start();
	}

	/**
	 * Rebuilds sections and filteredItems from scratch on every call. An empty filter puts all
	 * items into one ungrouped section. A word filter goes to searchScb and returns early, since
	 * that callback notifies the adapter itself. A sentence filter is matched here.
	 */
	private void filterItems(String filter)
	{
		// Returns when activity is null, which guards calls that arrive before the base class has
		// set it.
		if (activity == null)
		{
			return;
		}
		if (sections == null)
		{
			sections = new ArrayList<>();
		}
		else
		{
			sections.clear();
		}
		if (filteredItems == null)
		{
			filteredItems = new ArrayList<>();
		}
		else
		{
			filteredItems.clear();
		}
		if (StringUtils.isEmpty(filter))
		{
			if (StringUtils.isEmptyList(items))
			{
				collectionAdapter.updateDataSet(new ArrayList<>());
			}
			else
			{
				llEmpty.setVisibility(View.GONE);
				collectionList.setVisibility(View.VISIBLE);
				filteredItems.addAll(items);
				Section section = new Section(4);
				section.setItems(filteredItems);
				sections.add(section);
				refreshDisplayItems();
				collectionAdapter.updateDataSet(displayItems, false);
			}
		}
		else
		{
			if (favoriteType == CollectionManager.TYPE_WORD)
			{// 词汇收藏夹的搜索
				searchScb(filter, items);
				return;
			}
			else if (favoriteType == CollectionManager.TYPE_SENTENCE)
			{
				// Sentence matching is a case-sensitive substring test on the plain text, so "run"
				// matches "He runs" but not "Run fast". It relies on each item's sentence having
				// been filled by loadSentenceData.
				for (CollectionItem entry : items)
				{
					if (WordUtil.toPlainText(entry.sentence.word).contains(filter))
					{
						filteredItems.add(entry);
					}
				}
			}
			// When nothing matches, the adapter is emptied but the list view stays visible instead
			// of the empty page.
			if (StringUtils.isEmptyList(filteredItems))
			{
				collectionAdapter.updateDataSet(new ArrayList<>(), false);
				llEmpty.setVisibility(View.GONE);
				collectionList.setVisibility(View.VISIBLE);
			}
			else
			{
				Section section = new Section(4);
				section.setItems(filteredItems);
				sections.add(section);
				refreshDisplayItems();
				collectionAdapter.updateDataSet(displayItems, false);
				collectionList.setVisibility(View.VISIBLE);
				llEmpty.setVisibility(View.GONE);
			}
		}
		collectionAdapter.notifyDataSetChanged();
	}

	// 显示数据查询
	private void loadSentenceList(int sort, final String anchor, final boolean scroll, final boolean focus)
	{
		if (listLoadTask != null)
		{
			listLoadTask.cancel();
		}
		// With no items there is nothing to group, so the empty page is shown without starting a
		// task.
		if (StringUtils.isEmptyList(items))
		{
			showState(STATE_EMPTY);
			return;
		}
		showRightContainer();
		showState(STATE_LOADING);
		listLoadTask = new ListLoadTask(ListLoadTask.MODE_SECTIONS, new BusinessCallBack1()
		{
			@Override
			public void OnSuccess(Object result)
			{
				if (result != null)
				{
					ListResult listResult = (ListResult) result;
					sections = listResult.getSections();// 分组数据
					uwidList = listResult.uwidList;// 分组uwid集合
					int index = listResult.focusIndex;// 焦点位置

					// The anchor may have been deleted on the detail screen, so it is forgotten
					// when it is absent from the new list.
					if (!uwidList.contains(anchor))
					{// 第二层删除预锚点单词时
						anchorUwid = "";
					}
					// 移动端删除焦点单词处理
					if (!StringUtils.isEmpty(selectedUwid) && !uwidList.contains(selectedUwid))
					{
						selectedUwid = "";
					}
					if (focus)
					{
						if (sort == 6)
						{
							refreshDisplayItems();
						}
						else
						{
							// 重新分页
							refreshDisplayItems();
						}
						collectionAdapter.updateDataSet(displayItems, false);
						collectionAdapter.notifyDataSetChanged();
						// focusIndex -1 means the anchor was not found; the list then jumps to the
						// top only when the caller asked for scroll.
						if (index != -1)
						{
							collectionList.getLayoutManager().scrollToPosition(index);
						}
						else if (scroll)
						{
							collectionList.getLayoutManager().scrollToPosition(0);
						}
					}
					else
					{
						// In search mode the current text is filtered again, so the visible
						// results reflect the changed data instead of the grouped list.
						if (searchMode)
						{
							// 搜索时若有数据变化，则重新筛选
							String search = etCollectionSearch.getText().toString();
							filterItems(search);
						}
					}

					showState(STATE_CONTENT);
				}
				else
				{
					showState(STATE_EMPTY);
				}
			}

			@Override
			public void OnError(String error)
			{
				showState(STATE_EMPTY);
			}
		});
		listLoadTask.setParams(items, sort, favoriteType, anchor);
		listLoadTask.start();
	}

	/**
	 * STATE_LOADING leaves rightBtn as it was; only the content and empty states change it.
	 */
	private void showState(int state)
	{
		switch (state)
		{
		case STATE_CONTENT:// 展示
			rightBtn.setVisibility(View.VISIBLE);
			rlLoadingProgress.setVisibility(View.GONE);
			collectionList.setVisibility(View.VISIBLE);
			llEmpty.setVisibility(View.GONE);
			break;
		case STATE_LOADING:// 加载中
			rlLoadingProgress.setVisibility(View.VISIBLE);
			collectionList.setVisibility(View.GONE);
			llEmpty.setVisibility(View.GONE);
			break;
		case STATE_EMPTY:// 展示空白页
			rightBtn.setVisibility(View.GONE);
			rlLoadingProgress.setVisibility(View.GONE);
			collectionList.setVisibility(View.GONE);
			llEmpty.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the soft keyboard on every change of scroll state, so that it is not left open over
	 * the search box while the list scrolls.
	 */
	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
	{// 滑动隐藏键盘
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState)
		{
			super.onScrollStateChanged(recyclerView, newState);
			hideKeyboard();
		}
	};

	/**
	 * Sort stays hidden while searching. The setting icon is only toggled for word collections,
	 * because onInitView hides it for good in sentence collections.
	 */
	private void setSearchMode(boolean enabled)
	{
		etCollectionSearch.setVisibility(enabled ? View.VISIBLE : View.GONE);
		imCollectionSort.setVisibility(enabled ? View.GONE : View.VISIBLE);
		if (favoriteType == CollectionManager.TYPE_WORD)
			imCollectionSetting.setVisibility(enabled ? View.GONE : View.VISIBLE);
		if (!enabled)
		{
			imCollectionSearch.setImageResource(R.drawable.ic_scb_search);
			etCollectionSearch.clearFocus();
			hideKeyboard();
		}
		else
		{
			imCollectionSearch.setImageResource(R.drawable.ic_cancel_black_24dp);
			etCollectionSearch.requestFocus();
		}

	}

	/**
	 * Remembers the tapped uwid in lastUwid so the next reload anchors there. An empty subEntry
	 * opens the word itself along with the title. Otherwise subEntry is the uwid to show and
	 * wordEntry is passed as the auto uwid. Both cases pass the full uwidList.
	 */
	@Override
	public void onDictLoaded(String wordEntry, String subEntry)
	{
		lastUwid = wordEntry;
		Intent intent = new Intent();
		intent.setClass(CollectionActivity.this, DetailActivity.class);

		intent.putExtra(BaseDetailActivity.EXTRA_SCB_FID, favoriteId);
		intent.putExtra(BaseDetailActivity.EXTRA_DETAIL_TYPE, favoriteType == CollectionManager.TYPE_WORD ? BaseDetailActivity.TYPE_SCB : BaseDetailActivity.TYPE_SENTENCE);
		if (StringUtils.isEmpty(subEntry))
		{
			intent.putExtra(BaseDetailActivity.EXTRA_UWID, wordEntry);
			intent.putStringArrayListExtra(BaseDetailActivity.EXTRA_SCB_UWID_LIST, uwidList);
			intent.putExtra(BaseDetailActivity.EXTRA_DETAIL_TITLE, title);
		}
		else
		{
			intent.putStringArrayListExtra(BaseDetailActivity.EXTRA_SCB_UWID_LIST, uwidList);
			intent.putExtra(BaseDetailActivity.EXTRA_UWID, subEntry);
			intent.putExtra(BaseDetailActivity.EXTRA_AUTO_UWID, wordEntry);
		}

		startActivityForResult(intent, REQUEST_CODE_DETAIL);
	}

	/**
	 * Stores the selection and scrolls only when the uwid is non-empty; an empty uwid clears the
	 * selection. Every row is then rebound.
	 */
	@Override
	public void onDictProgress(String uwid, int position)
	{
		selectedUwid = uwid;
		if (!StringUtils.isEmpty(uwid))
		{
			collectionList.smoothScrollToPosition(position);
		}
		collectionAdapter.notifyDataSetChanged();
	}

	/**
	 * Replaces the anchor with the given uwid and rebinds every row.
	 */
	@Override
	public void onDictError(String uwid)
	{
		anchorUwid = uwid;
		collectionAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycard_words);
		// onInitView binds the views again.
		ButterKnife.bind(this);
	}

	/**
	 * The event bus is unregistered and the tasks are cancelled or their results ignored before
	 * the lists are cleared, so no callback repaints views after teardown.
	 */
	@Override
	protected void onDestroy()
	{
		EventBusHelper.getInstance().unregister(this);
		// Setting gson to null is what the DictionaryLoadTask callbacks check in order to drop
		// late results.
		gson = null;
		settingPopup = null;
		sortPopup = null;
		if (collectionLoadTask != null)
		{
			collectionLoadTask.cancel();
			collectionLoadTask = null;
		}
		if (listLoadTask != null)
		{
			listLoadTask.cancel();
			listLoadTask = null;
		}
		if (searchTask != null)
		{
			searchTask.cancel();
			searchTask = null;
		}
		StringUtils.clearList(uwidList);
		StringUtils.clearList(items);
		StringUtils.clearList(sections);
		StringUtils.clearList(filteredItems);
		StringUtils.clearList(displayItems);
		collectionList.removeOnScrollListener(scrollListener);
		etCollectionSearch.removeTextChangedListener(searchWatcher);

		super.onDestroy();
	}

	// 监听收藏集单词数据变化
	@Subscribe
	public void onEventMainThread(BaseEvent event)
	{
		// Only events for this collection's type and id matter. States 1 and 2 remove the uwids
		// and 0 adds them; any other value only sets dataChanged. Example: uwidList [a, b, c] with
		// a removal of [b] becomes [a, c], and the next onRefreshData queries just those two.
		if (event instanceof CollectionChangeEvent)
		{
			CollectionChangeEvent ce = (CollectionChangeEvent) event;
			if (ce.type == favoriteType && ce.fid == favoriteId)
			{
				List<String> operands = ce.uwidList;// 变化的uwid
				int operation = ce.favoriteChangeState;// 移除/添加
				if (operation == 1 || 2 == operation)
				{
					uwidList.removeAll(operands);
				}
				else if (operation == 0)
				{
					uwidList.addAll(operands);
				}
				dataChanged = true;
			}
		}
	}

	/**
	 * Back first leaves search mode and reloads the grouped list at the top, then closes the
	 * settings popup, then the sort popup. Only when none of these apply does the default handling
	 * run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (searchMode)
			{
				searchMode = false;
				setSearchMode(searchMode);
				loadSentenceList(favoriteInfo.sortType, "", true, true);
				return true;
			}
			else
			{
				if (settingPopup != null && settingPopup.isShowing())
				{
					settingPopup.dismiss();
					return true;
				}
				if (sortPopup != null && sortPopup.isShowing())
				{
					sortPopup.dismiss();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Restores the stored anchor for this collection and starts the first load, including the
	 * sentence check.
	 */
	@Override
	public void onEnterFinished()
	{
		anchorUwid = CacheManager.getInstance().getString(1, favoriteId);
		loadCollection(true);
	}

	@Override
	public void onInitData()
	{
		setRightBtnText(R.color.toolbar_icon_color, R.string.memo_edit);
		setRightBtnClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Editing before the data is complete is ignored, so the edit screen never starts
				// from a partial collection.
				if (!dataLoaded)
				{// 数据未加载完不能编辑
					return;
				}
				lastUwid = "";
				Intent intent = new Intent();
				intent.setClass(CollectionActivity.this, CollectionEditActivity.class);
				intent.putExtra(EXTRA_FAVORITE_ID, favoriteId);
				intent.putExtra(EXTRA_FAVORITE_TYPE, favoriteType);
				startActivityForResult(intent, REQUEST_CODE_EDIT);
			}
		});

		// Requires the intent to carry extras, and requires getFavorite to find this type and id;
		// otherwise these lines throw.
		favoriteId = getIntent().getExtras().getInt(EXTRA_FAVORITE_ID);
		favoriteType = getIntent().getExtras().getInt(EXTRA_FAVORITE_TYPE);
		title = CollectionManager.getInstance().getFavorite(favoriteType, favoriteId).name;
		setLeftTitleText(title);
		// Clears the cache entry for this collection (key 5 for words, 8 for sentences) and posts
		// a RedPointEnvent with the same key and false.
		CacheManager.getInstance().removeItem(favoriteType == CollectionManager.TYPE_WORD ? 5 : 8, favoriteId);
		EventBusHelper.getInstance().post(new RedPointEnvent(favoriteType == CollectionManager.TYPE_WORD ? 5 : 8, favoriteId, false));
	}

	/**
	 * Depends on onInitData having already set favoriteType and favoriteId, since both the
	 * sentence-specific view setup and the settings lookup use them.
	 */
	@Override
	public void onInitView()
	{
		ButterKnife.bind(this);
		EventBusHelper.getInstance().register(this);

		if (favoriteType == CollectionManager.TYPE_SENTENCE)
		{
			emptyImage.setImageResource(R.mipmap.empty_sentence_collection);
			imCollectionSetting.setVisibility(View.GONE);
		}

		gson = new Gson();

		// Reuses saved settings from cache slot 9 when present; otherwise starts with defaults
		// tagged with this collection's type.
		String json = CacheManager.getInstance().getString(9, favoriteId);
		if (StringUtils.isEmpty(json))
		{
			favoriteInfo = new DisplaySettings();
			favoriteInfo.options = new FavoriteOptions();
			favoriteInfo.type = favoriteType;
		}
		else
		{
			favoriteInfo = gson.fromJson(json, DisplaySettings.class);
		}

		imCollectionSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Entering search clears the text and shows every item in one ungrouped section.
				// Leaving search reloads the grouped list with the saved sort, scrolled to the
				// top.
				searchMode = !searchMode;
				setSearchMode(searchMode);

				if (searchMode)
				{
					etCollectionSearch.setText("");
					filterItems("");// 加载空数据，会加载所有
				}
				else
				{
					loadSentenceList(favoriteInfo.sortType, "", true, true);
				}
			}
		});

		imCollectionSort.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The popup is created once and reused. Choosing a sort stores it in favoriteInfo
				// and dismisses the popup, which saves the settings through the dismiss listener,
				// then regroups the list from the top.
				if (sortPopup == null)
				{
					imCollectionSort.setColorFilter(getColorCompat(R.color.default_button_bg_color));
					sortPopup = new SortPopup(activity, imCollectionSort, favoriteInfo.sortType, favoriteType, new SortPopup.SortListener()
					{
						@Override
						public void onSort(int sort)
						{
							favoriteInfo.sortType = sort;
							if (sortPopup != null)
							{
								sortPopup.dismiss();
							}
							loadSentenceList(sort, "", true, true);
						}
					});
					sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
					{
						@Override
						public void onDismiss()
						{
							saveSortState();// 关闭排序框自动存
							imCollectionSort.setColorFilter(getColorCompat(R.color.color_B5B5B5));
						}
					});

				}
				if (sortPopup.isShowing())
				{
					imCollectionSort.setColorFilter(getColorCompat(R.color.color_B5B5B5));
					sortPopup.dismiss();
				}
				else
				{
					imCollectionSort.setColorFilter(getColorCompat(R.color.default_button_bg_color));
					sortPopup.show();
				}

			}
		});
		imCollectionSetting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The popup is created once and is given favoriteInfo itself, so its changes apply
				// directly. onDataChanged only rebinds rows, and the settings are saved when the
				// popup closes.
				if (settingPopup == null)
				{
					settingPopup = new SettingPopup(activity, v, favoriteInfo, new DataChangeDialog.DataChangeListener()
					{
						@Override
						public void onDataChanged()
						{
							collectionAdapter.notifyDataSetChanged();
						}
					});
					// 点击外部直接关闭的监听
					settingPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
					{
						@Override
						public void onDismiss()
						{
							// 保存设置
							saveSortState();
							imCollectionSetting.setColorFilter(getColorCompat(R.color.color_B5B5B5));
						}
					});
				}

				// The icon colour is set from the state before toggling: grey when the popup is
				// about to close, highlighted when it is about to open.
				if (settingPopup.isShowing())
				{
					imCollectionSetting.setColorFilter(getColorCompat(R.color.color_B5B5B5));
				}
				else
				{
					imCollectionSetting.setColorFilter(getColorCompat(R.color.default_button_bg_color));
				}
				settingPopup.toggle();
			}
		});

		collectionList.setLayoutManager(new LinearLayoutManager(this));
		collectionList.addOnScrollListener(scrollListener);
		etCollectionSearch.addTextChangedListener(searchWatcher);

		// The adapter is built on displayItems. Expanding a header at position 7 or later scrolls
		// to the row below it; for example, a header at 8 scrolls to 9. Earlier positions do not
		// scroll.
		collectionAdapter = new CollectionExpandableAdapter(displayItems, this, new CollectionExpandableAdapter.OnExpandListener()
		{
			@Override
			public void onExpand(int position)
			{
				if (position > 6)
				{
					collectionList.smoothScrollToPosition(position + 1);
				}
			}
		});
		collectionAdapter.expandItemsAtStartUp().setAutoCollapseOnExpand(false).setAutoScrollOnExpand(true).setMinCollapsibleLevel(Integer.MAX_VALUE).setAnimationOnForwardScrolling(false);
		collectionList.setHasFixedSize(false);
		collectionList.setAdapter(collectionAdapter);

		// The result is set to OK up front, so the calling screen receives RESULT_OK whenever this
		// one closes.
		setResult(RESULT_OK);
		showState(STATE_LOADING);
	}

	/**
	 * Every text change runs filterItems on the full text, so typing or deleting redoes the search
	 * from scratch.
	 */
	private TextWatcher searchWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			filterItems(s.toString());
		}

		@Override
		public void afterTextChanged(Editable s)
		{

		}
	};

	/**
	 * Runs only after a change event has set dataChanged. It rebuilds items from the database for
	 * the uwids now in uwidList. Sentences go through loadSentenceData again, which anchors on
	 * anchorUwid. Words are grouped at once, anchored on lastUwid, with focus turned off in search
	 * mode so that the filter is re-applied instead.
	 */
	@Override
	public void onRefreshData()
	{
		if (dataChanged)
		{
			dataChanged = false;
			items.clear();
			List<CollectionInfo> cis = CollectionManager.getInstance().queryCollections(favoriteId, favoriteType, uwidList);
			if (!StringUtils.isEmptyList(cis))
			{
				for (CollectionInfo ci : cis)
				{
					items.add(new CollectionItem(ci));
				}
			}
			if (favoriteType == CollectionManager.TYPE_SENTENCE)
			{// 例句的话重新获取
				loadSentenceData();
			}
			else
			{// 词汇的话始终认为数据是完整的
				loadSentenceList(favoriteInfo.sortType, lastUwid, false, !searchMode);
			}
		}
	}

	/**
	 * Used after a load that skips the sentence check; it keeps the saved sort and the detail
	 * anchor, and refocuses only outside search mode.
	 */
	private void reloadList()
	{
		loadSentenceList(favoriteInfo.sortType, lastUwid, false, !searchMode);
	}

	/**
	 * Returns the same settings object this screen edits and saves, so changes made through it
	 * also end up in saveSortState.
	 */
	public DisplaySettings getFavoriteInfo()
	{
		return favoriteInfo;
	}

	public String getSelectedUwid()
	{
		return selectedUwid;
	}

	public String getAnchorUwid()
	{
		return anchorUwid;
	}
}
