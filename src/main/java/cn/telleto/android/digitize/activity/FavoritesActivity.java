/*
 * Shows the user's favourites and syncs them from the server on open. When the
 * module_favorite_sentence flag is set, a tab layout and ViewPager hold a word list (type 1) and a
 * sentence list (type 5); otherwise only the word list is placed in a frame. currentType follows
 * the selected tab. It is passed to the edit screen and decides whether fragments may show the add
 * button, so fragments report visibility together with their own type.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.protocol.BusinessCallback3;
import cn.telleto.android.digitize.fragment.FavoritesFragment;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.AddCategoryDialog;
import welderex.hub.SyncManager;
import welderex.hub.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends ToolbarActivity {
    public static final int REQUEST_CODE = 1003;
    /**
     * Extra key carrying currentType to FavoritesEditActivity.
     */
    public static String favouriteTypeKey = "favourite_type";
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(com.mobile.auth.R.id.content)
    FrameLayout content;
    /**
     * 1 for words and 5 for sentences, matching the type given to each FavoritesFragment;
     * onInitData sets it to 1.
     */
    private int currentType ;
    private AddCategoryDialog dialogHelper;
    private FavoritesFragment wordFragment;
    private FavoritesFragment sentenceFragment;

    /**
     * Fragments are created lazily and kept, so refreshFragments and onTabSelected only reach ones
     * already built.
     */
    private FavoritesFragment getWordFragment() {
        if (wordFragment == null) {
            wordFragment = FavoritesFragment.newInstance(1);
        }
        return wordFragment;
    }

    private FavoritesFragment getSentenceFragment() {
        if (sentenceFragment == null) {
            sentenceFragment = FavoritesFragment.newInstance(5);
        }
        return sentenceFragment;
    }


    /**
     * Maps page 0 to type 1 and page 1 to type 5, and lets the newly visible fragment refresh its
     * title; other positions change nothing.
     */
    private void onTabSelected(int index) {
        switch (index) {
            case 0:
                currentType = 1;
                if (wordFragment != null) {
                    wordFragment.updateTitle();
                }
                break;
            case 1:
                currentType = 5;
                if (sentenceFragment != null) {
                    sentenceFragment.updateTitle();
                }
                break;
        }
    }

    /**
     * Shows a loading dialog while syncing type 1, and every outcome dismisses it. On success the
     * result is cast to boolean. Fragments reload from what arrived, and if true (more remains), a
     * second sync starts with no callback, so its results are not reloaded here.
     */
    private void syncFavorites() {
        showLoadingMessage(getString(R.string.syncing));
        SyncManager.getInstance().sync(1, new BusinessCallback3() {
            @Override
            public void OnSuccess(Object data) {
                dismissLoadingDialog();
                refreshFragments();
                boolean hasMore = (boolean) data;
                if (hasMore) {
                    SyncManager.getInstance().sync(1, null);
                }

            }

            @Override
            public void OnError(String errMessage) {
                dismissLoadingDialog();

            }

            @Override
            public void OnNoNetErr() {
                dismissLoadingDialog();

            }
        });

    }

    private void refreshFragments() {
        if (wordFragment != null) {
            wordFragment.loadFavorites();
        }
        if (sentenceFragment != null) {
            sentenceFragment.loadFavorites();
        }
    }

    /**
     * Requests from a fragment whose type is not the current tab are ignored, so a hidden page
     * cannot toggle the shared button.
     */
    public void setAddVisible(boolean visible, int type) {
        if (type == currentType) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            rightBtn2.setVisibility(visibility);
        }
    }

    /**
     * The dialog is created once and reused, showing the category form for the given type.
     */
    public void showPopup(int type) {
        if (dialogHelper == null) {
            dialogHelper = new AddCategoryDialog(activity, null);
        }
        dialogHelper.show(type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // A last sync with no callback runs at destroy, so nothing reports back to the closing
        // activity.
        SyncManager.getInstance().sync(1, null);
        super.onDestroy();
    }

    @Override
    public void onRefreshData() {

    }


    @Override
    public void onEnterFinished() {

    }

    @Override
    public void onInitView() {
        if (getResources().getBoolean(R.bool.module_favorite_sentence)) {
            showTabLayout();
            viewpager.setVisibility(View.VISIBLE);
            // Pushes the pager below the tab layout by measuring the tab layout unconstrained and
            // using its height as the top margin.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            int childWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int childHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tabLayout.measure(childWidth, childHeight);
            lp.topMargin = tabLayout.getMeasuredHeight();
            viewpager.setLayoutParams(lp);

            List<String> titleList = new ArrayList<>();
            titleList.add(getString(R.string.word_favorite));
            titleList.add(getString(R.string.sentence_favorite));
            List<Fragment> fragmentList = new ArrayList<>();
            fragmentList.add(getWordFragment());
            fragmentList.add(getSentenceFragment());
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
            viewpager.setAdapter(adapter);
            tabLayout.setTabMode(1);
            tabLayout.setupWithViewPager(viewpager);

            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    onTabSelected(position);
                }
            });
            // Syncs after the adapter holds both fragments, so the success callback can reload
            // them.
            syncFavorites();
        } else {
            content.setVisibility(View.VISIBLE);
            // Single-list mode puts only the word fragment into the frame.
            switchFragment(com.mobile.auth.R.id.content, currentFragment, getWordFragment(), false);
            syncFavorites();
        }

    }

    @Override
    public void onInitData() {
        ButterKnife.bind(this);
        setLeftTitleText(getString(R.string.memo));
        currentType = 1;
        // The right button opens the edit screen for whichever type is current at click time.
        setRightBtn2Text(R.color.toolbar_icon_color, R.string.memo_edit);
        setRightBtn2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑分类
                Intent addIntent = new Intent();
                addIntent.putExtra(favouriteTypeKey, currentType);
                addIntent.setClass(activity, FavoritesEditActivity.class);
                startActivity(addIntent);
            }
        });
    }


}
