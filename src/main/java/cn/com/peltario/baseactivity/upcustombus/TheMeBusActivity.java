/*
 * Lists custom-bus lines for the bus type passed in the "theMeBus" extra. initData reads that bean
 * and sets the title. Based on the bean's code, it shows or hides the two-tab title bar and calls
 * getLineType. Each getLineType call builds a new BaseController, whose callback forwards to this
 * activity's own IResultView methods. showResultView parses the reply into HotLineBean or
 * WillOpenBean, refills mData or willOpenData, and sets the matching adapter on the one shared
 * RecyclerView, or shows the empty layout instead. Tab clicks set getType before requesting again,
 * and item clicks open CusLineDetailsActivity with the tapped entry.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.upcustombus.adapter.HotLineAdapter;
import cn.com.peltario.baseactivity.upcustombus.adapter.WillOpenAdapter;
import cn.com.peltario.baseactivity.upcustombus.bean.CusMainBean;
import cn.com.peltario.baseactivity.upcustombus.bean.DataBean;
import cn.com.peltario.baseactivity.upcustombus.bean.HotLineBean;
import cn.com.peltario.baseactivity.upcustombus.bean.WillOpenBean;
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

public class TheMeBusActivity extends AbActivity implements IResultView, View.OnClickListener {

    /**
     * tv_hot_line and tv_will_open are the clickable tab labels. tv_line and tv_will are the
     * markers under them; onClick shows one marker and hides the other.
     */
    private TextView tv_hot_line, tv_will_open, tv_will, tv_line;


    /**
     * Created in initData, then replaced on every getLineType call, so it holds the controller of
     * the latest request.
     */
    private BaseController mController;
    /**
     * One params object is reused by every request, and getLineType writes the same five keys on
     * each call.
     */
    private OkRequestParams params;

    private TextView tv_title_name;
    private LinearLayout ll_line_title;
    private ImageButton bt_title_left, bt_title_right;
    private RecyclerView recyclerView;
    /**
     * Shown in place of recyclerView when a successful reply carries no data.
     */
    private LinearLayout ll_no_data;
    //常规公交
    private CusMainBean.DataBean theBusBean;
    /**
     * Backs mHotAdapter. The hot-line item click indexes this list, so it must hold what that
     * adapter shows.
     */
    private List<DataBean> mData;
    private HotLineAdapter mHotAdapter;
    private WillOpenAdapter mWillAdapter;
    /**
     * 1 is the hot-line tab and 2 is the will-open tab. For code "1" it chooses which bean a
     * response is parsed into; a response sent while another tab was chosen is dropped.
     */
    private int getType = 1;
    /**
     * Holds the last parsed will-open reply; only its data list is copied into willOpenData.
     */
    private WillOpenBean willOpenBean;
    /**
     * Backs mWillAdapter and is refilled in the getType 2 branch of showResultView.
     */
    List<DataBean> willOpenData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_bus);
        initViews();
        initData();
        setListeners();
    }



    @Override
    public void initViews() {
        tv_will = (TextView) findViewById(R.id.tv_will);
        tv_line = (TextView) findViewById(R.id.tv_line);
        //title
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        ll_line_title = (LinearLayout) findViewById(R.id.ll_line_title);
        //return  right
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        //recycle
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        // A vertical linear layout is used for both adapters, since the same RecyclerView shows
        // either list.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        tv_hot_line = (TextView) findViewById(R.id.tv_hot_line);
        tv_will_open = (TextView) findViewById(R.id.tv_will_open);
        // Visible by default; initData hides it again for codes 2 to 4.
        bt_title_right.setVisibility(View.VISIBLE);
        bt_title_right.setImageResource(R.drawable.ic_search);

    }

    @Override
    public void initData() {
        //请求初始化
        mController = new BaseController(this);
        params = new OkRequestParams();

        //公交类型
        theBusBean = (CusMainBean.DataBean) getIntent().getSerializableExtra("theMeBus");
        mData = new ArrayList<>();
        willOpenData = new ArrayList<>();
        // The adapters are given the same lists that showResultView later clears and refills
        // before calling notifyDataSetChanged.
        mWillAdapter = new WillOpenAdapter(this, willOpenData);
        mHotAdapter = new HotLineAdapter(this, mData);
        if (theBusBean != null) {
            tv_title_name.setText(theBusBean.getName());
            // Only code "1" shows the tab bar and keeps the search button. Codes "2" to "4" hide
            // both and request subType equal to their own code with openState "2". Codes "5", "6"
            // and any other value send nothing.
            switch (theBusBean.getCode()) {
                case "1":
                    showTitleViews();
                    // These are the same arguments the hot-line tab sends, and they match
                    // getType's starting value of 1, so the first reply is read as a hot-line
                    // list.
                    getLineType("1", "2");
                    break;
                case "2":
                    bt_title_right.setVisibility(View.GONE);
                    hideTitleView();
                    getLineType("2", "2");
                    break;
                case "3":
                    bt_title_right.setVisibility(View.GONE);
                    hideTitleView();
                    getLineType("3", "2");
                    break;
                case "4":
                    bt_title_right.setVisibility(View.GONE);
                    hideTitleView();
                    getLineType("4", "2");
                    break;
                case "5":
                    break;
                case "6":
                    break;
            }
        }

    }

    //展示标题
    private void showTitleViews() {
        ll_line_title.setVisibility(View.VISIBLE);

    }

    //隐藏标题
    private void hideTitleView() {
        ll_line_title.setVisibility(View.GONE);
    }

    /**
     * Every call sets the same five keys on the shared params object and sends a GET. The reply
     * arrives in showResultView, unless another tab has been chosen since the request was sent.
     */
    private void getLineType(String lineType, String openState) {
        params.put("lng", "110.303186");
        params.put("lat", "25.280088");
        params.put("subType", lineType);
        params.put("openState", openState);
        params.put("token", "1");
        // Captured before the request is sent. For example, a hot-line request sent with
        // requestType 1 is still pending when the user taps will-open, which sets getType to 2.
        // When the hot-line reply arrives, 1 != 2, so it is dropped.
        final int requestType = getType;
        mController = new BaseController(new IResultView() {
            @Override
            public void showResultView(String url, String result) {
                if (requestType == getType) {
                    TheMeBusActivity.this.showResultView(url, result);
                }
            }

            @Override
            public void showErrorView(String url, String error) {
                // Error, load and progress calls pass through unfiltered, whichever tab sent them.
                TheMeBusActivity.this.showErrorView(url, error);
            }

            @Override
            public void showLoadView(String url) {
                TheMeBusActivity.this.showLoadView(url);
            }

            @Override
            public void showProgressView(String url, int progress) {
                TheMeBusActivity.this.showProgressView(url, progress);
            }
        });
        // Every bus type and tab uses this one endpoint; only the params differ.
        mController.doGetRequest(NetWork.getCusBusUp(CusTomBusUpContant.FIRSTPAGERECOMMENDALL), params);
    }

    @Override
    public void setListeners() {
        bt_title_right.setOnClickListener(this);
        tv_hot_line.setOnClickListener(this);
        tv_will_open.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);

        // Must run after initData, because both adapters are created there.
        mHotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TheMeBusActivity.this, CusLineDetailsActivity.class);
                // The extra key is lineCode, but the value is the whole DataBean at the tapped
                // position, cast to Serializable.
                intent.putExtra("lineCode", (Serializable) mData.get(position));
                intent.putExtra("detailsType", 1);
                startActivity(intent);
            }
        });

        //即将开通
        mWillAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TheMeBusActivity.this, CusLineDetailsActivity.class);
                // position indexes willOpenData, the list mWillAdapter shows.
                // detailsType 2 goes with the willLineData key, as 1 goes with lineCode.
                intent.putExtra("willLineData", (Serializable) willOpenData.get(position));
                intent.putExtra("detailsType", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showLoadView(String url) {

    }

    @Override
    public void showProgressView(String url, int progress) {

    }

    @Override
    public void showResultView(String url, String result) {
        // Replies are routed by bus code, and for code "1" by getType, which getLineType has
        // checked to be the tab the request was sent for. The url is not checked.
        switch (theBusBean.getCode()) {
            case "1":
                switch (getType) {
                    case 1:
                        //热门线路
                        HotLineBean hotLineBean = AbJsonUtil.fromJson(result, HotLineBean.class);
                        if (hotLineBean.isSuccess()) {
                            if (hotLineBean.getData() != null && hotLineBean.getData().size() > 0) {
                                // The size check only skips clearing an already-empty list.
                                // Clearing followed by addAll replaces the whole content with this
                                // reply.
                                if (mData.size() > 0) {
                                    mData.clear();
                                }
                                ll_no_data.setVisibility(View.GONE);
                                // Clears the rows left by whichever adapter was set before, ahead
                                // of setAdapter swapping in mHotAdapter.
                                recyclerView.removeAllViews();
                                recyclerView.setVisibility(View.VISIBLE);
                                mData.addAll(hotLineBean.getData());
                                // Setting the adapter again is what switches the shared
                                // RecyclerView between the hot-line and will-open lists.
                                recyclerView.setAdapter(mHotAdapter);
                                mHotAdapter.notifyDataSetChanged();

                            } else {
                                recyclerView.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 2:
                        //即将开通
                        willOpenBean = AbJsonUtil.fromJson(result, WillOpenBean.class);
                        // Same flow as the hot-line case, but filling willOpenData and attaching
                        // mWillAdapter.
                        if (willOpenBean.isSuccess()) {
                            if (willOpenBean.getData() != null && willOpenBean.getData().size() > 0) {
                                if (willOpenData.size() > 0) {
                                    willOpenData.clear();
                                }
                                ll_no_data.setVisibility(View.GONE);
                                recyclerView.removeAllViews();
                                recyclerView.setVisibility(View.VISIBLE);
                                willOpenData.addAll(willOpenBean.getData());
                                recyclerView.setAdapter(mWillAdapter);
                                mWillAdapter.notifyDataSetChanged();

                            } else {
                                recyclerView.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
                break;
            case "2":
                // Codes "2", "3" and "4" repeat the hot-line flow without checking getType, and
                // they always fill mData and use mHotAdapter.
                HotLineBean hotLineBean = AbJsonUtil.fromJson(result, HotLineBean.class);
                if (hotLineBean.isSuccess()) {
                    if (hotLineBean.getData() != null && hotLineBean.getData().size() > 0) {
                        if (mData.size() > 0) {
                            mData.clear();
                        }
                        ll_no_data.setVisibility(View.GONE);
                        recyclerView.removeAllViews();
                        recyclerView.setVisibility(View.VISIBLE);
                        mData.addAll(hotLineBean.getData());
                        recyclerView.setAdapter(mHotAdapter);
                        mHotAdapter.notifyDataSetChanged();

                    } else {
                        recyclerView.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "3":
                HotLineBean hotLineBean3 = AbJsonUtil.fromJson(result, HotLineBean.class);
                if (hotLineBean3.isSuccess()) {
                    if (hotLineBean3.getData() != null && hotLineBean3.getData().size() > 0) {
                        if (mData.size() > 0) {
                            mData.clear();
                        }
                        ll_no_data.setVisibility(View.GONE);
                        recyclerView.removeAllViews();
                        recyclerView.setVisibility(View.VISIBLE);
                        mData.addAll(hotLineBean3.getData());
                        recyclerView.setAdapter(mHotAdapter);
                        mHotAdapter.notifyDataSetChanged();

                    } else {
                        recyclerView.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case "4":
                HotLineBean hotLineBean4 = AbJsonUtil.fromJson(result, HotLineBean.class);
                if (hotLineBean4.isSuccess()) {
                    if (hotLineBean4.getData() != null && hotLineBean4.getData().size() > 0) {
                        if (mData.size() > 0) {
                            mData.clear();
                        }
                        ll_no_data.setVisibility(View.GONE);
                        recyclerView.removeAllViews();
                        recyclerView.setVisibility(View.VISIBLE);
                        mData.addAll(hotLineBean4.getData());
                        recyclerView.setAdapter(mHotAdapter);
                        mHotAdapter.notifyDataSetChanged();

                    } else {
                        recyclerView.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "5":
                break;
            case "6":
                break;
        }
    }

    @Override
    public void showErrorView(String url, String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hot_line:
                // getType is set before getLineType is called, so the new request captures the tab
                // just chosen.
                getType = 1;
                tv_line.setVisibility(View.VISIBLE);
                tv_will.setVisibility(View.INVISIBLE);
                getLineType("1", "2");
                break;
            case R.id.tv_will_open:
                getType = 2;
                tv_line.setVisibility(View.INVISIBLE);
                tv_will.setVisibility(View.VISIBLE);
                // Will-open sends subType "1" with openState "1", while hot-line sends subType "1"
                // with openState "2". openState is the only difference between the two tabs.
                getLineType("1", "1");
                break;
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_right:
                // Reachable only while the search button is visible; initData hides it for codes
                // "2" to "4".
                showSearch();
                break;
            default:
                break;
        }
    }

    //显示搜索页面
    private void showSearch() {
        Intent intent = new Intent(this, CusSearchActivity.class);
        startActivity(intent);
    }
}
