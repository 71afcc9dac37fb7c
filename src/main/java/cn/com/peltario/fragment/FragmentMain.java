/*
 * Home-screen fragment that shows a banner carousel and a grid of tiles that open other screens.
 * The carousel starts with three bundled drawables. It then posts an ad-list request whose reply,
 * delivered through IResultView.showResultView, can replace those pages with remote images. Every
 * tile click goes through one onClick that switches on the view id, and two tiles check a stored
 * login flag first. onCreateView has to run initView, initData and setListeners in that order,
 * because later steps use the views found and the controller created by earlier ones.
 */
package cn.com.peltario.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.peltario.R;
import cn.com.peltario.TravelAroundWebActivity;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.car.SpecialCarNewActivity;
import cn.com.peltario.baseactivity.car.bean.NotFinishOrder;
import cn.com.peltario.baseactivity.lybus.CustomBusNewActivity;
import cn.com.peltario.baseactivity.lybus.WebViewActivity;
import cn.com.peltario.baseactivity.lybus.bean.Root;
import cn.com.peltario.baseactivity.lybus.bean.RootAbList;
import cn.com.peltario.baseactivity.my.CommWeChatActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.my.adapter.FragmentMainAdapter;
import cn.com.peltario.baseactivity.myguilin.MyGuiLinActivity;
import cn.com.peltario.baseactivity.transit.PalmBusMainActivity;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.network.constant.MyGlContant;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.widget.sliding.AbSlidingPlayView;

import java.util.ArrayList;
import java.util.List;

public class FragmentMain extends Fragment implements View.OnClickListener, IResultView {
    /**
     * Created in initData with this fragment as the result view, so replies to its requests arrive
     * in showResultView, keyed by the request constant.
     */
    private BaseController controller;
    private AbSlidingPlayView mAbSlidingPlayView;
    /**
     * Bundled images shown as carousel pages until a successful ad-list reply replaces them.
     */
    private int[] contentImage;
    private View view;
    private FragmentMainAdapter mainAdapter;
    private RecyclerView recyclerView;
    private List<Root> mList;
    private RelativeLayout rl_zby, rl_czc, rl_cz, rl_bs, rl_bm, rl_ggbs, rl_swzc, rl_zsgj, rl_use_sm;
    private RelativeLayout ll_cz;
    /**
     * Parsed ad-list reply, assigned in showResultView. The banner click listener reads it to map
     * a page position to a link and title. It stays null until a reply arrives.
     */
    private RootAbList root;
    /**
     * Request code passed with the login screen when a tile needs a logged-in user.
     */
    private final int LOGIN_CODE = 1;
    private List<String> list;
    /**
     * Shared by every onClick case; each case assigns a fresh Intent before starting it.
     */
    Intent intent;
    private NotFinishOrder data;

    /**
     * Allocates the lists and the fixed drawable array once per instance, before onCreateView
     * runs.
     */
    public FragmentMain() {
        mList = new ArrayList<>();
        list = new ArrayList<>();
        contentImage = new int[]{R.drawable.banner5, R.drawable.banner7, R.drawable.gl_title};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_main_l, container, false);
        // initView must find the views first: initData adds carousel pages and setListeners
        // attaches listeners to them, so either would hit a null view otherwise.
        initView();
        initData();
        setListeners();
        return view;
    }

    private void setListeners() {
        rl_ggbs.setOnClickListener(this);
        rl_swzc.setOnClickListener(this);
        rl_zby.setOnClickListener(this);
        rl_czc.setOnClickListener(this);
        rl_zsgj.setOnClickListener(this);
        rl_cz.setOnClickListener(this);
        rl_bs.setOnClickListener(this);
        rl_bm.setOnClickListener(this);
        rl_use_sm.setOnClickListener(this);
        mAbSlidingPlayView.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Before a reply arrives, root is null and the pages are the bundled drawables, so
                // tapping one returns here. For example, with three local pages and root null, a
                // tap on page 0 does nothing. A position past the end of the list is ignored too.
                if (root == null || root.getList() == null || position >= root.getList().size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("h5url", root.getList().get(position).getLinkUrl());
                intent.putExtra("name", root.getList().get(position).getTitle());
                intent.putExtra("iszby", true);
                startActivity(intent);
            }
        });
        ll_cz.setOnClickListener(this);
    }

    private void initData() {
        controller = new BaseController(this);
        setAbSlidingPlayView();
    }

    private void initView() {
        mAbSlidingPlayView = (AbSlidingPlayView) view.findViewById(R.id.mAbSlidingPlayView);
        mAbSlidingPlayView.setNavPageResources(R.drawable.play_display, R.drawable.play_hide);
        mAbSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        // Playback starts before any pages exist; initData adds the first three pages right after.
        mAbSlidingPlayView.startPlay();
        rl_ggbs = (RelativeLayout) view.findViewById(R.id.rl_gg_bus);
        rl_swzc = (RelativeLayout) view.findViewById(R.id.rl_swzc);
        rl_zby = (RelativeLayout) view.findViewById(R.id.rl_zby);
        rl_czc = (RelativeLayout) view.findViewById(R.id.rl_czc);
        rl_zsgj = (RelativeLayout) view.findViewById(R.id.rl_zsgj);
        rl_cz = (RelativeLayout) view.findViewById(R.id.rl_cz);
        rl_bs = (RelativeLayout) view.findViewById(R.id.rl_bs);
        rl_bm = (RelativeLayout) view.findViewById(R.id.rl_bm);
        rl_use_sm = (RelativeLayout) view.findViewById(R.id.rl_use_sm);
        // The size check stops a second onCreateView on the same instance from adding three more
        // empty Root entries each time.
        if (mList.size() < 1) {
            mList.add(new Root());
            mList.add(new Root());
            mList.add(new Root());
        }
        ll_cz = (RelativeLayout) view.findViewById(R.id.ll_cz);
    }

    private void setAbSlidingPlayView() {
        // Adds one FIT_XY image per bundled drawable, giving three pages before the network reply.
        for (int i = 0; i < contentImage.length; ++i) {
            ImageView view = new ImageView(getActivity());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(contentImage[i]);
            mAbSlidingPlayView.addView(view);
        }

        OkRequestParams params = new OkRequestParams();
        // The body carries code 1001. The reply comes back asynchronously to showResultView under
        // the GETADLIST key.
        params.put("code", 1001);
        controller.doPostRequest(LyBusContant.GETADLIST, params);
    }

    @Override
    public void onClick(View v) {
        // Each tile id opens one destination or shows a toast; an id without a case does nothing.
        switch (v.getId()) {
            case R.id.rl_gg_bus:
                intent = new Intent(getActivity(), TravelAroundWebActivity.class);
                intent.putExtra("h5url", MyGlContant.TRAVEL_AROUND);
                intent.putExtra("name", "周边游");
                startActivity(intent);
                break;
            case R.id.rl_swzc:
                intent = new Intent(getActivity(), SpecialCarNewActivity.class);
                intent.putExtra("which", "BookIndex");
                startActivity(intent);
                break;
            case R.id.rl_czc:
                intent = new Intent(getActivity(), CustomBusNewActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_zby:
                intent = new Intent(getActivity(), PalmBusMainActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_zsgj:
                intent = new Intent(getActivity(), MyGuiLinActivity.class);
                intent.putExtra("h5url", MyGlContant.TRAVEL_INDEX);
                intent.putExtra("name", "周边游");
                intent.putExtra("iszby",true);
                startActivity(intent);
                break;
            case R.id.rl_use_sm:
                AbToastUtil.showToast(getActivity(), "敬请期待");
                break;
            case R.id.ll_cz:
                // The login state comes from the shared-preference key "islogin", defaulting to
                // false, so a user with no stored flag is sent to the login screen. ll_cz and
                // rl_cz behave identically.
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    startActivity(new Intent(getActivity(), CommWeChatActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), LOGIN_CODE);
                }
                break;
            case R.id.rl_cz:
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    startActivity(new Intent(getActivity(), CommWeChatActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), LOGIN_CODE);
                }
                break;
            case R.id.rl_bs:
                AbToastUtil.showToast(getActivity(), "敬请期待");
                break;
            case R.id.rl_bm:
                AbToastUtil.showToast(getActivity(), "敬请期待");
                break;
        }
    }

    /**
     * This callback, the load callback and the error callback are all empty, so a failed request
     * leaves the bundled banner pages in place with no message.
     */
    @Override
    public void showProgressView(String requestKey, int progress) {

    }

    @Override
    public void showLoadView(String requestKey) {

    }

    @Override
    public void showErrorView(String requestKey, String errorMessage) {

    }

    @Override
    public void showResultView(String requestKey, String response) {
        // The key matches the constant passed to doPostRequest, so only the ad-list reply enters
        // this block.
        if (requestKey.equals(LyBusContant.GETADLIST)) {
            LogUtils.loa_d("tag", "showResultView: " + response);
            // root is overwritten on every ad-list reply, even an unsuccessful one, and the click
            // listener reads whatever value is current.
            root = AbJsonUtil.fromJson(response, RootAbList.class);
            if (root != null && root.isSuccess()) {
                // The bundled pages are removed only on success. A successful reply with an empty
                // or null list therefore leaves the carousel with zero pages, and every tap is
                // ignored by the guard in the click listener.
                mAbSlidingPlayView.removeAllViews();
                if (root.getList() != null && root.getList().size() > 0) {
                    for (int i = 0; i < root.getList().size(); i++) {
                        ImageView view = new ImageView(getActivity());
                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The shared app loader fetches each image from its relative URL. Pages
                        // are added in list order, so tapping page i opens entry i's link and
                        // title.
                        TheApp.mAbImageLoader.display(view, root.getList().get(i).getRelativeUrl());
                        mAbSlidingPlayView.addView(view);
                    }
                }
            } else {
                /**
                 * 获取当前登录人是否有未完成订单
                 */
                if (requestKey.equals(CarContant.GETPICKORDER)) {
                    Gson gson = new Gson();
                    data = gson.fromJson(response, NotFinishOrder.class);
                }
            }
        }
    }
}
