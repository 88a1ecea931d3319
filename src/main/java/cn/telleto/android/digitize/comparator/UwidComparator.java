/*
 * Orders collection items by their integer uwid, ascending when the flag is false; true subtracts
 * the other way, so larger uwids come first, e.g. 9 before 4.
 */
package cn.telleto.android.digitize.comparator;

import welderex.hub.CollectionItem;

import java.util.Comparator;

public class UwidComparator implements Comparator<CollectionItem> {

    private  boolean isDesc=false;
    public UwidComparator(boolean isDesc){
        this.isDesc=isDesc;
    }
    @Override
    public int compare(CollectionItem first, CollectionItem second) {
        int result = 0;
        if(isDesc){//desc
            result = second.uwid-first.uwid;
        }else{//asc
            result = first.uwid-second.uwid;
        }
        return result ;
    }

}
