/*
 * Binds DigitizeVideoGuideFragment's videoView and btnStart fields to the VideoView and Button
 * found by id in the inflated root, throwing if either is missing or of the wrong type. unbind
 * nulls both fields and drops the target, so a second unbind throws IllegalStateException.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class DigitizeVideoGuideFragment_ViewBinding implements Unbinder {
  private DigitizeVideoGuideFragment target;

  @UiThread
  public DigitizeVideoGuideFragment_ViewBinding(DigitizeVideoGuideFragment target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitizeVideoGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.btnStart = null;
  }
}
