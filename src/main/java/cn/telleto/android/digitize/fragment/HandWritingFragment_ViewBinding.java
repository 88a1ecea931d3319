/*
 * Binds a HandWritingFragment's view fields to views in an inflated layout, and sends taps on the
 * toggle and clear icons to the fragment's onClick. unbind undoes all of it. The constructor looks
 * up each required view under source by id and casts it to the field's type. It keeps the two
 * clickable views so their listeners can be removed later. A binding can be unbound only once.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldedor.ui.signaturepad.views.SignaturePad;
import cn.telleto.android.digitize.resources.R;

public class HandWritingFragment_ViewBinding implements Unbinder {
    private HandWritingFragment target;

    /**
     * Held only so unbind can detach the click listener, because the fragment's own fields are
     * nulled first.
     */
    private View viewIvToggle;
    private View viewIvClear;

    @UiThread
    public HandWritingFragment_ViewBinding(final HandWritingFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onClick'");
        target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", ImageView.class);
        viewIvToggle = view;
        // The tapped view is passed through, so one fragment handler serves both icons and must
        // tell them apart by the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.handCanvas = Utils.findRequiredViewAsType(source, R.id.hand_canvas, "field 'handCanvas'", SignaturePad.class);
        target.padParent = Utils.findRequiredViewAsType(source, R.id.pad_parent, "field 'padParent'", RelativeLayout.class);
        target.rvHandResult = Utils.findRequiredViewAsType(source, R.id.rv_hand_result, "field 'rvHandResult'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        viewIvClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HandWritingFragment target = this.target;
        // Nulling target before clearing anything makes a second unbind fail here instead of
        // touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivToggle = null;
        target.handCanvas = null;
        target.padParent = null;
        target.rvHandResult = null;
        target.ivClear = null;

        // Removing the listeners drops their captured reference to the fragment along with the
        // stored views.
        viewIvToggle.setOnClickListener(null);
        viewIvToggle = null;
        viewIvClear.setOnClickListener(null);
        viewIvClear = null;
    }
}
