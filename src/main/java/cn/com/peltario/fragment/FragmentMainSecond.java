/*
 * Shows a list of at most five entries in a vertical recycler view, filled by two chained POST
 * requests whose answers come back through the IResultView callbacks, matched by request URL. The
 * first request fetches an ad list with code 1001 and passes its entries to the adapter. Only a
 * successful ad answer triggers the second request for the list itself. Tapping a row opens
 * ChuYouWebView with a detail URL built from that row's id. A failed request, or a list answer
 * without a page, shows the title layout and hides the list.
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
import cn.com.peltario.baseactivity.lybus.bean.RootAbList;
import cn.com.peltario.baseadapter.FragmentSecondAdapter;
import cn.com.peltario.beanentity.MainLvBean;
import cn.com.peltario.custom.MyRecyclerView;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.network.constant.MyGlContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共巴士的
 */

public class FragmentMainSecond extends Fragment implements IResultView {
    private View view;
    private boolean isFrist = true;
    MyRecyclerView rl_ztc;
    OkRequestParams params;
    RelativeLayout rl_touch,rl_title;
    BaseController mBaseController;
    FragmentSecondAdapter mAdapter;
    List<MainLvBean.PageBean.ListBean> mList, flveList;
    public GetImage getImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mian_second, container, false);
        // The order matters: initData sets the adapter on rl_ztc, which initView has just looked
        // up, and setListeners registers on mAdapter, which initData creates.
        initView();
        initData();
        setListeners();
        return view;
    }

    private void setListeners() {
        mAdapter.setOnListenersOnclick(new FragmentSecondAdapter.onListenersOnclick() {
            @Override
            public void onclick(int position) {
                Intent intent = new Intent(getActivity(), ChuYouWebView.class);
                // The position indexes mList, the same list handed to the adapter, so it matches
                // the row that was tapped; the id is appended straight onto the CY_DETAILS prefix.
                intent.putExtra("h5url", MyGlContant.CY_DETAILS + mList.get(position).getId());
                startActivity(intent);
            }
        });

    }

    private void setAbSlidingPlayView() {
        LogUtils.loa_d("tag", "setAbSlidingPlayView:  kejian ");
        OkRequestParams params = new OkRequestParams();
        // Code 1001 selects which ad list is requested; the answer arrives in showResultView under
        // the GETADLIST key.
        params.put("code", 1001);
        mBaseController.doPostRequest(LyBusContant.GETADLIST, params);
    }

    private void initView() {
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        rl_ztc = (MyRecyclerView) view.findViewById(R.id.rl_ztc);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_ztc.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        // The controller is given this fragment as its IResultView, so every response and error
        // from doPostRequest comes back to showResultView or showErrorView.
        mBaseController = new BaseController(this);
        mList = new ArrayList<>();
        // mList is created empty and handed to the adapter, then later filled in place and
        // followed by notifyDataSetChanged to refresh the rows.
        mAdapter = new FragmentSecondAdapter(getActivity(), mList);
        rl_ztc.setAdapter(mAdapter);
        setAbSlidingPlayView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static pager reference that FragmentVerticalMain sets when it builds its
        // views.
        FragmentVerticalMain.viewPageCustom=null;
    }

    @Override
    public void showProgressView(String strRequest, int cur) {

    }

    @Override
    public void showResultView(String strRequest, String strResult) {
        // Responses are told apart only by the URL string they were posted to, so each branch
        // below handles one of the two requests.
        if (strRequest.equals(MyGlContant.GGBUS_LIST)) {
            LogUtils.loa_d("tag", "showLoadView:------------ " + strResult);
            MainLvBean mainLvBean = AbJsonUtil.fromJson(strResult, MainLvBean.class);
            if (mainLvBean != null) {
                if (mainLvBean.getPage() != null) {
                    if (mList != null && mList.size() > 0) {
                        mList.clear();
                    }

                    // at most five entries are shown
                    for (int i = 0; i < mainLvBean.getPage().getList().size(); i++) {
                        // For example, a page with 8 entries still runs the loop 8 times, but only
                        // indices 0 to 4 are added, because the size check stops adding once five
                        // are held.
                        if (mList.size() < 5)
                            mList.add(mainLvBean.getPage().getList().get(i));
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A parsed answer with no page shows rl_title and hides the list.
                    hideTitle();
                }

            }

        }
        if(strRequest.equals(LyBusContant.GETADLIST)){
            LogUtils.loa_d("tag", "showResultView: imag-- " + strResult);
            root = AbJsonUtil.fromJson(strResult, RootAbList.class);
            if(root != null && root.isSuccess()){
                if(root.getList()!=null) {
                    mAdapter.setGetImage(root.getList());
                }
                // The list request is sent only after a successful ad answer. If the ad answer
                // fails to parse or is not successful, the list is never requested.
                OkRequestParams params = new OkRequestParams();
                mBaseController.doPostRequest(MyGlContant.GGBUS_LIST, params);
            }
        }
    }
    @Override
    public void showErrorView(String strRequest, String strError) {
        LogUtils.loa_d("tag", "showErrorView: " + strError);
        hideTitle();
    }

    private void hideTitle() {
        // Despite its name, this method makes rl_title visible and collapses the list.
        rl_title.setVisibility(View.VISIBLE);
        rl_ztc.setVisibility(View.GONE);
    }
    @Override
    public void showLoadView(String strRequest) {

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
    private RootAbList root;

    /**
     * Callback shape for receiving the ad list entries.
     */
    public interface GetImage {
        void setImage(List<RootAbList.ListBean> image);
    }

}
