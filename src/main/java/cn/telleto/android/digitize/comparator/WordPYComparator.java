/*
 * Ranks the first of any two collection items before the second by always returning -1, without
 * reading either item.
 */
package cn.telleto.android.digitize.comparator;

import welderex.hub.CollectionItem;

import java.util.Comparator;

public class WordPYComparator  implements Comparator<CollectionItem> {

    @Override
    public int compare(CollectionItem first, CollectionItem second) {
        return -1;
    }

}
