/*
 * Shows a bus order built from the GeneralBusBean passed in the intent and, when the commit button
 * is tapped, posts it to one of four order endpoints chosen by the "type" extra. onCreate runs
 * initViews, initData and setListeners in that order: initViews reads the extras and hides rows by
 * type, and initData creates the controller, the loading dialog and the two JSON arrays that
 * setGeneralBusData fills while it fills the text views. The custom-bus request sends those
 * arrays, so they must be built before the commit. Replies come back through showResultView or
 * showErrorView, which close the dialog and, on success, open SubmitOrderSuccessActivty with the
 * new order id.
 */
package cn.com.peltario.baseactivity.lybus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.bean.GeneralBusBean;
import cn.com.peltario.baseactivity.lybus.bean.RootSubmitOrderSuccess;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

//定制巴士详情界面
public class CustomBusNewDetailsActivity extends AbActivity implements View.OnClickListener,IResultView {
    ImageButton bt_title_left;
    TextView tv_title_name;
    private Dialog progressDialog;

    TextView tv_commit;//提交订单
    BaseController controller;

    TextView tv_back_go;//是否返程
    TextView tv_start_address;//始发地
    TextView tv_id_end_address;//目的地
    TextView tv_man_num;//人数；
    TextView tv_car_type;//座车类型
    TextView tv_start_time;//出发时间
    TextView tv_id_end_time;//返回时间
    TextView tv_lian_xi;//联系人
    TextView tv_lian_xi_ren;
    TextView tv_phone_name;//手机号
    TextView tv_remark;//备注

    TextView tv_title;//标题
    TextView tv_spoint_1;
    TextView tv_start_back_address;
    TextView tv_id_end_back_address;

    TextView tv__back_spoint_1;//返程接近点

    /**
     * These four codes are the only values of type that the visibility and submit branches test; a
     * missing "type" extra leaves type at 0, which matches none of them.
     */
    private final int TYPE_GENERAL_BUS=1;//1经济巴士，2常规巴士，3热线旅游巴士，4定制巴士。
    private final int TYPE_REGULAR_BUS=2;
    private final int TYPE_HOT_LINE_TOUR_BUS=3;
    private final int TYPE_CUSTOM_BUS=4;
    private int type=0;
    GeneralBusBean data;

    /**
     * Both arrays are filled in setGeneralBusData; approachSpots gets the outbound spots and then
     * the return spots.
     */
    private JSONArray approachSpots;
    /**
     * Holds the outbound start and end objects, then the return start and end, so a round trip
     * gives four objects.
     */
    private JSONArray addressInfos;
    private JSONObject startAddressJson;
    private JSONObject endAddressJson;
    /**
     * jsonArray, startAddressJson and endAddressJson are scratch values that each parsing block in
     * setGeneralBusData reuses and overwrites.
     */
    private JSONArray jsonArray;

    RelativeLayout rl_go_back;
    RelativeLayout rl_use_address;
    RelativeLayout rl_use_man;
    RelativeLayout rl_remark;
    RelativeLayout rl_use_car_type;
    RelativeLayout rl_spoint;
    RelativeLayout rl_back_address;
    RelativeLayout rl__back_spoint;
    RelativeLayout rl_title;
    View dividerOne;
    View dividerTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_bus_details);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        // type is read before the views are looked up so the hiding rules below can use it; if the
        // "generalBus" extra is absent, data is null and setGeneralBusData fills nothing.
        type=getIntent().getIntExtra("type",0);
        data= (GeneralBusBean) getIntent().getSerializableExtra("generalBus");

        bt_title_left= (ImageButton) this.findViewById(R.id.bt_title_left);
        tv_title_name= (TextView) this.findViewById(R.id.tv_title_name);
        tv_back_go= (TextView) this.findViewById(R.id.tv_back_go);
        tv_start_address= (TextView) this.findViewById(R.id.tv_start_address);
        tv_id_end_address= (TextView) this.findViewById(R.id.tv_id_end_address);
        tv_man_num= (TextView) this.findViewById(R.id.tv_man_num);
        tv_car_type= (TextView) this.findViewById(R.id.tv_car_type);
        tv_start_time= (TextView) this.findViewById(R.id.tv_start_time);
        tv_id_end_time= (TextView) this.findViewById(R.id.tv_id_end_time);
        tv_lian_xi= (TextView) this.findViewById(R.id.tv_lian_xi);
        tv_lian_xi_ren= (TextView) this.findViewById(R.id.tv_lian_xi_ren);
        tv_phone_name= (TextView) this.findViewById(R.id.tv_phone_name);
        tv_commit= (TextView) this.findViewById(R.id.tv_commit);
        tv_remark= (TextView) this.findViewById(R.id.tv_remark);
        tv_title= (TextView) this.findViewById(R.id.tv_title);
        tv_spoint_1= (TextView) this.findViewById(R.id.tv_spoint_1);
        tv_start_back_address= (TextView) this.findViewById(R.id.tv_start_back_address);
        tv_id_end_back_address= (TextView) this.findViewById(R.id.tv_id_end_back_address);
        tv__back_spoint_1= (TextView) this.findViewById(R.id.tv__back_spoint_1);
        rl_go_back= (RelativeLayout) this.findViewById(R.id.rl_go_back);
        rl_use_address= (RelativeLayout) this.findViewById(R.id.rl_use_address);
        rl_use_man= (RelativeLayout) this.findViewById(R.id.rl_use_man);
        rl_remark= (RelativeLayout) this.findViewById(R.id.rl_remark);
        rl_use_car_type= (RelativeLayout) this.findViewById(R.id.rl_use_car_type);
        rl_spoint= (RelativeLayout) this.findViewById(R.id.rl_spoint);
        rl_back_address= (RelativeLayout) this.findViewById(R.id.rl_back_address);
        rl__back_spoint= (RelativeLayout) this.findViewById(R.id.rl__back_spoint);
        rl_title= (RelativeLayout) this.findViewById(R.id.rl_title);
        dividerOne =this.findViewById(R.id.v_x);
        dividerTwo=this.findViewById(R.id.v_x1);

        // General and regular buses hide the return address and both approach-spot rows. Hot-line
        // tour buses also hide the round-trip row, the address row and both dividers. Custom buses
        // hide only the round-trip and title rows.
        if (type==TYPE_GENERAL_BUS){//隐藏项
            rl_back_address.setVisibility(View.GONE);
            rl_spoint.setVisibility(View.GONE);
            rl__back_spoint.setVisibility(View.GONE);
        }
        if (type==TYPE_REGULAR_BUS){//隐藏项
            rl_back_address.setVisibility(View.GONE);
            rl_spoint.setVisibility(View.GONE);
            rl__back_spoint.setVisibility(View.GONE);
        }
        if (type==TYPE_HOT_LINE_TOUR_BUS){//隐藏项
            rl__back_spoint.setVisibility(View.GONE);
            rl_back_address.setVisibility(View.GONE);
            rl_go_back.setVisibility(View.GONE);
            rl_use_address.setVisibility(View.GONE);
            dividerOne.setVisibility(View.GONE);
            dividerTwo.setVisibility(View.GONE);
            rl_spoint.setVisibility(View.GONE);
        }
        if (type==TYPE_CUSTOM_BUS){//隐藏项
            rl_go_back.setVisibility(View.GONE);
            rl_title.setVisibility(View.GONE);
        }
        tv_title_name.setText("订单详情");
    }

    @Override
    public void initData() {
        // The controller gets this activity as its IResultView, so request results arrive in
        // showResultView and showErrorView.
        controller=new BaseController(this);
        progressDialog= LoadingDialog.createLoadingDialog(this,"请稍后..");
        // Both arrays start empty here, just before setGeneralBusData appends to them.
        addressInfos=new JSONArray();
        approachSpots=new JSONArray();
        setGeneralBusData();
    }

    /*整理数据 设置数据*/
    private void setGeneralBusData() {
        /*********设置下单数据提交***********/
        if (data!=null){
            //addressInfo
            String addressInfo=data.getAddressInfo();
            String addressInfoBack=data.getBackAddressInfo();
            // Each section is parsed in its own try, so malformed or missing JSON in one field
            // only leaves that section blank. For example, without backAddressInfo the return rows
            // stay unset, but the seats and spots are still shown.
            try {
                // The string must be a JSON array whose element 0 is the start and element 1 is
                // the end, each with an "address" key; any further elements are ignored.
                jsonArray=new JSONArray(addressInfo);
                startAddressJson = jsonArray.getJSONObject(0);
                endAddressJson = jsonArray.getJSONObject(1);
                String siftAddress=startAddressJson.getString("address");
                String idEndAddress=endAddressJson.getString("address");
                tv_start_address.setText("始发地 : "+siftAddress);
                tv_id_end_address.setText("目的地 : "+idEndAddress);

                // The pair is appended only after both addresses have been read, so addressInfos
                // never gets a lone start object from this block.
                addressInfos.put(startAddressJson);
                addressInfos.put(endAddressJson);

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The return trip uses the same two-element shape and is appended after the
                // outbound pair, which gives [start, end, backStart, backEnd].
                jsonArray=new JSONArray(data.getBackAddressInfo());
                startAddressJson = jsonArray.getJSONObject(0);
                endAddressJson = jsonArray.getJSONObject(1);

                String start_back_address=startAddressJson.getString("address");
                String id_end_back_address=endAddressJson.getString("address");
                tv_start_back_address.setText("始发地 : "+start_back_address);
                tv_id_end_back_address.setText("目的地 : "+id_end_back_address);

                addressInfos.put(startAddressJson);
                addressInfos.put(endAddressJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //座位数
            try {
                int num;
                StringBuilder stringBuilder=new StringBuilder();
                // Each element needs "name" and "num". For example,
                // [{"name":"A","num":2},{"name":"B","num":1}] becomes "A2辆,B1辆", with no comma
                // after the last entry.
                jsonArray=new JSONArray(data.getGroupInfoName());
                for (int i=0;i<jsonArray.length();i++){
                    startAddressJson=jsonArray.getJSONObject(i);
                    // This local type shadows the field type only inside the loop; the field that
                    // selects the bus type is not changed.
                    String type=startAddressJson.getString("name");
                    stringBuilder.append(type);
                    num=startAddressJson.getInt("num");
                    stringBuilder.append(num);
                    stringBuilder.append("辆");
                    if (i!=jsonArray.length()-1){
                        stringBuilder.append(",");
                    }
                }
                tv_car_type.setText(stringBuilder);
            } catch (Exception e) {
                e.printStackTrace();
            }

            /**
             * 接近点
             */
            try {
                String siftAddress;
                StringBuilder stringBuilder=new StringBuilder();
                // Each outbound spot object is put into approachSpots before its "address" is
                // read, so an object that lacks that key is still added before the exception ends
                // the loop and leaves the view unset.
                jsonArray=new JSONArray(data.getListSpotIds());
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    startAddressJson=jsonObject;
                    approachSpots.put(startAddressJson);
                    siftAddress=startAddressJson.getString("address");
                    stringBuilder.append(siftAddress);
                    if (i!=jsonArray.length()-1){
                        stringBuilder.append(",");
                    }
                }
                tv_spoint_1.setText(stringBuilder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //返程接近点
            try {
                StringBuilder stringBuilder=new StringBuilder();
                String siftAddress;
                // Here the address is read before the put, so a return spot without "address" is
                // not added to approachSpots.
                jsonArray=new JSONArray(data.getBackListSpotIds());
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    startAddressJson=jsonObject;
                    siftAddress=startAddressJson.getString("address");
                    stringBuilder.append(siftAddress);
                    approachSpots.put(startAddressJson);
                    if (i!=jsonArray.length()-1){
                        stringBuilder.append(",");
                    }
                }
                tv__back_spoint_1.setText(stringBuilder);
            } catch (Exception e) {
                e.printStackTrace();
            }

            tv_lian_xi_ren.setText(data.getContactName());
            tv_phone_name.setText(data.getContactMobile());
            tv_start_time.setText(data.getStartTime());
            tv_id_end_time.setText(data.getBackTime());
            // Concatenating with an empty string turns the int into text; TextView.setText(int)
            // would treat the number as a resource id.
            tv_man_num.setText(""+data.getPersonNum());
            tv_remark.setText(data.getRemark());
            tv_title.setText(data.getTitle());
            // Custom buses hide the round-trip row, so the label is set only for the other types;
            // isBack 0 means one-way and any other value means round trip.
            if (type!=TYPE_CUSTOM_BUS){
                if (data.getIsBack()==0){
                    //单程
                    tv_back_go.setText("单程");
                }else {
                    //返程
                    tv_back_go.setText("返程");
                }
            }
        }

    }


    @Override
    public void setListeners() {
        tv_commit.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_commit://提交
                // The dialog is shown before the type is checked and is closed in showResultView
                // or showErrorView.
                progressDialog.show();
                if (type==TYPE_GENERAL_BUS){
                    // The parameter set goes through BaseUtils.setParams before the order fields
                    // are added; each branch below builds its own set in the same way.
                    OkRequestParams params=new OkRequestParams();
                    BaseUtils.setParams(params);
                    params.put("contactName",data.getContactName());//name
                    params.put("contactMobile",data.getContactMobile());//phone
                    params.put("personNum",data.getPersonNum());//人数
                    params.put("startTime",data.getStartTime());//始发时间
                    params.put("backTime",data.getBackTime());//返程时间
                    params.put("groupInfo",data.getGroupInfo());//车型载客量
                    params.put("addressInfo",data.getAddressInfo());//始发地
                    params.put("remark",data.getRemark());
                    params.put("isBack",data.getIsBack());//是否是返程
                    controller.doPostRequest(LyBusContant.SUBMIT_BUS_ORDER,params);
                }else if (type==TYPE_REGULAR_BUS){
                    OkRequestParams params=new OkRequestParams();
                    BaseUtils.setParams(params);
                    params.put("contactName",data.getContactName());//name
                    params.put("contactMobile",data.getContactMobile());//phone
                    params.put("personNum",data.getPersonNum());//人数
                    params.put("startDate",data.getStartTime());//始发时间
                    params.put("endDate",data.getBackTime());//返程时间
                    params.put("groupInfo",data.getGroupInfo());//车型载客量
                    params.put("addressInfo",data.getAddressInfo());//始发地
                    params.put("remark",data.getRemark());
                    controller.doPostRequest(LyBusContant.SUBMIT_REGULAR_ORDER,params);
                }else if (type==TYPE_HOT_LINE_TOUR_BUS){
                    OkRequestParams params=new OkRequestParams();
                    BaseUtils.setParams(params);
                    params.put("contactName",data.getContactName());//name
                    params.put("contactMobile",data.getContactMobile());//phone
                    params.put("personNum",data.getPersonNum());//人数
                    params.put("startDate",data.getStartTime());//始发时间
                    params.put("groupInfo",data.getGroupInfo());//车型载客量
                    params.put("remark",data.getRemark());
                    params.put("routeId",data.getRouteId());
                    controller.doPostRequest(LyBusContant.SUBMIT_TOURIST_ORDER,params);
                }
                else if (type==TYPE_CUSTOM_BUS){
                    OkRequestParams params=new OkRequestParams();
                    BaseUtils.setParams(params);
                    params.put("contactName",data.getContactName());//name
                    params.put("contactMobile",data.getContactMobile());//phone
                    params.put("personNum",data.getPersonNum());//人数
                    params.put("startTime",data.getStartTime());//始发时间
                    params.put("backTime",data.getBackTime());//返程时间
                    params.put("groupInfo",data.getGroupInfo());//车型载客量
                    // The custom request sends the arrays built in setGeneralBusData rather than
                    // the raw bean strings, so a round trip posts four address objects, followed
                    // by every approach spot, and also sends spotId.
                    params.put("addressInfo",addressInfos.toString());//始发地
                    params.put("addressApproach",approachSpots.toString());

                    params.put("remark",data.getRemark());
                    params.put("spotId",data.getSpotId());
                    LogUtils.loa_d("tag","onClick: "+data.toString());
                    controller.doPostRequest(LyBusContant.SUBMIT_CUMTOM_ORDER,params);
                }
                break;
        }
    }

    @Override
    public void showLoadView(String url) {
    }

    @Override
    public void showResultView(String url, String result) {
        // Only the four order-submit URLs are handled; a result for any other URL is ignored and
        // the dialog is left as it is.
        if (LyBusContant.SUBMIT_BUS_ORDER.equals(url)||LyBusContant.SUBMIT_REGULAR_ORDER.equals(url)||
                LyBusContant.SUBMIT_TOURIST_ORDER.equals(url)||LyBusContant.SUBMIT_CUMTOM_ORDER.equals(url)){
            // The reply is parsed into RootSubmitOrderSuccess. When isSuccess is false, the user
            // stays on this screen with a failure toast.
            RootSubmitOrderSuccess success=AbJsonUtil.fromJson(result,RootSubmitOrderSuccess.class);
            if (!success.isSuccess()){
                progressDialog.dismiss();
                AbToastUtil.showToast(this,"提交审核失败！");
            }else {
                // This toast is shown with the application instance, which outlives this activity,
                // since the activity finishes a few lines below.
                AbToastUtil.showToast(TheApp.instance,"下单成功！");
                int id=success.getOrderId();
                Intent intent=new Intent(this,SubmitOrderSuccessActivty.class);
                // The success screen receives the order id under the key "id".
                intent.putExtra("id",id);
                progressDialog.dismiss();
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void showProgressView(String url, int progress) {

    }

    @Override
    public void showErrorView(String url, String message) {
        // A request error closes the dialog and shows the same failure toast as a rejected order.
        progressDialog.dismiss();
        AbToastUtil.showToast(this,"提交审核失败！");
    }
}
