/*
 * Holds the views of a collection header row. After the base class expands or collapses the
 * section, it asks the adapter to rebind that row so SentenceCollectionHeaderItem redraws its
 * arrow from the new state.
 */
package cn.telleto.android.digitize.flexiableadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.resources.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import welderex.hub.ExpandableItemViewHolder;

class SentenceCollectionHeaderViewHolder extends ExpandableItemViewHolder {
    ImageView arrow;
    BaseTextView title;
    BaseTextView subTitle;
    RelativeLayout headLayout;

    public SentenceCollectionHeaderViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter, true);
        arrow = (ImageView) view.findViewById(R.id.collection_header_arrow);
        title = (BaseTextView) view.findViewById(R.id.collection_title);
        subTitle = (BaseTextView) view.findViewById(R.id.collection_sub_title);
        headLayout = (RelativeLayout) view.findViewById(R.id.collection_head_layout);
    }

    @Override
    protected void onCollapse(int position) {
        super.onCollapse(position);
        // Rebind the header with a payload so its state is redrawn
        if (!adapter.isExpanded(position)) {
            adapter.notifyItemChanged(position, Boolean.TRUE);
        }
    }

    @Override
    protected void onExpand(int position) {
        super.onExpand(position);
        // Same payload rebind as on collapse, but under the opposite result of isExpanded.
        if (adapter.isExpanded(position)) {
            adapter.notifyItemChanged(position, Boolean.TRUE);
        }
    }
}
