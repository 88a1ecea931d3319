/*
 * Keeps one fragment visible at a time in the container view by hiding the previous one and adding
 * or showing the next in a single transaction. Both switch methods record the visible fragment in
 * the inherited currentFragment field, so subclasses should make every swap through them.
 * Otherwise the fragment they hide is not the one on screen. Commits allow state loss, so a swap
 * made after the state is saved still runs but may not be restored.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public abstract class ToolbarFragmentActivity extends ToolbarActivity {
    /**
     * Every add in this class targets this id, so subclass layouts need a view with it.
     */
    public static final int CONTAINER_VIEW_ID = R.id.base_activity_main_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(0);
    }

    /**
     * The first call only adds toFragment. Later calls stop when toFragment is already current.
     * Otherwise they hide fromFragment and add or show toFragment, depending on whether it is
     * attached, and addToStack makes Back undo the swap.
     */
    protected void switchFragment(Fragment fromFragment, Fragment toFragment, boolean addToStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {
            currentFragment = toFragment;
            transaction.add(CONTAINER_VIEW_ID, toFragment);
        } else {
            // The begun transaction is left uncommitted, so nothing changes on screen.
            if (currentFragment.equals(toFragment)) return;
            currentFragment = toFragment;
            if (!toFragment.isAdded()) {
                transaction.hide(fromFragment)
                        .add(CONTAINER_VIEW_ID, toFragment);
                if (addToStack) {
                    transaction.addToBackStack(null);
                }
            } else {
                transaction.hide(fromFragment)
                        .show(toFragment);
                if (addToStack) {
                    transaction.addToBackStack(null);
                }
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Deprecated
    public void switchBaseFragment(BaseFragment baseFragment, boolean setCurrentFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {
            currentFragment = baseFragment;
            transaction.add(CONTAINER_VIEW_ID, baseFragment);
        } else {
            if (!baseFragment.isAdded()) {
                transaction.hide(currentFragment)
                        .add(CONTAINER_VIEW_ID, baseFragment);
                if (setCurrentFragment) {
                    transaction.addToBackStack(null);
                }
            } else {
                transaction.hide(currentFragment)
                        .show(baseFragment);
                if (setCurrentFragment) {
                    transaction.addToBackStack(null);
                }
            }
            currentFragment = baseFragment;
        }
        transaction.commitAllowingStateLoss();
    }
}
