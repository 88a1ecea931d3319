/*
 * Tests the product centre against a local content server. Each test starts a fresh app process
 * and server, lands on home and waits until the background refresh has stored material info for
 * GRANT. It then opens the centre from the side-menu row and checks what the screen shows: the pay
 * row or the activated label, depending on the grant set through setAuthorizeForTest. The
 * toolbar's two buttons are followed to the activation-code and activation-history screens, where
 * toasts, dialogs and empty lists are checked. The @After method puts the grant back to unpaid and
 * stops the server, so no purchase state carries into the next test.
 */
package cn.telleto.android.digitize;

import static cn.telleto.android.digitize.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.telleto.android.digitize.activity.ActivateCodeActivity;
import cn.telleto.android.digitize.activity.ProductTradeActivity;
import cn.telleto.android.digitize.activity.ProductsCenterActivity;
import cn.telleto.android.digitize.resources.R;

import com.welderex.framework.api.WelderexAppAuthApi;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import welderex.hub.AdditionManager;
import welderex.hub.PurchaseManager;
import welderex.hub.SettingsStore;

/** Product centre, pay, activation with a code, activation history; the background refresh on reaching home. */
@RunWith(RobolectricTestRunner.class)
public class ProductCenterTest {

    /**
     * Product key used in three places that must agree: the test authorisation hook, the
     * AdditionManager lookup and the path segment of the product page URL.
     */
    private static final String GRANT = "6451200";
    /**
     * These ids come from the app module's own R class, not from the imported resources R that the
     * rest of the file uses.
     */
    private static final int APP_WXPAY = cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R.id.wxpay;
    private static final int APP_ALIPAY = cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R.id.alipay;
    private static final int APP_PAY_ROW = cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R.id.ll_pay;
    private static final int APP_HAS_ACTIVATE = cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R.id.tv_has_activate;
    private static final int APP_LOADING_TEXT = cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R.id.loading_text;

    @Before
    public void newProcess() {
        // The process is renewed first and the content server started after it, so each test
        // begins with no stored products or settings from an earlier one.
        AppDriver.newProcess();
        ContentServer.start();
    }

    @After
    public void reset() {
        // testSetPaidOpensProductGate turns the grant on; switching it back off here keeps later
        // tests starting unpaid.
        WelderexAppAuthApi.setAuthorizeForTest(GRANT, false);
        ContentServer.stop();
    }

    /** Home (the background refresh stores the products), then the side menu's product centre. */
    static ActivityController<ProductsCenterActivity> productCentre(AppDriver app) {
        // Opening the centre before the refresh has stored this product would show a centre with
        // nothing to sell, so the helper polls until AdditionManager has it.
        app.waitUntil(() -> AdditionManager.getInstance().getMaterialInfo(GRANT) != null);
        app.find(R.id.rl_more_activate).performClick();
        // follow picks up the activity that the row's click started and drives it to the screen.
        ActivityController<ProductsCenterActivity> centre = follow(app.activity(), ProductsCenterActivity.class);
        // Lets the centre's posted work run before the caller inspects its views.
        app.idle();
        return centre;
    }

    /**
     * Returns null for a view that exists but is not shown, so assertNull means "not on screen",
     * not "not in the layout".
     */
    static View shown(Activity activity, int id) {
        return AppDriver.findShown(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void productPageShowsPayButtonsAndPayingEndsUnpaid() {
        AppDriver app = AppDriver.home();
        ProductsCenterActivity centre = productCentre(app).get();
        assertNotNull(shown(centre, APP_PAY_ROW));
        assertNull(shown(centre, APP_HAS_ACTIVATE));
        // the product's page, stored in products.db by the refresh, is what its WebView loads
        android.webkit.WebView page = (android.webkit.WebView) shown(centre, cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R.id.webView);
        // The page URL is built from GRANT; the WebView must load exactly this address.
        String url = "http://localhost/" + GRANT + "/index.html";
        app.waitUntil(() -> url.equals(shadowOf(page).getLastLoadedUrl()));
        // A non-null response shows that the app's WebViewClient can serve the page itself, from
        // what the refresh stored, with no network request.
        android.webkit.WebResourceResponse html = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, url);
        assertNotNull(html);
        // the loaded page has nothing left over it, and the toolbar reads 激活管理
        assertEquals("", ((android.widget.TextView) shown(centre, APP_LOADING_TEXT)).getText().toString());
        assertEquals("激活管理", ((android.widget.TextView) centre.findViewById(R.id.base_activity_right_btn2_text)).getText().toString());
        // With the grant off, neither pay button authorises anything, so the pay row stays and the
        // activated label stays hidden.
        shown(centre, APP_WXPAY).performClick();
        app.idle();
        shown(centre, APP_ALIPAY).performClick();
        assertFalse(PurchaseManager.getInstance().isAllAuthorized());
        assertNotNull(shown(centre, APP_PAY_ROW));
        assertNull(shown(centre, APP_HAS_ACTIVATE));
        // the grant service refused the limits: the app's own defaults stay
        assertEquals(2, SettingsStore.getInstance().getLimitDict());
    }

    @Test
    public void testSetPaidOpensProductGate() {
        AppDriver app = AppDriver.home();
        // The grant must be set before the centre is built, because the centre decides between the
        // pay row and the activated label when it opens.
        WelderexAppAuthApi.setAuthorizeForTest(GRANT, true);
        ProductsCenterActivity centre = productCentre(app).get();
        assertNotNull(shown(centre, APP_HAS_ACTIVATE));
        assertNull(shown(centre, APP_PAY_ROW));
        assertTrue(PurchaseManager.getInstance().isAllAuthorized());
    }

    static ActivateCodeActivity activateScreen(AppDriver app) {
        ProductsCenterActivity centre = productCentre(app).get();
        // The first right-hand toolbar button leads to the activation-code screen; the second,
        // used in activationHistoryListsNone, leads to the history.
        centre.findViewById(R.id.base_activity_right_btn_text).performClick();
        ActivateCodeActivity activate = follow(centre, ActivateCodeActivity.class).get();
        app.idle();
        return activate;
    }

    @Test
    public void activationCodeIsRefusedWithServerMessage() {
        AppDriver app = AppDriver.home();
        ActivateCodeActivity activate = activateScreen(app);
        ((EditText) activate.findViewById(R.id.et_activate_code_id)).setText("1234-5678");
        activate.findViewById(R.id.btn_activate_code_commit).performClick();
        // The refusal arrives after the click returns, so the test polls for the toast.
        app.waitUntil(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PurchaseManager.getInstance().isAllAuthorized());
    }

    @Test
    public void offlineCodeAsksForTheNetworkAndClosesItsSpinner() {
        AppDriver app = AppDriver.home();
        ActivateCodeActivity activate = activateScreen(app);
        // A null active network makes the device look offline to the screen's connectivity check.
        shadowOf((android.net.ConnectivityManager) activate.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) activate.findViewById(R.id.et_activate_code_id)).setText("1234-5678");
        activate.findViewById(R.id.btn_activate_code_commit).performClick();
        app.idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof cn.telleto.android.digitize.view.SettingNetworkDialog);
        // Besides the network-settings dialog, no loading dialog may still be showing, so a
        // spinner opened for the request must have been closed again.
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof cn.soldedor.ui.dialog.LoadingDialog && d.isShowing()));
    }

    @Test
    public void emptyCodeIsRefusedBeforeAnyRequest() {
        AppDriver app = AppDriver.home();
        ActivateCodeActivity activate = activateScreen(app);
        // With the field left empty, the click shows the licence tip toast before any request is
        // made.
        activate.findViewById(R.id.btn_activate_code_commit).performClick();
        app.idle();
        assertEquals(activate.getString(R.string.trade_license_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activationHistoryListsNone() {
        AppDriver app = AppDriver.home();
        ProductsCenterActivity centre = productCentre(app).get();
        centre.findViewById(R.id.base_activity_right_btn2_text).performClick();
        ProductTradeActivity trade = follow(centre, ProductTradeActivity.class).get();
        // The history loads after the screen opens, so the test waits for the empty image and then
        // checks that the list itself is not shown.
        app.waitUntil(() -> shown(trade, R.id.ll_activate_history_empty_image) != null);
        assertNull(shown(trade, R.id.rv_activate_history_main_list));
    }
}
