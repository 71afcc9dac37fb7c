/*
 * Builds the home tab, which has an auto-playing banner, a pager of three recommended-travel
 * cards, two horizontal tile lists (four main services and five extra services) and four shortcut
 * tiles. onCreateView binds views and builds adapters, then fills the banner with three local
 * images and posts an ad-list request through BaseController, then wires clicks. setListener must
 * come after initView because it uses the adapters. The controller reports back through the
 * IResultView callbacks. showResultView swaps the local images for server images. Banner clicks
 * open a link only once server data exists.
 */
package cn.com.peltario.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.com.peltario.baseadapter.HomeTypeAdapter;
import cn.com.peltario.baseadapter.FragmentHomeAdapter;
import cn.com.peltario.beanentity.HomeTypteBean;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.viewPage.CardItem;
import cn.com.peltario.custom.viewPage.CardPagerAdapter;
import cn.com.peltario.custom.viewPage.ShadowTransformer;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.network.constant.MyGlContant;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.widget.sliding.AbSlidingPlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 首页
 */

public class FragmentHome extends Fragment implements IResultView,View.OnClickListener {
    private View view;
    //轮播图
    private AbSlidingPlayView mAbSlidingPlayView;
    private RecyclerView rv_content;
    private RecyclerView rv_type;
    private FragmentHomeAdapter mAdapter;
    private HomeTypeAdapter mTypeAdapter;
    /**
     * The order of the tiles in this list defines the positions that goToIntent switches on.
     */
    List<HomeTypteBean> mdatas =new ArrayList<>();
    /**
     * The order of the tiles in this list defines the positions that goToType switches on.
     */
    List<HomeTypteBean> mServiceData =new ArrayList<>();

    private RelativeLayout rl_dlyj,rl_qcby,rl_zjtc,rl_jyz;
    private ViewPager mViewPager;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;

    /**
     * 本地轮播图
     */
    private int[] contentImage=new int[]{
            R.drawable.banner5,
            R.drawable.banner7,
            R.drawable.gl_title,
    };
    /**
     * root holds the last parsed ad list. It is null until the first GETADLIST response, and the
     * banner click handler reads its links by index.
     */
    private RootAbList root;
    //订单请求
    private NotFinishOrder data;
    private BaseController controller;
    /**
     * The dialog is kept in a field so showCalldialog can refuse to open a second one while the
     * first is still showing.
     */
    private Dialog dialog=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.acitivity_home, container, false);
        initView();
        initData();
        setListener();
        return view;
    }
    private void initView() {
        rl_dlyj= (RelativeLayout) view.findViewById(R.id.rl_dlyj);
        rl_qcby = (RelativeLayout) view.findViewById(R.id.rl_qcby);
        rl_zjtc = (RelativeLayout) view.findViewById(R.id.rl_zjtc);
        rl_jyz = (RelativeLayout) view.findViewById(R.id.rl_jyz);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mAbSlidingPlayView= (AbSlidingPlayView) view.findViewById(R.id.mAbSlidingPlayView);
        mAbSlidingPlayView.setNavPageResources(R.drawable.play_display, R.drawable.play_hide);
        mAbSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        mAbSlidingPlayView.startPlay();
        // The controller is created with this fragment as its result view; it must exist before
        // setAbSlidingPlayView posts the request.
        controller = new BaseController(this);
        rv_content = (RecyclerView) view.findViewById(R.id.rv_content);
        rv_type = (RecyclerView) view.findViewById(R.id.rv_type);
        // Each RecyclerView gets its own LinearLayoutManager because one manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_content.setLayoutManager(manager);
        LinearLayoutManager manager1=new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_type.setLayoutManager(manager1);

        //平乐推荐游玩
        mCardAdapter = new CardPagerAdapter(getContext());
        // Each card holds a title, an image and a relative product-list path; the cards differ
        // only in DestinationID (3, 1 and 2).
        mCardAdapter.addCardItem(new CardItem("平乐推荐游玩", R.drawable.ic_meiyinying,"/TicketAPI/APP/travel/product_list.html?DestinationID=3&name=%E5%B9%B3%E4%B9%90"));
        //桂林推荐游玩
        mCardAdapter.addCardItem(new CardItem("桂林推荐游玩", R.drawable.ic_meiyinying2,"/TicketAPI/APP/travel/product_list.html?DestinationID=1&name=%E6%A1%82%E6%9E%97"));
        //阳朔推荐游玩
        mCardAdapter.addCardItem(new CardItem("阳朔推荐游玩", R.drawable.ic_meiyinying3,"/TicketAPI/APP/travel/product_list.html?DestinationID=2&name=%E9%98%B3%E6%9C%94"));
        // The transformer receives both the pager and the adapter. With an offscreen limit of 3,
        // all three cards stay alive. setCurrentItem(1) starts the pager on the middle card.
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(1);//默认显示第二个
        mCardShadowTransformer.enableScaling(true);
        // The lists are fields that outlive the view, so when onCreateView runs again on the same
        // fragment the guard keeps tiles from doubling, which would otherwise give 8 main tiles
        // instead of 4.
        if (mdatas.size()==0){
            LogUtils.loa_d("tag","initView: "+mdatas.size());
            mdatas.add(new HomeTypteBean(R.drawable.ic_red,"掌上公交","桂林交通任你行",R.drawable.ic_gongjiao));
            mdatas.add(new HomeTypteBean(R.drawable.ic_blue,"观光专线","条条线路通桂林",R.drawable.ic_guanguang));
            mdatas.add(new HomeTypteBean(R.drawable.ic_yellow,"商务专车","舒适出行没烦恼",R.drawable.ic_shangwu));
            mdatas.add(new HomeTypteBean(R.drawable.ic_daba_bg,"旅游大巴","私享品质旅游",R.drawable.ic_home_daba));
        }
        if (mServiceData.size()==0) {
            mServiceData.add(new HomeTypteBean(R.drawable.ic_juxing1,"赛事活动","健康活动在桂林",R.drawable.tic_u1));
            mServiceData.add(new HomeTypteBean(R.drawable.ic_juxing2,"游船航线","水上游览桂林",R.drawable.ic_youchuang));
            mServiceData.add(new HomeTypteBean(R.drawable.ic_juxing1,"景区购票","严选优质景区",R.drawable.ic_tu2));
            mServiceData.add(new HomeTypteBean(R.drawable.ic_juxing2,"民宿酒店","特色酒店让你住",R.drawable.ic_tu3));
            mServiceData.add(new HomeTypteBean(R.drawable.ic_juxing3,"专线车辆","游览绿道桂林",R.drawable.ic_guangguang));
        }
        // The adapters receive the field lists directly, so tile positions line up with the
        // indexes used in goToIntent and goToType.
        mAdapter=new FragmentHomeAdapter(getContext(),mdatas);
        rv_content.setAdapter(mAdapter);

        mTypeAdapter = new HomeTypeAdapter(getContext(), mServiceData);
        rv_type.setAdapter(mTypeAdapter);
    }
    private void initData(){
        setAbSlidingPlayView();
    }
    private void setAbSlidingPlayView() {
        // The three drawables in contentImage fill the banner until a successful ad-list response
        // replaces them.
        for (int i=0;i<contentImage.length;i++){
            ImageView mImageView = new ImageView(getActivity());
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setImageResource(contentImage[i]);
            mAbSlidingPlayView.addView(mImageView);
        }
        OkRequestParams params=new OkRequestParams();
        params.put("code",1001);
        // The response comes back through showResultView with url equal to LyBusContant.GETADLIST.
        controller.doPostRequest(LyBusContant.GETADLIST,params);
    }
    /**
     * 设置所有监听
     */
    private void setListener() {
        rl_dlyj.setOnClickListener(this);
        rl_qcby.setOnClickListener(this);
        rl_zjtc.setOnClickListener(this);
        rl_jyz.setOnClickListener(this);
        mAbSlidingPlayView.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
            @Override
            public void onClick(int i) {
                // 本地默认图没有对应的链接
                if (root == null || root.getList() == null || i >= root.getList().size()) {
                    return;
                }
                Intent intent=new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("h5url",root.getList().get(i).getLinkUrl());
                intent.putExtra("name",root.getList().get(i).getTitle());
                intent.putExtra("iszby",true);
                startActivity(intent);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                goToIntent(position);
            }
        });
        mTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                goToType(position);
            }
        });
    }
    /**
     * 根据不同服务项分发到界面
     *
     * @param i
     */
    private void goToType(int i) {
        // Index 0 opens SaiShiWebView and returns early; indexes 1 to 4 select a relative path for
        // NetWork.getMyGl. Any other index, for example 5, still opens MyGuiLinActivity, using
        // getMyGl("").
        String url;
        switch (i) {
            case 0://赛事活动
                startActivity(new Intent(getContext(), SaiShiWebView.class));
                return;
            case 1://游船航线
                url = "TicketAPI/APP/travel/product_list.html?bCode=1&name=%E5%91%A8%E8%BE%B9%E6%B8%B8";
                break;
            case 2://景区购票
                url = "TicketAPI/APP/travel/product_list.html?bCode=0&name=%E6%99%AF%E7%82%B9%E9%97%A8%E7%A5%A8";
                break;
            case 3://民宿酒店
                url = "TicketAPI/APP/travel/product_list.html?bCode=2&name=%E7%BE%8E%E9%A3%9F%E9%85%92%E5%BA%97";
                break;
            case 4://专线车辆
                url = "TicketAPI/APP/travel/product_list.html?bCode=6&name=%E4%B8%93%E7%BA%BF%E8%BD%A6";
                break;
            default:
                url = "";
                break;
        }
        Intent intent = new Intent(getContext(), MyGuiLinActivity.class);
        intent.putExtra("h5url", NetWork.getMyGl(url));
        startActivity(intent);
    }

    /**
     * 根据不同服务项分发到界面
     *
     * @param i
     */
    private void goToIntent(int i) {
        // Indexes 0 to 3 open the bus, travel-around, special-car and custom-bus screens; index 4
        // and any other index start nothing.
        switch (i) {
            case 0:
                startActivity(new Intent(getActivity(), PalmBusMainActivity.class));
                break;
            case 1:
                Intent intent = new Intent(getActivity(), TravelAroundWebActivity.class);// 周边游
                intent.putExtra("h5url", MyGlContant.TRAVEL_AROUND);
                intent.putExtra("name", "周边游");
                startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(getActivity(), SpecialCarNewActivity.class);
                intent2.putExtra("which", "BookIndex");
                startActivity(intent2);
                break;
            case 3:
                startActivity(new Intent(getActivity(),CustomBusNewActivity.class));
                break;
            case 4:
                break;
        }
    }
    /**
     * The loading, progress and error callbacks are empty, so a failed ad request leaves the local
     * banner images in place.
     */
    @Override
    public void showLoadView(String url) {

    }

    @Override
    public void showProgressView(String url, int progress) {

    }

    @Override
    public void showResultView(String url, String msg) {
        // root is overwritten by each GETADLIST response. On a null or unsuccessful parse the
        // banner keeps its current images. On a successful response the images are cleared first,
        // so an empty list leaves the banner blank.
        if (url.equals(LyBusContant.GETADLIST)){
            LogUtils.loa_d("tag","showResultView: "+msg);
            root=AbJsonUtil.fromJson(msg,RootAbList.class);
            if (root != null && root.isSuccess()){
                mAbSlidingPlayView.removeAllViews();
                if (root.getList()!=null&&root.getList().size()>0){

                    for (int i = 0; i < root.getList().size(); i++) {
                        ImageView mImageView = new ImageView(getActivity());
                        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Each image is loaded through the app-wide TheApp.mAbImageLoader from the
                        // item's relative URL, in the same order as root's list, so that click
                        // indexes match.
                        TheApp.mAbImageLoader.display(mImageView,root.getList().get(i).getRelativeUrl());
                        mAbSlidingPlayView.addView(mImageView);
                    }
                }
            }else  if (url.equals(CarContant.GETPICKORDER)){
                data=new Gson().fromJson(msg, NotFinishOrder.class);
            }
        }

    }
    @Override
    public void showErrorView(String url, String msg) {

    }
    @Override
    public void onClick(View view) {
        // The WebViewActivity intent is built up front and discarded by the branches that return
        // early (the call dialog and MineCarActivity). The two web tiles fall through to the
        // shared extras below.
        Intent intent=new Intent(getContext(),WebViewActivity.class);
        switch (view.getId()){
            case R.id.rl_dlyj:
                //拨打电话
                showCalldialog();
                return;
            case R.id.rl_qcby:
                //汽车保养
                intent.putExtra("h5url", LyBusContant.getURL("common/new/newsDetail?id=75"));
                break;
            case R.id.rl_zjtc:
                startActivity(new Intent(getActivity(), MineCarActivity.class));
                return;
            case R.id.rl_jyz:
                //加油站
                intent.putExtra("h5url", LyBusContant.getURL("common/new/newsDetail?id=76"));
                break;
        }
        intent.putExtra("name", "动态详情");
        intent.putExtra("iszby", true);
        startActivity(intent);
    }
    //电话提示框
    private void showCalldialog() {
        // A tap while the dialog is already showing is ignored, so repeated taps do not stack
        // dialogs.
        if (dialog!=null&&dialog.isShowing()){
            return;
        }
        dialog=new Dialog(getActivity(), R.style.MyDialog);
        View dialog_view=getActivity().getLayoutInflater().inflate(R.layout.activity_call_phone,null);
        // The inflated view is given wrap-content size because it was inflated without a parent to
        // supply layout params.
        dialog.setContentView(dialog_view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        TextView tv_content= (TextView) dialog_view.findViewById(R.id.tv_content);
        TextView tv_cancel= (TextView) dialog_view.findViewById(R.id.tv_cancel);
        TextView tv_confirm= (TextView) dialog_view.findViewById(R.id.tv_confirm);
        tv_content.setText("0000-0000000");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves the call to
                // the user, so no CALL_PHONE permission is involved.
                Intent  intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-0000000"));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // A tap outside the dialog dismisses it, the same way the cancel button does.
        dialog.setCanceledOnTouchOutside(true);
    }
}
