/*
 * Looks up the ten views of a CardStyleDialog's layout, stores them into that dialog's fields, and
 * nulls them again on unbind. The one-argument constructor searches the dialog window's decor
 * view, and the two-argument one searches any given root. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws when a view is missing or has another type. unbind
 * works once; a second call finds target already cleared and throws.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class CardStyleDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private CardStyleDialog target;

  @UiThread
  public CardStyleDialog_ViewBinding(CardStyleDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content must already
    // be in place before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardStyleDialog_ViewBinding(CardStyleDialog target, View source) {
    this.target = target;

    // Each quoted string only names the field in the error raised when the lookup fails.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flHead = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'flHead'", FrameLayout.class);
    target.tvDef = Utils.findRequiredViewAsType(source, R.id.tv_def, "field 'tvDef'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", TextView.class);
    target.btnParent1 = Utils.findRequiredViewAsType(source, R.id.btn_parent_1, "field 'btnParent1'", CardView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", TextView.class);
    target.btnParent2 = Utils.findRequiredViewAsType(source, R.id.btn_parent_2, "field 'btnParent2'", CardView.class);
    target.viewStudyDialogContent = Utils.findRequiredViewAsType(source, R.id.view_study_dialog_content, "field 'viewStudyDialogContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardStyleDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated call hits the exception above instead of running
    // the nulling again.
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.flHead = null;
    target.tvDef = null;
    target.tvContent = null;
    target.btn1 = null;
    target.btnParent1 = null;
    target.btn2 = null;
    target.btnParent2 = null;
    target.viewStudyDialogContent = null;
  }
}
