/*
 * Tests voice input on the word suggestion screen. tapVoice opens the screen from Home and taps
 * the voice button, which raises a microphone permission request. answerPrompt plays the system's
 * part by answering that request. speak holds the record button while feeding text to
 * WelderexAppSpeechApi's test hook, and tapRow taps a result row. Each test then reads the result
 * list, the input field, the latest toast, or whether the record button is shown.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.activity.WordSuggestionActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.welderex.asr.api.WelderexAppSpeechApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Voice input on the suggestion screen: hold to speak, pick a recognised character. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {

    @Before
    public void newProcess() {
        AppDriver.newProcess();
    }

    /** Home's search text opens the suggestion screen; its voice button asks for the microphone, and Allow opens the voice panel. */
    private static WordSuggestionActivity openVoiceInput(AppDriver app) {
        WordSuggestionActivity suggestion = tapVoice(app);
        answerPrompt(app, suggestion, true);
        // openVoiceInput returns only once the record button is shown, so later steps can rely on
        // the voice panel being open.
        assertNotNull(AppDriver.findShown(suggestion.getWindow().getDecorView(), R.id.iv_record));
        return suggestion;
    }

    private static WordSuggestionActivity tapVoice(AppDriver app) {
        app.find(R.id.searchText).performClick();
        Intent intent = shadowOf(app.activity()).getNextStartedActivity();
        // The click only records a started Intent; building the activity from it opens the
        // suggestion screen.
        WordSuggestionActivity suggestion = Robolectric.buildActivity(WordSuggestionActivity.class, intent).setup().get();
        suggestion.findViewById(R.id.iv_word_suggestion_voice).performClick();
        app.idle();
        return suggestion;
    }

    /** The user answers the permission prompt that the activity showed; the system hands the answer to the activity. */
    static void answerPrompt(AppDriver app, android.app.Activity activity, boolean allow) {
        // The last request holds both the permissions asked for and the request code the activity
        // must get back.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        int[] answers = new int[prompt.requestedPermissions.length];
        // Every requested permission gets the same answer; for example, with two permissions and
        // allow false the array is {DENIED, DENIED}.
        java.util.Arrays.fill(answers, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // When allowing, the grant is also made in the shadow, so permission checks inside the
        // activity agree with the answer; on deny nothing is granted.
        if (allow) shadowOf(activity).grantPermissions(prompt.requestedPermissions);
        // Calling onRequestPermissionsResult directly stands in for the system delivering the
        // answer.
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, answers);
        app.idle();
    }

    /** Holds the record button while the user says text. */
    private static void speak(AppDriver app, WordSuggestionActivity suggestion, String text) {
        View record = suggestion.findViewById(R.id.iv_record);
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The text is fed between DOWN and UP, while the button is held, and the UP 500 ms later
        // ends the recording.
        WelderexAppSpeechApi.INSTANCE.speakForTest(text);
        record.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 5, 5, 0));
        app.idle();
    }

    /** A tap on the row at position of the list. */
    static void tapRow(AppDriver app, RecyclerView list, int position) {
        // AT_MOST lets the list take only the height its rows need, up to 1200, so the rows exist
        // and their bounds are real.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch goes to the row's centre, and it is sent to the list rather than the row, so
        // the RecyclerView's own item handling receives it.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.idle();
    }

    @Test
    public void spokenWordPickedFillsSearch() {
        AppDriver app = AppDriver.home();
        WordSuggestionActivity suggestion = openVoiceInput(app);

        speak(app, suggestion, "学校");
        RecyclerView results = suggestion.findViewById(R.id.rv_voice_result_list);
        // Speaking "学校" gives two results, and picking row 1 puts "校" alone in the input.
        assertEquals(2, results.getAdapter().getItemCount());
        tapRow(app, results, 1);

        assertEquals("校", ((EditText) suggestion.findViewById(R.id.et_word_suggestion_input)).getText().toString());
    }

    @Test
    public void deniedMicrophoneSaysPermissionNeeded() {
        AppDriver app = AppDriver.home();
        WordSuggestionActivity suggestion = tapVoice(app);

        answerPrompt(app, suggestion, false);

        assertEquals(suggestion.getString(R.string.permission_ask_message), ShadowToast.getTextOfLatestToast());
        // After a denial the panel never opens, so the record button is not shown.
        assertNull(AppDriver.findShown(suggestion.getWindow().getDecorView(), R.id.iv_record));
    }

    @Test
    public void emptyRecognitionSaysNothingHeard() {
        AppDriver app = AppDriver.home();
        WordSuggestionActivity suggestion = openVoiceInput(app);

        speak(app, suggestion, "");

        // Empty speech produces a toast, no result rows and an input left empty.
        assertEquals(suggestion.getString(R.string.speech_error_10118), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) suggestion.findViewById(R.id.rv_voice_result_list)).getAdapter().getItemCount());
        assertEquals("", ((EditText) suggestion.findViewById(R.id.et_word_suggestion_input)).getText().toString());
    }

    @Test
    public void singleCharacterExpandsToHomophones() {
        AppDriver app = AppDriver.home();
        WordSuggestionActivity suggestion = openVoiceInput(app);

        speak(app, suggestion, "马");

        RecyclerView results = suggestion.findViewById(R.id.rv_voice_result_list);
        java.util.List<String> words = new java.util.ArrayList<>();
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            // BaseQuickAdapter's getItem returns the row's data, which here is the word string.
            words.add((String) ((com.chad.library.adapter.base.BaseQuickAdapter) results.getAdapter()).getItem(i));
        }
        // A single character expands to five rows in this exact order, with the spoken character
        // first.
        assertEquals(java.util.Arrays.asList("马", "妈", "麻", "骂", "吗"), words);
    }
}
