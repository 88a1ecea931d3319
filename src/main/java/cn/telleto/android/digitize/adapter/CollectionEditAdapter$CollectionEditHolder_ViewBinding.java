/*
 * Fills the check box and two text fields of a collection-edit row from source by resource id, and
 * nulls them on unbind; unbind throws if called twice, since it clears its reference to the
 * holder.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.resources.R;

public class CollectionEditAdapter$CollectionEditHolder_ViewBinding implements Unbinder {
  private CollectionEditAdapter.CollectionEditHolder target;

  @UiThread
  public CollectionEditAdapter$CollectionEditHolder_ViewBinding(
      CollectionEditAdapter.CollectionEditHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at once, naming the field in the message.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", AppCompatCheckBox.class);
    target.editKey = Utils.findRequiredViewAsType(source, R.id.collection_edit_key, "field 'editKey'", BaseTextView.class);
    target.editTime = Utils.findRequiredViewAsType(source, R.id.collection_edit_time, "field 'editTime'", BaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionEditAdapter.CollectionEditHolder target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.editKey = null;
    target.editTime = null;
  }
}
