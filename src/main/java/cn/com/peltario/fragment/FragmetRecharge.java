/*
 * Drives the charging tab by reusing the car tab's layout and relabelling its two entries as
 * scan-to-charge and charging map. A tap passes an agreement gate, then a login gate, then the
 * isNeting guard before a loading dialog appears and checkProcessGuidance posts the member id. The
 * callback clears the dialog and the guard. It then reads code, message and data from the reply,
 * and failCode with orderStatus choose between the tapped screen, the charging screen, or a wait
 * message. isNeting is shared between onClick and the callbacks, so only one guidance request runs
 * at a time.
 */
package cn.com.peltario.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.ScanCodeActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.recharge.activity.ChargeMapActivity;
import cn.com.peltario.recharge.activity.ChargeWithholdDealActivity;
import cn.com.peltario.recharge.activity.ChargingActiviity;
import cn.com.peltario.recharge.bean.ChargeDeviceInfoBean;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充电
 */

public class FragmetRecharge extends Fragment implements View.OnClickListener {


    private View view;
    private TextView tv_desc;
    private TextView tv_desc2;
    private TextView tv_desc3;
    private TextView tv_desc4;
    private ImageView iv_img;
    private ImageView iv_ljyd;
    private RelativeLayout rl_left;
    private RelativeLayout rl_right;
    /**
     * Replaced with a fresh loading dialog on every request; the callbacks dismiss whichever
     * instance is current.
     */
    private Dialog dialog;
    private String jsonTest = "{\"code\":200,\"data\":{\"address\":\"示例省示例市示例区示例路1号\",\"connectorId\":\"3702120244707\",\"connectorName\":\"707号直流\",\"endTime\":\"2019-07-11 20:25:08\",\"equipmentId\":\"3702120244707\",\"failCode\":0,\"operatorId\":\"395815801\",\"orderNo\":\"123456789G20190711181726294\",\"orderStatus\":4,\"startTime\":\"2019-07-12 09:39:44\",\"stationId\":\"3702120244\",\"stationName\":\"示例测试充电站\",\"totalElecMoney\":13.75,\"totalMoney\":27.5,\"totalPower\":15.12,\"totalServiceMoney\":0.0},\"message\":\"SUCCESS\"}\n";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout and view ids as the car tab; only the texts and icons set in initView
        // differ.
        view = inflater.inflate(R.layout.fragment_car,container,false);
        initView();
        initData();
        setListeners();
        return view;
    }

    private void initView() {
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        tv_desc2 = (TextView) view.findViewById(R.id.tv_decs2);
        tv_desc3 = (TextView) view.findViewById(R.id.tv_desc3);
        tv_desc4 = (TextView) view.findViewById(R.id.tv_desc4);
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        iv_ljyd = (ImageView) view.findViewById(R.id.iv_ljyd);
        rl_left = (RelativeLayout) view.findViewById(R.id.rl_left);
        rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);
        // Scan texts go to tv_desc and tv_desc3, and map texts go to tv_desc2 and tv_desc4.
        iv_img.setImageResource(R.mipmap.ic_recharge_scan);
        iv_ljyd.setImageResource(R.mipmap.ic_recharge_map);
        tv_desc.setText("扫码充电");
        tv_desc3.setText("便捷充电，扫码充电");
        tv_desc2.setText("充电地图");
        tv_desc4.setText("充电地图，一键查看");
    }



    private void initData() {
        // Holds a dialog until the first tap swaps in a "data querying" one.
        dialog= LoadingDialog.createLoadingDialog(getActivity(), "数据正在加载中...");
    }

    private void setListeners() {
        rl_left.setOnClickListener(this);
        rl_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       // The protocol agreement is checked before login. Without it, the agreement page opens,
       // with 1 for the scan button and 2 for the map button, the same codes passed to
       // checkProcessGuidance.
       boolean isWithhold = AbSharedUtil.getBoolean(getContext(), "isAgreeProtocol", false);

       switch (v.getId()){
           case R.id.rl_left:
              // An agreed user still has to be logged in; the login check only runs after
              // agreement.
              if (isWithhold){
                  if (AbSharedUtil.getBoolean(getContext(), "islogin", false)) {
                      //扫码
                      if (isNeting){
                          return;
                      }
                      this.isNeting =true;
                      // A new dialog is made per request, so the callback dismisses the one shown
                      // here.
                      dialog= LoadingDialog.createLoadingDialog(getActivity(), "数据查询中...");
                      dialog.show();
                      // 1 selects the scan screen in checkProcessGuidance; the map tile passes 2.
                      checkProcessGuidance(1);
                  }else {
                      Intent intent=new Intent();
                      intent.setClass(getActivity(), ToLoginActivity.class);
                      startActivity(intent);
                  }


              }else {
                  ChargeWithholdDealActivity.startActivity(getContext(),
                          "http://admin.example/withhold_note.htm",1);
              }
               break;
           case R.id.rl_right:

               if (isWithhold){
                   if (AbSharedUtil.getBoolean(getContext(), "islogin", false)) {
                       //查看充电地图
                       if (isNeting){
                           return;
                       }
                       this.isNeting = true;
                       dialog= LoadingDialog.createLoadingDialog(getActivity(), "数据查询中...");
                       dialog.show();
                       checkProcessGuidance(2);
                   }else {
                       Intent intent=new Intent();
                       intent.setClass(getActivity(), ToLoginActivity.class);
                       startActivity(intent);
                   }
               }else {
                   ChargeWithholdDealActivity.startActivity(getContext(),
                           "http://admin.example/withhold_note.htm",2);
               }
               break;
       }
    }
    /**
     * Set in onClick just before posting and cleared in both callbacks before anything else, so a
     * parse error or a detached fragment cannot leave taps blocked.
     */
    private boolean isNeting = false;//保证在网络请求期间不在响应用户点击操作


    /**
     * 查询充电状态
     */
    private  void checkStatus(){
        HashMap<String,String> bodyParams = new HashMap<>();
        bodyParams.put("userId",
                String.valueOf(AbSharedUtil.getInt(getContext(),"memberId")));
        HashMap<String,String>  headers = HeadersUtils.builderHeader("https://api.example/uat_api_gateway/charge/status",bodyParams);
        HttpRequestPresenter.getInstance()
                .post("https://api.example/uat_api_gateway/charge/status", headers, bodyParams, new ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.loa_d("connectorId_PROCESS_GUIDANCE",result);
                    }
                    @Override
                    public void onFailure(int stateCode, Throwable error) {
                        ToastUtil.show(getContext(),"查询订单状态失败，请检查网络");

                    }
                });
    }

    /**
     * 跳转到扫码或者充电地图
     * @param isToScan 1 扫码，其他 充电地图
     */
    private void checkProcessGuidance(final int isToScan){
        // userId is the stored memberId as a decimal string.
        HashMap<String,String> bodyParams = new HashMap<>();
        bodyParams.put("userId",
                String.valueOf(AbSharedUtil.getInt(getContext(),"memberId")));
        // The headers are built from the same URL and body map that are posted, so the two must
        // stay in step.
        HashMap<String,String>  headers = HeadersUtils.builderHeader("https://api.example/uat_api_gateway/charge/process_guidance",bodyParams);
        HttpRequestPresenter.getInstance()
                .post("https://api.example/uat_api_gateway/charge/process_guidance", headers, bodyParams, new ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Dismissal and guard reset come before the isAdded check, so they happen
                        // even when the reply is dropped.
                        if (dialog != null){
                            dialog.dismiss();
                        }
                         isNeting = false;
                        // A reply that comes after the tab was left has no screen to open one from.
                        if (!isAdded()) {
                            return;
                        }
                        LogUtils.loa_d("connectorId_PROCESS_GUIDANCE",result);
                        try {
                            // If code, message or data is missing, JSONException is thrown and
                            // caught below, so neither a screen nor a toast follows.
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("code");
                            String message = object.getString("message");
                            JSONObject jsonObject = object.getJSONObject("data");
                            // Only code 200 routes; any other code shows the server's message.
                            if(code == 200){

                                int failCode = jsonObject.getInt("failCode");
                                int orderStatus = jsonObject.getInt("orderStatus");
                                //判断订单状态

                                if (failCode == 1){
                                    // 1 opens scanning; any other value opens the map.
                                    if (isToScan == 1){
                                        //启扫码
                                        ScanCodeActivity.startActivity(getContext(),1);
                                    }else {//启动充电地图
                                        startActivity(new Intent(getContext(), ChargeMapActivity.class));
                                    }
                                }else if (failCode == 0&&
                                        (orderStatus == 0 || orderStatus == 4 || orderStatus == 5 || orderStatus == 6)){
                                    if (isToScan == 1){
                                        //启扫码
                                        ScanCodeActivity.startActivity(getContext(),1);
                                    }else {//启动充电地图
                                        startActivity(new Intent(getContext(), ChargeMapActivity.class));
                                    }
                                }else if (failCode == 0&&(orderStatus == 2)){//充电中
                                    // Opens whichever tile was tapped; e.g. failCode 0,
                                    // orderStatus 2 after tapping the map shows the charging
                                    // screen, not the map.
                                    startActivity(new Intent(getContext(), ChargingActiviity.class));
                                }else if (failCode == 0&&(orderStatus == 1)){//启动中
                                    // Statuses 1 and 3 only show a message; the user has to tap
                                    // again later.
                                    ToastUtil.show(getContext(),"充电启动中，请稍后再试");
                                }else if (failCode == 0&&(orderStatus == 3)){//充电停止中
                                    ToastUtil.show(getContext(),"充电停止中，请稍后再试");
                                }else {
                                    // Any remaining combination, such as a failCode other than 0
                                    // or 1, falls back to the tapped screen.
                                    if (isToScan == 1){
                                        //启扫码
                                        ScanCodeActivity.startActivity(getContext(),1);
                                    }else {//启动充电地图
                                        startActivity(new Intent(getContext(), ChargeMapActivity.class));
                                    }
                                }
                            }else {
                                ToastUtil.show(getContext(),message);

                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed; the dialog and guard were already
                            // reset above.
                            e.printStackTrace();
                        }



                    }

                    public ChargeDeviceInfoBean.PolicyListBean getCurTimeCost(ChargeDeviceInfoBean bean){
                        ChargeDeviceInfoBean.PolicyListBean path = null;
                        //格式化系统时间
                        SimpleDateFormat df = new SimpleDateFormat("HHmmss");
                        String nowTime = df.format(new Date());
                        int nt = Integer.parseInt(nowTime);

                        for (ChargeDeviceInfoBean.PolicyListBean b: bean.getPolicyList()
                                ) {
                            String sttimes = b.getStartTime();
                            String edtimes = b.getEndTime();
                            sttimes = sttimes.replace(":","");
                            edtimes = edtimes.replace(":","");
                            int sn = Integer.parseInt(sttimes);
                            int en = Integer.parseInt(edtimes);
                            if (sn <= nt && nt <= en){
                                path = b;
                                break;
                            }

                        }

                        return path;

                    }
                    @Override
                    public void onFailure(int stateCode, Throwable error) {
                        // The same reset as on success, followed by a network-failure message.
                        isNeting =false;
                        if (dialog != null){
                            dialog.dismiss();
                        }
                        ToastUtil.show(getContext(),"查询订单状态失败，请检查网络");

                    }
                });
    }


}
