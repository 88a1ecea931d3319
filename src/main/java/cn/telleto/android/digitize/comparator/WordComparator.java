package cn.telleto.android.digitize.comparator;

import welderex.hub.CollectionItem;

import java.util.Comparator;

public class WordComparator implements Comparator<CollectionItem> {

    private  boolean isDesc=false;
    public WordComparator(boolean isDesc){

        this.isDesc=isDesc;

    }
    @Override
    public int compare(CollectionItem wq1, CollectionItem wq2) {
        int result = 0;

        // Case is ignored. True gives A to Z and false gives Z to A. A null word throws
        // NullPointerException.
        if(isDesc){
            result =  wq1.word.compareToIgnoreCase(wq2.word);
        }else{//asc
            result = wq2.word.compareToIgnoreCase(wq1.word);
        }

        return result;
    }

}
