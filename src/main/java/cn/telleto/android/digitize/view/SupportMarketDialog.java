/*
 * Centered dialog with a message, two action buttons and a close icon, configured by chained
 * setters that each return the dialog. The constructor inflates dialog_support_market and binds
 * the four views through ButterKnife, so every setter can be called before the dialog is shown,
 * and onCreate installs the inflated view as content. The two buttons run whatever listener the
 * caller supplies and do not close the dialog themselves.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.resources.R;

public class SupportMarketDialog extends AppCompatDialog {

    private View contentView;
    @BindView(R.id.iv_activate_dialog_msg)
    TextView ivActivateDialogMsg;
    @BindView(R.id.bt_login_buyed_account)
    Button btLoginBuyedAccount;
    @BindView(R.id.bt_activate_dialog_login)
    Button btActivateDialogLogin;
    @BindView(R.id.iv_activate_dialog_close)
    ImageView ivActivateDialogClose;

    public SupportMarketDialog(Context context) {
        super(context, R.style.MyDialog);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_support_market, null);
        ButterKnife.bind(this, contentView);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
    }

    public void cancelIfShowing() {
        // cancel() also fires any cancel listener before dismissing.
        if (isShowing())
            cancel();
    }

    public SupportMarketDialog setCloseVisible(boolean visible) {
        // The cancel click listener is attached whether or not the icon is visible.
        if (visible) this.ivActivateDialogClose.setVisibility(View.VISIBLE);
        else this.ivActivateDialogClose.setVisibility(View.GONE);
        ivActivateDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelIfShowing();
            }
        });

        return this;
    }

    public SupportMarketDialog setMessage(String msg) {
        // A null or empty message hides the message view; anything else is parsed as HTML, so
        // markup like <b> shows as styled text.
        if (TextUtils.isEmpty(msg)) {
            this.ivActivateDialogMsg.setVisibility(View.GONE);
        } else {
            this.ivActivateDialogMsg.setText(Html.fromHtml(msg));
        }

        return this;
    }

    public void showIfNotShowing() {
        if (!isShowing())
            show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    public SupportMarketDialog setBuyedAccountListener(View.OnClickListener listener) {
        // Replaces any earlier listener on this button, since setOnClickListener keeps just one.
        btLoginBuyedAccount.setOnClickListener(listener);

        return this;
    }

    public SupportMarketDialog setLoginListener(View.OnClickListener listener) {
        btActivateDialogLogin.setOnClickListener(listener);

        return this;
    }
}
