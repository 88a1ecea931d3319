/*
 * Looks up the eight views that WordIndexActivity marks with BindView by id in the given source
 * view, and clears the same fields on unbind. Each lookup throws when the id is missing or the
 * view has another type, and names the field in the message. unbind drops the target first, so a
 * second call throws IllegalStateException.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class WordIndexActivity_ViewBinding implements Unbinder {

  private WordIndexActivity target;

  @UiThread
  public WordIndexActivity_ViewBinding(WordIndexActivity target) {
    // Searching the decor view lets the activity bind after setContentView without passing a root
    // view of its own.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordIndexActivity_ViewBinding(WordIndexActivity target, View source) {
    this.target = target;

    target.wordIndexList = Utils.findRequiredViewAsType(source, R.id.word_index_list, "field 'wordIndexList'", RecyclerView.class);
    target.headLeftTextView = Utils.findRequiredViewAsType(source, R.id.head_left_text_view, "field 'headLeftTextView'", TextView.class);
    target.headRightTextView = Utils.findRequiredViewAsType(source, R.id.head_right_text_view, "field 'headRightTextView'", TextView.class);
    target.introHeadView = Utils.findRequiredViewAsType(source, R.id.intro_head_view, "field 'introHeadView'", LinearLayout.class);
    target.wordIntroListView = Utils.findRequiredViewAsType(source, R.id.word_intro_list, "field 'wordIntroListView'", RecyclerView.class);
    target.wordIntroView = Utils.findRequiredViewAsType(source, R.id.word_intro_view, "field 'wordIntroView'", LinearLayout.class);
    target.doubleListviewLayout = Utils.findRequiredViewAsType(source, R.id.double_listview_layout, "field 'doubleListviewLayout'", LinearLayout.class);
    target.indexFrameLayout = Utils.findRequiredViewAsType(source, R.id.index_frame_layout, "field 'indexFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordIndexActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target before clearing the fields makes any later unbind fail at once instead
    // of touching the activity again.
    this.target = null;

    target.wordIndexList = null;
    target.headLeftTextView = null;
    target.headRightTextView = null;
    target.introHeadView = null;
    target.wordIntroListView = null;
    target.wordIntroView = null;
    target.doubleListviewLayout = null;
    target.indexFrameLayout = null;
  }
}
