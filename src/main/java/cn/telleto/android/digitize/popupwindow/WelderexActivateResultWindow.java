/*
 * Shows a centred popup that reports an activation result. The constructor inflates and binds the
 * layout, fixes the width at 330dp and dims the host activity's window. show() opens the popup,
 * subscribes to the event bus and fills in the content from the result list and the login state.
 * dismiss() restores the host window's alpha and unregisters from the bus. An account-bind cancel
 * event shows a failure dialog if the user is still logged out, closes any earlier failure dialog
 * if they are logged in, and dismisses the popup either way.
 */
package cn.telleto.android.digitize.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.AccountBindCancleEnvent;
import cn.soldedor.base.evententrys.BaseEvent;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.quickadapter.SingleTextNumberedAdapter;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.CardStyleDialog;

import welderex.hub.AccountManager;
import welderex.hub.DensityUtils;
import welderex.hub.EventBusHelper;
import welderex.hub.Logger;
import welderex.hub.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 激活结果窗口
 */

public class WelderexActivateResultWindow extends PopupWindow {
    private static final String TAG = WelderexActivateResultWindow.class.getSimpleName();

    @BindView(R.id.tv_card_dialog_title)
    TextView tvCardDialogTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_activate_result_account)
    TextView tvActivateResultAccount;
    @BindView(R.id.ll_activate_result_account_area)
    LinearLayout llActivateResultAccountArea;
    @BindView(R.id.tv_card_dialog_message)
    TextView tvCardDialogMessage;
    @BindView(R.id.rv_activate_result_list)
    RecyclerView rvActivateResultList;
    @BindView(R.id.tv_activate_result_hint_title)
    TextView tvActivateResultHintTitle;
    @BindView(R.id.tv_activate_result_hint_text)
    TextView tvActivateResultHintText;
    @BindView(R.id.btn_activate_result_commit)
    Button btnActivateResultCommit;

    private BaseActivity activity;
    private List<String> resultList;

    public WelderexActivateResultWindow(BaseActivity ctx) {

        activity = ctx;
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_activate_result_dialog_ui, null);
        ButterKnife.bind(this, view);

        this.setContentView(view);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //测量屏幕的宽和高
        DisplayMetrics metric = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(metric);

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is 330dp converted to pixels for this activity's density; the height follows
        // the content.
        this.setWidth(DensityUtils.dpToPx(activity, 330));
        this.setFocusable(true);
        //设置背景虚化
        WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
        // Alpha 0.7 on the host window dims it while the popup is open; dismiss sets it back to
        // 1.0.
        lp.alpha = 0.7f;
        ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ctx.getWindow().setAttributes(lp);

        // The transparent ColorDrawable set just below replaces this drawable, so the popup ends
        // up with a fully transparent, non-null background.
        this.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches do not close this popup. It is closed by the close icon, the logged-in
        // button, the bind event, or calling show again while it is visible.
        this.setOutsideTouchable(false);
        //设置背景色
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        //设置动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.update();
    }

    /**
     * Kept in a field so that a later event, arriving while the user is logged in, can close a
     * failure dialog opened by an earlier event.
     */
    private CardStyleDialog cardDialog;

    private void bindResultContent() {
        // A non-empty list is shown as a numbered vertical list. An empty list hides the
        // RecyclerView and shows a fixed message instead.
        final boolean hasOnlyResult = !StringUtils.isEmptyList(resultList);
        // 绑定资源列表
        if (hasOnlyResult) {
            rvActivateResultList.setVisibility(View.VISIBLE);
            // set up the RecyclerView
            SingleTextNumberedAdapter adapter = new SingleTextNumberedAdapter(resultList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            rvActivateResultList.setLayoutManager(layoutManager);
            rvActivateResultList.setAdapter(adapter);
        } else {
            rvActivateResultList.setVisibility(View.GONE);
            tvCardDialogMessage.setText("\u6210\u529f\u7ed1\u5b9a\u5df2\u8d2d\u4e70\u7684\u8bfe\u7a0b\uff0c\u4eab\u6709\u76f8\u5173\u8bfe\u7a0b\u6240\u6709\u6743\u9650\u3002");
        }
        // 绑定界面内容
        String btnString;
        String hintTextString;
        String hintTitleString;

        boolean isLogin = AccountManager.getInstance().isLogin();
        if (isLogin) {
            // Relies on getAccountInfo returning a non-null object while isLogin is true.
            String username = AccountManager.getInstance().getAccountInfo().getUsername();
            // The username is masked before display. It is then wrapped in a font tag, so it must
            // go through toHtmlSpanned to get its colour.
            username = StringUtils.maskSensitive(username);

            // Login state is queried again here; msgPrefix is empty only if this second call
            // returns false.
            String msgPrefix =
                    AccountManager.getInstance().isLogin() ?
                            (activity.getString(R.string.activate_success_msg_prefix)
                                    + "<font color=\"#ff5230\">" + username + "</font>\n" ) : "";

            llActivateResultAccountArea.setVisibility(View.VISIBLE);
            tvActivateResultAccount.setText(StringUtils.toHtmlSpanned(msgPrefix));
            tvActivateResultHintTitle.setTextColor(ContextCompat.getColor(activity, R.color.default_button_bg_color));
            hintTextString = activity.getString(R.string.activate_hint_login);
            btnString = activity.getString(R.string.already_know);
            btnActivateResultCommit.setText(btnString);
            // For a logged-in user the button closes the popup and then finishes the host
            // activity.
            btnActivateResultCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    activity.finish();
                }
            });
            hintTitleString = "\u63d0\u793a";
        } else {
            llActivateResultAccountArea.setVisibility(View.GONE);
            tvActivateResultHintTitle.setTextColor(ContextCompat.getColor(activity, R.color.main_red));
            hintTextString = activity.getString(R.string.activate_hint_notlogin);
            btnString = activity.getString(R.string.activate_bind);
            btnActivateResultCommit.setText(btnString);
            btnActivateResultCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a logged-out user the button opens login without dismissing the popup;
                    // it stays open until the bind event or the close icon.
                    DigitizeApplication.getInstance().openLogin(activity);
                }
            });
            hintTitleString = "\u91cd\u8981\u63d0\u793a";
        }
        // The hint text goes through toHtmlSpanned, so markup in the string resource is rendered.
        // The title is set as plain text.
        tvActivateResultHintText.setText(StringUtils.toHtmlSpanned(hintTextString));
        tvActivateResultHintTitle.setText(hintTitleString);
    }

    private void registerEvents() {
        // Called each time show opens the popup; dismiss undoes it with unregister.
        EventBusHelper.getInstance().register(this);
        // Setting the listener again on each open replaces the previous one rather than adding
        // another.
        ivClose.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        //恢复背景
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Setting alpha back to 1.0 undoes the dimming applied in the constructor.
        lp.alpha = 1.0f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);

        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Acts as a toggle. When the popup is already showing, it stores the new list and then only
     * dismisses. When it is hidden, it shows the popup, subscribes to events and then binds the
     * content. The views are bound in the constructor, so filling them in after showAtLocation
     * works.
     */
    public void show(View anchor, @NonNull List<String> resultList) {
        this.resultList = resultList;
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
            registerEvents();
            // 绑定激活结果列表,并且更换页面button的显示
            bindResultContent();
        } else {
            dismiss();
        }
    }

    /**
     * No threadMode is given, so EventBus's default applies and this runs on the thread that posts
     * the event.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Other BaseEvent subtypes are ignored and leave the popup open.
        if (event instanceof AccountBindCancleEnvent) {
            // 是否处于登录状态
            boolean isLogin = AccountManager.getInstance().isLogin();
            Logger.debug(TAG, "isLogin: " + isLogin);
            if (!isLogin) {
                // A new dialog is created on each logged-out event, and the field then points to
                // the newest one.
                cardDialog = new CardStyleDialog(activity);
                cardDialog.setFirstButtonWithBackground(
                        activity.getResources().getString(R.string.already_know), R.color.default_button_bg_color,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cardDialog.cancel();
                            }
                        });
                cardDialog.setHeaderTitle(activity.getString(R.string.hint_title));
                cardDialog.setDefinition(activity.getString(R.string.activate_bind_failed));
                cardDialog.setContent(activity.getString(R.string.activate_bind_failed_intro));
                cardDialog.showIfHidden();
            } else {
                if (cardDialog != null) {
                    cardDialog.dismissIfShowing();
                }
            }
            // The popup is dismissed for this event type whatever the login state.
            dismiss();
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
}
