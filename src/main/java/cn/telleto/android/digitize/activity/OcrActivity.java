/*
 * Hosts OcrFragment in the shared content container. onCreate inflates activity_content, binds the
 * container and switches in the fragment, then calls onContentReady, which is empty here. The key
 * and resume overrides only pass through to the superclass.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.fragment.OcrFragment;
import cn.telleto.android.digitize.resources.R;

/**
 * <br>类名</br> OcrActivity
 */
public class OcrActivity extends BaseActivity {

    @BindView(com.mobile.auth.R.id.content)
    FrameLayout content;
    private OcrFragment ocrFragment;

    /**
     * The fragment is created once and reused, so repeated showOcrFragment calls switch to the
     * same instance.
     */
    private OcrFragment getOcrFragment() {
        if (ocrFragment == null) {
            ocrFragment = OcrFragment.newInstance();
        }
        return ocrFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        showOcrFragment();
        onContentReady();
    }

    public void onContentReady() {

    }

    public void showOcrFragment() {
        // currentFragment is passed as the outgoing fragment. On the first call nothing is showing
        // yet.
        switchFragment(com.mobile.auth.R.id.content, currentFragment, getOcrFragment(), false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
