/*
 * Looks up each of the fragment's nine views by id in the inflated layout and assigns it to the
 * matching field, failing fast if a view is missing or has the wrong type. unbind later sets all
 * nine fields to null and can succeed only once.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.swipetoload.SwipeToLoadLayout;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.ClassicLoadMoreFooterView;
import cn.telleto.android.digitize.view.DetailWebRefreshHeaderView;
import cn.telleto.android.digitize.view.WordDetailWebView;

public class BaseDetailWebFragment_ViewBinding implements Unbinder {
    private BaseDetailWebFragment target;
    
    @UiThread
    public BaseDetailWebFragment_ViewBinding(BaseDetailWebFragment target, View source) {
        // The target is kept so that unbind can clear the same fields.
        this.target = target;
        
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted field name goes into that message.
        target.webView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'webView'", WordDetailWebView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.tvRefreshHeader = Utils.findRequiredViewAsType(source, R.id.tvRefresh_header, "field 'tvRefreshHeader'", TextView.class);
        target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'tvLoadMore'", TextView.class);
        target.detailWebHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'detailWebHeader'", DetailWebRefreshHeaderView.class);
        target.detailWebFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'detailWebFooter'", ClassicLoadMoreFooterView.class);
        target.experienceLayout = Utils.findRequiredViewAsType(source, R.id.experience_layout, "field 'experienceLayout'", LinearLayout.class);
        target.experienceBuy = Utils.findRequiredViewAsType(source, R.id.experience_buy, "field 'experienceBuy'", TextView.class);
        target.experienceTip = Utils.findRequiredViewAsType(source, R.id.experience_tip, "field 'experienceTip'", TextView.class);
    }
    
    @CallSuper
    @Override
    public void unbind() {
        BaseDetailWebFragment target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        // Setting the fields to null releases the fragment's references to the destroyed views.
        target.webView = null;
        target.swipeToLoadLayout = null;
        target.tvRefreshHeader = null;
        target.tvLoadMore = null;
        target.detailWebHeader = null;
        target.detailWebFooter = null;
        target.experienceLayout = null;
        target.experienceBuy = null;
        target.experienceTip = null;
    }
}
