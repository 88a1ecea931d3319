/*
 * A suggestion section that carries its word list, a display title and a header title key. It
 * serves the same list through both getWords and the SuggestionHeaderData method getItems.
 */
package welderex.hub;

import cn.telleto.android.digitize.dataEnum.SuggestType;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of suggestions: the words (uwids) found for one list, the title shown on its radio
 * button (null for none) and the key of its header title.
 */
public class SuggestGroup extends SuggestionItem implements SuggestionHeaderData {
    private final List<String> words;
    private final String titleKey;
    private final String title;

    public SuggestGroup(SuggestType type, List<String> words, String title, String titleKey) {
        super(type);
        // A null list is replaced by an empty one, so callers never get null. A non-null list is
        // kept as passed, so later changes to it show up here.
        this.words = words == null ? new ArrayList<String>() : words;
        this.titleKey = titleKey;
        this.title = title;
    }

    public List<String> getWords() {
        return words;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getTitleKey() {
        return titleKey;
    }

    @Override
    public List<String> getItems() {
        return words;
    }
}
