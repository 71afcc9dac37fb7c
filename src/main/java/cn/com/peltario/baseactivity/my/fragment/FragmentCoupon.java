/*
 * Lists the coupons for one status tab. When the fragment is both visible and has its views, it
 * posts the member id and a mapped status code through BaseController. The reply comes back
 * through the IResultView callbacks, which replace the list or show the no-data panel; an error
 * shows the network panel. The refresh button hides that panel and requests the list again.
 */
package cn.com.peltario.baseactivity.my.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.adapter.ProductAdapter;
import cn.com.peltario.baseactivity.my.bean.CouPonBean;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.custom.MyLinearLayout;
import cn.com.peltario.custom.PulltoRefreshRecyclerView;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.fragment.BaseFragment;
import cn.com.peltario.network.constant.OnlineRetailersContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentCoupon extends BaseFragment implements IResultView, View.OnClickListener {

    private View view;

    private TextView tv_refresh;

    private LinearLayout ll_no_walk,ll_no_data;

    private PulltoRefreshRecyclerView mRefreshRecyclerView;

    private MyLinearLayout ll_status;

    private BaseController controller;

    /**
     * Set only in onCreateView, so lazyLoad ignores visibility changes that happen before the
     * views exist.
     */
    private boolean isCreateView = false;

    private Bundle arg;

    private int statusId;

    private boolean flag = true;

    private boolean isLastPage;
    private int pageNumber = 1;
    private int pageSize = 10;

    ProductAdapter mAdapter;

    List<CouPonBean.DataEntity.ListEntity> mData;

    /**
     * The tab index is stored in the arguments bundle and mapped to a server status in initViews.
     */
    public static FragmentCoupon newInstance(int statusId){
        Bundle bundle = new Bundle();
        bundle.putInt("statusId",statusId);
        FragmentCoupon orderFragment = new FragmentCoupon();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_bus_order, container, false);
        // This must be set before initData, because initData calls lazyLoad immediately.
        isCreateView = true;
        initViews(view);
        initData();
        setListener();
        return view;
    }

    private void setListener() {
        tv_refresh.setOnClickListener(this);
    }

    private void initData() {
        //init list date
        mData = new ArrayList<>();
        // The adapter shares the mData list, so showResultView can update it in place and then
        // call notifyDataSetChanged.
        mAdapter = new ProductAdapter(getContext(), mData);
        mRefreshRecyclerView.setAdapter(mAdapter);
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both conditions must hold, since a request before the views exist would have no list or
        // panels to update.
        if(!isVisible || !isCreateView){
            return;
        }
        getList();
    }

    @Override
    public void showLoadView(String tag) {

    }

    @Override
    public void showProgressView(String tag, int resId) {

    }

    @Override
    public void showResultView(String tag, String result) {
        // Responses whose tag does not contain the list API path are only logged.
        if (tag.contains(OnlineRetailersContant.LIST_PRODUCT_API)) {
            CouPonBean bean = AbJsonUtil.fromJson(result, CouPonBean.class);
            // A null bean, data, list or an empty list all count as no data; in that case mData is
            // not cleared, and the no-data panel is shown over the old items.
            if (bean != null && bean.getData() != null
                    && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                ll_no_data.setVisibility(View.GONE);
                // Each reply replaces the whole list, with no paging.
                mData.clear();
                mData.addAll(bean.getData().getList());
                mAdapter.notifyDataSetChanged();
            }else{
                ll_no_data.setVisibility(View.VISIBLE);
                ll_no_walk.setVisibility(View.GONE);
            }
        }
        LogUtils.loa_d("tag", "showResultView: "+result);
    }

    @Override
    public void showErrorView(String tag, String errorMsg) {
        // A failed request shows the network panel and hides the no-data panel, so only one of the
        // two is visible at a time.
        ll_no_data.setVisibility(View.GONE);
        ll_no_walk.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_refresh:
                // The network panel is hidden before the retry; the next result callback decides
                // which panel, if any, to show.
                ll_no_walk.setVisibility(View.GONE);
                getList();
                break;
        }
    }

    private void initViews(View view) {
        controller = new BaseController(this);
        tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
        mRefreshRecyclerView = (PulltoRefreshRecyclerView) view.findViewById(R.id.ll_recycle_view);
        mRefreshRecyclerView.setPullRefreshEnable(false);
        ll_status = (MyLinearLayout) view.findViewById(R.id.ll_status);
        ll_no_walk = (LinearLayout) view.findViewById(R.id.ll_no_walk);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        //statusId
        arg=getArguments();
        int id = arg.getInt("statusId");
        // Tab 0 maps to status 0, tab 1 to 2 and tab 2 to 3; any other index leaves statusId at
        // its default of 0.
        if(id==0){
            statusId=0;
        }else if(id==1){
            statusId=2;
        }else if(id==2){
            statusId=3;
        }

    }

    private void getList() {

        OkRequestParams params = new OkRequestParams();
        // The user id is read from shared preferences under memberId.
        params.put("userId",AbSharedUtil.getInt(getActivity(),"memberId"));
        params.put("status",statusId);
        BaseUtils.setParams(params);
        controller.doPostRequest(OnlineRetailersContant.LIST_PRODUCT_API, params);
    }
}
