/*
 * Describes a change to the items of folder fid, given as uwid strings with a change state and a
 * type. Building one has a side effect: each constructor first posts a FavoriteChangeEvent with
 * STATE_SIZECHANGE for the same fid and type through EventBusHelper.
 */
package cn.soldedor.base.evententrys;

import welderex.hub.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectionChangeEvent extends BaseEvent {

    public static final int COLLECTION_ADD = 0x00;
    public static final int COLLECTION_REMOVE = 0x01;
    public static final int COLLECTION_MOVE = 0x02;
    public List<String> uwidList = new ArrayList<>();
    public int favoriteChangeState;
    public int fid;
    public int type;

    public CollectionChangeEvent(int mFavoriteChangeState, String mUwid, int mType, int mfId) {
        // 通知收藏夹数目变化
        EventBusHelper.getInstance().post(new FavoriteChangeEvent(mfId, FavoriteChangeEvent.STATE_SIZECHANGE, mType));

        this.fid = mfId;
        this.favoriteChangeState = mFavoriteChangeState;
        uwidList.add(mUwid);
        this.type = mType;
    }


    /**
     * Adopts the caller's list object itself, replacing the default empty list.
     */
    public CollectionChangeEvent(int mFavoriteChangeState, List<String> mUwidList, int mType, int mfId) {
        // 通知收藏夹数目变化
        EventBusHelper.getInstance().post(new FavoriteChangeEvent(mfId, FavoriteChangeEvent.STATE_SIZECHANGE, mType));

        this.favoriteChangeState = mFavoriteChangeState;
        this.uwidList = mUwidList;
        this.type = mType;
        this.fid = mfId;
    }

    /**
     * Returns the first uwid; an empty list given to the list constructor makes this throw
     * IndexOutOfBoundsException.
     */
    public String getUwid() {
        return uwidList.get(0);
    }
}
