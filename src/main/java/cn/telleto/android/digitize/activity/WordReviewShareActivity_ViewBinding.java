/*
 * Butter Knife binding for WordReviewShareActivity that binds nothing: the constructors chain from
 * the activity to its Context, matching the empty @OnClick, and unbind has nothing to clear.
 */
package cn.telleto.android.digitize.activity;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class WordReviewShareActivity_ViewBinding implements Unbinder {
  @UiThread
  public WordReviewShareActivity_ViewBinding(WordReviewShareActivity target) {
    this(target, target);
  }

  @Deprecated
  @UiThread
  public WordReviewShareActivity_ViewBinding(WordReviewShareActivity target, View source) {
    // Takes only the view's Context and delegates.
    this(target, source.getContext());
  }

  @UiThread
  public WordReviewShareActivity_ViewBinding(WordReviewShareActivity target, Context context) {
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
