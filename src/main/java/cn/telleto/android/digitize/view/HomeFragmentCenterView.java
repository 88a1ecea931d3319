/*
 * Home screen search bar. It inflates its own layout, forwards taps on the search text and the
 * right-hand button to the owning DigitizeHomeFragment, and shows a red dot when a cached flag is
 * set. setHomeFragment must be called before playEnterAnimation or any click, since both
 * dereference homeFragment. Click listeners are attached only when the enter animation ends, so
 * taps do nothing before that.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import cn.telleto.android.digitize.fragment.DigitizeHomeFragment;
import cn.telleto.android.digitize.fragment.DrawerFragment;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.CacheManager;
import welderex.hub.CircularRevealHelper;

public class HomeFragmentCenterView extends LinearLayout
        implements View.OnClickListener {

    LinearLayout searchLeftView;
    LinearLayout searchRightView;
    TextView searchText;
    androidx.cardview.widget.CardView searchLayout;
    ImageView categoryIcon;
    ImageView redPointIcon;
    RelativeLayout searchRelativeLayout;
    /**
     * Built from this view's XML attributes, so the inflated child takes the size declared for
     * this view.
     */
    private LayoutParams layoutParams;
    private Context context;

    public HomeFragmentCenterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutParams = this.generateLayoutParams(attrs);
        this.context = context;
        this.initView();
    }

    private DigitizeHomeFragment homeFragment;

    private void bindClicks() {
        searchRightView.setOnClickListener(this);
        searchText.setOnClickListener(this);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added with layoutParams, so the layout root's own
        // size parameters are not used.
        View view = inflater.inflate(R.layout.layout_home_fragment_center, null);
        this.addView(view, this.layoutParams);
        this.searchLeftView = view.findViewById(R.id.searchLeftView);
        this.searchRightView = view.findViewById(R.id.searchRightView);
        this.searchText = view.findViewById(R.id.searchText);
        this.searchLayout = view.findViewById(R.id.search_layout);
        this.categoryIcon = view.findViewById(R.id.iv_category);
        this.redPointIcon = view.findViewById(R.id.iv_redpoint);
        this.searchRelativeLayout = view.findViewById(R.id.search_relative_layout);
    }

    public void setHomeFragment(DigitizeHomeFragment homeFragment)
    {
        this.homeFragment = homeFragment;
        // Refreshes the dot as soon as the fragment is attached.
        updateRedPoint();
    }

    public void updateRedPoint(){
        // Reads the cached flag on each call, so callers run this again after the flag changes.
        if (CacheManager.getInstance().isFlagSet(14))
        {
            redPointIcon.setVisibility(VISIBLE);
        } else {
            redPointIcon.setVisibility(GONE);
        }

    }

    public void playEnterAnimation() {
        // Fades searchLayout to opaque over 100 ms after a 100 ms delay; the circular reveal
        // starts when the fade begins.
        ViewCompat.animate(searchLayout).alpha(1f).setDuration(100)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        // Any exception from the reveal is swallowed, so the fade and its end
                        // callback carry on.
                        try {
                            CircularRevealHelper.show(searchRelativeLayout).start();
                        } catch (Exception e)
                        {

                        }

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        ((DrawerFragment) homeFragment.getParentFragment()).showToolbar();
                        // Listeners are attached only here, so the bar is inert until the fade
                        // ends. The cast above requires the fragment's parent to be a
                        // DrawerFragment.
                        bindClicks();
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                }).setStartDelay(100).start();
    }

    @Override
    public void onClick(View view) {
        // Only the two views given this listener in bindClicks reach here.
        switch (view.getId())
        {
            case R.id.searchText:
                homeFragment.openWordSuggestion();
                break;

            case R.id.searchRightView:
                homeFragment.openWordIndex(null);
                break;
        }

    }
}
