/*
 * Shows a list of category strings as RecyclerView rows, each labelled through
 * LessonIndex.getHomeText, with an image visible only on the row that matches the selected
 * category. The caller supplies the list, the selected value and one click listener for all rows
 * through setters. None of the setters refreshes the list, so the caller must notify the adapter
 * after changing them for the rows to redraw.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.LessonIndex;
import welderex.hub.StringUtils;

import java.util.List;

public class IndexCategoryAdapter extends RecyclerView.Adapter<IndexCategoryAdapter.IndexCategoryHolder> {
    private Context context;
    private List<String> categories = null;
    private String selectedCategory;
    private View.OnClickListener itemClickListener;

    public IndexCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Until setCategories is called, or when it is given null, the list reports no rows.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public void onBindViewHolder(IndexCategoryHolder holder, int position) {
        String category = categories.get(position);
        holder.categoryTextView.setText(LessonIndex.getHomeText(category));

        // The match ignores case, so with selection "Food" the row "food" shows the image. An
        // empty category never matches, even when the selection is empty too.
        if (StringUtils.isEmpty(category) || !category.equalsIgnoreCase(selectedCategory)) {
            holder.categoryImageView.setVisibility(View.GONE);
        } else {
            holder.categoryImageView.setVisibility(View.VISIBLE);
        }

        // Every row gets the same listener, so that listener has to tell rows apart from the
        // clicked view itself.
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public IndexCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_category, parent, false);
        return new IndexCategoryHolder(view);
    }

    public View.OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedCategory(String selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public class IndexCategoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.indexCategoryTextView)
        BaseTextView categoryTextView;

        @BindView(R.id.indexCategoryImageView)
        ImageView categoryImageView;

        public IndexCategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
