/*
 * Product center screen that shows a material's detail or recommendation fragment, or a product
 * list, in its content container. onEnterFinished reads a material id and a pay flag from the
 * intent, looks up the material and calls showMaterial, which picks the fragment by the pay flag.
 * The back key and navigation go through interceptBack: for users not fully authorized, it counts
 * back presses in settings and, at a configured count, shows a dialog offering to open WeChat or
 * copy the company name. Toolbar buttons open the activation code screen, whose result can update
 * the pay flag, and the activation history screen.
 */
package cn.telleto.android.digitize.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cn.soldedor.base.dbentrys.TeachingMaterialInfo;
import cn.telleto.android.digitize.fragment.ProductDetailsFragment;
import cn.telleto.android.digitize.fragment.ProductRecommdDetailsFragment;
import cn.telleto.android.digitize.fragment.ProductsListFragment;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.CardStyleDialog;

import welderex.hub.AdditionManager;
import welderex.hub.SettingsStore;
import welderex.hub.PurchaseManager;
import welderex.hub.ToastHelper;
import welderex.hub.StringUtils;

/**
 * 产品中心组合
 */
public class ProductsCenterActivity extends ToolbarActivity{


  /**
   * Intent extras: the material id to show, and whether payment is shown, which defaults to true.
   */
  public static String EXTRA_GRANT="product_grant";
  public static String EXTRA_NEED_SHOW_PAY = "product_need_show_pay";
  private String materialId;
  private String title;
  private CardStyleDialog attentionDialog;
  /**
   * 是否需要显示支付
   */
  private boolean needShowPay=true;

  /**
   * Each factory also sets the toolbar title while building its fragment.
   */
  private ProductDetailsFragment createDetailsFragment(int dtype){
    setLeftTitleText(getString(R.string.home_feature_text));
    return ProductDetailsFragment.newInstance(dtype,needShowPay);
  }
  private ProductRecommdDetailsFragment createRecommendFragment(int dtype){
    setLeftTitleText(getString(R.string.home_feature_text));
    return ProductRecommdDetailsFragment.newInstance(dtype);
  }
  private ProductsListFragment createListFragment(){
    setLeftTitleText(getString(R.string.add_lesson));
    return ProductsListFragment.newInstance();
  }

  /**
   * Started with request code 1001; onActivityResult matches 1001 against the result code.
   */
  private void onActivateClick(View v){
    startActivityForResult(new Intent().setClass(activity,ActivateCodeActivity.class),1001);
  }
  private void onBackClick(View v){
    if(interceptBack()) {
      return;
    }
    finish();
  }
  private void onManageClick(View v){
    startActivity(new Intent(activity,ProductTradeActivity.class));
  }

  @Override
  public void onInitData() {
    setRightBtnText(R.color.toolbar_font_color,R.string.activate_code_underline);
    setRightBtnClick(view -> onActivateClick(view));

    setRightBtn2TextString(R.color.toolbar_icon_color,getString(R.string.activate_manage_underline));
    setRightBtn2Click(view -> onManageClick(view));

    setNavigationClick((v)->{onBackClick(v);});
  }

  @Override
  public void onRefreshData() {

  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_content);

  }

  public void setMaterialId(String materialId) {
    this.materialId = materialId;
  }

  public void setTitleText(String text){
  }

  public void showListFragment(){
    switchFragment(com.mobile.auth.R.id.content, currentFragment, createListFragment(),false);
  }

  /**
   * The flag is stored first because createDetailsFragment reads the field. True shows the details
   * fragment and false the recommendation fragment.
   */
  public void showMaterial(int dtype, boolean needShowPay){
    this.needShowPay=needShowPay;
    if(needShowPay) {
      switchFragment(com.mobile.auth.R.id.content, currentFragment, createDetailsFragment(dtype), true);
    }else {
      switchFragment(com.mobile.auth.R.id.content, currentFragment, createRecommendFragment(dtype),true);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    getSupportFragmentManager().removeOnBackStackChangedListener(null);
    super.onDestroy();
  }


  @Override
  public void onInitView() {
    // When the back stack is empty, the title set in onEnterFinished is restored; while entries
    // remain, the feature title is shown.
    getSupportFragmentManager().addOnBackStackChangedListener(
        new FragmentManager.OnBackStackChangedListener() {
          @Override
          public void onBackStackChanged() {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
              setLeftTitleText(title);
            } else {
              setLeftTitleText(getString(R.string.home_feature_text));
            }
          }
        });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reacts only to result code 1001. need_show_pay defaults to true, and it is pushed into the
    // details fragment, which then refreshes, only when that fragment is current.
    if(resultCode==1001){
      boolean needShowPay=data.getBooleanExtra("need_show_pay", true);
      this.needShowPay=needShowPay;
      if(currentFragment instanceof ProductDetailsFragment){
        ((ProductDetailsFragment) currentFragment).setNeedShowPay(needShowPay);
        ((ProductDetailsFragment) currentFragment).updateViewState();
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if(interceptBack()) return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Returns true when the back press should be consumed, and fully authorized users are never
   * stopped. Otherwise each call increments the stored inactive count, and the dialog shows only
   * when the count before the increment equals the configured one. For example, with configured 2
   * and stored 2 the dialog shows and 3 is stored, so later presses pass through unless the count
   * is reset.
   */
  private boolean interceptBack() {
    if(PurchaseManager.getInstance().isAllAuthorized())return false;
    String text=SettingsStore.getInstance().getNoticeUserActiveText();
    if(TextUtils.isEmpty(text)){
      text=getResources().getString(R.string.wx_attention);
    }
    int activateUnActiveTime=SettingsStore.getInstance().getNoticeUserActiveTime();
    int currentUnActiveTime=SettingsStore.getInstance().getUserNotActiveTime();
    int unActiveTime=SettingsStore.getInstance().getUserNotActiveTime();
    SettingsStore.getInstance().setUserNotActiveTime(unActiveTime+1);
    if(currentUnActiveTime==activateUnActiveTime){
      showAttentionDialog(text);
      return true;
    }
    return false;
  }

  private void showAttentionDialog(String text) {
    // The dialog is built once and its content is set only then, so later notice-text changes do
    // not reach an existing dialog.
    if(attentionDialog==null) {
      attentionDialog = new CardStyleDialog(this);
      attentionDialog.setFirstButton(
          getResources().getString(R.string.goto_attention),
          getResColor(R.color.base_white),
          R.color.color_57B548,
          view->openWeChat(view));
      attentionDialog.setContent(text);
      attentionDialog.setSecondButton(
          getResources().getString(R.string.wx_copy_to_clipboard),
          R.color.color_1099FD,
          view->copyCompanyName(view));
    }
    attentionDialog.showIfHidden();
  }

  private void openWeChat(View view) {
    Intent intent = new Intent();
    // Targets WeChat's launcher activity explicitly in a new task, then cancels the dialog.
    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
    intent.setAction(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setComponent(cmp);
    startActivityForResult(intent, 0);
    attentionDialog.cancel();
  }

  private void copyCompanyName(View view) {
    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    // Copies the company name and confirms with a toast; skipped when the clipboard service is
    // unavailable.
    if(cm!=null) {
      cm.setPrimaryClip(ClipData.newPlainText("text", getString(R.string.company_name)));
      ToastHelper.getInstance().showToast(getString(R.string.wx_attention_copy));
    }
  }

  @Override
  public void onEnterFinished() {
    // A missing material id falls back to a fixed default id. Both branches set the feature title,
    // and nothing is shown when no info exists for the material.
    materialId=  getIntent().getStringExtra(EXTRA_GRANT);
    needShowPay=getIntent().getBooleanExtra(EXTRA_NEED_SHOW_PAY, true);
        if(StringUtils.isEmpty(materialId)) {
          materialId = "6451200";
          title = getString(R.string.home_feature_text);
          TeachingMaterialInfo info = AdditionManager.getInstance().getMaterialInfo(materialId);
          if (info != null) {
            showMaterial(info.dtype,needShowPay);
          }
        }else{
          title = getString(R.string.home_feature_text);
          TeachingMaterialInfo info = AdditionManager.getInstance().getMaterialInfo(materialId);
          if (info != null) {
            showMaterial(info.dtype,needShowPay);
          }
        }
  }
}
