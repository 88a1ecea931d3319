/*
 * Launch screen and host of the main fragments. It first shows a loading fragment, and 100 ms
 * later checkUserPolicy compares the stored version code with the app's. If the stored one is
 * older, a policy dialog must be agreed before InitThread starts; otherwise InitThread starts at
 * once. InitThread does setup off the main thread and posts MSG_INIT_DONE, whose handler opens a
 * guide or switchToHomeFragment. The two version fields link these steps, and switchToHomeFragment
 * is where the saved version catches up. The back key, login changes and clipboard-search events
 * are handled on top of this flow.
 */
package cn.telleto.android.digitize.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.ClipSearchEnvent;
import cn.soldedor.base.evententrys.LoginStatusEnvent;
import cn.soldedor.base.protocol.BusinessCallback2;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.HttpResult;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.base.BaseMainActivity;
import cn.telleto.android.digitize.fragment.DigitizeImageGuideFragment;
import cn.telleto.android.digitize.fragment.DigitizeLodingFragment;
import cn.telleto.android.digitize.fragment.DigitizeVideoGuideFragment;
import cn.telleto.android.digitize.fragment.DrawerFragment;
import cn.telleto.android.digitize.popupwindow.OcrResultPopupWindow;
import cn.telleto.android.digitize.resources.R;

import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.api.WelderexAppThreadApi;
import com.welderex.pay.api.WelderexAppPayApi;
import com.welderex.policy.api.WelderexUserPolicyApi;
import com.welderex.policy.listener.OnWelderexPolicyAuthListener;

import welderex.hub.AdditionManager;
import welderex.hub.AppInitializer;
import welderex.hub.AppVersionInfo;
import welderex.hub.CacheManager;
import welderex.hub.ClipboardDao;
import welderex.hub.DataCache;
import welderex.hub.ExitPromptHelper;
import welderex.hub.FavoriteCategoryDb;
import welderex.hub.GuardedEventBus;
import welderex.hub.LessonResourceManager;
import welderex.hub.LocalResourceLoader;
import welderex.hub.QuickSearchNotifier;
import welderex.hub.ReminderHelper;
import welderex.hub.ReviewProgressDao;
import welderex.hub.SettingsStore;
import welderex.hub.StringUtils;
import welderex.hub.ToastHelper;
import welderex.hub.UseStatisticsDb;
import welderex.hub.PurchaseManager;
import welderex.hub.UserDataStore;
import welderex.hub.WordRecordDao;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;

/**
 * <br>类名</br> MainActivity
 */
public class MainActivity extends BaseMainActivity {

    /**
     * Container into which every fragment switch in this class goes.
     */
    @BindView(com.mobile.auth.R.id.content)
    FrameLayout content;

    private DrawerFragment drawerFragment;
    private BaseFragment imageGuideFragment;
    private BaseFragment videoGuideFragment;
    private BaseFragment loadingFragment;

    /**
     * Both are set in checkUserPolicy. While saved is below current, the run is treated as new,
     * and switchToHomeFragment makes them equal.
     */
    private int savedPolicyVersion;
    private int currentPolicyVersion;

    /**
     * Set only when MSG_INIT_DONE is handled. onResume uses it to decide between refreshing
     * DataCache and retrying init.
     */
    public boolean initDone = false;

    /**
     * Stays true for the 2-second window after the first back press. A second press within that
     * window exits.
     */
    private boolean exitPending = false;
    private boolean needStoragePermission = false;
    private boolean initStarted = false;
    private boolean deferredStart = false;

    public static final int MSG_RESET_EXIT = 1001;
    private static final int MSG_INIT_DONE = 1002;

    /**
     * The handler is nulled in onDestroy, which is why code posting to it checks for null first.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESET_EXIT:
                    exitPending = false;
                    break;
                // Sent by InitThread once setup has finished. It swaps the loading screen for the
                // guide or home fragment. A first run or upgrade opens with the video guide, whose
                // start button and back key go on through switchToHomeFragment.
                case MSG_INIT_DONE:
                    initDone = true;
                    if (savedPolicyVersion < currentPolicyVersion) {
                        switchFragment(com.mobile.auth.R.id.content, currentFragment, getVideoGuideFragment(), false);
                    } else {
                        switchToHomeFragment();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        // Paired with GuardedEventBus.getInstance().unregister(this) in onDestroy, so keep the two in step.
        GuardedEventBus.getInstance().register(this);
        initViews();
    }

    /**
     * When ExitPromptHelper asks for a prompt, the market dialog is shown instead of exiting.
     * Otherwise a double press is needed: the first press shows a tip and schedules MSG_RESET_EXIT
     * after 2000 ms, and a press before then releases app resources and finishes. For example,
     * presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only show the tip again.
     */
    private void logout() {
        if (ExitPromptHelper.shouldPrompt()) {
            showSupportMarketDialog(this);
            ExitPromptHelper.onExit();
        } else {
            if (!exitPending) {
                exitPending = true;
                ToastHelper.getInstance().showToast(MainActivity.this, R.string.exit_tip, 1000);
                messageHandler.sendEmptyMessageDelayed(MSG_RESET_EXIT, 2 * 1000);
            } else {
                DigitizeApplication.getInstance().releaseResources();
                ExitPromptHelper.onExit();
                finish();
            }
        }
    }

    /**
     * The navigation bar color is set on every call, not only when the fragment is first created.
     */
    private BaseFragment getImageGuideFragment() {
        if (imageGuideFragment == null) {
            imageGuideFragment = DigitizeImageGuideFragment.newInstance();
        }
        Window window = getWindow();
        window.setNavigationBarColor(getColorCompat(R.color.home_guide_navigation_color));
        return imageGuideFragment;
    }

    private BaseFragment getVideoGuideFragment() {
        if (videoGuideFragment == null) {
            videoGuideFragment = DigitizeVideoGuideFragment.newInstance();
        }
        return videoGuideFragment;
    }

    private BaseFragment getLoadingFragment() {
        if (loadingFragment == null) {
            loadingFragment = DigitizeLodingFragment.newInstance();
        }
        return loadingFragment;
    }

    /**
     * System UI is shown each time the drawer fragment is requested, including repeat calls.
     */
    private DrawerFragment getDrawerFragment() {
        showSystemUi();
        if (drawerFragment == null) {
            drawerFragment = DrawerFragment.newInstance();
        }
        return drawerFragment;
    }

    /**
     * Requests lesson HTML for the ids from AdditionManager and passes the returned SparseArray to
     * downloadResources. An empty id list skips the request.
     */
    private void loadDictionaryIndex() {
        List<Integer> indexes = AdditionManager.getInstance().getLessonIds();
        if (!StringUtils.isEmptyList(indexes)) {
            LessonResourceManager.getInstance().requestLessonHtml(indexes, new BusinessCallback3() {
                @Override
                public void OnSuccess(Object content) {
                    SparseArray indexHtmls = (SparseArray) content;
                    LessonResourceManager.getInstance().downloadResources(indexHtmls, null);
                }

                @Override
                public void OnError(String message) {

                }

                @Override
                public void OnNoNetErr() {

                }
            });
        }
    }

    /**
     * Runs application setup and then the local resource load, in that order, before posting
     * MSG_INIT_DONE. The null check drops the post if onDestroy has already nulled the handler.
     */
    private class InitThread extends Thread {
        @Override
        public void run() {
            AppInitializer.initApplication(activity, true);
            // The stored reminder setting is what rings: arm (or cancel) its alarm at each start.
            ReminderHelper.update(activity);
            LocalResourceLoader.load(activity);
            if (messageHandler != null) {
                messageHandler.sendEmptyMessage(MSG_INIT_DONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (messageHandler != null) {
            // Removing queued messages keeps a pending exit reset or init-done from reaching a
            // destroyed activity.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        GuardedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After init, DataCache is prepared again only when isReady(false) reports it is not
        // ready.
        if (initDone) {
            boolean completed = DataCache.getInstance().isReady(false);
            if (!completed) {
                DataCache.getInstance().prepare();
            }
        } else if (needStoragePermission && !initStarted) {
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startInitThread();
            } else {
                createPermissionDialog().show();
            }
        }
    }

    /**
     * registerLoginReceiver runs in both branches, so login changes are handled even before init
     * finishes. Agreeing to the dialog is what starts init in the first branch.
     */
    public void checkUserPolicy() {
        savedPolicyVersion = SettingsStore.getInstance().getVersionCode();
        currentPolicyVersion = AppVersionInfo.getVersionCode();

        if (savedPolicyVersion < currentPolicyVersion) {
            WelderexUserPolicyApi.Companion.showUserPolicyTermsConfirmDialog(this, "YOUR_POLICY_APP_ID", null, new OnWelderexPolicyAuthListener() {
                @Override
                public void onAgreeProtocol() {
                    startInitThread();
                }

                @Override
                public boolean onRejectProtocol() {
                    return false;
                }
            });
        } else {
            startInitThread();
        }

        registerLoginReceiver(loggedIn -> onLoginStatusChanged(loggedIn));
    }

    /**
     * Every change is posted on the event bus. A login also reloads the book-list chain and runs
     * initUserData with the current uid as a background task.
     */
    private void onLoginStatusChanged(boolean loggedIn) {
        GuardedEventBus.getInstance().post(new LoginStatusEnvent(loggedIn));
        if (loggedIn) {
            loadUserInfo();
            WelderexAppThreadApi.Companion.executeTask(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    String uid = WelderexAppAccountApi.Companion.getCurrentLoginUserUid();
                    initUserData(uid);
                    return null;
                }
            });
        }
    }

    // --- Result Actions ------

    private void showOcrResult(String content) {
        openWebDetail(content);
        ocrResultPopup.dismiss();
    }

    /* ---------- Event Listeners ---------- */

    private OcrResultPopupWindow ocrResultPopup;

    /**
     * Only ClipSearchEnvent is handled. The text must be non-empty both before and after special
     * characters are removed, so text made only of special characters shows nothing. The popup is
     * created in switchToHomeFragment.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof ClipSearchEnvent) {
            ClipSearchEnvent envent = (ClipSearchEnvent) event;
            String clipText = envent.getClipText();
            View v = envent.getView();
            if (!StringUtils.isEmpty(clipText)) {
                String searchContent = StringUtils.removeSpecialChars(clipText);
                if (!StringUtils.isEmpty(searchContent)) {
                    ocrResultPopup.showCentered(v, searchContent);
                }
            }
        }
    }

    /**
     * The back key is checked in order: drawer interception, the loading dialog, an open drawer,
     * the video guide (which goes to home), and finally logout. Back is always consumed here, and
     * other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerFragment != null && drawerFragment.shouldInterceptBack()) {
                return true;
            }
            if (isLoadingShowing()) {
                dismissLoadingDialog();
                return true;
            }
            if (drawerFragment != null && drawerFragment.isDrawerOpen()) {
                drawerFragment.toggleDrawer();
                return true;
            }
            Fragment current = currentFragment;
            if (current != null && current instanceof DigitizeVideoGuideFragment) {
                // onPause is called directly on the guide fragment before the home switch replaces
                // it.
                current.onPause();
                switchToHomeFragment();
                return true;
            }
            logout();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the loading fragment and start colors at once. The policy check is delayed by 100 ms
     * through the handler, and the pay service starts alongside.
     */
    public void initViews() {
        switchFragment(com.mobile.auth.R.id.content, currentFragment, getLoadingFragment(), false);

        setNavigationBarColor(getColorCompat(R.color.home_start_navigation_color));
        setStatusBarColor(getColorCompat(R.color.home_start_navigation_color));

        if (messageHandler != null) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkUserPolicy();
                }
            }, 100);
        }

        WelderexAppPayApi.INSTANCE.startPayService(this);
    }

    /**
     * For a new version code, this stores fixed SettingsStore values and CacheManager flags, saves
     * the version and shows the image guide. Otherwise it shows the drawer and loads user info.
     * Because savedPolicyVersion is updated here, a later call goes to the drawer. For example,
     * with saved 5 and current 6, the first call shows the image guide and saves 6, and the next
     * call shows the drawer.
     */
    public void switchToHomeFragment() {
        QuickSearchNotifier.showQuickSearchNotification(getApplicationContext(), SettingsStore.getInstance().isSupportQuickSearch());
        if (savedPolicyVersion < currentPolicyVersion) {
            SettingsStore.getInstance().setCurrentBookGrant("6451200");
            SettingsStore.getInstance().setAudioKey1("84aca087");
            SettingsStore.getInstance().setAudioKey2("21cd1fef3dd42b71cc01bab33136fb16");
            SettingsStore.getInstance().setPictureKey1("1bdca913");
            SettingsStore.getInstance().setPictureKey2("a886112711d57b0201284158635db9f5");

            SettingsStore.getInstance().setVersionCode(currentPolicyVersion);
            savedPolicyVersion = currentPolicyVersion;

            CacheManager.getInstance().setFlag(16, 1);
            CacheManager.getInstance().setFlag(15, 0);
            CacheManager.getInstance().setFlag(14, 0);
            CacheManager.getInstance().setFlag(13, 1);

            switchFragment(com.mobile.auth.R.id.content, currentFragment, getImageGuideFragment(), false);
        } else {
            switchFragment(com.mobile.auth.R.id.content, currentFragment, getDrawerFragment(), false);
            loadUserInfo();
        }

        // The OCR popup is created only once, on the first home switch.
        if (ocrResultPopup == null) {
            ocrResultPopup = new OcrResultPopupWindow(activity, s -> showOcrResult(s));
        }
    }

    /**
     * Fetches order limits. The callbacks do nothing with the result.
     */
    private void loadAppConfig() {
        PurchaseManager.getInstance().fetchOrderLimits(new BusinessCallback2() {
            @Override
            public void OnSuccess(HttpResult content) {
                // Loaded successfully
            }

            @Override
            public void OnError(String message) {
                // Failed to load
            }

            @Override
            public void OnNoNetErr() {
                // No network
            }
        });
    }

    private void loadUserInfo() {
        // Config loading, the update check and the dictionary index run only after the book list
        // loads successfully. An error or no network skips all three.
        LessonResourceManager.getInstance().requestBookList(new BusinessCallback3() {
            @Override
            public void OnSuccess(Object content) {
                loadAppConfig();
                checkAppUpdate(false);
                loadDictionaryIndex();
            }

            @Override
            public void OnError(String message) {

            }

            @Override
            public void OnNoNetErr() {

            }
        });
    }

    private void startInitThread() {
        // The flag is set before the thread starts, so onResume does not start a second thread.
        initStarted = true;
        InitThread initThread = new InitThread();
        initThread.start();
    }

    /**
     * Being static and synchronized, concurrent login tasks run these steps one at a time. An
     * empty id does nothing. Records are migrated and committed first; default categories are
     * reset and clipboard records migrated after the commit.
     */
    public static synchronized void initUserData(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        UserDataStore.attachUser(userId);
        FavoriteCategoryDb.syncCategories(userId);
        WordRecordDao.migrateRecords(userId);
        ReviewProgressDao.copyProgress(userId);
        UseStatisticsDb.mergeRecords(userId);
        UserDataStore.commit();
        FavoriteCategoryDb.resetDefaults(userId);
        ClipboardDao.migrateRecords(userId);
    }
}
