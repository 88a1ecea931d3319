/*
 * Section header for an expandable index list. Each header holds one CategoryEntry, collects
 * IndexSubItem children through addSubItem and hands them to FlexibleAdapter as its sub items. The
 * host Context must be both a HeadSelectedListener and a BaseActivity. The listener hears of every
 * expansion change made after construction, and the activity supplies the colours that
 * bindViewHolder uses for the expanded or collapsed look. Before expanding or collapsing, the
 * holder asks the adapter to rebind the header so its look follows the new state.
 */
package cn.telleto.android.digitize.flexiableadapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.adapter.IndexSubItem;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import welderex.hub.CategoryEntry;
import welderex.hub.ExpandableItem;
import welderex.hub.ExpandableViewHolder;
import eu.davidea.flexibleadapter.items.IFlexible;
import welderex.hub.IHeader;
import welderex.hub.ResourceLookup;
import welderex.hub.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexHeaderItem extends AbstractModelItem<IndexHeaderItem.IndexHeadHolder>implements ExpandableItem<IndexHeaderItem.IndexHeadHolder, IndexSubItem>,IHeader<IndexHeaderItem.IndexHeadHolder> {
    private HeadSelectedListener headSelectedListener;
    private CategoryEntry indexData;
    private boolean mExpanded = false;
    private boolean expandable = true;
    private Context context;
    private boolean clicked = false;
    /**
     * Holds the last holder bound; each bindViewHolder call overwrites it.
     */
    private IndexHeadHolder holder;
    /**
     * Children kept in insertion order; getSubItems returns this same list, so later additions
     * show through it.
     */
    private List<IndexSubItem> indexSubItems=new ArrayList<>();

    public IndexHeaderItem(String id, Context activity,boolean isExpand,CategoryEntry indexData) {
        super(id);
        this.setDraggable(false);
        this.setHidden(false);
        // This call runs while headSelectedListener is still null, so it notifies nobody.
        // mExpanded is overwritten with isExpand a few lines later, so the constructor argument
        // decides the initial state.
        this.setExpanded(true);
        this.setSelectable(false);
        this.headSelectedListener = (HeadSelectedListener) activity;
        this.context = activity;
        this.mExpanded = isExpand;
        this.indexData = indexData;
        // A category with no items marks the header as not expandable.
        if (StringUtils.isEmptyList(indexData.getItems())) {
            expandable = false;
        }
    }

    @Override
    public void setExpanded(boolean mExpanded) {
        // Every call notifies the listener, including calls that leave the state unchanged.
        this.mExpanded = mExpanded;
        if (headSelectedListener != null) {
            headSelectedListener.onExpandChanged(indexData);
        }
    }
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, IndexHeadHolder holder, int position, List payloads) {
        this.holder=holder;
        // Expanded headers get the button colour as background, white text and an arrow turned 180
        // degrees; collapsed ones get light grey, dark text and an upright arrow. Both branches
        // set every property, so a recycled holder never keeps the other look.
        if(mExpanded){
            holder.indexHeadLayout.setBackgroundColor(((BaseActivity)context).getColorCompat(R.color.default_button_bg_color));
            holder.indexKey.setTextColor( (((BaseActivity)context).getColorCompat(R.color.base_white)));
            holder.arrow.setColorFilter(((BaseActivity)context).getColorCompat(R.color.base_white));
            holder.arrow.setRotation(180);
        }else{
            holder.indexHeadLayout.setBackgroundColor(((BaseActivity)context).getColorCompat(R.color.LightGrey));
                holder.indexKey.setTextColor( (((BaseActivity)context).getColorCompat(R.color.font_333)));
            holder.arrow.setColorFilter(((BaseActivity)context).getColorCompat(R.color.default_button_bg_color));
            holder.arrow.setRotation(0);
        }

        // The key is a resource name resolved to display text. An empty key leaves the previous
        // text, which on a recycled view may belong to another header.
        if (!StringUtils.isEmpty(indexData.getKey())) {
           holder.indexKey.setText( ResourceLookup.getStringByName(context,indexData.getKey()));
        }
    }
    @Override
    public IndexHeadHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new IndexHeadHolder(view, adapter);
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 places headers at the top of the expansion tree.
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.index_head_item_layout;
    }
    public void addSubItem(IndexSubItem subItem){
        indexSubItems.add(subItem);
    }
    @Override
    public List<IndexSubItem> getSubItems() {
        return indexSubItems;
    }
    @Override
    public boolean isExpanded() {
        return mExpanded;
    }
    /**
     * ButterKnife binds the annotated fields right after the super call, so they are ready before
     * any bind.
     */
    class IndexHeadHolder extends ExpandableViewHolder {
        public IndexHeadHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter,true);
            ButterKnife.bind(this,view);
        }
        @BindView(R.id.index_key)
        BaseTextView indexKey;
        @BindView(R.id.index_arrow)
        ImageView arrow;
        @BindView(R.id.index_head_layout)
        RelativeLayout indexHeadLayout;


        @Override
        protected void onPreExpand(int position) {
            super.onPreExpand(position);
            // When isExpanded is false for this position, a change with payload TRUE is sent so the header
            // rebinds.
            if (!adapter.isExpanded(position)) {
                adapter.notifyItemChanged(position, Boolean.TRUE);
            }
        }

        @Override
        protected void onPreCollapse(int position) {
            super.onPreCollapse(position);

            // On collapse, a change is sent only when isExpanded is true for this position.
            if (adapter.isExpanded(position)) {
                adapter.notifyItemChanged(position, Boolean.TRUE);
            }
        }
    }
    /**
     * The host activity implements this; the constructor casts the Context to it, so a Context
     * that does not implement it fails with ClassCastException.
     */
    public interface HeadSelectedListener {
        void onExpandChanged(CategoryEntry indexData);
    }
}
