/*
 * Models one expandable top-level row built from a WordNode. bindViewHolder shows the node's child
 * count as a subtitle, a label in the app typeface looked up by the node's phonetic value, and an
 * arrow whose rotation follows the expanded flag. Sub items are collected through addSubItem and
 * handed to the adapter through getSubItems. The inner IntroHeadHolder binds the row's views, and
 * after the adapter expands or collapses the row it asks the adapter to rebind it so the arrow
 * turns.
 */
package cn.telleto.android.digitize.flexiableadapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.adapter.IntroSubItem;
import cn.telleto.android.digitize.resources.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import welderex.hub.AppConfig;
import welderex.hub.ExpandableItem;
import welderex.hub.ExpandableViewHolder;
import welderex.hub.HeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import welderex.hub.ResourceLookup;
import welderex.hub.WordNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Item used to display an expandable header item.
 */
public class IntroHeaderItem extends AbstractModelItem<IntroHeaderItem.IntroHeadHolder> implements ExpandableItem<IntroHeaderItem.IntroHeadHolder, IntroSubItem>,HeaderItem<IntroHeaderItem.IntroHeadHolder> {

    /**
     * The only store of the expanded state; isExpanded reads it, and bindViewHolder reads it to
     * pick the arrow rotation.
     */
    private boolean mExpanded = false;
    private Context context;
    private List<IntroSubItem> introSubItemList=new ArrayList<>();
    private WordNode introData;

    public IntroHeaderItem(String id, Context context, boolean expanded, final WordNode introData, int size) {
        super(id);
        setDraggable(false);
        setHidden(false);
        // This goes through the overridden setExpanded, so the assignment to mExpanded below
        // replaces it and the expanded argument decides the starting state.
        setExpanded(true);
        setSelectable(false);
        this.mExpanded = expanded;
        this.context = context;
        this.introData = introData;
    }
    public void addSubItem(IntroSubItem subItem) {
        introSubItemList.add(subItem);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final IntroHeadHolder holder, final int position, List payloads) {
        // The subtitle counts the WordNode's children, not the entries added through addSubItem;
        // string concatenation turns the int into text, so 7 becomes "7".
        holder.introSubKey.setText(""+introData.getChildren().size());
        holder.introKey.setTypeface(AppConfig.getInstance().getTypeface());
        holder.introKey.setText(ResourceLookup.getStringByName(context,introData.getPhonetic()));

        // A rotation of 180 degrees flips the arrow for an expanded row, and 0 restores it when
        // the row is collapsed.
        if (mExpanded)
            holder.introArrow.setRotation(180);
        else
            holder.introArrow.setRotation(0);

    }

    @Override
    public IntroHeadHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new IntroHeadHolder(view, adapter);
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.intro_head_item_layout;
    }

    @Override
    public List<IntroSubItem> getSubItems() {
        return introSubItemList;
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }


    class IntroHeadHolder extends ExpandableViewHolder {

        @BindView(R.id.intro_key)
        BaseTextView introKey;
        @BindView(R.id.intro_sub_key)
        BaseTextView introSubKey;
        @BindView(R.id.intro_arrow)
        ImageView introArrow;
        @BindView(R.id.intro_head_layout)
        RelativeLayout introHeadLayout;

        public IntroHeadHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
            ButterKnife.bind(this, view);
        }


        @Override
        protected void onCollapsed(int position) {
            super.onCollapsed(position);
            // Refresh the header once it is collapsed
            if (!adapter.isExpanded(position)) {
                adapter.notifyItemChanged(position, true);
            }
        }

        @Override
        protected void onExpanded(int position) {
            super.onExpanded(position);
            // Refresh the header once it is expanded
            if (adapter.isExpanded(position)) {
                adapter.notifyItemChanged(position, true);
            }
        }
    }

}
