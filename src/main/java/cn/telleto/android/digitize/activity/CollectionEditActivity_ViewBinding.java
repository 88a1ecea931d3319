/*
 * Attaches the views of a CollectionEditActivity's layout to that activity's fields and clears
 * them again. The constructor finds each view by id under a root view, the window's decor view by
 * default. unbind sets the fields to null and throws if it is called a second time.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class CollectionEditActivity_ViewBinding implements Unbinder {
  private CollectionEditActivity target;

  @UiThread
  public CollectionEditActivity_ViewBinding(CollectionEditActivity target) {
    // The decor view is the window's root, so this works only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionEditActivity_ViewBinding(CollectionEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class. The quoted name
    // appears in that error.
    target.collectionList = Utils.findRequiredViewAsType(source, R.id.collection_list, "field 'collectionList'", RecyclerView.class);
    target.collectionMoveBtn = Utils.findRequiredViewAsType(source, R.id.move_btn, "field 'collectionMoveBtn'", ImageView.class);
    target.collectionDeleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'collectionDeleteBtn'", ImageView.class);
    target.categoryEditContentView = Utils.findRequiredViewAsType(source, R.id.categoryEditContentView, "field 'categoryEditContentView'", LinearLayout.class);
    target.checkAll = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'checkAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionEditActivity target = this.target;
    // A binding can be released only once. After that, target is null and further calls fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectionList = null;
    target.collectionMoveBtn = null;
    target.collectionDeleteBtn = null;
    target.categoryEditContentView = null;
    // The activity itself replaces checkAll with the toolbar's box, and that reference is also
    // cleared here.
    target.checkAll = null;
  }
}
