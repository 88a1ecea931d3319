/*
 * Builds suggestion groups for a typed keyword from DataCache lists and splits them into at most
 * two tabs. loadSuggestions normalizes the key and picks one of two branches depending on whether
 * the first character counts as printable. It then calls the create helpers, each of which looks
 * up a prefixed cache key, and most of which cap the result at 100 words. The groups are stored in
 * the inherited suggestionsByTab and tabTitles before updateSuggestionViews runs. initContentView
 * must run before a non-empty result is built, because the tab titles come from allTabTitles; list
 * pages read the groups and getKeyword.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.view.View;

import cn.telleto.android.digitize.dataEnum.SuggestType;
import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.Definition;
import welderex.hub.DataCache;
import welderex.hub.StringUtils;
import welderex.hub.SuggestGroup;
import welderex.hub.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class WordSuggestionGroupFragment extends BaseSuggestionGroupFragment {

    /**
     * Puts the search text into the arguments under "search_text".
     */
    public static WordSuggestionGroupFragment newInstance(String searchText) {
        WordSuggestionGroupFragment fragment = new WordSuggestionGroupFragment();
        Bundle args = new Bundle();
        args.putString("search_text", searchText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tab labels from a string array resource: entry 0 labels the tab holding secondGroups, and
     * entry 1 labels the one holding firstGroups.
     */
    private List<String> allTabTitles;
    private List<String> resultTexts;
    /**
     * The cleaned key, truncated to 15 characters in the printable branch or 6 in the other.
     */
    private String currentKey;

    /**
     * Looks up "l_" plus the word; an empty list gives no group, and a longer one is cut to a
     * 100-element subList view.
     */
    private List<SuggestGroup> createLizhengGroups(String word) {
        List<SuggestGroup> groups = new ArrayList<>();
        List<String> lizhengList = DataCache.getInstance().getList("l_" + word);
        if (StringUtils.isEmptyList(lizhengList)) {
            return groups;
        }
        if (lizhengList.size() > 100) {
            lizhengList = lizhengList.subList(0, 100);
        }
        groups.add(new SuggestGroup(SuggestType.SUGGEST_LIZHENG, lizhengList, null, WordUtil.buildTitle(SuggestType.SUGGEST_LIZHENG, word)));
        return groups;
    }

    /**
     * "zhong1" becomes "zhong_1" and gives one group from "p_zhong_1"; "zhong" queries "p_zhong_1"
     * through "p_zhong_5" and gives one group for each non-empty list. This helper applies no size
     * cap.
     */
    private List<SuggestGroup> createPinyinGroups(String firstKey, String allKey) {
        List<SuggestGroup> groups = new ArrayList<>();
        // A trailing digit is taken as the tone; otherwise all five tones are looked up
        if (StringUtils.isDigitChar(firstKey.charAt(firstKey.length() - 1))) {
            String tempKey = firstKey.substring(0, firstKey.length() - 1) + "_" + firstKey.charAt(firstKey.length() - 1);
            List<String> pinyinList = DataCache.getInstance().getList("p_" + tempKey);
            if (!StringUtils.isEmptyList(pinyinList)) {
                groups.add(new SuggestGroup(SuggestType.SUGGEST_PINYIN, pinyinList, null, tempKey));
            }
        } else {
            for (int i = 1; i < 6; i++) {
                List<String> pinyinList = DataCache.getInstance().getList("p_" + firstKey + "_" + i);
                if (!StringUtils.isEmptyList(pinyinList)) {
                    groups.add(new SuggestGroup(SuggestType.SUGGEST_PINYIN, pinyinList, firstKey + "_" + i, firstKey + "_" + i));
                }
            }
        }
        return groups;
    }

    /**
     * When the key was truncated, words are removed if they have no InsideData, or if their
     * non-empty pinyinKey lacks firstKey; words with an empty pinyinKey are kept.
     */
    private List<SuggestGroup> createNoHeadGroups(String firstKey, String allKey) {
        List<SuggestGroup> groups = new ArrayList<>();
        List<String> noheadPinyinList = DataCache.getInstance().getList("t_" + firstKey);
        if (StringUtils.isEmptyList(noheadPinyinList)) {
            return groups;
        }
        if (!allKey.equals(firstKey)) {
            Iterator<String> it = noheadPinyinList.iterator();
            while (it.hasNext()) {
                String word = it.next();
                InsideData definition = DataCache.getInstance().findInsideData(word);
                if (definition != null) {
                    if (!StringUtils.isEmpty(definition.pinyinKey)) {
                        if (!definition.pinyinKey.contains(firstKey)) {
                            it.remove();
                        }
                    }
                } else {
                    it.remove();
                }
            }
        }
        if (noheadPinyinList.size() > 100) {
            noheadPinyinList = noheadPinyinList.subList(0, 100);
        }
        groups.add(new SuggestGroup(SuggestType.SUGGEST_NOHEAD, noheadPinyinList, null, firstKey));
        return groups;
    }

    /**
     * Same lookup pattern with the "h_" prefix, labelled with the SUGGEST_NOHEAD type.
     */
    private List<SuggestGroup> createHeadGroups(String firstKey, String allKey) {
        List<SuggestGroup> groups = new ArrayList<>();
        List<String> headList = DataCache.getInstance().getList("h_" + firstKey);
        if (StringUtils.isEmptyList(headList)) {
            return groups;
        }
        if (!StringUtils.isEmptyList(headList)) {
            if (headList.size() > 100) {
                headList = headList.subList(0, 100);
            }
            groups.add(new SuggestGroup(SuggestType.SUGGEST_NOHEAD, headList, null, firstKey));
        }
        return groups;
    }

    private List<SuggestGroup> createYixiangGroups(String word) {
        List<SuggestGroup> groups = new ArrayList<>();
        List<String> yixiangList = DataCache.getInstance().getList("f_" + word);
        if (StringUtils.isEmptyList(yixiangList)) {
            return groups;
        }
        if (yixiangList.size() > 100) {
            yixiangList = yixiangList.subList(0, 100);
        }
        groups.add(new SuggestGroup(SuggestType.SUGGEST_YIXIANG, yixiangList, null, WordUtil.buildTitle(SuggestType.SUGGEST_YIXIANG, word)));
        return groups;
    }

    /**
     * Filters the "t_" list like createNoHeadGroups, but matches each word's key against the full
     * allKey rather than the truncated key, and titles the group with an empty word.
     */
    private List<SuggestGroup> createCiZuGroups(String firstKey, String allKey) {
        List<SuggestGroup> groups = new ArrayList<>();
        List<String> headList = DataCache.getInstance().getList("t_" + firstKey);
        if (StringUtils.isEmptyList(headList)) {
            return groups;
        }
        if (!allKey.equals(firstKey)) {
            Iterator<String> it = headList.iterator();
            while (it.hasNext()) {
                String word = it.next();
                Definition definition = DataCache.getInstance().findInsideData(word);
                if (definition != null) {
                    if (!StringUtils.isEmpty(definition.getKey())) {
                        if (!definition.getKey().contains(allKey)) {
                            it.remove();
                        }
                    }
                } else {
                    it.remove();
                }
            }
        }
        if (!StringUtils.isEmptyList(headList)) {
            if (headList.size() > 100) {
                headList = headList.subList(0, 100);
            }
            groups.add(new SuggestGroup(SuggestType.SUGGEST_CIZU, headList, null, WordUtil.buildTitle(SuggestType.SUGGEST_CIZU, "")));
        }
        return groups;
    }

    /**
     * Groups the "h_" list under a fixed label, typed SUGGEST_NOHEAD or SUGGEST_PINYIN according
     * to isNoHead.
     */
    private List<SuggestGroup> createForeignGroups(String firstKey, String allKey, boolean isNoHead) {
        List<SuggestGroup> groups = new ArrayList<>();
        List<String> headList = DataCache.getInstance().getList("h_" + firstKey);
        if (headList.size() > 100) {
            headList = headList.subList(0, 100);
        }
        if (!StringUtils.isEmptyList(headList)) {
            if (isNoHead) {
                groups.add(new SuggestGroup(SuggestType.SUGGEST_NOHEAD, headList, "外来语", "外来语"));
            } else {
                groups.add(new SuggestGroup(SuggestType.SUGGEST_PINYIN, headList, "外来语", "外来语"));
            }
        }
        return groups;
    }

    @Override
    void releaseResources() {
        allTabTitles = null;
        StringUtils.clearList(resultTexts);
        StringUtils.clearList(allTabTitles);
    }

    @Override
    public void loadSuggestions(String key) {
        forceShowTabs = false;
        if (key != null) {
            key = WordUtil.cleanKeyword(StringUtils.trimSpaces(key)).toLowerCase();
        }
        if (StringUtils.isEmpty(key)) {
            updateSuggestionViews();
            return;
        }
        resultTexts = new ArrayList<>();
        suggestionsByTab.clear();
        currentKey = key;
        List<SuggestGroup> firstGroups = new ArrayList<>();
        List<SuggestGroup> secondGroups = new ArrayList<>();
        // Printable branch: pinyin groups come first, with the foreign group inserted ahead of
        // them; if no pinyin group exists, no-head groups fill the first tab and the foreign group
        // goes to the second.
        if (StringUtils.isPrintableChar(key.charAt(0))) {
            if (key.length() > 15) {
                currentKey = key.substring(0, 15);
            }
            List<SuggestGroup> pinyinGroups = createPinyinGroups(currentKey, key);
            if (!StringUtils.isEmptyList(pinyinGroups)) {
                firstGroups.addAll(pinyinGroups);
                List<SuggestGroup> foreignGroups = createForeignGroups(currentKey, key, false);
                if (!StringUtils.isEmptyList(foreignGroups)) {
                    firstGroups.addAll(0, foreignGroups);
                }
            } else {
                List<SuggestGroup> noHeadGroups = createNoHeadGroups(currentKey, key);
                if (!StringUtils.isEmptyList(noHeadGroups)) {
                    firstGroups.addAll(noHeadGroups);
                }
                secondGroups.addAll(createForeignGroups(currentKey, key, true));
            }
        } else {
            // Other branch: CiZu groups lead, and Lizheng and Yixiang follow in an order that
            // depends on whether CiZu found anything; head groups built from the full key go to
            // secondGroups.
            if (key.length() > 6) {
                currentKey = key.substring(0, 6);
            }
            firstGroups.addAll(createCiZuGroups(currentKey, key));
            if (StringUtils.isEmptyList(firstGroups)) {
                firstGroups.addAll(createYixiangGroups(key));
                firstGroups.addAll(createLizhengGroups(key));
            } else {
                firstGroups.addAll(createLizhengGroups(key));
                firstGroups.addAll(createYixiangGroups(key));
            }
            List<SuggestGroup> headGroups = createHeadGroups(key, key);
            secondGroups.addAll(headGroups);
        }
        // If secondGroups is non-empty, it takes tab 0 with label 0, and firstGroups, if any, take
        // tab 1 with label 1. If only firstGroups exist, they take tab 0 but keep label 1. With
        // neither, no tab is added.
        if (!StringUtils.isEmptyList(secondGroups)) {
            suggestionsByTab.put(0, secondGroups);
            tabTitles.add(0, allTabTitles.get(0));
            if (!StringUtils.isEmptyList(firstGroups)) {
                suggestionsByTab.put(1, firstGroups);
                tabTitles.add(1, allTabTitles.get(1));
            }
        } else if (!StringUtils.isEmptyList(firstGroups)) {
            suggestionsByTab.put(0, firstGroups);
            tabTitles.add(0, allTabTitles.get(1));
        }
        updateSuggestionViews();
    }

    /**
     * Returns the truncated key, so a 20-character printable input yields its first 15 characters.
     */
    public String getKeyword() {
        return currentKey;
    }

    @Override
    void initContentView(View view) {
        // Arrays.asList returns a fixed-size list backed by the resource array.
        allTabTitles = Arrays.asList(context.getResources().getStringArray(R.array.suggest_indicator_title_list));
    }
}
