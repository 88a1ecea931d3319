/*
 * Backs a RecyclerView with the activity's clear_cache_options string array, one framework
 * single-choice row per option. The checked state is read from the activity's selectedClearOption
 * on every bind, so after that field changes the list must be rebound, for example with
 * notifyDataSetChanged, before the check mark moves.
 */
package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

/**
 * The single-choice list of the clear-cache dialog: sound, pictures, history, all. The checked row
 * is the activity's selectedClearOption; a tapped row view is handed to the click listener.
 */
public class ChoiceListAdapter extends RecyclerView.Adapter<ChoiceListAdapter.ChoiceHolder> {

    private final SettingActivity activity;
    private final String[] options;
    /**
     * Null until setOnItemClickListener runs; it is attached only during binding, so rows bound
     * before it is set keep a null listener until they are bound again.
     */
    private View.OnClickListener onItemClickListener;

    public ChoiceListAdapter(SettingActivity activity) {
        this.activity = activity;
        this.options = activity.getResources().getStringArray(R.array.clear_cache_options);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new ChoiceHolder(view);
    }

    @Override
    public void onBindViewHolder(ChoiceHolder holder, int position) {
        holder.text.setText(options[position]);
        holder.text.setChecked(position == activity.selectedClearOption);
        // Every row gets the same listener, which receives only the row view, so it has to find
        // the tapped position from that view itself.
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return options.length;
    }

    static class ChoiceHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        ChoiceHolder(View itemView) {
            super(itemView);
            // text1 is the CheckedTextView in the framework's simple_list_item_single_choice
            // layout.
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
