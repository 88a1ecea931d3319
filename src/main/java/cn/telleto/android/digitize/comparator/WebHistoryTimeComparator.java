/*
 * Orders browser history entries by their long modify_time the same way the collection time
 * ordering does; true places the later entry first, false the earlier, and the difference is cast
 * to int on return.
 */
package cn.telleto.android.digitize.comparator;

import cn.soldedor.base.dbentrys.WebBroswerHistoryInfo;

import java.util.Comparator;

public class WebHistoryTimeComparator implements Comparator<WebBroswerHistoryInfo> {

    private  boolean isDesc=false;
    public WebHistoryTimeComparator(boolean isDesc){
        this.isDesc=isDesc;
    }
    @Override
    public int compare(WebBroswerHistoryInfo first, WebBroswerHistoryInfo second) {
        long result = 0;
        if(isDesc){//desc
            result = second.modify_time-first.modify_time;
        }else{//asc
            result = first.modify_time-second.modify_time;
        }
        return (int)result ;
    }

}
