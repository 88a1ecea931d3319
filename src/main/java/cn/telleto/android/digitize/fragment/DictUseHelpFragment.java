/*
 * Help page that lets the user pick one of two ways of looking up the dictionary. The intro text
 * is built from HTML so one number in it shows in color. Tapping either entry makes the host
 * activity open a local HTML guide under the assets path with a matching title. The data-loading
 * and refresh hooks have empty bodies, and the lifecycle overrides only call the superclass.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.telleto.android.digitize.activity.DictUseHelpActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.StringUtils;

/**
 * 词典使用帮助页Fragment
 */
public class DictUseHelpFragment extends BaseFragment {
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_index_search)
    TextView tvIndexSearch;
    @BindView(R.id.tv_input_search)
    TextView tvInputSearch;

    /**
     * 初始化view
     *
     * @param view
     */
    private void initViews(View view) {
        ButterKnife.bind(this, view);
        // The text goes through StringUtils.toHtmlSpanned, so the font tag around the count shows
        // as color instead of as literal markup.
        tvTip.setText(StringUtils.toHtmlSpanned("日语大词典APP，提供<font color='#E4504F'>2</font>种方式进行词典的查询："));
    }

    /**
     * Attaches an empty arguments bundle, so getArguments returns a bundle rather than null.
     */
    public static DictUseHelpFragment newInstance() {
        DictUseHelpFragment fragment = new DictUseHelpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_use_dict_help, container, false);
        initViews(view);
        initData();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
    }

    @OnClick({R.id.tv_index_search, R.id.tv_input_search})
    public void onClick(View view) {
        // Both cases cast context to DictUseHelpActivity, so this fragment has to be hosted by
        // that activity, or a tap throws ClassCastException.
        switch (view.getId()) {
            case R.id.tv_index_search: // 索引查询
                ((DictUseHelpActivity) context).showHelpPage("file:///android_asset/themes/search_guide/index_guide.html", "索引查询");
                break;
            case R.id.tv_input_search: // 输入框查询
                ((DictUseHelpActivity) context).showHelpPage("file:///android_asset/themes/search_guide/input_guide.html", "输入框查询");
                break;
        }

    }

    /**
     * 刷新内容
     */
    public void refreshContent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
