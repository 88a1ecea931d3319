/*
 * Robolectric tests of signing in and out. Each test starts from a fresh simulated process and
 * walks MainActivity to the home screen through AppDriver. It then taps a control that opens the
 * login activity, builds that activity from the captured intent, types a user name and presses
 * login. The tests then check AccountManager's login state and the name shown on home, and one
 * confirms logout through the settings dialog.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.welderex.account.ui.WelderexLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import welderex.hub.AccountManager;
import welderex.hub.CollectionManager;

/** Sign in from the drawer and the Study tab, the anonymous favourites moved to the user, log out in Settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * An item id collected as a word favourite before sign-in, so the first test can check it is
     * still collected once the user is signed in.
     */
    private static final int WORD = 1000001;

    @Before
    public void newProcess() {
        // Runs before each test so that singletons and statics left by the previous test cannot
        // carry over a signed-in user or collected items.
        AppDriver.newProcess();
    }

    /** Follows the account page the last tap opened and signs the user in there. */
    private static void signIn(AppDriver app, String user) {
        // Robolectric records the started intent but does not launch it, so the test checks its
        // target and builds the login activity from it.
        Intent intent = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(WelderexLoginActivity.class.getName(), intent.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(WelderexLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(WelderexLoginActivity.ID_USERNAME)).setText(user);
        login.findViewById(WelderexLoginActivity.ID_LOGIN).performClick();
        // The login activity must finish itself after a successful login. idle() then runs pending
        // main-looper work so home reflects the new user before the assertions.
        assertTrue(login.isFinishing());
        app.idle();
    }

    @Test
    public void signInFromDrawerKeepsEarlierFavourites() {
        AppDriver app = AppDriver.home();
        CollectionManager.getInstance().updateItem(WORD, CollectionManager.DEFAULT_WORD_FID, CollectionManager.TYPE_WORD);

        app.find(R.id.rl_more_profile).performClick();
        signIn(app, "reader");

        assertTrue(AccountManager.getInstance().isLogin());
        // waitUntil keeps running the looper until the favourite added while anonymous shows as
        // collected, or fails after its time limit.
        app.waitUntil(() -> CollectionManager.getInstance().isCollected(CollectionManager.TYPE_WORD, WORD));
        assertEquals("reader", ((TextView) app.find(R.id.tv_home_user_name)).getText().toString());
        View studyName = AppDriver.findShown(app.activity().getWindow().getDecorView(), R.id.username);
        assertEquals("reader", ((TextView) studyName).getText().toString());
    }

    @Test
    public void shortEmailAccountIsShownMasked() {
        AppDriver app = AppDriver.home();
        app.find(R.id.rl_more_profile).performClick();
        signIn(app, "a@b.cn");

        // A short email account is shown with only the part before '@' kept, followed by four
        // asterisks.
        assertEquals("a****", ((TextView) app.find(R.id.tv_home_user_name)).getText().toString());
    }

    @Test
    public void settingsLogOutReturnsToAnonymous() {
        AppDriver app = AppDriver.home();
        app.find(R.id.ll_login_tip).performClick();
        signIn(app, "reader");
        assertTrue(AccountManager.getInstance().isLogin());

        app.find(R.id.rl_more_settings).performClick();
        Intent intent = shadowOf(app.activity()).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.setting_account_exit).performClick();
        // Confirms logout with the positive button of the dialog the exit tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_dialog_positive).performClick();
        app.idle();

        assertTrue(settings.isFinishing());
        assertFalse(AccountManager.getInstance().isLogin());
        // After logout the current user id falls back to "0", and home shows the menu_account text
        // and the login tip again.
        assertEquals("0", AccountManager.getInstance().getCurrentUserId());
        assertEquals(app.activity().getString(R.string.menu_account),
                ((TextView) app.find(R.id.tv_home_user_name)).getText().toString());
        assertEquals(View.VISIBLE, app.find(R.id.ll_login_tip).getVisibility());
    }
}
