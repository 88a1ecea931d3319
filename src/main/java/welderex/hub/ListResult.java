/*
 * A plain holder filled by ListLoadTask.build: words and uwidList run in the same order, section
 * by section, and focusIndex stays -1 when no anchor matched.
 */
package welderex.hub;

import java.util.ArrayList;
import java.util.List;

/**
 * What ListLoadTask hands back: the sections, the words in their sorted order, their uwids, and
 * the row of the anchor word (header rows counted), or -1.
 */
public class ListResult {
    public List<Section> sections = new ArrayList<>();
    public List<CollectionItem> words = new ArrayList<>();
    public ArrayList<String> uwidList = new ArrayList<>();
    public int focusIndex = -1;

    public List<Section> getSections() {
        return sections;
    }

    public List<CollectionItem> getWords() {
        return words;
    }
}
