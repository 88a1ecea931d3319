/*
 * Orders collection items by their integer familiar level when sorting the favourites list; the
 * constructor flag only picks which operand is subtracted, so one setting gives the reverse order
 * of the other.
 */
package cn.telleto.android.digitize.comparator;

import welderex.hub.CollectionItem;

import java.util.Comparator;

/**
 * description: 收藏夹 排序：以熟词等级排序
 */
public class FamiliarComparator  implements Comparator<CollectionItem> {

    private  boolean isDesc=false;
    public FamiliarComparator(boolean isDesc){
        this.isDesc=isDesc;
    }
    @Override
    public int compare(CollectionItem first, CollectionItem second) {

        if(isDesc){//desc
            return first.familiar-second.familiar;
        }else{//asc
            return second.familiar-first.familiar;
        }
    }

}
