/*
 * A base holder that extends the library's FlexibleViewHolder and, once at construction, looks up
 * a fixed set of shared controls by id so subclasses can bind them directly. Each lookup yields
 * null when the row layout lacks that id, so subclasses must check a field before using it.
 */
package welderex.hub;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Holder of a plain row of a FlexibleAdapter list. Besides the row's own views it looks up the
 * controls that the collection word rows share: the familiarity buttons and icon, the mark button
 * and its marker, the action button and the expandable definition list. A row layout without them
 * leaves these fields null.
 */
public abstract class FlexibleViewHolder extends eu.davidea.viewholders.FlexibleViewHolder {

    /**
     * Kept for subclasses that need it for resources or layout managers.
     */
    protected Context context;

    public View familiarBtn1;
    public View familiarBtn2;
    public View familiarBtn3;
    public View familiarBtn4;
    public ImageView familiarIcon;
    public ImageView markBtn;
    public View selectedMark;
    public View actionBtn;
    public View expandView;
    public RecyclerView defListView;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        // Uses the row view's own context.
        this(view.getContext(), view, adapter);
    }

    public FlexibleViewHolder(Context context, View view, FlexibleAdapter adapter) {
        super(view, adapter);
        this.context = context;
        familiarBtn1 = view.findViewById(R.id.scb_familiar_btn1);
        familiarBtn2 = view.findViewById(R.id.scb_familiar_btn2);
        familiarBtn3 = view.findViewById(R.id.scb_familiar_btn3);
        familiarBtn4 = view.findViewById(R.id.scb_familiar_btn4);
        familiarIcon = view.findViewById(R.id.scb_familiar_icon);
        markBtn = view.findViewById(R.id.scb_mark_btn);
        selectedMark = view.findViewById(R.id.scb_selected_mark);
        actionBtn = view.findViewById(R.id.scb_action_btn);
        expandView = view.findViewById(R.id.scb_expand_view);
        defListView = view.findViewById(R.id.scb_def_list);
        // A layout manager set in the layout is kept. Otherwise a vertical LinearLayoutManager is
        // added, which a RecyclerView needs before it lays out any rows.
        if (defListView != null && defListView.getLayoutManager() == null) {
            defListView.setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
