/*
 * Stand-in for com.welderex.policy.api.WelderexUserPolicyApi, the terms/privacy, about, feedback and
 * account-cancellation pages of the maker's private SDK (Kotlin; not served by any registry). Each
 * page is a plain dialog. The consent to the terms is remembered on the device, so the terms dialog
 * is shown until the user agrees once.
 */
package com.welderex.policy.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.InputType;
import android.widget.EditText;

import com.welderex.log.api.WelderexLogApi;
import com.welderex.policy.listener.OnWelderexPolicyAuthListener;

public final class WelderexUserPolicyApi {

    public static final Companion Companion = new Companion();

    private WelderexUserPolicyApi() {
    }

    public static final class Companion {

        private static final String TAG = "WelderexUserPolicyApi";
        private static final String PREFS = "welderex_policy";
        private static final String KEY_AGREED = "agreed_";

        private Companion() {
        }

        /**
         * Asks the user to agree to the terms of service and privacy policy of policyAppId. When the
         * user agreed before, the listener hears onAgreeProtocol at once and nothing is shown.
         */
        public void showUserPolicyTermsConfirmDialog(final Activity activity, final String policyAppId, Object options,
                final OnWelderexPolicyAuthListener listener) {
            final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            final String key = KEY_AGREED + policyAppId;
            if (prefs.getBoolean(key, false)) {
                if (listener != null) {
                    listener.onAgreeProtocol();
                }
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle("用户协议与隐私政策")
                    .setMessage("请阅读并同意《用户协议》和《隐私政策》后开始使用" + appLabel(activity) + "。")
                    .setCancelable(false)
                    .setPositiveButton("同意", (dialog, which) -> {
                        prefs.edit().putBoolean(key, true).apply();
                        if (listener != null) {
                            listener.onAgreeProtocol();
                        }
                    })
                    .setNegativeButton("不同意", (dialog, which) -> {
                        boolean handled = listener != null && listener.onRejectProtocol();
                        if (!handled) {
                            activity.finish();
                        }
                    })
                    .show();
        }

        /** The about page: the app's name and version. */
        public void showAppAboutPage(Activity activity) {
            new AlertDialog.Builder(activity)
                    .setTitle("关于" + appLabel(activity))
                    .setMessage("版本 " + versionName(activity))
                    .setPositiveButton("确定", null)
                    .show();
        }

        /** The help and feedback page. */
        public void showUserHelpAndFeedbackPage(Activity activity, Object options) {
            showFeedbackPage(activity, options);
        }

        /** The feedback page: the text entered is written to the log, as there is no feedback server. */
        public void showFeedbackPage(Activity activity, Object options) {
            final EditText input = new EditText(activity);
            input.setHint("请输入您的意见或建议");
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            input.setMinLines(3);
            new AlertDialog.Builder(activity)
                    .setTitle("意见反馈")
                    .setView(input)
                    .setPositiveButton("提交", (dialog, which) -> {
                        String text = input.getText().toString().trim();
                        if (!text.isEmpty()) {
                            WelderexLogApi.INSTANCE.info(TAG, "feedback: " + text);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }

        /**
         * The account cancellation page: when the user confirms, onCancelled runs so the app can
         * sign out and clear the account's data.
         */
        public void showAppAccountCancellationPage(Activity activity, final Runnable onCancelled) {
            new AlertDialog.Builder(activity)
                    .setTitle("注销账号")
                    .setMessage("注销后将退出当前账号并清除本机上的账号数据，确定注销吗？")
                    .setPositiveButton("确定注销", (dialog, which) -> {
                        if (onCancelled != null) {
                            onCancelled.run();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }

        private static String appLabel(Context context) {
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            return label != null ? label.toString() : "";
        }

        private static String versionName(Context context) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info.versionName != null ? info.versionName : "";
            } catch (Exception e) {
                WelderexLogApi.INSTANCE.exception(TAG, e);
                return "";
            }
        }
    }
}
