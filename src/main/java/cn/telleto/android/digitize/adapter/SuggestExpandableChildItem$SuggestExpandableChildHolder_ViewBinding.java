/*
 * Connects the child holder's five view fields to the views in its row layout and lets them go
 * again. The constructor looks each one up by id in source, and unbind drops the references so the
 * holder no longer holds those views.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class SuggestExpandableChildItem$SuggestExpandableChildHolder_ViewBinding implements Unbinder {
    private SuggestExpandableChildItem.SuggestExpandableChildHolder target;

    @UiThread
    public SuggestExpandableChildItem$SuggestExpandableChildHolder_ViewBinding(SuggestExpandableChildItem.SuggestExpandableChildHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception when the id is absent from source or the
        // view is not of the requested class; the quoted field name is what that message reports.
        target.wordItemKey = Utils.findRequiredViewAsType(source, R.id.word_item_key, "field 'wordItemKey'", BaseTextView.class);
        target.wordItemSymbol = Utils.findRequiredViewAsType(source, R.id.word_item_symbol, "field 'wordItemSymbol'", BaseTextView.class);
        target.wordItemDef = Utils.findRequiredViewAsType(source, R.id.word_item_def, "field 'wordItemDef'", BaseTextView.class);
        target.wordItemLayout = Utils.findRequiredViewAsType(source, R.id.word_item_layout, "field 'wordItemLayout'", LinearLayout.class);
        target.wordItemFanyi = Utils.findRequiredViewAsType(source, R.id.word_item_fanyi, "field 'wordItemFanyi'", BaseTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggestExpandableChildItem.SuggestExpandableChildHolder target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wordItemKey = null;
        target.wordItemSymbol = null;
        target.wordItemDef = null;
        target.wordItemLayout = null;
        target.wordItemFanyi = null;
    }
}
