/*
 * Butter Knife binding for WordReviewActivity. The constructor looks up four views under source
 * and stores them in the activity's fields. Clicks on continueView, btn_known and btn_unknown are
 * sent to the activity's onClick through debouncing listeners, and unbind undoes all of this.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class WordReviewActivity_ViewBinding implements Unbinder {
  private WordReviewActivity target;

  /**
   * The view references are kept here so unbind can remove the listeners after the activity's
   * fields are cleared.
   */
  private View continueClickView;
  private View knownClickView;
  private View unknownClickView;

  @UiThread
  public WordReviewActivity_ViewBinding(WordReviewActivity target) {
    // Uses the window's decor view as the root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordReviewActivity_ViewBinding(final WordReviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.continueView, "field 'continueView' and method 'onClick'");
    target.continueView = view;
    continueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener; the activity only changes its visibility.
    target.knowView = Utils.findRequiredView(source, R.id.knowView, "field 'knowView'");
    view = Utils.findRequiredView(source, R.id.btn_known, "field 'knownView' and method 'onClick'");
    target.knownView = view;
    knownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unknown, "field 'unknownView' and method 'onClick'");
    target.unknownView = view;
    unknownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WordReviewActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continueView = null;
    target.knowView = null;
    target.knownView = null;
    target.unknownView = null;

    continueClickView.setOnClickListener(null);
    continueClickView = null;
    knownClickView.setOnClickListener(null);
    knownClickView = null;
    unknownClickView.setOnClickListener(null);
    unknownClickView = null;
  }
}
