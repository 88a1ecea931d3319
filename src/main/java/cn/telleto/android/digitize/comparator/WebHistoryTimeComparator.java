package cn.telleto.android.digitize.comparator;

import cn.soldedor.base.dbentrys.WebBroswerHistoryInfo;

import java.util.Comparator;

/**
 * Orders browser history entries by modify_time. The direction is chosen once, in the constructor.
 */
public class WebHistoryTimeComparator implements Comparator<WebBroswerHistoryInfo> {

    private  boolean isDesc=false;
    public WebHistoryTimeComparator(boolean isDesc){
        this.isDesc=isDesc;
    }
    @Override
    public int compare(WebBroswerHistoryInfo wherinfo1, WebBroswerHistoryInfo wherinfo2) {
        long result = 0;
        // When isDesc is true, the latest entries come first; when false, the earliest come first.
        if(isDesc){//desc
            result = wherinfo2.modify_time-wherinfo1.modify_time;
        }else{//asc
            result = wherinfo1.modify_time-wherinfo2.modify_time;
        }
        return (int)result ;
    }

}
