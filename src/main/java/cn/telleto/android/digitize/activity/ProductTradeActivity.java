/*
 * Toolbar screen that shows the activation history fragment under its own title; the navigation
 * button closes the screen.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cn.telleto.android.digitize.fragment.ActivateHistoryFragment;
import cn.telleto.android.digitize.resources.R;

public class ProductTradeActivity extends ToolbarFragmentActivity {


  private ActivateHistoryFragment historyFragment;
  /**
   * Created lazily and cached, so later calls return the same fragment instance.
   */
  private ActivateHistoryFragment getHistoryFragment(){
    if(historyFragment==null){
      historyFragment = ActivateHistoryFragment.newInstance();
    }
    return historyFragment;
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public void onInitData() {
    setLeftTitleText(getString(R.string.activate_history));
    setNavigationClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void onRefreshData() {

  }

  @Override
  public void onEnterFinished() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onInitView() {
    // Replaces whatever fragment is current with the history fragment once the views are set up.
    switchFragment(currentFragment, getHistoryFragment(),false);

  }
}
