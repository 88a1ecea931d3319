/*
 * Pages a ViewPager through a list of image resource ids, inflating one item_guide_page layout per
 * id. When enabled, a start button appears only on the last page. Each page view is its own key
 * object, so instantiateItem, isViewFromObject and destroyItem agree by identity. No pager state
 * is saved or restored.
 */
package welderex.hub;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;

import cn.soldedor.ui.dictview.DictImageView;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.welderex.framework.api.WelderexAppUiApi;

import java.util.List;

/**
 * 引导页面viewpage的适配器
 */
public class GuidePagerAdapter extends PagerAdapter {
    private List<Integer> imageResIds;
    private boolean showStartButton;
    private Activity activity;
    private View.OnClickListener startClickListener;

    public GuidePagerAdapter(List<Integer> imageResIds, Activity activity) {
        this.imageResIds = imageResIds;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Returns 0 whenever StringUtils.isEmptyList reports the list as empty.
        return !StringUtils.isEmptyList(imageResIds) ? imageResIds.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; container.addView below attaches it.
        View view = activity.getLayoutInflater().inflate(R.layout.item_guide_page, null);
        DictImageView imageView = view.findViewById(com.mobile.auth.R.id.image);
        Button startButton = view.findViewById(R.id.btn_start);
        WelderexAppUiApi.Companion.loadResImage(imageView, imageResIds.get(position),
                false, false, 0, false);
        // Button visibility and the click listener are decided only here. Calling
        // setShowStartButton or setStartClickListener after a page exists therefore affects only
        // pages created later.
        if (showStartButton && position == (getCount() - 1)) {
            startButton.setVisibility(View.VISIBLE);
            if (null != startClickListener) {
                startButton.setOnClickListener(startClickListener);
            }
        } else {
            startButton.setVisibility(View.GONE);
        }
        // Inserted at index 0 of the container. The returned view is the key that destroyItem
        // later removes.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 按钮点击事件
     */
    public void setStartClickListener(View.OnClickListener listener) {
        this.startClickListener = listener;
    }

    /**
     * 是否启用开始按钮
     */
    public void setShowStartButton(boolean showStartButton) {
        this.showStartButton = showStartButton;
    }
}
