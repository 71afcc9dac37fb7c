/*
 * Lets the user choose an amount and a payment method for one charging connector, then starts
 * charging on it. onViewCreated reads the gun number and loads the connector info.
 * showConnectorInfo sets the status display and, for statuses 1 and 2, reveals the payment section
 * and fetches the user's balance, while hideLoading requests the pay types. A confirm click passes
 * validation and calls authorizeEquip. From there showEquipAuth creates the order, and showToast
 * receives the order number and routes it by the pay type's item value: balance, Alipay or WeChat.
 * Each successful path ends in a StartChargingFragment that replaces this one. orderId,
 * chargeMoney, selectedPayType, connectorInfo and loadingDialog are shared across these callbacks.
 */
package com.telrolio.glcxw.ui.charging_pile;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.peltario.R;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.telrolio.glcxw.base.basic.BaseFragment;
import com.telrolio.glcxw.base.dialogs.LoadingDialog;
import com.telrolio.glcxw.base.respmodels.BalancePayBean;
import com.telrolio.glcxw.base.respmodels.Connectorlnfo;
import com.telrolio.glcxw.base.respmodels.EquipAuthBean;
import com.telrolio.glcxw.base.respmodels.PayTypeBean;
import com.telrolio.glcxw.base.respmodels.QueryOperatorIdBean;
import com.telrolio.glcxw.base.respmodels.UserInfoBean;
import com.telrolio.glcxw.base.respmodels.WXOrderInfo;
import com.telrolio.glcxw.ui.charging_pile.scan_code.InputCodeActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.AppContext;
import app.util.CryptoUtil;
import app.util.EventBus;
import app.util.ToastUtils;
import app.util.UserHolder;
import app.databinding.BasePayDenominationBinding;
import app.model.WxPayResultEvent;
import app.presenter.PaymentPresenter;
import app.charging.ui.ChargingPriceAdapter;
import app.charging.ui.PaymentTypeAdapter;
import app.ui.support.DecimalInputWatcher;
import app.ui.support.HeaderStyler;
import app.ui.support.CollectionUtils;
import app.databinding.model.BindingModel;
import app.contract.PaymentView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.yokeyword.fragmentation.SupportFragment;

import app.util.DialogUtils;

import rx.Subscription;

public class ChargingPileStatusFragment extends BaseFragment<BasePayDenominationBinding, BindingModel> implements PaymentView, View.OnClickListener {

    /**
     * gunNum comes from the "charge_gun_num" argument and is sent as the connector ID. operatorId
     * is copied from each connector info result and prefixes EquipAuthSeq.
     */
    public String gunNum, operatorId;
    /**
     * Held so that onDestroyView can cancel the event-bus subscriptions made in onViewCreated.
     */
    public final List<Subscription> eventSubscriptions = new ArrayList<>();
    /**
     * -1 means no preset amount is selected. Typing in the amount field resets it to -1.
     */
    public int selectedAmountIndex = -1; // 选中的金额索引
    public String ownerAmount;
    /**
     * Index into payTypes. It is reset to 0 whenever a non-empty pay type list arrives, so the
     * first type starts selected.
     */
    public int selectedPayType = 0; // 选中的支付类型
    /**
     * The presets are shown in a three-column grid, which gives two rows of three.
     */
    public final String[] amountOptions = {"10", "20", "30", "50", "100", "200"};
    public PaymentPresenter presenter;
    public LoadingDialog loadingDialog;
    public BaseQuickAdapter amountAdapter, payTypeAdapter;
    /**
     * The amount to prepay. The confirm click rejects anything below 10, so 9.99 is refused and 10
     * is accepted.
     */
    public double chargeMoney;
    public Connectorlnfo connectorInfo;
    public List<PayTypeBean.TypeArrayBean> payTypes;
    /**
     * Set from the order number in showToast and handed to StartChargingFragment.
     */
    public String orderId;
    public IWXAPI wxApi = null;

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cp_status;
    }

    @Override
    public void initData() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onRequestError() {
        loadingDialog.dismiss();
    }

    @Override
    public void hideLoading() {
        // Requests the pay types for the charging-pile pay category; the list arrives in
        // showPayTypes.
        JsonObject json = new JsonObject();
        json.addProperty("PayType", "glcx_chargingpilepay");
        presenter.fetchPayTypes(json);
    }

    /**
     * 启动充电页面
     */
    public final void startCharging() {
        // Needs connectorInfo to be set. startWithPop removes this fragment as the charging screen
        // opens, so going back does not return to the payment page.
        Bundle bundle = new Bundle();
        bundle.putString("orderId",orderId);
        bundle.putString("charge_gun_num",gunNum);
        bundle.putString("operator_id",operatorId);
        bundle.putDouble("charge_money",chargeMoney);
        bundle.putString("charge_station_name",connectorInfo.getStationName());
        bundle.putString("charge_gun_name",connectorInfo.getConnectorName());
        StartChargingFragment startChargingFragment = new StartChargingFragment();
        startChargingFragment.setArguments(bundle);
        startWithPop(startChargingFragment);
    }

    @Override
    public void showToast(String orderNo) {
        // An empty order number ends the flow: the dialog opened by the confirm click is closed
        // and an order-creation error is shown.
        if (TextUtils.isEmpty(orderNo)) {
            loadingDialog.dismiss();
            ToastUtils.Companion.showErrorToast("订单创建失败");
            return;
        }
        orderId = orderNo;
        JsonObject json = new JsonObject();
        // Item value "1" checks the balance (OrderType 6), and the answer arrives in showBalance.
        // "2" submits a payment whose order string is handed to payByAlipay through showError. "3"
        // creates a WeChat order that lands in showWxOrder. Any other value sends no request.
        if (TextUtils.equals(payTypes.get(selectedPayType).getItemValue(), "1")) {
            json.addProperty("MemberId", UserHolder.getUserInfoBean().getMemberId());
            json.addProperty("OrderId", orderId);
            json.addProperty("OrderFee", chargeMoney);
            json.addProperty("OrderType", 6);
            presenter.queryBalance(json);
        } else if (TextUtils.equals(payTypes.get(selectedPayType).getItemValue(), "2")) {
            json.addProperty("orderNo", orderId);
            json.addProperty("price", chargeMoney);
            json.addProperty("subject", "支付宝订单标题");
            json.addProperty("body", connectorInfo.getStationName());
            json.addProperty("businessType", 5);
            presenter.submitPayment(json);
        } else if (TextUtils.equals(payTypes.get(selectedPayType).getItemValue(), "3")) {
            json.addProperty("orderNo", orderId);
            json.addProperty("price", chargeMoney);
            json.addProperty("body", connectorInfo.getStationName());
            json.addProperty("businessType", 5);
            presenter.createWxOrder(json);
        }
    }

    @Override
    public void onPaySuccess() {
        loadingDialog.dismiss();
    }

    @Override
    public void onPayCancel() {
        loadingDialog.dismiss();
    }

    @Override
    public void onPayFailure() {
        loadingDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops WxPayResultEvent events from reaching this fragment once its view is destroyed;
        // onViewCreated subscribes again.
        for (Subscription subscription : eventSubscriptions) {
            subscription.unsubscribe();
        }
        eventSubscriptions.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar("充电桩详情");
        HeaderStyler.INSTANCE.applyStyle(mBinding.header);

        Toolbar toolbar = mBinding.toolbarLayout.findViewById(R.id.tool_bar);
        // Inside InputCodeActivity, the activity is finished instead of popped when this is its
        // only back-stack entry, so no empty activity is left behind.
        toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() instanceof InputCodeActivity) {
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    pop();
                } else {
                    getActivity().finish();
                }
            } else {
                pop();
            }
        });

        // 重置充电重试次数
        AppContext.getPrefsManager().prefs.edit().putInt("charge_retry_count", 0).commit();
        // 事件值为0时进入充电页面
        eventSubscriptions.add(EventBus.getInstance().subject.ofType(WxPayResultEvent.class)
                .subscribe(counter -> {
                    // Only a WxPayResultEvent with count 0 opens the charging screen. Unlike
                    // startCharging, this bundle carries no charge_gun_name.
                    if (counter.getCount() == 0) {
                        Bundle args = new Bundle();
                        args.putString("orderId", orderId);
                        args.putString("charge_gun_num", gunNum);
                        args.putString("operator_id", operatorId);
                        args.putDouble("charge_money", chargeMoney);
                        args.putString("charge_station_name", connectorInfo.getStationName());
                        StartChargingFragment startChargingFragment = new StartChargingFragment();
                        startChargingFragment.setArguments(args);
                        startWithPop(startChargingFragment);
                    }
                }));

        // The WeChat API object is rebuilt on every view creation and is used by showWxOrder.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Without arguments gunNum stays as it was, and refreshConnectorStatus then sends that
        // value as the connector ID.
        if (getArguments() != null) {
            gunNum = getArguments().getString("charge_gun_num");
        }
        // Fields outlive the view, so the preset selection is cleared each time the view is
        // recreated.
        selectedAmountIndex = -1;
        List<String> amountList = Arrays.asList(amountOptions);
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getActivity(), 3);
        mBinding.denominationRecyclerView.setLayoutManager(gridlayoutManager);
        amountAdapter = new ChargingPriceAdapter(this, R.layout.item_price, amountList);
        mBinding.denominationRecyclerView.setAdapter(amountAdapter);

        // Both sections stay hidden until showConnectorInfo decides from the connector status
        // whether to show them.
        mBinding.payLayout.setVisibility(View.GONE);
        mBinding.buttonLayout.setVisibility(View.GONE);

        // Seeded from the cached user info and replaced by showUserInfo. The balance check later
        // parses it with Double.parseDouble.
        ownerAmount = String.valueOf(UserHolder.getUserInfoBean().getOwnerAmount());

        DecimalInputWatcher watcher = new DecimalInputWatcher(mBinding.chargeMoneyEdit, 2);
        mBinding.chargeMoneyEdit.addTextChangedListener(watcher);
        // Empty text is ignored, so clearing the field keeps the last chargeMoney. Text is applied
        // only while the field has focus, so changes made without focus leave chargeMoney and the
        // preset selection alone. Typing "25.5" sets chargeMoney to 25.5 and deselects any preset.
        watcher.listener = (charSequence, start, before, count) -> {
            if (TextUtils.isEmpty(charSequence.toString()))
                return;
            if (mBinding.chargeMoneyEdit.hasFocus()) {
                chargeMoney = new BigDecimal(charSequence.toString()).doubleValue();
                selectedAmountIndex = -1; // 没有选择任何预设金额
                amountAdapter.notifyDataSetChanged();
            }
        };

        presenter = new PaymentPresenter(this);
        mBinding.titleText.setOnClickListener(this);
        mBinding.buttonLayout.setOnClickListener(this);
        // The first load shows a loading dialog. Pull-to-refresh loads without one, and
        // showConnectorInfo stops the refresh spinner.
        refreshConnectorStatus(true);
        mBinding.swipeLayout.setOnRefreshListener(refreshLayout -> refreshConnectorStatus(false));
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result is
     * handled back on the UI thread. Only a resultStatus of "9000" is treated as success and
     * starts charging. Any other result shows the memo, if one is present.
     */
    public void payByAlipay(String orderString) {
        final Activity activity = getActivity();
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(activity);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderString, true);

            activity.runOnUiThread(() -> { // 提示支付结果
                if (!TextUtils.isEmpty(result.get("resultStatus")) && TextUtils.equals(result.get("resultStatus"), "9000")) {
                    ToastUtils.showToast("支付成功");
                    startCharging();
                } else {
                    if (!TextUtils.isEmpty(result.get("memo"))) {
                        ToastUtils.Companion.showErrorToast(result.get("memo"));
                    }
                }
            });
        };
        new Thread(payRunnable).start();
    }

    @Override
    public void onRefresh() {
        loadingDialog.dismiss();
    }

    @Override
    public void showUserInfo(UserInfoBean data) {
        // A null result keeps the previous ownerAmount.
        if (data != null) {
            ownerAmount = String.valueOf(data.getOwnerAmount());
        }
    }

    @Override
    public void showBalance(BalancePayBean data) {
        // Any non-null balance result counts as paid and goes straight to startCharging. A null
        // result only closes the dialog.
        loadingDialog.dismiss();
        if (data == null)
            return;
        startCharging();
    }

    @Override
    public void showError(String orderString) {
        loadingDialog.dismiss();
        // A non-empty string is treated as an Alipay order string and paid; an empty one just ends
        // the flow with the dialog closed.
        if (!TextUtils.isEmpty(orderString)) {
            payByAlipay(orderString);
        }
    }

    /**
     * Only the gun number is passed; operatorId and the connector details are loaded by the new
     * fragment itself.
     */
    public static void start(SupportFragment from, String gunNum) {
        Bundle args = new Bundle();
        args.putString("charge_gun_num", gunNum);
        ChargingPileStatusFragment chargingPileStatusFragment = new ChargingPileStatusFragment();
        chargingPileStatusFragment.setArguments(args);
        from.start(chargingPileStatusFragment);
    }

    /**
     * Posts the gun number as connectorId. A dialog is shown only when asked for; otherwise null
     * is passed in its place. The result is delivered to showConnectorInfo.
     */
    public final void refreshConnectorStatus(Boolean showDialog) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("connectorId", gunNum);
        if (showDialog) {
            presenter.loadConnectorInfo(jsonObject, DialogUtils.DialogHelper.show(getFragmentManager()));
        } else {
            presenter.loadConnectorInfo(jsonObject, null);
        }
    }

    @Override
    public void showPayTypes(PayTypeBean bean) {

        // A null bean or an empty list leaves payTypes and the pay list unchanged. Otherwise the
        // adapter is rebuilt and selection returns to the first entry, and each tap moves the
        // selection and redraws the list.
        if (bean != null) {
            List<PayTypeBean.TypeArrayBean> payTypeBeans = bean.getTypeArray();
            if (payTypeBeans != null && payTypeBeans.size() > 0) {
                payTypes = payTypeBeans;
                selectedPayType = 0;
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                mBinding.payRecyclerView.setLayoutManager(layoutManager);
                payTypeAdapter = new PaymentTypeAdapter(this, R.layout.item_pay_type, payTypeBeans);
                mBinding.payRecyclerView.setAdapter(payTypeAdapter);
                payTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
                    selectedPayType = position;
                    payTypeAdapter.notifyDataSetChanged();
                });
            }
        }
    }

    @Override
    public void showEquipAuth(EquipAuthBean bean) {
        // SuccStat 0 means the equipment authorised, and the order request is built from
        // connectorInfo. Connector type 4 is labelled DC and any other type AC, both with the
        // power in kw. National standard 1 maps to the 2011 label and anything else to the 2015
        // label. chargeStandard is the current cost plus the service fee. Any other SuccStat
        // closes the dialog and reports an authorisation failure.
        if (bean.getSuccStat() == 0) {
            JsonObject json = new JsonObject();
            json.addProperty("terminalType", connectorInfo.getConnectorType() == 4 ? "直流" + connectorInfo.getPower() + "kw" : "交流" + connectorInfo.getPower() + "kw");
            json.addProperty("chargingStationId", connectorInfo.getStationId());
            json.addProperty("chargingStationName", connectorInfo.getStationName());
            json.addProperty("chargingPileCode", connectorInfo.getEquipmentId());
            json.addProperty("chargingPileName", connectorInfo.getEquipmentName());
            json.addProperty("chargeGun", connectorInfo.getConnectorName());
            json.addProperty("prepaidMoney", chargeMoney);
            json.addProperty("chargeGunId", connectorInfo.getConnectorId());
            json.addProperty("chargingInterface", connectorInfo.getNationalStandard() == 1 ? "2011国标" : "2015国标");
            json.addProperty("chargeStandard", connectorInfo.getCurrentCost() + connectorInfo.getCurrentService());
            presenter.fetchOrderStatus(json);
        } else {
            loadingDialog.dismiss();
            ToastUtils.Companion.showErrorToast("设备认证失败");
        }
    }

    @Override
    public void showWxOrder(WXOrderInfo orderInfo) {
        // The dialog is closed before WeChat is opened. The payment outcome comes back later as a
        // WxPayResultEvent, not through this method.
        loadingDialog.dismiss();
        if (orderInfo != null) {
            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.Companion.showErrorToast("您的设备未安装微信客户端");
            } else {
                PayReq request = new PayReq();
                request.appId = orderInfo.getAppid();
                request.partnerId = orderInfo.getPartnerid();
                request.prepayId = orderInfo.getPrepayid();
                request.packageValue = orderInfo.getPackages();
                request.nonceStr = orderInfo.getNoncestr();
                request.timeStamp = orderInfo.getTimestamp();
                request.sign = orderInfo.getSign();
                wxApi.sendReq(request);
            }
        }
    }

    @Override
    public void showConnectorInfo(Connectorlnfo connectorInfo) {
        // The refresh spinner is stopped before the null check, so it ends even when no data came
        // back.
        mBinding.swipeLayout.finishRefresh(0);
        if (connectorInfo == null) {
            return;
        }
        this.connectorInfo = connectorInfo;
        // Status 0 is offline, 1 is gun not inserted (confirm disabled, buttonLayout shown), 2 is
        // ready (confirm enabled, buttonLayout hidden), 3 and 4 are occupied, and any other value
        // is a terminal fault. Only statuses 1 and 2 reveal the payment section and refresh the
        // user's balance.
        if (connectorInfo.getStatus() == 0) {
            mBinding.statusImage.setImageResource(R.mipmap.icon_liwang);
            mBinding.titleText.setText("离网");
            mBinding.titleText.setEnabled(false);
        } else if (connectorInfo.getStatus() == 1 || connectorInfo.getStatus() == 2) {
            if (connectorInfo.getStatus() == 1) {
                mBinding.titleText.setText("未插抢");
                mBinding.titleText.setEnabled(false);
                mBinding.buttonLayout.setVisibility(View.VISIBLE);
                mBinding.statusImage.setImageResource(R.mipmap.icon_kongxian);
            } else {
                mBinding.titleText.setText("确定");
                mBinding.titleText.setEnabled(true);
                mBinding.buttonLayout.setVisibility(View.GONE);
                mBinding.statusImage.setImageResource(R.mipmap.icon_yichaqiang);
            }
            mBinding.payLayout.setVisibility(View.VISIBLE);
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("MemberId", UserHolder.getUserInfoBean().getMemberId());
            jsonObj.addProperty("IsAccount", 1);
            presenter.fetchUserInfo(jsonObj);
        } else if (connectorInfo.getStatus() == 3) {
            mBinding.titleText.setText("已占用");
            mBinding.titleText.setEnabled(false);
            mBinding.statusImage.setImageResource(R.mipmap.icon_chongdianzhong);
        } else if (connectorInfo.getStatus() == 4) {
            mBinding.titleText.setText("已占用");
            mBinding.titleText.setEnabled(false);
            mBinding.statusImage.setImageResource(R.mipmap.icon_chongdianzhong);
        } else {
            mBinding.statusImage.setImageResource(R.mipmap.icon_guzhang);
            mBinding.titleText.setText("终端故障");
            mBinding.titleText.setEnabled(false);
        }
        // Updated on every non-null result, so EquipAuthSeq always uses the latest operator.
        operatorId = connectorInfo.getOperatorId();
        mBinding.numberText.setText(TextUtils.isEmpty(connectorInfo.getStationName()) ? " " : connectorInfo.getStationName());
        mBinding.payTypeText.setText(TextUtils.isEmpty(connectorInfo.getConnectorName())
                ? " " : connectorInfo.getConnectorName());
        mBinding.connectorNumText.setText(!TextUtils.isEmpty(connectorInfo.getConnectorId()) ? "编码：" + connectorInfo.getConnectorId() : "编码：");
        mBinding.stopCarPriceText.setText(connectorInfo.getConnectorType() == 4 ? "直流" + connectorInfo.getPower() + "kw" : "交流" + connectorInfo.getPower() + "kw");
        mBinding.servicePhoneText.setText(connectorInfo.getNationalStandard() == 1 ? "2011国标" : "2015国标");
        // The voltage range is shown only when the upper limit converts to non-empty text. For
        // example, an upper limit of 750 and a lower limit of 200 display "750V-200V".
        mBinding.refreshText.setText(!TextUtils.isEmpty(Objects.toString(connectorInfo.getVoltageUpperLimits(), "")) ? connectorInfo.getVoltageUpperLimits() + "V-" + connectorInfo.getVoltageLowerLimits() + "V" : " ");
        // A price sum of 0 also blocks starting a charge in onThrottledClick.
        mBinding.stationNameText.setText(connectorInfo.getCurrentSum() == 0 ? "暂无电价" : connectorInfo.getCurrentTime() + " " + CollectionUtils.formatMoney(connectorInfo.getCurrentSum()) + "元/度  ");
    }

    @Override
    public void showOperatorId(QueryOperatorIdBean bean) {
        // Mirrors the status 1 and 2 branches of showConnectorInfo without changing the status
        // image. A null bean or any other status leaves the screen unchanged.
        if (bean != null) {
            if (bean.getStatus() == 2) {
                mBinding.titleText.setText("确定");
                mBinding.titleText.setEnabled(true);
                mBinding.buttonLayout.setVisibility(View.GONE);
            } else if (bean.getStatus() == 1) {
                mBinding.titleText.setText("未插抢");
                mBinding.titleText.setEnabled(false);
                mBinding.buttonLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onThrottledClick(View v) {
        super.onThrottledClick(v);
        JsonObject jsonObj = new JsonObject();
        // The checks run in order, and each failure stops the click: amount at least 10, a pay
        // type index of 0 or more, enough balance when balance pay is selected, connector info
        // loaded, and a non-zero price. A missing connectorInfo stops silently.
        switch (v.getId()) {
            case R.id.layout_refresh:// 刷新设备接口状态
                jsonObj.addProperty("ConnectorID", gunNum);
                presenter.queryOperatorId(jsonObj, DialogUtils.DialogHelper.show(getChildFragmentManager(), "刷新设备接口状态"));
                break;

            case R.id.btn_status:
                if (chargeMoney < 10) {
                    ToastUtils.Companion.showErrorToast("请输入或选择最少10元充电金额");
                    return;
                }
                if (selectedPayType < 0) {
                    ToastUtils.Companion.showErrorToast("请选择支付方式");
                    return;
                }
                // Applies only when balance payment is selected. ownerAmount must parse as a
                // number.
                if (payTypes != null && TextUtils.equals(payTypes.get(selectedPayType).getItemValue(), "1") && Double.parseDouble(ownerAmount) < chargeMoney) {
                    ToastUtils.Companion.showErrorToast("余额不足");
                    return;
                }
                if (connectorInfo == null) {
                    return;
                }
                if (connectorInfo.getCurrentSum() == 0) {
                    ToastUtils.Companion.showErrorToast("暂无电价，无法开启充电");
                    return;
                }
                // The dialog is stored in loadingDialog because the later callbacks dismiss it.
                // The auth sequence is the operator ID plus a new random string for each attempt.
                loadingDialog = DialogUtils.DialogHelper.show(getChildFragmentManager(), "正在创建订单");
                jsonObj.addProperty("EquipAuthSeq", operatorId + CryptoUtil.randomString());
                jsonObj.addProperty("ConnectorID", gunNum);
                presenter.authorizeEquip(jsonObj);
                break;
        }
    }
}
