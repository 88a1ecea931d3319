/*
 * Wires FavoritesFragment to its view tree: the constructor assigns the three view fields by id
 * and routes clicks on the add button to the fragment's onClick through a debouncing listener.
 * unbind reverses all of it.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View addScbView;

  @UiThread
  public FavoritesFragment_ViewBinding(final FavoritesFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSyncTime = Utils.findRequiredViewAsType(source, R.id.tv_sync_time, "field 'tvSyncTime'", TextView.class);
    target.tvInfoUnlogin = Utils.findRequiredViewAsType(source, R.id.tv_info_unlogin, "field 'tvInfoUnlogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_scb, "method 'onClick'");
    addScbView = view;
    // The debouncing wrapper drops clicks that arrive too soon after a previous one before
    // forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesFragment target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvSyncTime = null;
    target.tvInfoUnlogin = null;

    // Detaching the listener stops later clicks from reaching a fragment whose bindings are gone.
    addScbView.setOnClickListener(null);
    addScbView = null;
  }
}
