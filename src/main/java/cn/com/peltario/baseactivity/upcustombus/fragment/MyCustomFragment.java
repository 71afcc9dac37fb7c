/*
 * Lists the user's custom requests from the MY_CUSTOM endpoint. loadData calls getDataMethed. An
 * empty stored "loginName" opens ToLoginActivity with request code 1. A login name that passes
 * LoginUtils.isMobileNo triggers getData. Any other login name only opens the update dialog.
 * Tapping an item opens MyCusDetailActivity for result with REQUEST_DELETE_CODE. RESULT_OK from
 * either screen calls getData again. Responses refill myCustomBeans in place, the list shared with
 * MyCustomAdapter.
 */
package cn.com.peltario.baseactivity.upcustombus.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.BaseFragment;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.upcustombus.MyCusDetailActivity;
import cn.com.peltario.baseactivity.upcustombus.adapter.MyCustomAdapter;
import cn.com.peltario.baseactivity.upcustombus.bean.DataBean;
import cn.com.peltario.baseactivity.upcustombus.bean.MyCustomBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的定制
 */
public class MyCustomFragment extends BaseFragment implements IResultView{

    /**
     * Request code for the detail screen; a RESULT_OK under it fetches the list again, so changes
     * made there show up.
     */
    public static final int REQUEST_DELETE_CODE=4;
    private View view;
    private RecyclerView xRecyclerView;
    MyCustomAdapter myCustomAdapter;
    List<DataBean> myCustomBeans;

    private BaseController mController;
    private OkRequestParams params;
    private TextView tv_no_login;
    /**
     * Built in initData on each onCreateView, shown in getData and dismissed by both result
     * callbacks.
     */
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_cus_vp, container, false);
        initView();
        initData();
        //初始化监听器
        setListeners();
        return view;
    }

    @Override
    protected void loadData() {
        getDataMethed();
    }

    //判断是否登录
    public void getDataMethed(){
        // The stored login name is also the phone number that getData sends as "tel".
        String loginacc= AbSharedUtil.getString(getActivity(), "loginName");
        if (StringUtils.isEmpty(loginacc)){
            startActivityForResult(new Intent(getActivity(),ToLoginActivity.class),1);
        }else {
                // The login name itself must pass the mobile-number check; otherwise no request is
                // made.
                if (LoginUtils.isMobileNo(loginacc)){
                    getData();
                }else {//未绑定手机号
                    LoginUtils.showUpdatedialog(getActivity(),null,null);
                }

        }
    }

    private void initView() {
        tv_no_login=(TextView)view.findViewById(R.id.tv_no_login);
        xRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        xRecyclerView.setLayoutManager(layoutManager);
    }

    private void initData() {
        mController = new BaseController(this);
        // The dialog is created before getData can show it, because getData does not create its
        // own.
        dialog= LoadingDialog.createLoadingDialog(getActivity(),"加载中...");
        myCustomBeans = new ArrayList<>();
        myCustomAdapter=new MyCustomAdapter(getContext(),myCustomBeans);
        xRecyclerView.setAdapter(myCustomAdapter);
    }

    /**
     * getData is reached from getDataMethed and from onActivityResult, and the second path skips
     * the login and mobile-number checks.
     */
    private void getData(){
        dialog.show();
        params=new OkRequestParams();
        params.put("tel",AbSharedUtil.getString(getActivity(), "loginName"));
        params.put("token","1");
        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.MY_CUSTOM),params);
    }

    private void setListeners() {
        myCustomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(MyCustomFragment.this.getActivity(),MyCusDetailActivity.class);
                intent.putExtra("detailsType",3);
                intent.putExtra("myCusData",myCustomBeans.get(position));
                // Started for result so that a RESULT_OK from the detail screen refreshes the
                // list.
                startActivityForResult(intent,REQUEST_DELETE_CODE);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 4 both call getData directly. MyBusFragment instead calls loadData and so
        // runs its checks again.
        switch (resultCode){
            case Activity.RESULT_OK:
                switch (requestCode){
                    case 1:
                        getData();
                        break;
                    case REQUEST_DELETE_CODE:
                        getData();
                        break;
                }
                break;
        }
    }

    @Override
    public void showResultView(String urlStr, final String result) {
        LogUtils.loa_d("tag", "myCustom-showResultView: "+result);
        // There is no URL check, so every response is parsed as MyCustomBean.
        MyCustomBean myCustom = AbJsonUtil.fromJson(result, MyCustomBean.class);
        if (myCustom.isSuccess()){
            tv_no_login.setVisibility(View.GONE);
            if (myCustom.getData()!=null&&myCustom.getData().size()>0){
                // Clearing before addAll replaces the list contents instead of appending.
                if (myCustomBeans.size()>0){
                    myCustomBeans.clear();
                }
                myCustomBeans.addAll(myCustom.getData());
            }else {
                // An empty successful response clears the list, removes the current child views
                // and shows "没有数据".
                if (myCustomBeans!=null)
                    myCustomBeans.clear();
                xRecyclerView.removeAllViews();
                tv_no_login.setVisibility(View.VISIBLE);
                tv_no_login.setText("没有数据");
            }
            // Runs for both success branches so the adapter matches the refilled or emptied list.
            myCustomAdapter.notifyDataSetChanged();
        }else {
            // On a failed response the list is kept, and the label and a toast ask the user to log
            // in again.
            tv_no_login.setText("请先登录");
            tv_no_login.setVisibility(View.VISIBLE);
            AbToastUtil.showToast(getActivity(),"登录信息失效，请尝试重新登录！");
        }
        // Dismissed for every parsed response, whether or not it succeeded.
        dialog.dismiss();
    }

    @Override
    public void showErrorView(String urlStr, String error) {
        // A network failure shows a toast and leaves the list unchanged.
        AbToastUtil.showToast(getActivity(),"网络错误！");
        dialog.dismiss();
    }

    /**
     * showLoadView and showProgressView are required by IResultView and do nothing here.
     */
    @Override
    public void showLoadView(String url) {

    }

    @Override
    public void showProgressView(String url, int show) {

    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

}
