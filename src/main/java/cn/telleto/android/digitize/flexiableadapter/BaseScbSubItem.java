/*
 * Base row for one saved word in the collection screen, shown under a section header and rebound
 * by FlexibleAdapter. bindViewHolder resolves the word's InsideData and hands it to the subclass's
 * initView, then sets the anchor mark and familiarity controls and installs the click listeners.
 * Clicks write familiarity through FamiliarManager and store or remove the anchor through
 * CacheManager. They report expand, open and anchor changes to the DictCallback passed in, through
 * its onDictProgress, onDictLoaded and onDictError methods. The hosting Context must be the
 * CollectionActivity, which supplies the current anchor uwid.
 */
package cn.telleto.android.digitize.flexiableadapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.baseview.SymbolTextView;
import cn.telleto.android.digitize.activity.CollectionActivity;
import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import welderex.hub.CacheManager;
import welderex.hub.CollectionItem;
import welderex.hub.DataCache;
import welderex.hub.DictCallback;
import welderex.hub.FamiliarManager;
import welderex.hub.FlexibleViewHolder;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import welderex.hub.ScbMarker;
import welderex.hub.StringUtils;

import java.io.Serializable;
import java.util.List;

public abstract class BaseScbSubItem extends AbstractModelItem<BaseScbSubItem.ScbSubViewHolder> implements ISectionable<BaseScbSubItem.ScbSubViewHolder, IHeader>, ScbMarker {
    /**
     * Expanded state is kept on the item, not on the view holder, so it survives view recycling;
     * expandItem sets it.
     */
    protected boolean isExpand = false;
    /**
     * Backing entry for this row; the bind and click code update its familiar and marked fields in
     * place.
     */
    protected CollectionItem favouriteWordViewEntity;
    protected IHeader header;
    protected CollectionActivity activity;
    protected Context context;
    /**
     * Receives this row's events: onDictProgress on expand or collapse, onDictLoaded from the
     * action button, and onDictError on anchor changes.
     */
    protected DictCallback subItemClickListener;


    /**
     * The context is kept twice, once cast to CollectionActivity; any other Context type fails
     * here with ClassCastException.
     */
    public BaseScbSubItem(Context context,String id, CollectionItem item,DictCallback subItemClickListener) {
        super(id);
        this.context = context;
        this.favouriteWordViewEntity=item;
        this.activity = (CollectionActivity)context;
        this.subItemClickListener=subItemClickListener;
    }

    /**
     * Subclasses fill the row's content from insideData, which is the item's own value or, if that
     * was null, whatever DataCache returned for the uwid.
     */
    protected abstract void initView(ScbSubViewHolder holder, int position, InsideData insideData);

    @Override
    public boolean filter(Serializable constraint) {
        // Returning false means no filter constraint ever matches this row.
        return false;
    }
    @Override
    public IHeader getHeader() {
        return header;
    }

    @Override
    public void setHeader(IHeader header) {
        this.header=header;
    }
    @Override
    public int getLayoutRes() {
        return R.layout.scb_collection_detail_layout;
    }
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ScbSubViewHolder holder, int position, List payloads) {

        // Data cached on the entry is used first; otherwise it is looked up by the uwid as a
        // string, e.g. uwid 1024 becomes key "1024". The result is not stored back, so every bind
        // repeats the lookup.
        InsideData insideData=favouriteWordViewEntity.insideData;
        if(insideData==null){
            insideData= DataCache.getInstance().findInsideData(String.valueOf(favouriteWordViewEntity.uwid));

        }
        initView(holder,position,insideData);

        // The row whose uwid equals the activity's anchor sets marked, shows the mark and switches
        // the mark button to its off image. Every other row clears all three, which also resets a
        // recycled view.
        String anchor=activity.getAnchorUwid();
        if(!StringUtils.isEmpty(anchor)&&activity.getAnchorUwid().equals(String.valueOf(favouriteWordViewEntity.uwid))){
            favouriteWordViewEntity.marked=true;
            holder.selectedMark.setVisibility(View.VISIBLE);
            holder.markBtn.setImageResource(R.mipmap.scb_mark_btn_off);
        }else{
            favouriteWordViewEntity.marked=false;
            holder.selectedMark.setVisibility(View.GONE);
            holder.markBtn.setImageResource(R.mipmap.scb_mark_btn);
        }
        updateFamiliar(holder,favouriteWordViewEntity);

        // setOnClickListener replaces the listener left from an earlier bind. Each level button
        // persists its level, mirrors it on the entry and redraws, so the hidden button always
        // matches the current level.
        holder.familiarBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamiliarManager.getInstance().setFamiliar(favouriteWordViewEntity.uwid,1);
                favouriteWordViewEntity.familiar=1;
                updateFamiliar(holder,favouriteWordViewEntity);
            }
        });

        holder.familiarBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamiliarManager.getInstance().setFamiliar(favouriteWordViewEntity.uwid,2);
                favouriteWordViewEntity.familiar=2;
                updateFamiliar(holder,favouriteWordViewEntity);
            }
        });

        holder.familiarBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamiliarManager.getInstance().setFamiliar(favouriteWordViewEntity.uwid,3);
                favouriteWordViewEntity.familiar=3;
                updateFamiliar(holder,favouriteWordViewEntity);
            }
        });

        holder.familiarBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamiliarManager.getInstance().setFamiliar(favouriteWordViewEntity.uwid,4);
                favouriteWordViewEntity.familiar=4;
                updateFamiliar(holder,favouriteWordViewEntity);
            }
        });

        // Row clicks toggle between expanded and collapsed through expandItem, which only reports
        // the change; this class changes no views on expand.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isExpand){
                    expandItem(true,holder);
                }else{
                    expandItem(false,holder);
                }
            }
        });
        // The uwid string is kept as the button's tag and is also passed to onDictLoaded with a
        // null second argument.
        holder.actionBtn.setTag(String.valueOf(favouriteWordViewEntity.uwid));
        holder.actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subItemClickListener.onDictLoaded(String.valueOf(favouriteWordViewEntity.uwid),null);
            }
        });

        // The anchor is read again at click time, not taken from bind time, so the click acts on
        // the current anchor. Clicking the anchor row removes the entry stored under the constant
        // 1 and the item's fid and reports an empty string. Any other row stores its uwid there
        // and reports that uwid.
        holder.markBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String anchor=activity.getAnchorUwid();
                if(!StringUtils.isEmpty(anchor)&&activity.getAnchorUwid().equals(String.valueOf(favouriteWordViewEntity.uwid))){
                    CacheManager.getInstance().removeItem(1,favouriteWordViewEntity.fid);
                    subItemClickListener.onDictError("");
                }else{
                    CacheManager.getInstance().putString(1,favouriteWordViewEntity.fid,String.valueOf(favouriteWordViewEntity.uwid));
                    subItemClickListener.onDictError(String.valueOf(favouriteWordViewEntity.uwid));
                }
            }
        });
    }
    /**
     * Shows the icon for the level and hides only that level's button, so the other three offer
     * the remaining choices; e.g. level 3 hides familiarBtn3. Any other value, such as 0, shows
     * the level 1 icon and leaves the buttons' visibility as it was.
     */
    private void updateFamiliar(ScbSubViewHolder holder,CollectionItem favouriteWordViewEntity){
        switch (favouriteWordViewEntity.familiar){
            case 4:
                holder.familiarIcon.setImageResource(R.mipmap.image_scb_right_familiar04);
                holder.familiarBtn1.setVisibility(View.VISIBLE);
                holder.familiarBtn2.setVisibility(View.VISIBLE);
                holder.familiarBtn3.setVisibility(View.VISIBLE);
                holder.familiarBtn4.setVisibility(View.GONE);
                break;
            case 3:
                holder.familiarIcon.setImageResource(R.mipmap.image_scb_right_familiar03);
                holder.familiarBtn1.setVisibility(View.VISIBLE);
                holder.familiarBtn2.setVisibility(View.VISIBLE);
                holder.familiarBtn3.setVisibility(View.GONE);
                holder.familiarBtn4.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.familiarIcon.setImageResource(R.mipmap.image_scb_right_familiar02);
                holder.familiarBtn1.setVisibility(View.VISIBLE);
                holder.familiarBtn2.setVisibility(View.GONE);
                holder.familiarBtn3.setVisibility(View.VISIBLE);
                holder.familiarBtn4.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.familiarIcon.setImageResource(R.mipmap.image_scb_right_familiar01);
                holder.familiarBtn1.setVisibility(View.GONE);
                holder.familiarBtn2.setVisibility(View.VISIBLE);
                holder.familiarBtn3.setVisibility(View.VISIBLE);
                holder.familiarBtn4.setVisibility(View.VISIBLE);
                break;
            default:
                holder.familiarIcon.setImageResource(R.mipmap.image_scb_right_familiar01);
                break;
        }
    }
    /**
     * Expanding reports the uwid and the holder's current adapter position; collapsing reports an
     * empty string and position 0.
     */
    private void expandItem(boolean isExpand,ScbSubViewHolder holder){
        this.isExpand=isExpand;
        if(isExpand){
            subItemClickListener.onDictProgress(String.valueOf(favouriteWordViewEntity.uwid),holder.getAdapterPosition());

        }else{
            subItemClickListener.onDictProgress("",0);
        }
    }

    @Override
    public ScbSubViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        // The holder is built from the view's own context, not from the item's stored context.
        return new ScbSubViewHolder(view.getContext(), view, adapter);
    }

    /**
     * As a non-static inner class, each holder keeps a reference to the item that created it, even
     * when the adapter later binds it to other items. ButterKnife fills the annotated fields in
     * the constructor.
     */
    public class ScbSubViewHolder extends FlexibleViewHolder {
        @BindView(R.id.iv_collection_pron)
        public FontImageView ivCollectionPron;
        @BindView(R.id.tv_collection_word)
        public TextView tvCollectionWord;
        @BindView(R.id.tv_collection_symbol)
        public SymbolTextView tvCollectionSymbol;
        @BindView(R.id.tv_collection_def)
        public BaseTextView tvCollectionDef;
        @BindView(R.id.scb_collection_layout)
        public RelativeLayout scbCollectionLayout;
        public ScbSubViewHolder(Context context, View view, FlexibleAdapter adapter) {
            super(context, view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
