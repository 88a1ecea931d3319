/*
 * Screen that shows one video guide fragment in the content frame. onInitView places it through
 * the superclass switchFragment overload that takes a container id, and onInitData sets the
 * toolbar title.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.telleto.android.digitize.fragment.DigitizeVideoGuideFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import org.greenrobot.eventbus.Subscribe;

public class VideoGuideActivity extends ToolbarActivity {

    @BindView(com.mobile.auth.R.id.content)
    FrameLayout content;
    private DigitizeVideoGuideFragment videoGuideFragment;


    /**
     * Creates the fragment on the first call and returns the same instance afterwards, so every
     * switch reuses it.
     */
    private DigitizeVideoGuideFragment getVideoGuideFragment() {
        if (videoGuideFragment == null) {
            videoGuideFragment = DigitizeVideoGuideFragment.newInstance();
        }
        return videoGuideFragment;
    }

    @Override
    public void onEnterFinished() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
    }

    /**
     * Subscribed to BaseEvent through EventBus; the empty body means posted events change nothing
     * here.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInitData() {
        setLeftTitleText(getString(R.string.about));
    }


    @Override
    public void onInitView() {
        switchFragment(com.mobile.auth.R.id.content, currentFragment, getVideoGuideFragment(), false);
    }

    @Override
    public void onRefreshData() {

    }

}
