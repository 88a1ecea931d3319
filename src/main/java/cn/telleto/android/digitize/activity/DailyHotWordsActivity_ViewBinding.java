/*
 * Fills the activity's three view fields by resource id from a root view and clears them again on
 * unbind. Each lookup is required and typed, so a missing or wrongly typed view fails during
 * binding.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

import com.github.mikephil.charting.charts.LineChart;

public class DailyHotWordsActivity_ViewBinding implements Unbinder {
  private DailyHotWordsActivity activity;

  @UiThread
  public DailyHotWordsActivity_ViewBinding(DailyHotWordsActivity activity) {
    // With no root view given, the window's decor view is searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DailyHotWordsActivity_ViewBinding(DailyHotWordsActivity activity, View source) {
    this.activity = activity;

    activity.linechart_layout = Utils.findRequiredViewAsType(source, R.id.linechart_layout, "field 'linechart_layout'", LinearLayout.class);
    activity.mChart = Utils.findRequiredViewAsType(source, R.id.lc_home_hotword_chart, "field 'mChart'", LineChart.class);
    activity.rvHotwordDetail = Utils.findRequiredViewAsType(source, R.id.rv_hotword_detail, "field 'rvHotwordDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyHotWordsActivity target = this.activity;
    // unbind works once; the target reference is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.linechart_layout = null;
    target.mChart = null;
    target.rvHotwordDetail = null;
  }
}
