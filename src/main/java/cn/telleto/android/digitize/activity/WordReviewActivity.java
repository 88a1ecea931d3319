/*
 * Drives a card-by-card review of the collected words. onEnterFinished loads the list, and a
 * single WordReviewFragment shows the word at currentIndex, while the answer buttons, continueView
 * and the toolbar buttons move through the list. Answering swaps the answer buttons for
 * continueView and tags it 1 (known) or 0 (unknown); pressing continue records the result through
 * FamiliarManager and moves on. A known word is removed from wordList and counted in the title,
 * while an unknown one stays and the index wraps around. The review ends in
 * WordReviewShareActivity when the list becomes empty or the close button is used.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.dbentrys.CollectionInfo;
import cn.soldedor.base.evententrys.FxPlanChangeEnvent;
import cn.telleto.android.digitize.fragment.WordReviewFragment;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.CollectionManager;
import welderex.hub.EventBusHelper;
import welderex.hub.FamiliarManager;
import welderex.hub.Logger;
import welderex.hub.StringUtils;

import java.util.List;

public class WordReviewActivity
        extends ToolbarActivity
        implements WordReviewFragment.OnDetailStateListener {

    private static final String TAG2 = WordReviewActivity.class.getSimpleName();
    public static final int MODE_NORMAL = 0;
    public static final int MODE_REVERSE = 1;
    public static final int REQUEST_CODE = 103;
    @BindView(R.id.continueView)
    View continueView;
    @BindView(R.id.knowView)
    View knowView;
    @BindView(R.id.btn_known)
    View knownView;
    @BindView(R.id.btn_unknown)
    View unknownView;
    private WordReviewFragment fragment;
    /**
     * True shows pages with mode 0 and false with mode 1; toggled from the second toolbar button.
     */
    private boolean normalMode = true;
    private int finishedCount = 0;
    private int totalCount = 0;
    /**
     * Position in wordList of the word on screen, kept below wordList.size() by the modulo steps
     * in the next-word handlers.
     */
    private int currentIndex = 0;

    private List<CollectionInfo> wordList = null;

    /**
     * The first call creates the fragment for the current word and ignores mode; later calls reuse
     * it and reload it with the current uwid and the given mode. Modes 0 and 1 match MODE_NORMAL
     * and MODE_REVERSE, and 2 is passed after an answer. Throws if wordList is null or
     * currentIndex is out of range.
     */
    private WordReviewFragment getFragment(int mode) {
        if (fragment == null) {
            fragment = WordReviewFragment.newInstance(String.valueOf(wordList.get(currentIndex).uwid));
        } else {
            fragment.loadReviewPage(String.valueOf(wordList.get(currentIndex).uwid), mode);
        }
        return fragment;
    }

    /**
     * over is passed on as EXTRA_REVIEW_OVER, and this screen is then finished, so the finish
     * override also posts the plan-change event.
     */
    private void startShareActivity(boolean over) {
        Intent intent = new Intent();
        intent.setClass(this, WordReviewShareActivity.class);
        intent.putExtra(WordReviewShareActivity.EXTRA_REVIEW_OVER, over);
        startActivity(intent);
        finish();
    }

    private void onKnownClick() {
        finishedCount++;
        updateTitle();
        audio.release();
        // The tag tells onClick which next-step handler continue runs: 1 here leads to
        // onKnownNext.
        continueView.setTag(1);
        getFragment(2);
        setButtonsState(true);
    }

    private void onUnknownClick() {
        audio.release();
        continueView.setTag(0);
        try {
            getFragment(2);
        } catch (Exception e){
            Logger.error(TAG2, e);
        }
        setButtonsState(true);
    }

    /**
     * True shows continueView and disables both answer buttons; false restores the answer buttons
     * and disables continue, so each card takes exactly one answer and one continue.
     */
    private void setButtonsState(boolean isKnown) {
        if (isKnown) {
            continueView.setVisibility(View.VISIBLE);
            knowView.setVisibility(View.INVISIBLE);
            knownView.setClickable(false);
            unknownView.setClickable(false);
            continueView.setClickable(true);
        } else {
            continueView.setVisibility(View.INVISIBLE);
            knowView.setVisibility(View.VISIBLE);
            knownView.setClickable(true);
            unknownView.setClickable(true);
            continueView.setClickable(false);
        }
    }

    private void onKnownNext() {
        try {
            CollectionInfo info = wordList.get(currentIndex);
            FamiliarManager.getInstance().updateFamiliar(info.uwid, info.familiar, 1);
            // Wraps the index before removing, so remove receives a valid position.
            currentIndex %= wordList.size();
            wordList.remove(currentIndex);
            if (StringUtils.isEmptyList(wordList)) {
                startShareActivity(true);
            } else {
                // After removal the index already points at the following word; the wrap handles
                // removing the last item, e.g. size 3 at index 2 becomes size 2, and 2 % 2 returns
                // to 0.
                currentIndex %= wordList.size();
                if (normalMode) {
                    getFragment(0);
                } else {
                    getFragment(1);
                }
                setButtonsState(false);
            }
        } catch (Exception e) {
            Logger.error(TAG2, e);
        }
    }

    private void setReviewMode(boolean isNormalMode) {
        normalMode = isNormalMode;
        if (isNormalMode) {
            getFragment(0);
            setRightBtn2Text(R.color.toolbar_icon_color, R.string.review_word_mode0);
        } else {
            getFragment(1);
            setRightBtn2Text(R.color.toolbar_icon_color, R.string.review_word_mode1);
        }
    }

    private void onUnknownNext() {
        CollectionInfo info = wordList.get(currentIndex);
        FamiliarManager.getInstance().updateFamiliar(info.uwid, info.familiar, 0);
        // Advances cyclically without removing the word: with 3 words at index 2 this gives 3,
        // which the later modulo turns into 0.
        currentIndex = currentIndex % wordList.size() + 1;
        Logger.info(TAG2, "index:" + currentIndex);
        if (StringUtils.isEmptyList(wordList)) {
            startShareActivity(true);
        } else {
            currentIndex %= wordList.size();
            if (normalMode) {
                getFragment(0);
            } else {
                getFragment(1);
            }
            setButtonsState(false);
        }
    }

    /**
     * Posts FxPlanChangeEnvent before closing; onDestroy posts it as well.
     */
    @Override
    public void finish() {
        EventBusHelper.getInstance().post(new FxPlanChangeEnvent());
        super.finish();
    }

    @OnClick({R.id.btn_known, R.id.btn_unknown, R.id.continueView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_known:
                onKnownClick();
                break;
            case R.id.btn_unknown:
                onUnknownClick();
                break;
            case R.id.continueView:
                // Tag set by onKnownClick (1) or onUnknownClick (0).
                int continueTag = (int) view.getTag();
                if (continueTag == 0) {
                    onUnknownNext();
                } else if (continueTag == 1) {
                    onKnownNext();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_review);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().post(new FxPlanChangeEnvent());
        super.onDestroy();
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onEnterFinished() {
        // An empty collection closes the screen at once. totalCount comes from the starting list,
        // so the title reads finished of total, e.g. 2 and 10 after two known words out of ten.
        wordList = CollectionManager.getInstance().getCollections();
        if (StringUtils.isEmptyList(wordList)) {
            finish();
            return;
        }
        switchFragment(R.id.fragment_container, currentFragment, getFragment(0), false);
        totalCount = wordList.size();
        setLeftTitleText(String.format(getString(R.string.word_review_title), finishedCount, totalCount));
    }

    @Override
    public void onInitData() {
        setRightBtn2Text(R.color.toolbar_icon_color, R.string.review_word_mode0);
        setRightBtnText(R.color.toolbar_icon_color, R.string.word_review_close);
        // The close button opens the summary with over set to false.
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShareActivity(false);
            }
        });
        // Toggles between modes 0 and 1; setReviewMode also reloads the current word and relabels
        // this button.
        setRightBtn2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReviewMode(!normalMode);
            }
        });
    }

    @Override
    public void onRefreshData() {

    }

    private void updateTitle() {
        setLeftTitleText(String.format(getString(R.string.word_review_title), finishedCount, totalCount));
    }

    /**
     * Called by the fragment to switch between the answer buttons and continueView.
     */
    @Override
    public void onStateChanged(boolean isKnown) {
        setButtonsState(isKnown);
    }
}
