/*
 * Looks up the holder's one TextView in the row by its id, checks that it is a TextView, and
 * stores it in the holder's field. unbind clears that field again and may run only once per
 * binding.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class SingleDeckIntroAdapter$SingleDeckIntroHolder_ViewBinding implements Unbinder {
  private SingleDeckIntroAdapter.SingleDeckIntroHolder target;

  @UiThread
  public SingleDeckIntroAdapter$SingleDeckIntroHolder_ViewBinding(
      SingleDeckIntroAdapter.SingleDeckIntroHolder target, View source) {
    this.target = target;

    // The lookup throws if the inflated layout has no view with this id or the view is not a
    // TextView, so the row layout must keep this id.
    target.wordIntroKey = Utils.findRequiredViewAsType(source, R.id.word_intro_key, "field 'wordIntroKey'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleDeckIntroAdapter.SingleDeckIntroHolder target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordIntroKey = null;
  }
}
