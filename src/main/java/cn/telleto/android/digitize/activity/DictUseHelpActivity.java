/*
 * Shows in-app help as two fragments: a dictionary help list and an HTML page viewer. When
 * launched with an html_name extra, it opens that asset page directly and back closes the screen.
 * Without it, the list comes first and showHelpPage opens a page over it. Back or the navigation
 * button then returns from the page to the list and clears the page, and a second press finishes.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import cn.telleto.android.digitize.fragment.AppUseHelpFragment;
import cn.telleto.android.digitize.fragment.DictUseHelpFragment;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.StringUtils;

public class DictUseHelpActivity extends ToolbarFragmentActivity {
    /**
     * Intent extra naming an HTML file under the asset themes/html folder.
     */
    public static final String HTML_NAME = "html_name";
    /**
     * Intent extra giving the start index for that page; an empty value becomes "0".
     */
    public static final String HTML_INDEX = "html_index";
    private DictUseHelpFragment dictUseHelpFragment;
    private AppUseHelpFragment appUseHelpFragment;
    /**
     * Set in onEnterFinished; when empty, the list is the entry point, which decides how back
     * behaves.
     */
    private String htmlName;

    /**
     * Creates the page fragment once with the path and an index that defaults to "0" when empty.
     * Later calls only load the new path into the existing fragment, so the index argument is then
     * not used.
     */
    private AppUseHelpFragment showAppHelp(String htmlPath, String htmlIndex) {
        if (appUseHelpFragment == null) {
            appUseHelpFragment = AppUseHelpFragment.newInstance(htmlPath, StringUtils.isEmpty(htmlIndex)?"0":htmlIndex);
        }else {
            appUseHelpFragment.loadHtmlPath(htmlPath);
        }

        return appUseHelpFragment;
    }

    private DictUseHelpFragment getDictUseHelpFragment() {
        if (dictUseHelpFragment == null) {
            dictUseHelpFragment = DictUseHelpFragment.newInstance();
        }

        return dictUseHelpFragment;
    }

    /**
     * Opens a page over the list and sets its title, passing true to switchFragment where entry
     * and back navigation pass false.
     */
    public void showHelpPage(String htmlPath, String title) {
        setLeftTitleText(title);
        switchFragment(currentFragment, showAppHelp(htmlPath, "0"), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Back on a page opened from the list returns to the list and restores the help title instead
     * of closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment != null && StringUtils.isEmpty(htmlName)) {
                if (currentFragment instanceof AppUseHelpFragment) {
                    switchFragment(currentFragment, getDictUseHelpFragment(), false);
                    if(appUseHelpFragment != null) {
                        appUseHelpFragment.clearContent();
                    }
                    setLeftTitleText(getString(R.string.dict_use_help));
                    return true;
                }
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onEnterFinished() {
        htmlName = getIntent().getStringExtra(HTML_NAME);
        String htmlIndex = getIntent().getStringExtra(HTML_INDEX);
        if (StringUtils.isEmpty(htmlName)) {
            switchFragment(currentFragment, getDictUseHelpFragment(), false);
        } else {
            // htmlName is appended to the asset themes/html folder URL.
            switchFragment(currentFragment, showAppHelp("file:///android_asset/themes/html/" + htmlName, htmlIndex), false);
        }
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onInitData() {
        setLeftTitleText(getString(R.string.dict_use_help));
        setNavigationClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFragment != null && StringUtils.isEmpty(htmlName)) {
                    if (currentFragment instanceof AppUseHelpFragment) {
                        switchFragment(currentFragment, getDictUseHelpFragment(), false);
                        setLeftTitleText(getString(R.string.dict_use_help));
                        if(appUseHelpFragment != null) {
                            appUseHelpFragment.clearContent();
                        }
                        return;
                    }
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
