/*
 * Renders purchase and activation records as list rows, resolving each order's grant to its
 * teaching material for title, press, publisher and cover. An order with an empty cert is shown as
 * not purchased, with a login entry. Otherwise the row shows the order or authorization code, the
 * purchase time, and an account or bind action. hideActions, set by setHideActions or by
 * refreshState from the login state, hides these actions in both branches. Each resolved row is
 * tagged with its grant and wired to the caller's click listener.
 */
package cn.telleto.android.digitize.quickadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldedor.base.dbentrys.TeachingMaterialInfo;
import cn.soldedor.ui.dictview.DictImageView;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.repo.db.pojo.AppOrderInfo;

import welderex.hub.AccountManager;
import welderex.hub.AdditionManager;
import welderex.hub.StringUtils;
import welderex.hub.TimeUtils;

import java.util.List;

public class ActivateHistoryBookAdapter extends BaseQuickAdapter<AppOrderInfo, BaseViewHolder> {

  private Context context;
  private View.OnClickListener clickListener;
  /**
   * When true, the login and bind entries are hidden; rows already bound keep their look until
   * convert runs for them again.
   */
  private boolean hideActions = false;

  public ActivateHistoryBookAdapter(List<AppOrderInfo> dataList, Context context,
      View.OnClickListener clickListener) {
    super(R.layout.item_activate_history_book, dataList);
    this.context = context;
    this.clickListener = clickListener;
  }

  @Override protected void convert(BaseViewHolder helper, AppOrderInfo item) {

    TeachingMaterialInfo info = AdditionManager.getInstance().getMaterialInfo(item.getGrant());
    // If no material matches the grant, the row's texts, tag and click are cleared.
    if (info == null) {
      helper.setText(R.id.tv_activate_history_item_title, "")
          .setText(R.id.tv_activate_history_item_subtitle, "")
          .setText(R.id.tv_activate_history_item_status, "")
          .setText(R.id.tv_activate_history_item_publisher, "");
      helper.itemView.setTag(null);
      helper.itemView.setOnClickListener(null);
      return;
    }
    View view = helper.itemView;
    DictImageView coverView = (DictImageView) view.findViewById(R.id.iv_activate_history_book_image);
    coverView.setImageUrl(info.cover);
    // The grant in the tag lets the shared clickListener tell which book was tapped.
    helper.itemView.setTag(item.getGrant());
    helper.itemView.setOnClickListener(clickListener);
    LinearLayout loginView = (LinearLayout) helper.itemView.findViewById(R.id.ll_activate_click_login);
    if (StringUtils.isEmpty(item.getCert())) {
      // In the not-purchased branch the subtitle shows only when press is non-empty, and the order
      // number, time, account and buy views are hidden.
      helper.setText(R.id.tv_activate_history_item_title, info.title)
          .setText(R.id.tv_activate_history_item_subtitle, info.press)
          .setGone(R.id.tv_activate_history_item_subtitle, !StringUtils.isEmpty(info.press))
          .setText(R.id.tv_activate_history_item_status, "状态：未购买")
          .setText(R.id.tv_activate_history_item_publisher, "出品商：" + info.publisher)
          .setVisible(R.id.tv_activate_history_item_order_no, false)
          .setVisible(R.id.tv_activate_history_item_time, false)
          .setVisible(R.id.tv_activate_account, false)
          .setVisible(R.id.tv_buy, false);
      helper.setVisible(R.id.tv_activate_clicktologin, !hideActions);
      loginView.setVisibility(hideActions ? View.GONE : View.VISIBLE);
      helper.getView(R.id.tv_activate_clicktobind).setVisibility(View.GONE);
      // Casting context to Activity requires the adapter to be created with an Activity context;
      // otherwise the click throws ClassCastException.
      loginView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          DigitizeApplication.getInstance().openLogin((Activity) context);
        }
      });
    } else {
      helper.setText(R.id.tv_activate_history_item_title, info.title)
          .setText(R.id.tv_activate_history_item_subtitle, info.press)
          .setGone(R.id.tv_activate_history_item_subtitle, !StringUtils.isEmpty(info.press))
          .setText(R.id.tv_activate_history_item_status, "状态：已购买")
          .setText(R.id.tv_activate_history_item_publisher, "出品商：" + info.publisher)
          .setVisible(R.id.tv_activate_history_item_order_no, true)
          .setVisible(R.id.tv_activate_history_item_time, true)
          .setVisible(R.id.tv_activate_account, true)
          .setVisible(R.id.tv_buy, false);
      // A non-empty card replaces the order id with the authorization code.
      if (StringUtils.isEmpty(item.getCard())) {
        helper.setText(R.id.tv_activate_history_item_order_no, "订单号：" + item.getOrder_id());
      } else {
        helper.setText(R.id.tv_activate_history_item_order_no, "授权码：" + item.getCard());
      }
      // create_time is a count of seconds held as text. Null or empty becomes 0 so parseLong
      // doesn't throw, and multiplying by 1000 gives milliseconds (90 becomes 90000). Non-numeric
      // text still throws NumberFormatException.
      String buytime = item.getCreate_time();
      if (buytime == null || buytime.isEmpty()) {
        buytime = "0";
      }
      long timeStamp = Long.parseLong(buytime);
      helper.setText(R.id.tv_activate_history_item_time,
          "购买时间：" + TimeUtils.formatTime(timeStamp * 1000, "yyyy-MM-dd HH:mm:ss"));
      final TextView clickToBindText = (TextView) helper.convertView.findViewById(R.id.tv_activate_clicktobind);
      final TextView clickToLoginText = (TextView) helper.convertView.findViewById(R.id.tv_activate_clicktologin);
      if (hideActions) {
        loginView.setVisibility(View.GONE);
        clickToBindText.setVisibility(View.GONE);
      } else if (item.getUid().equals("0")) {
        clickToBindText.setVisibility(View.VISIBLE);
        loginView.setVisibility(View.GONE);
        clickToBindText.setText(
            StringUtils.toHtmlSpanned(context.getString(R.string.click_to_bind)));
        clickToBindText.setOnClickListener(clickToBu->onBindClick(clickToBu));
      } else {
        loginView.setVisibility(View.VISIBLE);
        clickToBindText.setVisibility(View.GONE);
        WelderexAppAccountApi.Companion companion = WelderexAppAccountApi.Companion;
        // With a logged-in name, the account is shown masked and the login text becomes clickable;
        // with an empty name, the login row is hidden.
        if (!StringUtils.isEmpty(companion.getLoginUserInfo().getName())) {
          loginView.setVisibility(View.VISIBLE);
          helper.setText(R.id.tv_activate_account,
              "购买账号：" + StringUtils.maskSensitive(companion.getLoginUserInfo().getName()) + " ");
          clickToLoginText.setOnClickListener(clickLogin->onLoginClick(clickLogin));
        } else {
          loginView.setVisibility(View.GONE);
        }
      }
    }
  }

  private void onBindClick(View view) {
    DigitizeApplication.getInstance().openLogin((Activity) context);
  }

  private void onLoginClick(View view) {
    DigitizeApplication.getInstance().openLogin((Activity) context);
  }

  public void setHideActions(boolean hideActions) {
    this.hideActions = hideActions;
  }

  /**
   * Logged-in users get hideActions set to true, so the login and bind entries appear only while
   * logged out.
   */
  public void refreshState() {
    hideActions = AccountManager.getInstance().isLogin();
  }
}
