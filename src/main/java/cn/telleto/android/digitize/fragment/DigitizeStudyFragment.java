/*
 * Study home fragment that fills the inherited book list with two fixed entries, a favourites
 * entry and a review entry, and opens the matching screen when one is tapped. refreshData rebuilds
 * the inherited teachingMaterials and bookPositions, hands the list to the adapter and refreshes
 * user info. setupViews assigns the click listener before the superclass setup runs.
 */
package cn.telleto.android.digitize.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.soldedor.base.dbentrys.TeachingMaterialInfo;
import cn.telleto.android.digitize.activity.FavoritesActivity;
import cn.telleto.android.digitize.activity.FxPlanActivity;
import cn.telleto.android.digitize.adapter.StudyHomeBookViewAdapter;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.Logger;

public class DigitizeStudyFragment extends BaseDigitizeStudyFragment {

  public static DigitizeStudyFragment newInstance() {
    DigitizeStudyFragment fragment = new DigitizeStudyFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void refreshData() {
    // Both collections are cleared first so repeated refreshes do not pile up duplicate entries.
    teachingMaterials.clear();
    bookPositions.clear();

    Logger.debug(BaseFragment.tag, "syncScbData");

    // The adapter is created only on the first refresh and reused afterwards.
    if (null == bookAdapter)
      bookAdapter = new StudyHomeBookViewAdapter(context);

    //我的收藏
    TeachingMaterialInfo info = new TeachingMaterialInfo(getString(R.string.my_favourite), 0);
    teachingMaterials.add(info);
    // bookPositions maps each title to its index in teachingMaterials, so the stored values must
    // follow the add order, here 0 and then 1.
    bookPositions.put(info.title, 0);

    //复习
    info = TeachingMaterialInfo.getReviewTeachingMaterialInfo(getString(R.string.my_review), 0);
    teachingMaterials.add(info);
    bookPositions.put(info.title, 1);

    bookAdapter.setEditMode(false);
    bookAdapter.setBooks(teachingMaterials);

    //刷新用户信息
    refreshUserInfo();
  }

  @Override
  public void setupViews(View root) {
    // Handles clicks by bookType: VIEW_TYPE_ADD does nothing, VIEW_TYPE_SCB opens FavoritesActivity,
    // VIEW_TYPE_REVIEW opens FxPlanActivity, and other types are ignored.
    adapterClickListener = new View.OnClickListener() {

      @Override public void onClick(View view) {
        // getChildAdapterPosition returns a negative NO_POSITION when the view is not tied to an
        // adapter item, such as during a layout change, so such clicks are dropped.
        int pos = rvStudyHomeBookList.getChildAdapterPosition(view);
        if (pos < 0) return;

        // The adapter position indexes teachingMaterials directly, which relies on the adapter
        // showing this same list in this order, as passed to setBooks in refreshData.
        TeachingMaterialInfo item = teachingMaterials.get(pos);
        int type = item.bookType;

        if (type == TeachingMaterialInfo.VIEW_TYPE_ADD) {
          return;
        }// 我的收藏
        else if (type == TeachingMaterialInfo.VIEW_TYPE_SCB) {
          Intent intent = new Intent(context, FavoritesActivity.class);
          context.startActivity(intent);
        }
        else if (type == TeachingMaterialInfo.VIEW_TYPE_REVIEW) {
          Intent intent = new Intent(context, FxPlanActivity.class);
          context.startActivity(intent);
        }
      }
    };

    super.setupViews(root);
  }
}
