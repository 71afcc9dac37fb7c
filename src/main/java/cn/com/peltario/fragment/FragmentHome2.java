/*
 * Builds a home screen fragment that inflates a layout, binds a set of tiles and text links, and
 * routes every click through one switch that starts a target activity, often with an "h5url"
 * extra. A sliding banner first shows three bundled drawables. A POST to the ad-list endpoint then
 * replaces them with remote images when the reply parses and reports success. The parsed reply is
 * kept in root, and the banner click handler later reads it by page index to open a web view, so
 * banner clicks depend on that reply having arrived. onCreateView calls initView, initData and
 * setListener in that order. onResume and onPause report page start and end to the MobclickAgent
 * analytics library.
 */
package cn.com.peltario.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.ComfortStationActivity;
import cn.com.peltario.DeliciousFoodActivity;
import cn.com.peltario.GasStationActivity;
import cn.com.peltario.PlayActivity;
import cn.com.peltario.R;
import cn.com.peltario.TravelAroundWebActivity;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.car.SpecialCarNewActivity;
import cn.com.peltario.baseactivity.car.bean.NotFinishOrder;
import cn.com.peltario.baseactivity.lybus.CustomBusNewActivity;
import cn.com.peltario.baseactivity.lybus.WebViewActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootAbList;
import cn.com.peltario.baseactivity.myguilin.MineCarActivity;
import cn.com.peltario.baseactivity.myguilin.MyGuiLinActivity;
import cn.com.peltario.baseactivity.myguilin.SaiShiWebView;
import cn.com.peltario.baseactivity.transit.PalmBusMainActivity;
import cn.com.peltario.baseadapter.FragmentHomeAdapter;
import cn.com.peltario.beanentity.HomeTypteBean;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.network.constant.MyGlContant;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.widget.sliding.AbSlidingPlayView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class FragmentHome2 extends Fragment implements IResultView, View.OnClickListener {

    /**
     * Created in initData with this fragment as the result view, so replies to its requests come
     * back through showResultView and the other IResultView callbacks below.
     */
    private BaseController controller;
    View view;
    private RecyclerView rv_type;
    private RecyclerView rv_content;
    private FragmentHomeAdapter mAdapter;
    private AbSlidingPlayView mAbSlidingPlayView;
    /**
     * Bundled banner pages added by setAbSlidingPlayView before the ad request goes out. They stay
     * on screen until a successful ad-list reply clears the banner, and they remain if the request
     * fails.
     */
    private int[] contentImage = {R.drawable.banner5, R.drawable.banner7,
            R.drawable.gl_title};
    private RelativeLayout rl_jingqu;
    private RelativeLayout rl_jyz;
    private RelativeLayout rl_qcby;
    private RelativeLayout rl_shopping;
    private RelativeLayout rl_dygl;
    private RelativeLayout rl_tsjq;
    private RelativeLayout rl_ssty;
    private RelativeLayout rl_ggzx;
    private RelativeLayout rl_gl;
    private RelativeLayout rl_ys;
    private RelativeLayout rl_backgroud;
    private RelativeLayout rl_backgroud1;
    private RelativeLayout rl_backgroud2;
    private RelativeLayout rl_pl;
    private TextView tv_lp;
    private TextView tv_xa;
    private TextView tv_ls;
    private TextView tv_gc;
    private TextView tv_tc;
    private TextView tv_jy;
    private TextView tv_qcby;
    private RelativeLayout rl_jptj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_home2, container, false);
        // Order matters. initView must fill the view fields before initData adds banner pages and
        // setListener registers listeners on them. initData must create controller before the ad
        // request is sent.
        initView();
        initData();
        setListener();

        return view;
    }

    /**
     * Registers this fragment as the single click handler for every tile and text link, so onClick
     * tells them apart by view id. Each view used here must already have been found in initView.
     */
    private void setListener() {
        rl_jingqu.setOnClickListener(this);
        rl_jyz.setOnClickListener(this);
        rl_qcby.setOnClickListener(this);
        rl_shopping.setOnClickListener(this);
        rl_dygl.setOnClickListener(this);
        rl_ssty.setOnClickListener(this);
        rl_ggzx.setOnClickListener(this);
        rl_gl.setOnClickListener(this);
        rl_backgroud.setOnClickListener(this);
        rl_ys.setOnClickListener(this);
        rl_backgroud1.setOnClickListener(this);
        rl_backgroud2.setOnClickListener(this);
        tv_lp.setOnClickListener(this);
        rl_pl.setOnClickListener(this);
        tv_xa.setOnClickListener(this);
        tv_ls.setOnClickListener(this);
        tv_gc.setOnClickListener(this);
        tv_tc.setOnClickListener(this);
        tv_jy.setOnClickListener(this);
        tv_qcby.setOnClickListener(this);
        rl_tsjq.setOnClickListener(this);
        rl_jptj.setOnClickListener(this);

        // The clicked page index i is used directly as an index into root's list. This matches
        // because showResultView adds exactly one page per list entry, in list order.
        mAbSlidingPlayView.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
            @Override
            public void onClick(int i) {
                // Before any ad list has been parsed, root is null while the bundled pages are
                // still showing. The resulting exception, like an out-of-range index, is caught
                // here and only a toast appears.
                try {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("h5url", root.getList().get(i).getLinkUrl());
                    intent.putExtra("name", root.getList().get(i).getTitle());
                    intent.putExtra("iszby", true);
                    intent.putExtra("img", root.getList().get(i).getRelativeUrl());
                    startActivity(intent);
                } catch (Exception e) {
                    AbToastUtil.showToast(getContext(), "服务器异常！");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up each view by id, sets the banner's navigation dots, centres them and starts
     * auto-play, then seeds mdatas. The banner's pages are added afterwards by initData.
     */
    private void initView() {

        rl_jingqu = (RelativeLayout) view.findViewById(R.id.rl_jingqu);
        rl_jyz = (RelativeLayout) view.findViewById(R.id.rl_jyz);
        rl_qcby = (RelativeLayout) view.findViewById(R.id.rl_qcby);
        rl_shopping = (RelativeLayout) view.findViewById(R.id.rl_shopping);
        rl_dygl = (RelativeLayout) view.findViewById(R.id.rl_dygl);
        rl_tsjq = (RelativeLayout) view.findViewById(R.id.rl_tsjq);
        rl_ssty = (RelativeLayout) view.findViewById(R.id.rl_ssty);
        rl_ggzx = (RelativeLayout) view.findViewById(R.id.rl_ggzx);
        rl_jptj = (RelativeLayout) view.findViewById(R.id.rl_jptj);
        rl_gl = (RelativeLayout) view.findViewById(R.id.rl_gl);
        rl_ys = (RelativeLayout) view.findViewById(R.id.rl_ys);
        rl_backgroud = (RelativeLayout) view.findViewById(R.id.rl_backgroud);
        rl_backgroud1 = (RelativeLayout) view.findViewById(R.id.rl_backgroud1);
        rl_backgroud2 = (RelativeLayout) view.findViewById(R.id.rl_backgroud2);
        rl_pl = (RelativeLayout) view.findViewById(R.id.rl_pl);
        tv_lp = (TextView) view.findViewById(R.id.tv_lp);
        tv_xa = (TextView) view.findViewById(R.id.tv_xa);
        tv_ls = (TextView) view.findViewById(R.id.tv_ls);
        tv_gc = (TextView) view.findViewById(R.id.tv_gc);
        tv_tc = (TextView) view.findViewById(R.id.tv_tc);
        tv_jy = (TextView) view.findViewById(R.id.tv_jy);
        tv_qcby = (TextView) view.findViewById(R.id.tv_qcby);

        mAbSlidingPlayView = (AbSlidingPlayView) view.findViewById(R.id.mAbSlidingPlayView);
        //设置导航
        mAbSlidingPlayView.setNavPageResources(R.drawable.play_display, R.drawable.play_hide);
        mAbSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        mAbSlidingPlayView.startPlay();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // mdatas belongs to the fragment instance rather than to its view, so it persists when
        // onCreateView runs again on the same instance. The size check stops a second call from
        // appending the same three entries again.
        if (mdatas.size() == 0) {
            LogUtils.loa_d("tag", "initView: " + mdatas.size());

            mdatas.add(new HomeTypteBean(R.drawable.ic_red, "掌上公交", "桂林交通任你行", R.drawable.ic_gongjiao));
            mdatas.add(new HomeTypteBean(R.drawable.ic_blue, "商务专车", "舒适出行没烦恼", R.drawable.ic_shangwu));
            mdatas.add(new HomeTypteBean(R.drawable.ic_yellow, "旅游大巴", "私享品质旅游", R.drawable.ic_home_daba));
        }

    }


    /**
     * Must run after initView. setAbSlidingPlayView adds pages to mAbSlidingPlayView and sends its
     * request through the controller created here.
     */
    private void initData() {
        controller = new BaseController(this);
        setAbSlidingPlayView();
    }

    NotFinishOrder data;

    /**
     * 添加banner
     */
    private void setAbSlidingPlayView() {
        // Adds one ImageView per bundled drawable, scaled with FIT_XY to fill the page. With the
        // three drawables in contentImage, the banner starts with three pages.
        for (int i = 0; i < contentImage.length; i++) {
            ImageView view = new ImageView(getActivity());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(contentImage[i]);
            mAbSlidingPlayView.addView(view);
        }

        // Requests the ad list with code 1001. The reply reaches showResultView, which matches it
        // by the same GETADLIST url.
        OkRequestParams params = new OkRequestParams();
        params.put("code", 1001);
        controller.doPostRequest(LyBusContant.GETADLIST, params);
    }

    /**
     * Holds the last parsed ad-list reply. showResultView writes it and the banner click listener
     * reads entries from it by page index. It stays null until the first ad-list reply arrives.
     */
    RootAbList root;

    @Override
    public void showResultView(String Url, String resultStr) {

        // Replies are told apart only by the request url. Any endpoint called through controller
        // needs its own branch here, or its result is dropped.
        if (Url.equals(LyBusContant.GETADLIST)) {
            LogUtils.loa_d("tag", "showResultView: imag-- " + resultStr);
            // root is reassigned on every ad-list reply, including one that parses to null or
            // reports failure. A later banner click then falls into the listener's catch.
            root = AbJsonUtil.fromJson(resultStr, RootAbList.class);
            if (root != null && root.isSuccess()) {
                // The bundled pages are removed only after a successful reply. If the list is then
                // null or empty, the banner is left with no pages at all.
                mAbSlidingPlayView.removeAllViews();
                if (root.getList() != null && root.getList().size() > 0)
                    for (int i = 0; i < root.getList().size(); i++) {
                        ImageView view = new ImageView(getActivity());
                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                        LogUtils.loa_d("tag", "showResultView:-----img " + root.getList().get(i).getRelativeUrl());
                        // TheApp.mAbImageLoader puts the image at the entry's relative url into
                        // this page. Page i corresponds to list entry i, and the click listener
                        // relies on that.
                        TheApp.mAbImageLoader.display(view, root.getList().get(i).getRelativeUrl());
                        mAbSlidingPlayView.addView(view);
                    }
            } else {
                if (Url.equals(CarContant.GETPICKORDER)) {
                    data = new Gson().fromJson(resultStr, NotFinishOrder.class);

                }
            }
        }
    }

    /**
     * Although declared down here, this field is initialized when the fragment is constructed. It
     * is therefore already a list, not null, when initView reads it.
     */
    List<HomeTypteBean> mdatas = new ArrayList<>();

    /**
     * Errors are ignored. A failed ad request leaves the bundled pages in the banner and root
     * unchanged.
     */
    @Override
    public void showErrorView(String Url, String errorStr) {

    }

    /**
     * The progress and loading callbacks have no effect on this screen.
     */
    @Override
    public void showProgressView(String Url, int progress) {

    }

    @Override
    public void showLoadView(String Url) {

    }


    /**
     * Dispatches on the id of the clicked view, and an id with no case does nothing. Twelve of the
     * cases open MyGuiLinActivity with an h5url built by NetWork.getMyGl from the same
     * product-list path. They differ only in the bCode or DestinationID query value and the
     * encoded name parameter.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_jingqu:
                Intent intent = new Intent(getActivity(), MyGuiLinActivity.class);
                intent.putExtra("h5url", NetWork.getMyGl("TicketAPI/APP/travel/product_list.html?bCode=0&name=%E6%99%AF%E7%82%B9%E9%97%A8%E7%A5%A8"));
                startActivity(intent);
                break;
            case R.id.rl_jyz:
                Intent intent1 = new Intent(getActivity(), MyGuiLinActivity.class);
                intent1.putExtra("h5url", NetWork.getMyGl("TicketAPI/APP/travel/product_list.html?bCode=1&name=%E5%91%A8%E8%BE%B9%E6%B8%B8"));
                startActivity(intent1);
                break;
            case R.id.rl_jptj:
                Intent intent111 = new Intent(getActivity(), MyGuiLinActivity.class);
                intent111.putExtra("h5url", NetWork.getMyGl("TicketAPI/APP/travel/product_list.html?bCode=7&name=%e7%b2%be%e5%93%81%e6%8e%a8%e8%8d%90"));
                startActivity(intent111);
                break;
            // rl_qcby and tv_qcby are separate views with different targets. This tile opens
            // DeliciousFoodActivity, while the text link of the same suffix opens
            // ComfortStationActivity.
            case R.id.rl_qcby:
                startActivity(new Intent(getActivity(), DeliciousFoodActivity.class));
                break;
            case R.id.rl_tsjq:
                Intent intent2 = new Intent(getActivity(), MyGuiLinActivity.class);
                intent2.putExtra("h5url", NetWork.getMyGl("TicketAPI/APP/travel/product_list.html?bCode=2&name=%e7%89%b9%e8%89%b2%e9%85%92%e5%ba%97"));
                startActivity(intent2);
                break;
            case R.id.rl_shopping:
                Intent intent3 = new Intent(getActivity(), MyGuiLinActivity.class);
                intent3.putExtra("h5url", NetWork.getMyGl("TicketAPI/APP/travel/product_list.html?bCode=3&name=%e7%a7%9f%e8%bd%a6"));
                startActivity(intent3);
                break;
            case R.id.rl_dygl:
                startActivity(new Intent(getActivity(), PlayActivity.class));
                break;
            case R.id.rl_ssty:
                startActivity(new Intent(getContext(), SaiShiWebView.class));
                break;
            case R.id.rl_ggzx:
                // Unlike the product-list tiles, this one passes a fixed url constant from
                // MyGlContant and a fixed display title to TravelAroundWebActivity.
                Intent intent8 = new Intent(getActivity(), TravelAroundWebActivity.class);
                intent8.putExtra("h5url", MyGlContant.TRAVEL_AROUND);
                intent8.putExtra("name", "观光巴士");
                startActivity(intent8);
                break;
            case R.id.rl_gl:
                Intent intent7 = new Intent(getActivity(), MyGuiLinActivity.class);
                // Uses the same product-list page as the bCode tiles above but selects by
                // DestinationID, here 1. rl_ys uses 2.
                intent7.putExtra("h5url", NetWork.getMyGl("/TicketAPI/APP/travel/product_list.html?DestinationID=1&name=%E6%A1%82%E6%9E%97"));
                startActivity(intent7);
                break;
            case R.id.rl_ys:
                Intent intent4 = new Intent(getActivity(), MyGuiLinActivity.class);
                intent4.putExtra("h5url", NetWork.getMyGl("/TicketAPI/APP/travel/product_list.html?DestinationID=2&name=%E9%98%B3%E6%9C%94"));
                startActivity(intent4);
                break;
            case R.id.rl_backgroud:
                //跳转
                startActivity(new Intent(getActivity(), PalmBusMainActivity.class));
                break;
            case R.id.rl_backgroud1:
                Intent intent5 = new Intent(getActivity(), SpecialCarNewActivity.class);
                // SpecialCarNewActivity is started with the which extra set to BookIndex. It is
                // the only target here that receives that key.
                intent5.putExtra("which", "BookIndex");
                startActivity(intent5);
                break;
            case R.id.rl_backgroud2:
                startActivity(new Intent(getActivity(), CustomBusNewActivity.class));
                break;

            // tv_lp, rl_pl, tv_xa, tv_ls and tv_gc continue the DestinationID series with values
            // 4, 3, 5, 6 and 7.
            case R.id.tv_lp:
                Intent intent9 = new Intent(getActivity(), MyGuiLinActivity.class);
                intent9.putExtra("h5url", NetWork.getMyGl("/TicketAPI/APP/travel/product_list.html?DestinationID=4&name=%e9%be%99%e8%84%8a"));
                startActivity(intent9);
                break;
            case R.id.rl_pl:
                Intent intent10 = new Intent(getActivity(), MyGuiLinActivity.class);
                intent10.putExtra("h5url", NetWork.getMyGl("/TicketAPI/APP/travel/product_list.html?DestinationID=3&name=%E5%B9%B3%E4%B9%90"));
                startActivity(intent10);
                break;
            case R.id.tv_xa:
                Intent intent11 = new Intent(getActivity(), MyGuiLinActivity.class);
                intent11.putExtra("h5url", NetWork.getMyGl("/TicketAPI/APP/travel/product_list.html?DestinationID=5&name=%e5%85%b4%e5%ae%89"));
                startActivity(intent11);
                break;
            case R.id.tv_ls:
                Intent intent12 = new Intent(getActivity(), MyGuiLinActivity.class);
                intent12.putExtra("h5url", NetWork.getMyGl("/TicketAPI/APP/travel/product_list.html?DestinationID=6&name=%e6%81%ad%e5%9f%8e"));
                startActivity(intent12);
                break;
            case R.id.tv_gc:
                Intent intent13 = new Intent(getActivity(), MyGuiLinActivity.class);
                intent13.putExtra("h5url", NetWork.getMyGl("/TicketAPI/APP/travel/product_list.html?DestinationID=7&name=%e7%81%b5%e5%b7%9d"));
                startActivity(intent13);
                break;
            // The last three text links open native activities directly, with no h5url extra.
            case R.id.tv_tc:
                startActivity(new Intent(getActivity(), MineCarActivity.class));
                break;
            case R.id.tv_jy:
                startActivity(new Intent(getContext(), GasStationActivity.class));
                break;
            case R.id.tv_qcby:
                startActivity(new Intent(getContext(), ComfortStationActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page record opened in onResume before reporting the session pause for the
        // host activity, mirroring the resume order in reverse.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }



}
