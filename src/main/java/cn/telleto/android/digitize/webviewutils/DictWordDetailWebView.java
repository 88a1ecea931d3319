/*
 * Connects a dictionary word-detail page shown in a WebView with native screens, audio and
 * settings. Methods called from native code build small JSON payloads and invoke named page
 * functions through the inherited callJsFunction helpers. The @JavascriptInterface methods receive
 * calls from page scripts, parse their JSON and mostly hop to the UI thread to forward to a
 * DictionaryManager.DictionaryListener, the audio player or the activity. Page callback names
 * arrive with requests (playSound, listenVoice, addScb, startEvaluating, requestImgPath,
 * viewBigImg) and are kept in fields until an audio event or a native result needs them.
 * bindWebView, setAudioPlayer and setListener must run before the matching page calls can take
 * effect.
 */
package cn.telleto.android.digitize.webviewutils;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.BusinessCallback7;
import cn.soldedor.base.protocol.PermissionCallback;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.telleto.android.digitize.activity.ImageShowActivity;
import cn.telleto.android.digitize.activity.ToolbarActivity;
import cn.telleto.android.digitize.api.audio.DigitAudio;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.dataentrys.InsideImage;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.google.gson.Gson;

import welderex.hub.CacheManager;
import welderex.hub.ConfigManager;
import welderex.hub.FileManager;
import welderex.hub.JsonUtil;
import welderex.hub.LogCollector;
import welderex.hub.Logger;
import welderex.hub.PurchaseManager;
import welderex.hub.SettingsStore;
import welderex.hub.ServerUrls;
import welderex.hub.StringUtils;
import welderex.hub.StyleSetting;
import welderex.hub.ToastHelper;
import welderex.hub.UnicodeUtils;
import welderex.hub.WordSplitResult;
import welderex.hub.WordSplitter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 词典详情页面控制类
 */
public class DictWordDetailWebView extends BaseWebView implements DigitAudio.WebAudioPlayListener {

	/**
	 * Name handed to attachWebView along with the WebView in bindWebView.
	 */
	private final static String bridgeName = "telleto";

	/**
	 * The value includes its surrounding double quotes, not just the bare .word selector.
	 */
	public static final String wordSelector = "\".word\"";

	/**
	 * Target for most page events, set through setListener; while it is null, the guarded
	 * forwarding paths simply drop their events.
	 */
	private DictionaryManager.DictionaryListener listener = null;
	/**
	 * Set by setAudioPlayer; the audio paths below skip playback while it is null.
	 */
	private DigitAudio audioPlayer = null;
	/**
	 * Word id from the latest playSound request; onStart counts plays against it, and playSound
	 * checks the play limit with it.
	 */
	private String currentUwid = null;
	/**
	 * Page callback names given by playSound or listenVoice; onStart, onStop and onRequestFailed
	 * each clear their own id after firing once, so later player events for the same request are
	 * not sent again.
	 */
	private String startCallbackId = null;
	private String endCallbackId = null;
	/**
	 * Overwritten by both addScb and startEvaluating, whichever ran last; reportEvaluateScore
	 * sends to it, and it is never cleared.
	 */
	private String successCallbackId = null;
	private String failedCallbackId = null;
	/**
	 * Set together by requestImgPath and reused for every later image result until the next
	 * request replaces them.
	 */
	private String imgPathSuccessCallbackId = null;
	private String imgPathFailedCallbackId = null;
	/**
	 * Set by viewBigImg; invokeBigImgCallback calls it without clearing it.
	 */
	private String bigImgCallbackId = null;
	/**
	 * Vertical middle of the element rectangle last reported by returnDomOffset; stays 0 until the
	 * first report.
	 */
	public int domOffset = 0;

	public DictWordDetailWebView(BaseActivity activity) {
		super(activity);
	}

	/**
	 * Sends the key to the page's playNextStep; like the other senders here, a JSON or call
	 * failure is logged and not rethrown.
	 */
	public void playNextSvgStep(String key) {
		Logger.debug(TAG, "playSvgNextStep");
		try {
			JSONObject json=new JSONObject();
			json.put("key",key);
			this.callJsFunctionWithJson("playNextStep", json);
		} catch (Exception e) {
			Logger.error(TAG,e);
		}
	}

	/**
	 * Same key-only payload as playNextSvgStep, sent to gobackLastStep; the page's answer comes
	 * back through gobackLastStepCompleted.
	 */
	public void sendGobackLastStep(String key) {
		Logger.debug(TAG,"gobackLastStep");
		try {
			JSONObject json=new JSONObject();
			json.put("key",key);
			this.callJsFunctionWithJson("gobackLastStep", json);
		} catch (Exception e) {
			Logger.error(TAG,e);
		}
	}

	public void resetBishunAnimate(String key) {
		Logger.debug(TAG,"resetBishunAnimate");
		try {
			JSONObject json=new JSONObject();
			json.put("key",key);
			this.callJsFunctionWithJson("resetBishunAnimate", json);
		} catch (Exception e) {
			Logger.error(TAG,e);
		}
	}

	/**
	 * Asks the page to load SVG text under key; autoPlay carries playType, and hideReplay carries
	 * the given flag as an int.
	 */
	public void loadNewSvgWithReplay(String key, int playType, int hideReplayBtn, String svg){
		Logger.debug(TAG,"loadNewSvg");
		try {
			JSONObject json=new JSONObject();
			json.put("key",key);
			json.put("autoPlay",playType);
			json.put("svgText",svg);
			json.put("hideReplay",hideReplayBtn);
			this.callJsFunctionWithJson("loadNewSvg", json);
		} catch (Exception e) {
			Logger.error(TAG,e);
		}
	}

	/**
	 * Same payload as loadNewSvgWithReplay, with hideReplay fixed at 0.
	 */
	public void loadNewSvgAutoPlay(String key, int playType, String svg){
		Logger.debug(TAG,"loadNewSvg");
		try {
			JSONObject json=new JSONObject();
			json.put("key",key);
			json.put("autoPlay",playType);
			json.put("svgText",svg);
			json.put("hideReplay",0);
			this.callJsFunctionWithJson("loadNewSvg", json);
		} catch (Exception e) {
			Logger.error(TAG,e);
		}
	}

	/**
	 * Sends only svgText, without key, autoPlay or hideReplay.
	 */
	public void loadSvgText(String svg){
		Logger.debug(TAG,"loadNewSvg");
		try {
			JSONObject json=new JSONObject();
			json.put("svgText",svg);
			this.callJsFunctionWithJson("loadNewSvg", json);
		} catch (Exception e) {
			Logger.error(TAG,e);
		}
	}

	/**
	 * Sends the score to whichever callback addScb or startEvaluating stored last; unlike the
	 * image and audio senders, it does not check for an empty id first.
	 */
	public void reportEvaluateScore(String uwid,int score){
		JSONObject json=new JSONObject();
		try {
			json.put("score",score);
			json.put("uwid",uwid);
			this.callJsFunctionWithJson(successCallbackId, json);
		} catch (Exception e) {
			Logger.error(TAG,e);
			Logger.debug(TAG,"onFinishEvaluating");
		}
	}

	/**
	 * in_scb is sent as the string "1" or "0", not as a boolean.
	 */
	public void sendScbSuccess(String uwid, boolean inScb) {
		Logger.debug(TAG, "jsAddScb");
		try {
			JSONObject json = new JSONObject();
			json.put("uwid", uwid);
			json.put("in_scb", inScb?"1":"0");
			this.callJsFunctionWithJson("onScbSuccess", json);
		} catch (Exception e) {
			Logger.error(TAG,e);
		}
	}

	/**
	 * The page answers asynchronously through returnDomOffset, so domOffset is not updated yet
	 * when this returns.
	 */
	public void getDomOffset(String domSelector){
		Logger.debug(TAG, "getDomOffset");
		try {
			this.callJsFunction("getDomOffset", domSelector);
		} catch (Exception e) {
			Logger.error(TAG,e);
		}
	}

	/**
	 * Passes the caller's object through unchanged and, unlike its neighbours, without a try
	 * block.
	 */
	public void sendUpdateScbState(JSONObject object){
		this.callJsFunctionWithJson("updateScbState", object);
	}

	/**
	 * The stored web font size is doubled and sent as a string, so a setting of 9 becomes "18";
	 * the style is read from the cache entry with key 4.
	 */
	public void sendSettingsDone(){
		try{
			int font_size=SettingsStore.getInstance().getWebFontSize();
			JSONObject json=new JSONObject();
			json.put("fontSize",String.valueOf(font_size*2));
			StyleSetting styleInfo = CacheManager.getInstance().get(4, StyleSetting.class);

			// Without a cached style, the page still gets settingDone, with style_type "0" and
			// showTilde "1" as defaults.
			if (styleInfo != null){
				json.put("style_type",String.valueOf(styleInfo.styleType));
				json.put("showTilde",styleInfo.showTilde?"1":"0");
				this.callJsFunctionWithJson("settingDone", json);
			}else{
				json.put("style_type","0");
				json.put("showTilde","1");
				this.callJsFunctionWithJson("settingDone", json);
			}
		}catch (Exception e){
			Logger.warn(TAG,e);
			Logger.error(TAG,e);
		}
	}

	/**
	 * The uwid travels under "key", and the result is sent as the number 1 or 0.
	 */
	public void sendPermissionResult(String uwid, boolean hasPermission){
		try {
			JSONObject json=new JSONObject();
			json.put("key",uwid);
			json.put("permission",hasPermission?1:0);
			this.callJsFunctionWithJson("onRequestPermission", json);
		} catch (Exception e) {
			Logger.error(TAG,e);
		}
	}

	/**
	 * Does nothing unless requestImgPath stored a failure callback; the payload names the file
	 * that failed.
	 */
	public void loadImageFailedCallBack(String fileName) {
		try {
			JSONObject json = new JSONObject();
			json.put("name", fileName);
			if (!StringUtils.isEmpty(imgPathFailedCallbackId)) {
				this.callJsFunctionWithJson(imgPathFailedCallbackId, json);
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			Logger.debug(TAG, "loadImageSuccessCallBackFile");
		}
	}

	/**
	 * Reports a file name and its resolved path to the success callback stored by requestImgPath;
	 * skipped when none was stored.
	 */
	public void loadImageSuccessCallBackFile(String fileName, String fileUrl) {
		try {
			JSONObject json = new JSONObject();
			json.put("name", fileName);
			json.put("path", fileUrl);
			if (!StringUtils.isEmpty(imgPathSuccessCallbackId)) {
				this.callJsFunctionWithJson(imgPathSuccessCallbackId, json);
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			Logger.debug(TAG, "loadImageSuccessCallBackFile");
		}
	}

	/**
	 * The player must not be null; registering this object routes the player's start, pause, stop
	 * and failure events to the audio methods below.
	 */
	public void setAudioPlayer(DigitAudio player){
		this.audioPlayer = player;
		this.audioPlayer.setWebAudioPlayListener(this);
	}

	/**
	 * Sends the size unchanged as a number, unlike sendSettingsDone, which doubles it and sends a
	 * string.
	 */
	public void changeFontSize(int fontSize) {
		try {
			JSONObject json=new JSONObject();
			json.put("font_size",fontSize);
			this.callJsFunctionWithJson("changeFontSize", json);
		} catch (Exception e) {
			Logger.error(TAG,e);
		}
	}

	public void sendPageSleep(){
		callJsFunctionNoArgs("pageSleep");
	}

	public void bindWebView(WebView webView){
		super.attachWebView(webView, bridgeName);
	}

	public void setListener(DictionaryManager.DictionaryListener listener){
		this.listener = listener;
	}

	/**
	 * Calls the page function that viewBigImg stored, with no arguments; the id stays set, so
	 * repeated calls reach it again.
	 */
	public void invokeBigImgCallback() {
		if (!StringUtils.isEmpty(bigImgCallbackId)) {
			this.callJsFunctionNoArgs(bigImgCallbackId);
		}
	}

	/********************* audio related javascript call begin *********************/
	@Override
	public void onRequestFailed(String uwid, String errCode) {

		// Reports uwid and errCode (as "value"), then clears the id so one request gets at most
		// one failure reply. Because playSound falls back to the end callback when no failure
		// callback is given, the page's end handler can receive this payload.
		Logger.debug(TAG,"播放声音失败" + uwid);

		if (!StringUtils.isEmpty(failedCallbackId)) {
			try {
				JSONObject json=new JSONObject();
				json.put("uwid",uwid);
				json.put("value",errCode);
				this.callJsFunctionWithJson(failedCallbackId, json);
			} catch (Exception e) {
				Logger.error(TAG,e);
			}
			failedCallbackId = null;
		}
	}

	/**
	 * Records one play for currentUwid, not for the uid passed in, before telling the page.
	 * Counting sits inside the check, so a play started without a start callback is not counted,
	 * and clearing the id keeps a repeated start event from being counted twice.
	 */
	@Override
	public void onStart(String uid) {
		if (!StringUtils.isEmpty(startCallbackId)) {
			try {
				JSONObject json = new JSONObject();
				json.put("key", uid);
				//记录触发次数
				ConfigManager.getInstance().recordAudioCount(currentUwid);
				this.callJsFunctionWithJson(startCallbackId, json);
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
			startCallbackId = null;
		}
	}

	/**
	 * Neither checks nor clears endCallbackId, so the later onStop still reaches the same end
	 * callback.
	 */
	@Override
	public void onPause(String uid) {
		try {
			JSONObject json=new JSONObject();
			json.put("key",uid);
			this.callJsFunctionWithJson(endCallbackId, json);
		} catch (Exception e) {
			Logger.error(TAG,e);
		}
	}

	/**
	 * Clears the end callback after one call, so only the first stop is reported.
	 */
	@Override
	public void onStop(String uid) {
		if (!StringUtils.isEmpty(endCallbackId)) {
			try {
				JSONObject json=new JSONObject();
				json.put("key",uid);
				this.callJsFunctionWithJson(endCallbackId, json);
			} catch (Exception e) {
				Logger.error(TAG,e);
			}
			endCallbackId = null;
		}
	}
	/********************* audio related javascript call end *********************/

	@JavascriptInterface
	public boolean searchStateChange(final String json) {
		// Returns its answer to the page synchronously: false only when searchState is the string
		// "1". A missing or null key, any other value, or a parse exception all give true.
		try {

			//默认进入翻页状态
			boolean visible = true;
			JSONObject data = JsonUtil.parseObject(json);
			if (!data.isNull("searchState")) {
				String state = JsonUtil.getStringOrEmpty(data, "searchState");
				//终止翻页
				if (state.equals("1")) {
					visible = false;
				}
			}
			return visible;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Schedules six redraws at 1, 2, 4, 6, 8 and 10 times the delay; a delay of 50 ms gives
	 * redraws at 50, 100, 200, 300, 400 and 500 ms.
	 */
	@JavascriptInterface
	public void trigger(long delay){
		Logger.debug(TAG, "trigger");
		postInvalidateDelayed(delay);
		postInvalidateDelayed(2*delay);
		postInvalidateDelayed(4*delay);
		postInvalidateDelayed(6*delay);
		postInvalidateDelayed(8*delay);
		postInvalidateDelayed(10*delay);
	}

	/**
	 * Moves to the UI thread first, and only then schedules the delayed invalidate on the WebView.
	 */
	private void postInvalidateDelayed(final long delay){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.postInvalidateDelayed(delay);
			}
		});
	}

	/**
	 * Overload of the no-argument refreshWebView; passes a non-null object to the page's
	 * updateScbState from the WebView's message queue.
	 */
	@JavascriptInterface
	public void refreshWebView(final JSONObject object){
		Logger.debug(TAG, "updateScbState");
		this.webView.post(new Runnable() {
			public void run() {
				try{
					if(object != null){
						callJsFunctionWithJson("updateScbState", object);
					}
				}catch(Exception e){
					Logger.error(TAG,e);
				}
			}
		});
	}

	/**
	 * Page calls arrive off the UI thread, so the state, sent as "1" or "0", is posted to the
	 * WebView's queue before calling refreshActivate.
	 */
	@JavascriptInterface
	public void refreshActivate(final boolean auth) {
		Logger.debug(TAG, "refreshActivate ");
		Logger.debug(TAG, "auth = " + auth);

		this.webView.post(new Runnable() {
			public void run() {
				try {
					JSONObject object = new JSONObject();
					object.put("state", auth?"1":"0");
					callJsFunctionWithJson("refreshActivate", object);
				}catch(Exception e){
					Logger.error(TAG,e);
				}
			}
		});
	}

	/**
	 * Same name as the JSON overload, but it tells the listener to reset instead of calling the
	 * page.
	 */
	@JavascriptInterface
    public void refreshWebView() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onReset();
                }
            }
        });
    }

	/**
	 * Relays the finished animation's uwid to listener.onTitle on the UI thread.
	 */
	@JavascriptInterface
	public void animateCompleted(final String uwid) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(listener != null){
					listener.onTitle(uwid);
				}
			}
		});
    }

	/**
	 * Stores the word id and the start, end and failure callbacks, with the end callback standing
	 * in when no failure callback is given, even if no player is set. A non-empty url is played
	 * directly, without the play-limit check; otherwise the sound is loaded by name, lang and the
	 * "v" field on the UI thread.
	 */
	@JavascriptInterface
	public void playSound(final String data) {
		Logger.info(TAG,"playSound");
		try {
			JSONObject json = new JSONObject(data);
			currentUwid = JsonUtil.getStringOrEmpty(json,"uwid");
			final String name = JsonUtil.getStringOrEmpty(json, "name");
            startCallbackId = JsonUtil.getStringOrEmpty(json,"startCallback");
            endCallbackId = JsonUtil.getStringOrEmpty(json,"endCallback");
			failedCallbackId = JsonUtil.getStringOrEmpty(json,"failedCallback");
			if (StringUtils.isEmpty(failedCallbackId)) {
				failedCallbackId = endCallbackId;
			}
            if (audioPlayer != null) {
				audioPlayer.setWebAudioPlayListener(this);
				final String url = JsonUtil.getStringOrEmpty(json,"url");
				//检查地址是否为空
				if (!StringUtils.isEmpty(url)) {
					audioPlayer.playSound(url);
				} else {
					// Unless everything is authorized, a word is blocked once its count reaches
					// the limit: with a limit of 3, a word played 3 times is stopped, and one
					// played 2 times is not. The activation prompt shows on the UI thread, while
					// the end callback gets an empty object at once.
					if (!PurchaseManager.getInstance().isAllAuthorized() &&
							ConfigManager.getInstance().getAudioCount(currentUwid) >= SettingsStore.getInstance().getLimitAudio()) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								activity.showActivateAndRun(webView, 1, new BusinessCallback7() {
									@Override
									public void onFinish(String obj) {
										//nothing
									}
								});
							}
						});
						this.callJsFunctionWithJson(endCallbackId, new JSONObject());
						return;
					}
					final String retryFlag = JsonUtil.getStringOrEmpty(json, "v");
					final String lang = JsonUtil.getStringOrEmpty(json, "lang");
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							audioPlayer.load(name, lang, retryFlag).into();
						}
					});
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	/**
	 * Relays the step start to listener.onUrl on the UI thread.
	 */
	@JavascriptInterface
	public void stepPlayStart(final String uid) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(listener != null){
					listener.onUrl(uid);
				}
			}
		});
	}

	/**
	 * Relays the finished step to listener.onSelect on the UI thread.
	 */
	@JavascriptInterface
	public void stepPlayCompleted(final String uid) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(listener != null){
					listener.onSelect(uid);
				}
			}
		});
	}

	/**
	 * Relays the completed step-back to listener.onCancel, answering sendGobackLastStep.
	 */
	@JavascriptInterface
	public void gobackLastStepCompleted(final String key){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(listener != null){
					listener.onCancel(key);
				}
			}
		});
	}

	/**
	 * Only when the JSON object has no usable "text" value are all its fields flattened to a
	 * string map and passed to listener.onStats; parse errors are logged.
	 */
	@JavascriptInterface
	public void searchText(final String uid) {
		Logger.info(TAG, "searchText = " + uid);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					JSONObject object = JsonUtil.parseObject(uid);
					if (!object.isNull("text")) {
						JsonUtil.getStringOrEmpty(object, "text");
					}else{ // 联想
						HashMap<String,String> params=JsonUtil.toStringMap(object);
						listener.onStats(params);
					}
				} catch (Exception e) {
					Logger.error(TAG,e);
					Logger.debug(TAG,uid + "is not an json object");
				}
			}
		});
    }

	/**
	 * From API level 23, recording needs a runtime RECORD_AUDIO grant, so evaluation starts only
	 * after the request succeeds, and a refusal shows a toast for 1000 ms. Older versions start at
	 * once.
	 */
	@JavascriptInterface
	public void beginEvaluating(final String uid) {
		if (Build.VERSION.SDK_INT >= 23) {
			activity.requestPermissions(Manifest.permission.RECORD_AUDIO, new PermissionCallback() {
				@Override
				public void onSuccess() {
					startEvaluating(uid);
				}

				@Override
				public void onRefuse(String permission) {
					ToastHelper.getInstance().showToast(activity, activity.getString(R.string.need_audio_input_rule), 1000);
				}
			});
		} else {
			startEvaluating(uid);
		}
	}

	/**
	 * Shows the raw value as the loading message on the UI thread.
	 */
	@JavascriptInterface
	public void nativeDialog(final String value) {
		Logger.debug(TAG, "nativeDialog");
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.showLoadingMessage(value);
				}
			});
        } catch (Exception e) {
            Logger.error(TAG,e);
            Logger.debug(TAG,value + "is not an json object");
        }
	}

	@JavascriptInterface
	public void nativeLoadImage(final String value) {
		Logger.info(TAG,"nativeLoadImage");
		Logger.info(TAG,"webview data = " + value);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject data = new JSONObject(value);
					String url = JsonUtil.getStringOrEmpty(data, "url");
					String key = JsonUtil.getStringOrEmpty(data, "key");
					String id = JsonUtil.getStringOrEmpty(data, "image_id");
				} catch (Exception e) {
					Logger.error(TAG, e);
					Logger.debug(TAG, value + "is not an json object");
				}
			}
		});
	}

	/**
	 * Writes the page text to the debug log as it is.
	 */
	@JavascriptInterface
	public void nativeLog(final String value) {
		try {
			Logger.debug(TAG, value);
		} catch (Exception e) {
			Logger.error(TAG, e);
			Logger.debug(TAG, value + "is not an json object");
		}
	}

	/**
	 * Empty words are ignored; others go to listener.onSpeak on the UI thread.
	 */
	@JavascriptInterface
	public void popupContentPanel(final String word) {
		if (!StringUtils.isEmpty(word)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(listener != null){
						listener.onSpeak(word);
					}
				}
			});
		}
	}

	/**
	 * Gson target for the offset string; fields absent from the JSON stay 0.
	 */
	private class DomRect{
		float left;
		float top;
		float width;
		float height;
	}

	/**
	 * The offset arrives as a JSON string inside the JSON message and is parsed a second time by
	 * Gson. domOffset becomes top plus half the height, truncated: top 120.5 and height 41 give
	 * 141. An empty offset leaves it unchanged.
	 */
	@JavascriptInterface
	public void returnDomOffset(final String json){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(json);
					String offset = JsonUtil.getStringOrEmpty(jsonObject, "offset");
					if(!StringUtils.isEmpty(offset)){
						Gson gson=new Gson();
						DomRect rect=gson.fromJson(offset,DomRect.class);
						domOffset=(int)(rect.height/2+rect.top);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Puts the message on the toolbar badge; the activity must be a ToolbarActivity, or the cast
	 * fails.
	 */
	@JavascriptInterface
	public void showToast(String json){
		JSONObject data  = JsonUtil.parseObject(json);
		String msg = JsonUtil.getStringOrEmpty(data,"message");
		((ToolbarActivity)activity).setToolbarBadge(msg);
	}

	/**
	 * Stores both callback ids before forwarding the name array, so results later sent through
	 * loadImageSuccessCallBackFile or loadImageFailedCallBack go to this request's callbacks.
	 */
	@JavascriptInterface
	public void requestImgPath(String json) {
		JSONObject data = JsonUtil.parseObject(json);
		JSONArray names = JsonUtil.getArray(data, "data");
		imgPathSuccessCallbackId = JsonUtil.getStringOrEmpty(data, "successCallback");
		imgPathFailedCallbackId = JsonUtil.getStringOrEmpty(data, "failedCallback");
		if (listener != null) {
			listener.onHistory(names);
		}
	}

	/**
	 * Forwards the raw JSON string to listener.onPackageChanged without parsing it.
	 */
	@JavascriptInterface
	public void requestPermission(String jsonData) {
		if(listener != null){
			listener.onPackageChanged(jsonData);
		}
	}

	/**
	 * Reads uwid and page; an empty page counts as 0, and "12" becomes 12 before
	 * listener.onProgress.
	 */
	@JavascriptInterface
	public void browseBook(final String value) {
		if (!StringUtils.isEmpty(value)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(listener != null){
						JSONObject json=JsonUtil.parseObject(value);
						String key=JsonUtil.getStringOrEmpty(json,"uwid");
						String page=JsonUtil.getStringOrEmpty(json,"page");
						int iPage=0;
						if(!StringUtils.isEmpty(page)){
							iPage=Integer.valueOf(page);
						}
						listener.onProgress(key, iPage);
					}
				}
			});
		}
	}

	/**
	 * Saves successCallback, then chooses the word-detail call. A source that is empty or "0"
	 * sends "" and a null keypath, while any other source passes source and keypath through;
	 * parentuwid is passed in both cases.
	 */
	@JavascriptInterface
	public void addScb(final String info) {
		Logger.info(TAG, "addScb");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = JsonUtil.parseObject(info);
					final String uwid = JsonUtil.getStringOrEmpty(json, "uwid");
					final String source = JsonUtil.getStringOrEmpty(json, "source");
					final String bigClass = JsonUtil.getStringOrEmpty(json, "keypath");
					final String parentUwid = JsonUtil.getStringOrEmpty(json, "parentuwid");
					successCallbackId = JsonUtil.getStringOrEmpty(json, "successCallback");
					if (listener != null) {
						if (!StringUtils.isEmpty(source) && !source.equals("0")) {
							listener.onWordDetail(uwid, source, bigClass, parentUwid);
						} else {
							listener.onWordDetail(uwid, "", null, parentUwid);
						}
					}
				} catch (Exception e) {
					Logger.error(TAG, e);
					Logger.debug(TAG, info + "is not an json object");
				}
			}
		});
	}

	/**
	 * Builds one InsideImage per name, with spaces turned into hyphens before the server image URL
	 * is made, so "red fox" requests "red-fox". The start position is the index whose original
	 * name equals showName: 0 when none matches, the last match when names repeat. Nothing opens
	 * when the array is empty.
	 */
	@JavascriptInterface
	public void viewBigImg(final String json){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject data = JsonUtil.parseObject(json);
				if (data != null && data.length() > 0) {
					bigImgCallbackId = JsonUtil.getStringOrEmpty(data, "successCallback");
					JSONArray items = JsonUtil.getArray(data, "name");
					String showName = JsonUtil.getStringOrEmpty(data, "showName");
					String currentPath = JsonUtil.getStringOrEmpty(data, "filePath");
					if (JsonUtil.hasItems(items)) {
						ArrayList<InsideImage> bitmaps = new ArrayList<>();
						int currentPos = 0;
						for (int i = 0; i < items.length(); i++) {
							String name = JsonUtil.getStringAt(items, i);
							InsideImage image = new InsideImage();
							String nameString = name.replace(" ", "-");
							image.setUrl(ServerUrls.getImageUrl(nameString, "", ""));
							bitmaps.add(image);
							if (name.equals(showName)) {
								currentPos = i;
							}
						}
						Intent intent = new Intent(activity.getBaseContext(), ImageShowActivity.class);
						intent.putExtra(ImageShowActivity.EXTRA_TYPE, ImageShowActivity.TYPE_IMAGE_LIST);
						intent.putExtra(ImageShowActivity.EXTRA_IMAGES, bitmaps);
						intent.putExtra(ImageShowActivity.EXTRA_POSITION, currentPos);
						activity.startActivityForResult(intent, ImageShowActivity.REQUEST_IMAGE_SHOW);
					}
				}
			}
		});
	}

	/**
	 * Empty input, a null parse result or a missing log field all return quietly.
	 */
	@JavascriptInterface
	public void showLog(final String json) {
		if (StringUtils.isEmpty(json)) {
			return;
		}
		JSONObject data = JsonUtil.parseObject(json);
		if (data == null || data.isNull("log")) {
			return;
		}
		String log = JsonUtil.getStringOrEmpty(data, "log");
		if (!StringUtils.isEmpty(log)) {
			Logger.debug(TAG, log);
		}
	}

	/**
	 * Passes only the uwid to listener.onStats, in a map like the one searchText builds from its
	 * fields.
	 */
	@JavascriptInterface
	public void reviewJumpToDetail(final String json) {
		if (StringUtils.isEmpty(json)) {
			return;
		}
		JSONObject object = JsonUtil.parseObject(json);
		if (object == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<>();
				String uwid = JsonUtil.getStringOrEmpty(object, "uwid");
				params.put("uwid", uwid);
				listener.onStats(params);
			}
		});
	}

	@JavascriptInterface
	public void refreshRecordPath(final String json) {
		Logger.debug(TAG, "refreshRecordPath");
		Logger.debug(TAG, "data = " + json);
		this.webView.post(new Runnable() {
			public void run() {
				try {
					JSONObject data = new JSONObject(json);
					String uwid = JsonUtil.getStringOrEmpty(data, "uwid");
					String wavPath = null;
					boolean fileExist = FileManager.fileExists(wavPath);
					if (fileExist) {
						JSONObject object = new JSONObject();
						object.put("uwid", uwid);
						object.put("filePath", "file://" + wavPath);
						callJsFunctionWithJson("onRefreshRecordPath", object);
					}
				} catch (Exception e) {
					Logger.error(TAG, e);
				}
			}
		});
	}

	/**
	 * Builds "path" + name + ".mp3" and takes the part between the last separator and the last dot
	 * as fileName: "a/b" gives "b", while "x/" gives an empty name and a failure reply with code
	 * "1". Unlike playSound, a missing failure callback does not fall back to the end callback, so
	 * onRequestFailed then sends nothing.
	 */
	@JavascriptInterface
	public void listenVoice(final String json) {
		Logger.info(TAG, "listenVoice");
		try {
			JSONObject data = new JSONObject(json);
			final String name = JsonUtil.getStringOrEmpty(data, "name");
			final String uwid = JsonUtil.getStringOrEmpty(data, "uwid");
            startCallbackId = JsonUtil.getStringOrEmpty(data,"startCallback");
            endCallbackId = JsonUtil.getStringOrEmpty(data,"endCallback");
			failedCallbackId = JsonUtil.getStringOrEmpty(data,"failedCallback");
			if (!StringUtils.isEmpty(name)) {
				final String uri = "path" + name + ".mp3";
				String fileName = uri.substring(uri.lastIndexOf(File.separator)+1, uri.lastIndexOf("."));
				FileManager.getTypedFilePath(fileName, FileManager.TYPE_SOUND);
				if (!StringUtils.isEmpty(fileName)) {
					if (audioPlayer != null) {
						audioPlayer.playSound(uri);
					}
				} else {
					Logger.debug(TAG, "文件不存在");
					onRequestFailed(uwid, "1");
				}
			} else {
				Logger.debug(TAG, "地址名为空");
				onRequestFailed(uwid, "1");
			}
		} catch (Exception e) {
			Logger.error(TAG,e);
			Logger.debug(TAG,json + "is not an json object");
		}
	}

	@JavascriptInterface
    public void startRecord(final String json) {
		Logger.debug(TAG, "startRecorder");
		Logger.debug(TAG, "data = " + json);
    }

	@JavascriptInterface
    public void stopRecord(final String json) {
		Logger.debug(TAG, "stopRecord");
		Logger.debug(TAG, "data = " + json);
    }

	@JavascriptInterface
	public void stopAudioPlayEarly() {
		if (audioPlayer != null) {
			audioPlayer.setWebAudioPlayListener(this);
			audioPlayer.release();
		}
	}

	/**
	 * Relays the panel request to listener.onClose on the UI thread.
	 */
	@JavascriptInterface
	public void popBsAnimatePanel() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onClose();
				}
			}
        });
	}

	/**
	 * Replies through the page's onRequestAudioUrlSuccess or onRequestAudioUrlFailed with one
	 * shared reply object that always echoes extArgu. Type "1" fetches a sound path by trimmed
	 * name, and type "2" looks for a local wav by uwid; an empty type is only logged, and any
	 * other type gets no reply.
	 */
	@JavascriptInterface
	public void requestAudioUrl(final String json) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject data = new JSONObject(json);
					final String name = JsonUtil.getStringOrEmpty(data, "name");
					final String uwid = JsonUtil.getStringOrEmpty(data, "uwid");
					final String type = JsonUtil.getStringOrEmpty(data, "type");
					final String lang = JsonUtil.getStringOrEmpty(data, "lang");
					final JSONObject replyObject = new JSONObject();
					replyObject.put("extArgu", JsonUtil.getObject(data, "extArgu"));
					if (!StringUtils.isEmpty(type)) {
						if (type.equals("1")) {
							// Limit reached: errCode "3" is sent before the activation prompt,
							// which is shown directly because this already runs on the UI thread.
							if (!PurchaseManager.getInstance().isAllAuthorized() &&
									ConfigManager.getInstance().getAudioCount(uwid) >= SettingsStore.getInstance().getLimitAudio()) {
								replyObject.put("errCode", "3");
								replyObject.put("uwid", uwid);
								replyObject.put("type", Integer.valueOf(type));
								callJsFunctionWithJson("onRequestAudioUrlFailed", replyObject);
								activity.showActivateAndRun(webView, 1, new BusinessCallback7() {
									@Override
									public void onFinish(String obj) {
										//nothing
									}
								});
								return;
							}
							final String tempUrl = StringUtils.trimSpaces(name);
							// Success joins the downloaded path to the local sound address and
							// counts one play; an empty path fails with errCode "1". A no-network
							// result sends nothing, so the page gets no reply, while an error
							// sends errCode "1" and shows a toast.
							audioPlayer.getSoundPath(tempUrl, lang, new BusinessCallback3() {
								@Override
								public void OnSuccess(Object obj) {
									String downPath = (String) obj;
									try {
										replyObject.put("uwid", uwid);
										replyObject.put("type", Integer.valueOf(type));
										if (!StringUtils.isEmpty(downPath)) {
											replyObject.put("url", "http://localhost/sound/" + downPath);
											callJsFunctionWithJson("onRequestAudioUrlSuccess", replyObject);
											//记录触发次数
											ConfigManager.getInstance().recordAudioCount(uwid);
										} else {
											replyObject.put("errCode", "1");
											replyObject.put("uwid", uwid);
											replyObject.put("type", Integer.valueOf(type));
											callJsFunctionWithJson("onRequestAudioUrlFailed", replyObject);
										}
									} catch (JSONException e) {
										Logger.error(TAG, e);
										callJsFunctionWithJson("onRequestAudioUrlFailed", replyObject);
									}
								}

								@Override
								public void OnNoNetErr() {
									//nothing
								}

								@Override
								public void OnError(String err) {
									try {
										replyObject.put("errCode", "1");
										replyObject.put("uwid", uwid);
										replyObject.put("type", Integer.valueOf(type));
										callJsFunctionWithJson("onRequestAudioUrlFailed", replyObject);
									} catch (JSONException e) {
										Logger.error(TAG, e);
									}
									ToastHelper.getInstance().showToast(activity, R.string.sound_requesting_fail, 1000);
								}
							});
						} else if (type.equals("2")) {
							// A missing file fails with errCode "2" and a toast. A found one is
							// served by its file name alone, so "/data/x/abc.wav" is sent as the
							// local address plus "abc.wav", and one play is counted.
							String filePath = FileManager.findDictWav(uwid);
							String errCode = "0";
							if (StringUtils.isEmpty(filePath)) {
								errCode = "2";
								filePath = null;
								ToastHelper.getInstance().showToast(activity, R.string.local_sound_requesting_fail, 1000);
							}
							replyObject.put("uwid", uwid);
							replyObject.put("type", Integer.valueOf(type));
							if (!StringUtils.isEmpty(filePath)) {
								replyObject.put("url", "http://localhost/" + filePath.substring(filePath.lastIndexOf("/") + 1));
								callJsFunctionWithJson("onRequestAudioUrlSuccess", replyObject);
								//记录触发次数
								ConfigManager.getInstance().recordAudioCount(uwid);
							} else {
								replyObject.put("errCode", errCode);
								callJsFunctionWithJson("onRequestAudioUrlFailed", replyObject);
							}
						}
					} else {
						Logger.debug(TAG, "requestAudioUrl");
					}
				} catch (Exception e) {
					Logger.debug(TAG, "requestAudioUrl");
					Logger.error(TAG, e);
				}
			}
        });
	}

    /**
     * Public entry used by beginEvaluating once recording is allowed; stores successCallback for
     * reportEvaluateScore and forwards uwid and the "key" value to listener.onPair on the UI
     * thread.
     */
    public void startEvaluating(final String jsonParams) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(jsonParams);
                    String uwid = JsonUtil.getStringOrEmpty(json, "uwid");
					String uwType = JsonUtil.getStringOrEmpty(json, "key");
                    successCallbackId = JsonUtil.getStringOrEmpty(json, "successCallback");
					if (listener != null) {
						listener.onPair(uwid, uwType);
					}
                } catch (Exception e) {
                    Logger.error(TAG,e);
                }
            }
        });
    }

	//关闭查词框
	public void closePopupDict(){
		// Tells the page to close the lookup box, using action closeDict with empty prevText and
		// nextText.
		callJsFunctionWithJson("popupDictCallback", JsonUtil.parseObject("{\"action\":\"closeDict\",\"prevText\":\"\",\"nextText\":\"\"}"));
	}

	/**
	 * Handles two actions from the lookup box. "highLight" splits the sentence around the tap and
	 * sends back the matched word's parts; "query" decodes the query and passes it to
	 * listener.onError on the UI thread. Other actions are ignored.
	 */
	@JavascriptInterface
	public void popupDict(String jsonStr) {

		Logger.debug(TAG,"popupDict: " + jsonStr);

		JSONObject data = JsonUtil.parseObject(jsonStr);
		String action = JsonUtil.getStringOrEmpty(data, "action");

		if("highLight".equals(action)){
			String prevText = JsonUtil.getStringOrEmpty(data, "prevText");
			// Text containing % is treated as escaped and decoded before splitting.
			if(!StringUtils.isEmpty(prevText) && prevText.contains("%")){

				prevText = UnicodeUtils.unescape(prevText);
			}
			String nextText = JsonUtil.getStringOrEmpty(data, "nextText");
			if(!StringUtils.isEmpty(nextText) && nextText.contains("%")){

				nextText = UnicodeUtils.unescape(nextText);
			}

			if(prevText == null){
				prevText = "";
			}

			//选中文字中间位置，用于匹配词组
			int splitPos = prevText.length();
			// The split point is the boundary between the halves: prev "hello wor" and next "ld"
			// give "hello world" with splitPos 9. With no next text, it moves back one, so prev
			// "hello" gives 4 and the point falls inside the last character.
			if(TextUtils.isEmpty(nextText)){ //句子中拆分单词，词组永远不会在此位置才对
				splitPos -= 1;
				nextText = "";
			}
			String text = prevText + nextText;

			//拆词
			WordSplitResult result = WordSplitter.getInstance().split(text,splitPos,false,false);

			// An empty key asks the page to close the box, but the highlight reply below is still
			// sent.
			if(result != null){

				//如果当前句子没有单词，则要求关闭查词框
				if(StringUtils.isEmpty(result.key)){
					closePopupDict();
				}

				// The matched range is cut at splitPos: with start 6, end 11 and splitPos 9,
				// prefix is "wor" and suffix is "ld". A side lying wholly past the split point is
				// sent as "". After escaping, each backslash becomes %, the form this method
				// decodes on input.
				try{
					JSONObject object = new JSONObject();
					//记录命中单词
					if(result.start <= splitPos){
						String prefix = text.substring(result.start,splitPos);
						object.put("prevText",UnicodeUtils.escape(prefix).replaceAll("\\\\","\\%"));
					}else{
						object.put("prevText","");
					}
					if(result.end >= splitPos){
						String suffix = text.substring(splitPos,result.end);
						object.put("nextText",UnicodeUtils.escape(suffix).replaceAll("\\\\","\\%"));
					}else{
						object.put("nextText","");
					}
					object.put("action","highLight");
					//触发高亮
					callJsFunctionWithJson("popupDictCallback",object);
				}
				catch (Exception e){
					Logger.warn(TAG,e);
					Logger.error(TAG,e);
				}
			}
		}
		else if("query".equals(action)){
			// Reverses that encoding: each % turns back into a backslash before unescaping. Empty
			// queries are dropped on the UI thread, and with no listener nothing is posted.
			String query = JsonUtil.getStringOrEmpty(data, "query");
			if(query.contains("%")){
				String value = query.replaceAll("\\%","\\\\");
				query = UnicodeUtils.unescape(value);
			}
			if(listener != null){
				final String finalQuery = query;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(!StringUtils.isEmpty(finalQuery)){
							listener.onError(finalQuery);
						}
					}
				});
			}
		}
	}

	/**
	 * Accepts only objects with both type and log; "error" and "debug" go to the matching
	 * collector list, and any other type is dropped.
	 */
	@JavascriptInterface
	public void commitLogs(String jsonParams) {

		if(StringUtils.isEmpty(jsonParams)){
			return;
		}
		JSONObject jsonObject = JsonUtil.parseObject(jsonParams);
		if(jsonObject == null || jsonObject.isNull("type") || jsonObject.isNull("log")){
			return;
		}

		String logTye = JsonUtil.getStringOrEmpty(jsonObject,"type");
		String logInfo = JsonUtil.getStringOrEmpty(jsonObject,"log");
		if(!StringUtils.isEmpty(logTye) && !StringUtils.isEmpty(logInfo)){
			if(logTye.equals("error")){
				LogCollector.getInstance().addErrorLog(logInfo);
			}else if(logTye.equals("debug")){
				LogCollector.getInstance().addDebugLog(logInfo);
			}
		}
	}
}
