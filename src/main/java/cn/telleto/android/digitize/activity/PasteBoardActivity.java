/*
 * Shows the clipboard's text in a local web page, lets the user edit it, and keeps it in a paste
 * history, using three screen modes. onInitView wraps the WebView and loads the page; once the
 * page finishes loading, the current text is pushed into it. onRefreshData schedules
 * checkClipboard, which reads and trims the clipboard, drops a stale record id and picks a mode
 * through setMode. setMode swaps the views, toolbar buttons and navigation, and shares the fields
 * text, infoId and mode with the click handlers and onActivityResult. Picking or deleting an entry
 * on the history screen comes back through onActivityResult, which replaces or clears the shown
 * text.
 */
package cn.telleto.android.digitize.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.WebBroswerHistoryInfo;
import cn.soldedor.base.evententrys.UserBehaviorDataSyncEnvent;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.popupwindow.OcrResultPopupWindow;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.webviewutils.DictWordDetailWebView;

import welderex.hub.StatsTracker;
import welderex.hub.Logger;
import welderex.hub.HistoryManager;
import welderex.hub.StringUtils;
import welderex.hub.ToastHelper;
import welderex.hub.EventBusHelper;
import welderex.hub.WelderexWebViewClient;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 粘贴板页面
 */
public class PasteBoardActivity extends ToolbarActivity implements DictionaryManager.DictionaryListener{

	/**
	 * Extras returned by the history screen: the chosen entry's text and id, and the md5 of a
	 * deleted entry, which is compared with the md5 of the shown text.
	 */
	public static final String EXTRA_INFO_ID="extra_info_id";
	public static final String EXTRA_CONTENT="extra_content";
	public static final String EXTRA_DELETE_MD5="extra_delete_md5";
	public static final int REQUEST_CODE_HISTORY = 201;

	/**
	 * The mode field starts at 0, which checkClipboard treats as the first visit, before any of
	 * these modes is set.
	 */
	public static final int MODE_EMPTY = 70011;
	public static final int MODE_EDIT = 70012;
	public static final int MODE_VIEW = 70013;
	/**
	 * readClipboardText cuts longer clipboard text to this length; for example, a 350-character
	 * clip keeps its first 300 characters and a toast is shown.
	 */
	public static final int MAX_LENGTH=300;

	@BindView(R.id.wv_paste_board_main)
	WebView           wvPasteBoardMain;
	@BindView(R.id.rl_more_paste_board_empty)
	RelativeLayout    rlMorePasteBoardEmpty;
    @BindView(R.id.et_paste_board_inputarea)
    EditText      etPasteBoardInputarea;

	/**
	 * Id of the history record for the shown text. View mode fills it with the md5 of the text
	 * when it is empty, and it is reset to "" once the text no longer belongs to that record.
	 */
	private String infoId;
	private int mode = 0;
	private String text;
	private DictWordDetailWebView webView;

	/**
	 * Before switching, leaving or re-entering edit mode commits the edit box's trimmed text into
	 * text. An empty box instead clears the clipboard, deletes the current record and lands in
	 * empty mode, whatever mode was requested.
	 */
	private void setMode(int mode) {
		hideKeyboard();
		if(this.mode== MODE_EDIT){//如果当前为编辑状态
			String tmp=StringUtils.trimSpaces(etPasteBoardInputarea.getText().toString());
			if(StringUtils.isEmpty(tmp)){//剪切板为空
				// Setting mode before the recursive call makes that call skip this edit branch;
				// otherwise it would read the same empty box again and recurse without end.
				this.mode=MODE_EMPTY;
				this.setMode(MODE_EMPTY);
				if(!StringUtils.isEmpty(infoId)) {
					//如果历史不为空，删除此历史
					HistoryManager.getInstance().delete(infoId);
				}
				getClipboardManager().setPrimaryClip(ClipData.newPlainText("text", ""));
				this.text=tmp;
				return;
			}else{
				this.text=tmp;
			}
		}
		switch (mode){
			case MODE_EMPTY: {//显示引导界面
				rightNav1.setVisibility(View.VISIBLE);
				rightNav2.setVisibility(View.VISIBLE);
				hideRightContainer();
                etPasteBoardInputarea.setVisibility(View.GONE);
				rlMorePasteBoardEmpty.setVisibility(View.VISIBLE);
				wvPasteBoardMain.setVisibility(View.INVISIBLE);
				setNavigationClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				break;
			}
			case MODE_EDIT: {//显示编辑界面
				rightNav1.setVisibility(View.GONE);
				rightNav2.setVisibility(View.GONE);
				showRightContainer();
				rightBtn.setText(R.string.finish);
				// Navigating back from edit mode returns to view mode, which commits the box to
				// text and history but, unlike the done button, does not copy it to the clipboard.
				setNavigationClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setMode(MODE_VIEW);
					}
				});
                fadeIn(etPasteBoardInputarea);
				rlMorePasteBoardEmpty.setVisibility(View.GONE);
				wvPasteBoardMain.setVisibility(View.INVISIBLE);
				if(!StringUtils.isEmpty(text)){
                    etPasteBoardInputarea.setText(text);
				}else{
                    etPasteBoardInputarea.setText("");
				}
                etPasteBoardInputarea.postDelayed(() -> focusInput(), 300);
				break;
			}
			case MODE_VIEW: {//显示查询网页
				rightNav1.setVisibility(View.VISIBLE);
				rightNav2.setVisibility(View.VISIBLE);
				hideRightContainer();
                etPasteBoardInputarea.setVisibility(View.GONE);
				rlMorePasteBoardEmpty.setVisibility(View.GONE);
				// Returning here skips the final mode assignment, because the nested setMode call
				// has already recorded empty mode.
				if(StringUtils.isEmpty(text)){//如果剪切板为空
					setMode(MODE_EMPTY);
					return;
				}
				// An id handed back by the history screen is kept; otherwise the md5 of the text
				// is used, so the same text always maps to the same record.
				if(StringUtils.isEmpty(infoId))
					infoId=StringUtils.md5Hex(text);
				HistoryManager.getInstance().saveRecord(infoId, text);
				fadeIn(wvPasteBoardMain);
				syncTextToWeb(text);
				setNavigationClick(view -> onCloseClick(view));
				break;
			}
		}
		// Assigned last, so the edit check at the top and each branch still see the previous mode.
		this.mode = mode;
	}

	/**
	 * Calls the page's changeText function. Failures are logged and swallowed, and nothing happens
	 * before onInitView creates the wrapper.
	 */
	private void syncTextToWeb(String text){
		Logger.debug(BaseActivity.TAG,"changeText");
		try{
			if(webView!=null)
				// 作为转义后的JS字符串参数传入
				webView.callJsFunction("changeText", JSONObject.quote(text));
		}catch (Exception ex){
			Logger.error(BaseActivity.TAG,ex);
		}
	}

	/**
	 * 读取剪切板的文字
	 */
	private String readClipboardText(){
		// Returns null when there is no primary clip or its data or description is missing.
		// Plain-text clips use the first item's text; other types are coerced to text.
		ClipboardManager cm       = getClipboardManager();
		CharSequence     pasteTxt = null;
        if (cm.hasPrimaryClip()) {
			ClipDescription clipDescription = cm.getPrimaryClipDescription();
			ClipData        clipData        = cm.getPrimaryClip();

			if (clipData == null || clipDescription == null)
				return null;
			if (clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
				pasteTxt = String.valueOf(clipData.getItemAt(0).getText());
			} else {
				pasteTxt = clipData.getItemAt(0).coerceToText(activity);
			}

		}
		String str=pasteTxt==null?null:pasteTxt.toString();
		if(str!=null&&str.length()>MAX_LENGTH){//如果长度大于300，则提示并截断
			ToastHelper.getInstance().showToast(getString(R.string.paste_board_length_tip));
			return pasteTxt.toString().substring(0, MAX_LENGTH);
		}else
			return str;
	}

	/**
	 * Puts the cursor after the last character, so typing continues the existing text, then opens
	 * the soft keyboard.
	 */
	private void focusInput(){
        etPasteBoardInputarea.requestFocus();
        etPasteBoardInputarea.setSelection(etPasteBoardInputarea.getText().length());
		showInputMethod(etPasteBoardInputarea);
	}

    /**
     * 触发点击历史事件
     */
    private void onHistoryClick(View view) {
    	StatsTracker.getInstance().trackEvent("粘贴板页面进入历史记录页");
    	// The shown text is written back to the clipboard before the history screen opens.
    	getClipboardManager().setPrimaryClip(ClipData.newPlainText("text", text));
        Intent intent = new Intent(this, WebBroswerHistoryActivity.class);
        intent.putExtra(WebBroswerHistoryActivity.EXTRA_HISTORY_TYPE, WebBroswerHistoryInfo.HISTORY_TYPE_PASTE);
        startActivityForResult(intent, REQUEST_CODE_HISTORY);
    }

    private void onEditClick(View view) {
    	StatsTracker.getInstance().trackEvent("粘贴板页面点击编辑按钮");
        setMode(MODE_EDIT);
    }

    /**
     * setMode runs first, so the box is committed to text and history before the same content is
     * copied to the clipboard.
     */
    private void onDoneClick(View view) {
		setMode(MODE_VIEW);
		copyEditedText();
    }

    private void onCloseClick(View view) {
		finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // A chosen entry is applied before the delete check, so that check compares against the
	    // newly chosen text; choosing and deleting the same entry therefore ends in empty mode.
	    if(resultCode== RESULT_OK){
		    if(requestCode==REQUEST_CODE_HISTORY&&data!=null) {
			    ClipboardManager cm = getClipboardManager();
			    String content = data.getStringExtra(EXTRA_CONTENT);
			    String boardId = data.getStringExtra(EXTRA_INFO_ID);
			    if(!StringUtils.isEmpty(content)){
				    cm.setPrimaryClip(ClipData.newPlainText("text", content));
				    this.text=content;
				    this.infoId=boardId;
				    setMode(MODE_VIEW);
			    }
			    String md5=data.getStringExtra(EXTRA_DELETE_MD5);//删除字段不为空
			    if(!StringUtils.isEmpty(md5)&&!StringUtils.isEmpty(text)){
				    String tmpMd5=StringUtils.md5Hex(text);
				    if(!StringUtils.isEmpty(tmpMd5)&&tmpMd5.equals(md5)){//如果要删除的字段是当前剪切板显示的字段，则切换到空白界面
				    	text="";
				    	infoId="";
					    cm.setPrimaryClip(ClipData.newPlainText("text", ""));
					    setMode(MODE_EMPTY);
				    }
			    }
		    }
	    }else{
	    	// Any other result drops the record id, so the next view-mode save derives it from the
	    	// md5 of the text again.
	    	infoId="";
	    }
	    super.onActivityResult(requestCode, resultCode, data);

    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithToolbar(R.layout.activity_paste_board,true);
		ButterKnife.bind(this);
	}
	
	@Override
	protected void onDestroy() {
		// Posts the clipboard sync event with isGet false; onEnterFinished posts it with isGet
		// true.
		syncClipboardInfo(false);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ocrResultPopup != null && ocrResultPopup.isShowing()) {
				ocrResultPopup.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onInitData() {
		setLeftTitleText(getString(R.string.menu_paste_board));
		setRightNav1Icon(R.drawable.ic_history);
		setRightNav2Icon(R.drawable.ic_write);
        rightNav1.setOnClickListener(view -> onHistoryClick(view));
        rightNav2.setOnClickListener(view -> onEditClick(view));
        setRightBtnClick(view -> onDoneClick(view));
	}

	@Override
	public void onInitView() {
		ButterKnife.bind(this);
        webView = new DictWordDetailWebView(this);
		webView.bindWebView(wvPasteBoardMain);
		webView.setListener(this);
		// The clipboard may be read before the page finishes loading, so the text is pushed again
		// once it does, after the page's JS state is reset.
		wvPasteBoardMain.setWebViewClient(new WelderexWebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				resetJsState();
				syncTextToWeb(text);//页面加载完成后发送文字信息
			}
		});

		// Choosing a result in the popup opens a web detail page titled with the paste board name,
		// then closes the popup.
		ocrResultPopup = new OcrResultPopupWindow(this, s -> shareOcrText(s));
		webView.loadUrl("http://localhost/pasteboard.html");
	}


    private void shareOcrText(String text) {
		openWebDetailWithTitle(text, getString(R.string.menu_paste_board));
		ocrResultPopup.dismiss();
	}


	private OcrResultPopupWindow ocrResultPopup;

	@Override
	public void onError(String msgId) {
		ocrResultPopup.showPopup(wvPasteBoardMain, msgId, 0, 0);
	}

	@Override
	public void onEnterFinished() {
		syncClipboardInfo(true);
	}

	private ClipboardManager getClipboardManager(){
		return (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	}

	private void resetJsState(){
		webView.loadUrl("javascript:" + "var isIOS=0;");
	}



    @Override
    public void onRefreshData() {
		// 延迟读取剪切板
		wvPasteBoardMain.postDelayed(() -> checkClipboard(), 300);
    }

	/**
	 * Re-reads the clipboard and reapplies the mode. On the first visit, non-empty text is added
	 * to history and shown, and empty text shows the guide. Later refreshes call setMode with the
	 * current mode, so in view mode a clipboard change from "a" to "b" clears infoId and saves "b"
	 * under the md5 of "b".
	 */
	private void checkClipboard() {
		String previousText = text;
		text = StringUtils.trimSpaces(readClipboardText());
		// Different clipboard text no longer belongs to the record shown, so its id is dropped. In
		// edit mode the edit box's text, which still belongs to that record, replaces it below.
		if(mode != MODE_EDIT && (text == null ? previousText != null : !text.equals(previousText))){
			infoId = "";
		}
		if(mode == 0){//首次进入当前界面
			if(StringUtils.isEmpty(text)){
				//检测到剪切板为空
				setMode(PasteBoardActivity.MODE_EMPTY);
			}else{
				HistoryManager.getInstance().addRecord(text);
				setMode(PasteBoardActivity.MODE_VIEW);
			}
		}else{
			setMode(mode);
		}
	}

	/**
	 * A stats event is tracked only for non-empty input. The box's untrimmed text is then copied
	 * to the clipboard, even when it is empty.
	 */
	private void copyEditedText(){
		if(!StringUtils.isEmpty(etPasteBoardInputarea.getText().toString()))
			StatsTracker.getInstance().trackEventValue("粘贴板历史页面点击完成编辑:",etPasteBoardInputarea.getText().toString());
		getClipboardManager().setPrimaryClip(ClipData.newPlainText("text",
                etPasteBoardInputarea.getText().toString()));
	}

	/**
	 * Makes the view visible but fully transparent, then fades it to opaque after a 100 ms delay
	 * with a decelerating curve.
	 */
	private void fadeIn(View view){
		view.setAlpha(0f);
		view.setVisibility(View.VISIBLE);
		ViewCompat.animate(view).alpha(1f)
				.setInterpolator(new DecelerateInterpolator())
				.setStartDelay(100);
	}

	private void syncClipboardInfo(boolean isGet){
		UserBehaviorDataSyncEnvent event=new UserBehaviorDataSyncEnvent();
		event.syncClipboardInfo=true;
		event.isGet=isGet;
		EventBusHelper.getInstance().post(event);
	}

	/**
	 * The listener callbacks from here to the end have empty bodies, so those events are ignored
	 * on this screen.
	 */
	@Override
	public void onSearchResult(String query, String json) {

	}

	@Override
	public void onProgress(String taskId, int type) {

	}

	@Override
	public void onWordDetail(String command, String param1, String param2, String param3) {

	}

	@Override
	public void onPackageChanged(String dictId) {

	}

	@Override
	public void onParamsUpdated(Map<String, String> paramsMap) {

	}

	@Override
	public void onSpeak(String text) {

	}

	@Override
	public void onClose() {

	}

	@Override
	public void onReset() {

	}

	@Override
	public void onTitle(String text) {

	}

	@Override
	public void onUrl(String url) {

	}

	@Override
	public void onHistory(JSONArray jsonArray) {

	}

	@Override
	public void onStats(Map<String, String> paramsMap) {

	}

	@Override
	public void onPair(String word, String type) {

	}

	@Override
	public void onSelect(String text) {

	}

	@Override
	public void onCancel(String text) {

	}

}
