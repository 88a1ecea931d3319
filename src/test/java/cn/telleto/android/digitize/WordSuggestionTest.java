/*
 * Tests the suggestion screen reached from the home screen's search text, over the dictionary
 * shipped in assets/ciku and files in the download folder. openFromHome follows the started intent
 * into WordSuggestionActivity; type then enters text one keystroke at a time and waits for either
 * result rows or the empty view. Lists are read through AppDriver by view id, and tapWord clicks a
 * row and returns the DetailActivity intent it starts, whose extras each test checks. The last
 * test writes gzip packages before the screen opens so the extra rows take part in the search.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.WordSuggestionActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Typing on the suggestion screen opened from the home card, over the shipped dictionary in assets/ciku. */
// a tall screen, so that every row of a result is laid out
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class WordSuggestionTest {

    private AppDriver app;
    private WordSuggestionActivity screen;

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    /** From the home screen: tap the search text and follow the activity it starts. */
    private void openFromHome() {
        app = AppDriver.home();
        AppDriver.findShown(app.activity().getWindow().getDecorView(), R.id.searchText).performClick();
        Intent next = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(WordSuggestionActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(WordSuggestionActivity.class, next).setup().get();
    }

    /** Types the text one character at a time, as a keyboard does, and lets the lists settle. */
    private void type(String text) {
        // Appends one character at a time and idles after each, so every change is handled as a
        // separate keystroke would be.
        EditText input = (EditText) screen.findViewById(R.id.et_word_suggestion_input);
        for (int i = 0; i < text.length(); i++) {
            input.append(text.substring(i, i + 1));
            app.idle();
        }
        // Ends once there is at least one result row or the empty view is shown, so it works for
        // input with and without a match.
        app.waitUntil(() -> !AppDriver.texts(root(), R.id.word_item_key).isEmpty() || shown(R.id.tv_sugg_empty));
    }

    private View root() {
        return screen.getWindow().getDecorView();
    }

    private boolean shown(int id) {
        // True when a shown view with this id exists in the screen.
        return AppDriver.findShown(root(), id) != null;
    }

    /** The texts of the shown views with this id, top to bottom. */
    /** Taps the suggestion row showing this word and returns the activity it starts. */
    private Intent tapWord(String word) {
        // The first row whose word_item_key reads the word is clicked; the started intent is
        // checked to be a DetailActivity before it is returned.
        for (View row : AppDriver.all(root(), R.id.word_item_layout)) {
            TextView key = (TextView) row.findViewById(R.id.word_item_key);
            if (word.contentEquals(key.getText())) {
                row.performClick();
                Intent started = shadowOf(screen).getNextStartedActivity();
                assertNotNull(started);
                assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
                return started;
            }
        }
        // No matching row fails the test and lists the words on screen.
        throw new AssertionError(word + " not among " + AppDriver.texts(root(), R.id.word_item_key));
    }

    @Test
    public void typedPinyinListsEntriesByToneAndOpensOne() {
        openFromHome();
        type("ma");

        // One header per tone, tones 1 to 4 and the neutral tone last.
        assertEquals(List.of("mā", "má", "mǎ", "mà", "ma"), AppDriver.texts(root(), R.id.suggest_head_title));
        assertTrue(AppDriver.texts(root(), R.id.word_item_key).contains("妈"));
        Intent detail = tapWord("妈");
        assertEquals("detail_type_web", detail.getStringExtra("detail_type"));
        assertEquals("5000021", detail.getStringExtra("uwid"));
        // A word picked by its reading passes no full_text to the detail.
        assertNull(detail.getStringExtra("full_text"));
    }

    @Test
    public void inputWithNoMatchShowsEmptyState() {
        openFromHome();
        type("qq");

        assertTrue(shown(R.id.tv_sugg_empty));
        // The empty state replaces the result pager.
        assertFalse(shown(R.id.viewpager));
        assertTrue(AppDriver.texts(root(), R.id.word_item_key).isEmpty());
    }

    @Test
    public void toneDigitNarrowsToThatTone() {
        openFromHome();
        type("ma3");

        // The digit 3 keeps only the third-tone group, which holds only 马.
        assertEquals(List.of("mǎ"), AppDriver.texts(root(), R.id.suggest_head_title));
        assertEquals(List.of("马"), AppDriver.texts(root(), R.id.word_item_key));
    }

    @Test
    public void loanwordPinyinGetsItsOwnTabBeforeTheWords() {
        openFromHome();
        type("kafei");

        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs_sugg);
        assertTrue(tabs.isShown());
        String[] titles = screen.getResources().getStringArray(R.array.suggest_indicator_title_list);
        // Two tabs, titled in order from the suggest_indicator_title_list resource.
        assertEquals(2, tabs.getTabCount());
        assertEquals(titles[0], tabs.getTabAt(0).getText().toString());
        assertEquals(titles[1], tabs.getTabAt(1).getText().toString());
        // the loanword list (h_kafei) first, then the words read kafei (t_kafei)
        assertEquals(0, tabs.getSelectedTabPosition());
        // The first tab is selected and both lists' rows are laid out in the pager, so 咖啡 is found
        // twice.
        assertEquals(List.of("咖啡", "咖啡"), AppDriver.texts(root(), R.id.word_item_key));
    }

    @Test
    public void swipingToTheOtherTabKeepsItsList() {
        openFromHome();
        type("kafei");

        // a finger drags the pager one page to the left and lifts
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) AppDriver.findShown(root(), R.id.viewpager);
        pager.beginFakeDrag();
        // Dragging by the page width plus the page margin moves exactly one page, which selects
        // tab 1.
        pager.fakeDragBy(-(pager.getWidth() + pager.getPageMargin()));
        pager.endFakeDrag();
        app.idle();
        assertEquals(1, ((TabLayout) screen.findViewById(R.id.tabs_sugg)).getSelectedTabPosition());
        // No progress layout shows after the swipe, and the same two rows remain.
        assertFalse(shown(R.id.progress_layout));
        assertEquals(List.of("咖啡", "咖啡"), AppDriver.texts(root(), R.id.word_item_key));
    }

    @Test
    public void characterFindsPhrasesAndMeaningHitsOpenWithTheSearchText() {
        openFromHome();
        type("学");

        // The three groups come in this order: phrases, examples, meanings.
        assertEquals(List.of("词组", "例证", "义项"), AppDriver.texts(root(), R.id.suggest_head_title));
        List<String> words = AppDriver.texts(root(), R.id.word_item_key);
        assertTrue(words.toString(), words.containsAll(List.of("学生", "大学", "学校")));
        // a phrase of the 词组 group opens as it is
        assertNull(tapWord("学生").getStringExtra("full_text"));
        // 生's definition holds 学 (the 意项 group): its detail is given the search text
        Intent byMeaning = tapWord("生");
        // 生 is the meaning hit, so its detail gets uwid 5000010 and the typed text 学 as full_text.
        assertEquals("5000010", byMeaning.getStringExtra("uwid"));
        assertEquals("学", byMeaning.getStringExtra("full_text"));
    }

    @Test
    public void typedWordIsListedAsAPhrase() {
        openFromHome();
        type("咖啡");

        // The typed word itself heads the list as the first phrase.
        assertEquals("词组", AppDriver.texts(root(), R.id.suggest_head_title).get(0));
        assertEquals("咖啡", AppDriver.texts(root(), R.id.word_item_key).get(0));
        assertEquals("6000013", tapWord("咖啡").getStringExtra("uwid"));
    }

    @Test
    public void tappingACollapsedToneShowsItsEntries() {
        openFromHome();
        type("ma");
        // the first and the last group open expanded, the others closed
        assertFalse(AppDriver.texts(root(), R.id.word_item_key).contains("麻"));

        // Only the má header is clicked; clicking it expands that group.
        for (View header : AppDriver.all(root(), R.id.word_suggest_header)) {
            if ("má".contentEquals(((TextView) header.findViewById(R.id.suggest_head_title)).getText())) {
                header.performClick();
            }
        }
        app.idle();
        assertTrue(AppDriver.texts(root(), R.id.word_item_key).toString(), AppDriver.texts(root(), R.id.word_item_key).contains("麻"));
    }

    @Test
    public void clearingTheInputGoesBackToTheHistory() {
        openFromHome();
        type("ma");
        assertTrue(shown(R.id.iv_word_suggestion_clear));

        screen.findViewById(R.id.iv_word_suggestion_clear).performClick();
        app.idle();
        // After the clear button the input is empty, the button hides itself, and the pager and
        // result rows go away.
        assertEquals("", screen.getInputText());
        assertFalse(shown(R.id.iv_word_suggestion_clear));
        assertFalse(shown(R.id.viewpager));
        assertTrue(AppDriver.texts(root(), R.id.word_item_key).isEmpty());
    }

    /**
     * Creates missing parent folders and writes the text as UTF-8 through gzip; closing the stream
     * writes the gzip trailer, so the file is complete once this returns.
     */
    private static void writeGzip(java.io.File file, String text) throws java.io.IOException {
        file.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.util.zip.GZIPOutputStream(new java.io.FileOutputStream(file))) {
            out.write(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    @Test
    public void downloadedDictionaryAddsToTheSuggestions() throws Exception {
        // a downloaded package: gzip, rows out of order, a comment line
        java.io.File download = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "download");
        // A word row is word, uwid and a JSON entry, separated by tabs; the line starting with #
        // is a comment.
        writeGzip(new java.io.File(download, "extra_word.dgz"), "# extra\n"
                + "测\t5000101\t{\"uwid\":\"5000101\",\"word\":\"测\",\"key\":\"ce\",\"pinyinKey\":\"ce4\",\"def\":\"测量。\"}\n");
        // Index rows are a key, an empty field and a uwid, ending in CRLF, with ce_4 before ce_3
        // and a comment line between them.
        writeGzip(new java.io.File(download, "extra_index.dgz"), "p_ce_4\t\t5000101\r\n# extra\r\np_ce_3\t\t5000001\r\n");
        openFromHome();
        type("ce");

        // The groups come out sorted as ce_3, ce_4 despite the file's order; 5000001 (一) from the
        // ce_3 row comes first, then 测 from the ce_4 row.
        assertEquals(List.of("ce_3", "ce_4"), AppDriver.texts(root(), R.id.suggest_head_title));
        assertEquals(List.of("一", "测"), AppDriver.texts(root(), R.id.word_item_key));
        assertEquals("5000101", tapWord("测").getStringExtra("uwid"));
    }
}
