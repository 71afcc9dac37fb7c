/*
 * Loads and shows a vertical list of lines from the FIRSTPAGERECOMMENDALL endpoint, posting fixed
 * lng/lat values with openState "2". The layout is inflated and wired only once and kept in view,
 * so later onCreateView calls return the same hierarchy, adapter and list. loadData calls
 * getLineData, which shows the loading dialog and posts through a BaseController that reports back
 * to this fragment's IResultView methods. showResultView fills mData in place, because
 * HotLineAdapter holds that same list instance. A tap opens CusLineDetailsActivity with
 * detailsType 1 and the tapped DataBean.
 */
package cn.com.peltario.baseactivity.upcustombus.fragment;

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
import cn.com.peltario.baseactivity.upcustombus.CusLineDetailsActivity;
import cn.com.peltario.baseactivity.upcustombus.adapter.HotLineAdapter;
import cn.com.peltario.baseactivity.upcustombus.bean.DataBean;
import cn.com.peltario.baseactivity.upcustombus.bean.HotLineBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 热招班线
 */

public class HotLineFragment extends BaseFragment implements IResultView{
    private BaseController mController;
    private OkRequestParams params;
    private Dialog loading;
    private RecyclerView xRecyclerView;
    private HotLineAdapter mAdapter;
    /**
     * The same list instance is given to HotLineAdapter, so a refresh must clear and refill it
     * rather than assign a new list.
     */
    private List<DataBean> mData;//数据源
    private TextView tv_no_login;
    /**
     * Non-null means inflation and setup have already run; onCreateView checks it to skip setup.
     */
    private View view;

    public HotLineFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.loa_d("tag", "onCreate: "+ getUserVisibleHint());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // initView must run first so the RecyclerView exists, then initData attaches the adapter,
        // and setListeners needs mAdapter from initData.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_cus_vp, container, false);
            initView();
            initData();
            setListeners();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The BaseFragment load hook; it only logs and starts the request.
     */
    @Override
    protected void loadData() {
        LogUtils.loa_d("loadDataHot","请求数据");
        getLineData();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(){
        tv_no_login=(TextView)view.findViewById(R.id.tv_no_login);
        // Created once per inflation, shown in getLineData and dismissed when the response or an
        // error arrives.
        loading=LoadingDialog.createLoadingDialog(getActivity(),"数据加载中...");
        xRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        xRecyclerView.setLayoutManager(layoutManager);
    }

    private void initData() {
        mData = new ArrayList<>();

        // The adapter is attached with an empty list so the RecyclerView has an adapter before any
        // data arrives.
        mAdapter = new HotLineAdapter(getActivity(),mData);
        xRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 请求热招班线数据
     */
    public void  getLineData(){
        // Each call builds a new controller and a new parameter set, so nothing from an earlier
        // request carries over.
        if (loading!=null){
            loading.show();
        }
        mController = new BaseController(this);
        params=new OkRequestParams();
        params.put("lng","110.303186");
        params.put("lat","25.280088");
        params.put("subType","");
        params.put("openState", "2");
        params.put("token","1");
        // Sent as POST; RecruitmentLineFragment requests the same endpoint by GET with openState
        // "1".
        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.FIRSTPAGERECOMMENDALL), params);
    }

    private void setListeners() {
        // The listener reads mData when the item is tapped, so position indexes the current list
        // contents.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent =new Intent(HotLineFragment.this.getContext(),CusLineDetailsActivity.class);
                intent.putExtra("detailsType",1);
                intent.putExtra("detailsId",0);
                // The cast picks the Serializable overload of putExtra; detailsId is always 0 on
                // this path.
                intent.putExtra("lineCode",(Serializable) mData.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void showResultView(String urlStr, final String result) {
        LogUtils.loa_d("tag", "showResultView:hotLine"+ result);
        // Responses from any other URL are ignored, and the loading dialog then stays open.
        if (urlStr.contains(CusTomBusUpContant.FIRSTPAGERECOMMENDALL)) {
            HotLineBean hotLine = AbJsonUtil.fromJson(result, HotLineBean.class);
            if (loading!=null){
                loading.dismiss();
            }
            // When isSuccess is false, the list and the label keep their current state.
            if ( hotLine.isSuccess()) {
                if (hotLine.getData() != null && hotLine.getData().size()>0) {
                    // Clearing before addAll replaces the list: 3 old items plus a 5-item response
                    // leave 5 items, not 8.
                    if (mData!=null&&mData.size()>0){
                        mData.clear();
                    }
                    if (tv_no_login!=null){
                        tv_no_login.setVisibility(View.GONE);
                    }

                    if (mData==null){
                        mData=new ArrayList<DataBean>();
                    }
                    // An exception from addAll or the refresh is printed and swallowed, so the
                    // list may be left partly filled.
                    try {
                        mData.addAll(hotLine.getData());
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // A successful response with no data empties the list, shows "没有数据" in the
                    // label and raises a toast.
                    if (mData!=null){
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    tv_no_login.setVisibility(View.VISIBLE);
                    tv_no_login.setText("没有数据");
                    AbToastUtil.showToast(getActivity(),"暂无数据！");
                }
            }
        }

    }

    @Override
    public void showErrorView(String urlStr, String error) {
        // Only the dialog is closed; the list and label are left as they were, and no message is
        // shown.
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
