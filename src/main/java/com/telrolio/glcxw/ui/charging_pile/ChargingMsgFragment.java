/*
 * Shows one charging station's details (parking fee, business hours, service phone, payment method
 * and AC/DC unit prices). onViewCreated sends the "OperatorID" argument to
 * ChargingPilePresenter.loadStationInfo. The presenter answers through showStationInfo, which
 * fills the bound views and keeps the result in stationInfo. A click on the AC or DC cost-details
 * view then opens PriceListFragment with that stored object. The pile list, check-number and empty
 * callbacks do nothing here.
 */
package com.telrolio.glcxw.ui.charging_pile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.peltario.R;

import com.google.gson.JsonObject;
import com.telrolio.glcxw.base.basic.BaseFragment;
import com.telrolio.glcxw.base.respmodels.ChargingPileBean;
import com.telrolio.glcxw.base.respmodels.CheckNumModel;
import com.telrolio.glcxw.base.respmodels.QueryStationInfoBO;

import app.util.TopActivityHolder;
import app.databinding.ChargingDetailsBinding;
import app.presenter.callback.ChargingPilePresenter;
import app.ui.support.CollectionUtils;
import app.databinding.model.BindingModel;
import app.contract.StationView;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import app.util.DialogUtils;

public class ChargingMsgFragment extends BaseFragment<ChargingDetailsBinding, BindingModel> implements StationView,View.OnClickListener {

    public ChargingPilePresenter presenter;

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cp_msg;
    }

    @Override
    public void initData() {

    }

    @Override
    public void showStationInfo(QueryStationInfoBO stationInfo) {
        // A null result changes no view and leaves any earlier stationInfo in place.
        if (stationInfo == null){
            return;
        }
        // Kept so that onThrottledClick can hand the whole object to the price list screen.
        this.stationInfo = stationInfo;
        //停车费、营业时间 、服务电话
        mBinding.txtStopcarPrice.setText(TextUtils.isEmpty(stationInfo.getParkFee()) ? "" :stationInfo.getParkFee());
        // Each text field falls back to an empty string when its value is null or empty, so the
        // view is cleared rather than keeping its layout default.
        mBinding.tvChargingBusinessHours.setText(TextUtils.isEmpty(stationInfo.getBusineHours()) ? "" :stationInfo.getBusineHours());
        mBinding.tvTelephoneService.setText(TextUtils.isEmpty(stationInfo.getServiceTel()) ? "" : stationInfo.getServiceTel());
        mBinding.tvMethodOfPayment.setText(TextUtils.isEmpty(stationInfo.getPayment()) ? "" :stationInfo.getPayment()); // 支付方式

        // 电价
       mBinding.tvConnectorNum.setText(stationInfo.getAcCurrentCost() == null ? "" :
                CollectionUtils.formatMoney(stationInfo.getAcCurrentCost().doubleValue()
                + (stationInfo.getAcCurrentService() == null ? 0.0 : stationInfo.getAcCurrentService().doubleValue())) + ""); // 交流电费+服务费
        // The AC price above is cost plus service fee passed through formatMoney. For example,
        // cost 1.2 and service 0.4 give formatMoney(1.6). A null service fee counts as 0, and a
        // null cost leaves the price blank. The unit suffix is shown even when there is no
        // description.
        mBinding.tvStationName.setText(stationInfo.getAcCostDescription() == null ?  "元/度  " : "元/度  " + stationInfo.getAcCostDescription());
        // The DC price follows the same rule with the DC cost and service fee.
        mBinding.tvDirectPrice.setText(stationInfo.getDcCurrentCost() != null ? CollectionUtils.formatMoney(stationInfo.getDcCurrentCost().doubleValue()
                + (stationInfo.getDcCurrentService() != null ? stationInfo.getDcCurrentService().doubleValue() : 0.0)) + "" :"");
        mBinding.tvDescriptionDesc.setText(stationInfo.getDcCostDescription() != null ? "元/度  " + stationInfo.getDcCostDescription() : "元/度  " );

        // Listeners are attached only after a non-null stationInfo has been stored, so the detail
        // clicks always have an object to pass on.
        mBinding.tvConnectorCostDetails.setOnClickListener(this);
        mBinding.tvDirectCostDetails.setOnClickListener(this);
        // The AC and DC sections are only ever hidden here and never made visible again, so a
        // later call with AC or DC enabled will not restore a section hidden earlier.
        if (!stationInfo.isWhetherAc()){
            mBinding.connectorLayout.setVisibility(View.GONE);
            mBinding.connectorLayoutContent.setVisibility(View.GONE);
        }
        if (!stationInfo.isWhetherDc()){
            mBinding.directLayout.setVisibility(View.GONE);
            mBinding.directLayoutContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChargingPiles(List<ChargingPileBean.ChargingBean> list) {

    }

    @Override
    public void showCheckNumbers(List<CheckNumModel> list) {

    }
    public QueryStationInfoBO stationInfo;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must have arguments; getArguments() is dereferenced without a check, and
        // the request body carries the operator value under the key "id".
        presenter = new ChargingPilePresenter(this);
        JsonObject object = new JsonObject();
        object.addProperty("id",getArguments().getString("OperatorID"));
        presenter.loadStationInfo(object, DialogUtils.DialogHelper.show(getFragmentManager()));
    }

    @Override
    public void onThrottledClick(View v) {
        Bundle bundle = new Bundle();
        // Type 1 selects the AC price list and type 2 the DC one. The new screen is started from
        // the top fragment of the top activity, which must be a SupportFragment for the cast to
        // succeed.
        switch (v.getId()) {
            case R.id.tv_connector_cost_details://交流
                bundle.putInt("type",1);
                bundle.putSerializable("list",stationInfo);
                PriceListFragment.Launcher.start((SupportFragment) TopActivityHolder.INSTANCE.getTopActivity().getTopFragment(),bundle);
                break;
            case R.id.tv_direct_cost_details://直流
                bundle.putInt("type",2);
                bundle.putSerializable("list",stationInfo);
                PriceListFragment.Launcher.start((SupportFragment) TopActivityHolder.INSTANCE.getTopActivity().getTopFragment(),bundle);
                break;
        }
    }

    @Override
    public void showEmpty() {

    }
}
