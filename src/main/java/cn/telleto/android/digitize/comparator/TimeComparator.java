package cn.telleto.android.digitize.comparator;

import welderex.hub.CollectionItem;

import java.util.Comparator;

public class TimeComparator implements Comparator<CollectionItem> {

    private  boolean isDesc=false;
    public TimeComparator(boolean isDesc){
        this.isDesc=isDesc;
    }
    @Override
    public int compare(CollectionItem wq1, CollectionItem wq2) {
        // The modify_time difference is kept as a long before it is returned.
        long result = 0;
        // When isDesc is true, the newest modify_time comes first; when false, the oldest comes
        // first.
        if(isDesc){//desc
            result = wq2.modify_time-wq1.modify_time;
        }else{//asc
            result = wq1.modify_time-wq2.modify_time;
        }
        return (int)result ;
    }

}
