/*
 * Runs the custom-bus home screen. It combines a tabbed ViewPager of four fragments, a horizontal
 * list of theme bus types and a rotating headline line, all refreshed by one pull-to-refresh
 * frame. onCreate must call initViews, then initData, then setListeners, because each step uses
 * objects the one before it created. initData posts the login request and triggers the first
 * refresh 150 ms later; that refresh queries theme bus types and headlines and reloads the current
 * tab's fragment. Every reply returns through showResultView or showErrorView, keyed by request
 * type, which fill mDatas and jsonArraryBeans for the click handlers and close the refresh header.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.NewMessageWebView;
import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.MyPicketActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.upcustombus.adapter.UpMainAdapter;
import cn.com.peltario.baseactivity.upcustombus.bean.CusMainBean;
import cn.com.peltario.baseactivity.upcustombus.bean.JsonArraryBean;
import cn.com.peltario.baseactivity.upcustombus.eventbusBean.CustomResult;
import cn.com.peltario.baseactivity.upcustombus.fragment.HotLineFragment;
import cn.com.peltario.baseactivity.upcustombus.fragment.MyBusFragment;
import cn.com.peltario.baseactivity.upcustombus.fragment.MyCustomFragment;
import cn.com.peltario.baseactivity.upcustombus.fragment.WillOpenFragment;
import cn.com.peltario.baseactivity.upcustombus.utils.LooperTextView;
import cn.com.peltario.baseactivity.upcustombus.utils.TabUtils;
import cn.com.peltario.baseadapter.CommonFragmentPagerAdapter;
import cn.com.peltario.commutils.DES3Utils;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;
import cn.com.peltario.network.constant.DongTaiContant;
import cn.com.peltario.util.LogUtils;

import com.gxz.library.StickyNavLayout;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 *  定制公交的主要Activity
 *
 */

public class CusBusMainActivity2 extends AbActivity implements View.OnClickListener, IResultView {

    /**
     * Pull-to-refresh container around the whole page; its header is closed only when the theme
     * bus type request answers, either in showResultView or in showErrorView.
     */
    private PtrClassicFrameLayout mPtrFrame;
    private RelativeLayout rl_qiye;
    private TabLayout tableLayout;
    private ViewPager viewPager;
    private ImageView iv_qz;
    private ImageButton bt_title_left;
    private RadioButton rl_info_custom;
    private RadioButton rb_02;
    private RelativeLayout rl_search;
    private ImageView bt_message;
    private RecyclerView rv_content;
    private TextView tv_more;
    private LooperTextView tv_cx_content;
    /**
     * 头条数据
     */
    List<JsonArraryBean> jsonArraryBeans;
    private BaseController mController;
    private OkRequestParams params;
    /**
     * Item source for mAdapter. showResultView refills this same list in place and then calls
     * notifyDataSetChanged. The item click handler indexes it by adapter position.
     */
    private List<CusMainBean.DataBean> mDatas;
    private UpMainAdapter mAdapter;

    /**
     * Position in this list is the tab index that onRefreshBegin and onEventMainThread switch on:
     * 0 hot lines, 1 will open, 2 my bus, 3 my custom.
     */
    private List<Fragment> fragmentList;
    /**
     * Tab titles, matched to fragmentList by position.
     */
    private String[] tab = {"热线预定", "即将开通", "我的班车", "我的定制"};
    private CommonFragmentPagerAdapter commonFragmentPagerAdapter;

    private HotLineFragment hotLineFragment;
    private WillOpenFragment willOpenFragment;
    private MyBusFragment myBusFragment;
    private MyCustomFragment myCustomFragment;

    /**
     * Registers with both event buses before building the UI, and onDestroy unregisters from both.
     * initData sets adapters on views found in initViews, and setListeners needs the mAdapter that
     * initData creates, so the three calls must stay in this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_custom_bus2);
        // EventBus delivers CustomResult to onEventMainThread; LTBus delivers the tagged payment
        // event to commitOrderActivityResult.
        EventBus.getDefault().register(this);
        LTBus.getDefault().register(this);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        iv_qz = (ImageView) findViewById(R.id.iv_qz);
        bt_message = (ImageView) findViewById(R.id.bt_message);
        tv_cx_content = (LooperTextView) findViewById(R.id.tv_cx_content);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        rl_info_custom = (RadioButton) findViewById(R.id.rl_info_custom);
        rb_02 = (RadioButton) findViewById(R.id.rb_02);
        rl_qiye = (RelativeLayout) findViewById(R.id.rl_qiye);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        tableLayout = (TabLayout) findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        // The sticky layout's vertical scroll decides in checkCanDoRefresh whether a pull may
        // start a refresh.
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.id_stick);
        tv_more = (TextView) findViewById(R.id.tv_more);
        // The theme bus type list scrolls sideways, one row of items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_content.setLayoutManager(linearLayoutManager);
    }

    /*****
     * 订阅及时收到结果
     *
     * @param customResult
     */
    public void onEventMainThread(CustomResult customResult) {
        // Moves the pager to the tab the event asks for. Only the my-bus tab (index 2) also
        // reloads its data, so its list is fresh when shown.
        viewPager.setCurrentItem(customResult.showIndex);
        if (customResult.showIndex == 2) {
            if (myBusFragment != null) {
                myBusFragment.loadDataMenth();
            }
        }
    }

    @Override
    public void initData() {
        // This activity is the controller's result view, so each request below answers in
        // showResultView or showErrorView with its request type as the key.
        mController = new BaseController(this);
        params = new OkRequestParams();
        mDatas = new ArrayList<>();
        fragmentList = new ArrayList<Fragment>();
        hotLineFragment = new HotLineFragment();
        willOpenFragment = new WillOpenFragment();
        myBusFragment = new MyBusFragment();
        myCustomFragment = new MyCustomFragment();

        fragmentList.add(hotLineFragment);
        fragmentList.add(willOpenFragment);
        fragmentList.add(myBusFragment);
        fragmentList.add(myCustomFragment);

        mAdapter = new UpMainAdapter(this, mDatas);
        rv_content.setAdapter(mAdapter);
        //ViewPager适配器
        commonFragmentPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, tab);
        viewPager.setAdapter(commonFragmentPagerAdapter);
        // Builds the tabs from the pager adapter's page titles, so it must run after
        // viewPager.setAdapter.
        tableLayout.setupWithViewPager(viewPager);

        TabUtils.reflex(tableLayout);
/**
 * 用户定制登录
 */
        postCusLogin(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"));

        // Stores the last-update time shown in the header under this activity.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only while the sticky layout is scrolled to its top
                // (scrollY 0); otherwise the gesture stays with the content.
                return stickyNavLayout.getScrollY() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //请求数据
                querySubjectBusType();
                getDongTai();
                // Only the visible tab's fragment reloads. For example, on the my-bus tab
                // currentItem is 2 and only myBusFragment.loadDataMenth runs; the other fragments
                // keep their data.
                int currentItem = viewPager.getCurrentItem();
                switch (currentItem) {
                    case 0:
                        hotLineFragment.getLineData();
                        break;
                    case 1:
                        willOpenFragment.getLineData();
                        break;
                    case 2:
                        myBusFragment.loadDataMenth();
                        break;
                    case 3:
                        //请求执行逻辑
                        myCustomFragment.getDataMethed();
                        break;
                    default:
                        break;
                }
            }

        });

        // Resistance 1.7 makes the header move slower than the finger. The header must be pulled
        // to 1.2 times its height to trigger, and pullToRefresh false means the refresh starts on
        // release, not on reaching that point. The header stays visible while refreshing and
        // closes within 1000 ms after refreshComplete.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // Posting 150 ms later on the frame's queue starts the first load through autoRefresh, so
        // it takes the same onRefreshBegin path as a manual pull.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.loa_d("atg", "run: 下啦刷新");
                mPtrFrame.autoRefresh();
            }
        }, 150);
    }


    /**
     * Headline request, sent as a GET with a header. showResultView matches its reply with equals,
     * not contains, so the request type must be exactly TOU_TIAO.
     */
    private void getDongTai() {
        // This replaces the shared params field.
        params = new OkRequestParams();
        mController.doGetRequestAddHeader(CusTomBusUpContant.TOU_TIAO, params, "YOUR_API_KEY");

    }

    /**
     * Its reply refills mDatas, and its reply or error closes the refresh header.
     */
    public void querySubjectBusType() {
        // This sends its own empty params, independent of the shared params field that
        // postCusLogin and getDongTai each replace.
        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.QUERYSUBJECTBUSTYPE), new OkRequestParams());
    }

    /**
     * Returns a new list with every entry of list, in the same order; a null list makes addAll
     * throw NullPointerException.
     */
    private List<String> generateTips(List<String> list) {
        List<String> infos = new ArrayList<>();
        if (infos.size() > 0) {
            infos.clear();
        }
        infos.addAll(list);
        return infos;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LTBus.getDefault().unregister(this);
    }

    /**
     * * 任务下拉刷新
     */
    private class Work extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Simulates a background job.
            SystemClock.sleep(2000);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void setListeners() {
        // The position indexes mDatas directly, so the clicked row's bean is sent to the theme bus
        // detail screen as the "theMeBus" extra.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转到主题公交详情
                Intent intent = new Intent(CusBusMainActivity2.this, TheMeBusActivity.class);
                intent.putExtra("theMeBus", (Serializable) mDatas.get(position));
                startActivity(intent);

            }
        });
        rl_qiye.setOnClickListener(this);
        bt_message.setOnClickListener(this);
        iv_qz.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        rl_info_custom.setOnClickListener(this);
        rb_02.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        tv_cx_content.setOnClickListener(this);
        // Both callbacks only log the sticky state and scroll percentage.
        stickyNavLayout.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void isStick(boolean stuck) {
                LogUtils.loa_d("tag", "isStick: " + stuck);
            }

            @Override
            public void scrollPercent(float percent) {
                LogUtils.loa_d("tag", "scrollPercent: " + percent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids without a case do nothing.
        switch (v.getId()) {
            case R.id.bt_message:
                startActivity(new Intent(this, MessagePostActivity.class));
                break;
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.iv_qz:
                // Opening tickets needs two checks. If the "islogin" preference is false, the user
                // goes to the login screen with request code 1, and onActivityResult opens the
                // ticket screen on RESULT_OK. If it is true but LoginUtils.isCusTOLogin fails,
                // only a toast is shown.
                if (AbSharedUtil.getBoolean(this, "islogin", false)) {
                    if (LoginUtils.isCusTOLogin(this)) {
                        startActivity(new Intent(this, MyPicketActivity.class));
                    } else {
                        AbToastUtil.showToast(this, "登录已失效");
                    }
                } else {
                    startActivityForResult(new Intent(this, ToLoginActivity.class), 1);
                }
                break;
            case R.id.rb_02:
                Intent commPlay = new Intent(this, CommPlayActivity.class);
                startActivity(commPlay);
                break;
            case R.id.rl_info_custom:
                //跳转到信息定制
                Intent intent = new Intent(CusBusMainActivity2.this, InfoCustomActivity.class);
                // Request code 2 has no branch in onActivityResult, so this screen's result is
                // ignored.
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_search:
                //搜索界面
                Intent intentSreach = new Intent(CusBusMainActivity2.this, CusSearchActivity.class);
                startActivity(intentSreach);
                break;
            case R.id.tv_more:
                //跳转的更多
                Intent intentNew = new Intent(this, NewMessageWebView.class);
                intentNew.putExtra("input_type", "cxtt");
                startActivity(intentNew);
                break;
            case R.id.tv_cx_content:
                //点击咨询
                String content = tv_cx_content.getText();
                // 头条数据尚未加载时不处理
                if (jsonArraryBeans != null) {
                    // Finds the headline whose title equals the text now shown and opens its page,
                    // with the URL formatted from CXTT_DAN using channelId then id. The loop does
                    // not stop at a match, so two headlines with the same title open two pages.
                    for (JsonArraryBean jsonArraryBean1 : jsonArraryBeans) {
                        if (jsonArraryBean1.getTitle().equals(content)) {
                            startActivity(new Intent(this, NewMessageWebView.class).putExtra("input_type", "cxtt_dantiao").putExtra("orgUrl", String.format(DongTaiContant.CXTT_DAN, jsonArraryBean1.getChannelId(), jsonArraryBean1.getId())));
                        }
                    }
                }
            default:
                break;
        }
    }

    /**
     * Runs when LTBus posts this tag. It uses the same two-level login check as the iv_qz click,
     * but opens the ticket screen with "state" set to "2".
     */
    @LtSubscribe("commit_order_pay_request_string_CommitOrderActivity")
    public void commitOrderActivityResult() {
        //////本地逻辑处理
        ToastUtil.show(this, "支付成功");
        /////跳转至本地定制
        if (AbSharedUtil.getBoolean(this, "islogin", false)) {
            if (LoginUtils.isCusTOLogin(this)) {
                Intent intent = new Intent(this, MyPicketActivity.class);
                intent.putExtra("state", "2");
                startActivity(intent);
            } else {
                AbToastUtil.showToast(this, "登录已失效");
            }
        } else {
            startActivityForResult(new Intent(this, ToLoginActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    startActivity(new Intent(this, MyPicketActivity.class));
                    break;
            }
        }
    }

    @Override
    public void showErrorView(String requestType, String errorInfo) {
        if (requestType.contains(CusTomBusUpContant.QUERYSUBJECTBUSTYPE)) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void showResultView(String requestType, String result) {
        //定制公交登录
        if (requestType.contains(CusTomBusUpContant.SAVELOGININFO)) {
            // The reply's "success" flag is saved as the "isCusToLogin" preference. If the key is
            // missing or the JSON is malformed, the exception is only printed and the stored value
            // stays unchanged.
            try {
                LogUtils.loa_d("tag", "showResultView: 定制公交登陆" + result);
                JSONObject jsonObject = new JSONObject(result);
                boolean success = jsonObject.getBoolean("success");
                AbSharedUtil.putBoolean(this, "isCusToLogin", success);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //查询主题公交类型
        if (requestType.contains(CusTomBusUpContant.QUERYSUBJECTBUSTYPE)) {
            LogUtils.loa_d("tag", "showResultView: 主题公交类型" + result);
            // The pull-to-refresh header closes when this reply, or its error, arrives.
            mPtrFrame.refreshComplete();

            // The list is replaced only when the reply succeeds and carries at least one item. For
            // example, with three items shown, a successful reply holding zero items leaves those
            // three on screen.
            CusMainBean cusMainBean = AbJsonUtil.fromJson(result, CusMainBean.class);
            if (cusMainBean.isSuccess()) {
                if (cusMainBean.getData() != null && cusMainBean.getData().size() > 0) {
                    if (mDatas.size() > 0) {
                        mDatas.clear();
                    }
                    mDatas.addAll(cusMainBean.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        //查询头条数据
        if (requestType.equals(CusTomBusUpContant.TOU_TIAO)) {
            ////////查出头条数据
            LogUtils.loa_d("tag", "showResultView: TOU_TIAO" + result);
            // jsonArraryBeans is replaced before parsing, so the headline click handler sees only
            // this reply's entries. Each element of "value" needs title, id and channelId. If any
            // is missing, the JSONException stops the loop: the list keeps the entries parsed so
            // far, and setTipList is not called.
            List<String> contents = new ArrayList<>();
            jsonArraryBeans = new ArrayList<>();
            try {
                JSONObject js = new JSONObject(result);
                JSONArray jsonArray = js.getJSONArray("value");
                LogUtils.loa_d("tag", "showResultView: " + jsonArray.length());
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String title = jsonArray.getJSONObject(i).getString("title");
                        int id = jsonArray.getJSONObject(i).getInt("id");
                        int channelId = jsonArray.getJSONObject(i).getInt("channelId");
                        JsonArraryBean jsonArraryBean = new JsonArraryBean();
                        jsonArraryBean.setChannelId(channelId);
                        jsonArraryBean.setId(id);
                        jsonArraryBean.setTitle(title);
                        jsonArraryBeans.add(jsonArraryBean);
                        contents.add(title);
                    }
                }
                // The tips appear in the same order as jsonArraryBeans, so a shown title can be
                // matched back to its id and channelId.
                tv_cx_content.setTipList(generateTips(contents));

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 定制公交登录
     *
     * @param memberId
     * @param token
     */
    private void postCusLogin(int memberId, String token) {
        String decode = "";
        try {
            decode = DES3Utils.encode2(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.loa_d("tag", "gj--postCusLogin: " + memberId);
        // This replaces the shared params field.
        params = new OkRequestParams();
        params.put("memberId", memberId);
        params.put("token", decode);
        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.SAVELOGININFO), params);
    }

    @Override
    public void showProgressView(String requestType, int progress) {

    }

    @Override
    public void showLoadView(String requestType) {

    }

    //标题栏
    private StickyNavLayout stickyNavLayout;

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };
}
