/*
 * Base fragment that gives subclasses shared helpers for child fragment switching, a loading
 * dialog, runtime permission requests, keyboard control, snackbar tips and scene-transition
 * launches. The context field is set in onAttach and cleared in onDetach. Most helpers use it
 * without a null check, so they need the fragment to be attached. Several helpers cast the host to
 * Activity or BaseActivity, so the fragment must be hosted by a BaseActivity. The permission
 * requester and loading dialog are fields owned by each instance, and both are dropped in
 * onDestroyView.
 */
package cn.telleto.android.digitize.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.soldedor.base.protocol.PermissionCallback;
import cn.soldedor.ui.dialog.LoadingDialog;
import cn.soldedor.ui.dialog.WaveDialog;
import cn.telleto.android.digitize.api.audio.DigitAudio;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.AppConfig;
import welderex.hub.Logger;
import welderex.hub.PermissionListener;
import welderex.hub.PermissionRequester;
import welderex.hub.StringUtils;
import welderex.hub.ToastHelper;
import welderex.hub.TraceLog;
import welderex.hub.ViewEffect;

import java.util.Arrays;

public abstract class BaseFragment extends Fragment {

    /**
     * This field is static, so all instances share it. Each onAttach overwrites it with the host
     * activity's class name, so logs from any fragment show the host that attached most recently.
     */
    public static String tag = BaseFragment.class.getSimpleName();

    /**
     * 窗口上下文
     */
    public Context context;

    //当前显示的fragment
    public Fragment currentFragment;

    /**
     * 进度对话框
     */
    private LoadingDialog loadingDialog;

    //播放音频接口
    protected DigitAudio digitAudio;

    /**
     * 权限帮助类
     */
    private PermissionRequester permissionHelper;

    /**
     * 子fragment
     * @param fragment 子fragment
     */
    public void addChildFragment(int containerId, Fragment fragment) {
        // Adds the fragment alongside any existing children without hiding them, and records no
        // back-stack entry.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(containerId, fragment);
        // commitAllowingStateLoss still commits after the host has saved its state, but the change
        // can then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示可爱的提示，待开发的 ~~
     * @param view 视图
     */
    public void showUnderDevelopmentTip(View view) {

        // Runs a 300 ms effect on the view, repeated once, then shows the tip anchored to the same
        // view.
        ViewEffect.create().duration(300).repeat(1).target(view).start();
        showSnackbar("本功能正在热烈开发中~~O(∩_∩)O", view);
    }

    /**
     * 结束 Activity
     */
    public void finishActivity() {
        // Does nothing after onDetach, because context is then null.
        if(context != null) ((Activity)context).finish();
    }

    public Resources getAppResources() {

        // When the fragment is detached, this falls back to the application-level context held by
        // AppConfig.
        if(context != null) return context.getResources();
        return AppConfig.getInstance().getContext().getResources();
    }

    /**
     * 隐藏键盘
     * @param editText 输入框
     */
    public void hideKeyboard(EditText editText) {

        // Needs an attached context, because context is dereferenced without a check.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 清除加载对话框
     */
    public void dismissLoadingDialog() {

        if(loadingDialog != null && loadingDialog.isShowing()) {

            loadingDialog.dismissDialog();
            // The dialog is dropped only when it was showing, so the next showLoadingDialog builds
            // a new one.
            loadingDialog = null;
        }
    }

    /**
     * 打开 App 权限设置
     */
    public void openAppSettings() {

        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the settings screen at this app's details page.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        settingsIntent.setData(uri);
        startActivity(settingsIntent);
    }

    public void requestPermission(Object object, PermissionCallback callback) {

        // A new requester replaces any earlier one, so only the latest request receives the result
        // callbacks.
        permissionHelper = PermissionRequester
                .newInstanceWithCallback(this, new PermissionListener() {
                    @Override
                    public void onPermissionPreGranted(@NonNull String permission) {

                        Logger.debug(tag, "onPermissionPreGranted: " + permission);
                        // Permissions that are already granted, not needed, or just granted all
                        // report onSuccess.
                        callback.onSuccess();
                    }

                    @Override
                    public void onNoPermissionNeeded() {

                        Logger.debug(tag, "onNoPermissionNeeded");
                        callback.onSuccess();
                    }

                    @Override
                    public void onPermissionDeclined(@NonNull String[] permissions) {

                        //权限被拒绝
                        Logger.debug(tag, "onPermissionDeclined: " + Arrays.toString(permissions));
                        // A declined list is reported as one string, for example
                        // "[android.permission.CAMERA]".
                        callback.onRefuse(Arrays.toString(permissions));
                    }

                    @Override
                    public void onPermissionNeedExplanation(@NonNull String permission) {

                        //需要解释时再次请求该权限
                        Logger.debug(tag, "onPermissionNeedExplanation: " + permission);
                        // The same permission is requested again instead of explaining it, so the
                        // loop ends only when it is granted or declined.
                        permissionHelper.requestOne(permission);
                    }

                    @Override
                    public void onPermissionReallyDeclined(@NonNull String permission) {

                        //点击"不再提醒"
                        Logger.debug(tag, "onPermissionReallyDeclined: " + permission);
                        // After onRefuse, the host BaseActivity shows its permission dialog, which
                        // needs the fragment to still be attached.
                        callback.onRefuse(permission);
                        //弹窗提醒
                        ((BaseActivity) getActivity()).createPermissionDialog().show();
                    }

                    @Override
                    public void onPermissionGranted(@NonNull String[] permissions) {

                        //成功取得权限
                        Logger.debug(tag, "onPermissionGranted: " + Arrays.toString(permissions));
                        callback.onSuccess();
                    }
                });
        // The object is passed to the requester unchanged, and the requester decides which
        // permission types it accepts.
        permissionHelper.request(object);
    }

    public void setResultCode(int code) {

        if(context != null) ((Activity)context).setResult(code);
    }

    public void setResultWithIntent(int code, Intent intent) {

        if(context != null) ((Activity)context).setResult(code, intent);
    }

    /**
     * 显示 SnackBar 提示
     * @param text 文字
     * @param view 视图
     */
    public void showSnackbar(String text, View view) {
        // Empty text shows nothing. Colors come from getColorCompat, so the fragment must be
        // attached.
        if(!StringUtils.isEmpty(text)) {
            ToastHelper.getInstance().show(view, text, getColorCompat(R.color.base_white), getColorCompat(R.color.default_button_bg_color));
        }
    }

    /**
     * 显示键盘
     * @param view 视图
     */
    public void showKeyboard(View view) {

        InputMethodManager inputMethodManager = (InputMethodManager) (context).getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * 显示加载对话框
     * @param message    显示信息
     * @param modeless    是否模态（可取消）
     */
    public void showLoadingDialog(String message, boolean modeless) {

        // Clears a dialog that is already showing. A dialog that exists but is not showing is
        // reused and keeps the message it was built with.
        dismissLoadingDialog();
        if(loadingDialog == null) loadingDialog = new LoadingDialog(context, R.style.MyDialog, true, message);
        //控制是否可以用Back键取消
        loadingDialog.setCancelable(modeless);
        // modeless true means Back can cancel the dialog; showLoadingMessage passes false.
        loadingDialog.showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Overlay permission results come back through onActivityResult, so they are forwarded to
        // the requester before super runs.
        if (permissionHelper != null) {
            Logger.debug(tag, "permissionHelper requestCode: " + requestCode);
            permissionHelper.handleOverlayResult(requestCode);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Uses the host activity's name, not the fragment's own class name.
        tag = context.getClass().getSimpleName();
        TraceLog.getInstance().log("onAttach: " + tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TraceLog.getInstance().log("onCreate: " + tag);
    }

    @Override
    public void onDestroyView() {

        TraceLog.getInstance().log("onDestroyView: " + tag);
        // The dialog is dismissed and the requester dropped here. Permission results that arrive
        // later are ignored by the null check in onRequestPermissionsResult.
        if (isLoadingDialogShowing()) dismissLoadingDialog();
        if (permissionHelper != null) permissionHelper = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {

        super.onDetach();
        // After this, helpers that use context without a check would throw.
        this.context = null;
    }

    @Override
    public void onPause() {

        super.onPause();
        TraceLog.getInstance().log("onPause: " + tag);
        // The loading dialog is also closed whenever the fragment pauses, so it never outlives a
        // pause.
        dismissLoadingDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        if (permissionHelper != null)
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {

        super.onResume();
        // The audio helper is fetched again on each resume, so digitAudio is null before the first
        // onResume.
        digitAudio = ((BaseActivity)context).getAudio();
        TraceLog.getInstance().log("onDestroy: " + tag);
    }

    /**
     * 切换Fragment
     * @param containerId    Fragment 容器
     * @param fromFragment    源 Fragment
     * @param toFragment    目标fragment
     * @param keepHistory    是否记录到回退栈
     */
    public void switchFragment(int containerId, Fragment fromFragment, Fragment toFragment, boolean keepHistory) {

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // On the first call, toFragment is only added. Nothing is hidden and no back-stack entry
        // is made, whatever keepHistory says.
        if(currentFragment == null) {

            currentFragment = toFragment;
            fragmentTransaction.add(containerId, currentFragment);

        } else {

            // currentFragment is updated before the commit. For example, switching A to B adds B
            // and hides A; switching back then hides B and shows A.
            currentFragment = toFragment;
            if(!currentFragment.isAdded()) {

                fragmentTransaction.hide(fromFragment).add(containerId, currentFragment);
                if (keepHistory) fragmentTransaction.addToBackStack(null);
            } else {

                fragmentTransaction.hide(fromFragment).show(currentFragment);
                if (keepHistory) fragmentTransaction.addToBackStack(null);
            }
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void startTransitionActivity(Intent intent) {

        // Passes no extras, so the pairs contain only the status and navigation bar backgrounds
        // that exist.
        Pair<View, String>[] pairs = SharedElementHelper.getTransitionPairs(getActivity(), true);

        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairs)
                .toBundle());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void startTransitionActivityForResult(Intent intent, int requestCode) {

        Pair<View, String>[] pairs = SharedElementHelper.getTransitionPairs(getActivity(), true);

        startActivityForResult(intent, requestCode,
                ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairs).toBundle());
    }

    /**
     * 获取颜色值
     * @param resId 颜色 ID
     * @return 实际颜色值
     */
    public int getColorCompat(int resId) {

        // Needs an attached context for ContextCompat to resolve the resource.
        int color = ContextCompat.getColor(context, resId);
        return color;
    }

    public WaveDialog getWaveDialog() {
        // Both wave dialog helpers delegate to the host, which must be a BaseActivity.
        return ((BaseActivity)context).getWaveDialog();
    }

    public void dismissWaveDialog() {
        ((BaseActivity)context).dismissWaveDialog();
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * 获取 back 是否被拦截
     * 默认：不做处理
     *
     * @return true 表示已处理
     */
    public boolean shouldInterceptBack() {
        // Subclasses override this to take over Back handling. The base version never consumes
        // Back.
        return false;
    }

    /**
     * 显示加载进度对话框
     * @param resId 文字资源 ID
     */
    public void showLoadingResId(int resId) {
        // getString needs the fragment to be attached to a context.
        showLoadingMessage(getString(resId));
    }

    /**
     * 显示加载进度对话框
     * @param message 显示加载文字
     */
    public void showLoadingMessage(String message) {
        // The dialog cannot be cancelled with Back.
        showLoadingDialog(message, false);
    }

    /**
     * Despite its name, this shows the host's wave dialog with the message rather than a Toast.
     */
    public void showToast(String message) {
        ((BaseActivity)context).showWaveDialog(message);
    }

    public void startActivityWithTransition(Intent intent) {

        startTransitionActivity(intent);
    }

    public void startActivityForResultWithTransition(Intent intent, int requestCode) {

        startTransitionActivityForResult(intent, requestCode);
    }
}
