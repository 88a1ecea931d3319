/*
 * Shows a swipeable series of guide images with a page indicator and a start button that moves the
 * host MainActivity on to its home fragment. onCreateView binds the views, switches the host
 * activity into immersive mode and then builds the pages. Names from the array_guides string array
 * are resolved to mipmap ids, the ids that resolve are collected in guideIds, and that list feeds
 * a GuidePagerAdapter attached to the ViewPager and indicator. Binding must come before
 * setupGuides, which uses viewpager and indicator.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.activity.MainActivity;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.welderex.viewpagerindicator.CirclePageIndicator;

import welderex.hub.GuidePagerAdapter;
import welderex.hub.ResourceLookup;
import welderex.hub.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DigitizeImageGuideFragment extends BaseFragment {

  @BindView(R.id.viewpager) ViewPager viewpager;
  @BindView(R.id.indicator) CirclePageIndicator indicator;

  /**
   * Stays null until the first name resolves; only resolved ids are added, in array order.
   */
  private List<Integer> guideIds = null;

  private void setupGuides() {
    String[] guideImages = getResources().getStringArray(R.array.array_guides);
    // An empty array returns before any adapter is attached, so the pager shows no pages.
    if (StringUtils.isEmptyArray(guideImages))
      return;

    for (String imageName : guideImages) {
      int resId = ResourceLookup.findMipmapId(context, imageName);
      // A result of 0 counts as no resource and is skipped, so three names with one unresolved
      // give two pages.
      if (resId != 0) {
        if (StringUtils.isEmptyList(guideIds))
          guideIds = new ArrayList<>();

        guideIds.add(resId);
      }
    }

    GuidePagerAdapter adapter = new GuidePagerAdapter(guideIds, (Activity) this.context);

    // show the start button
    adapter.setShowStartButton(true);
    // The host must be a MainActivity, or the cast inside the listener fails when the button is
    // tapped.
    adapter.setStartClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((MainActivity)context).switchToHomeFragment();
      }
    });

    viewpager.setAdapter(adapter);
    indicator.setViewPager(viewpager);
  }

  public static DigitizeImageGuideFragment newInstance() {
    DigitizeImageGuideFragment fragment = new DigitizeImageGuideFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_guidance, container, false);
    ButterKnife.bind(this, view);
    initActivityState();
    setupGuides();
    return view;
  }

  private void initActivityState() {
    BaseActivity activity = (BaseActivity) getActivity();
    activity.enableImmersiveMode();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
  }
}
