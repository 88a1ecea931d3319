/*
 * A plain holder whose fields callers read and write directly.
 */
package welderex.hub;

/**
 * One row of the word look-up history (table_history). data holds the entry once it has been
 * looked up (an InsideData).
 */
public class HistoryItem {
    public String uwid;
    public long modifyTime;
    public Object data;
}
