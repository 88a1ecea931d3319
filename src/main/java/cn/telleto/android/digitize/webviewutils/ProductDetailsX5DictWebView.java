/*
 * Bridge for a product detail WebView. The page calls the @JavascriptInterface methods of this
 * object by the name "telleto" and passes JSON strings. The methods answer by posting events,
 * starting activities, collecting logs or calling page functions back. WebView runs these methods
 * off the UI thread, so anything that starts activities or posts UI events is wrapped in
 * runOnUiThread. The lookups build their reply directly and let callJsFunctionWithJson switch
 * threads. setProductId should be called before the page can trigger chooseProduct, or the posted
 * event carries a null id.
 */
package cn.telleto.android.digitize.webviewutils;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.soldedor.base.evententrys.UpdateDetailSelectProductEnvent;
import cn.telleto.android.digitize.activity.ImageShowActivity;
import cn.telleto.android.digitize.activity.ProductsCenterActivity;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.dataentrys.InsideImage;

import welderex.hub.AdditionManager;
import welderex.hub.EventBusHelper;
import welderex.hub.JsonUtil;
import welderex.hub.LogCollector;
import welderex.hub.Logger;
import welderex.hub.PurchaseManager;
import welderex.hub.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsX5DictWebView extends BaseWebView {

	protected static final String TAG = ProductDetailsX5DictWebView.class.getSimpleName();

	public ProductDetailsX5DictWebView(BaseActivity activity) {

		super(activity);
	}

	/**
	 * The name the page uses to reach this object; destroy in the base class unregisters the same
	 * name.
	 */
	private static final String JS_INTERFACE_NAME = "telleto";

	public void bindWebView(WebView webViewReference) {
		this.attachWebView(webViewReference, JS_INTERFACE_NAME);
	}

	/**
	 * 解析授权信息
	 */
	@JavascriptInterface
	public void adviseProductGrant(final String json) {
		Logger.debug(TAG, "adviseProductGrant: " + json);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Invalid JSON or a missing "grant" key makes the parser throw, and the
					// exception is only logged.
					JSONObject jsonObject = new JSONObject(json);
					jsonObject.getString("grant");
				} catch (Exception e) {
					Logger.error(TAG, e);
				}
			}
		});
	}

	/**
	 * {"grant": "-1, 55", "choose": "1", "oriPrice":"0.50", "disPrice": "0.30"}
	 * 选中商品回调
	 */
	@JavascriptInterface
	public void chooseProduct(final String json) {
		Logger.debug(TAG, "chooseProduct: " + json);
		if (StringUtils.isEmpty(json)) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = JsonUtil.parseObject(json);
				// A null parse result means no event is posted.
				if (jsonObject != null) {
					String grant = JsonUtil.getStringOrEmpty(jsonObject, "grant");
					String choose = JsonUtil.getStringOrEmpty(jsonObject, "choose");
					String oriPrice = JsonUtil.getStringOrEmpty(jsonObject, "oriPrice");
					String disPrice = JsonUtil.getStringOrEmpty(jsonObject, "disPrice");
					// For the documented sample {"choose": "1"} the event marks the product as
					// selected; any other choose value marks it unselected. The id comes from the
					// productId field, not from the page.
					EventBusHelper.getDefault().post(new UpdateDetailSelectProductEnvent(productId, grant, choose.equals("1"),
							oriPrice, disPrice));
				}
			}
		});
	}

	/**
	 * {"type": "error", "log": "这是一个 JS 错误信息"}
	 * 日志收集回调
	 */
	@JavascriptInterface
	public void commitLogs(String json) {
		Logger.debug(TAG, "commitLogs: " + json);
		if (StringUtils.isEmpty(json)) {
			return;
		}
		// Runs on the calling thread because it only hands text to the log collector. Only the
		// "error" and "debug" types are recorded, and other types are ignored.
		JSONObject jsonObject = JsonUtil.parseObject(json);
		if (jsonObject != null && !jsonObject.isNull("type") && !jsonObject.isNull("log")) {
			String type = JsonUtil.getStringOrEmpty(jsonObject, "type");
			String logData = JsonUtil.getStringOrEmpty(jsonObject, "log");
			if (!StringUtils.isEmpty(type) && !StringUtils.isEmpty(logData)) {
				if (type.equals("error")) {
					//错误日志
					LogCollector.getInstance().addErrorLog(logData);

				} else if (type.equals("debug")) {
					//debug 日志
					LogCollector.getInstance().addDebugLog(logData);
				}
			}
		}

	}

	/**
	 * Set by the owning screen and read inside chooseProduct's UI-thread runnable; null until
	 * setProductId is called.
	 */
	private String productId = null;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * {"dtype": "2", "grant": "55"}
	 * 跳转到其他页面
	 * dtype: 料型; grant: 该页面的授权ID
	 */
	@JavascriptInterface
	public void gotoNewPage(String json) {
		Logger.debug(TAG, "gotoNewPage: " + json);
		if (StringUtils.isEmpty(json)) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = JsonUtil.parseObject(json);
				// Ignores the call unless at least one of "dtype" or "grant" is present.
				if (jsonObject == null || (jsonObject.isNull("dtype") && jsonObject.isNull("grant"))) {
					return;
				}
				String dtype = JsonUtil.getStringOrEmpty(jsonObject, "dtype");
				String grant = JsonUtil.getStringOrEmpty(jsonObject, "grant");
				// Any non-null "from" key sets showPackage, and the negated value is what both
				// showMaterial and the pay-display extra receive.
				boolean showPackage = !jsonObject.isNull("from");
				if (!StringUtils.isEmpty(dtype)) {
					// A dtype changes only a products center screen that already hosts this
					// bridge, for example {"dtype": "2"} gives showMaterial(2, ...). Both dtype
					// and grant may act in the same call.
					if (activity instanceof ProductsCenterActivity) {
						((ProductsCenterActivity) activity).showMaterial(Integer.parseInt(dtype), !showPackage);
					}
				}
				if (!StringUtils.isEmpty(grant)) {
					// A grant opens a new products center only from other screens, so that screen
					// is never stacked on top of itself.
					if (!(activity instanceof ProductsCenterActivity)) {
						Intent intent = new Intent(activity, ProductsCenterActivity.class);
						intent.putExtra(ProductsCenterActivity.EXTRA_GRANT, grant);
						intent.putExtra(ProductsCenterActivity.EXTRA_NEED_SHOW_PAY, !showPackage);
						activity.startActivity(intent);
					}
				}
			}
		});
	}

	public void hideRecommend() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Sends hideRecommend({"hide":"1"}) to the page.
			jsonObject.put("hide", "1");
			callJsFunctionWithJson("hideRecommend", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * {"grantList":["18","82","75","71","46","48","53","51","31","73","3","4"]}
	 */
	@JavascriptInterface
	public void requestActivateInfo(final String json) {
		Logger.debug(TAG, "requestActivateInfo: " + json);
		try {
			// For {"grantList":["18","82"]} where only 18 is authorized, the page receives
			// onRequestActivateInfo({"activate":{"18":"1","82":"0"}}). Malformed JSON or a missing
			// grantList throws, and the exception is logged, so no reply is sent.
			JSONObject jsonObject = new JSONObject(json);
			JSONObject resultObj = new JSONObject();
			JSONArray arr = jsonObject.getJSONArray("grantList");
			if (arr != null && arr.length() > 0) {
				for (int i = 0; i < arr.length(); i++) {
					// String.valueOf accepts numeric entries too, so 18 and "18" map to the same
					// key. A duplicate grant overwrites the same entry.
					String grant = String.valueOf(arr.get(i));
					boolean authorized = PurchaseManager.getInstance().isAuthorized(grant);
					resultObj.put(grant, authorized ? "1" : "0");
				}
			}

			JSONObject call = new JSONObject();
			call.put("activate", resultObj);
			callJsFunctionWithJson("onRequestActivateInfo", call);
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	@JavascriptInterface
	public void requestAdditionInfo(final String json) {
		Logger.debug(TAG, "requestAdditionInfo: " + json);
		try {
			// Same flow as requestActivateInfo, but each grant is checked against AdditionManager
			// and the reply goes to onRequestAdditionInfo under the "addition" key.
			JSONObject jsonObject = new JSONObject(json);
			JSONObject resultObj = new JSONObject();
			JSONArray arr = jsonObject.getJSONArray("grantList");
			if (arr != null && arr.length() > 0) {
				for (int i = 0; i < arr.length(); i++) {
					String grant = String.valueOf(arr.get(i));
					boolean pknSubmitted = AdditionManager.getInstance().hasAddition(grant);
					resultObj.put(grant, pknSubmitted ? "1" : "0");
				}
			}
			JSONObject call = new JSONObject();
			call.put("addition", resultObj);
			callJsFunctionWithJson("onRequestAdditionInfo", call);
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	/**
	 * {"log": "这是一条 Debug 类型的日志"}
	 * 调试日志输出
	 */
	@JavascriptInterface
	public void showLog(String json) {
		// Only echoes the page's text to the native debug log; unlike commitLogs it is not handed
		// to the log collector.
		if (StringUtils.isEmpty(json)) {
			return;
		}
		JSONObject jsonObject = JsonUtil.parseObject(json);
		if (jsonObject != null && !jsonObject.isNull("log")) {
			String logData = JsonUtil.getStringOrEmpty(jsonObject, "log");
			if (!StringUtils.isEmpty(logData)) {
				Logger.debug(TAG, logData);
			}
		}
	}

	@JavascriptInterface
	public void viewBigImg(final String json) {
		Logger.debug(TAG, "viewBigImg: " + json);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = JsonUtil.parseObject(json);
				// Opens the viewer only for a non-empty object whose urlList passes hasItems. Each
				// URL becomes an InsideImage, and index picks the image shown first.
				if (jsonObject != null && jsonObject.length() > 0) {
					JSONArray arr = JsonUtil.getArray(jsonObject, "urlList");
					int index = JsonUtil.getIntOrDefault(jsonObject, "index");
					if (JsonUtil.hasItems(arr)) {
						final ArrayList<InsideImage> list = new ArrayList<>();
						for (int i = 0; i < arr.length(); i++) {
							InsideImage imageUrl = new InsideImage();
							imageUrl.setUrl(JsonUtil.getStringAt(arr, i));
							list.add(imageUrl);
						}
						Intent intent = new Intent(activity.getBaseContext(), ImageShowActivity.class);
						intent.putExtra(ImageShowActivity.EXTRA_TYPE, ImageShowActivity.TYPE_IMAGE_LIST);
						intent.putExtra(ImageShowActivity.EXTRA_POSITION, index);
						intent.putExtra(ImageShowActivity.EXTRA_IMAGES, list);
						// Started for a result with REQUEST_IMAGE_SHOW, so the owning activity
						// receives the viewer's result.
						activity.startActivityForResult(intent, ImageShowActivity.REQUEST_IMAGE_SHOW);
					}
				}
			}
		});
	}
}
