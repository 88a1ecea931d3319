/*
 * Binds the eight view fields of VoiceInputFragment from an inflated layout, and clears them again
 * on unbind. The constructor looks up each id in source, and findRequiredViewAsType fails when a
 * view is missing or has the wrong type, naming the field in its message. unbind nulls every field
 * so the fragment holds no views after its layout is gone.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.WaveformView;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class VoiceInputFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as already cleared.
     */
    private VoiceInputFragment target;

    /**
     * Must run with a source view that contains every listed id; any lookup that fails stops the
     * binding.
     */
    @UiThread
    public VoiceInputFragment_ViewBinding(VoiceInputFragment target, View source) {
        this.target = target;

        target.voiceLevel = Utils.findRequiredViewAsType(source, R.id.voice_level, "field 'voiceLevel'", WaveformView.class);
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", FloatingActionButton.class);
        target.rvVoiceResultList = Utils.findRequiredViewAsType(source, R.id.rv_voice_result_list, "field 'rvVoiceResultList'", RecyclerView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.ivToggle = Utils.findRequiredViewAsType(source, R.id.iv_toggle, "field 'ivToggle'", ImageView.class);
        target.rvVoiceResultListExpand = Utils.findRequiredViewAsType(source, R.id.rv_voice_result_list_expand, "field 'rvVoiceResultListExpand'", RecyclerView.class);
        target.backspace = Utils.findRequiredViewAsType(source, R.id.backspace, "field 'backspace'", ImageView.class);
        target.rlTopContent = Utils.findRequiredViewAsType(source, R.id.rl_top_content, "field 'rlTopContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceInputFragment target = this.target;
        // Clearing target before the fields means a second unbind call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.voiceLevel = null;
        target.ivRecord = null;
        target.rvVoiceResultList = null;
        target.tvTip = null;
        target.ivToggle = null;
        target.rvVoiceResultListExpand = null;
        target.backspace = null;
        target.rlTopContent = null;
    }
}
