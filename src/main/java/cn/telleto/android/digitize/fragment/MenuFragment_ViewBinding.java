/*
 * Binds MenuFragment's view fields to views found in an inflated layout, and routes clicks on
 * eleven container rows to the fragment's single onClick method. The constructor looks up each
 * view by resource id and casts it to the field's widget type. For every clickable row it also
 * keeps the raw View in a private field so that unbind can detach the listener later. Every
 * listener forwards the clicked view to target.onClick, so that view is the only thing telling the
 * fragment which row was tapped. unbind may run only once per binding; a second call throws
 * IllegalStateException.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldedor.ui.dictview.DictImageView;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

/**
 * Holds the links between one fragment instance and the views of one layout, so a new instance is
 * needed each time the fragment's view is recreated.
 */
public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the guard against clearing the bindings twice.
   */
  private MenuFragment target;

  /**
   * These eleven references point to the same objects as the fragment's row fields. They are kept
   * here because unbind nulls the fragment's fields before it removes the listeners, and only
   * these copies still reach the views at that point.
   */
  private View moreHotWordsView;
  private View collectionView;
  private View fxPlanView;
  private View moreWebBroswerView;
  private View morePasteBoardView;
  private View moreSettingsView;
  private View moreAppRecommedView;
  private View moreProfileView;
  private View moreActivateView;
  private View copyrightView;
  private View supportView;

  /**
   * Must run on the main thread, after source (the layout root) has been inflated; a missing id or
   * a view of the wrong class throws at once, with the quoted description naming the field in the
   * message.
   */
  @UiThread
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    // Reused for each clickable row: it carries the uncast View from lookup to cast, storage and
    // listener registration.
    View view;
    target.ivMoreHotWords = Utils.findRequiredViewAsType(source, R.id.iv_more_hot_words, "field 'ivMoreHotWords'", ImageView.class);
    target.ivMoreHotWordsAlert = Utils.findRequiredViewAsType(source, R.id.iv_more_hot_words_alert, "field 'ivMoreHotWordsAlert'", ImageView.class);
    target.ivMoreHotWordsArrow = Utils.findRequiredViewAsType(source, R.id.iv_more_hot_words_arrow, "field 'ivMoreHotWordsArrow'", ImageView.class);
    // Lookup and cast are separate steps here, unlike the plain image fields, because the uncast
    // View is also stored and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_more_hot_words, "field 'rlMoreHotWords' and method 'onClick'");
    target.rlMoreHotWords = Utils.castView(view, R.id.rl_more_hot_words, "field 'rlMoreHotWords'", RelativeLayout.class);
    moreHotWordsView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before its reset has run on
    // the main thread, so a rapid double tap reaches onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener captures the final target parameter, which is why unbind must
        // later remove it.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection, "field 'rlCollection' and method 'onClick'");
    target.rlCollection = Utils.castView(view, R.id.rl_collection, "field 'rlCollection'", RelativeLayout.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fx_plan, "field 'rlFxPlan' and method 'onClick'");
    target.rlFxPlan = Utils.castView(view, R.id.rl_fx_plan, "field 'rlFxPlan'", RelativeLayout.class);
    fxPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Icon, badge and arrow images of the browser row only need a field, so the combined
    // find-and-cast call is enough.
    target.ivMoreWebBroswer = Utils.findRequiredViewAsType(source, R.id.iv_more_web_broswer, "field 'ivMoreWebBroswer'", ImageView.class);
    target.ivMoreHotWebBroswer = Utils.findRequiredViewAsType(source, R.id.iv_more_hot_web_broswer, "field 'ivMoreHotWebBroswer'", ImageView.class);
    target.ivMoreWebBroswerArrow = Utils.findRequiredViewAsType(source, R.id.iv_more_web_broswer_arrow, "field 'ivMoreWebBroswerArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_more_web_broswer, "field 'rlMoreWebBroswer' and method 'onClick'");
    target.rlMoreWebBroswer = Utils.castView(view, R.id.rl_more_web_broswer, "field 'rlMoreWebBroswer'", RelativeLayout.class);
    moreWebBroswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivMorePasteBoard = Utils.findRequiredViewAsType(source, R.id.iv_more_paste_board, "field 'ivMorePasteBoard'", ImageView.class);
    target.ivMoreHotPasteBoard = Utils.findRequiredViewAsType(source, R.id.iv_more_hot_paste_board, "field 'ivMoreHotPasteBoard'", ImageView.class);
    target.ivMorePasteBoardArrow = Utils.findRequiredViewAsType(source, R.id.iv_more_paste_board_arrow, "field 'ivMorePasteBoardArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_more_paste_board, "field 'rlMorePasteBoard' and method 'onClick'");
    target.rlMorePasteBoard = Utils.castView(view, R.id.rl_more_paste_board, "field 'rlMorePasteBoard'", RelativeLayout.class);
    morePasteBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivMoreSettings = Utils.findRequiredViewAsType(source, R.id.iv_more_settings, "field 'ivMoreSettings'", ImageView.class);
    target.ivMoreSettingsAlert = Utils.findRequiredViewAsType(source, R.id.iv_more_settings_alert, "field 'ivMoreSettingsAlert'", ImageView.class);
    target.ivMoreSettingsArrow = Utils.findRequiredViewAsType(source, R.id.iv_more_settings_arrow, "field 'ivMoreSettingsArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_more_settings, "field 'rlMoreSettings' and method 'onClick'");
    target.rlMoreSettings = Utils.castView(view, R.id.rl_more_settings, "field 'rlMoreSettings'", RelativeLayout.class);
    moreSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivMoreAppRecommed = Utils.findRequiredViewAsType(source, R.id.iv_more_app_recommed, "field 'ivMoreAppRecommed'", ImageView.class);
    target.ivMoreHotAppRecommed = Utils.findRequiredViewAsType(source, R.id.iv_more_hot_app_recommed, "field 'ivMoreHotAppRecommed'", ImageView.class);
    target.ivMoreAppRecommedArrow = Utils.findRequiredViewAsType(source, R.id.iv_more_app_recommed_arrow, "field 'ivMoreAppRecommedArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_more_app_recommed, "field 'rlMoreAppRecommed' and method 'onClick'");
    target.rlMoreAppRecommed = Utils.castView(view, R.id.rl_more_app_recommed, "field 'rlMoreAppRecommed'", RelativeLayout.class);
    moreAppRecommedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The user icon must be a DictImageView in the layout; any other view class makes the cast
    // fail while the binding is being built.
    target.civHomeUserIcon = Utils.findRequiredViewAsType(source, R.id.civ_home_user_icon, "field 'civHomeUserIcon'", DictImageView.class);
    target.tvHomeUserName = Utils.findRequiredViewAsType(source, R.id.tv_home_user_name, "field 'tvHomeUserName'", TextView.class);
    target.ivMoreProfileArrow = Utils.findRequiredViewAsType(source, R.id.iv_more_profile_arrow, "field 'ivMoreProfileArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_more_profile, "field 'rlMoreProfile' and method 'onClick'");
    target.rlMoreProfile = Utils.castView(view, R.id.rl_more_profile, "field 'rlMoreProfile'", RelativeLayout.class);
    moreProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivMoreActivate = Utils.findRequiredViewAsType(source, R.id.iv_more_activate, "field 'ivMoreActivate'", ImageView.class);
    target.ivMoreActivateAlert = Utils.findRequiredViewAsType(source, R.id.iv_more_activate_alert, "field 'ivMoreActivateAlert'", ImageView.class);
    target.ivMoreActivateArrow = Utils.findRequiredViewAsType(source, R.id.iv_more_activate_arrow, "field 'ivMoreActivateArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_more_activate, "field 'rlMoreActivate' and method 'onClick'");
    target.rlMoreActivate = Utils.castView(view, R.id.rl_more_activate, "field 'rlMoreActivate'", RelativeLayout.class);
    moreActivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyright, "field 'copyright' and method 'onClick'");
    target.copyright = Utils.castView(view, R.id.copyright, "field 'copyright'", LinearLayout.class);
    copyrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.support, "field 'support' and method 'onClick'");
    target.support = Utils.castView(view, R.id.support, "field 'support'", LinearLayout.class);
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Subclasses that override this must call super. The order is: check and clear target, null the
   * fragment's fields, then detach listeners through this binder's own references.
   */
  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    // A binding that was already cleared cannot be cleared again, so a double call in the
    // fragment's teardown shows up as this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a call that fails partway through still cannot be
    // repeated.
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be collected while the fragment itself
    // lives on; fragment code that reads these fields after unbind will get null.
    target.ivMoreHotWords = null;
    target.ivMoreHotWordsAlert = null;
    target.ivMoreHotWordsArrow = null;
    target.rlMoreHotWords = null;
    target.rlCollection = null;
    target.rlFxPlan = null;
    target.ivMoreWebBroswer = null;
    target.ivMoreHotWebBroswer = null;
    target.ivMoreWebBroswerArrow = null;
    target.rlMoreWebBroswer = null;
    target.ivMorePasteBoard = null;
    target.ivMoreHotPasteBoard = null;
    target.ivMorePasteBoardArrow = null;
    target.rlMorePasteBoard = null;
    target.ivMoreSettings = null;
    target.ivMoreSettingsAlert = null;
    target.ivMoreSettingsArrow = null;
    target.rlMoreSettings = null;
    target.ivMoreAppRecommed = null;
    target.ivMoreHotAppRecommed = null;
    target.ivMoreAppRecommedArrow = null;
    target.rlMoreAppRecommed = null;
    target.civHomeUserIcon = null;
    target.tvHomeUserName = null;
    target.ivMoreProfileArrow = null;
    target.rlMoreProfile = null;
    target.ivMoreActivate = null;
    target.ivMoreActivateAlert = null;
    target.ivMoreActivateArrow = null;
    target.rlMoreActivate = null;
    target.copyright = null;
    target.support = null;

    // Removing each listener breaks the view-to-listener-to-fragment chain created in the
    // constructor; the binder's own field is then nulled so it holds no view either.
    moreHotWordsView.setOnClickListener(null);
    moreHotWordsView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    fxPlanView.setOnClickListener(null);
    fxPlanView = null;
    moreWebBroswerView.setOnClickListener(null);
    moreWebBroswerView = null;
    morePasteBoardView.setOnClickListener(null);
    morePasteBoardView = null;
    moreSettingsView.setOnClickListener(null);
    moreSettingsView = null;
    moreAppRecommedView.setOnClickListener(null);
    moreAppRecommedView = null;
    moreProfileView.setOnClickListener(null);
    moreProfileView = null;
    moreActivateView.setOnClickListener(null);
    moreActivateView = null;
    copyrightView.setOnClickListener(null);
    copyrightView = null;
    supportView.setOnClickListener(null);
    supportView = null;
  }
}
