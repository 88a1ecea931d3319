/*
 * Video guide screen with a start button. Views are bound in onCreateView. The button pauses the
 * video and asks the host MainActivity to switch to its home fragment. onPause also pauses
 * playback.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.activity.MainActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class DigitizeVideoGuideFragment extends BaseFragment {

  @BindView(R.id.videoView) VideoView videoView;
  @BindView(R.id.btn_start) Button btnStart;

  public static DigitizeVideoGuideFragment newInstance() {
    DigitizeVideoGuideFragment fragment = new DigitizeVideoGuideFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_digitize_video_guide, container, false);
    ButterKnife.bind(this, view);
    initStartButton();
    return view;
  }

  @Override public void onPause() {
    super.onPause();
    // Pausing here stops playback whenever the fragment leaves the foreground, not only when the
    // start button is pressed.
    videoView.pause();
  }

  private void initStartButton() {
    btnStart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Playback is paused before switching so the video does not keep running once the home
        // fragment takes over. The host must be a MainActivity for the cast that follows.
        videoView.pause();
        ((MainActivity)context).switchToHomeFragment();
      }
    });
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();
  }
}
