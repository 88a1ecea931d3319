/*
 * Represents one entry in a sectioned FlexibleAdapter list: it holds a CategoryEntry under a
 * header item and draws the entry's key as a clickable label. Its context must be a
 * WordIndexActivity. The item uses that activity to report clicks through selectIndexItem. At bind
 * time it also reads the activity's selected key and colours. Its filter always returns false.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.activity.WordIndexActivity;
import cn.telleto.android.digitize.flexiableadapter.AbstractModelItem;
import cn.telleto.android.digitize.resources.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import welderex.hub.AdapterItem;
import welderex.hub.AdapterItemHolder;
import welderex.hub.CategoryEntry;
import welderex.hub.FilterItem;
import welderex.hub.HeaderItem;
import welderex.hub.ResourceLookup;
import welderex.hub.SectionItem;
import welderex.hub.StringUtils;

import java.io.Serializable;
import java.util.List;

public class IndexSubItem extends AbstractModelItem<IndexSubItem.IndexSubItemHolder> implements SectionItem<IndexSubItem.IndexSubItemHolder, HeaderItem>, FilterItem {
    private HeaderItem header;
    private boolean selected = false;

    private Context context;
    private CategoryEntry indexData;
    private WordIndexActivity activity;

    public IndexSubItem(Context context, String id, CategoryEntry indexData) {
        super(id);
        this.context = context;
        // The cast throws ClassCastException for any other context, so this item can only be built
        // inside that activity.
        this.activity = (WordIndexActivity) context;
        this.indexData = indexData;
    }

    @Override
    public HeaderItem getHeader() {
        return header;
    }

    @Override
    public void setHeader(HeaderItem header) {
        this.header = header;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.index_sub_item_layout;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, IndexSubItemHolder holder, int position, List payloads) {

        // A new listener is set on every bind, so a recycled holder always reports the entry it
        // currently shows.
        holder.indexSubKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.selectIndexItem(indexData);
            }
        
        });
        
        // This is recomputed on each bind. The label takes the button colour when the activity's
        // selected key equals this entry's key, and the dark font colour otherwise. A change of
        // selection therefore shows only after the items are bound again.
        selected = activity.getSelectedKey().equals(indexData.getKey());
        if(selected){
            holder.indexSubKey.setTextColor(activity.getColorCompat(R.color.default_button_bg_color));
        }else{
            holder.indexSubKey.setTextColor(activity.getColorCompat(R.color.font_333));
        }
                
        // The key is a string resource name that is resolved at run time. With an empty key the
        // text is not set, and the label keeps whatever it showed before.
        if (!StringUtils.isEmpty(indexData.getKey())) {
            holder.indexSubKey.setText(ResourceLookup.getStringByName(activity, indexData.getKey()));
        }
    }

    @Override
    public IndexSubItemHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new IndexSubItemHolder(context, view, adapter);
    }

    @Override
    public boolean filter(Serializable constraint) {
        // Returning false means no search constraint ever matches this item.
        return false;
    }

    public class IndexSubItemHolder extends AdapterItemHolder {

        @BindView(R.id.index_sub_key)
        TextView indexSubKey;

        public IndexSubItemHolder(Context context, View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);

        }
    }
}
