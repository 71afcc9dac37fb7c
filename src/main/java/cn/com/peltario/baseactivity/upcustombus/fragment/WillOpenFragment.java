/*
 * Shows a vertical list of DataBean entries loaded by one POST request through BaseController,
 * which reports back through the IResultView callbacks below. onCreateView registers with LTBus,
 * builds the view and adapter, and wires item clicks. A load starts from loadData or from a
 * "willOpenUpdate" bus event. showResultView parses the reply into WillOpenBean and refills mData,
 * the list the adapter was built with. Tapping a row opens CusLineDetailsActivity with that entry,
 * and onDestroy removes the bus registration.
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
import cn.com.peltario.baseactivity.upcustombus.adapter.WillOpenAdapter;
import cn.com.peltario.baseactivity.upcustombus.bean.DataBean;
import cn.com.peltario.baseactivity.upcustombus.bean.WillOpenBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class WillOpenFragment extends BaseFragment implements IResultView {

    private RecyclerView mRecyclerView;
    private BaseController mController;
    private OkRequestParams params;
    private View view;
    private WillOpenAdapter mAdapter;

    private TextView tv_no_login;
    List<DataBean> mData;
    private Dialog loading;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // From this call on, a "willOpenUpdate" event can reach update(); onDestroy unregisters.
        LTBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_cus_vp, container, false);
        // The order matters: initData attaches the adapter to the RecyclerView found in initView,
        // and setListeners uses the adapter created in initData.
        initView();
        initData();
        setListeners();
        return view;
    }

    /**
     * LTBus calls this for events tagged "willOpenUpdate"; it only starts a new request, and the
     * rows change later in showResultView.
     */
    @LtSubscribe("willOpenUpdate")
    public void update(){
        getLineData();
    }

    @Override
    protected void loadData() {
        getLineData();
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    private void initView() {
        tv_no_login = (TextView) view.findViewById(R.id.tv_no_login);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),  LinearLayoutManager.VERTICAL,  false));
    }

    private void initData() {
        mController = new BaseController(this);
        params = new OkRequestParams();
        // mData is given to the adapter here and is later refilled in place by showResultView,
        // each time followed by notifyDataSetChanged.
        mData = new ArrayList<>();
        mAdapter = new WillOpenAdapter(getContext(), mData);
        mRecyclerView.setAdapter(mAdapter);

    }

    public void getLineData() {
        // Close a dialog still showing from an earlier call before making a new one, so repeated
        // loads don't stack dialogs.
        if (loading != null && loading.isShowing()) loading.dismiss();
        loading = LoadingDialog.createLoadingDialog(getActivity(), "数据加载中...");
        loading.show();
        // A new controller and parameter set on each call, so nothing from a previous request is
        // carried over.
        mController = new BaseController(this);
        params = new OkRequestParams();
        // Every request sends these fixed coordinates, openState "1" and an empty subType and
        // token; showResultView recognises the reply because its interface name contains
        // FIRSTPAGERECOMMENDALL.
        params.put("lng", "110.303186");
        params.put("lat", "25.280088");
        params.put("subType", "");
        params.put("openState", "1");
        params.put("token", "");
        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.FIRSTPAGERECOMMENDALL),params);
    }


    private void setListeners() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), CusLineDetailsActivity.class);
                intent.putExtra("detailsType", 2);
                intent.putExtra("willLineData", mData.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void showLoadView(String InterFaceName) {

    }

    @Override
    public void showResultView(String InterFaceName, String result) {
        // A reply under another interface name, or one that is not a success, leaves the rows and
        // the empty-state text as they were.
        if (InterFaceName.contains(CusTomBusUpContant.FIRSTPAGERECOMMENDALL)) {
            WillOpenBean cusTomUpBean = AbJsonUtil.fromJson(result, WillOpenBean.class);
            if(cusTomUpBean.isSuccess()){
                tv_no_login.setVisibility(View.GONE);
                // A null or empty list clears the previous rows and shows the empty-state text.
                if(cusTomUpBean.getData()!=null && cusTomUpBean.getData().size()>0){
                    // Clearing before adding makes a refresh replace the rows instead of
                    // appending: 3 old rows and 5 new ones give 5 rows.
                    if(mData.size()>0) mData.clear();
                    mData.addAll(cusTomUpBean.getData());
                    mAdapter.notifyDataSetChanged();
                }else{
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    tv_no_login.setVisibility(View.VISIBLE);
                    tv_no_login.setText("没有数据");
                }
            }
        }
        // Runs for every reply, matched or not, so the dialog opened in getLineData closes.
        loading.dismiss();
        LogUtils.loa_d("tag","showResultView: will-open"+result);
    }

    @Override
    public void showProgressView(String InterFaceName, int progress) {

    }

    @Override
    public void showErrorView(String InterFaceName, String errorView) {
        // On error only the dialog closes; the rows already shown stay.
        loading.dismiss();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LTBus.getDefault().unregister(this);
    }
}
