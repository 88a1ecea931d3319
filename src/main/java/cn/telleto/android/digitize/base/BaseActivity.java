/*
 * Shared base for the app's screens, built on AppDispatcherActivity. Its lifecycle callbacks
 * register the screen in ActivityStack, log to TraceLog, reapply immersive or normal system UI on
 * resume, and release the login receiver and dialogs on destroy. Audio playback and lookups on a
 * DigitAudio instance can be gated by a per-type usage count: past the limit, an activation window
 * runs the action only after activation. Activity results are routed into nested fragments using
 * the upper 16 bits of the request code, and permission results go to the most recently created
 * PermissionHelper. An update check compares server and local versions, stores server feature
 * switches and shows an update dialog that can force the upgrade.
 */
package cn.telleto.android.digitize.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import cn.soldedor.base.dbentrys.ServerAppInfo;
import cn.soldedor.base.evententrys.RedPointEnvent;
import cn.soldedor.base.protocol.BusinessCallback2;
import cn.soldedor.base.protocol.BusinessCallback7;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.PermissionCallback;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.dialog.LoadingDialog;
import cn.soldedor.ui.dialog.WaveDialog;
import cn.telleto.android.digitize.activity.BaseDetailActivity;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.WordSuggestionActivity;
import cn.telleto.android.digitize.api.audio.AudioPlayback;
import cn.telleto.android.digitize.api.audio.DigitAudio;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.popupwindow.WelderexProductActivateWindow;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.service.DictService;
import cn.telleto.android.digitize.view.CardDialog;
import cn.telleto.android.digitize.view.CardStyleDialog;
import cn.telleto.android.digitize.view.SettingNetworkDialog;
import cn.telleto.android.digitize.view.SupportMarketDialog;

import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.framework.base.AppBaseActivity;
import com.welderex.framework.base.AppDispatcherActivity;
import com.welderex.framework.constant.AppBaseConstant;
import com.welderex.policy.api.WelderexUserPolicyApi;

import welderex.hub.ActivityStack;
import welderex.hub.AppConfig;
import welderex.hub.AppVersionInfo;
import welderex.hub.ConfigManager;
import welderex.hub.CommonConstants;
import welderex.hub.EventBusHelper;
import welderex.hub.LocaleHelper;
import welderex.hub.Logger;
import welderex.hub.OnPermissionCallback;
import welderex.hub.PermissionHelper;
import welderex.hub.PurchaseManager;
import welderex.hub.ServiceUtils;
import welderex.hub.SettingsStore;
import welderex.hub.StatusBarUtils;
import welderex.hub.StringUtils;
import welderex.hub.ToastHelper;
import welderex.hub.TraceLog;

import java.util.Arrays;
import java.util.List;

/**
 * Subclasses inherit the lifecycle handling below, so overrides of onCreate, onResume and
 * onDestroy must call super to keep the stack, the trace log and the receiver cleanup intact.
 */
public abstract class BaseActivity extends AppDispatcherActivity {

	/**
	 * Static, so every onCreate overwrites it for all instances; log lines from an older screen
	 * carry the simple class name of the most recently created one.
	 */
	public static String TAG = BaseActivity.class.getSimpleName();
	/**
	 * Set to this in onCreate and cleared in onDestroy, so the methods that build intents or check
	 * permissions through it only work between those two callbacks.
	 */
	public BaseActivity activity;

	/** 播放-录像-音效 */
	protected DigitAudio audio;

	/** 当前显示的Fragment */
	public Fragment currentFragment;

	/**
	 * 登录状态广播接收器
	 */
	private BroadcastReceiver loginReceiver;
	/**
	 * Never reused across calls: dismissLoadingDialog always clears this field, so
	 * showLoadingDialog builds a fresh dialog each time.
	 */
	private LoadingDialog loadingDialog;
	private WaveDialog waveDialog;
	/**
	 * Created lazily and shared by every activation gate in this class, so at most one activation
	 * window exists per screen.
	 */
	private WelderexProductActivateWindow productActivateWindow;
	/**
	 * Built once with the message of its first use; later calls to showAuthFailDialog only show it
	 * again with that same text.
	 */
	private CardStyleDialog cardStyleDialog;

	/**
	 * Replaced on every requestPermissions call, so onRequestPermissionsResult and
	 * onActivityResult always forward to the latest request's helper.
	 */
	private PermissionHelper permissionHelper;
	private SettingNetworkDialog networkDialog;
	/**
	 * Created on first need and then reused; its button and message are set again on each
	 * createPermissionDialog call.
	 */
	private AlertDialog permissionDialog;

	/** 全局沉侵/沉浸标志 */
	private boolean immersiveEnabled = false;

	/**
	 * 退出app
	 */
	private void logout() {
		// Closes the whole app through ActivityStack, not just this screen; the forced-update
		// dialog uses it as its only way out.
		ActivityStack.getInstance().exitApp();
	}

	/**
	 * 调用回调
	 *
	 * @param callback
	 */
	private static void invokeCallback(BusinessCallback7 callback) {
		// The callback always receives null, since the activation result carries no data for it.
		if (callback != null) callback.onFinish(null);
	}

	/**
	 * 按数字逐段比较版本号
	 */
	private static int compareVersions(String a, String b) {
		// Splits on literal dots; a segment missing from the shorter string counts as "0", so
		// "1.2" and "1.2.0" compare equal.
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				// Segments are compared as numbers, so "3.01" and "3.1" compare equal because "01"
				// parses to 1.
				c = Long.compare(Long.parseLong(x), Long.parseLong(y));
			} catch (NumberFormatException e) {
				// A segment that isn't a plain number, such as "0b", falls back to string order
				// for that segment only.
				c = x.compareTo(y);
			}
			if (c != 0) return c;
		}
		return 0;
	}

	/**
	 * 显示更新对话框
	 */
	private void showUpdateDialog(final boolean force, String app_version_name, final String url, final List<String> ac) {
		// check if is downloading update package
		if (ServiceUtils.isServiceRunning(this, "cn.telleto.android.digitize.service.DictService")) {
			// Starting a second download while DictService is already running is avoided; the user
			// gets a short toast and no dialog.
			ToastHelper.getInstance().showToast(this, getString(R.string.app_in_download_info), 1000);
			return;
		}
		try {
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append(getString(R.string.update_find_new_version));
			strBuilder.append(app_version_name);
			// The message is assembled with HTML line breaks, so the dialog is expected to render
			// it as markup.
			strBuilder.append("<br><br>");
			if (ac != null && ac.size() > 0) {
				strBuilder.append(getString(R.string.update_content));
				strBuilder.append("<br>");
				for (int i = 0; i < ac.size(); i++) {
					// Change notes are numbered from 1, so a list of "Fix" and "Speed" renders as
					// 1:Fix, a break, 2:Speed, a break.
					strBuilder.append(i + 1);
					strBuilder.append(":");
					strBuilder.append(ac.get(i));
					strBuilder.append("<br>");
				}
			}
			String textContent = StringUtils.toHalfWidth(strBuilder.toString());
			final CardDialog dialog = new CardDialog(this);
			// A forced update cannot be dismissed by back or outside touch; the user must upgrade
			// or exit.
			dialog.setCancelable(!force);
			dialog.setMessage(textContent)
					.setPositiveButton(getString(R.string.upgrade_sure), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The download is handed to DictService with the APK URL; the
								// service running is also what the early check above detects on
								// later calls.
								Intent intent = new Intent(getApplicationContext(), DictService.class);
								intent.putExtra(DictService.EXTRA_APK_URL, url);
								startService(intent);
				    			dialog.dismiss();
							}
					});
			if (force) {
				// Passing 0 clears the close icon so a forced dialog offers only upgrade or exit.
				dialog.setCloseIcon(0);
				dialog.setNegativeButton(getString(R.string.exit_app), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								logout();
							}
						});
			} else {
				dialog.setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (force) {
									return;
								}
								dialog.dismiss();
							}
						});

			}
			// Any failure while building or showing the dialog is only logged, so a broken update
			// payload never crashes the screen.
			dialog.showIfHidden();
		} catch (Exception e) {
			Logger.error("showUpdateDialog", e);
		}
	}

	/**
	 * 递归查找Fragment进行回调
	 *
	 * @param fragment
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
		// The lower 16 bits hold the fragment's own request code; for example 0x10005 reaches the
		// fragment as 5.
		fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
		List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
		if (childFragments != null) {
			for (Fragment f : childFragments) {
				// Recursion is depth first, so every child fragment at any depth receives the same
				// result, not only the one that started the request.
				if (f != null) dispatchActivityResult(f, requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Used as the post-activation action for loadImageWithActivation, so the lookup is counted
	 * once activation succeeds.
	 */
	private void loadImageAndCount(String word, String voice, String uwid, FontImageView iv_soundmark, String audio_type) {
		audio.load(word, voice, uwid).into(iv_soundmark);
		ConfigManager.getInstance().recordAudioCount(audio_type);
	}
	private void playLessonSoundAndCount(String soundName, int pos, FontImageView view, boolean isLimited, String audio_type) {
		audio.playLessonSound(soundName, pos, view);
		// The count only grows for limited sounds, matching how playOfflineLessonSound decides
		// whether to gate.
		if (isLimited) {
			ConfigManager.getInstance().recordAudioCount(audio_type);
		}
	}

	/**
	 * 打开点读文章
	 *
	 * @param uwid
	 *            点读id
	 */
	public void openWebDetail(String uwid) {
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra(BaseDetailActivity.EXTRA_DETAIL_TITLE, "");
		intent.putExtra(BaseDetailActivity.EXTRA_DETAIL_TYPE, BaseDetailActivity.TYPE_WEB);
		intent.putExtra(BaseDetailActivity.EXTRA_UWID, uwid);
		intent.putExtra(BaseDetailActivity.EXTRA_IS_SINGLE_TASK, true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 打开单词建议
	 *
	 */
	public void openWordSuggestion() {
		Intent intent = new Intent(activity, WordSuggestionActivity.class);
		startActivity(intent);
	}

	/**
	 * 播放课程音效
	 */
	public void playOfflineLessonSound(String type, String soundName, int pos, FontImageView view, boolean isLimited, boolean recurdOnly) {
		// Gating applies only when the sound is limited and not everything is authorized;
		// authorized users always play directly.
		if (isLimited && !PurchaseManager.getInstance().isAllAuthorized()) {
			int count = ConfigManager.getInstance().getAudioCount(type);
			// With recurdOnly true the limit is 0, so any count of zero or more shows the
			// activation window; otherwise the stored limit applies, e.g. limit 3 and count 3 also
			// opens it.
			int limitAudio = recurdOnly ? 0 : SettingsStore.getInstance().getLimitAudio();
			if (count >= limitAudio) {
				if (productActivateWindow == null) productActivateWindow = new WelderexProductActivateWindow(activity);
				// The window is anchored on the tapped view, and the lambda runs only after
				// activation, so nothing plays or counts before that.
				productActivateWindow.show(view, "6451200", 1,
						() -> playLessonSoundAndCount(soundName, pos, view, isLimited, type));
				return;
			}
		}
		audio.playSoundFromOfflineLessonForMuiltDtype(soundName, pos, view);
		// Recorded after playback starts, so the count that decides the next gate includes this
		// play.
		if (isLimited) {
			ConfigManager.getInstance().recordAudioCount(type);
		}
	}

	/**
	 * 加载录像查词
	 *
	 * @param iv_soundmark
	 */
	public void loadImageWithActivation(String type, String imgSrc, String word, String voice, FontImageView iv_soundmark) {
		// Unlike playOfflineLessonSound there is no limited flag here: every lookup by an
		// unauthorized user counts against the same per-type limit.
		if (!PurchaseManager.getInstance().isAllAuthorized() && ConfigManager.getInstance().getAudioCount(type) >= SettingsStore.getInstance().getLimitAudio()) {
			if (productActivateWindow == null) productActivateWindow = new WelderexProductActivateWindow(activity);
			// Anchored on the decor view because the target view may not be laid out yet.
			productActivateWindow.show(getWindow().getDecorView(), "6451200", 1,
					() -> loadImageAndCount(imgSrc, word, voice, iv_soundmark, type));
			return;
		}
		audio.load(imgSrc, word, voice).into(iv_soundmark);
		// Every successful lookup is counted, including those by authorized users.
		ConfigManager.getInstance().recordAudioCount(type);
	}

	/**
	 * 取消全屏
	 */
	public void clearFullscreenFlags() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Only the fullscreen bit is masked out; other window flags in the attributes are kept.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		// Layout-no-limits is cleared too so content stops drawing under the system bars.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * 请求权限
	 */
	public void requestPermissions(final Object o, final PermissionCallback callback) {
		(permissionHelper = PermissionHelper.create(activity, new OnPermissionCallback() {
			@Override
			public void onNoPermissionNeeded() {
				Logger.debug(TAG, "No Permission Needed");
				// The callback is used without a null check, so callers must always pass one.
				callback.onSuccess();
			}
			@Override
			public void onPermissionPreGranted(@NonNull String message) {
				Logger.debug(TAG, "onPermissionPreGranted: " + message);
				callback.onSuccess();
			}
			@Override
			public void onPermissionReallyDeclined(@NonNull String message) {
				Logger.debug(TAG, "onPermissionReallyDeclined: " + message);
				callback.onRefuse(message);
				// After a permanent refusal the caller is told first, then the dialog offers a
				// route to the system settings.
				createPermissionDialog().show();
			}
			@Override
			public void onPermissionDeclined(@NonNull String[] permissions) {
				Logger.debug(TAG, "onPermissionDeclined: " + Arrays.toString(permissions));
				callback.onRefuse(Arrays.toString(permissions));
			}
			@Override
			public void onPermissionNeedExplanation(@NonNull String message) {
				Logger.debug(TAG, "onPermissionNeedExplanation: " + message);
				// Asks again for the single permission named in the message, with the explanation
				// shown by the helper.
				permissionHelper.requestOne(message);
			}
			@Override
			public void onPermissionGranted(@NonNull String[] permissions) {
				Logger.debug(TAG, "onPermissionGranted: " + Arrays.toString(permissions));
				callback.onSuccess();
			}
		})).request(o);
	}

	/**
	 * 光标移到末尾
	 *
	 * @param editText
	 */
	public void moveCursorToEnd(EditText editText) {
		if (editText == null) {
			return;
		}
		Editable editable = editText.getText();
		if (editable == null) {
			return;
		}
		// Placing the selection at the text length puts the cursor after the last character; empty
		// text places it at 0.
		editText.setSelection(editable.length());
	}

	/**
	 * 设置渐显渐隐
	 */
	@TargetApi(21)
	public void setupFadeTransitions() {
		// Called from onStart, so every subclass window uses fades for entering, re-entering and
		// exiting unless it overrides them later.
		getWindow().setEnterTransition(new Fade());
		getWindow().setReenterTransition(new Fade());
		getWindow().setExitTransition(new Fade());
	}

	public int getColorCompat(int id) {
		return ContextCompat.getColor(this, id);
	}

	/**
	 * 显示激活窗口，激活后执行回调
	 */
	public void showActivateAndRun(View view, int code, BusinessCallback7 callback) {
		if (productActivateWindow == null) {
			productActivateWindow = new WelderexProductActivateWindow(activity);
		}
		// Activation code is passed by the caller here, unlike the fixed code 1 used by the audio
		// gates.
		productActivateWindow.show(view, "6451200", code, () -> {
			invokeCallback(callback);
		});
	}

	/**
	 * 激活失败对话框
	 */
	public void showAuthFailDialog(int s, String message) {
		// Status 3 switches to the out-of-date text; 2 and every other value keep the check-failed
		// text.
		int resId = R.string.home_check_fail;
		switch (s) {
			case 2:
				break;
			case 3:
				resId = R.string.home_out_date;
				break;
			default:
				break;
		}
		if (cardStyleDialog == null) {
			cardStyleDialog = new CardStyleDialog(this);
			cardStyleDialog.hideHead();
			// A non-empty server message takes precedence over the status-based text.
			cardStyleDialog.setDefinition(StringUtils.isEmpty(message) ? getString(resId) : message);
			cardStyleDialog.setFirstButtonWithBackground(getString(R.string.relogin), R.color.default_button_bg_color, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Relogin opens the login screen through the application and then closes this
					// dialog.
					DigitizeApplication.getInstance().openLogin(activity);
					cardStyleDialog.dismiss();
				}
			});
		}
		cardStyleDialog.showIfHidden();
	}

	/**
	 * 没有网络
	 */
	public void showNetworkSettingDialog() {
		if (networkDialog == null) {
			networkDialog = new SettingNetworkDialog(this);
		}
		// Reused across calls and only shown when not already visible, so repeated offline errors
		// don't stack dialogs.
		if (!networkDialog.isShowing()) {
			networkDialog.showIfNotShowing();
		}
	}

	/**
	 * 显示loadingDialog
	 */
	public void showLoadingDialog(String message, boolean breaked) {
		// Dismissing first means the new message and cancelability always take effect, even if a
		// loading dialog was already visible.
		dismissLoadingDialog();
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, R.style.MyDialog, breaked, message);
			// breaked decides both the dialog's own break option and whether back or outside touch
			// may cancel it.
			loadingDialog.setCancelable(breaked);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.showDialog();
		}
	}

	/**
	 * 显示播放提示
	 */
	public void showWaveDialog(String message) {
		// Each call creates a new wave dialog and drops the reference to any earlier one without
		// dismissing it.
		waveDialog = new WaveDialog(this, R.style.MyDialog, false, message,true);
		waveDialog.showDialog();
	}

	/**
	 * 开启activity，进行try-cache
	 */
	public void startActivitySafely(Intent intent) {
		try {
			// Tries the shared-element start first; any exception falls back to a plain start so
			// the navigation still happens.
			startActivityWithTransition(intent);
		} catch (Exception e) {
			Logger.error(TAG, e);
			super.startActivity(intent);
		}
	}

	/**
	 * 开启activity，进行try-cache
	 */
	public void startActivityForResultSafely(Intent intent, int requestCode) {
		try {
			// Same fallback as startActivitySafely, keeping the request code on the plain path.
			startActivityForResultWithTransition(intent, requestCode);
		} catch (Exception e) {
			Logger.error(TAG, e);
			super.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 显示应用市场
	 */
	public void showSupportMarketDialog(Context context) {
		final SupportMarketDialog dialog = new SupportMarketDialog(context);
		dialog.setCloseVisible(true);
		dialog	.setLoginListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WelderexUserPolicyApi.Companion.showFeedbackPage(BaseActivity.this, null);
						dialog.dismiss();
					}
				})
				.setBuyedAccountListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						try {
							// The store link is the configured market prefix followed by this
							// app's package name.
							Uri uri = Uri.parse(context.getString(R.string.market_uri_prefix) + context.getPackageName());
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// For one distribution channel the intent is pinned to a single store
							// app package.
							if ("zhy".equals(WelderexAppEnvApi.Companion.getChannel())) {
								it.setPackage("com.huawei.appmarket");
							}
							context.startActivity(it);
						} catch (Exception e) {
							Logger.error(context.getString(R.string.exception_share_dialog), e);
							ToastHelper.getInstance().showToast(context, context.getString(R.string.ping_fen_no_market), 1000);
						}
					}
				});
		dialog.showIfNotShowing();
	}

	/**
	 * 打开详情
	 *
	 * @param context
	 * @param type
	 *            详情类型
	 * @param uwid
	 *            uwid
	 * @param indexKey
	 *            索引key
	 */
	public void openDetail(Context context, String type, String uwid, String indexKey) {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra(BaseDetailActivity.EXTRA_DETAIL_TYPE, type);
		intent.putExtra(BaseDetailActivity.EXTRA_DETAIL_INDEX, indexKey);
		intent.putExtra(BaseDetailActivity.EXTRA_UWID, uwid);
		startActivity(intent);
	}

	/**
	 * 切换Fragment
	 *
	 * @param containerId
	 *            容器id
	 * @param from
	 *            当前activity的fragment
	 * @param to
	 *            要显示的fragment
	 * @param addToBackStack
	 *            是否进栈
	 */
	protected void switchFragment(int containerId, Fragment from, Fragment to, boolean addToBackStack) {
		// The transaction is started before the checks, so the early return below discards it
		// without committing.
		FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
		// 判断选中的Fragment是否为空
		if (currentFragment == null) {
			// 把选中的Fragment添加到界面
			currentFragment = to;
			// On the first call from and addToBackStack are ignored; the target is simply added.
			mTransaction.add(containerId, currentFragment);
		} else {
			// 判断选中的fragment是否和当前界面的Fragment相同，如果相同则不作处理
			if (from.equals(to)) return;
			currentFragment = to;
			// 判断选中的Fragment是否已经被添加到界面中
			if (!currentFragment.isAdded()) {
				// 如果没有则隐藏当前fragment,并引入目标fragment
				mTransaction.hide(from).add(containerId, currentFragment);
			} else {
				// Already-added fragments are hidden and shown rather than replaced, so their
				// views and state survive switching.
				mTransaction.hide(from).show(currentFragment);
			}
			if (addToBackStack) {
				mTransaction.addToBackStack(null);
			}
		}
		// Allows committing after state has been saved, at the cost of the change being lost if
		// the activity is recreated.
		mTransaction.commitAllowingStateLoss();
	}

	/**
	 * 打开考级详情
	 *
	 * @param loginUuid
	 *            uwid
	 */
	public void openReview(String loginUuid) {

		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra(BaseDetailActivity.EXTRA_DETAIL_TYPE, BaseDetailActivity.TYPE_REVIEW);
		intent.putExtra(BaseDetailActivity.EXTRA_UWID, loginUuid);
		startActivity(intent);
	}

	/**
	 * 开启activity，api>=16才有效果
	 */
	@TargetApi(16)
	public void startActivityWithTransition(Intent intent) {
		try {
			// Shared elements come from TransitionHelper; any failure here falls back to a plain
			// start without animation.
			startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, TransitionHelper.getSharedElementPairs(this, true)).toBundle());
		} catch (Exception e) {
			Logger.error(TAG, e);
			super.startActivity(intent);
		}
	}

	/**
	 * 开启activity，api>=16才有效果
	 */
	@TargetApi(16)
	public void startActivityForResultWithTransition(Intent intent, int requestCode) {
		try {
			// Same shared-element fallback as startActivityWithTransition, with the request code
			// kept.
			startActivityForResult(intent, requestCode, ActivityOptionsCompat.makeSceneTransitionAnimation(this, TransitionHelper.getSharedElementPairs(this, true)).toBundle());
		} catch (Exception e) {
			Logger.error(TAG, e);
			super.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 显示系统UI
	 */
	public void showSystemUi() {
		View decor = getWindow().getDecorView();
		if (decor == null) return;
		decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		// Clearing the flag makes onResume keep normal system UI on later resumes.
		immersiveEnabled = false;
	}

	/**
	 * 注册登陆事件监听
	 */
	protected void registerLoginReceiver(final LoginStateListener listener) {
		// Registers only once per activity; later calls, even with a different listener, keep the
		// first receiver until onDestroy clears it.
		if (loginReceiver == null) {
			loginReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context arg0, Intent arg1) {
					if (arg1 == null) return;
					if (arg1.getAction() == null) return;
					if (arg1.getAction().equals(AppBaseConstant.Companion.getLoginStateAction())) {
						// A missing login extra is treated as logged out.
						boolean islogin = arg1.getBooleanExtra("user_is_login", false);
						if (listener != null) listener.onLoginStateChanged(islogin);
					}
				}
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction(AppBaseConstant.Companion.getLoginStateAction());
			LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, filter);
		}
	}

	public void setAnimatedImageResource(ImageView view, int resId) {
		Drawable tv = view.getDrawable();
		if (tv instanceof AnimatedVectorDrawableCompat) {
			// The old animation is stopped before the image is replaced so it does not keep
			// running on a drawable that's no longer shown.
			if (((AnimatedVectorDrawableCompat) tv).isRunning()) ((AnimatedVectorDrawableCompat) tv).stop();
		}
		view.setImageResource(resId);
		// 图片变化后启动新的动画
		if (tv != view.getDrawable()) {
			Drawable newDrawable = view.getDrawable();
			if (newDrawable instanceof AnimatedVectorDrawableCompat) {
				if (!((AnimatedVectorDrawableCompat) newDrawable).isRunning()) ((AnimatedVectorDrawableCompat) newDrawable).start();
			}
		}
	}

	public boolean isLoadingShowing() {
		return loadingDialog != null && loadingDialog.isShowing();
	}

	/**
	 * 获取普通Resources
	 */
	@Override
	public Resources getResources() {
		// Resources come from the application context with a default configuration applied on
		// every call, so this screen's own configuration is not used.
		Resources res = AppConfig.getInstance().getContext().getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	/**
	 * 隐藏键盘，view必须是可编辑的TextView
	 *
	 * @param textView
	 */
	@Deprecated
	public void hideInputMethod(View textView) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Returns early when the input method reports no active editor, avoiding a hide call with
		// nothing to hide.
		if (!imm.isActive()) return;
		imm.hideSoftInputFromWindow(textView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 权限说明对话框
	 */
	public AlertDialog createPermissionDialog() {
		if (permissionDialog == null) {
			permissionDialog = new AlertDialog.Builder(this).setTitle(R.string.permission_ask_title).create();
		}
		// The button is set on every call, so the listener always uses the current
		// permissionHelper.
		permissionDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.permission_ask_btn), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				permissionHelper.openSettings();
			}
		});
		permissionDialog.setMessage(getString(R.string.permission_ask_message));
		return permissionDialog;
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			View focusView = getCurrentFocus();//获取焦点
			if (focusView != null) {
				// Flag 0 hides the keyboard even if it was opened explicitly, unlike
				// HIDE_NOT_ALWAYS in hideInputMethod.
				imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 是否请求权限 */
		if (permissionHelper != null) {
			Logger.debug(TAG, "permissionHelper requestCode: " + requestCode);
			// The helper sees every result first, so overlay-permission returns are handled before
			// any fragment routing.
			permissionHelper.handleOverlayResult(requestCode);
		}
		FragmentManager fManager = getSupportFragmentManager();
		/** 高16位为嵌套Fragment的序号 */
		int fragmentIndex = (requestCode >> 16);
		if (fragmentIndex != 0) {
			fragmentIndex--;
			// The index is checked against the current fragment list, so a result for a fragment
			// removed meanwhile is dropped silently.
			if (fManager.getFragments() != null && fragmentIndex >= 0 && fragmentIndex < fManager.getFragments().size()) {
				Fragment f = fManager.getFragments().get(fragmentIndex);
				if (f != null) dispatchActivityResult(f, requestCode, resultCode, data);
			}
		} else {
			// Only activity-level results reach the superclass; fragment results are handled
			// entirely by dispatchActivityResult.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before anything that builds intents through activity, which is why it follows
		// super immediately.
		activity = this;
		/** 设置默认音乐音量 */
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		audio = new DigitAudio(this);
		TAG = activity.getClass().getSimpleName();
		TraceLog.getInstance().record("onCreate: "+TAG);
	}

	@Override
	protected void onDestroy() {
		TraceLog.getInstance().record("onDestroy: "+TAG);
		if (loginReceiver != null) {
			// Unregistered here so the local broadcast manager does not keep this destroyed
			// activity alive.
			LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
			loginReceiver = null;
		}
		ActivityStack.getInstance().removeActivity(getLocalClassName());
		// Only one dialog is closed: a showing loading dialog takes priority, otherwise the wave
		// dialog is dismissed.
		if (isLoadingShowing()) {
			dismissLoadingDialog();
		} else if (waveDialog != null) {
			waveDialog.dismissDialog();
		}
		if (permissionHelper != null) {
			permissionHelper = null;
		}
		activity = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While loading is visible, back only closes the loading dialog and the event is
			// consumed, so the screen stays open.
			if (isLoadingShowing()) {
				dismissLoadingDialog();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TraceLog.getInstance().record("onPause: "+TAG);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (permissionHelper != null) {
			// Results arriving with no pending helper are dropped, and the superclass is not
			// called.
			permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume so ActivityStack's current screen always matches the one in
		// front.
		ActivityStack.getInstance().addActivity(getLocalClassName(), this);
		ActivityStack.getInstance().setCurrentActivity(this);
		TraceLog.getInstance().record("onResume: "+TAG);
		// Reapplies the last choice made by enableImmersiveMode or showSystemUi, because system UI
		// flags can reset while the screen is away.
		if (immersiveEnabled) {
			enableImmersiveMode();
		} else {
			showSystemUi();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		setupFadeTransitions();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Applied each time focus is gained, since dialogs and other windows can change the
			// status bar style.
			StatusBarUtils.Companion.setBarStyle(this, false, AppBaseActivity.ThemeStyle.STYLE_LIGHT_THEME);
		}
	}

	/**
	 * 隐藏dialog
	 */
	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismissDialog();
			} catch (Exception e) {

				Logger.debug("LoadingDialog:", "空指针！");
			}
		}
		// Cleared even when the dialog wasn't showing, which is what forces showLoadingDialog to
		// build a new one.
		loadingDialog = null;
	}

	/**
	 * 隐藏dialog
	 */
	public void dismissWaveDialog() {
		if (waveDialog != null) {
			waveDialog.dismissDialog();
			waveDialog = null;
		}
	}

	/**
	 * 开启全局沉浸
	 */
	public void enableImmersiveMode() {
		View decor = getWindow().getDecorView();
		if (decor == null) return;
		// Sticky immersive hides both bars; a swipe shows them briefly and they hide again without
		// this code running.
		decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		immersiveEnabled = true;
	}

	public boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * 显示键盘 textView必须是可编辑的TextView
	 * @param textView
	 */
	public void showInputMethod(final View textView) {
		textView.setFocusable(true);
		textView.setFocusableInTouchMode(true);
		textView.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(textView, 0);
	}

	/**
	 * 是否有权限
	 * @param permission
	 */
	public boolean hasPermission(String permission) {
		// Uses the activity field, so calling this after onDestroy throws.
		return activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 打开点读搜索
	 * @param text 搜索的文字
	 */
	public void openSearch(String text) {
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra(BaseDetailActivity.EXTRA_DETAIL_TYPE, BaseDetailActivity.TYPE_SEARCH);
		intent.putExtra(BaseDetailActivity.EXTRA_SEARCH_KEY, text);
		startActivity(intent);
	}

	/**
	 * 打开点读文章
	 * @param uwid 点读uuid
	 * @param title 点读title
	 */
	public void openWebDetailWithTitle(String uwid, String title) {
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra(BaseDetailActivity.EXTRA_DETAIL_TITLE, title);
		intent.putExtra(BaseDetailActivity.EXTRA_DETAIL_TYPE, BaseDetailActivity.TYPE_WEB);
		intent.putExtra(BaseDetailActivity.EXTRA_UWID, uwid);
		startActivity(intent);
	}

	public void playRecorderSound(String word, FontImageView view) {
		audio.playRecoderSound(word, view);
	}

	public void playRecorderSoundWithCallbacks(String path, FontImageView v, AudioPlayback.AudioListener l, AudioPlayback.ProgressCallback r) {
		audio.playRecoderSound(path, v, l, r);
	}

	public void playSound(String word) {
		audio.playSound(word);
	}

	/**
	 * 设置NavigationBar颜色
	 * @param color
	 */
	public void setNavigationBarColor(int color) {
		getWindow().setNavigationBarColor(color);
	}

	/**
	 * 设置StatusBar颜色
	 * @param color
	 */
	public void setStatusBarColor(int color) {
		// This also takes a color value, the same as setNavigationBarColor.
		getWindow().setStatusBarColor(color);
	}

	/**
	 * 显示Dialog
	 * @param rid
	 */
	public void showLoadingMessageRes(int rid) {
		showLoadingMessage(getString(rid));
	}

	/**
	 * 显示Dialog
	 * @param message
	 */
	public void showLoadingMessage(String message) {
		showLoadingDialog(message, false);
	}

	/**
	 * 隐藏状态栏
	 */
	public void enableFullscreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 登录状态监听
	 */
	public interface LoginStateListener {
		void onLoginStateChanged(boolean islogin);
	}


	/**
	 * Attach the lanuage to app language.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is wrapped by LocaleHelper before the framework attaches it, so
		// resources resolve in the app's chosen language.
		super.attachBaseContext(LocaleHelper.wrapContext(newBase));
	}
	
	
	
	/**
	 * 检查app更新
	 *
	 * @param showMsg 是否提示检查结果
	 */
	public void checkAppUpdate(final boolean showMsg) {
		// The result arrives through BusinessCallback2; a missing network is ignored without a
		// message.
		ConfigManager.getInstance().checkUpdate(new BusinessCallback2() {
			@Override
			public void OnNoNetErr() {

			}

			@Override
			public void OnError(final String msg) {
				if (showMsg) {
					ToastHelper.getInstance().showToast(BaseActivity.this, msg, 1000);
				}
			}

			@Override
			public void OnSuccess(final HttpResult result) {
				// A response without app info ends the check with no settings, red point or toast
				// changes.
				if (result.app == null) return;
				final String localVersion = AppVersionInfo.getVersionName();
				final ServerAppInfo serverInfo = result.app;
				final String serverVersion = serverInfo.version;
				boolean needDoubleCheck;
				/** 是否启用邮箱注册 */
				boolean registeByMail = serverInfo.mailreg;
				{
					/** 是否启用第三方语音评测 */
					boolean xf_asr = serverInfo.xf_asr;
					/** 是否启用自有语音评测 */
					boolean hd_asr = serverInfo.hd_asr;
					// Feature switches are stored on every successful response, whether or not a
					// newer version exists.
					SettingsStore.getInstance().setRegisteByMail(registeByMail);
					SettingsStore.getInstance().setUseDictVoiceEvaluation(hd_asr);
					SettingsStore.getInstance().setUseThirdVoiceEvaluation(xf_asr);
				}
				// Versions compare numerically segment by segment, for example "2.10" > "2.9".
				// The same ordering decides the forced-update check against vlimit below.
				if (!StringUtils.isEmpty(serverVersion) && compareVersions(serverVersion, localVersion) > 0) {
					SettingsStore mSharedPreferences = SettingsStore.getInstance();
					mSharedPreferences.setIsNewVersion(true);
					// 如果距上次提示超过一天或需强制升级，弹出窗口
					long lastTime = mSharedPreferences.getLastUpdateTime();
					long nowTime = System.currentTimeMillis();
					// 检查是否强制升级
					if (!StringUtils.isEmpty(serverInfo.vlimit) && compareVersions(serverInfo.vlimit, localVersion) > 0) {
						needDoubleCheck = true;
					} else {
						needDoubleCheck = false;
					}
					// Prompts when the last prompt was more than 86,400,000 ms ago, or when
					// forced, or when the user asked; a prompt 23 hours ago is skipped otherwise.
					if ((lastTime + 24 * 60 * 60 * 1000) < nowTime || needDoubleCheck || showMsg) {
						// The prompt time is stored before the dialog is shown, so the daily
						// window restarts even if the dialog fails.
						mSharedPreferences.setLastUpdateTime(nowTime);
						String url;
						// An empty download URL from the server falls back to the default URL.
						if (!StringUtils.isEmpty(result.app.durl))
							url = result.app.durl;
						else
							url = CommonConstants.DEFAULT_DOWNLOAD_URL;
						showUpdateDialog(needDoubleCheck, serverVersion, url, result.app.ac);
					}
					// 有新版本，红点
					EventBusHelper.getDefault().post(new RedPointEnvent(4, 0, true));
				} else {
					String content = AppConfig.getInstance().getContext().getString(R.string.check_update_success_has_no_version);
					// The same red-point slot is posted false here, clearing the new-version
					// marker set in the branch above.
					EventBusHelper.getDefault().post(new RedPointEnvent(4, 0, false));
					if (showMsg) {
						ToastHelper.getInstance().showToast(BaseActivity.this, content, 1000);
					}
					SettingsStore mSharedPreferences = SettingsStore.getInstance();
					mSharedPreferences.setIsNewVersion(false);
				}
			}
		});

	}

	public DigitAudio getAudio() {
		return audio;
	}

	public WaveDialog getWaveDialog() {
		return waveDialog;
	}

}
