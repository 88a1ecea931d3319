/*
 * Binds an IndexSubItemHolder's indexSubKey field to the TextView with id index_sub_key and clears
 * it on unbind.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class IndexSubItem$IndexSubItemHolder_ViewBinding implements Unbinder {
    private IndexSubItem.IndexSubItemHolder target;

    @UiThread
    public IndexSubItem$IndexSubItemHolder_ViewBinding(IndexSubItem.IndexSubItemHolder target, View source) {
        this.target = target;

        // Fails if the view is missing or is not a TextView, and names the field in the error.
        target.indexSubKey = Utils.findRequiredViewAsType(source, R.id.index_sub_key, "field 'indexSubKey'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexSubItem.IndexSubItemHolder target = this.target;
        // A repeated unbind throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indexSubKey = null;
    }
}
