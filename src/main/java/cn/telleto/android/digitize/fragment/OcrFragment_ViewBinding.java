/*
 * Connects OcrFragment to its layout. The constructor looks up each required view by id, stores it
 * in the fragment's package-visible fields, and routes clicks on the back, album and flash views
 * to the fragment's onClick. unbind reverses this by clearing every field and detaching those
 * listeners. It can run only once, because after the first call target is null and a second call
 * throws.
 */
package cn.telleto.android.digitize.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class OcrFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private OcrFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the fragment fields
   * are cleared.
   */
  private View ivBackClickView;

  private View ivAlbumnClickView;

  private View ivFlashClickView;

  @UiThread
  public OcrFragment_ViewBinding(final OcrFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.mySurfaceView, "field 'mSurfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.selectView = Utils.findRequiredViewAsType(source, R.id.selectView, "field 'selectView'", ImageView.class);
    target.cameraLeftView = Utils.findRequiredViewAsType(source, R.id.cameraLeftView, "field 'cameraLeftView'", RelativeLayout.class);
    target.imgPress = Utils.findRequiredViewAsType(source, R.id.img_press, "field 'imgPress'", CardView.class);
    target.tvPress = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'tvPress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_albumn, "field 'ivAlbumn' and method 'onClick'");
    target.ivAlbumn = Utils.castView(view, R.id.iv_albumn, "field 'ivAlbumn'", ImageView.class);
    ivAlbumnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'ivFlash' and method 'onClick'");
    target.ivFlash = Utils.castView(view, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    ivFlashClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tesBg = Utils.findRequiredViewAsType(source, R.id.tes_bg, "field 'tesBg'", RelativeLayout.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OcrFragment target = this.target;
    // A second unbind finds target already null and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.ivBack = null;
    target.selectView = null;
    target.cameraLeftView = null;
    target.imgPress = null;
    target.tvPress = null;
    target.ivAlbumn = null;
    target.ivFlash = null;
    target.layoutBottom = null;
    target.tvTip = null;
    target.tesBg = null;
    target.tvTarget = null;

    // Listeners are removed because they hold a reference to the fragment.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivAlbumnClickView.setOnClickListener(null);
    ivAlbumnClickView = null;
    ivFlashClickView.setOnClickListener(null);
    ivFlashClickView = null;
  }
}
