/*
 * Sets HistoryFragment.recycleView to the SuperRecyclerView with id srv_history_list under source,
 * or fails if it is absent; unbind clears it again. Because unbind nulls target first, a second
 * call throws IllegalStateException.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    @UiThread
    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.srv_history_list, "field 'recycleView'", SuperRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
    }
}
