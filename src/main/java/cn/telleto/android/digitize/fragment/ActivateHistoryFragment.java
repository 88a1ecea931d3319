/*
 * Shows the activation order record for the signed-in account. onCreateView binds the views,
 * builds the list adapter and starts an authorization request while a loading dialog is shown. On
 * success, loadOrders runs on the UI thread, and onResume runs it again each time the fragment
 * returns. loadOrders reads the account from AccountManager, shows either the masked username or
 * the login prompt, picks the matching order from the user's grants, and switches between the
 * empty placeholder and the list. The orders list is shared with the adapter, and loadOrders needs
 * initAdapter to have run first.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.protocol.BusinessCallback;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.quickadapter.ActivateHistoryBookAdapter;

import com.welderex.framework.api.WelderexAppAuthApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;
import com.welderex.framework.repo.db.pojo.AppOrderInfo;

import welderex.hub.AccountManager;
import welderex.hub.PurchaseManager;
import welderex.hub.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivateHistoryFragment extends BaseFragment {
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.ll_activate_history_empty_image)
    LinearLayout llActivateHistoryEmptyImage;
    @BindView(R.id.tv_activate_history_account)
    TextView tvActivateHistoryAccount;
    @BindView(R.id.ll_top_nologin_alert)
    LinearLayout llTopNologinAlert;
    @BindView(R.id.rl_activate_history_top_content)
    RelativeLayout rlActivateHistoryTopContent;
    @BindView(R.id.rv_activate_history_main_list)
    RecyclerView rvActivateHistoryMainList;

    /**
     * Handed to the adapter in initAdapter and then cleared and refilled by loadOrders, so both
     * always refer to the same list instance.
     */
    private List<AppOrderInfo> orders = new ArrayList<>();
    private ActivateHistoryBookAdapter adapter;

    private void loadOrders() {
        // Returns without touching any view when the fragment is detached or its activity is
        // finishing, since loadOrders can still arrive through a posted callback after the screen
        // has gone.
        if (context == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Cleared on every call so that the onResume call and the post-authorization call don't
        // leave duplicate entries behind.
        orders.clear();

        // 登录状态
        final AppAccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        // Logged in only when the auth value is non-empty and not "-1"; an empty value or "-1"
        // both take the logged-out branch.
        boolean isLogin = !StringUtils.isEmpty(accountInfo.getAuth())
                && !accountInfo.getAuth().equals("-1");
        if (isLogin) {
            llTopNologinAlert.setVisibility(View.GONE);
            String user = StringUtils.maskSensitive(accountInfo.getUsername());
            tvActivateHistoryAccount.setText(user);
            tvActivateHistoryAccount.setTextColor(getColorCompat(R.color.main_red));
        } else {
            llTopNologinAlert.setVisibility(View.VISIBLE);
            // This listener is reattached each time the logged-out state is shown, and each call
            // replaces the previous one.
            llTopNologinAlert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DigitizeApplication.getInstance().openLogin(getActivity());
                }
            });
        }
        // The top area and the account text open login in both states, not only when logged out.
        rlActivateHistoryTopContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DigitizeApplication.getInstance().openLogin(getActivity());
            }
        });
        tvActivateHistoryAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DigitizeApplication.getInstance().openLogin(getActivity());
            }
        });

        // 书籍激活订单
        List<String> grants = WelderexAppAuthApi.Companion.getUserOrderGrants(false);
        // Stops at the first grant equal to the fixed id, so orders ends up with at most one entry
        // and every other grant is ignored.
        for (int ii = 0; ii < grants.size(); ii++) {
            if (grants.get(ii).equals("6451200")) {
                AppOrderInfo item = WelderexAppAuthApi.Companion.getOrderInfo(grants.get(ii));
                orders.add(item);
                break;
            }
        }

        // Receives isLogin directly, so a logged-in user gets true.
        adapter.setHideActions(isLogin);

        // With no matching grant, only the placeholder is shown; otherwise the adapter refreshes
        // its state before it receives the refilled list.
        if (StringUtils.isEmptyList(orders)) {
            llActivateHistoryEmptyImage.setVisibility(View.VISIBLE);
            rvActivateHistoryMainList.setVisibility(View.GONE);
        } else {
            llActivateHistoryEmptyImage.setVisibility(View.GONE);
            rvActivateHistoryMainList.setVisibility(View.VISIBLE);

            adapter.refreshState();
            adapter.setNewData(orders);
        }
    }

    private void initAdapter() {

        // Built over the orders field itself, so loadOrders fills the same list the adapter
        // displays.
        adapter = new ActivateHistoryBookAdapter(orders, context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rvActivateHistoryMainList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvActivateHistoryMainList.setAdapter(adapter);
    }

    public static ActivateHistoryFragment newInstance() {
        ActivateHistoryFragment fragment = new ActivateHistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_activate_history, container, false);
        ButterKnife.bind(this, view);
        // Must run before requestData and onResume, because both paths reach loadOrders, which
        // dereferences adapter.
        initAdapter();

        requestData();
        return view;
    }

    private void requestData() {
        showLoadingMessage(getString(R.string.default_load));
        // Each of the three outcomes dismisses the loading dialog, but only success reloads the
        // orders.
        PurchaseManager.getInstance().authorizeCurrent(new BusinessCallback() {
            @Override
            public void OnSuccess(String msg) {
                // Posting to rootView moves the reload onto the UI thread; this.refreshUi is the
                // callback's own method, not the fragment's.
                rootView.post(() -> this.refreshUi());
            }

            private void refreshUi() {
                loadOrders();
                dismissLoadingDialog();
            }

            @Override
            public void OnError(String message) {
                dismissLoadingDialog();
            }

            @Override
            public void OnNoNetErr() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the locally held account and grants without a new authorization request.
        loadOrders();
    }
}
