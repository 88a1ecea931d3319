/*
 * Binds VideoGuideActivity's content FrameLayout by id and clears it on unbind. The one-argument
 * constructor searches the window's decor view, and the lookup throws when the view is missing or
 * has another type.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.auth.R;

public class VideoGuideActivity_ViewBinding implements Unbinder {

  private VideoGuideActivity target;

  @UiThread
  public VideoGuideActivity_ViewBinding(VideoGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoGuideActivity_ViewBinding(VideoGuideActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'",
        FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGuideActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.content = null;
  }
}
