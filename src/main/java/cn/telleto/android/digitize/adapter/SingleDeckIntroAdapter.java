/*
 * Shows one RecyclerView row per WordNode, labelled with the word of the cached Definition found
 * for the node's meaning, and reports a tap on the label to the hosting Context. The constructor
 * casts the Context to PairCallback, so the adapter must be created from a context that implements
 * it, or construction throws ClassCastException. setItems swaps in a new list and redraws every
 * row. onCreateViewHolder inflates the row layout, and the holder binds its label through
 * ButterKnife.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.AppConfig;
import welderex.hub.DataCache;
import welderex.hub.Definition;
import welderex.hub.HtmlUtils;
import welderex.hub.PairCallback;
import welderex.hub.StringUtils;
import welderex.hub.WordNode;

import java.util.ArrayList;
import java.util.List;

public class SingleDeckIntroAdapter extends RecyclerView.Adapter<SingleDeckIntroAdapter.SingleDeckIntroHolder> {
    private Context context;

    private List<WordNode> items = new ArrayList<>();

    private PairCallback callback;

    public SingleDeckIntroAdapter(Context context){
        this.context = context;
        this.callback = (PairCallback)context;
    }

    @Override
    public void onBindViewHolder(@NonNull SingleDeckIntroHolder holder, int position) {
        WordNode wn = items.get(position);
        final String meaning = wn.getMeaning();
        // The label is filled only when the meaning resolves to a cached Definition that has a
        // word. Otherwise the view's text is cleared.
        holder.wordIntroKey.setText("");
        if(!StringUtils.isEmpty(meaning)){
            final Definition def = DataCache.getInstance().findInsideData(meaning);
            if(def != null && def.getWord() != null){
                holder.wordIntroKey.setTypeface(AppConfig.getInstance().getTypeface());
                // The word goes through wrapSupSub and is then parsed as HTML, so markup in the
                // word is rendered instead of shown as raw tags.
                holder.wordIntroKey.setText(HtmlUtils.fromHtmlSafe(HtmlUtils.wrapSupSub(def.getWord())));
            }
        }

        // A new listener is set on every bind, replacing the one from the holder's earlier
        // position. A tap therefore reports the node bound now, and it still fires with an empty
        // or null meaning even when the label is blank.
        holder.wordIntroKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) callback.onPair(meaning, wn.getWord());
            }
        });
    }

    public void setItems(List<WordNode> items) {
        // The given list is kept as is, not copied. A null list is allowed, because getItemCount
        // then reports no rows.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public SingleDeckIntroHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_deck_intro_item, parent, false);
        return new SingleDeckIntroHolder(view);
    }


    public class SingleDeckIntroHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.word_intro_key) TextView wordIntroKey;

        public SingleDeckIntroHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
