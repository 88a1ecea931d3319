/*
 * Tests the word index screen opened from the home screen's searchRightView icon. openIndex
 * follows the started intent into WordIndexActivity and waits for its first letter rows; tap and
 * waitForText then act on that screen through AppDriver. A test can call openIndex again on the
 * same home activity to check what is kept between openings. The pinyin test ends on the intent
 * DetailActivity receives and the uwid list LessonIndex keeps for its key. The category test
 * builds IndexCategoryActivity from the requested intent, delivers its result back to the index
 * and checks the regrouped radical index.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.IndexCategoryActivity;
import cn.telleto.android.digitize.activity.WordIndexActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import welderex.hub.LessonIndex;

import java.util.List;

/** The word index opened from the home card, over json/index.json, json/index_structure.json and assets/ciku. */
// a tall screen, so that every row of a list is laid out
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class WordIndexTest {

    /**
     * Set by openFromHome and reused by openIndex, so openFromHome has to run first in each test.
     */
    private AppDriver app;
    /**
     * Replaced by every openIndex, so it always points at the most recently opened index screen.
     */
    private WordIndexActivity index;

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    /** From the home screen: tap the index icon and follow the activity it starts. */
    private void openFromHome() {
        app = AppDriver.home();
        openIndex();
    }

    private void openIndex() {
        AppDriver.findShown(app.activity().getWindow().getDecorView(), R.id.searchRightView).performClick();
        Intent next = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(WordIndexActivity.class.getName(), next.getComponent().getClassName());
        index = Robolectric.buildActivity(WordIndexActivity.class, next).setup().get();
        // The index fills its rows later, so the wait ends only once at least one index_key text
        // is there.
        app.waitUntil(() -> !AppDriver.texts(index.getWindow().getDecorView(), R.id.index_key).isEmpty());
    }

    /** Taps the shown view with this id whose own text, or whose child's text with textId, is text. */
    private void tap(Activity activity, int id, int textId, String text) {
        // The label is the view itself when textId equals id, otherwise its child with textId; the
        // first view whose label matches is clicked and the looper idled. For example tap(index,
        // R.id.index_head_layout, R.id.index_key, "M") clicks the header row whose letter reads M.
        for (View v : AppDriver.all(activity.getWindow().getDecorView(), id)) {
            TextView label = (TextView) (textId == id ? v : v.findViewById(textId));
            if (text.contentEquals(label.getText())) {
                v.performClick();
                app.idle();
                return;
            }
        }
        // No match fails the test and lists the texts found, to show what was on screen.
        throw new AssertionError(text + " not among " + AppDriver.texts(activity.getWindow().getDecorView(), textId));
    }

    private void waitForText(int id, String text) {
        app.waitUntil(() -> AppDriver.texts(index.getWindow().getDecorView(), id).contains(text));
    }

    @Test
    public void pinyinIndexOpensAnEntryWithItsSyllableListForPrevNext() {
        openFromHome();
        assertEquals("拼音索引", ((TextView) index.findViewById(R.id.base_activity_left_title)).getText().toString());
        // Only letters that have entries appear, in alphabetical order.
        assertEquals(List.of("A", "D", "F", "G", "H", "J", "K", "M", "N", "R", "S", "T", "W", "X", "Y", "Z"),
                AppDriver.texts(index.getWindow().getDecorView(), R.id.index_key));
        // the first letter opens with its first syllable selected
        assertEquals(List.of("ai"), AppDriver.texts(index.getWindow().getDecorView(), R.id.index_sub_key));
        assertEquals(List.of("爱"), AppDriver.texts(index.getWindow().getDecorView(), R.id.word_intro_key));

        tap(index, R.id.index_head_layout, R.id.index_key, "M");
        waitForText(R.id.index_sub_key, "ma");
        // opening a letter closes the one that was open
        assertFalse(AppDriver.texts(index.getWindow().getDecorView(), R.id.index_sub_key).contains("ai"));
        assertEquals(List.of("妈", "麻", "马", "骂", "吗"), AppDriver.texts(index.getWindow().getDecorView(), R.id.word_intro_key));

        // 马 is the third of the five entries for ma, so it starts the detail with uwid 5000023 and
        // its key ma, and LessonIndex lists the uwids 5000021 to 5000025 in that order.
        tap(index, R.id.word_intro_key, R.id.word_intro_key, "马");
        Intent detail = shadowOf(index).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("detail_type_index", detail.getStringExtra("detail_type"));
        assertEquals("5000023", detail.getStringExtra("uwid"));
        assertEquals("ma", detail.getStringExtra("detail_index_key"));
        // the list the detail page pages through (prev/next) for that index key
        assertEquals(List.of("5000021", "5000022", "5000023", "5000024", "5000025"),
                LessonIndex.collectUwids(detail.getStringExtra("detail_index_key")));
    }

    @Test
    public void switchingTheCategoryRegroupsTheIndex() {
        openFromHome();
        // The title button asks for the category with REQUEST_CATEGORY, expecting a result back.
        index.findViewById(R.id.base_activity_right_btn2_text).performClick();
        ShadowActivity.IntentForResult request = shadowOf(index).getNextStartedActivityForResult();
        assertEquals(IndexCategoryActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(WordIndexActivity.REQUEST_CATEGORY, request.requestCode);

        IndexCategoryActivity categories = Robolectric.buildActivity(IndexCategoryActivity.class, request.intent).setup().get();
        app.waitUntil(() -> !AppDriver.texts(categories.getWindow().getDecorView(), R.id.indexCategoryTextView).isEmpty());
        assertEquals(List.of("拼音索引", "部首索引"), AppDriver.texts(categories.getWindow().getDecorView(), R.id.indexCategoryTextView));
        // with no choice saved yet, pinyin (index_began) is the marked one
        List<View> marks = AppDriver.all(categories.getWindow().getDecorView(), R.id.indexCategoryImageView);
        assertEquals(1, marks.size());
        // The single check mark's parent row is read for its text, which tells which category is
        // marked.
        TextView marked = (TextView) ((View) marks.get(0).getParent()).findViewById(R.id.indexCategoryTextView);
        assertEquals("拼音索引", marked.getText().toString());
        // the row (the text's parent) takes the tap
        for (View text : AppDriver.all(categories.getWindow().getDecorView(), R.id.indexCategoryTextView)) {
            if ("部首索引".contentEquals(((TextView) text).getText())) {
                ((View) text.getParent()).performClick();
            }
        }
        // A tap on a row both finishes the category screen and sets RESULT_OK.
        assertTrue(categories.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());

        // The result is given back with null data, so the index has to get the chosen category
        // from where the category screen saved it; the reopening below relies on the same.
        shadowOf(index).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitForText(R.id.index_key, "1画");
        assertEquals("部首索引", ((TextView) index.findViewById(R.id.base_activity_left_title)).getText().toString());
        assertEquals(List.of("1画", "2画", "3画", "4画", "5画"), AppDriver.texts(index.getWindow().getDecorView(), R.id.index_key));
        assertEquals(List.of("一", "丨", "乙"), AppDriver.texts(index.getWindow().getDecorView(), R.id.index_sub_key));
        // radical 一 groups its characters by their other strokes: 一 (+0) and 上 下 (+2)
        assertEquals(List.of("+0画", "+2画"), AppDriver.texts(index.getWindow().getDecorView(), R.id.intro_key));
        assertEquals(List.of("一", "上", "下"), AppDriver.texts(index.getWindow().getDecorView(), R.id.tv_word_intro_chinese_text));

        tap(index, R.id.index_sub_key, R.id.index_sub_key, "丨");
        waitForText(R.id.tv_word_intro_chinese_text, "中");
        tap(index, R.id.tv_word_intro_chinese_text, R.id.tv_word_intro_chinese_text, "中");
        Intent detail = shadowOf(index).getNextStartedActivity();
        assertEquals("detail_type_index", detail.getStringExtra("detail_type"));
        // A radical entry's key joins the radical and its stroke group with an underscore, as in
        // 丨_+3画 for 中.
        assertEquals("丨_+3画", detail.getStringExtra("detail_index_key"));

        // the choice is kept: the index opens on it next time
        openIndex();
        assertEquals("部首索引", ((TextView) index.findViewById(R.id.base_activity_left_title)).getText().toString());
        assertEquals(List.of("1画", "2画", "3画", "4画", "5画"), AppDriver.texts(index.getWindow().getDecorView(), R.id.index_key));
    }
}
