/*
 * Shows the summary of a finished charging session for the order number passed in the launching
 * Intent. onCreate binds the views and stops if that number was missing, then posts it to the
 * charge record endpoint. A reply with code 200 is parsed by Gson into a ChargeAccomplishRecord
 * kept in record, and setUI fills in station, connector, energy, money, order and equipment IDs,
 * and start and end times. The detail button hands record on to ChargeOrderDetailActivity; record
 * stays null until a successful reply arrives.
 */
package cn.com.peltario.recharge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.recharge.bean.ChargeAccomplishRecord;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeCompleteActivity extends AbActivity implements View.OnClickListener {


    private TextView chargePowerText;//消费度
    private TextView chargeTotalMoneyText;//共计消费
    private TextView orderIdText;//订单号
    private TextView equipmentIdText;//设备号
    private TextView chargeType;//充电桩类型
    private TextView addressText;//桩所属地点
    private ImageButton bt_title_left;//左侧按钮
    private TextView tv_title_name;//标题
    /**
     * Order number from the Intent extra "orderNo"; the request is built from it, so initViews
     * ends the screen when it is null or empty.
     */
    private String mOrderNo;
    /**
     * Set only by a successful record reply; setUI and the detail button both read it.
     */
    private ChargeAccomplishRecord record;
    private TextView start_charge_time_md;
    private TextView start_charge_time_hm;
    private TextView end_charge_time_md;
    private TextView end_charge_time_hm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_compete);
        initViews();
        // initViews finishes early when there is no order number
        if (isFinishing()) {
            return;
        }
        initData();
        setListeners();
        // Runs last so that every text view setUI fills is already bound.
        getChargeRecord();

    }


    @Override
    public void initViews() {
        // TextUtils.isEmpty treats null and "" alike, so a missing extra and an empty one both
        // finish the screen here, before any view lookup.
        mOrderNo = getIntent().getStringExtra("orderNo");
        if (TextUtils.isEmpty(mOrderNo)) {
            ToastUtil.show(this, "订单编号为空");
            finish();
            return;
        }

        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("充电完成");

        addressText = (TextView) findViewById(R.id.addressText);
        chargeType = (TextView) findViewById(R.id.chargeType);
        chargePowerText = (TextView) findViewById(R.id.chargePowerText);
        chargeTotalMoneyText = (TextView) findViewById(R.id.chargeTotalMoneyText);
        orderIdText = (TextView) findViewById(R.id.orderIdText);
        equipmentIdText = (TextView) findViewById(R.id.equipmentIdText);
        start_charge_time_md = (TextView) findViewById(R.id.start_charge_time_md);
        start_charge_time_hm = (TextView) findViewById(R.id.start_charge_time_hm);
        end_charge_time_md = (TextView) findViewById(R.id.end_charge_time_md);
        end_charge_time_hm = (TextView) findViewById(R.id.end_charge_time_hm);

        // This button is wired here rather than in setListeners; both routes end in onClick.
        findViewById(R.id.btn_over_order_detail).setOnClickListener(this);
    }

    @Override
    public void initData() {


    }


    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        findViewById(R.id.img_complete).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.btn_over_order_detail:
                Intent intent = new Intent(this, ChargeOrderDetailActivity.class);
                // Passes whatever record holds at tap time, so a tap before a successful reply
                // passes null.
                intent.putExtra("ChargeAccomplishRecord", record);
                intent.putExtra("intoType", 0);
                startActivity(intent);
                break;
        }
    }


    public void getChargeRecord() {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("orderNo", mOrderNo);
        // Headers are built from the same URL and parameter map that are posted, so both must
        // change together.
        HashMap<String, String> headers = HeadersUtils.builderHeader("https://gateway.example/uat_api_gateway/charge/record", requestMap);
        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/charge/record", headers, requestMap, new ICallback() {


            @Override
            public void onSuccess(String response) {

                LogUtils.loa_d("connectorId_RECORD_CHARGE", response);
                try {
                    JSONObject resultJson = new JSONObject(response);
                    // code and message must be present, even when the request fails; data is read
                    // only on success. A missing key throws JSONException, which is only printed,
                    // and no toast is shown.
                    int resultCode = resultJson.getInt("code");


                    String message = resultJson.getString("message");

                    // Only code 200 counts as success; for any other code the server's message is
                    // shown as a toast.
                    if (resultCode == 200) {
                        JSONObject dataJson = resultJson.getJSONObject("data");
                        Gson gson = new Gson();
                        // Gson maps the data object onto ChargeAccomplishRecord by field name;
                        // fields absent from the JSON keep their default values.
                        record = gson.fromJson(dataJson.toString(), ChargeAccomplishRecord.class);
                        setUI();

                    } else {
                        ToastUtil.show(getContext(), message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(int errorCode, Throwable t) {
                // errorCode and t are ignored, so every transport failure shows the same generic
                // toast.
                ToastUtil.show(getContext(), "网络请求失败");
            }


        });
    }

    private void setUI() {
        addressText.setText(record.getStationName());
        chargeType.setText(record.getConnectorName());

        // Units are appended as text: a total power of 12.5 shows as "12.5度" and a total money of
        // 8.0 as "8.0元".
        chargePowerText.setText(record.getTotalPower() + "度");
        chargeTotalMoneyText.setText(record.getTotalMoney() + "元");

        orderIdText.setText(record.getOrderNo());
        equipmentIdText.setText(record.getEquipmentId());

        // Each time arrives as a full "yyyy-MM-dd HH:mm:ss" string and is shown in two views,
        // month-day and hour-minute; a time part of 14:07:59 shows as 14:07, with the seconds
        // dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat_md = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat dateFormat_hm = new SimpleDateFormat("HH:mm");
        try {
            Date startDate = simpleDateFormat.parse(record.getStartTime());
            // Both strings must parse; if either throws ParseException, none of the four time
            // views is updated.
            Date date = simpleDateFormat.parse(record.getEndTime());
            // These millisecond values and the formatted strings below are only logged.
            long ts = date.getTime();
            long start_ts = startDate.getTime();


            String startMd = dateFormat_md.format(startDate);
            String endMd = dateFormat_md.format(date);
            String sartHm = dateFormat_hm.format(startDate);
            String endHm = dateFormat_hm.format(date);

            LogUtils.loa_d("" + start_ts);
            LogUtils.loa_d("" + ts);
            LogUtils.loa_d("" + startMd);
            LogUtils.loa_d("" + endMd);
            LogUtils.loa_d("" + sartHm);
            LogUtils.loa_d("" + endHm);

            start_charge_time_md.setText(startMd);
            start_charge_time_hm.setText(sartHm);
            end_charge_time_md.setText(endMd);
            end_charge_time_hm.setText(endHm);
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }


}
