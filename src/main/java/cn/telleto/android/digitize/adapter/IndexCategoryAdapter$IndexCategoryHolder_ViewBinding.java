/*
 * Wires an IndexCategoryHolder's text and image fields to the views with ids indexCategoryTextView
 * and indexCategoryImageView inside the item view, and releases them again on unbind.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.resources.R;

public class IndexCategoryAdapter$IndexCategoryHolder_ViewBinding implements Unbinder {
    private IndexCategoryAdapter.IndexCategoryHolder target;

    @UiThread
    public IndexCategoryAdapter$IndexCategoryHolder_ViewBinding(IndexCategoryAdapter.IndexCategoryHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another class, and
        // puts the quoted field name in that error.
        target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.indexCategoryTextView, "field 'categoryTextView'", BaseTextView.class);
        target.categoryImageView = Utils.findRequiredViewAsType(source, R.id.indexCategoryImageView, "field 'categoryImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexCategoryAdapter.IndexCategoryHolder target = this.target;
        // The first unbind clears target, so a second call throws here; unbind may run only once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryTextView = null;
        target.categoryImageView = null;
    }
}
