/*
 * Extends the stored collection row with fields for display. The copy constructor takes over each
 * column of the row, so lookups can fill in the word, sentence and entries on the item without
 * changing the stored object.
 */
package welderex.hub;

import cn.soldedor.base.dbentrys.CollectionInfo;
import cn.soldedor.dictionary.sentence.SentenceData;
import cn.telleto.android.digitize.insidedata.InsideData;

/**
 * A collected word or sentence as the lists show it: the stored collection row plus what is looked
 * up for it (its word, dictionary entry and, for a sentence collection, its sentence) and the
 * list's own marks.
 */
public class CollectionItem extends CollectionInfo {
    /** The text sorting and searching use; "" until the entry is known. */
    public String word = "";
    public SentenceData sentence;
    public InsideData definition;
    public InsideData insideData;
    /**
     * selected and marked start false and are never taken from the row; only the lists set them.
     */
    public boolean selected;
    public boolean marked;

    public CollectionItem() {
    }

    public CollectionItem(CollectionInfo info) {
        // A null row gives an item with only the default values, the same as the no-argument
        // constructor.
        if (info == null) {
            return;
        }
        uid = info.uid;
        fid = info.fid;
        uwid = info.uwid;
        state = info.state;
        add_time = info.add_time;
        modify_time = info.modify_time;
        status = info.status;
        type = info.type;
        error_code = info.error_code;
        flag = info.flag;
        familiar = info.familiar;
        childNum = info.childNum;
        day = info.day;
    }
}
