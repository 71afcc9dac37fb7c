/*
 * Lists a charging site's price periods, each with electricity price, service price, start and end
 * time, as ChargeCostItemBean rows in a RecyclerView. Three launchers each put one Serializable
 * bean into the Intent. initViews fills list from whichever bean is present: the site bean, whose
 * fee texts are parsed from strings, is preferred over the two beans that already carry a policy
 * list. With no bean at all the screen shows a toast and finishes. initData then binds list to an
 * adapter, so list has to be filled before it runs.
 */
package cn.com.peltario.recharge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseAdapter;
import cn.com.peltario.recharge.bean.ChargeCostItemBean;
import cn.com.peltario.recharge.bean.ChargeDeviceInfoBean;
import cn.com.peltario.recharge.bean.ChargeOrderStatusBean;
import cn.com.peltario.recharge.bean.ChargeSiteItemBean;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.PriceShowUtil;

import com.ugiant.util.ToastUtil;

import java.util.LinkedList;
import java.util.List;

public class ChargeCostDetailActivity extends AbActivity implements View.OnClickListener {

    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private RecyclerView recyclerView;
    private ChargeOrderStatusBean deviceInfoBean;
    private ChargeDeviceInfoBean bean;
    private ChargeSiteItemBean chargeSiteItemBean;
    /**
     * Rows in display order, filled in initViews before initData hands them to the adapter.
     */
    private List<ChargeCostItemBean> list;

    /**
     * The two startActivity overloads and intoActivity differ only in the extra key, and initViews
     * uses that key to choose a parsing path.
     */
    public static void startActivity(Context from, ChargeOrderStatusBean chargeOrderStatusBean) {
        Intent intent = new Intent(from, ChargeCostDetailActivity.class);
        intent.putExtra("ChargeOrderStatusBean", chargeOrderStatusBean);
        from.startActivity(intent);
    }

    public static void startActivity(Context from, ChargeDeviceInfoBean data) {
        Intent intent = new Intent(from, ChargeCostDetailActivity.class);
        intent.putExtra("ChargeDeviceInfoBean", data);
        from.startActivity(intent);
    }

    public static void intoActivity(Context from, ChargeSiteItemBean data) {
        Intent intent = new Intent(from, ChargeCostDetailActivity.class);
        intent.putExtra("ChargeSiteItemBean", data);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_cost_detail);
        initViews();
        initData();
        setListeners();

    }


    @Override
    public void initViews() {
        list = new LinkedList<>();
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_title_name.setText("费用详情");
        deviceInfoBean = (ChargeOrderStatusBean) getIntent().getSerializableExtra("ChargeOrderStatusBean");
        bean = (ChargeDeviceInfoBean) getIntent().getSerializableExtra("ChargeDeviceInfoBean");
        chargeSiteItemBean = (ChargeSiteItemBean) getIntent().getSerializableExtra("ChargeSiteItemBean");


        // The site bean wins when several extras are present; otherwise setData prefers the
        // order-status bean over the device-info bean.
        if (chargeSiteItemBean != null) {
            setListData();
        } else {
            if (deviceInfoBean != null || bean != null) {
                setData();
            } else {
                ToastUtil.show(this, "ChargeDeviceInfoBean and ChargeOrderStatusBean is null");
                finish();
                return;
            }
        }


    }

    /**
     * 列表
     */
    private void setListData() {
        // Each fee text carries a label prefix, which is removed first; what remains holds periods
        // written as start~end:price, separated by commas when there is more than one.
        String serviceFee = chargeSiteItemBean.getServiceFee().replace("服务费:", "");
        String electricityFee = chargeSiteItemBean.getElectricityFee().replace("电费:", "");
        // With no comma there is one period: its times come from this text, but both prices come
        // from PriceShowUtil, with index 0 giving the service price and index 1 the electricity
        // price.
        if (!electricityFee.contains(",")) {

            String curTimeServiceFee = PriceShowUtil.getCurTimeServiceFee(chargeSiteItemBean, 0);
            String electricityFee1 = PriceShowUtil.getCurTimeServiceFee(chargeSiteItemBean, 1);
            // Cutting at the last colon keeps the colons inside the times: "00:00~24:00:0.8"
            // becomes "00:00~24:00", and splitting on "~" gives start "00:00" and end "24:00".
            String substring = electricityFee.substring(0, electricityFee.lastIndexOf(":"));
            String[] split = substring.split("~");

            list.add(new ChargeCostItemBean(electricityFee1, curTimeServiceFee, split[0], split[1]));

        } else {
            // The electricity and service texts are split separately and paired by index, so the
            // service text needs at least as many periods as the electricity text, in the same
            // order; the displayed times come from the electricity side.
            String[] split1 = electricityFee.split(",");
            String[] split2 = serviceFee.split(",");

            int length = split1.length;
            for (int i = 0; i < length; i++) {
                String s = split1[i];
                String s1 = split2[i];
                int index1 = s.lastIndexOf(":");
                int index2 = s1.lastIndexOf(":");

                String substring = s.substring(0, index1);
                String[] split3 = substring.split("~");
                // Everything after the last colon is the price, for example "0.8" from
                // "08:00~12:00:0.8".
                String es = s.substring(index1 + 1, s.length());
                String fs = s1.substring(index2 + 1, s1.length());

                LogUtils.loa_d("setListData:" + es);
                LogUtils.loa_d("setListData:" + fs);
                LogUtils.loa_d("setListData:" + "----------------------");


                setDataBean(es, fs, split3);
            }
        }
    }

    /**
     * 更新值
     */
    private void setDataBean(String es, String fs, String[] split3) {
        // split3 needs at least two parts, so a period without "~" throws here.
        String startTime = split3[0];
        String endTime = split3[1];
        list.add(new ChargeCostItemBean(es, fs, startTime, endTime));
    }

    /**
     * Returns the start (paramsType 0) or end (1) of the service period that contains curTime, an
     * hour-minute number such as 930 for 09:30. A single-period text returns its bounds without
     * checking curTime, and when no period matches the result is null.
     */
    private String getCurTimeShow(int curTime, int paramsType) {

        String serviceFee = chargeSiteItemBean.getServiceFee().replace("服务费:", "");
        String substring;
        String[] split;
        int periodStart;
        int periodEnd;
        int index1;
        String es;
        if (!serviceFee.contains(",")) {//不包含,

            index1 = serviceFee.lastIndexOf(":");
            substring = serviceFee.substring(0, index1);
            split = substring.split("~");
            return split[paramsType];
        } else {

            String[] split2 = serviceFee.split(",");
            for (String s : split2) {
                index1 = s.lastIndexOf(":");
                substring = s.substring(0, index1);
                es = s.substring(index1 + 1, s.length() - 1);
                split = substring.split("~");

                String startText = split[0].replace(":", "");
                String endText = split[1].replace(":", "");
                periodStart = Integer.parseInt(startText);
                periodEnd = Integer.parseInt(endText);
                // The start is inclusive and the end exclusive: with periods 0800~1200 and
                // 1200~1800, a curTime of 1200 falls in the second period.
                if (periodStart <= curTime && periodEnd > curTime) {
                    return substring.split("~")[paramsType];
                }

            }

        }
        return null;
    }

    /**
     * Same period search as getCurTimeShow, but it returns a price. curItem 0 reads the service
     * fee text and any other value reads the electricity text. The price is read from after the
     * last colon up to, but not including, the period text's final character, and 0 is returned
     * when no period contains curTime.
     */
    private double getCurTimeServiceFee(ChargeSiteItemBean chargeSiteItemBean, int curTime, int curItem) {
        String serviceFee;

        if (curItem == 0) {
            serviceFee = chargeSiteItemBean.getServiceFee().replace("服务费:", "");
        } else {
            serviceFee = chargeSiteItemBean.getElectricityFee().replace("电费:", "");
        }
        String substring;
        String[] split;
        int periodStart;
        int periodEnd;
        int index1;
        String es;
        if (!serviceFee.contains(",")) {//不包含,

            index1 = serviceFee.lastIndexOf(":");
            substring = serviceFee.substring(0, index1);
            // A single period is priced without checking curTime.
            es = (serviceFee.substring(index1 + 1, serviceFee.length() - 1));
            return Double.parseDouble(es);
        } else {

            String[] split2 = serviceFee.split(",");
            for (String s : split2) {
                index1 = s.lastIndexOf(":");
                substring = s.substring(0, index1);
                es = s.substring(index1 + 1, s.length() - 1);
                split = substring.split("~");

                String startText = split[0].replace(":", "");
                String endText = split[1].replace(":", "");
                periodStart = Integer.parseInt(startText);
                periodEnd = Integer.parseInt(endText);
                if (periodStart <= curTime && periodEnd > curTime) {
                    return Double.parseDouble(es);
                }

            }

        }
        return 0;
    }

    private void setData() {
        // The order-status bean, held in deviceInfoBean, takes precedence; the device-info list in
        // bean is read only when deviceInfoBean is null. Both policy lists map field for field
        // onto rows.
        if (deviceInfoBean == null) {
            List<ChargeDeviceInfoBean.PolicyListBean> policy = bean.getPolicyList();

            final int size = policy.size();
            for (int i = 0; i < size; i++) {
                ChargeDeviceInfoBean.PolicyListBean item = policy.get(i);
                list.add(new ChargeCostItemBean(item.getElecPrice(), item.getServicePrice(), item.getStartTime(), item.getEndTime()));
            }
        } else {

            List<ChargeOrderStatusBean.PolicyListBean> policy = deviceInfoBean.getPolicyList();
            final int size = policy.size();
            for (int i = 0; i < size; i++) {
                ChargeOrderStatusBean.PolicyListBean item = policy.get(i);
                list.add(new ChargeCostItemBean(item.getElecPrice(), item.getServicePrice(), item.getStartTime(), item.getEndTime()));
            }
        }

    }

    @Override
    public void initData() {


        // Runs after initViews has filled list, so the adapter receives every row in one call.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RvBaseAdapter<ChargeCostItemBean> costItemAdapter = new RvBaseAdapter<>();
        recyclerView.setAdapter(costItemAdapter);
        costItemAdapter.setData(list);
    }


    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:

                finish();
                break;
        }
    }
}
