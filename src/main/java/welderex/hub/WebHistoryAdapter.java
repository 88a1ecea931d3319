/*
 * Shows a browsing-history list in which date header rows and entry rows are mixed, with each
 * record's isHead flag choosing the view type. Binding gives every row section layout params that
 * point at the nearest header above it, for the sectioned grid layout manager. Tapping an entry
 * returns its title and md5Key to the hosting activity and finishes that activity. The delete
 * button either removes the row locally and reports the deletion through the activity result, or
 * passes the deletion to HistoryManager, depending on mode. history stays null until setData, and
 * clear and getItemViewType read it directly, so setData has to come first.
 */
package welderex.hub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.base.dbentrys.WebBroswerHistoryInfo;
import cn.soldedor.ui.layoutmanager.GridSLM;
import cn.soldedor.ui.layoutmanager.LayoutManager;
import cn.soldedor.ui.layoutmanager.SectionLayoutIds;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.SwipeLayout;

import java.util.List;

public class WebHistoryAdapter extends RecyclerView.Adapter<WebHistoryAdapter.HistoryViewHolder> {
    private Context context;
    private List<WebBroswerHistoryInfo> history;
    /**
     * Chooses the delete behaviour. The one-argument constructor sets it to HISTORY_TYPE_WEB.
     */
    private int mode;
    /**
     * View type codes returned by getItemViewType and matched by the holder and
     * onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEAD = 1;

    public WebHistoryAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public WebHistoryAdapter(Context context) {
        this.context = context;
        this.mode = WebBroswerHistoryInfo.HISTORY_TYPE_WEB;
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView deleteButton;
        LinearLayout contentLayout;
        TextView url;
        TextView title;
        SwipeLayout swipeLayout;

        /**
         * Only the views for the given type are looked up. A header holder leaves url,
         * deleteButton, contentLayout and swipeLayout null, so header binding may touch only
         * title.
         */
        public HistoryViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_ITEM:
                    this.title = itemView.findViewById(R.id.tv_web_title);
                    this.url = itemView.findViewById(R.id.tv_web_url);
                    this.contentLayout = itemView.findViewById(R.id.layout_web_broswer_content);
                    this.deleteButton = itemView.findViewById(R.id.history_item_delete);
                    this.swipeLayout = itemView.findViewById(R.id.web_broswer_swipe);
                    return;
                case TYPE_HEAD:
                    this.title = itemView.findViewById(R.id.scbDetailKey);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // Inflated with attachToRoot false so that RecyclerView attaches the view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_broswer_head, parent, false);
            return new HistoryViewHolder(itemView, TYPE_HEAD);
        }
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_web_broswer_content, parent, false);
        return new HistoryViewHolder(itemView, TYPE_ITEM);
    }

    public void setData(List<WebBroswerHistoryInfo> list) {
        this.history = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so an item's ID changes whenever rows above it are removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return this.history.get(position).isHead ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return StringUtils.isEmptyList(this.history) ? 0 : this.history.size();
    }

    public void clear() {
        this.history.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, final int position) {
        View outerView = holder.itemView;
        // The holder's current adapter position is used for every lookup below.
        int pos = holder.getAdapterPosition();
        LayoutManager.LayoutParams lp = GridSLM.LayoutParams.fromParams(outerView.getLayoutParams());
        lp.setSectionLayout(SectionLayoutIds.GRID);
        // Attach the item to the nearest header above it
        for (int i = pos; i >= 0; i--) {
            // 1 is TYPE_HEAD.
            if (getItemViewType(i) == 1) {
                lp.setFirstPosition(i);
                break;
            }
            // Each row without a header resets the value to 0 until a header is found, so a row
            // with no header above it keeps 0. With headers at 0 and 5, binding row 7 sets 0 at
            // rows 7 and 6, then 5 at row 5.
            lp.setFirstPosition(0);
        }
        final WebBroswerHistoryInfo item = this.history.get(pos);
        if (item.isHead) {
            // modify_time is in seconds and is scaled to milliseconds. The fixed label appears
            // only when the value equals today's start exactly; any other day shows its formatted
            // start-of-day date.
            if (item.modify_time * 1000L == TimeUtils.getTodayStartMillis()) {
                holder.title.setText("今天");
            } else {
                holder.title.setText(TimeUtils.formatTime(TimeUtils.getStartOfDayMillis(item.modify_time * 1000L), null));
            }
        } else {
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In this mode the deletion is reported back to the calling activity
                    if (WebHistoryAdapter.this.mode == WebBroswerHistoryInfo.HISTORY_TYPE_WEB) {
                        Intent data = new Intent();
                        // The position is read again at click time because earlier deletions may
                        // have shifted this row since it was bound.
                        int curPos = holder.getAdapterPosition();
                        WebHistoryAdapter.this.history.remove(curPos);
                        WebHistoryAdapter.this.notifyItemRemoved(curPos);
                        // Drops a header left without entries, that is, one with nothing after it
                        // or one followed directly by another header. For example, in [H0, a, H1,
                        // b], deleting b leaves H1 last, so H1 at index 2 is removed as well.
                        int previousPos = curPos - 1;
                        if (previousPos > -1) {
                            WebBroswerHistoryInfo previousInfo = WebHistoryAdapter.this.history.get(previousPos);
                            WebBroswerHistoryInfo laterInfo = null;
                            if (WebHistoryAdapter.this.history.size() > curPos) {
                                laterInfo = WebHistoryAdapter.this.history.get(curPos);
                            }
                            if (laterInfo == null) {
                                if (previousInfo.isHead) {
                                    WebHistoryAdapter.this.history.remove(previousPos);
                                    WebHistoryAdapter.this.notifyItemRemoved(previousPos);
                                }
                            } else if (previousInfo.isHead && laterInfo.isHead) {
                                WebHistoryAdapter.this.history.remove(previousPos);
                                WebHistoryAdapter.this.notifyItemRemoved(previousPos);
                            }
                        }
                        // The deleted key is returned only when it is non-empty. The result is
                        // set, but the activity is not finished here, unlike on an item tap.
                        if (!StringUtils.isEmpty(item.md5Key)) {
                            data.putExtra("extra_delete_md5", item.md5Key);
                        }
                        ((BaseActivity) WebHistoryAdapter.this.context).setResult(Activity.RESULT_OK, data);
                        return;
                    }
                    // Any other mode deletes by md5Key through HistoryManager and does not change
                    // this adapter's list.
                    HistoryManager.getInstance().delete(item.md5Key);
                }
            });
            holder.swipeLayout.setOnItemClickListener(new SwipeLayout.OnItemClickListener() {
                @Override
                public void onItemClick() {
                    Intent data = new Intent();
                    // An entry with an empty title still returns RESULT_OK, but with no extras.
                    if (!StringUtils.isEmpty(item.title)) {
                        data.putExtra("extra_content", item.title);
                        data.putExtra("extra_info_id", item.md5Key);
                    }
                    ((BaseActivity) WebHistoryAdapter.this.context).setResult(Activity.RESULT_OK, data);
                    ((BaseActivity) WebHistoryAdapter.this.context).finish();
                }
            });
            holder.title.setText(item.title);
            // Without a URL, the second line shows the entry's modification date and time instead.
            if (StringUtils.isEmpty(item.url)) {
                holder.url.setVisibility(View.VISIBLE);
                holder.url.setText(TimeUtils.formatTime(item.getModify_time() * 1000L, TimeUtils.DATETIME_FORMAT));
            } else {
                holder.url.setVisibility(View.VISIBLE);
                holder.url.setText(item.url);
            }
        }
        // The section params are applied last, after all of their fields have been set.
        outerView.setLayoutParams(lp);
    }
}
