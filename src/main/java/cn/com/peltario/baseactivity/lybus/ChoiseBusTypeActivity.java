/*
 * Lets the user choose how many buses of each type to book for a date range, then reserves that
 * stock on the server and hands the choice back. initViews reads the dates, seat count, route and
 * any earlier choice from the intent and binds a list whose rows have up and down buttons.
 * initData fetches the types, and the result callbacks, told apart by tag, fill the list, restore
 * the earlier counts and show the totals. Confirming builds a bundle from the nonzero counts and
 * sends a stock lock; only when the server accepts it is the bundle posted as an event and the
 * screen closed.
 */
package cn.com.peltario.baseactivity.lybus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.bean.BusTypeParam;
import cn.com.peltario.baseactivity.lybus.bean.RootBusTypeData;
import cn.com.peltario.baseactivity.lybus.event.BasicBundleEvent;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.MyLinearLayout;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.task.AbTask;
import com.ugiant.task.AbTaskItem;
import com.ugiant.task.AbTaskListListener;
import com.ugiant.util.AbAdapter;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSnackBarUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbViewHolder;
import com.ugiant.widget.LinearListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChoiseBusTypeActivity extends AbActivity implements IResultView,View.OnClickListener
{

    private BaseController        controller;
    private LinearListView listView;
    public List<RootBusTypeData.GroupListBean> list = new ArrayList<RootBusTypeData.GroupListBean>();
    private TextView tv_title_name;
    private ImageButton bt_title_left;
    private Button bt_title_right;
    private TextView tv_content;
    private TextView tv_sure;
    private MyLinearLayout ll_status;
    private CoordinatorLayout coordinator;

    private boolean isHad = false;

    /**
     * Sent unchanged in both the type list request and the stock lock request.
     */
    private String startDate, endDate;
    private int seat_num=0;
    /**
     * Earlier selection passed in under choiseList; its counts are copied onto fetched types with
     * matching ids.
     */
    public List<? extends BusTypeParam> groupInfoList = null;
    /**
     * Read from the intent, -1 when absent; only the value 3 makes route_id get read and sent.
     */
    private int which;
    private int route_id;
    /**
     * Latest type list from the server, returned by the AbTask listener's getList.
     */
    private List<RootBusTypeData.GroupListBean> newList;
    private boolean flag=true;
    private int pageNumber = 1;
    private int totalPage = 5;
    private int pageSize=10;
    private boolean isFirst=true;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choise_bus_type);

        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        Intent intent=getIntent();
        // seat_num stays 0 unless the extra is a non-empty string, which must parse as an integer
        // or Integer.parseInt throws here.
        if (intent.getStringExtra("seat_num")!=null
                && !intent.getStringExtra("seat_num").equals("")){
            seat_num=Integer.parseInt(intent.getStringExtra("seat_num")) ;
        }
        // getParcelableArrayListExtra gives null when the extra is missing, which skips the
        // restore step after loading.
        groupInfoList = intent.getParcelableArrayListExtra("choiseList");
        which = intent.getIntExtra("which", -1);
        if (which==3){
            route_id=intent.getIntExtra("route_id", -1);
        }
        startDate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
        controller = new BaseController(this);
        ll_status= (MyLinearLayout) findViewById(R.id.ll_status);
        tv_sure= (TextView) findViewById(R.id.tv_sure);
        tv_content= (TextView) findViewById(R.id.tv_content);
        bt_title_left= (ImageButton) findViewById(R.id.bt_title_left);
        listView = (LinearListView) findViewById(R.id.listView);
        coordinator = (CoordinatorLayout) findViewById(R.id.coordinator);

        // Each row shows the name, seat limit and stock, and shows the disabled count only when
        // the item is marked inside. The up and down buttons change the item's chosen count in
        // place, so list always holds the current selection.
        adapter=new AbAdapter<RootBusTypeData.GroupListBean>(this, list, R.layout.item_bus_type_num) {
            @Override
            public void convert(final AbViewHolder abViewHolder, final RootBusTypeData.GroupListBean item, int pos) {
                final TextView tv_bus_name = (TextView) abViewHolder.getView(R.id.tv_bus_name);
                final TextView tv_bus_num = (TextView) abViewHolder.getView(R.id.tv_bus_num);
                TextView tv_stock = (TextView) abViewHolder.getView(R.id.tv_stock);
                ImageView img_up = (ImageView) abViewHolder.getView(R.id.img_up);
                ImageView img_down = (ImageView) abViewHolder.getView(R.id.img_down);
                TextView tv_disabled = (TextView) abViewHolder.getView(R.id.tv_disabled);
                tv_bus_name.setText(item.getName() + "  限客座位:" + item.getMax_seat() + "座");
                tv_stock.setText("库存:" + item.getStock());
                if (item.isInside()){
                    tv_disabled.setVisibility(View.VISIBLE);
                    tv_disabled.setText("禁用:"+item.getfStock());
                }else{
                    tv_disabled.setVisibility(View.GONE);
                }
                tv_bus_num.setText(item.getChoiseNum()+"辆");

                img_up.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v){
                        int num = item.getChoiseNum()+1;
                        // The count can rise only up to the stock: with stock 3 and 3 already
                        // chosen, a tap shows the snackbar and leaves the count at 3.
                        if (num <= item.getStock()){
                            item.setChoiseNum(num);
                            tv_bus_num.setText(num + "辆");
                            setContentText();
                        }else if (num>item.getStock()){
                            AbSnackBarUtil.LongSnackbar(coordinator, "已超出该车型最大库存量", AbSnackBarUtil.white, AbSnackBarUtil.black).show();
                            num = item.getChoiseNum();
                        }
                    }
                });

                img_down.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v){
                        int num = item.getChoiseNum();
                        // The guard keeps the count from going below 0.
                        if (num>0) {
                            item.setChoiseNum(--num);
                            tv_bus_num.setText(num + "辆");
                            setContentText();
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * 改变tv_content的值
     */
    private void setContentText(){
        // Recomputes both totals from every row: for 2 buses of a 45-seat type and 1 of a 33-seat
        // type, n is 3 and person is 2*45+33 = 123. person is kept in a field because the confirm
        // click puts it into the bundle.
        int n=0;
        person=0;
        for (int i=0;i<list.size();i++){
            if (list.get(i).getChoiseNum()>0){
                n+=list.get(i).getChoiseNum();
                person+=list.get(i).getChoiseNum()*list.get(i).getMax_seat();
            }
        }
        tv_content.setText("已选择"+n+"辆车，可乘坐"+person+"人。");
    }

    @Override
    public void initData() {
        // The dialog is created before the request, but it is shown only for the stock lock.
        progressDialog=new ProgressDialog(this);
        getList();
    }

    private ProgressDialog progressDialog;
    private void showProgressDialog(String tip){
        if (progressDialog==null){
            progressDialog=new ProgressDialog(this);
        }
        progressDialog.setMessage(tip);
        progressDialog.show();
    }

    private void dismissProgressDialog(){
        if (progressDialog==null){
            progressDialog=new ProgressDialog(this);
        }
        progressDialog.dismiss();
    }
    /**
     * 获取车车信息列表
     */
    private void getList()
    {
        controller = new BaseController(this);
        OkRequestParams params=new OkRequestParams();
        params.put("startDate",startDate);
        params.put("endDate",endDate);
        params.put("seatNum",seat_num);
        // route_id goes with the request only in the which == 3 case read in initViews.
        if (which==3){
            params.put("route_id",route_id);
        }
        params.put("carTypeId", 1);
        BaseUtils.setParams(params);
        controller.doPostRequest(LyBusContant.BUS_TYPE_GROUP_LIST, params);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void showLoadView(String tag) {
        // Only the stock lock shows the blocking dialog; loading the list shows none.
        if (tag.equals(LyBusContant.LOCK_BUS_STOCK)){
            showProgressDialog("正在保存");
        }

    }

    @Override
    public void showProgressView(String tag, int progress) {

    }

    @Override
    public void showResultView(String tag, String t) {
        LogUtils.loa_d("tag","showResultView: "+t);
        if (tag.equals(LyBusContant.BUS_TYPE_GROUP_LIST)) {
            RootBusTypeData rootData= AbJsonUtil.fromJson(t,RootBusTypeData.class);
            if (rootData.isSuccess()) {
                isHad = true;
                // A successful reply with a null group list leaves the view as it was.
                if (rootData.getGroupList()!=null)
                {
                    newList=rootData.getGroupList();
                    AbTask mAbTask= AbTask.newInstance();
                    AbTaskItem item=new AbTaskItem();
                    item.setListener(new AbTaskListListener()
                    {
                        @Override
                        public List<RootBusTypeData.GroupListBean> getList()
                        {
                            return newList;
                        }

                        @Override
                        public void update(List<?> entities)
                        {
                            // An empty result shows the empty state instead of clearing the rows
                            // already shown.
                            if (entities!=null && entities.size()>0){
                                ll_status.showData();
                                // list is the adapter's backing list, so it is refilled in place
                                // rather than replaced.
                                list.clear();
                                list.addAll((Collection<? extends RootBusTypeData.GroupListBean>) entities);

                                // Each type is first reset to 0 and then given the count of the
                                // earlier entry with the same id, so a type missing from the
                                // earlier choice ends at 0. With no earlier choice, the counts
                                // stay as parsed from the reply.
                                if (groupInfoList != null && groupInfoList.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setChoiseNum(0);
                                        for (int j = 0; j < groupInfoList.size(); j++) {
                                            if (groupInfoList.get(j).getId() == list.get(i).getId()) {
                                                list.get(i).setChoiseNum(groupInfoList.get(j).getNum());
                                                break;
                                            }
                                        }
                                    }
                                }
                                adapter.updateView(list);
                                setContentText();
                                // Clearing entities doesn't affect list, which got its own
                                // references to the items through addAll.
                                entities.clear();
                            }else{
                                ll_status.setText("暂无车辆数据喔！");
                                ll_status.showEmpty(R.layout.custom_empty_view);
                            }
                        }
                    });
                    mAbTask.execute(item);
                }

            }
            else
            {
                // A failed reply shows the server message and leaves the list untouched.
                isHad = false;
                LoginUtils.showUserTip(TheApp.instance, rootData.getMsg());
            }
        }else if (tag.equals(LyBusContant.LOCK_BUS_STOCK)){
            dismissProgressDialog();
            RootData rootData= AbJsonUtil.fromJson(t,RootData.class);
            if (rootData.isSuccess()) {
                // The bundle built on confirm is posted only after the server accepts the lock,
                // and then the screen closes.
                EventBus.getDefault().post(lockBusStockEvent);
                finish();
            }else{
                // A refused lock shows the message with a hint to log in again and opens the login
                // screen, leaving this screen open underneath.
                AbToastUtil.showToast(this,rootData.getMsg()+"或账号登录已失效请重新登录");
                startActivity(new Intent(this,ToLoginActivity.class));
            }
        }
    }

    @Override
    public void showErrorView(String tag, String t) {
        if(LyBusContant.BUS_TYPE_GROUP_LIST.equals(tag)){
            isHad = false;
            ll_status.setText("网络有点问题！");
            ll_status.setImage(R.drawable.ic_no_walk);
            // The retry text in the error layout is underlined; tapping it calls showLoading and
            // repeats the list request with the same parameters.
            View view=ll_status.showError(R.layout.custom_net_error_view);
            TextView tv_updata_again= (TextView) view.findViewById(R.id.tv_updata_again);
            tv_updata_again.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_updata_again.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ll_status.showLoading(R.layout.custom_loading_view);
                    getList();
                }
            });
        }else if (LyBusContant.LOCK_BUS_STOCK.equals(tag)){
            // For the stock lock, the error text t is shown as a toast.
            AbToastUtil.showToast(this,t);
        }
        // Runs for either tag, so the lock's dialog also closes on failure.
        dismissProgressDialog();
    }

    /**
     * Built in initViews; updateView is given list again after each load.
     */
    private AbAdapter<RootBusTypeData.GroupListBean> adapter;

    @Override
    public void onClick(View v)
    {
        int id=v.getId();
        switch (id)
        {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_sure:
                // Only types with a count above 0 are collected. listType (id and count) goes to
                // the server and into the bundle. listTypeName also carries the name and goes only
                // into the bundle, as does each type's seats under "seat" and its id.
                if (list!=null && list.size()>0){
                    List<BusTypeParam> listType=new ArrayList<>();
                    List<BusTypeParam> listTypeName=new ArrayList<>();
                    Bundle bundle=new Bundle();
                    for (int i=0;i<list.size();i++){
                        int num = list.get(i).getChoiseNum();
                        String name = list.get(i).getName();
                        if (num>0){
                            long id1 = list.get(i).getId();
                            listTypeName.add(new BusTypeParam(id1,num,name));
                            listType.add(new BusTypeParam(id1,num));
                            // For a type with id 7, 2 buses and 45 seats, this stores seat7 = 90.
                            bundle.putInt("seat"+id1, num*list.get(i).getMax_seat());
                        }
                    }
                    // person is the total from the last setContentText call, which ran after every
                    // count change and after the list loaded.
                    bundle.putInt("person", person);
                    bundle.putParcelableArrayList("listType", (ArrayList<? extends Parcelable>) listType);
                    bundle.putParcelableArrayList("listTypeName", (ArrayList<? extends Parcelable>) listTypeName);
                    // The event is only stored here; showResultView posts it when the lock
                    // succeeds.
                    lockBusStockEvent=new BasicBundleEvent("groupInfo",bundle);
                    lockBusStock(listType);
                }
                break;
        }
    }

    private int person;
    private BasicBundleEvent lockBusStockEvent;

    /**
     * 锁定库存
     */
    private void lockBusStock(List list){
        OkRequestParams params=new OkRequestParams();
        BaseUtils.setParams(params);
        params.put("startDate",startDate);
        params.put("endDate",endDate);
        // groupInfo is the JSON form of listType, which carries ids and counts but no names.
        params.put("groupInfo", AbJsonUtil.toJson(list));
        controller.doPostRequest(LyBusContant.LOCK_BUS_STOCK, params);
    }
}
