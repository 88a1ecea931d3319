/*
 * The contract a section header reads from; SuggestGroup implements it, and its getType comes from
 * SuggestionItem.
 */
package welderex.hub;

import cn.telleto.android.digitize.dataEnum.SuggestType;

import java.util.List;

/**
 * What a suggestion section header shows: its title key (looked up in letter_table.json), its kind
 * and the items under it.
 */
public interface SuggestionHeaderData {
    String getTitleKey();

    SuggestType getType();

    List<String> getItems();
}
