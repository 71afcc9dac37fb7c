/*
 * Loads a business list once per fragment instance and shows at most five of its entries. The
 * request is sent with fixed parameters: btCode 101, page 1, client 4 and pageIndex 5. The reply
 * returns through showResultView. The isFrist flag limits both the request and the creation of
 * mList to the first initData. Later view rebuilds put a new adapter over the entries already
 * held. Tapping an entry opens ChuYouWebView at CY_JQ_DETAILS plus that entry's uiCode.
 */
package cn.com.peltario.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.peltario.ChuYouWebView;
import cn.com.peltario.R;
import cn.com.peltario.baseadapter.FragmentThirdAdapter;
import cn.com.peltario.beanentity.MianLvBusBean;
import cn.com.peltario.custom.MyThridRecyclerView;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.network.constant.MyGlContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商务活动
 */

public class FragmentMianThird extends Fragment implements IResultView {
    private View view;
    private boolean isFrist = true;
    MyThridRecyclerView rl_ztc;
    RelativeLayout rl_title;
    OkRequestParams params;
    BaseController mBaseController;
    FragmentThirdAdapter mAdapter;
    List<MianLvBusBean.DataBean> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mian_third, container, false);
        initView();
        initData();
        setListeners();
        return view;
    }

    private void initView() {
        rl_ztc = (MyThridRecyclerView) view.findViewById(R.id.rl_ztc);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_ztc.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        mBaseController = new BaseController(this);
        params = new OkRequestParams();
        // After the first pass, isFrist is false. A recreated view then skips the request and
        // reuses the existing mList, so the old entries reappear without a new fetch.
        if (isFrist) {
            mList = new ArrayList<>();
            params.put("btCode", 101);
            params.put("currentPage", 1);
            params.put("client", 4);
            params.put("pageIndex", 5);
            mBaseController.doPostRequest(MyGlContant.GET_BUSSINESSLIST, params);
            isFrist = false;
        }
        // A new adapter is built on every view creation, wrapping whichever list mList currently
        // holds.
        mAdapter = new FragmentThirdAdapter(getActivity(), mList);
        rl_ztc.setAdapter(mAdapter);
        if(mList!=null)
        mAdapter.notifyDataSetChanged();
    }

    private void setListeners() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int posotion) {

                Intent intent = new Intent(getActivity(), ChuYouWebView.class);
                // The detail URL is the CY_JQ_DETAILS prefix with the tapped entry's uiCode
                // appended.
                intent.putExtra("h5url", MyGlContant.CY_JQ_DETAILS + mList.get(posotion).getUiCode());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showProgressView(String strRequest, int cur) {

    }

    @Override
    public void showResultView(String strRequest, String strResult) {
        if (strRequest.equals(MyGlContant.GET_BUSSINESSLIST)) {
            LogUtils.loa_d("tag", "showResultView:  j1--------- " + strResult);
            MianLvBusBean mianLvBusBean = AbJsonUtil.fromJson(strResult, MianLvBusBean.class);
            if (mianLvBusBean != null) {
                // Only status 1000 replaces the entries. Any other status leaves the previous
                // entries as they were, although the title is still hidden below.
                if (mianLvBusBean.getStatus() == 1000) {
                    if (mList != null && mList.size() > 0) {
                        mList.clear();
                    }
                    // at most five entries are shown
                    for (int i = 0; i < mianLvBusBean.getData().size(); i++) {
                        // For example, if the data holds 7 items, items 0 to 4 are added and the
                        // last two are skipped by the size check.
                        if (mList.size() < 5)
                            mList.add(mianLvBusBean.getData().get(i));
                    }
                }
                // Any reply that parses hides the title, whatever its status.
                rl_title.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();

            }

        }
    }

    @Override
    public void showErrorView(String strRequest, String strError) {
        // On error only the title is shown; the list and its current entries stay in place.
        rl_title.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadView(String strRequest) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
