/*
 * Binds the activity's list field and refresh-placeholder field to their views by id, and clears
 * both again on unbind.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class OffLineCikuDownLoadActivity_ViewBinding implements Unbinder {
  private OffLineCikuDownLoadActivity target;

  /**
   * Looks the views up from the window's decor view, so the activity's content view must already
   * be set.
   */
  @UiThread
  public OffLineCikuDownLoadActivity_ViewBinding(OffLineCikuDownLoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffLineCikuDownLoadActivity_ViewBinding(OffLineCikuDownLoadActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or has another type, naming the field in the message.
    target.rvOfflineDownload = Utils.findRequiredViewAsType(source, R.id.rv_offline_download, "field 'rvOfflineDownload'", RecyclerView.class);
    target.layoutRefreshData = Utils.findRequiredViewAsType(source, R.id.layout_refresh_data, "field 'layoutRefreshData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffLineCikuDownLoadActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOfflineDownload = null;
    target.layoutRefreshData = null;
  }
}
