/*
 * Binds OcrResultPopupWindow's annotated view fields to views found under a given root, and clears
 * them again on unbind. The constructor runs on the UI thread and must finish before the fields
 * are used; unbind may be called only once.
 */
package cn.telleto.android.digitize.popupwindow;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.OcrResultTopView;

public class OcrResultPopupWindow_ViewBinding implements Unbinder {
  private OcrResultPopupWindow target;

  @UiThread
  public OcrResultPopupWindow_ViewBinding(OcrResultPopupWindow target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the stated type; the quoted field
    // name is used in the error message when it doesn't.
    target.ivPopupWindowTopTriangle = Utils.findRequiredViewAsType(source, R.id.iv_popup_window_top_triangle, "field 'ivPopupWindowTopTriangle'", ImageView.class);
    target.rvPopupWindowOcrResult = Utils.findRequiredViewAsType(source, R.id.rv_popup_window_ocr_result, "field 'rvPopupWindowOcrResult'", RecyclerView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.ocrResultTopView = Utils.findRequiredViewAsType(source, R.id.ocr_top_view, "field 'ocrResultTopView'", OcrResultTopView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expand_listview, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OcrResultPopupWindow target = this.target;
    // A second unbind throws because target was already set to null; the fields are nulled so the
    // popup stops holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPopupWindowTopTriangle = null;
    target.rvPopupWindowOcrResult = null;
    target.llDetail = null;
    target.tvEmpty = null;
    target.ocrResultTopView = null;
    target.expandableListView = null;
  }
}
