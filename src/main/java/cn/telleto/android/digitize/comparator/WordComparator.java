/*
 * Orders collection items by word text, ignoring case; the flag only swaps which word calls
 * compareToIgnoreCase, so the two settings give opposite orders, and a null word on the calling
 * side throws NullPointerException.
 */
package cn.telleto.android.digitize.comparator;

import welderex.hub.CollectionItem;

import java.util.Comparator;

public class WordComparator implements Comparator<CollectionItem> {

    private  boolean isDesc=false;
    public WordComparator(boolean isDesc){

        this.isDesc=isDesc;

    }
    @Override
    public int compare(CollectionItem first, CollectionItem second) {
        int result = 0;

        if(isDesc){
            result =  first.word.compareToIgnoreCase(second.word);
        }else{//asc
            result = second.word.compareToIgnoreCase(first.word);
        }

        return result;
    }

}
