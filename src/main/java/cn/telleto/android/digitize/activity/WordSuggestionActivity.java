/*
 * Runs a word-lookup screen: a search box whose text decides the content area, plus two optional
 * input panels that replace the soft keyboard. Every text change reaches onInputChanged. It swaps
 * the content area between the history fragment, used for blank text, and one lazily created
 * suggestion-group fragment that is then fed each new text. The handwriting and voice panels are
 * created on first use and kept in fields. togglePanel adds or shows them in a separate container,
 * and currentPanel records which one was last shown. initViews must run before any of these, since
 * they all use the views it looks up.
 */
package cn.telleto.android.digitize.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.soldedor.base.protocol.PermissionCallback;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.fragment.HandWritingFragment;
import cn.telleto.android.digitize.fragment.VoiceInputFragment;
import cn.telleto.android.digitize.fragment.WordHistoryFragment;
import cn.telleto.android.digitize.fragment.WordSuggestionGroupFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.StringUtils;
import welderex.hub.ToastHelper;

/**
 * 单词建议：输入框 + 查词历史 / 分组提示词，另有手写与语音两种输入面板。
 * An empty input shows the word history; typing shows the suggestion groups for the text. A tapped
 * suggestion or history row opens the word's detail page.
 */
public class WordSuggestionActivity extends BaseActivity {

    /** openDetail type: open the word as it is. */
    public static final int DETAIL_NORMAL = 0;
    /** openDetail type: the word was found through the search text (meanings, examples), which the detail page marks. */
    public static final int DETAIL_WITH_QUERY = 1;

    private EditText searchEditText;
    private ImageView clearView;
    private ImageView handWritingView;
    private ImageView voiceInputView;
    private View inputPanel;

    private WordHistoryFragment historyFragment;
    private WordSuggestionGroupFragment groupFragment;
    private HandWritingFragment handWritingFragment;
    private VoiceInputFragment voiceInputFragment;
    /** 当前显示的输入面板, null when the soft keyboard is used */
    private Fragment currentPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_suggestion);
        initViews();
        // Created once and reused every time the text returns to blank.
        historyFragment = WordHistoryFragment.newInstance();
        switchFragment(R.id.fl_word_suggestion_content, currentFragment, historyFragment, false);
    }

    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.et_word_suggestion_input);
        clearView = (ImageView) findViewById(R.id.iv_word_suggestion_clear);
        handWritingView = (ImageView) findViewById(R.id.iv_word_suggestion_handwriting);
        voiceInputView = (ImageView) findViewById(R.id.iv_word_suggestion_voice);
        inputPanel = findViewById(R.id.fl_word_suggestion_input_panel);

        findViewById(R.id.iv_word_suggestion_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "" fires afterTextChanged, so onInputChanged switches back to the
                // history.
                searchEditText.setText("");
            }
        });
        handWritingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHandWriting();
            }
        });
        voiceInputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 语音输入需要录音权限
                requestPermissions(Manifest.permission.RECORD_AUDIO, new PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        toggleVoiceInput();
                    }

                    @Override
                    public void onRefuse(String permission) {
                        ToastHelper.getInstance().showToast(activity, getString(R.string.permission_ask_message), 1000);
                    }
                });
            }
        });
        // Tapping the box goes back to the soft keyboard.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the panel; it does not call showKeyboard.
                hideInputPanel();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit passes through here, including setText from the clear button and the
                // voice panel and the handwriting inserts.
                onInputChanged(s.toString());
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action only hides the keyboard; suggestions already follow each
                // change, so nothing else is submitted.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        // Hidden at the start because the box begins empty and no text change has fired yet.
        clearView.setVisibility(View.GONE);
        searchEditText.requestFocus();
    }

    /**
     * An empty text goes back to the history; any other text is searched in the suggestion groups.
     */
    private void onInputChanged(String text) {
        // Blankness is tested on trimmed text, while the clear button uses the raw text. So input
        // of only spaces shows the history but still offers the clear button.
        boolean empty = StringUtils.isEmpty(StringUtils.trimSpaces(text));
        clearView.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (empty) {
            switchFragment(R.id.fl_word_suggestion_content, currentFragment, historyFragment, false);
            // Only a history fragment whose view already exists is told to reload.
            if (historyFragment.getView() != null) {
                historyFragment.reloadHistory();
            }
            return;
        }
        if (groupFragment == null) {
            // The group fragment loads its argument text once its view exists. It is attached at
            // once, so the next character typed reaches it through updateSearchText.
            groupFragment = WordSuggestionGroupFragment.newInstance(text);
            switchFragment(R.id.fl_word_suggestion_content, currentFragment, groupFragment, false);
            getSupportFragmentManager().executePendingTransactions();
            return;
        }
        // Later texts reuse the same fragment. The switch after the update brings it back if the
        // history was being shown.
        groupFragment.updateSearchText(text);
        switchFragment(R.id.fl_word_suggestion_content, currentFragment, groupFragment, false);
    }

    /**
     * 输入框中的文字, never null.
     */
    public String getInputText() {
        if (searchEditText == null) {
            return "";
        }
        return searchEditText.getText().toString();
    }

    /**
     * 打开单词详情
     *
     * @param uwid 单词uwid
     * @param type DETAIL_NORMAL, or DETAIL_WITH_QUERY to hand the search text to the detail page
     */
    public void openDetail(String uwid, int type) {
        // An empty uwid does nothing, not even hiding the keyboard.
        if (StringUtils.isEmpty(uwid)) {
            return;
        }
        hideKeyboard();
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra(BaseDetailActivity.EXTRA_DETAIL_TYPE, BaseDetailActivity.TYPE_WEB);
        intent.putExtra(BaseDetailActivity.EXTRA_UWID, uwid);
        // Any type other than DETAIL_WITH_QUERY acts as DETAIL_NORMAL. The query sent is the box
        // text passed through trimSpaces.
        if (type == DETAIL_WITH_QUERY) {
            intent.putExtra(BaseDetailActivity.EXTRA_FULL_TEXT, StringUtils.trimSpaces(getInputText()));
        }
        startActivity(intent);
    }

    /**
     * A list below the box started to scroll: the keyboard and the input panel make room.
     */
    public void onListScrolled() {
        hideKeyboard();
        hideInputPanel();
    }

    private void toggleHandWriting() {
        if (handWritingFragment == null) {
            handWritingFragment = HandWritingFragment.newInstance();
            // Handwriting edits at the cursor: a recognised word is inserted there, and clear
            // deletes the selection or one character.
            handWritingFragment.setWordSelectListener(new HandWritingFragment.WordSelectListener() {
                @Override
                public void onWordSelected(String word) {
                    insertText(word);
                }

                @Override
                public void onClear() {
                    deleteLastChar();
                }
            });
        }
        togglePanel(handWritingFragment);
    }

    private void toggleVoiceInput() {
        if (voiceInputFragment == null) {
            voiceInputFragment = VoiceInputFragment.newInstance();
            voiceInputFragment.setListener(new VoiceInputFragment.VoiceInputListener() {
                @Override
                public void selectWord(String word) {
                    if (word == null) {
                        return;
                    }
                    // Voice input replaces the whole text and moves the cursor to its end; a null
                    // word changes nothing.
                    searchEditText.setText(word);
                    searchEditText.setSelection(searchEditText.getText().length());
                }

                @Override
                public void clearInput() {
                    searchEditText.setText("");
                }
            });
        }
        togglePanel(voiceInputFragment);
    }

    /**
     * Shows the panel in place of the soft keyboard, or hides it when it is already shown.
     */
    private void togglePanel(Fragment panel) {
        // A second tap on the panel already showing closes it and brings back the keyboard. If the
        // container is hidden, the same panel opens again.
        if (currentPanel == panel && inputPanel.getVisibility() == View.VISIBLE) {
            hideInputPanel();
            showKeyboard();
            return;
        }
        hideKeyboard();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides the other panel so only one is visible in the shared container.
        if (currentPanel != null && currentPanel != panel) {
            transaction.hide(currentPanel);
        }
        // Each panel is added on first use and shown afterwards, so it keeps its fragment state
        // between toggles.
        if (panel.isAdded()) {
            transaction.show(panel);
        } else {
            transaction.add(R.id.fl_word_suggestion_input_panel, panel);
        }
        // Commits even after the state has been saved; such a change is then not restored with the
        // activity state.
        transaction.commitAllowingStateLoss();
        currentPanel = panel;
        inputPanel.setVisibility(View.VISIBLE);
    }

    private void hideInputPanel() {
        if (inputPanel != null) {
            inputPanel.setVisibility(View.GONE);
        }
    }

    private void showKeyboard() {
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Puts the text at the cursor, replacing any selection.
     */
    private void insertText(String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        Editable editable = searchEditText.getText();
        // A selection index of -1 means no cursor; clamped to 0, the text goes at the start. A
        // reversed selection such as 5..2 replaces the range 2..5.
        int start = Math.max(searchEditText.getSelectionStart(), 0);
        int end = Math.max(searchEditText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    /**
     * Deletes the selection, or the character before the cursor.
     */
    private void deleteLastChar() {
        Editable editable = searchEditText.getText();
        int start = searchEditText.getSelectionStart();
        int end = searchEditText.getSelectionEnd();
        // With no cursor, the edit acts at the end of the text.
        if (start < 0 || end < 0) {
            start = end = editable.length();
        }
        // For "abc" with the cursor at 3, "c" is deleted; with the cursor at 0, nothing happens.
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open input panel first and leaves the screen only on the next press.
        if (inputPanel != null && inputPanel.getVisibility() == View.VISIBLE) {
            hideInputPanel();
            return;
        }
        super.onBackPressed();
    }
}
