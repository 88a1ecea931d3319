/*
 * Describes a change to one or more favourite folders by fid, with a state from the STATE_*
 * constants and the favourite type. CollectionChangeEvent posts one with STATE_SIZECHANGE each
 * time one of its own objects is built.
 */
package cn.soldedor.base.evententrys;

import java.util.ArrayList;
import java.util.List;

public class FavoriteChangeEvent extends BaseEvent {

    public static final int STATE_ADD = 0x00;
    public static final int STATE_REMOVE = 0x01;
    public static final int STATE_RENAME = 0x02;
    public static final int STATE_SIZECHANGE = 0x03;

    public int favoriteType;
    public int state;
    public List<Integer> fidList = new ArrayList<>();

    public FavoriteChangeEvent(Integer mFid,int mState,int mType) {
        this.fidList.add(mFid);
        this.state = mState;
        this.favoriteType = mType;
    }

    /**
     * Keeps the caller's list object rather than adding to the default one.
     */
    public FavoriteChangeEvent(List<Integer> mfidList,int mState,int mType) {
        this.fidList = mfidList;
        this.state = mState;
        this.favoriteType = mType;
    }
}
