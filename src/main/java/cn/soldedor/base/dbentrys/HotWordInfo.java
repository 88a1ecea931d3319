/*
 * Hot word entry whose id, count and timestamp are all kept as strings.
 */
package cn.soldedor.base.dbentrys;

import java.util.Comparator;

public class HotWordInfo {
    public String uwid;
    public String count;
    public String ts;

    // 按时间戳排序
    public static class TimeComparator implements Comparator<HotWordInfo> {

        @Override
        public int compare(HotWordInfo lhs, HotWordInfo rhs) {
            // Parses ts on every compare, so a null or non-numeric ts throws; "5" sorts before
            // "10", the reverse of string order.
            return Long.valueOf(Long.parseLong(lhs.ts)).compareTo(Long.parseLong(rhs.ts));
        }
    }

}
