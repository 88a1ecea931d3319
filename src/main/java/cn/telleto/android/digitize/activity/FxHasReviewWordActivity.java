/*
 * Lets the user review which words of one plan are selected. onEnterFinished loads the plan's
 * module word ids from ModuleWordManager and the stored selection from CollectionManager, keeps
 * only the stored ids that are still in the module and gives the module list to the adapter.
 * finish compares the selection with the stored snapshot; when they differ it posts
 * FxPlanChangeEnvent and writes both lists through updateWordIds.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.FxPlanChangeEnvent;
import cn.telleto.android.digitize.adapter.HasReviewWordsEditAdapter;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.FamiliarLevelUtils;
import welderex.hub.CollectionManager;
import welderex.hub.ModuleWordManager;
import welderex.hub.StringUtils;
import welderex.hub.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 已复习单词管理界面
 */
public class FxHasReviewWordActivity extends ToolbarActivity {

    /**
     * Public and mutable, so it can be changed from outside this class; finish compares it with
     * originalWordIds.
     */
    public List<Integer> selectedWordIds = new ArrayList<>();
    /**
     * Snapshot of the stored ids. It is replaced with an empty list when nothing is stored, so the
     * comparison in finish never meets null.
     */
    private List<Integer> originalWordIds = new ArrayList<>();
    private HasReviewWordsEditAdapter adapter;
    @BindView(R.id.activtiy_list)
    RecyclerView list;
    public static String EXTRA_WORD_TYPE = "word_familiar";
    private int planId;

    @Override
    public void finish() {
        // List.equals is order-sensitive. Because retainAll can drop ids, stored [1, 2, 9] with
        // module ids [1, 2] gives a selection of [1, 2], and finish saves even though the user
        // changed nothing.
        if (!originalWordIds.equals(selectedWordIds)) {
            // 有变动时发出通知并保存
            EventBusHelper.getDefault().post(new FxPlanChangeEnvent());
            CollectionManager.getInstance().updateWordIds(originalWordIds, selectedWordIds, planId);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
    }

    @Override
    public void onInitView() {
        // The extra named EXTRA_WORD_TYPE carries the plan id, defaulting to 1, which also picks
        // the title and the adapter's level.
        planId = getIntent().getIntExtra(EXTRA_WORD_TYPE, 1);
        setLeftTitleRes(FamiliarLevelUtils.getTitleRes(planId));
        list = findViewById(R.id.activtiy_list);
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new HasReviewWordsEditAdapter(this);
        adapter.setFamiliarLevel(planId);
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onEnterFinished() {
        List<Integer> moduleWordIdList = ModuleWordManager.getInstance().getWordIds(planId);
        originalWordIds = CollectionManager.getInstance().getWordIds(CollectionManager.PLAN_FID, CollectionManager.TYPE_PLAN, planId);
        if (!StringUtils.isEmptyList(originalWordIds)) {
            // Copying first and then calling retainAll keeps the stored order while removing ids
            // the module no longer has.
            selectedWordIds.addAll(originalWordIds);
            selectedWordIds.retainAll(moduleWordIdList);
        } else {
            originalWordIds = new ArrayList<>();
        }
        adapter.setWordIds(moduleWordIdList);
        // The adapter is attached only after it has its word ids.
        list.setAdapter(adapter);
    }

    @Override
    public void onRefreshData() {

    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {

    }
}
