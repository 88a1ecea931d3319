/*
 * Binds PasteBoardActivity's three view fields by resource id and sets them back to null in
 * unbind. The one-argument constructor searches the activity window's decor view.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class PasteBoardActivity_ViewBinding implements Unbinder {
  private PasteBoardActivity target;

  @UiThread
  public PasteBoardActivity_ViewBinding(PasteBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasteBoardActivity_ViewBinding(PasteBoardActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the view is absent or of another type.
    target.wvPasteBoardMain = Utils.findRequiredViewAsType(source, R.id.wv_paste_board_main, "field 'wvPasteBoardMain'", WebView.class);
    target.rlMorePasteBoardEmpty = Utils.findRequiredViewAsType(source, R.id.rl_more_paste_board_empty, "field 'rlMorePasteBoardEmpty'", RelativeLayout.class);
    target.etPasteBoardInputarea = Utils.findRequiredViewAsType(source, R.id.et_paste_board_inputarea, "field 'etPasteBoardInputarea'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasteBoardActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvPasteBoardMain = null;
    target.rlMorePasteBoardEmpty = null;
    target.etPasteBoardInputarea = null;
  }
}
