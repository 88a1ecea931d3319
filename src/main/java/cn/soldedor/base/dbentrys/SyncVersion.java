/*
 * Plain string record of a user's sync version, modify date and server tag.
 */
package cn.soldedor.base.dbentrys;

public class SyncVersion {
    public String uid;
    public String modify_date;
    public String version;
    public String serverTag;
}
