/*
 * History screen that shows one HistoryFragment, picked by the history type in the launching
 * intent. The toolbar's clear-all text is wired to that fragment's clear dialog. onInitData builds
 * the toolbar, and onInitView reads the type and places the fragment in the container through
 * switchFragment.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.WebBroswerHistoryInfo;

import cn.telleto.android.digitize.fragment.HistoryFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class WebBroswerHistoryActivity extends ToolbarFragmentActivity {

    /**
     * Intent extra for the history type. onInitView falls back to HISTORY_TYPE_WEB when the extra is absent.
     */
    public static String EXTRA_HISTORY_TYPE = "extra_history_type";
    private HistoryFragment historyFragment;
    private int historyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onEnterFinished() {

    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onInitData() {
        setNavigationIconRes(R.drawable.ic_back_24dp);
        setLeftTitleText(getString(R.string.history));
        setRightLongText(R.color.default_button_bg_color, getString(R.string.clear_all));
        // historyFragment is read at click time, so it must already have been created by
        // onInitView when the user taps clear-all.
        setRightLongTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyFragment.showClearDialog();
            }
        });
    }

    @Override
    public void onInitView() {
        ButterKnife.bind(this);
        // An intent without the extra falls back to the web history type.
        historyType = getIntent().getIntExtra(EXTRA_HISTORY_TYPE, WebBroswerHistoryInfo.HISTORY_TYPE_WEB);
        switchFragment(currentFragment, getHistoryFragment(historyType), false);
    }

    /**
     * Only the first call uses historyType. Later calls return the cached fragment and ignore the
     * argument.
     */
    private HistoryFragment getHistoryFragment(int historyType) {
        if (historyFragment == null) {
            historyFragment = HistoryFragment.newInstance(historyType);
        }
        return historyFragment;
    }
}
