/*
 * Shows the review pages for one entry in a WordDetailWebView. onCreate takes the uwid from the
 * arguments, and onCreateView builds the web view with its DictWordDetailWebView helper and loads
 * the first of three pages. onResume hands the helper the audio player. Of the DictionaryListener
 * callbacks only onStats acts: a non-empty uwid in its params replaces the stored one and asks the
 * host activity to open that review.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.soldedor.framwork.manager.DictionaryManager;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseDetailFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.reflect.ReflectTools;
import cn.telleto.android.digitize.view.WordDetailWebView;
import cn.telleto.android.digitize.webviewutils.DictWordDetailWebView;

import welderex.hub.LocalHtmlWebViewClient;
import welderex.hub.StringUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Fragment that shows the review pages of a word.
 */
public class WordReviewFragment extends BaseDetailFragment implements DictionaryManager.DictionaryListener {
    WordDetailWebView webView;
    private DictWordDetailWebView webViewHelper;

    /**
     * Casts context to BaseActivity, so the host must be one. The helper reports back to this
     * fragment as its listener.
     */
    private void initWebView(View contentView) {
        webView = (WordDetailWebView) contentView.findViewById(R.id.px_webview);
        webViewHelper = new DictWordDetailWebView((BaseActivity) context);
        // loadReviewPage casts the view's client back to LocalHtmlWebViewClient, so this client
        // must stay set.
        webView.setWebViewClient(new LocalHtmlWebViewClient());
        webViewHelper.bindWebView(webView);
        webViewHelper.setListener(this);
    }


    private static final String ARG_UWID = "arg_uwid";
    private String uwid;


    public static WordReviewFragment newInstance(String uwid) {
        WordReviewFragment fragment = new WordReviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_UWID, uwid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, as set by newInstance.
        uwid = getArguments().getString(ARG_UWID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_word_review, container, false);
        ButterKnife.bind(this, contentView);
        initWebView(contentView);
        loadInitialPage();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, after super.onResume, with digitAudio from the base fragment.
        webViewHelper.setAudioPlayer(digitAudio);
    }

    @Override
    public void onStats(Map<String, String> params) {
        // The field is overwritten even when the new value is empty, but only a non-empty uwid
        // opens a review.
        if (params != null && !params.isEmpty() && params.containsKey("uwid")) {
            uwid = params.get("uwid");
            if (!StringUtils.isEmpty(uwid)) {
                ((BaseActivity) this.getActivity()).openReview(uwid);
            }
        }
    }

    /**
     * Review pages to display
     */
    private static List<String> REVIEW_PAGES = Arrays.asList("review_fore.html", "review_back.html", "review_detail.html");


    /**
     * pageIndex indexes REVIEW_PAGES, so only 0 to 2 are valid. The HTML built for the uwid goes
     * to the client first, and then the helper loads the fixed localhost URL.
     */
    public void loadReviewPage(String uwid, int pageIndex) {
        String html = ReflectTools.getHtml(uwid, REVIEW_PAGES.get(pageIndex));
        LocalHtmlWebViewClient webClient = (LocalHtmlWebViewClient) webView.getWebViewClient();
        webClient.loadHtml(html);
        webViewHelper.loadUrl("http://localhost/word_detail.php");
    }

    /**
     * Loads the first review page.
     */
    private void loadInitialPage() {
        loadReviewPage(uwid, 0);
    }

    /**
     * This callback and the ones below do nothing on the review screen.
     */
    @Override
    public void onWordDetail(String word, String phonetic, String definition, String example) {

    }

    @Override
    public void onSearchResult(String word, String meaning) {

    }

    @Override
    public void onSpeak(String text) {

    }

    @Override
    public void onTitle(String title) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPackageChanged(String packageInfo) {

    }

    @Override
    public void onSelect(String selectedWord) {

    }

    @Override
    public void onCancel(String reason) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onUrl(String url) {

    }

    @Override
    public void onProgress(String status, int progress) {

    }

    @Override
    public void onHistory(JSONArray jsonArray) {

    }

    @Override
    public void onParamsUpdated(Map<String, String> params) {

    }

    @Override
    public void onPair(String key, String value) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnDetailStateListener {
        void onStateChanged(boolean isDetail);
    }
}
