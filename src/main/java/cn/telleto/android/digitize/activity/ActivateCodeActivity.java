/*
 * Lets the user type an activation code, sends it through PurchaseManager.activateCard, and on
 * success authorizes the returned grants as a background task before showing the matching pay item
 * titles in a popup. The commit button leads to onCommitClick, whose callback goes from the
 * network result to WelderexAppThreadApi and then back to the UI thread through runOnUiThread,
 * where showGrantTitles runs and the loading dialog is dismissed. The toolbar back arrow and the
 * hardware back key both close a visible loading dialog first; only a later press leaves,
 * returning RESULT_SHOW_PAY with EXTRA_NEED_SHOW_PAY set to true.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.payentrys.PayGrantInfo;
import cn.soldedor.base.protocol.BusinessCallback2;
import cn.soldedor.base.protocol.HttpResult;
import cn.telleto.android.digitize.popupwindow.WelderexActivateResultWindow;
import cn.telleto.android.digitize.resources.R;

import com.welderex.framework.api.WelderexAppRequestApi;
import com.welderex.framework.api.WelderexAppThreadApi;

import welderex.hub.AuthResult;
import welderex.hub.PurchaseManager;
import welderex.hub.StringUtils;
import welderex.hub.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ActivateCodeActivity extends ToolbarActivity {

    /**
     * Result code set by both back paths, paired with EXTRA_NEED_SHOW_PAY = true in the result
     * intent.
     */
    public static final int RESULT_SHOW_PAY = 1001;
    public static final String EXTRA_NEED_SHOW_PAY = "need_show_pay";

    @BindView(R.id.et_activate_code_id)
    EditText etActivateCodeId;

    @BindView(R.id.btn_activate_code_commit)
    Button btnActivateCodeCommit;

    @BindView(R.id.tv_info)
    TextView tvInfo;

    private WelderexActivateResultWindow resultWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_by_code);
        ButterKnife.bind(this);
    }

    @Override
    public void onInitData() {
        setLeftTitleText(getString(R.string.have_activate_code));
        setNavigationClick(view -> {
            onBackClick(view);
        });
    }

    @Override
    public void onInitView() {
        ButterKnife.bind(this);
        btnActivateCodeCommit.setOnClickListener(view -> {
            onCommitClick(view);
        });

        tvInfo.setText(getString(R.string.trade_license_note, getString(com.mobile.auth.R.string.app_name)));
    }

    /**
     * Turns grant ids from the activation response into pay item titles: each grant string is
     * parsed as an int and matched against PurchaseManager's pay items, taking the first item with
     * that grant, and grants with no match are dropped. For example, grants ["2","5"] against
     * items with grants 2 and 9 yield one title, that of item 2. Nothing is shown when grants is
     * empty or no title is found.
     */
    private void showGrantTitles(List<String> grants) {
        if (!StringUtils.isEmptyList(grants)) {
            List<String> titles = new ArrayList<>();
            //找到titles
            List<PayGrantInfo> payItems = PurchaseManager.getInstance().getPayItems();

            for (String grantStr : grants) {
                for (PayGrantInfo info : payItems) {
                    // Each grant string must be numeric, because Integer.parseInt throws
                    // NumberFormatException otherwise.
                    if (info.getGrant() == Integer.parseInt(grantStr)) {
                        titles.add(info.getTitle());
                        break;
                    }
                }
            }
            if (!StringUtils.isEmptyList(titles)) {
                // The popup is created once and reused for later activations, anchored to the
                // commit button.
                if (resultWindow == null) {
                    resultWindow = new WelderexActivateResultWindow(activity);
                }
                resultWindow.show(btnActivateCodeCommit, titles);
            }
        }
    }

    @Override
    public void onEnterFinished() {

    }

    @Override
    public void onRefreshData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same steps as onBackClick so the hardware back key acts like the toolbar
        // arrow; returning true consumes the key in both branches.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLoadingShowing()) {
                dismissLoadingDialog();
            } else {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_NEED_SHOW_PAY, true);
                setResult(RESULT_SHOW_PAY, intent);
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void onBackClick(View view) {
        if (isLoadingShowing()) {
            dismissLoadingDialog();
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_NEED_SHOW_PAY, true);
            setResult(RESULT_SHOW_PAY, intent);
            finish();
        }
    }

    private void onCommitClick(View view) {
        String code = etActivateCodeId.getText().toString();
        // Empty input is rejected here with a toast and never reaches activateCard.
        if (StringUtils.isEmpty(code)) {
            ToastHelper.getInstance().showToast(this, R.string.trade_license_tip, 1000);
            return;
        }

        // The loading dialog stays up until OnError, OnNoNetErr or showResult dismisses it.
        showLoadingMessage(getString(R.string.check_activate_code));
        PurchaseManager.getInstance().activateCard(code, new BusinessCallback2() {
            @Override
            public void OnError(String errMsg) {
                ToastHelper.getInstance().showToast(ActivateCodeActivity.this, errMsg, 1000);
                dismissLoadingDialog();
            }

            @Override
            public void OnSuccess(HttpResult responseResult) {
                if (responseResult == null) {
                    ToastHelper.getInstance().showToast(ActivateCodeActivity.this, R.string.card_activate_error, 1000);
                    return;
                }

                // Authorization runs as a task on WelderexAppThreadApi, and processInBackground
                // posts showResult to the UI thread only after auth returns, so titles appear
                // after the grants are authorized.
                WelderexAppThreadApi.Companion.executeTask(() -> processInBackground(responseResult));

            }

            private AuthResult processInBackground(HttpResult responseResult) {
                WelderexAppRequestApi.Companion.auth(responseResult.grants);
                runOnUiThread(() -> showResult(responseResult));
                return null;
            }

            private void showResult(HttpResult responseResult) {
                showGrantTitles(responseResult.grants);
                dismissLoadingDialog();
            }

            @Override
            public void OnNoNetErr() {
                dismissLoadingDialog();
                showNetworkSettingDialog();
            }
        });
    }
}
