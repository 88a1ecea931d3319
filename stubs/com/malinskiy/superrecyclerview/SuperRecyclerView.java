// Stand-in for com.malinskiy:superrecyclerview, whose published API is built on the pre-AndroidX
// support RecyclerView. Same role on androidx: a RecyclerView with a progress view and an empty view.
// Only the members the app calls, under the names it calls them by.
package com.malinskiy.superrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A FrameLayout holding a RecyclerView, a progress view shown until the list is first shown, and
 * an empty view shown while the adapter has no items. The empty view is inflated from the layout
 * named by the app:layout_empty attribute; without it, it is an empty frame.
 */
public class SuperRecyclerView extends FrameLayout {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final RecyclerView recyclerView;
    private final ProgressBar progressView;
    private final FrameLayout emptyView;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        recyclerView = new RecyclerView(context);
        recyclerView.setVisibility(GONE);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyView = new FrameLayout(context);
        int emptyLayout = attrs == null ? 0 : attrs.getAttributeResourceValue(RES_AUTO, "layout_empty", 0);
        if (emptyLayout != 0) {
            LayoutInflater.from(context).inflate(emptyLayout, emptyView, true);
        }
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter<?> old = recyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Like the original, setting an adapter ends the loading state.
        progressView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        updateEmptyView();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** The empty view; its children are those of the app:layout_empty layout. */
    public View getEmptyView() {
        // The library's getEmptyView returns the root of the inflated empty layout; this returns
        // the frame that holds it, so that root is the frame's first child.
        return emptyView;
    }

    /** Hides the progress view and shows the list (or the empty view). */
    public void showRecycler() {
        progressView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        updateEmptyView();
    }

    private void updateEmptyView() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty && progressView.getVisibility() != VISIBLE ? VISIBLE : GONE);
    }
}
