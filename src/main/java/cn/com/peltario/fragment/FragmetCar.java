/*
 * Drives the car tab by filling a two-entry layout with an immediate-use entry and a booking
 * entry, then routing taps by login state. Booking opens ImmediatelyCarActivity at once with type
 * "book". Immediate use first posts an unfinished-order query through BaseController and waits.
 * The reply comes back through the IResultView callbacks, which are matched on the request path.
 * It then leads to one of three outcomes: re-login, a prompt that links to the order list, or
 * ImmediatelyCarActivity with type "immediately". The loading dialog is built in initData and is
 * shown only while that query is pending.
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
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.car.ImmediatelyCarActivity;
import cn.com.peltario.baseactivity.car.bean.NotFinishOrder;
import cn.com.peltario.baseactivity.my.MyOrderListActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;

/**
 * 用车
 */

public class FragmetCar extends Fragment implements View.OnClickListener, IResultView {


    /**
     * Root inflated in onCreateView; initView looks up every child from it.
     */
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
     * Unfinished-order prompt, created on first need and kept for reuse; `dialog` below is the
     * separate loading indicator.
     */
    private Dialog showDialog = null;
    private Dialog dialog;
    /**
     * Built in initData with this fragment as its result view, so request outcomes arrive in
     * showResultView or showErrorView.
     */
    BaseController mConroller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment framework.
        view = inflater.inflate(R.layout.fragment_car,container,false);

        // initView must run first because setListeners attaches to the views it finds, and
        // initData must run before any tap because getOrder shows its dialog.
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
        // Texts for immediate use go to tv_desc and tv_desc3, and those for booking go to tv_desc2
        // and tv_desc4.
        iv_img.setImageResource(R.drawable.ic_ljyc);
        iv_ljyd.setImageResource(R.drawable.ic_f_car);
        tv_desc.setText("立即用车");
        tv_desc3.setText("立即出行、一键叫车");
        tv_desc2.setText("预约用车");
        tv_desc4.setText("专享品质、预约出行");
    }

    private void initData() {
        dialog= LoadingDialog.createLoadingDialog(getActivity(), "数据正在加载中...");
        mConroller=new BaseController(this);
    }

    private void setListeners() {
        rl_left.setOnClickListener(this);
        rl_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       // Only the two registered tiles reach here; any other id does nothing.
       switch (v.getId()){
           case R.id.rl_left:
               immediatelyCar();
               break;
           case R.id.rl_right:
               appointtment();
               break;
       }
    }

    private void appointtment() {
        //预约
        Intent intent=new Intent();
        // A missing "islogin" preference defaults to false, so a fresh install is sent to login.
        if(AbSharedUtil.getBoolean(getActivity(), "islogin", false)){
            intent.setClass(getActivity(), ImmediatelyCarActivity.class);
            // Unlike the immediate path, booking skips the unfinished-order check and passes
            // "book" instead of "immediately".
            intent.putExtra("type","book");
            startActivity(intent);
        }else{
            intent.setClass(getActivity(), ToLoginActivity.class);
            startActivity(intent);
        }
    }

    private void immediatelyCar() {
        // When logged in, the activity is not opened directly; getOrder's reply decides what
        // opens.
        if(AbSharedUtil.getBoolean(getContext(), "islogin", false)){

            getOrder();
        }else{
            Intent intent=new Intent();
            intent.setClass(getActivity(), ToLoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Shows the loading dialog before posting; both the success and error callbacks dismiss it for
     * this path.
     */
    public void getOrder() {
        //请求路径
        dialog.show();
        String path= CarContant.GETPICKORDER;
        //要携带的参数
        OkRequestParams params=new OkRequestParams();
        params.put("useCarType",1);
        params.put("memberId", AbSharedUtil.getInt(getActivity(), "memberId"));
        // The sign is built from the same stored memberId as the parameter above plus the stored
        // token.
        params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(getActivity(),"memberId"), AbSharedUtil.getString(getActivity(), "token")));
        // Asynchronous; the reply is matched by this same path in the callbacks.
        mConroller.doPostRequest(path,params);
    }






    /**
     * Progress and load events are ignored; the loading dialog is handled by getOrder and the
     * result callbacks.
     */
    @Override
    public void showProgressView(String method, int progress) {

    }

    @Override
    public void showResultView(String method, String result) {
        // Replies for other paths are ignored, which leaves the loading dialog alone.
        if(method.equals(CarContant.GETPICKORDER)){
            LogUtils.loa_d("tag","showResultView: "+result);
            dialog.dismiss();
            Gson gson =new Gson();
            NotFinishOrder notFinishOrder = gson.fromJson(result, NotFinishOrder.class);
            //判断是否有订单
            if (!notFinishOrder.isSuccess()){
                // On a failed reply the server message is shown before sending the user to login;
                // the return keeps the flag from being read.
                AbToastUtil.showToast(getActivity(),notFinishOrder.getMsg());
                //登录状态失效重新登录
                Intent intent1=new Intent(getActivity(), ToLoginActivity.class);
                startActivity(intent1);
                return;
            }
            if (notFinishOrder.isFlag()){
                //弹出提示未完成订单
                showSubmitDialog();
            }else {
                //用车
                Intent intent=new Intent();
                intent.setClass(getActivity(), ImmediatelyCarActivity.class);
                intent.putExtra("type","immediately");
                startActivity(intent);
            }
        }
    }

    @Override
    public void showErrorView(String method, String result) {
        // Dismisses the dialog just as the success path does, so a failed query never leaves it
        // spinning; the error text is shown as is.
        if(method.equals(CarContant.GETPICKORDER)){
            dialog.dismiss();
            AbToastUtil.showToast(getActivity(),result);
        }
    }

    @Override
    public void showLoadView(String method) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private void showSubmitDialog() {

        // Returns early so that repeated taps while the prompt is open do not rebuild it.
        if (showDialog!=null&&showDialog.isShowing()){
            return;
        }
        if (showDialog==null){
            // The Dialog object is reused, but its content and listeners are inflated again on
            // each call and replace the previous ones.
            showDialog = new Dialog(getActivity());
        }
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.activity_dialog_play,null);
        // The width is 90% of the screen, e.g. 1080 px wide gives (int)(972.0) = 972 px; the
        // height wraps the content.
        showDialog.setContentView(contentView,new ViewGroup.LayoutParams((int) (TheApp.screenWidth * 0.9),ViewGroup.LayoutParams.WRAP_CONTENT));
        showDialog.show();

        //控件
        TextView tv_context = (TextView) contentView.findViewById(R.id.tv_context);
        final TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        //背景设置
        TextView tv01 = (TextView) contentView.findViewById(R.id.tv01);
        tv01.setBackgroundResource(R.drawable.ic_submit_order);
        //显示内容
        tv_context.setText("您还有未完成订单是否进入订单?");
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hides the prompt; the instance stays in showDialog for the next call.
                showDialog.dismiss();
            }
        });
        //确认
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   //跳转订单管理
                startActivity(new Intent(getActivity(), MyOrderListActivity.class));
                showDialog.dismiss();
            }
        });
        // Touching outside has the same effect as cancel.
        showDialog.setCanceledOnTouchOutside(true);

    }

}
