/*
 * Runs a live search of bus lines and stations as the user types, and shows both kinds of match in
 * one list. Each text change goes to LineStationSearch, which sends requests through a
 * BaseController that was built with this activity as its IResultView. Responses come back through
 * showResultView or showErrorView, and both first ask sendNextKey whether the response should be
 * dropped. A kept response is flattened into mData, which is the list the adapter was built on,
 * and the adapter is then told to redraw. Tapping a row opens the line detail or the bus list for
 * a station, then closes this screen.
 */
package cn.com.peltario.baseactivity.transit;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.transit.adapter.PalmMainSearchAdapter;
import cn.com.peltario.baseactivity.transit.bean.ListSearchBean;
import cn.com.peltario.baseactivity.transit.bean.PalmMainSearchBean;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.network.constant.ZSGJContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PalmMainSearchActivity extends AbActivity implements IResultView {

    private BaseController mController;
    private TextView tv_title_left, tv_refresh,tv_search;
    private ImageView im_bg;
    private RelativeLayout error_view;
    private RecyclerView recyclerView;
    private EditText et_input_key;
    PalmMainSearchAdapter mainSearchAdapter;
    private PalmMainSearchBean palmMainSearchBean;
    /**
     * Rows shown by the adapter: line rows with type 0 come first, then station rows with type 1.
     * The list is created once in initData and later only cleared and refilled.
     */
    private List<ListSearchBean> mData;
    private TextView tv_leixin;
    private LineStationSearch lineStationSearch;

    /**
     * The order of these calls matters: initData attaches the adapter to the RecyclerView that
     * initViews looks up, and setListeners uses the adapter that initData creates.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_bus);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_leixin = (TextView) findViewById(R.id.tv_leixin);
        im_bg = (ImageView) findViewById(R.id.im_bg);
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        et_input_key = (EditText) findViewById(R.id.et_input_key);
        error_view = (RelativeLayout) findViewById(R.id.error_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The type label stays hidden on this screen, and nothing here ever sets its text.
        tv_leixin.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        mainSearchAdapter = new PalmMainSearchAdapter(this,mData);
        recyclerView.setAdapter(mainSearchAdapter);
        mController = new BaseController(this);
        // The search helper shares the one controller, so every request it sends reports back
        // through this activity's callbacks.
        lineStationSearch = new LineStationSearch(mController);
        et_input_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change requests the whole current text. While a request is in flight
                // only the latest text is kept and posted once it returns. Clearing the box sends
                // an empty keyword.
                lineStationSearch.search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setListeners() {
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PalmMainSearchActivity.this.finish();
            }
        });

        mainSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Only line rows (type 0) have an id set, so they open the line detail by id.
                // Station rows have no id and pass their station name to the bus list instead.
                if(mData.get(postion).getType() == 0){
                    Intent intent = new Intent(PalmMainSearchActivity.this, BusInformationActivity.class);
                    intent.putExtra("lineId",mData.get(postion).getId());
                    startActivity(intent);
                }else{
                    Intent intent1 = new Intent(PalmMainSearchActivity.this, PalmBusListActivity.class);
                    intent1.putExtra("line_data", mData.get(postion).getName());
                    startActivity(intent1);
                }
                // The search screen closes after either choice.
                PalmMainSearchActivity.this.finish();
            }
        });

    }

    @Override
    public void showResultView(String requestTag, String result) {
        LogUtils.loa_d("tag","showResultView: " + result);
        if (requestTag.equals(ZSGJContant.SEARCH_LINE_STATION)) {
            // When sendNextKey returns true, the response is skipped and the list keeps its
            // current rows until a later response arrives.
            if (lineStationSearch.sendNextKey()) {
                return;
            }
            palmMainSearchBean = AbJsonUtil.fromJson(result, PalmMainSearchBean.class);
            // A response that does not report success changes nothing, so the previous rows and
            // views stay as they were.
            if (palmMainSearchBean.isSuccess()) {
                error_view.setVisibility(View.GONE);
                // The empty-result background is shown first and only hidden below if lines or
                // stations are present. It therefore stays visible only when both groups are
                // missing or empty.
                im_bg.setVisibility(View.VISIBLE);
                if (mData != null){
                    mData.clear();
                }
                if (palmMainSearchBean.getLine()!=null && palmMainSearchBean.getLine().size()>0){
                    im_bg.setVisibility(View.GONE);
                    for (int i = 0; i <palmMainSearchBean.getLine().size() ; i++) {
                        ListSearchBean listSearchBean = new ListSearchBean();
                        // The first row of each group is flagged. For example, 2 lines and 3
                        // stations give 5 rows, flagged at indexes 0 and 2.
                        if (i == 0){
                            listSearchBean.setFrist(true);
                        }
                        listSearchBean.setId(palmMainSearchBean.getLine().get(i).getLineId());
                        listSearchBean.setType(0);
                        listSearchBean.setName(palmMainSearchBean.getLine().get(i).getLineName());
                        mData.add(listSearchBean);
                    }
                }

                if (palmMainSearchBean.getLineStation()!=null && palmMainSearchBean.getLineStation().size()>0){
                    im_bg.setVisibility(View.GONE);
                    for (int i = 0; i <palmMainSearchBean.getLineStation().size() ; i++) {
                        ListSearchBean listSearchBean = new ListSearchBean();
                        if (i == 0){
                            listSearchBean.setFrist(true);
                        }
                        // Station rows get no id, which is why the click handler branches on type.
                        listSearchBean.setType(1);
                        listSearchBean.setName(palmMainSearchBean.getLineStation().get(i).getStationName());
                        mData.add(listSearchBean);
                    }
                }
                // A single refresh after both loops covers the clear and every row that was added.
                mainSearchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLoadView(String message) {

    }

    @Override
    public void showProgressView(String message,int progress) {

    }

    @Override
    public void showErrorView(String message, String info) {
        // Failures pass through the same sendNextKey check as results, so an error for a request
        // that has been superseded is ignored.
        if (lineStationSearch.sendNextKey()) {
            return;
        }
        AbToastUtil.showToast(PalmMainSearchActivity.this, "网络不给力");
        // The error view replaces the background, but the list keeps whatever rows it already
        // held.
        im_bg.setVisibility(View.GONE);
        error_view.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses the class's simple name, and each onPageStart here is paired with an
        // onPageEnd in onPause.
        MobclickAgent.onPageStart(""+getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(""+getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
