/*
 * Wordbook favourite folder: owner and folder ids, name, item count and timestamps, plus UI flags
 * for the default folder, the checked state and new content.
 */
package cn.soldedor.base.dbentrys;

/**
 * wordbook 收藏夹性质
 */
public class FavoriteInfo {
    public int uid;
    public int fid;
    public int type;
    public String name;           // 收藏夹名称
    public int state;
    public int num;               // 收藏夹中收藏总数
    public long add_time;
    public long modify_time;
    public boolean isDefault;     // 是否为默认收藏夹
    public boolean isCheck;       // 用于显示是否已勾选
    public boolean hasNewCollection; // 是否有最新收藏内容
}
