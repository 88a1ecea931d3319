/*
 * Lists favorite categories for editing, each row showing a check box from isCheck, the name and a
 * word count. The whole row and its rename button both send clicks to one shared listener and
 * carry the row position as their tag, so the listener must tell them apart by the clicked view.
 * Category data is replaced wholesale through setCategories.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.FavoriteInfo;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.StringUtils;

import java.util.List;

public class FavoritesEditAdapter extends RecyclerView.Adapter<FavoritesEditAdapter.CategoryEditItemHolder> {
    private View.OnClickListener clickListener;

    /**
     * Caller's list as given; getItemCount treats null or empty as zero rows.
     */
    private List<FavoriteInfo> categories;

    private Context context;

    public FavoritesEditAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the reference and rebinds every row.
     */
    public void setCategories(List<FavoriteInfo> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return StringUtils.isEmptyList(categories) ? 0 : categories.size();
    }

    @Override
    public CategoryEditItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryEditItemHolder(LayoutInflater.from(context).inflate(R.layout.item_category_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryEditItemHolder holder, int position) {
        // The check box mirrors isCheck on each bind, so a changed flag shows only after
        // rebinding.
        FavoriteInfo category = categories.get(position);
        holder.categoryDelte.setChecked(category.isCheck);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
        // Same tag and listener as the row itself; the listener separates a rename from a row
        // click by which view was passed in.
        holder.renameCategroy.setTag(position);
        holder.renameCategroy.setOnClickListener(clickListener);
        holder.categoryNameTV.setText(category.name);
        // The count is appended right after the string resource, with no separator added here; for
        // num 12 the text ends in "12".
        holder.categoryNumTV.setText(context.getString(R.string.word_num_before)+category.num);
    }

    /**
     * Must be set before rows are bound, since each bind copies the current listener onto the
     * views.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public class CategoryEditItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.categoryDelte)
        AppCompatCheckBox categoryDelte;
        @BindView(R.id.renameCategroy)
        Button renameCategroy;
        @BindView(R.id.categoryNameTV)
        TextView categoryNameTV;
        @BindView(R.id.categoryNumTV)
        TextView categoryNumTV;

        CategoryEditItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
