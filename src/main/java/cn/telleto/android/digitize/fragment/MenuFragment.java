/*
 * Runs a menu drawer: shows the signed-in user's name and icon, shows or hides entries according
 * to boolean resources, and opens screens when an entry is tapped. initViews binds views,
 * registers with the event bus, fills the user info and applies the resource flags; onDestroyView
 * unregisters. User info refreshes on resume, on an OK result for REQUEST_CODE, and on
 * login-status or user-info events. The settings alert dot follows a cached flag on each resume.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.LoginStatusEnvent;
import cn.soldedor.base.evententrys.UserInfoEnvent;
import cn.soldedor.ui.dictview.DictImageView;
import cn.telleto.android.digitize.activity.DailyHotWordsActivity;
import cn.telleto.android.digitize.activity.FavoritesActivity;
import cn.telleto.android.digitize.activity.FxPlanActivity;
import cn.telleto.android.digitize.activity.PasteBoardActivity;
import cn.telleto.android.digitize.activity.ProductsCenterActivity;
import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.resources.R;

import com.welderex.framework.repo.db.pojo.AppAccountInfo;
import com.welderex.policy.api.WelderexUserPolicyApi;

import welderex.hub.AccountManager;
import welderex.hub.CacheManager;
import welderex.hub.EventBusHelper;
import welderex.hub.LogUtils;
import welderex.hub.StringUtils;

import org.greenrobot.eventbus.Subscribe;

public class MenuFragment extends BaseFragment {
	/**
	 * onActivityResult refreshes user info only for results with this code and RESULT_OK.
	 */
	private static final int REQUEST_CODE = 0x0065;
	@BindView(R.id.civ_home_user_icon)
	DictImageView civHomeUserIcon;
	@BindView(R.id.tv_home_user_name)
	TextView tvHomeUserName;
	@BindView(R.id.iv_more_profile_arrow)
	ImageView ivMoreProfileArrow;
	@BindView(R.id.rl_more_profile)
	RelativeLayout rlMoreProfile;
	@BindView(R.id.iv_more_paste_board)
	ImageView ivMorePasteBoard;
	@BindView(R.id.iv_more_paste_board_arrow)
	ImageView ivMorePasteBoardArrow;
	@BindView(R.id.rl_more_paste_board)
	RelativeLayout rlMorePasteBoard;
	@BindView(R.id.iv_more_hot_paste_board)
	ImageView ivMoreHotPasteBoard;
	@BindView(R.id.iv_more_web_broswer)
	ImageView ivMoreWebBroswer;
	@BindView(R.id.iv_more_web_broswer_arrow)
	ImageView ivMoreWebBroswerArrow;
	@BindView(R.id.rl_more_web_broswer)
	RelativeLayout rlMoreWebBroswer;
	@BindView(R.id.iv_more_hot_web_broswer)
	ImageView ivMoreHotWebBroswer;
	@BindView(R.id.iv_more_settings)
	ImageView ivMoreSettings;
	@BindView(R.id.iv_more_settings_arrow)
	ImageView ivMoreSettingsArrow;
	@BindView(R.id.rl_more_settings)
	RelativeLayout rlMoreSettings;
	@BindView(R.id.iv_more_settings_alert)
	ImageView ivMoreSettingsAlert;
	@BindView(R.id.iv_more_activate)
	ImageView ivMoreActivate;
	@BindView(R.id.iv_more_activate_arrow)
	ImageView ivMoreActivateArrow;
	@BindView(R.id.rl_more_activate)
	RelativeLayout rlMoreActivate;
	@BindView(R.id.iv_more_activate_alert)
	ImageView ivMoreActivateAlert;
	@BindView(R.id.iv_more_app_recommed)
	ImageView ivMoreAppRecommed;
	@BindView(R.id.rl_more_app_recommed)
	RelativeLayout rlMoreAppRecommed;
	@BindView(R.id.iv_more_hot_app_recommed)
	ImageView ivMoreHotAppRecommed;
	@BindView(R.id.iv_more_app_recommed_arrow)
	ImageView ivMoreAppRecommedArrow;
	@BindView(R.id.iv_more_hot_words)
	ImageView ivMoreHotWords;
	@BindView(R.id.iv_more_hot_words_alert)
	ImageView ivMoreHotWordsAlert;
	@BindView(R.id.iv_more_hot_words_arrow)
	ImageView ivMoreHotWordsArrow;
	@BindView(R.id.rl_collection)
	RelativeLayout rlCollection;
	@BindView(R.id.rl_more_hot_words)
	RelativeLayout rlMoreHotWords;
	@BindView(R.id.rl_fx_plan)
	RelativeLayout rlFxPlan;
	@BindView(R.id.support)
	LinearLayout support;
	@BindView(R.id.copyright)
	LinearLayout copyright;

	/**
	 * The order matters here. Views are bound before registering and before updateUserInfo,
	 * because both an incoming event and updateUserInfo write to the bound views.
	 */
	private void initViews(View contentView) {
		ButterKnife.bind(this, contentView);
		EventBusHelper.getInstance().register(this);

		updateUserInfo();
		// Each of the five rows below is GONE when its boolean resource is false and VISIBLE
		// otherwise, so menu entries are switched per build through resources.
		if (!getAppResources().getBoolean(R.bool.menu_hot_words)) {
			rlMoreHotWords.setVisibility(View.GONE);
		} else {
			rlMoreHotWords.setVisibility(View.VISIBLE);
		}

		if (!getAppResources().getBoolean(R.bool.menu_web_broswer)) {
			rlMoreWebBroswer.setVisibility(View.GONE);
		} else {
			rlMoreWebBroswer.setVisibility(View.VISIBLE);
		}

		if (!getAppResources().getBoolean(R.bool.menu_paste_board)) {
			rlMorePasteBoard.setVisibility(View.GONE);
		} else {
			rlMorePasteBoard.setVisibility(View.VISIBLE);
		}

		if (!getAppResources().getBoolean(R.bool.menu_collection)) {
			rlCollection.setVisibility(View.GONE);
		} else {
			rlCollection.setVisibility(View.VISIBLE);
		}

		if (!getAppResources().getBoolean(R.bool.menu_fx_plan)) {
			rlFxPlan.setVisibility(View.GONE);
		} else {
			rlFxPlan.setVisibility(View.VISIBLE);
		}

	}

	public static MenuFragment newInstance() {
		MenuFragment rightMoreFragment = new MenuFragment();
		Bundle bundle = new Bundle();
		rightMoreFragment.setArguments(bundle);
		return rightMoreFragment;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both checks must pass. Any other combination, including an OK result with another code,
		// goes to super.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
			updateUserInfo();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Every listed id goes to this one method. Ids without a case below, rl_more_web_broswer and
	 * rl_more_app_recommed, reach default and do nothing.
	 */
	@OnClick({R.id.rl_more_activate, R.id.rl_more_settings, R.id.rl_more_profile, R.id.rl_more_paste_board, R.id.rl_more_web_broswer, R.id.rl_more_app_recommed, R.id.copyright, R.id.support, R.id.rl_more_hot_words, R.id.rl_collection, R.id.rl_fx_plan})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_collection:
				Intent intentCollect = new Intent(context, FavoritesActivity.class);
				startActivity(intentCollect);
				break;

			case R.id.rl_fx_plan:{
				Intent intentFxPlan = new Intent(context, FxPlanActivity.class);
				startActivity(intentFxPlan);
			}
			break;


			case R.id.copyright:
			case R.id.support:
				WelderexUserPolicyApi.Companion.showAppAboutPage(getActivity());
				break;

			case R.id.rl_more_hot_words:
				Intent intentHotWords = new Intent(context, DailyHotWordsActivity.class);
				startActivity(intentHotWords);
				break;

			case R.id.rl_more_paste_board:
				Intent intentPasteBoard = new Intent(context, PasteBoardActivity.class);
				startActivity(intentPasteBoard);
				break;

			case R.id.rl_more_settings:
				Intent intentSetting = new Intent(context, SettingActivity.class);
				startActivity(intentSetting);
				break;

			case R.id.rl_more_profile:
				// The profile row opens login through the application object rather than through
				// startActivity on an Intent.
				DigitizeApplication.getInstance().openLogin(getActivity());
				break;

			case R.id.rl_more_activate:
				Intent intentActivate = new Intent(context, ProductsCenterActivity.class);
				startActivity(intentActivate);
				break;

			default:
				break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_index_more_drawer, container, false);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing here lets changes made while another screen was on top, such as logging in or
		// settings, appear on return.
		updateSettingsAlert();
		updateUserInfo();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in initViews, so events stop reaching updateUserInfo once
		// the view hierarchy is gone.
		EventBusHelper.getInstance().unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Subscribe
	public void onEventMainThread(BaseEvent event) {
		// Other BaseEvent types are ignored.
		if (event instanceof LoginStatusEnvent || event instanceof UserInfoEnvent) {
			updateUserInfo();
		}
	}

	/**
	 * The shown name is the first non-empty of name, then nickname, then the username passed
	 * through maskSensitive. For example, an empty name and nickname "abc" show "abc". When logged
	 * out, the icon URL is set to null and the menu_account string is shown.
	 */
	public void updateUserInfo() {
		LogUtils.getInstance().log(tag + "->setUserInfo()");
		// 个人信息
		if (AccountManager.getInstance().isLogin()) {
			// The account info is dereferenced without a check, so it must be non-null whenever
			// isLogin() is true.
			AppAccountInfo userInfo = AccountManager.getInstance().getAccountInfo();
			String hub = userInfo.getName();
			String name = !TextUtils.isEmpty(hub) ? hub : userInfo.getNickname();
			if (TextUtils.isEmpty(name))
				name = StringUtils.maskSensitive(userInfo.getUsername());

			tvHomeUserName.setText(name);
			civHomeUserIcon.setImageUrl(userInfo.getIconUrl());
		} else {
			civHomeUserIcon.setImageUrl(null);
			tvHomeUserName.setText(getString(R.string.menu_account));
		}
	}

	public void updateSettingsAlert() {
		// 首先要为空判断, 防止 NPE
		if (null == ivMoreSettingsAlert) {
			return;
		}

		// The dot follows cache flag 16: it shows when the flag is set and is hidden when it is
		// not.
		if (CacheManager.getInstance().isFlagSet(16)) {
			ivMoreSettingsAlert.setVisibility(View.VISIBLE);
		} else {
			ivMoreSettingsAlert.setVisibility(View.GONE);
		}
	}

}
