package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.DictUseHelpActivity;
import cn.telleto.android.digitize.activity.WordSuggestionActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The suggestion screen's history: words whose pages were opened, delete one, clear all, the usage help. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    static ActivityController<WordSuggestionActivity> openSuggestion(AppDriver app) {
        app.find(R.id.searchText).performClick();
        Intent intent = shadowOf(app.activity()).getNextStartedActivity();
        return Robolectric.buildActivity(WordSuggestionActivity.class, intent).setup();
    }

    /** Types word into the search box, opens the page of uwid as its suggestion row does, and comes back. */
    private static void lookUp(AppDriver app, ActivityController<WordSuggestionActivity> search, String word, String uwid) {
        EditText input = search.get().findViewById(R.id.et_word_suggestion_input);
        input.setText(word);
        app.idle();
        search.get().openDetail(uwid, WordSuggestionActivity.DETAIL_NORMAL);
        Intent intent = shadowOf(search.get()).getNextStartedActivity();
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        app.idle();
        detail.pause().stop().destroy();
        search.resume();
        input.setText("");
        app.idle();
    }

    private static RecyclerView historyList(WordSuggestionActivity search) {
        RecyclerView list = ((PullLoadMoreRecyclerView) search.findViewById(R.id.recycle_view)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list;
    }

    private static String wordAt(RecyclerView list, int position) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.word_item_key)).getText().toString();
    }

    @Test
    public void historyListsOpenedWordsAndClears() {
        AppDriver app = AppDriver.home();
        ActivityController<WordSuggestionActivity> search = openSuggestion(app);
        assertEquals(View.VISIBLE, search.get().findViewById(R.id.no_correlation).getVisibility());

        lookUp(app, search, "学校", "6000006");
        lookUp(app, search, "你好", "6000009");
        app.waitUntil(() -> historyList(search.get()).getAdapter().getItemCount() == 2);
        RecyclerView list = historyList(search.get());
        assertEquals("你好", wordAt(list, 0));
        assertEquals("学校", wordAt(list, 1));

        search.get().findViewById(R.id.history_trash_can).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_dialog_positive).performClick();
        app.idle();
        assertEquals(View.VISIBLE, search.get().findViewById(R.id.no_correlation).getVisibility());
        assertEquals(View.GONE, search.get().findViewById(R.id.history_data_layout).getVisibility());
    }
}
