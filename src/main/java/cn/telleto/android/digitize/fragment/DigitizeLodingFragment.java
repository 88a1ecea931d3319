/*
 * Shows progress for the first dictionary load. When the stored version code is 0, the loading
 * panel is revealed at 0%. LoadDictEvent posts marked as first loading then update the percentage
 * text. The fragment is registered on the event bus from onCreateView until onDestroyView, so the
 * updates touch only views that are still bound.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.LoadDictEvent;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.EventBusHelper;
import welderex.hub.SettingsStore;

import org.greenrobot.eventbus.Subscribe;

public class DigitizeLodingFragment extends BaseFragment {

  @BindView(R.id.tip) TextView tipTv;
  @BindView(R.id.startLoadingView) LinearLayout startLoadingView;
  @BindView(R.id.statusbar) View statusbar;

  public static DigitizeLodingFragment newInstance() {
    DigitizeLodingFragment fragment = new DigitizeLodingFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_digitize_loading, container, false);
    bindViews(root);

    EventBusHelper.getDefault().register(this);

    SettingsStore store = SettingsStore.getInstance();
    // Only when the stored version code is 0 is the panel made visible and set to 0%; otherwise it
    // keeps its layout visibility.
    if (store.getVersionCode() == 0) {
      startLoadingView.setVisibility(View.VISIBLE);
      tipTv.setText(getString(R.string.default_load_progress, "0%"));
    }

    return root;
  }

  @Override public void onDestroyView() {
    EventBusHelper.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Subscribe
  public void onEventMainThread(final BaseEvent baseEvent) {
    // Other event types, and LoadDictEvent instances whose isFirstLoading is false, are ignored.
    if (!(baseEvent instanceof LoadDictEvent) || !((LoadDictEvent) baseEvent).isFirstLoading)
      return;

    // The update is posted to the UI thread because a plain @Subscribe method runs on whichever
    // thread posted the event.
    getActivity().runOnUiThread(new Runnable() {
      @Override public void run() {
        // The multiplication comes first so integer division keeps precision: progress 37 of
        // totalnum 120 gives 3700 / 120 = 30, shown as 30%. Dividing first would give 0 for any
        // progress below totalnum.
        int p = ((LoadDictEvent) baseEvent).progress * 100 / ((LoadDictEvent) baseEvent).totalnum;
        tipTv.setText(getString(R.string.default_load_progress, p + "%"));
      }
    });
  }

  private void bindViews(View root) {
    ButterKnife.bind(this, root);
  }
}
