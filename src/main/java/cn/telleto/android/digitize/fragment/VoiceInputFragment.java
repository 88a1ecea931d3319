/*
 * A hold-to-talk voice input panel. Pressing the record button starts Chinese speech recognition,
 * and releasing it stops recognition. Each recognized text is cleaned and split into single
 * characters in the shared results list, which is shown both as a one-row strip and as an
 * expandable six-column grid. Tapping a character sends it to the VoiceInputListener. The
 * backspace button first clears the results and, once they are empty, asks the listener to clear
 * the input. When recognition yields exactly one character, the list is replaced by words from
 * DataCache that match that character's pinyin.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.WaveformView;
import cn.telleto.android.digitize.activity.WordSuggestionActivity;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.quickadapter.VoiceInputResultAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welderex.asr.api.WelderexAppSpeechApi;
import com.welderex.log.api.WelderexLogApi;

import welderex.hub.DataCache;
import welderex.hub.Logger;
import welderex.hub.NetworkUtils;
import welderex.hub.PinyinConverter;
import welderex.hub.SpeechRecognizerListener;
import welderex.hub.StringUtils;
import welderex.hub.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class VoiceInputFragment extends BaseFragment {

    @BindView(R.id.voice_level)
    WaveformView voiceLevel;
    @BindView(R.id.iv_record)
    FloatingActionButton ivRecord;
    @BindView(R.id.rv_voice_result_list)
    RecyclerView rvVoiceResultList;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_toggle)
    ImageView ivToggle;
    @BindView(R.id.rv_voice_result_list_expand)
    RecyclerView rvVoiceResultListExpand;
    @BindView(R.id.backspace)
    ImageView backspace;
    @BindView(R.id.rl_top_content)
    RelativeLayout rlTopContent;

    /**
     * Set only through setListener; both lists' item taps and the backspace button call it without
     * a null check.
     */
    private VoiceInputListener listener;

    /**
     * The one list behind resultAdapter, changed in place by onResult, startRecording and
     * backspace; setNewData is always handed this same list, so both RecyclerViews show its
     * current contents.
     */
    private List<String> results=new ArrayList<>();

    /**
     * Tracks whether the grid list is showing; only expandResults and collapseResults change it,
     * and the toggle button reads it.
     */
    private boolean expanded = false;
    private VoiceInputResultAdapter resultAdapter;

    public static VoiceInputFragment newInstance() {
        VoiceInputFragment fragment = new VoiceInputFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_input, container, false);
        // Binding must run before setupViews, because it fills the view fields that setupViews
        // uses.
        ButterKnife.bind(this, view);
        setupViews();
        loadData();
        return view;
    }

    private void loadData() {
    }

    private void setupViews() {
        // One span in a horizontal grid gives a single row that scrolls sideways.
        rvVoiceResultList.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false));
        resultAdapter = new VoiceInputResultAdapter(results);
        rvVoiceResultList.setAdapter(resultAdapter);
        rvVoiceResultList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setListener must be called before the first tap, because listener is null until
                // then.
                listener.selectWord((String) adapter.getItem(position));
            }
        });

        // Six spans in a vertical grid: for example, 14 results fill rows of 6, 6 and 2.
        rvVoiceResultListExpand.setLayoutManager(new GridLayoutManager(getActivity(), 6, RecyclerView.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvVoiceResultListExpand.addItemDecoration(divider);
        // Both lists share one adapter, so a single setNewData call refreshes the strip and the
        // grid together.
        rvVoiceResultListExpand.setAdapter(resultAdapter);
        rvVoiceResultListExpand.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.selectWord((String) adapter.getItem(position));
            }
        });

        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Backspace works in two steps: with results present it discards them and hides
                // the top area; with no results it clears the input text, but only when that text
                // is non-empty.
                if(!StringUtils.isEmptyList(results)){
                    results.clear();
                    resultAdapter.setNewData(results);
                    rlTopContent.setVisibility(View.INVISIBLE);
                    updateBackspaceColor();
                }else{
                    // When the host is not a WordSuggestionActivity, the fallback "0" counts as
                    // non-empty, so clearInput is still called.
                    String curr = context instanceof WordSuggestionActivity ?((WordSuggestionActivity)context).getInputText() : "0";
                    if(!StringUtils.isEmpty(curr)){
                        listener.clearInput();
                        updateBackspaceColor();
                    }
                }
            }
        });

        ivRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only press and release are handled, which start and stop recognition; returning
                // true consumes the gesture, so the release also reaches this listener.
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startRecording();
                        break;
                    case MotionEvent.ACTION_UP:
                        stopRecording();
                        break;
                }
                return true;
            }
        });

        ivToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle does nothing while there are no results to expand.
                if(StringUtils.isEmptyList(results)){
                    return;
                }
                if(expanded){
                    collapseResults();
                }else{
                    expandResults();
                }
            }
        });
    }

    /**
     * Rotates the arrow back to 0 degrees, hides the grid and brings back the one-row strip;
     * listTop true marks the strip as the upper list for the slide direction.
     */
    private void collapseResults() {
        expanded = false;
        ViewCompat.animate(ivToggle).rotation(0f).setInterpolator(new DecelerateInterpolator()).start();
        hideWithAnimation(rvVoiceResultListExpand, false);
        showWithAnimation(rvVoiceResultList, true);
    }

    private void expandResults() {
        expanded = true;
        ViewCompat.animate(ivToggle).rotation(180f).setInterpolator(new DecelerateInterpolator()).start();
        hideWithAnimation(rvVoiceResultList, true);
        showWithAnimation(rvVoiceResultListExpand, false);
    }

    /**
     * Fades the view from alpha 1 to 0 over 300 ms with a deceleration curve and sets it to GONE
     * when the animation ends; onAnimationStart forces alpha 1 so the fade always starts fully
     * visible.
     */
    private void hideWithAnimation(View view, boolean listTop){
        ViewCompat.animate(view).setInterpolator(new DecelerateInterpolator())
                .setDuration(300).translationYBy(listTop ?-100f : 100f)
                .translationYBy(listTop ? 100f : -100f).alpha(0f)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        view.setAlpha(1f);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .start();
    }

    /**
     * Sets the view VISIBLE at alpha 0 when the animation starts, then fades it to 1 over 300 ms
     * while shifting it by -100 px when listTop is true and +100 px otherwise.
     */
    private void showWithAnimation(View view, boolean listTop){
        ViewCompat.animate(view).setInterpolator(new DecelerateInterpolator())
                .setDuration(300).translationYBy(listTop?-100f : 100f).alpha(1f)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        view.setVisibility(View.VISIBLE);
                        view.setAlpha(0f);
                    }

                    @Override
                    public void onAnimationEnd(View view) {

                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                }).start();
    }

    /**
     * Passed to the recognizer in startRecording; its callbacks update the results list, the
     * waveform and the record button.
     */
    private SpeechRecognizerListener speechListener = new SpeechRecognizerListener() {
        @Override
        public void onBeginningOfSpeech() {
            Logger.debug(tag, "-->onBeginningOfSpeech()");
        }

        @Override
        public void onEndOfSpeech() {
            Logger.debug(tag, "-->onEndOfSpeech");
        }

        @Override
        public void onResult(@Nullable String result, @Nullable Integer i) {
            // Special characters are removed first, then line breaks and dots.
            String res = StringUtils.removeLineBreaksAndDots(StringUtils.removeSpecialChars(result));
            // 识别结果按单字拆分
            if(!StringUtils.isEmpty(res) && StringUtils.isGbkText(res)){
                for (int j = 0; j < res.length(); j++) {
                    results.add(String.valueOf(res.charAt(j)));
                }
            }

            // No usable text gives the same code, 10118, that showError maps to its
            // recognition-failure message.
            if(StringUtils.isEmptyList(results)){
                showError(10118);
            }else{
                // A lone character is looked up by its lowercased pinyin, and the list becomes
                // whatever getWordsByPinyin returns; the top area is shown even if that lookup is
                // empty.
                if(results.size() == 1){
                    String word = results.get(0);
                    String pinyinTag = PinyinConverter.toPinyin(word.charAt(0));
                    if(!StringUtils.isEmpty(pinyinTag)){
                        pinyinTag = pinyinTag.toLowerCase();
                    }
                    results.clear();
                    List<String> matchedWords = DataCache.getInstance().getWordsByPinyin(word, pinyinTag);
                    results.addAll(matchedWords);
                }
                resultAdapter.setNewData(results);
                rlTopContent.setVisibility(View.VISIBLE);
                backspace.setVisibility(View.VISIBLE);
                backspace.setColorFilter(getColorCompat(R.color.toolbar_bg_color));
            }
        }

        @Override
        public void onError(int i) {
            WelderexLogApi.INSTANCE.info(tag, "-->onError: "+i);
            showError(i);
            // On error the record button returns to its idle white tint, as stopRecording does.
            ivRecord.setColorFilter(getColorCompat(R.color.base_white));
        }

        @Override
        public void onPartialResult(@Nullable String s, @Nullable Integer integer) {

        }

        @Override
        public void onVolumeChanged(double v) {
            // The gain is v/40; for example, v = 400 gives 10. Zero or negative gains leave the
            // waveform at its last amplitude.
            float gain = (float) (50*v/2000);
            if(gain > 0){
                voiceLevel.updateAmplitude(gain);
            }
        }

    };

    /**
     * Code 10118 shows the no-result message and 10114 shows the network-timeout message; any
     * other code shows a generic message, each as a 1000 ms toast.
     */
    private void showError(int i){
        String message;
        if(i == 10118){
            message = context.getString(R.string.speech_error_10118);
        }else if(i == 10114){
            message = context.getString(R.string.ERROR_NETWORK_TIMEOUT);
        }else{
            message = context.getString(R.string.speech_error_other);
        }
        ToastHelper.getInstance().showToast(context, message, 1000);
    }

    /**
     * Without a network connection it only shows a toast and returns, leaving the previous results
     * on screen. Otherwise it clears them, hides the top area and backspace, and starts "zh_cn"
     * recognition; the host activity must be a BaseActivity for the cast to succeed.
     */
    private void startRecording(){
        if(!NetworkUtils.isNetworkAvailable()){
            ToastHelper.getInstance().showToast(context, getString(R.string.no_network), 1000);
            return;
        }
        results.clear();
        resultAdapter.setNewData(results);
        rlTopContent.setVisibility(View.INVISIBLE);
        backspace.setVisibility(View.GONE);
        WelderexAppSpeechApi.INSTANCE.onSpeechRecognizerStart((BaseActivity) getActivity(), "zh_cn", false, speechListener);

        ivRecord.setColorFilter(getColorCompat(R.color.gplus_color_2));
        voiceLevel.setVisibility(View.VISIBLE);
    }

    /**
     * Ending the session does not touch results; any final text still arrives later through
     * speechListener.onResult.
     */
    private void stopRecording(){

        WelderexAppSpeechApi.INSTANCE.onSpeechRecognizerEnd();

        ivRecord.setColorFilter(getColorCompat(R.color.base_white));
        voiceLevel.setVisibility(View.INVISIBLE);
    }

    /**
     * 没有识别结果并且搜索框没有搜索词，则灰色
     * 有一个条件符合则高亮
     */
    private void updateBackspaceColor(){
        // The backspace is greyed only when there are no results and the input is empty; the "0"
        // fallback keeps it highlighted in hosts other than WordSuggestionActivity.
        String curr = context instanceof WordSuggestionActivity ?((WordSuggestionActivity)context).getInputText() : "0";
        if(StringUtils.isEmptyList(results) && StringUtils.isEmpty(curr)){
            // 没有结果、没有输入值
            backspace.setColorFilter(getColorCompat(R.color.main_detail_font_second));
        }else{
            backspace.setColorFilter(getColorCompat(R.color.toolbar_bg_color));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Implemented by the host: selectWord receives a tapped result, and clearInput is called by
     * the second step of backspace.
     */
    public interface VoiceInputListener {
        void selectWord(String word);
        void clearInput();
    }

    public void setListener(VoiceInputListener listener) {
        this.listener = listener;
    }
}
