/*
 * Exercises favourites through the real screens under Robolectric: starring words with
 * AddCollectionDialog, managing folders, and browsing, sorting, filtering, moving and deleting a
 * folder's words. Each screen is reached by following the intent the previous activity started.
 * RecyclerViews bind rows only after a layout pass, so the helpers measure and lay out the decor
 * view before looking rows up by their text. settle() mixes fake looper time with real sleeps for
 * lists filled by background tasks. FavoritesSyncTest and others reuse starAll, follow and the row
 * helpers.
 */
package cn.telleto.android.digitize;

import static cn.telleto.android.digitize.AppDriver.all;
import static cn.telleto.android.digitize.AppDriver.latestPopup;
import static cn.telleto.android.digitize.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.activity.CollectionActivity;
import cn.telleto.android.digitize.activity.FavoritesActivity;
import cn.telleto.android.digitize.activity.FavoritesEditActivity;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.AddCollectionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;



/** Favourites: add a word, manage folders, browse and edit a folder's words. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    static void idle() {
        // Runs only the main-looper tasks that are due now; delayed tasks need idleFor, as
        // settle() does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the activity the given one started last, as the system would. */
    static Activity follow(Activity from) {
        // Takes the last started intent, loads its component class, and runs it through setup(). A
        // missing intent or an unknown class fails the test instead of returning null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        Class<? extends Activity> type;
        try {
            type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity started = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return started;
    }

    /** The shown row (id rowId) whose text view textId reads text. */
    static View row(View root, int rowId, int textId, String text) {
        // Compares with contentEquals, so any CharSequence text matches, including styled text.
        // The first matching row wins, so duplicate names resolve to the earliest row in view
        // order.
        for (View row : all(root, rowId)) {
            TextView name = row.findViewById(textId);
            if (name != null && text.contentEquals(name.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static String rowText(View root, int rowId, int textId, int valueId, String text) {
        return ((TextView) row(root, rowId, textId, text).findViewById(valueId)).getText().toString();
    }

    static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static View decor(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Layout pass, so that RecyclerViews bind their rows. */
    static void layout(View root) {
        android.util.DisplayMetrics screen = root.getResources().getDisplayMetrics();
        // EXACTLY specs at the screen size give the root a definite size, so a RecyclerView binds
        // as many rows as fit. Rows below the screen height are not created, and row() cannot find
        // them.
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        // Runs whatever the layout pass posted, such as adapter updates.
        idle();
    }

    static FavoritesActivity openFavorites(AppDriver app) {
        app.find(R.id.rl_collection).performClick();
        FavoritesActivity favorites = (FavoritesActivity) follow(app.activity());
        layout(decor(favorites));
        return favorites;
    }

    /** Stars a word as the detail page's star does (BaseDetailActivity.showCollectionDialog). */
    static AddCollectionDialog star(Activity page, AddCollectionDialog dialog, String uwid) {
        // A null dialog gets a fresh one with a no-op callback. Passing the previous dialog back
        // reuses it, which is how a remembered folder choice shows up.
        if (dialog == null) {
            dialog = new AddCollectionDialog(page, idx -> { });
        }
        dialog.addToCollection(uwid, 1);
        idle();
        return dialog;
    }

    @Test
    public void starredWordsGoToTheDefaultFolder() {
        AppDriver app = AppDriver.home();
        AddCollectionDialog dialog = star(app.activity(), null, "6000001");
        // no folder remembered yet: the dialog asks, and the folder picked is remembered
        assertTrue(dialog.isShowing());
        layout(decor(dialog));
        row(decor(dialog), R.id.ll_item, R.id.tv_name, "默认生词本").performClick();
        idle();
        assertFalse(dialog.isShowing());
        star(app.activity(), dialog, "6000002");
        assertFalse(dialog.isShowing());
        // back on the home screen, the Study tab's word book row counts them
        app.controller.pause().resume();
        app.idle();
        // get(0) is the first word-book row on the Study tab, and 生词：2 counts the two starred
        // words.
        assertTrue(texts(decor(app.activity()), R.id.tv_study_book_item_progress).get(0).startsWith("生词：2"));

        FavoritesActivity favorites = openFavorites(app);
        assertEquals("2", rowText(decor(favorites), R.id.ll_item, R.id.tv_name, R.id.tv_num, "默认生词本"));
    }

    /** Types a name into the latest dialog's text field and presses its OK button. */
    static Dialog enterName(String name) {
        // The latest dialog may be either AlertDialog type, and they share no getButton type,
        // hence the instanceof branch. The dialog is returned so callers can check whether a
        // rejected name kept it open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) decor(dialog).findViewById(R.id.et_card_group_name)).setText(name);
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
        return dialog;
    }

    @Test
    public void foldersAreMadeRenamedSetDefaultAndDeleted() {
        AppDriver app = AppDriver.home();
        FavoritesActivity favorites = openFavorites(app);
        // get(0) takes the word tab's add button, since each pager page carries its own.
        all(decor(favorites), R.id.btn_add_scb).get(0).performClick();
        idle();
        // an empty name and a name in use keep the dialog open
        assertTrue(enterName("  ").isShowing());
        assertTrue(enterName("默认生词本").isShowing());
        assertFalse(enterName("旅行").isShowing());
        // The new folder's row appears only after another layout pass.
        layout(decor(favorites));
        assertEquals("0", rowText(decor(favorites), R.id.ll_item, R.id.tv_name, R.id.tv_num, "旅行"));

        // the row's menu makes it the default folder: a starred word goes there without asking
        row(decor(favorites), R.id.ll_item, R.id.tv_name, "旅行").findViewById(R.id.iv_memu).performClick();
        idle();
        AddCollectionDialog dialog = star(favorites, null, "5000001");
        assertFalse(dialog.isShowing());
        layout(decor(favorites));
        assertEquals("1", rowText(decor(favorites), R.id.ll_item, R.id.tv_name, R.id.tv_num, "旅行"));

        // rightBtn2 opens the folder edit page for the tab currently shown.
        favorites.rightBtn2.performClick();
        FavoritesEditActivity edit = (FavoritesEditActivity) follow(favorites);
        layout(decor(edit));
        // the default folder 50001 is not offered for renaming or deleting
        assertTrue(all(decor(edit), R.id.categoryNameTV).stream().noneMatch(v -> "默认生词本".contentEquals(((TextView) v).getText())));
        row(decor(edit), R.id.item_root, R.id.categoryNameTV, "旅行").findViewById(R.id.renameCategroy).performClick();
        idle();
        enterName("出行");
        layout(decor(edit));
        // Clicking the row selects it, and the delete button then acts on the selection. The
        // confirmation dialog's positive button deletes the folder and finishes the edit page.
        row(decor(edit), R.id.item_root, R.id.categoryNameTV, "出行").performClick();
        idle();
        edit.findViewById(R.id.plan_del_all_img).performClick();
        idle();
        decor(ShadowDialog.getLatestDialog()).findViewById(R.id.btn_card_dialog_positive).performClick();
        idle();
        assertTrue(edit.isFinishing());

        layout(decor(favorites));
        assertTrue(all(decor(favorites), R.id.tv_name).stream().noneMatch(v -> "出行".contentEquals(((TextView) v).getText())));
        // the deleted default is forgotten: the next star asks again
        assertTrue(star(favorites, null, "5000004").isShowing());
    }

    @Test
    public void backClearsTheFolderSelectionAndDisablesDelete() {
        AppDriver app = AppDriver.home();
        FavoritesActivity favorites = openFavorites(app);
        all(decor(favorites), R.id.btn_add_scb).get(0).performClick();
        idle();
        assertFalse(enterName("旅行").isShowing());
        favorites.rightBtn2.performClick();
        FavoritesEditActivity edit = (FavoritesEditActivity) follow(favorites);
        layout(decor(edit));
        View delete = edit.findViewById(R.id.plan_del_all_img);
        row(decor(edit), R.id.item_root, R.id.categoryNameTV, "旅行").performClick();
        idle();
        // Delete becomes clickable only once a row is selected.
        assertTrue(delete.isClickable());

        // Back drops the selection and stays on the page; delete is off again
        assertTrue(edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)));
        idle();
        // onKeyDown returned true, so Back was consumed and did not close the page.
        assertFalse(edit.isFinishing());
        assertFalse(delete.isClickable());
    }

    /** Stars the words into the default word folder, which the first star's dialog picks. */
    static void starAll(Activity page, String... uwids) {
        // Only the first star normally shows the picker. Once 默认生词本 is picked it is remembered, so
        // later stars skip the branch. The same dialog instance is passed along, as a page would
        // keep it.
        AddCollectionDialog dialog = null;
        for (String uwid : uwids) {
            dialog = star(page, dialog, uwid);
            if (dialog.isShowing()) {
                layout(decor(dialog));
                row(decor(dialog), R.id.ll_item, R.id.tv_name, "默认生词本").performClick();
                idle();
            }
        }
    }

    static CollectionActivity openFolder(FavoritesActivity favorites, String name) {
        row(decor(favorites), R.id.ll_item, R.id.tv_name, name).performClick();
        idle();
        // A folder opens for a result, so its intent is taken from getNextStartedActivityForResult
        // rather than getNextStartedActivity.
        Intent next = shadowOf(favorites).getNextStartedActivityForResult().intent;
        CollectionActivity folder = Robolectric.buildActivity(CollectionActivity.class, next).setup().get();
        return folder;
    }

    /** Runs the main looper while the list's tasks work on their threads, then lays the screen out. */
    static void settle(Activity activity) {
        // Twenty rounds of 50 ms looper time plus a 20 ms real sleep give about 1 s of fake clock
        // and 400 ms of wall time for background list tasks to post their results. A task slower
        // than that misses the final layout.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        layout(decor(activity));
    }

    @Test
    public void folderWordsSortFilterAndOpen() {
        AppDriver app = AppDriver.home();
        starAll(app.activity(), "6000001", "5000001", "6000002");
        FavoritesActivity favorites = openFavorites(app);
        CollectionActivity folder = openFolder(favorites, "默认生词本");
        settle(folder);
        // newest first, under the day they were added
        assertEquals(java.util.Arrays.asList("中文", "一", "中国"), texts(decor(folder), R.id.tv_collection_word));

        // sort A to Z: a section per first letter of the pinyin
        folder.findViewById(R.id.im_collection_sort).performClick();
        android.widget.ListView sorts = (android.widget.ListView) latestPopup().getContentView();
        // Item 3 of the sort popup gives the ascending letter sort; item 4, used in
        // letterSortsFollowPinyin, reverses it.
        sorts.performItemClick(sorts, 3, 3);
        settle(folder);
        // The sections follow the pinyin yi and zhong. Within Z, 中国 comes before 中文 because guo
        // sorts before wen.
        assertEquals(java.util.Arrays.asList("Y", "Z"), texts(decor(folder), R.id.collection_title));
        assertEquals(java.util.Arrays.asList("一", "中国", "中文"), texts(decor(folder), R.id.tv_collection_word));

        // display settings: hide the short definitions
        folder.findViewById(R.id.im_collection_setting).performClick();
        android.widget.LinearLayout settings = (android.widget.LinearLayout) latestPopup().getContentView();
        // Child 1 of the settings popup is the checkbox that hides definitions. The row counts of
        // 3 before and 0 after confirm that it took effect.
        assertEquals(3, texts(decor(folder), R.id.tv_collection_def).size());
        ((android.widget.CheckBox) settings.getChildAt(1)).performClick();
        settle(folder);
        assertEquals(0, texts(decor(folder), R.id.tv_collection_def).size());

        // pronunciation: the first sound is free; an unpaid user's next one offers the purchase
        View pron = row(decor(folder), R.id.scb_collection_layout, R.id.tv_collection_word, "一").findViewById(R.id.iv_collection_pron);
        pron.performClick();
        settle(folder);
        // The latest popup is still not the purchase window after the first sound, so that sound
        // was free.
        assertFalse(latestPopup() instanceof cn.telleto.android.digitize.popupwindow.WelderexProductActivateWindow);
        pron.performClick();
        settle(folder);
        assertTrue(latestPopup() instanceof cn.telleto.android.digitize.popupwindow.WelderexProductActivateWindow);
        assertTrue(latestPopup().isShowing());
        latestPopup().dismiss();

        // filter
        folder.findViewById(R.id.im_collection_search).performClick();
        ((EditText) folder.findViewById(R.id.et_collection_search)).setText("zhong");
        settle(folder);
        assertEquals(java.util.Arrays.asList("匹配结果"), texts(decor(folder), R.id.collection_title));
        assertEquals(java.util.Arrays.asList("中文", "中国"), texts(decor(folder), R.id.tv_collection_word));

        // open a word's detail page
        row(decor(folder), R.id.scb_collection_layout, R.id.tv_collection_word, "中文").findViewById(R.id.scb_action_btn).performClick();
        Intent detail = shadowOf(folder).getNextStartedActivityForResult().intent;
        // The detail_type_scb extra and uwid 6000002 identify 中文 opened as a favourites entry.
        assertEquals("detail_type_scb", detail.getStringExtra("detail_type"));
        assertEquals("6000002", detail.getStringExtra("uwid"));
    }

    @Test
    public void letterSortsFollowPinyin() {
        AppDriver app = AppDriver.home();
        starAll(app.activity(), "6000005", "6000008", "5000017");
        CollectionActivity folder = openFolder(openFavorites(app), "默认生词本");
        settle(folder);
        folder.findViewById(R.id.im_collection_sort).performClick();
        android.widget.ListView sorts = (android.widget.ListView) latestPopup().getContentView();
        sorts.performItemClick(sorts, 3, 3);
        settle(folder);
        // Each of the three words starts with a different pinyin letter, so each gets its own
        // section.
        assertEquals(java.util.Arrays.asList("D", "H", "S"), texts(decor(folder), R.id.collection_title));
        assertEquals(java.util.Arrays.asList("大学", "火", "山水"), texts(decor(folder), R.id.tv_collection_word));
        // The same sort list is clicked again without reopening the popup. Item 4 reverses both
        // the sections and the words.
        sorts.performItemClick(sorts, 4, 4);
        settle(folder);
        assertEquals(java.util.Arrays.asList("S", "H", "D"), texts(decor(folder), R.id.collection_title));
        assertEquals(java.util.Arrays.asList("山水", "火", "大学"), texts(decor(folder), R.id.tv_collection_word));
    }

    /** A finger's tap at the middle of view, dispatched from the window's root. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Uses the view's centre in window coordinates; for example, a view at (40, 100) sized
        // 200x60 is tapped at (140, 130). Dispatching from the root sends the touch through every
        // parent's interception, which performClick would skip.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The edit row (its root holds the position tag) whose word reads text. */
    static View editRow(Activity edit, String text) {
        for (View key : all(decor(edit), R.id.collection_edit_key)) {
            if (text.contentEquals(((TextView) key).getText())) {
                View row = key;
                // Climbs from the matched key text to the RecyclerView's direct child, the item
                // view that carries the position tag.
                while (!(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void folderWordsMoveToANewFolderAndDelete() {
        AppDriver app = AppDriver.home();
        starAll(app.activity(), "6000001", "5000001", "6000002");
        FavoritesActivity favorites = openFavorites(app);
        CollectionActivity folder = openFolder(favorites, "默认生词本");
        settle(folder);
        // The right text button starts the edit page for a result. The page is built by hand from
        // that intent, and its result is later fed back with receiveResult.
        folder.findViewById(R.id.base_activity_right_btn_text).performClick();
        Intent editing = shadowOf(folder).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(cn.telleto.android.digitize.activity.CollectionEditActivity.class, editing).setup().get();
        settle(edit);
        assertEquals(3, all(decor(edit), R.id.collection_edit_key).size());

        // a finger's tap on 全选 selects every row, a second one none
        tap(edit.findViewById(R.id.check_all));
        settle(edit);
        assertEquals(3, all(decor(edit), R.id.check_box).stream().filter(b -> ((android.widget.CompoundButton) b).isChecked()).count());
        tap(edit.findViewById(R.id.check_all));
        settle(edit);
        assertEquals(0, all(decor(edit), R.id.check_box).stream().filter(b -> ((android.widget.CompoundButton) b).isChecked()).count());

        // move 中国 to a folder made from the move dialog
        editRow(edit, "中国").performClick();
        idle();
        // With 中国 selected, the move button opens the move dialog. add_category opens a name
        // dialog, after which the move dialog is again the latest dialog.
        edit.findViewById(R.id.move_btn).performClick();
        idle();
        Dialog move = ShadowDialog.getLatestDialog();
        decor(move).findViewById(R.id.add_category).performClick();
        idle();
        assertFalse(enterName("旅行").isShowing());
        move = ShadowDialog.getLatestDialog();
        assertTrue(move.isShowing());
        android.widget.ListView targets = decor(move).findViewById(R.id.category_list);
        // The only target is the new folder 旅行, so the folder the word comes from is not offered
        // as a destination.
        assertEquals(1, targets.getAdapter().getCount());
        // performItemClick needs a row view, so getView builds one for position 0 with no view to
        // recycle.
        targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
        decor(move).findViewById(R.id.sure_btn).performClick();
        settle(edit);
        assertEquals(java.util.Arrays.asList("中文", "一"), texts(decor(edit), R.id.collection_edit_key));

        // delete 一
        editRow(edit, "一").performClick();
        idle();
        edit.findViewById(R.id.delete_btn).performClick();
        idle();
        decor(ShadowDialog.getLatestDialog()).findViewById(R.id.btn_card_dialog_positive).performClick();
        settle(edit);
        assertEquals(java.util.Arrays.asList("中文"), texts(decor(edit), R.id.collection_edit_key));

        edit.finish();
        // Hands the edit page's result to the folder as onActivityResult would. Favourites then
        // recounts: 3 words minus 1 moved and 1 deleted leaves 1 in the default folder, and 旅行
        // holds the 1 moved word.
        shadowOf(folder).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        folder.finish();
        settle(favorites);
        assertEquals("1", rowText(decor(favorites), R.id.ll_item, R.id.tv_name, R.id.tv_num, "默认生词本"));
        assertEquals("1", rowText(decor(favorites), R.id.ll_item, R.id.tv_name, R.id.tv_num, "旅行"));
    }

    @Test
    public void sentenceTabKeepsItsOwnFoldersAndDefault() {
        AppDriver app = AppDriver.home();
        FavoritesActivity favorites = openFavorites(app);
        androidx.viewpager.widget.ViewPager pager = favorites.findViewById(R.id.viewpager);
        // Page 1 is the sentence tab; without smooth scrolling, the switch happens at once.
        pager.setCurrentItem(1, false);
        layout(decor(favorites));
        // The pager's child order need not match page order, so the sentence page is found by its
        // first folder name, 默认例句本. Index 1 is only the starting guess.
        View sentences = ((ViewGroup) pager.getChildAt(1));
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (!all(pager.getChildAt(i), R.id.tv_name).isEmpty()
                    && "默认例句本".contentEquals(((TextView) all(pager.getChildAt(i), R.id.tv_name).get(0)).getText())) {
                sentences = pager.getChildAt(i);
            }
        }
        all(sentences, R.id.btn_add_scb).get(0).performClick();
        idle();
        assertFalse(enterName("名句").isShowing());
        layout(decor(favorites));
        assertEquals(java.util.Arrays.asList("默认例句本", "名句"), texts(sentences, R.id.tv_name));

        // the edit page of the sentence tab offers the new folder, not the default one
        favorites.rightBtn2.performClick();
        FavoritesEditActivity edit = (FavoritesEditActivity) follow(favorites);
        layout(decor(edit));
        assertEquals(java.util.Arrays.asList("名句"), texts(decor(edit), R.id.categoryNameTV));
    }
}
