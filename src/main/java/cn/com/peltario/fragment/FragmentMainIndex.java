/*
 * Drives a home screen that shows either a login prompt or a logged-in member panel, a horizontal
 * picker of four service types tied to a pager of four child fragments, and cards that open other
 * screens. onCreateView looks up views, fills the pager and picker, wires clicks and registers
 * with LTBus; onResume re-checks login state and may show a one-time agreement popup. Login state
 * flows from shared preferences through getMyInfo, which is also a bus subscriber, while ExitLogin
 * events switch the panel back to its logged-out look. Picker, pager and the four indicator dots
 * share one index from 0 to 3.
 */
package cn.com.peltario.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.ChuYouWebView;
import cn.com.peltario.NewMessageWebView;
import cn.com.peltario.R;
import cn.com.peltario.WebViewActivity;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.lybus.bean.RootAbList;
import cn.com.peltario.baseactivity.lybus.bean.RootMyInfo;
import cn.com.peltario.baseactivity.my.CouponListActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.my.event.ExitLogin;
import cn.com.peltario.baseactivity.myguilin.SaiShiWebView;
import cn.com.peltario.baseadapter.TypeAdapter;
import cn.com.peltario.beanentity.MianFragmentBean;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.NoScrollViewPager;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.popup.CustomPopWindow;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.jianglei.view.AutoLocateHorizontalView;
import com.littlejie.circleprogress.CircleProgress;
import com.ugiant.util.AbSharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class FragmentMainIndex extends Fragment implements View.OnClickListener,IResultView {

    private View view;
    AutoLocateHorizontalView mContent;
    /**
     * Entries for the horizontal picker, kept in the same order as the pages in mlist so a picker
     * index and a page index mean the same service.
     */
    List<MianFragmentBean>mianFragmentBeen;
    TypeAdapter mAdapter;
    /**
     * Child fragments shown by vp_content; index 0 is FragmetRecharge, 1 FragmentBus, 2
     * FragmentStopCar, 3 FragmetCar, matching mianFragmentBeen.
     */
    List<Fragment>mlist;
    /**
     * Four indicator dots for pages 0 to 3, plus the login background image and the image that
     * opens NewMessageWebView.
     */
    ImageView ivNode0,ivNode1,ivNote2,iv_note3,iv_login_bg,iv_new_hd;
    NoScrollViewPager vp_content;
    TextView tv_toLogin,tv_welcome,tv_check_yhq,tv_che_zhu,tv_jifen;
    BaseController controller;
    RelativeLayout circle_progress_bar;
    private static final int[] COLORS = { Color.RED, Color.YELLOW, Color.GREEN,
            Color.RED };

    CircleProgress circleProgress;
    RelativeLayout rl_isLogin;
    TextView tv_info;
    TextView tv_to_yhq;
    private   RootAbList root;
    CardView cv_gg_bus;
    CardView cv_wz_zby;
    CardView cv_ss_hd;
    ImageButton iv_message;//消息汇总
    public FragmentMainIndex() {}


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must be inflated and stored before initView, because every later step looks its
        // widgets up through this field.
        view =  inflater.inflate(R.layout.fragment_mian_index, container, false);
        // initView runs before initData because initData calls getMyInfo, which touches
        // iv_login_bg and tv_check_yhq and would hit null fields otherwise.
        initView();
        initData();
        setListeners();
        // Registration lets LTBus deliver ExitLogin events and the "updataUserLoginInfo" call to
        // getMyInfo; it is undone in onDestroy.
        LTBus.getDefault().register(this);
        return view;
    }
    /**
     * Bus handler for logout: when the message is "exit_login" it hides the member panel and
     * coupon link and shows the welcome text and login button again; any other message is ignored.
     */
    public void onEventMainThread(ExitLogin event) {
        if (event.getMsg().equals("exit_login")) {
            iv_login_bg.setImageResource(R.drawable.ic_main_login);
            tv_check_yhq.setVisibility(View.GONE);
            rl_isLogin.setVisibility(View.GONE);
            tv_check_yhq.setVisibility(View.GONE);
            tv_welcome.setVisibility(View.VISIBLE);
            tv_toLogin.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Only binds fields to views in the inflated layout; no listeners or data are set here, so it
     * must run before initData and setListeners.
     */
    private void initView() {
        mContent =(AutoLocateHorizontalView) view.findViewById(R.id.hl_type);
        ivNode0 =(ImageView) view.findViewById(R.id.iv_note0);
        ivNode1 =(ImageView) view.findViewById(R.id.iv_note1);
        ivNote2 =(ImageView) view.findViewById(R.id.iv_note2);
        iv_note3 = (ImageView) view.findViewById(R.id.iv_note3);
        iv_login_bg = (ImageView) view.findViewById(R.id.iv_login_bg);
        iv_new_hd = (ImageView) view.findViewById(R.id.iv_new_hd);
        vp_content = (NoScrollViewPager) view.findViewById(R.id.vp_content);
        tv_toLogin = (TextView) view.findViewById(R.id.tv_toLogin);
        tv_welcome = (TextView) view.findViewById(R.id.tv_welcome);
        tv_check_yhq = (TextView) view.findViewById(R.id.tv_check_yhq);
        circle_progress_bar = (RelativeLayout) view.findViewById(R.id.circle_progress_bar);
        rl_isLogin = (RelativeLayout) view.findViewById(R.id.isLogin);
        cv_gg_bus = (CardView) view.findViewById(R.id.cv_gg_bus);
        cv_wz_zby = (CardView) view.findViewById(R.id.cv_wz_zby);
        cv_ss_hd = (CardView) view.findViewById(R.id.cv_ss_hd);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login info is fetched again on every resume, so returning from the login screen
        // refreshes the panel without a bus event.
        getMyInfo();
        //得到第一次登陆的提示信息
        Boolean isFirshInfoApp = AbSharedUtil.getBoolean(getActivity(), "isFirshInfoApp",false);
        // The preference defaults to false, so on a first run, or after app data is cleared, the
        // agreement popup is shown.
        if (!isFirshInfoApp){
            openAgreementWindows();

        }
    }

    /**
     * 打开用户协议对话框
     */
    private void openAgreementWindows() {
        // The flag is written before the popup is built, so the popup appears at most once even if
        // the user dismisses it without choosing.
        AbSharedUtil.putBoolean(getActivity(), "isFirshInfoApp", true);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_agreement_layout, null);
        // Built as a focusable popup that ignores outside touches and darkens the background to
        // 0.7 alpha; it is centred on the screen using tv_toLogin only as the anchor view.
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .size(0.85f, 0)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .setOnDissmissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create().showAtLocation(tv_toLogin, Gravity.CENTER, 0, 0);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tip_text1);
        // The highlighted title is styled through an HTML font tag, so the text must go through
        // Html.fromHtml rather than setText alone.
        tv_content.setText(Html.fromHtml("欢迎使用“示例旅途平台”！我们非常重视您的个人信息和隐私保护。在您使用“示例旅途平台”服务之前，请仔细阅读<font color='#FF0000'>《用户协议与隐私政策》</font>，我们将严格按照你同意的各项条款使用您的个人信息，以便为你提供更好的服务。"));
        // Tapping anywhere in the text opens the agreement page in WebViewActivity while the popup
        // stays open.
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startWebViewActivity(getActivity(),"http://agreement.example/AndroidAPP_agreement.htm");
            }
        });
        // Both buttons only dismiss the popup; neither changes stored state, since the shown flag
        // was already saved above.
        View btnUnAgree = contentView.findViewById(R.id.unAgree);
        btnUnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
            }
        });
        View btnAgree = contentView.findViewById(R.id.agree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
            }
        });
    }

    private void setListeners() {
        // When the pager lands on a page, the matching dot gets the highlight drawable and the
        // other three get the grey one; positions outside 0 to 3 change nothing.
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        ivNode0.setImageResource(R.drawable.ic_yuanjiao_ju);
                        ivNode1.setImageResource(R.drawable.ic_hui_yuan);
                        ivNote2.setImageResource(R.drawable.ic_hui_yuan);
                        iv_note3.setImageResource(R.drawable.ic_hui_yuan);
                        // The pager is already on this position when onPageSelected fires, so this
                        // call keeps it where it is.
                        vp_content.setCurrentItem(0);
                        break;
                    case 1:
                        ivNode0.setImageResource(R.drawable.ic_hui_yuan);
                        ivNode1.setImageResource(R.drawable.ic_yuanjiao_ju);
                        ivNote2.setImageResource(R.drawable.ic_hui_yuan);
                        iv_note3.setImageResource(R.drawable.ic_hui_yuan);
                        vp_content.setCurrentItem(1);
                        break;
                    case 2:
                        ivNode0.setImageResource(R.drawable.ic_hui_yuan);
                        ivNode1.setImageResource(R.drawable.ic_hui_yuan);
                        ivNote2.setImageResource(R.drawable.ic_yuanjiao_ju);
                        iv_note3.setImageResource(R.drawable.ic_hui_yuan);
                        vp_content.setCurrentItem(2);
                        break;
                    case 3:
                        ivNode0.setImageResource(R.drawable.ic_hui_yuan);
                        ivNode1.setImageResource(R.drawable.ic_hui_yuan);
                        ivNote2.setImageResource(R.drawable.ic_hui_yuan);
                        iv_note3.setImageResource(R.drawable.ic_yuanjiao_ju);
                        vp_content.setCurrentItem(3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // All these views route to this fragment's onClick, which tells them apart by view id.
        iv_new_hd.setOnClickListener(this);
        tv_check_yhq.setOnClickListener(this);
        tv_toLogin.setOnClickListener(this);
        cv_gg_bus.setOnClickListener(this);
        cv_wz_zby.setOnClickListener(this);
        cv_ss_hd.setOnClickListener(this);

    }

    private void initData() {
        // Runs before the adapters are set up so the login panel reflects stored state as soon as
        // the view is created.
        getMyInfo();
        controller = new BaseController(this);
        mianFragmentBeen = new ArrayList<>();
        mlist = new ArrayList<>();

        // The order of these four pages fixes the indexes used by the picker listener, the page
        // listener and the dots.
        mlist.add(new FragmetRecharge());
        mlist.add(new FragmentBus());
        mlist.add(new FragmentStopCar());
        mlist.add(new FragmetCar());

        MianFragmentBean recharge = new MianFragmentBean(R.mipmap.ic_recharge, "充电");
        MianFragmentBean bus = new MianFragmentBean(R.drawable.ic_gjdz, "公交");
        MianFragmentBean stopCar = new MianFragmentBean(R.drawable.ic_ting_che, "停车");
        MianFragmentBean yunDang = new MianFragmentBean(R.drawable.ic_yd, "专车");

        mianFragmentBeen.add(recharge);
        mianFragmentBeen.add(bus);
        mianFragmentBeen.add(stopCar);
        mianFragmentBeen.add(yunDang);

        // getChildFragmentManager is used because the pages are nested inside this fragment, not
        // in the activity.
        TabFragmentPageAdapter adapter = new TabFragmentPageAdapter(getChildFragmentManager(), mlist);
        vp_content.setAdapter(adapter);

        LinearLayoutManager linearLayouManager = new LinearLayoutManager(getContext());
        linearLayouManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mContent.setLayoutManager(linearLayouManager);
        // A picker selection moves the pager to the same index and updates the dots, so picker
        // index 2 shows FragmentStopCar and lights ivNote2.
        mContent.setOnSelectedPositionChangedListener(new AutoLocateHorizontalView.OnSelectedPositionChangedListener() {
            @Override
            public void selectedPositionChanged(int newPosition) {

                if (newPosition ==0){
                    ivNode0.setImageResource(R.drawable.ic_yuanjiao_ju);
                    ivNode1.setImageResource(R.drawable.ic_hui_yuan);
                    ivNote2.setImageResource(R.drawable.ic_hui_yuan);
                    iv_note3.setImageResource(R.drawable.ic_hui_yuan);
                    vp_content.setCurrentItem(0);
                }else if (newPosition ==1){
                    ivNode0.setImageResource(R.drawable.ic_hui_yuan);
                    ivNode1.setImageResource(R.drawable.ic_yuanjiao_ju);
                    ivNote2.setImageResource(R.drawable.ic_hui_yuan);
                    iv_note3.setImageResource(R.drawable.ic_hui_yuan);
                    vp_content.setCurrentItem(1);
                }else if (newPosition ==2){
                    ivNode0.setImageResource(R.drawable.ic_hui_yuan);
                    ivNode1.setImageResource(R.drawable.ic_hui_yuan);
                    ivNote2.setImageResource(R.drawable.ic_yuanjiao_ju);
                    iv_note3.setImageResource(R.drawable.ic_hui_yuan);
                    vp_content.setCurrentItem(2);
                }else if (newPosition ==3){
                    ivNode0.setImageResource(R.drawable.ic_hui_yuan);
                    ivNode1.setImageResource(R.drawable.ic_hui_yuan);
                    ivNote2.setImageResource(R.drawable.ic_hui_yuan);
                    iv_note3.setImageResource(R.drawable.ic_yuanjiao_ju);
                    vp_content.setCurrentItem(3);
                }

            }
        });
        // The initial position is set before the adapter is attached, and 1 is the bus entry in
        // mianFragmentBeen.
        mContent.setInitPos(1);
        mAdapter = new TypeAdapter(getContext(),mianFragmentBeen);
        mContent.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        // The intent variable declared in the first case is in scope for the whole switch, so the
        // later cases reassign it instead of declaring their own.
        switch (view.getId()){
            case R.id.tv_toLogin:
                Intent intent = new Intent(getActivity(),ToLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_check_yhq:
                startActivity(new Intent(getActivity(), CouponListActivity.class));
                break;
            case R.id.iv_new_hd:
                intent = new Intent(getActivity(), NewMessageWebView.class);
                // The "zxhd" input_type value is what NewMessageWebView receives to decide its
                // content.
                intent.putExtra("input_type","zxhd");
                startActivity(intent);
                break;
            case R.id.cv_gg_bus://公交线路
                intent = new Intent(getActivity(), ChuYouWebView.class);
                // Both route cards open the same ChuYouWebView and differ only in the relative
                // path passed to NetWork.getCYAPI for the "h5url" extra.
                intent.putExtra("h5url", NetWork.getCYAPI("travel/#/travel/directTrain/list"));
                startActivity(intent);
                break;
            case R.id.cv_wz_zby://桂林之必游网站
                intent = new Intent(getActivity(), ChuYouWebView.class);
                intent.putExtra("h5url",NetWork.getCYAPI("travel/#/travel/scenicArea/list"));
                startActivity(intent);
                break;
            case R.id.cv_ss_hd:
                startActivity(new Intent(getContext(),SaiShiWebView.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView so the bus stops calling this fragment once
        // it is destroyed.
        LTBus.getDefault().unregister(this);
    }

    /**
     * Besides direct calls from initData and onResume, LTBus can invoke this method when
     * "updataUserLoginInfo" is posted.
     */
    @LtSubscribe(value = "updataUserLoginInfo")
    public void getMyInfo(){

        // With no stored login it skips the network and only sets the logged-out background and
        // hides the coupon link; the welcome and panel views keep whatever visibility they had.
        if (!AbSharedUtil.getBoolean(getContext(),"islogin",false)){
            iv_login_bg.setImageResource(R.drawable.ic_main_login);
            tv_check_yhq.setVisibility(View.GONE);
            return;
        }

        HashMap<String,String> params = new HashMap<>();
        // The memberId and token come from shared preferences through the app instance; memberId
        // is sent as text and is also one of the two inputs to the MD5-based sign.
        params.put("memberId",""+ AbSharedUtil.getInt(TheApp.instance,"memberId"));
        params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance,"memberId"), AbSharedUtil.getString(TheApp.instance,"token")));
        // The header builder receives the same URL and params as the post, so both must stay in
        // step if either changes.
        HashMap<String, String> header = HeadersUtils.builderHeaderForJsonIsString("https://api.example/uat_api_gateway/memberapi/api/member/logined/getMemberInfo",params);
        HttpRequestPresenter.getInstance().post("https://api.example/uat_api_gateway/memberapi/api/member/logined/getMemberInfo", header, params, true, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("GET_MEMBER_INFO",result);
                Gson gson = new Gson();
                RootMyInfo info = gson.fromJson(result,RootMyInfo.class);
                // A reply whose success flag is false puts the screen in the logged-out state,
                // with the login button and welcome text shown and the member panel hidden.
                if (!info.isSuccess()){
                    rl_isLogin.setVisibility(View.GONE);
                    tv_check_yhq.setVisibility(View.GONE);
                    tv_welcome.setVisibility(View.VISIBLE);
                    tv_toLogin.setVisibility(View.VISIBLE);
                    iv_login_bg.setImageResource(R.drawable.ic_main_login);
                    tv_check_yhq.setVisibility(View.GONE);
                }else{
                    // On success the login prompt is hidden and the member panel and coupon link
                    // are shown; the parsed member details are not used beyond the success flag.
                    tv_toLogin.setVisibility(View.GONE);
                    tv_welcome.setVisibility(View.GONE);
                    //下面显示登陆的整个布局
                    rl_isLogin.setVisibility(View.VISIBLE);
                    tv_check_yhq.setVisibility(View.VISIBLE);
                    iv_login_bg.setImageResource(R.drawable.ic_main_no_login);
                }

            }
            @Override
            public void onFailure(int code, Throwable error) {

            }
        });
    }

    /**
     * Inner adapter that hands the pager the prebuilt fragment instances, so getItem returns the
     * same object for a position rather than creating a new one.
     */
    class TabFragmentPageAdapter extends FragmentPagerAdapter{
        private List<Fragment>mlist;

        public TabFragmentPageAdapter(FragmentManager fm,List<Fragment>mlist) {
            super(fm);
            this.mlist = mlist;
        }

        @Override
        public Fragment getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public int getCount() {
            // The page count is the list size, four as filled in initData.
            return mlist.size();
        }
    }

    /**
     * The IResultView callbacks below have empty bodies, so any state the controller reports to
     * this view is not reflected on screen.
     */
    @Override
    public void showLoadView(String type) {

    }

    @Override
    public void showErrorView(String type, String msg) {

    }

    @Override
    public void showResultView(String type, String result) {

    }

    @Override
    public void showProgressView(String type, int progress) {

    }

    /**
     * Overridden with an empty body, so this fragment adds nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

}
