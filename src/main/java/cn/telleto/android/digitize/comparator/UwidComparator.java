package cn.telleto.android.digitize.comparator;

import welderex.hub.CollectionItem;

import java.util.Comparator;

public class UwidComparator implements Comparator<CollectionItem> {

    private  boolean isDesc=false;
    public UwidComparator(boolean isDesc){
        this.isDesc=isDesc;
    }
    @Override
    public int compare(CollectionItem wq1, CollectionItem wq2) {
        int result = 0;
        // When isDesc is true, uwid runs from largest to smallest; when false, from smallest to
        // largest.
        if(isDesc){//desc
            result = wq2.uwid-wq1.uwid;
        }else{//asc
            result = wq1.uwid-wq2.uwid;
        }
        return result ;
    }

}
