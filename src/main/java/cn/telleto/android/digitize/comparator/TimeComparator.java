/*
 * Orders collection items by their long modify_time; true puts the later entry first and false the
 * earlier, and the long difference is narrowed to int before it is returned.
 */
package cn.telleto.android.digitize.comparator;

import welderex.hub.CollectionItem;

import java.util.Comparator;

public class TimeComparator implements Comparator<CollectionItem> {

    private  boolean isDesc=false;
    public TimeComparator(boolean isDesc){
        this.isDesc=isDesc;
    }
    @Override
    public int compare(CollectionItem first, CollectionItem second) {
        long result = 0;
        if(isDesc){//desc
            result = second.modify_time-first.modify_time;
        }else{//asc
            result = first.modify_time-second.modify_time;
        }
        return (int)result ;
    }

}
