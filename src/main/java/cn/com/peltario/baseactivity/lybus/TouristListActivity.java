/*
 * Paged, searchable picker for tourist spots. getOrderList posts the page number, page size and
 * search text through BaseController. showResultView parses the page, stores the server's paging
 * state and, through an AbTask callback, either replaces or appends the items depending on flag.
 * Tapping a row toggles a choice flag on its item: several picks are allowed when which is 1, and
 * at most one when which is 2. The confirm button gathers the chosen items, posts them on EventBus
 * as a "finish_map" event, and returns comma-joined ids and names as the activity result.
 */
package cn.com.peltario.baseactivity.lybus;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootTouristSpotList;
import cn.com.peltario.baseactivity.lybus.event.BasicBundleEvent;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.baseadapter.BaseRecycleAdapter;
import cn.com.peltario.baseadapter.BaseRecycleHolder;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.MyLinearLayout;
import cn.com.peltario.custom.PulltoRefreshRecyclerView;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.LyBusContant;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.task.AbTask;
import com.ugiant.task.AbTaskItem;
import com.ugiant.task.AbTaskListListener;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TouristListActivity extends AbActivity implements View.OnClickListener,IResultView {


    private ImageButton bt_title_left;
    private Button bt_title_right;
    private MyLinearLayout ll_status;
    private TextView tv_title_name;
    private PulltoRefreshRecyclerView mRefreshRecyclerView;
    private BaseController controller;
    /**
     * True means the next reply replaces the list (refresh or a new search); false means it is
     * appended (load more).
     */
    private boolean flag = true;
    /**
     * Set from each successful reply; once true, onLoadMore shows a tip instead of requesting
     * another page.
     */
    private boolean isLastPage;
    /**
     * Sent with each request and overwritten with the page number the server reports, so load-more
     * counts on from the page actually received.
     */
    private int pageNumber = 1;
    private int totalPage = 5;
    private int pageSize = 10;
    /**
     * From the "which" extra: 1 allows several choices, 2 allows one; with any other value a row
     * tap changes nothing.
     */
    private int which=1;
    /**
     * Backing list shared with the adapter; it holds every loaded page together with each item's
     * choice flag.
     */
    private List<RootTouristSpotList.PageBean.ListBean> list = new ArrayList<>();
    private List<RootTouristSpotList.PageBean.ListBean> newList;
    private EditText et;
    private BaseRecycleAdapter<RootTouristSpotList.PageBean.ListBean> adapter;
    /**
     * From the "type" extra; when it is "reset", the index extra is read and sent back in the
     * event bundle.
     */
    private String type = "";
    /**
     * Current search text; while it is empty, the request asks for hot spots only.
     */
    private String content = "";
    private int isHot = 1;
    /**
     * Result code passed to setResult when choices are confirmed.
     */
    private int RESULT_CODE = 2;
    private TextView tv_sure;
    /**
     * ids and idNames are fields that are built up in the confirm handler as comma-joined strings.
     */
    private String ids = "";
    private String idNames = "";
    /**
     * Lets the full-screen loading view appear only for the first request.
     */
    private boolean isFirst = true;
    private int index;
    private LinearLayout ll_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourist_list);
        initViews();
        initData();
        setListeners();
    }


    @Override
    public void initViews() {
        type = getIntent().getStringExtra("type");
        if ("reset".equals(type)){
            index = getIntent().getIntExtra("index",0);
        }
        which = getIntent().getIntExtra("which",1);
        // The controller must exist before initData calls getOrderList.
        controller = new BaseController(this);
        bt_title_left=findViewById(R.id.bt_title_left);
        bt_title_right=findViewById(R.id.bt_title_right);
        et = findViewById(R.id.et);
        tv_sure = findViewById(R.id.tv_sure);
        mRefreshRecyclerView = findViewById(R.id.ll_recycle_view);
        mRefreshRecyclerView.setPullRefreshEnable(true);
        ll_status = findViewById(R.id.ll_status);
        adapter = new BaseRecycleAdapter<RootTouristSpotList.PageBean.ListBean>(this,R.layout.item_hourist_bus,list) {
            @Override
            public void convert(BaseRecycleHolder holder, RootTouristSpotList.PageBean.ListBean item, final int position) {
                RelativeLayout ll_item = holder.getView(R.id.ll_item);
                final ImageView img = holder.getView(R.id.img);
                TextView textView = holder.getView(R.id.tv_name);
                textView.setText(AbUtilStr.setString(item.getName()));
                // The icon is set from the item's flag on every bind, so recycled rows show the
                // right state.
                if (item.isChoise()){
                    img.setBackgroundResource(R.drawable.ic_radio_button_on_black_24dp);
                }else {
                    img.setBackgroundResource(R.drawable.ic_radio_button_off_black_24dp);
                }
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // which == 1: toggle several spots; which == 2: only one spot can be chosen
                        if (which ==1) {
                            // In multi-select mode only the tapped row's flag and icon change, and
                            // no rebind takes place.
                            if (!list.get(position).isChoise()) {
                                list.get(position).setChoise(true);
                                img.setBackgroundResource(R.drawable.ic_radio_button_on_black_24dp);
                            } else {
                                list.get(position).setChoise(false);
                                img.setBackgroundResource(R.drawable.ic_radio_button_off_black_24dp);
                            }
                        }else if (which==2){
                            // Single-select clears every other item and toggles the tapped one,
                            // then rebinds all rows. Example: A is chosen and C is tapped, so A
                            // becomes false and C true; tapping C again leaves nothing chosen.
                            for (int i=0;i<list.size();i++){
                                if (position==i){
                                    if (!list.get(position).isChoise()) {
                                        list.get(position).setChoise(true);
                                    } else {
                                        list.get(position).setChoise(false);
                                    }
                                }else {
                                    list.get(i).setChoise(false);
                                }
                            }
                            adapter.updateView(list);
                        }
                    }
                });
            }
        };
        mRefreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getOrderList();
    }

    private void getOrderList(){
        OkRequestParams params=new OkRequestParams();
        params.put("pageNumber",pageNumber);
        params.put("pageSize",pageSize);
        params.put("content",content);
        // Without a search text only the hot spots are requested
        if ("".equals(content)||content==null){
            // With empty search text, isHot=1 is sent; with text, no isHot param is sent at all,
            // and the 0 is only kept locally.
            isHot=1;
            params.put("isHot",isHot);
        }else {
            isHot=0;
        }
        // The reply returns to showResultView or showErrorView tagged GET_TOURIST_SPOT_PAGE.
        controller.doPostRequest(LyBusContant.GET_TOURIST_SPOT_PAGE,params);
    }


    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);

        tv_sure.setOnClickListener(this);

        mRefreshRecyclerView.setOnRefreshListener(new PulltoRefreshRecyclerView.onRefreshListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                // Pull-to-refresh goes back to page 1 and sets replace mode.
                flag = true;
                pageNumber = 1;
                getOrderList();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // Load-more sets append mode; past the last page it shows a tip and ends the
                // refresh indicator without making a request.
                flag = false;
                if (!isLastPage){
                    pageNumber ++;
                    getOrderList();
                }else {
                    mRefreshRecyclerView.setTipText("没有更多线路喔！");
                    mRefreshRecyclerView.OnRefreshCompleted();
                }
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change empties the shown list and asks for page 1 with the new text,
                // so choices made on the old items are dropped with them.
                list.clear();
                adapter.setDatas(list);
                flag = true;
                pageNumber = 1;
                content = s.toString();
                getOrderList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.bt_title_left:
                finish();
                break;

            case R.id.tv_sure:
                    // An empty list makes the confirm tap do nothing.
                    if (list!=null&&list.size()>0){
                        ArrayList<RootTouristSpotList.PageBean.ListBean> choiseList = new ArrayList<>();
                        for (int i=0;i<list.size();i++){
                            if (list.get(i).isChoise()){
                                ids += list.get(i).getId()+",";
                                idNames += list.get(i).getName()+",";
                                choiseList.add(list.get(i));
                            }
                        }
                        // Both strings gain a trailing comma together, so both are trimmed: spots
                        // 3 and 7 give "3,7," → "3,7".
                        if (ids.endsWith(",")) {
                            ids = ids.substring(0,ids.length()-1);
                            idNames = idNames.substring(0,idNames.length()-1);
                        }
                        // If nothing is chosen, ids stays empty, so a toast appears and the screen
                        // stays open.
                        if (ids==null||"".equals(ids)){
                            AbToastUtil.showToast(TheApp.instance,"您还未选择景点哦");
                            break;
                        }

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("choiseList",choiseList);
                        bundle.putString("type",type);
                        if ("reset".equals(type)){
                            bundle.putInt("index",index);
                        }
                        // The chosen items leave by two routes: the full items inside a bundle on
                        // EventBus, and the id and name strings as the activity result.
                        BasicBundleEvent event = new BasicBundleEvent("finish_map",bundle);
                        EventBus.getDefault().post(event);

                        intent.putExtra("ids",ids);
                        intent.putExtra("idNames",idNames);
                        setResult(RESULT_CODE,intent);
                        finish();
                    }
                break;
        }
    }

    @Override
    public void showResultView(String flag, String result) {
        if (flag.equals(LyBusContant.GET_TOURIST_SPOT_PAGE)){
            RootTouristSpotList model=null;
            model = AbJsonUtil.fromJson(result, RootTouristSpotList.class);
            // On failure the confirm button is hidden and the server message, parsed as RootData,
            // is shown.
            if (!model.isSuccess()){
                tv_sure.setVisibility(View.INVISIBLE);
                LoginUtils.showUserTip(this,AbJsonUtil.fromJson(result, RootData.class).getMsg());
            }else {
                // All paging state comes from the reply, and isLastPage gates later load-more
                // calls.
                newList = model.getPage().getList();
                totalPage=model.getPage().getTotalPage();
                pageNumber=model.getPage().getPageNumber();
                pageSize=model.getPage().getPageSize();
                isLastPage=model.getPage().isLastPage();
                AbTask task = AbTask.newInstance();
                AbTaskItem item = new AbTaskItem();
                item.setListener(new AbTaskListListener() {
                    @Override
                    public List<?> getList() {
                        return newList;
                    }
                    @Override
                    public void update(List<?> data) {
                        if (data!=null&&data.size()>0) {
                            ll_status.showData();
                            tv_sure.setVisibility(View.VISIBLE);
                            // The outer class name is needed because the parameter flag shadows
                            // the field; true replaces the list, false appends to it.
                            if (TouristListActivity.this.flag)
                                list.clear();
                            list.addAll((List<RootTouristSpotList.PageBean.ListBean>) data);
                            adapter.setDatas(list);
                            // data is newList, so it is emptied once its items have been copied
                            // into list.
                            data.clear();
                        }else {
                            // An empty page, even during load-more, swaps in the empty view; its
                            // swipe-to-refresh repeats the request with the current page number
                            // and search text.
                            tv_sure.setVisibility(View.INVISIBLE);
                            ll_status.setText("暂无旅游线路喔！");
                            SwipeRefreshLayout swipe=(SwipeRefreshLayout)ll_status.showEmpty(R.layout.custom_empty_view_fresh).findViewById(R.id.all_swipe);
                            swipe.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_red_light,android.R.color.holo_orange_light,android.R.color.holo_green_light);
                            swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    getOrderList();
                                }
                            });
                        }
                    }
                });
                task.execute(item);
            }
            // Ends the refresh indicator after both successful and failed replies for this tag.
            mRefreshRecyclerView.OnRefreshCompleted();
        }
    }

    @Override
    public void showErrorView(String flag, String error) {
        // A network error hides the confirm button and shows an error view whose underlined retry
        // link shows the loading view and requests the current page again.
        if (LyBusContant.GET_TOURIST_SPOT_PAGE.equals(flag)){
            tv_sure.setVisibility(View.INVISIBLE);
            ll_status.setText("网络有点问题！");
            ll_status.setImage(R.drawable.ic_no_walk);
            View view = ll_status.showError(R.layout.custom_net_error_view);
            TextView tv_retry = view.findViewById(R.id.tv_updata_again);
            tv_retry.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_status.showLoading(R.layout.custom_loading_view);
                    getOrderList();
                }
            });
        }
    }

    @Override
    public void showLoadView(String flag) {
        // Only the first request shows the full loading view, and isFirst is cleared so later
        // requests skip it.
        if (flag.equals(LyBusContant.GET_TOURIST_SPOT_PAGE) && isFirst){
            isFirst = false;
            ll_status.showLoading(R.layout.custom_loading_view);
        }
    }

    @Override
    public void showProgressView(String flag, int progress) {

    }
}
