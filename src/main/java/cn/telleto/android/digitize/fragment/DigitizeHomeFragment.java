/*
 * Home screen fragment that inflates its layout and binds the center view and the tag label. It
 * also exposes navigation methods that start the search, voice search, word index, word suggestion
 * and OCR screens. onCreate checks connectivity before any view exists and asks the host
 * BaseActivity to show its network settings dialog when offline. initViews passes this fragment to
 * HomeFragmentCenterView, which gives that view access to the public open methods. Each open
 * method builds an Intent on the inherited context and starts one activity.
 */
package cn.telleto.android.digitize.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.activity.BaseDetailActivity;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.OcrActivity;
import cn.telleto.android.digitize.activity.WordIndexActivity;
import cn.telleto.android.digitize.activity.WordSuggestionActivity;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.HomeFragmentCenterView;

import welderex.hub.AppConfig;
import welderex.hub.NetworkUtils;
import welderex.hub.StringUtils;

public class DigitizeHomeFragment extends BaseFragment {
  @BindView(R.id.center_view) HomeFragmentCenterView centerView;
  @BindView(R.id.app_tag) TextView appTag;

  private void initViews(View view) {
    ButterKnife.bind(this, view);
    // The label keeps the visibility the layout gives it unless AppConfig returns a non-empty tag;
    // nothing here sets its text.
    if (!StringUtils.isEmpty(AppConfig.getInstance().getAppTag())) {
      appTag.setVisibility(View.VISIBLE);
    }
    // This must come after ButterKnife.bind, because centerView is null until binding fills it.
    centerView.setHomeFragment(this);
    centerView.playEnterAnimation();
  }

  /**
   * The arguments Bundle is empty; no values reach the fragment through arguments.
   */
  public static DigitizeHomeFragment newInstance() {
    DigitizeHomeFragment fragment = new DigitizeHomeFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This runs on every onCreate, including recreation, so the dialog can appear again each time
    // the fragment is rebuilt while offline.
    if (!NetworkUtils.isNetworkAvailable()) {
      // The host must be a BaseActivity, or this cast throws ClassCastException.
      BaseActivity actvity = (BaseActivity) context;
      actvity.showNetworkSettingDialog();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_digitize_home, container, false);
    initViews(view);
    return view;
  }

  public void openSearch() {
    Intent intent = new Intent(context, DetailActivity.class);
    // DetailActivity reads EXTRA_DETAIL_TYPE. This method and openVoiceSearch differ only in that
    // value.
    intent.putExtra(BaseDetailActivity.EXTRA_DETAIL_TYPE, BaseDetailActivity.TYPE_SEARCH);
    startActivity(intent);
  }

  public void openVoiceSearch() {
    Intent intent = new Intent(context, DetailActivity.class);
    intent.putExtra(BaseDetailActivity.EXTRA_DETAIL_TYPE, BaseDetailActivity.TYPE_SEARCH_VOICE);
    startActivity(intent);
  }

  public void openWordIndex(String type) {
    Intent intent = new Intent(context, WordIndexActivity.class);
    // An empty type is not put, so WordIndexActivity receives no EXTRA_TYPE extra.
    if (!StringUtils.isEmpty(type))
      intent.putExtra(WordIndexActivity.EXTRA_TYPE, type);
    startActivity(intent);
  }


  public void openWordSuggestion() {
    Intent intent = new Intent(context, WordSuggestionActivity.class);
    startActivity(intent);
  }


  /**
   * Adds nothing beyond the superclass call.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  public void openOcr() {
    Intent intent = new Intent(context, OcrActivity.class);
    startActivity(intent);
  }
}
