/*
 * Bottom popup that shows a product's detail page in a WebView inside a draggable bottom sheet and
 * starts payment through one of several channels. show stores the anchor, product id, type and
 * purchase callback, then displays the window. setupWindow dims the activity, registers for events
 * and configures the sheet and pay buttons, and loadProductInfo builds the PurchaseFlow and
 * requests the page. The page loads from localhost at once and again when the two callbacks report
 * through messageHandler that its resources are downloaded. Bus events update the price label and
 * selected grant, or close the window once the product is authorized.
 */
package cn.telleto.android.digitize.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.dbentrys.TeachingMaterialInfo;
import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.LoginStatusEnvent;
import cn.soldedor.base.evententrys.UpdateDetailSelectProductEnvent;
import cn.soldedor.base.evententrys.UserAuthStatusEnvent;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.InterceptNestedScrollView;
import cn.telleto.android.digitize.webviewutils.ProductDetailsX5DictWebView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.api.WelderexAppEnvApi;

import welderex.hub.AdditionManager;
import welderex.hub.ConfigManager;
import welderex.hub.DensityUtils;
import welderex.hub.EventBusHelper;
import welderex.hub.EventTracker;
import welderex.hub.LessonResourceManager;
import welderex.hub.Logger;
import welderex.hub.ProductWebViewClient;
import welderex.hub.PurchaseFlow;
import welderex.hub.PurchaseManager;
import welderex.hub.SettingsStore;
import welderex.hub.StringUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class WelderexProductActivateWindow extends PopupWindow {
	private static final String TAG = WelderexProductActivateWindow.class.getSimpleName();
	/**
	 * Formats prices to two decimals, e.g. 12.5 becomes "12.50".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	private PurchaseFlow payHelper;
	private PurchaseFlow.PurchaseCallback payListener;
	/**
	 * Pixel height of the WebView while the sheet is collapsed, and the base of the sheet's peek
	 * height.
	 */
	private int contentHeight;
	private DisplayMetrics metrics;
	private String productId;
	private int productType;
	private BaseActivity activity;
	@BindView(R.id.textView)
	TextView textView;
	@BindView(R.id.tv_activate_all_price)
	TextView tvActivateAllPrice;
	@BindView(R.id.user_login_tip)
	TextView userLoginTip;
	@BindView(R.id.wxpay)
	TextView wxpay;
	@BindView(R.id.alipay)
	TextView alipay;
	@BindView(R.id.ll_bottom)
	LinearLayout llBottom;
	@BindView(R.id.iv_inside_close)
	ImageView ivInsideClose;
	@BindView(R.id.fl_inside_title)
	FrameLayout flInsideTitle;
	@BindView(R.id.webView)
	WebView webView;
	@BindView(R.id.tv_limit_tip)
	TextView tvLimitTip;
	@BindView(R.id.tv_scroll_up)
	TextView tvScrollUp;
	@BindView(R.id.ll_scroll_tip)
	LinearLayout llScrollTip;
	@BindView(R.id.bottom_sheet)
	InterceptNestedScrollView bottomSheet;
	@BindView(R.id.iv_close)
	ImageView ivClose;
	@BindView(R.id.fl_title)
	FrameLayout flTitle;
	@BindView(R.id.iv_banner)
	ImageView ivBanner;
	/**
	 * Records which height setWebViewExpanded last applied: true for wrap-content, false for the
	 * fixed contentHeight.
	 */
	private boolean expanded;
	private String payText;
	/**
	 * Selection state of each grant reported by UpdateDetailSelectProductEnvent, keyed by grant;
	 * cleared each time the window is set up.
	 */
	private Map<String, Boolean> grantSelection = new HashMap<>();
	/**
	 * Grant handed to the PurchaseFlow as the product to pay for; it keeps its last value when no
	 * grant is selected.
	 */
	private String selectedGrant;
	private View anchorView;
	private ProductDetailsX5DictWebView detailsWebView;
	@BindView(R.id.hw_pay)
	TextView hwPay;

	public WelderexProductActivateWindow(BaseActivity context) {
		super();
		this.activity = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_product_activate_window, null);
		ButterKnife.bind(this, view);
		setContentView(view);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// e.g. a 2000-pixel-tall screen gives an 1800-pixel window.
		int heightPix = metrics.heightPixels * 9 / 10;
		setHeight(heightPix);
		// banner height (56.3% of the screen width) plus room for the bottom bar
		contentHeight = metrics.widthPixels * 563 / 1000 + DensityUtils.dpToPx(activity, 80.0F);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(android.R.style.Animation_Dialog);
		update();
	}

	private void loadProductInfo() {
		// Built from the values show stored, so show must set productId, anchorView and
		// payListener before this runs.
		payHelper = new PurchaseFlow(anchorView, productId, activity, payListener);
		payText = payHelper.showLoginHint(productId, userLoginTip);

		String roleName = payHelper.getRoleName(productType);
		// An empty role name hides the limit tip; otherwise the name is shown as HTML.
		if (StringUtils.isEmpty(roleName)) {
			tvLimitTip.setVisibility(View.GONE);
		}
		else {
			tvLimitTip.setText(StringUtils.toHtmlSpanned(roleName));
		}
		// The detail page is requested only when material info exists for the product id;
		// otherwise the WebView gets no page.
		TeachingMaterialInfo productInfo = AdditionManager.getInstance().getMaterialInfo(productId);
		if (productInfo != null) {
			requestProductDetail(productInfo.dtype);
		}
	}

	private void setupWindow() {
		// Created here, before loadProductInfo runs, because requestProductDetail loads the page
		// through it at once.
		detailsWebView = new ProductDetailsX5DictWebView(activity);
		detailsWebView.bindWebView(webView);
		detailsWebView.setProductId(productId);
		webView.setWebViewClient(pageClient);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Fades the activity window to 30% opacity while the popup is up; dismiss sets it back to
		// 1.0.
		lp.alpha = 0.3f;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.getWindow().setAttributes(lp);

		setBackgroundDrawable(new BitmapDrawable());
		// Paired with the unregister in dismiss, so onEventMainThread receives events only while
		// the window is shown.
		EventBusHelper.getInstance().register(this);
		// dismiss nulls the handler, so showing again needs a new one for download-finished
		// messages.
		if (messageHandler == null) {
			messageHandler = createMessageHandler();
		}
		grantSelection.clear();
		expanded = false;
		BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
		sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		// The sheet peeks at the collapsed content plus 40 dp, e.g. 688 px plus 120 px on a
		// density-3 screen gives 808 px.
		sheetBehavior.setPeekHeight(contentHeight + DensityUtils.dpToPx(activity, 40.0F));
		sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {
				// Fades and shrinks the scroll hint as the sheet opens: offset 0.15 gives 0.5, and
				// from 0.3 upward the values are 0 or below.
				tvScrollUp.setAlpha(1 - slideOffset * 10 / 3);
				tvScrollUp.setScaleX(1 - slideOffset * 10 / 3);
				tvScrollUp.setScaleY(1 - slideOffset * 10 / 3);
				// The limit tip stays 0.3 more opaque than the hint and reaches 0 at offset 0.39.
				tvLimitTip.setAlpha(1 - slideOffset * 10 / 3 + 0.3f);
				// Past 30% the WebView switches to wrap-content so the whole page fits in the
				// opened sheet; at 30% or less the fixed collapsed height returns. The expanded
				// check makes each crossing cause one layout change, not one per slide event.
				if (slideOffset > 0.3) {
					if (!expanded) {
						setWebViewExpanded(false);
					}
				}
				else {
					if (expanded) {
						setWebViewExpanded(true);
					}
				}
				// The hint row hides once the scale drops to 0.1, i.e. at offsets of 0.27 and
				// above.
				llScrollTip.setVisibility(tvScrollUp.getScaleX() > 0.1 ? View.VISIBLE: View.GONE);
				// Only a fully open sheet shows the outer title; any other offset swaps back to
				// the inner one, and onClick ignores a close button whose title is hidden.
				if (slideOffset == 1) {
					flTitle.setVisibility(View.VISIBLE);
					flInsideTitle.setVisibility(View.INVISIBLE);
				}
				else if (flTitle.getVisibility() == View.VISIBLE) {
					flTitle.setVisibility(View.INVISIBLE);
					flInsideTitle.setVisibility(View.VISIBLE);
				}
			}
		});
		// Starts at the fixed collapsed height, matching STATE_COLLAPSED.
		setWebViewExpanded(true);
		// With HMS only Huawei pay is offered; otherwise Alipay and WeChat Pay each follow their
		// own setting, so both can end up hidden.
		if (WelderexAppEnvApi.Companion.isSupportHuaweiHms()) {
			hwPay.setVisibility(View.VISIBLE);
			alipay.setVisibility(View.GONE);
			wxpay.setVisibility(View.GONE);
		} else {
			hwPay.setVisibility(View.GONE);
			alipay.setVisibility(SettingsStore.getInstance().isCtypesAlipay() ? View.VISIBLE : View.GONE);
			wxpay.setVisibility(SettingsStore.getInstance().isCtypesWxpay() ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Starts with dtype 0; loadLocalPage sets the real dtype before each load, and every finished
	 * page has its recommendation section hidden.
	 */
	private ProductWebViewClient pageClient = new ProductWebViewClient(0) {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Logger.debug(TAG, "onPageFinished");
			if (detailsWebView != null) {
				detailsWebView.hideRecommend();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Logger.debug(TAG, "onPageStarted");
		}
	};

    // sent once the resources of a dtype are ready; arg1 carries the dtype
    private static final int MSG_LOAD_PAGE = 101;
    /**
     * Created with the window; dismiss sets it to null and setupWindow creates a new one, which is
     * why ActivateFinishCallback checks for null.
     */
    Handler messageHandler = createMessageHandler();

    private Handler createMessageHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only MSG_LOAD_PAGE is handled; any other code is ignored.
                switch (msg.what) {
                    case MSG_LOAD_PAGE:
                        loadLocalPage(msg.arg1);
                        break;
                }
            }
        };
    }

	private void loadLocalPage(int dtype) {
		pageClient.setDtype(dtype);
		detailsWebView.loadUrl("http://localhost/" + dtype + File.separator + "index.html");
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// After closing, restores full opacity, removes pending messages so no page load runs on a
		// closed window, and unregisters from the event bus.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1.0f;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.getWindow().setAttributes(lp);
		if (messageHandler != null) {
			messageHandler.removeCallbacksAndMessages(null);
			messageHandler = null;
		}
		EventBusHelper.getInstance().unregister(this);
	}

	/**
	 * 激活页面弹出
	 */
	public void show(View parent, @NonNull String lessonId, int type, @NonNull PurchaseFlow.PurchaseCallback payListener) {
		this.productType = type;
		anchorView = parent;
		productId = lessonId;
		this.payListener = payListener;
		// A negative type lowers the collapsed height to banner plus 30 dp instead of 80 dp, e.g.
		// 608 px plus 30 dp on a 1080-pixel-wide screen; the lower value stays for later shows of
		// this instance.
		if (productType < 0) {
			contentHeight = metrics.widthPixels * 563 / 1000 + DensityUtils.dpToPx(activity, 30.0F);
		}
		// Calling show while the window is visible closes it instead.
		if (!isShowing()) {
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			// Order matters: setupWindow creates detailsWebView and the handler that
			// loadProductInfo's page request uses.
			setupWindow();
			loadProductInfo();
		} else {
			dismiss();
		}
	}

	/**
	 * Loads the local page right away with whatever resources exist, and requests the lesson HTML
	 * for this one dtype; once its download completes, message 101 loads the page again.
	 */
	private void requestProductDetail(final int productType) {
        List<Integer> dtypes = new ArrayList<>();
        dtypes.add(productType);
		LessonResourceManager.getInstance().requestLessonHtml(dtypes, new ActivateBatchCallback(this, productType));
        loadLocalPage(productType);
	}

	private void startPay(String channel) {
		// If the product needs login and nobody is signed in, opens login and skips payment; the
		// LoginStatusEnvent handler refreshes the hint after login.
		if (ConfigManager.getInstance().isLoginRequired(productId) && !WelderexAppAccountApi.Companion.isLogin()) {
			DigitizeApplication.getInstance().openLogin(activity);
			return;
		}
		payHelper.pay(channel);
	}

	private void updateBannerHeight() {
		RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) ivBanner.getLayoutParams();
		// 56.3% of screen width, the same banner ratio used for contentHeight.
		bannerParams.height = metrics.widthPixels * 563 / 1000;
		bannerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		ivBanner.setLayoutParams(bannerParams);
	}

	@OnClick({R.id.iv_inside_close, R.id.iv_close, R.id.user_login_tip, R.id.wxpay, R.id.alipay, R.id.hw_pay})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_inside_close:
			case R.id.iv_close:
				// Both close buttons share this case; a button whose title bar onSlide has made
				// invisible does nothing.
				if (view.getVisibility() == View.VISIBLE) {
					dismiss();
				}
				break;
			case R.id.user_login_tip:
				DigitizeApplication.getInstance().openLogin(activity);
				break;
			case R.id.hw_pay:
				EventTracker.getInstance().track("选择华为支付");
				startPay("huaweipay");
				break;
			case R.id.wxpay:
				startPay("wxpay");
				break;
			case R.id.alipay:
				startPay("alipay");
				break;
		}
	}

	/**
	 * 更新所选的价格
	 *
	 * @param grantAndName 名称
	 * @param isSelected   是否选择
	 * @param oriPrice     原价
	 * @param disPrice     优惠价
	 */
	private void updateSelectedPrice(String grantAndName, boolean isSelected, String oriPrice, String disPrice) {
		grantSelection.put(grantAndName, isSelected);
		StringBuilder selectedNames = new StringBuilder();
		// oriPrice must parse as a number, or Double.parseDouble throws NumberFormatException.
		String priceLabRaw = activity.getString(R.string.activate_product_price, priceFormat.format(Double.parseDouble(oriPrice)));
		selectedNames.append(priceLabRaw);
		// The discount label is added only when disPrice is non-empty and differs from oriPrice.
		if (!StringUtils.isEmpty(disPrice) && !oriPrice.equals(disPrice)) {
			String disPriceLabRaw = activity.getString(R.string.activate_product_dis_price, priceFormat.format(Double.parseDouble(oriPrice)),
					priceFormat.format(Double.parseDouble(oriPrice) - Double.parseDouble(disPrice)));
			selectedNames.append(disPriceLabRaw);
		}
		tvActivateAllPrice.setText(StringUtils.toHtmlSpanned(selectedNames.toString()));
		List<String> list = new ArrayList<>();
		// Takes the first selected grant in HashMap order, which is unspecified, so with several
		// selected any one may win; with none selected, selectedGrant keeps its previous value,
		// possibly null.
		for (String grant : grantSelection.keySet()) {
			if (grantSelection.get(grant)) {
				selectedGrant = grant;
				break;
			}
		}
		payHelper.setProductId(selectedGrant);

	}


	/**
	 * true applies the fixed contentHeight and clears expanded; false applies wrap-content and
	 * sets expanded.
	 */
	private void setWebViewExpanded(boolean isGone) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
		if (isGone) {
			params.height = contentHeight;
			expanded = false;
		}
		else {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			expanded = true;
		}
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		webView.setLayoutParams(params);
	}

	/**
	 * 订阅事件
	 *
	 * @param envent
	 */
	@Subscribe
	public void onEventMainThread(BaseEvent envent) {
		if (envent instanceof LoginStatusEnvent) {
			// After login the hint is refreshed, and the window closes if the product is now
			// authorized.
			if (((LoginStatusEnvent) envent).isLogin) {
				payText = payHelper.showLoginHint(productId, userLoginTip);
				if (PurchaseManager.getInstance().isAuthorized(productId)) {
					dismiss();
				}
			}
		}
		else if (envent instanceof UpdateDetailSelectProductEnvent) {
			UpdateDetailSelectProductEnvent productEnvent = (UpdateDetailSelectProductEnvent) envent;
			String mainGrant = productEnvent.mainGrant;
			// Price events for other products are ignored; only those whose mainGrant equals
			// productId change the selection.
			if (!StringUtils.isEmpty(mainGrant) && mainGrant.equals(productId)) {
				updateSelectedPrice(productEnvent.grant, productEnvent.isSelect, productEnvent.oriPrice, productEnvent.disPrice);
			}
		}
		else if (envent instanceof UserAuthStatusEnvent) {
			// Closes the window once the product is authorized.
			if (PurchaseManager.getInstance().isAuthorized(productId)) {
				dismiss();
			}
		}
	}

}
