/*
 * Shows the detail pages of a dictionary entry as tabs. loadWord resolves the requested uwid
 * through DataCache: it follows a parent id when the resource flag turns sub-words off, then
 * follows an original uwid. It then passes the entry's polyphone uwids, with the current one
 * first, to the inherited loadWords. When the entry-detail item comes back, showData rebuilds the
 * shared tabNames, words and dataCache; other items are only cached. For "rh" entries with
 * sentence data, the sentence part is split into its own tab keyed by SENTENCE_UWID_KEY.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;

import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.AppConfig;
import welderex.hub.DataCache;
import welderex.hub.DictItem;
import welderex.hub.JsonUtil;
import welderex.hub.StringUtils;
import welderex.hub.WordGroupHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows the detail pages of a word as tabs.
 */
public class WordDetailWebGroupFragment extends BaseDetailGroupFragment implements WordGroupHost {

    /**
     * The uwid travels in the arguments under "arg_uwid"; this class never reads that key itself.
     */
    public static WordDetailWebGroupFragment newInstance(String uwid) {
        WordDetailWebGroupFragment fragment = new WordDetailWebGroupFragment();
        Bundle args = new Bundle();
        args.putString("arg_uwid", uwid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used as the key in both words and dataCache for the split-off sentence tab. getCurrentUwid
     * matches it by reference, so the list must hold this very constant.
     */
    public static final String SENTENCE_UWID_KEY = "sentence_uwid";
    /**
     * Maps polyph values to tab labels. It is parsed lazily in initContent and dropped in
     * releaseResources.
     */
    private JSONObject letterTable;
    /**
     * Entry last resolved by loadWord. showData, getCurrentUwid and getWordIndex read it without a
     * null check, so they rely on a prior successful loadWord.
     */
    private InsideData wordData;

    @Override
    void initContent() {
        // Load letter table from assets
        if (letterTable == null) {
            // Parsed only once. releaseResources nulls the field, so the next initContent reads
            // the asset again.
            letterTable = JsonUtil.parseObject(StringUtils.readAssetFile(AppConfig.getInstance().getContext(), "json/letter_table.json"));
        }
    }

    @Override
    void loadWord(String word) {
        if (StringUtils.isEmpty(word)) {
            return;
        }
        // currentWord keeps the uwid as requested, even when wordData is later swapped for a
        // parent or complete entry; showData copies it into uwid.
        currentWord = word;
        //look up
        wordData = DataCache.getInstance().findInsideData(word);
        if (wordData == null) {
            return;
        } else {
            String parentUwid = wordData.getParentId();
            // With sub-words turned off, a sub-entry is replaced by its parent, and the requested
            // uwid is kept via setAutoUwid so showData can use it as the item's name. A parent
            // missing from the cache ends the load at the next check.
            if (getResources().getBoolean(R.bool.detail_suppprt_show_sub_word) == false && !StringUtils.isEmpty(parentUwid)) {
                InsideData parentWordData = DataCache.getInstance().findInsideData(parentUwid);
                wordData = parentWordData;
                if (parentWordData != null) {
                    wordData.setAutoUwid(currentWord);
                }
            }
        }
        if (wordData == null) {
            return;
        }
        //search the complete word.
        String completeUwid = wordData.getOrgUwid();
        // A non-empty original uwid redirects to that complete entry; if that entry is not cached,
        // the load stops.
        if (!StringUtils.isEmpty(completeUwid)) {
            wordData = DataCache.getInstance().findInsideData(completeUwid);
        }
        if (wordData == null) {
            return;
        }
        //get polyph word
        List<String> pWords = new ArrayList<>();
        // Tabs come from the entry's polyphone list; an entry without one gets a single tab for
        // itself.
        if (wordData.polyUwid != null) {
            pWords.addAll(wordData.polyUwid);
        } else {
            pWords.add(wordData.getUwid());
        }
        if (StringUtils.isEmptyList(pWords)) {
            return;
        }
        // Cleared here and set again when showData receives the entry-detail item.
        initialized = false;

        List<String> keyWords = new ArrayList<>();
        keyWords.addAll(pWords);
        // Moves the current reading to the front. With pWords [a, b, c] and index 2, c is removed
        // and this entry's uwid is inserted first, giving [uwid, a, b]. With index 0 the order
        // stays as is.
        if (wordData.index > 0) {
            keyWords.remove(wordData.index);
            keyWords.add(0, wordData.getUwid());
        }
        loadWords(keyWords);
    }

    @Override
    protected void showData(DictItem dictData, boolean isEntryDetail) {
        // Entry-detail data rebuilds tabNames, words and dataCache from scratch. Any other item is
        // only cached under its uwid.
        if (isEntryDetail) {
            initialized = true;
            //clear
            tabNames.clear();
            if (dataCache != null) {
                dataCache.clear();
            } else {
                dataCache = new HashMap<>();
            }
            uwid = currentWord;
            if (words == null) {
                words = new ArrayList<>();
            } else {
                words.clear();
            }
            // words is rebuilt below in polyUwid's original order, so the entry's own index
            // selects its tab here, not the front position used by loadWord.
            currentIndex = wordData.index;
            //add
            String parentUwid = wordData.getAutoUwid();
            // A name remembered by loadWord after redirecting to a parent replaces the item's
            // name.
            if (!StringUtils.isEmpty(parentUwid)) {
                dictData.setName(parentUwid);
            }
            // Only "rh" entries can get a second, sentence tab. An "rh" item with an empty tag
            // adds no tab and no word, and a JSONException while splitting also leaves the lists
            // empty.
            if (wordData.type.equals("rh")) {
                String jsonStr = dictData.getTag();
                if (!StringUtils.isEmpty(jsonStr)) {
                    JSONObject jsonObject = JsonUtil.parseObject(jsonStr);
                    if (jsonObject != null && jsonObject.has("chajuCollection")) {
                        //move the sentence data into an item of its own
                        JSONObject jsonObjectSentence = new JSONObject();
                        try {
                            // The sentence item carries uwid, lnrm, key and both chaju arrays. The
                            // arrays are then removed from the word item's tag, so each tab holds
                            // only its own part.
                            jsonObjectSentence.put("uwid", JsonUtil.getStringOrEmpty(jsonObject, "uwid"));
                            jsonObjectSentence.put("lnrm", JsonUtil.getStringOrEmpty(jsonObject, "lnrm"));
                            jsonObjectSentence.put("chajuCollection", JsonUtil.getArray(jsonObject, "chajuCollection"));
                            jsonObjectSentence.put("chaju", JsonUtil.getArray(jsonObject, "chaju"));
                            jsonObjectSentence.put("key", JsonUtil.getStringOrEmpty(jsonObject, "key"));

                            DictItem dictDataSentence = new DictItem();
                            dictDataSentence.setEntry(wordData);
                            dictDataSentence.setTag(jsonObjectSentence.toString());

                            jsonObject.remove("chajuCollection");
                            jsonObject.remove("chaju");
                            dictData.setTag(jsonObject.toString());

                            // The word item is stored under the entry's uwid, and the sentence
                            // item under the constant key. The sentence tab lands at index 1,
                            // which selectPage styles differently.
                            dataCache.put(wordData.getUwid(), dictData);
                            dataCache.put(SENTENCE_UWID_KEY, dictDataSentence);

                            tabNames.add("\u67e5\u8bcd");
                            tabNames.add("\u67e5\u53e5");
                            words.add(wordData.getUwid());
                            words.add(SENTENCE_UWID_KEY);
                        } catch (JSONException e) {
                        }
                    } else {
                        // Without sentence data, the item is cached under its own uwid while words
                        // records the entry's uwid.
                        String wordKey = dictData.getUwid();
                        dataCache.put(wordKey, dictData);
                        words.add(wordData.getUwid());
                        tabNames.add("\u67e5\u8bcd");
                    }
                }
            } else {

                if (wordData.polyUwid != null) {
                    // words receives a copy of wordData.polyUwid, not the same list object.
                    words.addAll(wordData.polyUwid);
                } else {
                    words.add(wordData.getUwid());
                }

                String pColl = dictData.getUwid();
                dataCache.put(pColl, dictData);
                List<String> polyPh = wordData.polyph;
                // Each polyph value becomes a tab label, replaced by its letterTable value when
                // that lookup gives a non-empty string. With no polyph values, a single default
                // label is used.
                if (!StringUtils.isEmptyList(polyPh)) {
                    for (String i : polyPh) {
                        String j = JsonUtil.getStringOrEmpty(letterTable, i);
                        if (!StringUtils.isEmpty(j)) {
                            i = j;
                        }
                        tabNames.add(i);
                    }
                } else {
                    tabNames.add("\u67e5\u8bcd");
                }
            }
            //init status
            htmlLoaded = false;
            // Page load state is reset and preload indexes recomputed, so the rebuilt tabs load
            // afresh.
            loadedPages.clear();
            //trigger preload
            computePreloadIndexes();
        } else {
            // Relies on an earlier entry-detail item having created dataCache.
            String wordKey = dictData.getUwid();
            dataCache.put(wordKey, dictData);
        }
    }

    @Override
    public String getCurrentUwid() {
        if (!StringUtils.isEmptyList(words)) {
            // This reference comparison matches only the constant added in showData, and then
            // reports the entry's uwid so the sentence tab acts as the word. A null or empty words
            // list yields an empty string.
            if (words.get(currentIndex) == SENTENCE_UWID_KEY) {
                return wordData.getUwid();
            } else {
                return words.get(currentIndex);
            }
        }
        return "";
    }

    @Override
    protected void selectPage(int index) {
        // Index 1 gets the style_1 background and colours; every other index gets the default tab
        // look. toolbarColors needs an entry for each index passed in.
        if (index == 1) {
            tlWordTabs.setBackgroundResource(R.drawable.word_group_radiobtn_bg_style_1);
            tlWordTabs.setTextSelectColor(getColorCompat(R.color.radiobtn_text_selected_style_1));
            tlWordTabs.setTextUnselectColor(getColorCompat(R.color.radiobtn_text_unselected_style_1));
            tlWordTabs.setIndicatorColor(getColorCompat(R.color.radiobtn_text_unselected_style_1));
            tlWordTabs.setUnderlineColor(getColorCompat(R.color.radiobtn_text_unselected_style_1));
        } else {
            tlWordTabs.setBackgroundResource(R.drawable.word_tab_style);
            tlWordTabs.setTextSelectColor(getColorCompat(R.color.radiobtn_text_selected_style_1));
            tlWordTabs.setTextUnselectColor(getColorCompat(R.color.main_font_color));
            tlWordTabs.setIndicatorColor(getColorCompat(R.color.default_button_bg_color));
            tlWordTabs.setUnderlineColor(getColorCompat(R.color.default_button_bg_color));
        }
        llTabLayout.setBackgroundResource(toolbarColors[index]);

        // The adapter is moved to currentIndex, not to the index passed in.
        if (pagerAdapter != null) {
            pagerAdapter.selectTab(currentIndex);
        }
    }

    @Override
    public int getTabCount() {
        // The count reported to the host is the base class's first unloaded page index.
        return findFirstUnloadedIndex();
    }

    @Override
    public boolean isLoading() {
        return htmlLoaded;
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void resetLoadedPages() {
        super.resetLoadedPages();
    }

    @Override
    public void onTabChanged(int index) {
        selectPage(index);
    }

    @Override
    public DictItem getCachedData(int index) {
        return super.getCachedData(index);
    }

    @Override
    public void onWordSelected(String word) {
        loadWord(word);
    }

    @Override
    public void refreshCurrentPage() {
        updatePageVisibility();
    }

    @Override
    public void onPageLoading(boolean isEntryDetail, int index) {
        onHtmlLoaded(isEntryDetail, index);
    }

    @Override
    void releaseResources() {
        letterTable = null;
    }

    /**
     * Throws if no entry has been resolved yet.
     */
    @Override
    public int getWordIndex() {
        return wordData.index;
    }

    @Override
    protected String getSelectedWord() {
        return getCurrentUwid();
    }
}
