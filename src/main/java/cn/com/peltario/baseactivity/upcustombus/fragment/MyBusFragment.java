/*
 * Shows the signed-in user's bus list from the MY_BUS endpoint. loadData calls loadDataMenth,
 * which reads the stored "loginName". If it is empty, ToLoginActivity is opened with request code
 * 1, and onActivityResult reloads when that screen returns RESULT_OK. If the account has no bound
 * mobile number, a prompt is shown and no request is sent; otherwise the user id is posted. The
 * response replaces myBusBeanList in place for MyBusAdapter, and a tap opens
 * CusLineDetailsActivity with detailsType 3.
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
import cn.com.peltario.baseactivity.upcustombus.CusLineDetailsActivity;
import cn.com.peltario.baseactivity.upcustombus.adapter.MyBusAdapter;
import cn.com.peltario.baseactivity.upcustombus.bean.BusDataBean;
import cn.com.peltario.baseactivity.upcustombus.bean.MyBusBean;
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
 * 我的班车
 */

public class MyBusFragment extends BaseFragment implements IResultView {
    private View view;
    /**
     * Created once in initData with this fragment as the result view, so it must exist before
     * loadDataMenth posts.
     */
    BaseController baseController;
    /**
     * Replaced by a new dialog on every loadDataMenth call; the result callbacks dismiss the most
     * recent one.
     */
    Dialog loading;
    List<BusDataBean> myBusBeanList;
    MyBusAdapter myBusAdapter;
    OkRequestParams params;
    private RecyclerView xRecyclerView;
    private TextView tv_no_login;

    public MyBusFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated on every call, so the list and adapter are rebuilt, and earlier data is gone
        // until the next load.
        view=inflater.inflate(R.layout.fragment_cus_vp, container, false);
        initView();
        initData();
        setListeners();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadData() {
        loadDataMenth();
    }


    //先判断是否登录，然后判断是否有数据，没有数据或者数据失效，提示
    public void loadDataMenth() {
        loading=LoadingDialog.createLoadingDialog(getActivity(),"数据加载中...");
        // A missing or empty login name sends the user to the login screen; request code 1 is what
        // onActivityResult checks.
        if (StringUtils.isEmpty(AbSharedUtil.getString(getActivity(), "loginName"))){
            startActivityForResult(new Intent(getActivity(),ToLoginActivity.class),1);
        }else {
            // When LoginUtils.wXIsBindMobile returns false, the label asks for a phone number and
            // LoginUtils.showUpdatedialog opens. The return skips the request, so the loading
            // dialog is never shown on this path.
            if(!LoginUtils.wXIsBindMobile(getActivity())){
                tv_no_login.setVisibility(View.VISIBLE);
                tv_no_login.setText("请先绑定手机号");
                LoginUtils.showUpdatedialog(getActivity(),null,null);
                return;
            }
            loading.show();
            //开始请求数据
            params=new OkRequestParams();
            // The stored login name is sent as userId.
            params.put("userId",AbSharedUtil.getString(getActivity(), "loginName"));
            params.put("token","1");
            baseController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.MY_BUS),params);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 reloads. A cancelled login leaves the list as it was,
        // and other results are ignored.
        switch (resultCode){
            case Activity.RESULT_OK:
                if (requestCode==1){
                  //重新获取数据
                    loadData();
                }

                break;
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
        baseController = new BaseController(this);
        myBusBeanList = new ArrayList<>();
        myBusAdapter=new MyBusAdapter(getContext(),myBusBeanList);
        xRecyclerView.setAdapter(myBusAdapter);
    }

    private void setListeners() {
        myBusAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent =new Intent(MyBusFragment.this.getActivity(),CusLineDetailsActivity.class);
                // The tapped item goes under "myBusData" with detailsType 3, unlike the "lineCode"
                // key used in HotLineFragment.
                intent.putExtra("myBusData",myBusBeanList.get(position));
                intent.putExtra("detailsType",3);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showResultView(String urlStr, final String result) {
        LogUtils.loa_d("tag", "myBus-showResultView: "+result);
        // There is no URL check, so every response is parsed as MyBusBean.
        MyBusBean myBus = AbJsonUtil.fromJson(result, MyBusBean.class);
        if (myBus.isSuccess()){
            tv_no_login.setVisibility(View.GONE);
            if (myBus.getData()!=null&&myBus.getData().size()>0){
                // Clearing before addAll replaces the contents instead of appending.
                if (myBusBeanList.size()>0){
                    myBusBeanList.clear();
                }
                myBusBeanList.addAll(myBus.getData());
                myBusAdapter.notifyDataSetChanged();
            }else {
                // The list is not cleared here, so items from an earlier load stay in the adapter
                // while the label shows "没有数据".
                tv_no_login.setVisibility(View.VISIBLE);
                tv_no_login.setText("没有数据");
                AbToastUtil.showToast(getActivity(),"没有数据");
            }
        }else {
            // On a failed response the list is kept, and the label and a toast ask the user to log
            // in again.
            tv_no_login.setText("请先登录");
            tv_no_login.setVisibility(View.VISIBLE);
            AbToastUtil.showToast(getActivity(),"登录信息失效，请尝试重新登录！");
        }
        // Dismissed for every parsed response, whether or not it succeeded.
        loading.dismiss();
    }

    @Override
    public void showErrorView(String urlStr, String error) {
        // A network failure shows a toast; the list is unchanged.
        AbToastUtil.showToast(getActivity(),"网络错误");
        loading.dismiss();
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
