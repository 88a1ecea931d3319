/*
 * Connects the four @BindView fields of FavoritesEditActivity to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * and the two-argument one searches any given root. Utils.findRequiredViewAsType fails when a view
 * is missing or of the wrong type, and names the field in its message.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FavoritesEditActivity_ViewBinding implements Unbinder {
  private FavoritesEditActivity target;

  @UiThread
  public FavoritesEditActivity_ViewBinding(FavoritesEditActivity target) {
    // The decor view covers the whole window, so this has to run after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoritesEditActivity_ViewBinding(FavoritesEditActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_word_layout, "field 'deleteLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.plan_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.deleteCategory = Utils.findRequiredViewAsType(source, R.id.plan_del_all_img, "field 'deleteCategory'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesEditActivity target = this.target;
    // The target is cleared right after this check, so a second unbind throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.deleteLayout = null;
    target.bottomLayout = null;
    target.deleteCategory = null;
  }
}
