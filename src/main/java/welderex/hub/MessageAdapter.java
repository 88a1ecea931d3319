/*
 * A RecyclerView adapter over a list of HTML message strings. setData swaps the list and redraws
 * every row, onCreateViewHolder inflates the numbered row layout, and onBindViewHolder fills each
 * row's number and text.
 */
package welderex.hub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The message lines of a card dialog. With more than one line each is numbered "1.", "2.", ...
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    private final Context context;
    private List<String> messages = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> messages) {
        // The given list itself is kept, not copied; null becomes an empty list, so getItemCount
        // never fails.
        this.messages = messages == null ? new ArrayList<String>() : messages;
        notifyDataSetChanged();
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.view_text_left_numbered, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        // The number depends on the size of the whole list, so a single message shows no "1."
        // label; with three messages the rows read "1.", "2.", "3.".
        if (getItemCount() > 1) {
            holder.number.setText(String.valueOf(position + 1) + ".");
            holder.number.setVisibility(View.VISIBLE);
        } else {
            holder.number.setVisibility(View.GONE);
        }
        // Each message is rendered as HTML through HtmlUtils.fromHtmlSafe.
        holder.text.setText(HtmlUtils.fromHtmlSafe(messages.get(position)));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Holds a row's two TextViews, looked up once when the row view is created.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView text;

        MessageHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.tv_single_text_number);
            text = itemView.findViewById(R.id.tv_single_text_view);
        }
    }
}
