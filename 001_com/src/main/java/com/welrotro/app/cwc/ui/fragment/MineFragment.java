/*
 * Builds the account screen. initView sets up two four-column grids and the click targets, and
 * initData fills a fixed four-entry order menu and requests the user menu from "menu/user".
 * onResume fetches the user profile each time the screen comes back. The profile goes into the
 * userInfo field, is saved through UserInfoUtils, and is shown in the header, the balances, the
 * level label and the per-status order counts. Click handlers open other screens, and several of
 * them do nothing until userInfo has been loaded. The count update relies on the four order
 * entries added in initData sitting at positions 0 to 3.
 */
package com.welrotro.app.cwc.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseHttpView;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.http.api.user.UserInfoApi;
import com.welrotro.app.cwc.http.glide.GlideApp;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.MenuData;
import com.welrotro.app.cwc.model.MenuModel;
import com.welrotro.app.cwc.model.UserInfo;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.ui.activity.mall.OrderActivity;
import com.welrotro.app.cwc.ui.activity.mine.AddressManageActivity;
import com.welrotro.app.cwc.ui.activity.mine.CwzPoolActivity;
import com.welrotro.app.cwc.ui.activity.mine.FeedbackActivity;
import com.welrotro.app.cwc.ui.activity.mine.GoodsCollectActivity;
import com.welrotro.app.cwc.ui.activity.mine.IntegralActivity;
import com.welrotro.app.cwc.ui.activity.mine.InviteActivity;
import com.welrotro.app.cwc.ui.activity.mine.SettingActivity;
import com.welrotro.app.cwc.ui.activity.mine.TeamActivity;
import com.welrotro.app.cwc.ui.activity.mine.WithdrawActivity;
import com.welrotro.app.cwc.ui.adapter.MineOrderMenuAdapter;
import com.welrotro.app.cwc.ui.adapter.MineUserMenuAdapter;
import com.welrotro.app.cwc.utils.JsonUtils;
import com.welrotro.app.cwc.utils.PriceTextUtils;
import com.welrotro.app.cwc.utils.UserInfoUtils;
import com.hjq.shape.view.ShapeTextView;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.Map;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.EasyHttp;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 我的
 */
public final class MineFragment extends BaseHttpView<HomeActivity> implements OnItemClickListener {

    private RecyclerView orderMenuView;
    private RecyclerView userMenuView;
    private MineOrderMenuAdapter orderMenuAdapter;
    private MineUserMenuAdapter userMenuAdapter;
    private TextView nicknameView;
    private ImageView avatarView;
    private TextView spareTextView;
    private TextView withdrawView;
    private TextView silverIntegralView;
    private TextView integralView;
    private TextView brokeragePriceView;
    private TextView energyValueView;
    private TextView poolView;
    private ShapeTextView levelView;
    private TextView couponCountView;
    private TextView allOrderView;
    private View balanceLayout;

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    public void initView() {

        orderMenuView = findViewById(R.id.order_menu_rv);
        userMenuView = findViewById(R.id.user_menu_rv);

        nicknameView = findViewById(R.id.nickname_tv);
        avatarView = findViewById(R.id.avatar_iv);
        levelView = findViewById(R.id.level_tv);
        withdrawView = findViewById(R.id.withdraw_tv);

        silverIntegralView = findViewById(R.id.silver_integral_tv);
        integralView = findViewById(R.id.integral_tv);
        brokeragePriceView = findViewById(R.id.brokerage_price_tv);
        energyValueView = findViewById(R.id.energy_value_tv);
        poolView = findViewById(R.id.pool_tv);
        couponCountView = findViewById(R.id.coupon_count_tv);
        allOrderView = findViewById(R.id.tv_all_order);
        balanceLayout = findViewById(R.id.balance_ll);
        // Both grids use four columns, so the four order entries fill exactly one row.
        orderMenuView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        orderMenuAdapter = new MineOrderMenuAdapter();
        orderMenuView.setAdapter(orderMenuAdapter);
        userMenuView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        userMenuAdapter = new MineUserMenuAdapter();
        userMenuView.setAdapter(userMenuAdapter);


        // The same listener serves both adapters, and onItemClick tells them apart by comparing
        // the adapter reference.
        userMenuAdapter.setOnItemClickListener(this);
        orderMenuAdapter.setOnItemClickListener(this);

        // Only these ids reach onClick. A view missing from this list gets no click handling, even
        // if onClick has a case for it.
        setOnClickListener(R.id.setting_tv,
                R.id.tv_all_order,
                R.id.ll_mine_integral,
                R.id.ll_min_silver_integral,
                R.id.ll_commision_integral,
                R.id.ll_energy_integral,
                R.id.withdraw_tv,
                R.id.pool_ll);
    }

    @Override
    public void initData() {
        // The names are matched as text in onItemClick, and the positions (0 to 3) are where
        // loadUserInfo writes the status counts. Renaming or reordering these entries breaks both.
        orderMenuAdapter.addData(new MenuModel("待付款", R.drawable.mine_order_wait_pay_ic, 0));
        orderMenuAdapter.addData(new MenuModel("待发货", R.drawable.mine_order_wait_send_ic, 0));
        orderMenuAdapter.addData(new MenuModel("待收货", R.drawable.mine_order_wait_recevice_ic, 0));
        orderMenuAdapter.addData(new MenuModel("已完成", R.drawable.mine_order_success_ic, 0));

        loadMenus();
        // A missing "is_show" key defaults to true, so only an explicitly stored false hides the
        // balance area. Nothing here makes it visible again.
        if (!MMKV.defaultMMKV().decodeBool("is_show", true)){
            balanceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the whole user menu with the "routine_my_menus" entry of the response. That map
     * value is loosely typed, so it is serialised back to JSON and parsed as a list of MenuData.
     */
    private void loadMenus() {
        EasyHttp.get(this)
                .api("menu/user")
                .request(new HttpCallback<HttpData<Map<String, Object>>>(this) {
                    @Override
                    public void onSucceed(HttpData<Map<String, Object>> data) {
                        List<MenuData> menuData = JsonUtils.toList(JsonUtils.toJson(data.getData().get("routine_my_menus")), MenuData.class);
                        userMenuAdapter.setList(menuData);
                    }

                });
    }

    /**
     * Each balance arrives as a String and goes through Double.parseDouble before formatting. A
     * non-numeric value throws NumberFormatException, which stops the remaining view updates in
     * this callback.
     */
    private void loadUserInfo() {
        EasyHttp.get(this).api(UserInfoApi.class).request(new HttpCallback<HttpData<UserInfo>>(this) {
            @Override
            public void onSucceed(HttpData<UserInfo> data) {
                // Kept so the click handlers can pass the profile or its balances on to other
                // screens.
                userInfo = data.getData();
                UserInfoUtils.save(userInfo);
                nicknameView.setText(userInfo.getNickname());
                // Center-crop fills the square first, and circle-crop then masks it, giving a
                // round avatar with no letterboxing.
                GlideApp.with(MineFragment.this.getActivity()).load(userInfo.getAvatar()).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(avatarView);
                integralView.setText(PriceTextUtils.format(Double.parseDouble(userInfo.getIntegral())));
                silverIntegralView.setText(PriceTextUtils.format(Double.parseDouble(userInfo.getSilverIntegral())));
                brokeragePriceView.setText(PriceTextUtils.format(Double.parseDouble(userInfo.getBrokeragePrice())));
                energyValueView.setText(PriceTextUtils.format(Double.parseDouble(userInfo.getEnergyValue())));
                poolView.setText(PriceTextUtils.format(Double.parseDouble(userInfo.getPool())));
                couponCountView.setText(PriceTextUtils.format(Double.parseDouble(userInfo.getCouponCount())));
                // Levels 0 to 4 map to fixed labels. Any other value, for example 5, leaves the
                // empty string, so the label shows blank.
                String userLevelName = "";
                if (userInfo.getLevel() == 0) {
                    userLevelName = "普通身份";
                } else if (userInfo.getLevel() == 1) {
                    userLevelName = "服务商";
                } else if (userInfo.getLevel() == 2) {
                    userLevelName = "区县合伙人";
                } else if (userInfo.getLevel() == 3) {
                    userLevelName = "市级合伙人";
                } else if (userInfo.getLevel() == 4) {
                    userLevelName = "省级合伙人";
                }

                levelView.setText(userLevelName);

                // The models are changed in place, so notifyDataSetChanged is required for the
                // badges to redraw. Index 0 gets the unpaid count, 1 unshipped, 2 received and 3
                // completed.
                orderMenuAdapter.getData().get(0).setUnReadCount(userInfo.getOrderStatusNum().getUnpaidCount());
                orderMenuAdapter.getData().get(1).setUnReadCount(userInfo.getOrderStatusNum().getUnshippedCount());
                orderMenuAdapter.getData().get(2).setUnReadCount(userInfo.getOrderStatusNum().getReceivedCount());
                orderMenuAdapter.getData().get(3).setUnReadCount(userInfo.getOrderStatusNum().getCompleteCount());
                orderMenuAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Null until the first successful profile response. SettingActivity is started with it even
     * while it is still null.
     */
    private UserInfo userInfo;

    /**
     * Integral screens take a type code of 1 for integral, 2 for silver integral, 3 for brokerage
     * and 4 for energy, plus the current balance string. The all-orders link opens OrderActivity
     * with 0.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_order:
                OrderActivity.start(getActivity(), 0);
                break;
            case R.id.setting_tv:
                SettingActivity.start(getActivity(), userInfo);
                break;
            case R.id.withdraw_tv:
                WithdrawActivity.start(getActivity());
                break;
            case R.id.ll_mine_integral:
                if (userInfo == null) break;
                IntegralActivity.launch(getActivity(), 1, userInfo.getIntegral());
                break;
            case R.id.ll_min_silver_integral:
                if (userInfo == null) break;
                IntegralActivity.launch(getActivity(), 2, userInfo.getSilverIntegral());
                break;
            case R.id.ll_commision_integral:
                if (userInfo == null) break;
                IntegralActivity.launch(getActivity(), 3, userInfo.getBrokeragePrice());
                break;
            case R.id.ll_energy_integral:
                if (userInfo == null) break;
                IntegralActivity.launch(getActivity(), 4, userInfo.getEnergyValue());
                break;
            case R.id.pool_ll:
                if (userInfo == null) break;
                CwzPoolActivity.start(getActivity(), userInfo.getPool());
                break;
        }
    }

    /**
     * Reloading on every resume keeps balances and order counts current after returning from a
     * child screen such as withdraw or order pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

    /**
     * Dispatch uses the item's name text, not its position, so server-supplied menu order does not
     * matter. Names with no match do nothing. Order entries open OrderActivity at 1 to 4, beside
     * the 0 used for all orders.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter == userMenuAdapter) {
            if ("地址管理".equals(userMenuAdapter.getData().get(position).getName())) {
                AddressManageActivity.start(getActivity());
            } else if ("收藏商品".equals(userMenuAdapter.getData().get(position).getName())) {
                GoodsCollectActivity.start(getActivity(), GoodsCollectActivity.TYPE_COLLECT);
            } else if ("我的足迹".equals(userMenuAdapter.getData().get(position).getName())) {
                GoodsCollectActivity.start(getActivity(), GoodsCollectActivity.FIRST_PAGE);
            } else if ("我的团队".equals(userMenuAdapter.getData().get(position).getName())) {
                TeamActivity.launch(getActivity());
            } else if ("问题反馈".equals(userMenuAdapter.getData().get(position).getName())) {
                FeedbackActivity.start(getActivity());
            } else if ("我的邀请码".equals(userMenuAdapter.getData().get(position).getName())) {
                InviteActivity.launch(getActivity());
            } else if ("设置".equals(userMenuAdapter.getData().get(position).getName())) {
                SettingActivity.start(getActivity(), userInfo);
            }
        } else if (adapter == orderMenuAdapter) {
            if ("待付款".equals(orderMenuAdapter.getData().get(position).getName())) {
                OrderActivity.start(getActivity(), 1);
            } else if ("待发货".equals(orderMenuAdapter.getData().get(position).getName())) {
                OrderActivity.start(getActivity(), 2);
            } else if ("待收货".equals(orderMenuAdapter.getData().get(position).getName())) {
                OrderActivity.start(getActivity(), 3);
            } else if ("已完成".equals(orderMenuAdapter.getData().get(position).getName())) {
                OrderActivity.start(getActivity(), 4);
            }
        }
    }
}
