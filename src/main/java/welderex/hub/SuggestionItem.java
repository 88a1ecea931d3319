/*
 * Base type holding a suggestion's final type; subclasses such as SuggestGroup reach it through
 * the protected field.
 */
package welderex.hub;

import cn.telleto.android.digitize.dataEnum.SuggestType;

/**
 * A suggestion shown for the search text: its kind.
 */
public class SuggestionItem {
    protected final SuggestType type;

    public SuggestionItem(SuggestType type) {
        this.type = type;
    }

    public SuggestType getType() {
        return type;
    }
}
