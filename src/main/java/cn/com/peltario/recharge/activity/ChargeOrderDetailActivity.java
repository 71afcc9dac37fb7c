/*
 * Shows the details of one finished charging order, using an object passed in the launching
 * Intent. initViews reads the intoType extra: 0 picks the ChargeAccomplishRecord extra, and any
 * other value picks the ChargeOrderItemBean extra. If the chosen object is missing, the screen
 * shows a toast and finishes before any view is looked up. Otherwise the matching setUI overload
 * fills the same views: order number, electricity, service and total money with a ￥ prefix,
 * equipment, connector, station, energy in 度, and the start and end times split into month-day and
 * hour-minute text. The title back button closes the screen.
 */
package cn.com.peltario.recharge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.recharge.bean.ChargeAccomplishRecord;
import cn.com.peltario.recharge.bean.ChargeOrderItemBean;

import com.ugiant.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChargeOrderDetailActivity extends AbActivity implements View.OnClickListener{
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    /**
     * Read from the Intent in initViews and used only when intoType is 0.
     */
    private ChargeAccomplishRecord record;
    private TextView start_charge_time_md;
    private TextView start_charge_time_hm;
    private TextView end_charge_time_md;
    private TextView end_charge_time_hm;
    private int intoType=0; //0表示使用ChargeAccomplishRecord展示详情，其它值使用ChargeOrderItemBean
    /**
     * Read from the Intent in initViews and used only when intoType is not 0.
     */
    private ChargeOrderItemBean chargeOrderItemBean;
    private TextView orderIdText;
    private TextView totalElecMoney;
    private TextView chargeServiveMoneyText;
    private TextView totalMoneyText;
    private TextView equipmentIdText;
    private TextView chargeType;
    private TextView addressText;
    private TextView chargePowerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_order_detail);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // The default is 0, so an Intent without intoType takes the ChargeAccomplishRecord path.
        intoType = intent.getIntExtra("intoType", 0);
        record = (ChargeAccomplishRecord) intent.getSerializableExtra("ChargeAccomplishRecord");
        chargeOrderItemBean = (ChargeOrderItemBean) intent.getSerializableExtra("ChargeOrderItemBean");
        // Only the object that intoType selects is checked. The other extra may be null because it
        // is never read.
        if(intoType==0){
            if(record==null){
                ToastUtil.show(this,"ChargeAccomplishRecord is null");
                // finish only schedules the close, so onCreate still goes on to initData and
                // setListeners. The return keeps every view field null, which is why setListeners
                // checks for null.
                finish();
                return;
            }
        }else {
            if(chargeOrderItemBean==null){
                ToastUtil.show(this,"chargeOrderItemBean is null");
                finish();
                return;
            }
        }
        orderIdText=(TextView) findViewById(R.id.orderIdText);
        totalElecMoney=(TextView) findViewById(R.id.totalElecMoney);
        chargeServiveMoneyText=(TextView) findViewById(R.id.chargeServiveMoneyText);
        totalMoneyText=(TextView) findViewById(R.id.totalMoneyText);
        equipmentIdText=(TextView) findViewById(R.id.equipmentIdText);
        chargeType=(TextView) findViewById(R.id.chargeType);
        addressText=(TextView) findViewById(R.id.addressText);
        chargePowerText=(TextView) findViewById(R.id.chargePowerText);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("充电订单");
        start_charge_time_md = (TextView) findViewById(R.id.start_charge_time_md);
        start_charge_time_hm = (TextView) findViewById(R.id.start_charge_time_hm);
        end_charge_time_md = (TextView) findViewById(R.id.end_charge_time_md);
        end_charge_time_hm = (TextView) findViewById(R.id.end_charge_time_hm);
        // Both overloads write to the views looked up above, so the lookups must come before this
        // call.
        if(intoType==0){
            setUI(record);
        }else {
            setUI(chargeOrderItemBean);
        }

    }

    //使用充电完成记录展示详情
    private void setUI(ChargeAccomplishRecord record) {
        // String concatenation turns a null getter result into the text "null" instead of
        // throwing.
        orderIdText.setText("订单编号:"+record.getOrderNo());
        totalElecMoney.setText("￥ "+record.getTotalElecMoney());
        chargeServiveMoneyText.setText("￥ "+record.getTotalServiceMoney());
        totalMoneyText.setText("￥ "+record.getTotalMoney());
        equipmentIdText.setText(record.getEquipmentId());
        chargeType.setText(record.getConnectorName());
        addressText.setText(record.getStationName());
        chargePowerText.setText(record.getTotalPower()+"度");

        //开始计算和格式化充电时间,转换成月日
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sfmd=new SimpleDateFormat("MM月dd日");
        SimpleDateFormat sfhm=new SimpleDateFormat("HH:mm");
        // Both times are parsed before any view is set. If either time fails to parse, all four
        // time views keep their layout text, even when the start time alone was valid.
        try {
            Date start=sdf.parse(record.getStartTime());
            Date end=sdf.parse(record.getEndTime());
            long startTime=start.getTime();
            long endTime=end.getTime();
            String start_charge_md = sfmd.format(start);
            String end_charge_md = sfmd.format(end);
            String start_charge_hm = sfhm.format(start);
            String end_charge_hm = sfhm.format(end);

            start_charge_time_md.setText(start_charge_md);
            start_charge_time_hm.setText(start_charge_hm);
            end_charge_time_md.setText(end_charge_md);
            end_charge_time_hm.setText(end_charge_hm);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //从订单列表跳转到详情页面
    private void setUI(ChargeOrderItemBean bean) {
        orderIdText.setText("订单编号:"+bean.getOrderNo());
        totalElecMoney.setText("￥ "+bean.getTotalElecMoney());
        chargeServiveMoneyText.setText("￥ "+bean.getTotalServiceMoney());
        totalMoneyText.setText("￥ "+bean.getTotalMoney());
        equipmentIdText.setText(bean.getEquipmentId());
        chargeType.setText(bean.getConnectorName());
        addressText.setText(bean.getStationName());
        chargePowerText.setText(bean.getTotalPower()+"度");

        //开始计算和格式化充电时间,转换成月日
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sfmd=new SimpleDateFormat("MM月dd日");
        SimpleDateFormat sfhm=new SimpleDateFormat("HH:mm");
        try {
            Date start=sdf.parse(bean.getStartTime());
            Date end=sdf.parse(bean.getEndTime());
            long startTime=start.getTime();
            long endTime=end.getTime();
            String start_charge_md = sfmd.format(start);
            String end_charge_md = sfmd.format(end);
            String start_charge_hm = sfhm.format(start);
            String end_charge_hm = sfhm.format(end);

            start_charge_time_md.setText(start_charge_md);
            start_charge_time_hm.setText(start_charge_hm);
            end_charge_time_md.setText(end_charge_md);
            end_charge_time_hm.setText(end_charge_hm);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        //数据缺失时initViews提前返回，视图未初始化
        if (bt_title_left != null) {
            bt_title_left .setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so this one case handles every click.
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
        }
    }
}
