/*
 * Shows lines from the FIRSTPAGERECOMMENDALL endpoint, requested by GET with openState "1",
 * through WillOpenAdapter. A caller can swap in a search result with setWillOpenData, which
 * installs a RecruitmentLineAdapter over SearchLineBean.DataBean items. Both adapters open
 * CusLineDetailsActivity with detailsType 2 but put the item under different keys: "willLineData"
 * for the default list and "LineWillData" for search results. The loading dialog is created only
 * in getLineData, so the result callbacks depend on a request having started.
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
import android.widget.Toast;

import cn.com.peltario.R;
import cn.com.peltario.base.BaseFragment;
import cn.com.peltario.baseactivity.upcustombus.CusLineDetailsActivity;
import cn.com.peltario.baseactivity.upcustombus.adapter.RecruitmentLineAdapter;
import cn.com.peltario.baseactivity.upcustombus.adapter.WillOpenAdapter;
import cn.com.peltario.baseactivity.upcustombus.bean.DataBean;
import cn.com.peltario.baseactivity.upcustombus.bean.SearchLineBean;
import cn.com.peltario.baseactivity.upcustombus.bean.WillOpenBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 在招班线
 */

public class RecruitmentLineFragment extends BaseFragment implements IResultView {
    /**
     * The default adapter over mData; it stays filled by showResultView even while the search
     * adapter is displayed.
     */
    private WillOpenAdapter mAdapter;
    /**
     * Set only when setWillOpenData receives a non-empty list.
     */
    private RecruitmentLineAdapter mSearchAdapter;
    /**
     * Null until getLineData runs for the first time.
     */
    private Dialog loading;
    private View view;
    private BaseController mController;
    private OkRequestParams params;
    private RecyclerView xRecyclerView;
     List<DataBean> mData;//数据源
    /**
     * Held by reference from the caller; the search adapter reads this same list.
     */
    private List<SearchLineBean.DataBean> mWillOpenData;

    /**
     * Uses xRecyclerView, so it only works after onCreateView. A non-empty list gets a new adapter
     * on each call. A null or empty list only refreshes an existing search adapter, and the
     * RecyclerView keeps whichever adapter it already has.
     */
    public void setWillOpenData(List<SearchLineBean.DataBean> willOpenData) {
        mWillOpenData = willOpenData;
        if (mWillOpenData!=null&&mWillOpenData.size()>0){
            mSearchAdapter =new RecruitmentLineAdapter(getContext(),mWillOpenData);
            xRecyclerView.removeAllViews();
            xRecyclerView.setAdapter(mSearchAdapter);
            mSearchAdapter.notifyDataSetChanged();
            // The listener reads mWillOpenData when the item is tapped, so position follows the
            // list the caller supplied.
            mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent =new Intent(RecruitmentLineFragment.this.getActivity(),CusLineDetailsActivity.class);
                    intent.putExtra("detailsType",2);
                    // The cast picks the Serializable overload of putExtra.
                    intent.putExtra("LineWillData",(Serializable)mWillOpenData.get(position));
                    startActivity(intent);
                }
            });
        } else if (mSearchAdapter!=null){
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    public RecruitmentLineFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cus_vp, container, false);
        initView();
        initData();
        setListeners();
        return view;
    }

    private void initView() {
        xRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        xRecyclerView.setLayoutManager(layoutManager);
    }

    private void initData() {
        mController = new BaseController(this);
        // These params are replaced in getLineData before any request is sent.
        params=new OkRequestParams();
        mData = new ArrayList<>();
        mAdapter = new WillOpenAdapter(getContext(),mData);
        xRecyclerView.setAdapter(mAdapter);
    }
/**
 * 请求数据
 */
private void getLineData(){

        // A new dialog is created on each request and replaces the field.
        loading=LoadingDialog.createLoadingDialog(getActivity(),"数据加载中...");
        loading.show();

        // A new controller and parameter set for each request, so no values carry over.
        mController = new BaseController(this);
        params=new OkRequestParams();
        params.put("lng","110.303186");
        params.put("lat","25.280088");
        params.put("subType","");
        params.put("openState","1");
        params.put("token","1");

        // Sent as GET; HotLineFragment posts the same endpoint with openState "2".
        mController.doGetRequest(NetWork.getCusBusUp(CusTomBusUpContant.FIRSTPAGERECOMMENDALL),params);
        }

    private void setListeners() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent =new Intent(RecruitmentLineFragment.this.getActivity(),CusLineDetailsActivity.class);
                intent.putExtra("detailsType",2);
                // The default list uses the key "willLineData", not the "LineWillData" used by
                // search results.
                intent.putExtra("willLineData",mData.get(position));
                startActivity(intent);
            }
        });
    }
    @Override
    protected void loadData() {
        getLineData();
    }

    @Override
    public void showResultView(String urlStr, String result) {
        // Only responses from this endpoint update mData, which is cleared and refilled so
        // WillOpenAdapter sees the same list instance.
        if (urlStr.contains(CusTomBusUpContant.FIRSTPAGERECOMMENDALL)) {
            WillOpenBean willOpen = AbJsonUtil.fromJson(result, WillOpenBean.class);
            // A failed or empty response leaves the list unchanged; this fragment shows no
            // empty-state text.
            if ( willOpen.isSuccess()) {
                if (willOpen.getData() != null && willOpen.getData().size()>0) {
                    if (mData.size() > 0) {
                        mData.clear();
                    }
                    mData.addAll(willOpen.getData());

                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        // Dismissed for every response, including ones from other URLs.
        loading.dismiss();
    }

    @Override
    public void showErrorView(String urlStr, String error) {
        // The failure toast is the only feedback; the list keeps its earlier contents.
        loading.dismiss();
        Toast.makeText(getContext(), "数据加载失败", Toast.LENGTH_SHORT).show();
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
