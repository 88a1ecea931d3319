/*
 * Tests the history list on the word suggestion screen. viewed writes entries straight into
 * WordHistoryManager before the screen opens. openSuggestion follows Home's search text to the
 * Intent it started and builds that activity from it. historyRows waits for the list to fill and
 * lays it out so its rows exist as views. The tests then touch rows, a row's delete button or the
 * trash can, and compare the adapter, the manager's count and the screen's empty-state views.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import welderex.hub.WordHistoryManager;

/** The suggestion screen's history of viewed words: open one, delete one, clear all, the usage help. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    /** Word pages viewed earlier, oldest first, as a detail page records each view. */
    private static void viewed(String... uwids) {
        for (String uwid : uwids) {
            WordHistoryManager.getInstance().add(uwid);
            // Advancing the clock 5 ms between adds records each view after the one before it, so
            // the newest-first order is fixed.
            SystemClock.sleep(5);
        }
    }

    static WordSuggestionActivity openSuggestion(AppDriver app) {
        app.find(R.id.searchText).performClick();
        // The click only records a started Intent; building the activity from that Intent is what
        // actually opens the screen.
        Intent intent = shadowOf(app.activity()).getNextStartedActivity();
        return Robolectric.buildActivity(WordSuggestionActivity.class, intent).setup().get();
    }

    /** The history rows once the list has taken its page (it adds it 300 ms after loading). */
    private static RecyclerView historyRows(AppDriver app, WordSuggestionActivity search, int count) {
        RecyclerView list = ((PullLoadMoreRecyclerView) search.findViewById(R.id.recycle_view)).getRecyclerView();
        // The adapter gets its page late, so a count read right after the screen opens would see
        // too few rows.
        app.waitUntil(() -> list.getAdapter().getItemCount() == count);
        // A RecyclerView creates child views only after measure and layout. Without this fixed
        // 1080 by 1800 size, findViewByPosition would find no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list;
    }

    private static String wordAt(RecyclerView list, int position) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.word_item_key)).getText().toString();
    }

    @Test
    public void historyListsViewedWordsNewestFirstAndOpensThem() {
        AppDriver app = AppDriver.home();
        viewed("6000006", "6000009");
        WordSuggestionActivity search = openSuggestion(app);

        RecyclerView list = historyRows(app, search, 2);
        // Newest first means 6000009, viewed last, is row 0 and 6000006 is row 1, which is why the
        // tap on row 1 opens 6000006.
        assertEquals("你好", wordAt(list, 0));
        assertEquals("学校", wordAt(list, 1));

        View row = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.recyclerview_swipe);
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point make a tap that goes through the
        // swipe row's own touch handling.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 20, 0));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6000006", detail.getStringExtra("uwid"));
    }

    @Test
    public void deleteOneThenClearAll() {
        AppDriver app = AppDriver.home();
        viewed("5000001", "5000002", "5000003", "5000004", "5000005", "5000006", "5000007", "5000008",
                "5000009", "5000010", "5000011", "5000012", "5000013", "5000014", "5000015", "5000016");
        WordSuggestionActivity search = openSuggestion(app);
        RecyclerView list = historyRows(app, search, 16);

        // Of the sixteen viewed words, deleting row 0 must leave 15 in both the adapter and the
        // manager, which shows the row button changes the stored history and not just the list.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.history_item_delete).performClick();
        app.idle();
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals(15, WordHistoryManager.getInstance().getHistoryCount());

        View clear = search.findViewById(R.id.history_trash_can);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        // The trash can only shows a confirm dialog; the history is cleared by that dialog's
        // positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_dialog_positive).performClick();
        app.idle();

        assertEquals(0, WordHistoryManager.getInstance().getHistoryCount());
        // Once the history is empty, the no-match view shows and the history block is gone.
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_correlation).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.history_data_layout).getVisibility());
    }

    @Test
    public void helpOpensUsageHelp() {
        AppDriver app = AppDriver.home();
        WordSuggestionActivity search = openSuggestion(app);
        // With no viewed words the screen opens on the no-match view, which holds the help link.
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_correlation).getVisibility());

        search.findViewById(R.id.tv_search_help).performClick();
        Intent help = shadowOf(search).getNextStartedActivity();
        assertEquals(DictUseHelpActivity.class.getName(), help.getComponent().getClassName());
        // Building the help activity from the started Intent checks that it sets up without error.
        Robolectric.buildActivity(DictUseHelpActivity.class, help).setup();
        app.idle();
    }
}
