/*
 * Shows an order's price breakdown, with the total, deposit, refund and extra charge all read from
 * the launching Intent. The order id extra decides where the line items come from. With an id, an
 * empty adapter is bound, the list is fetched by POST through BaseController, and showResultView
 * copies the reply into priceList through an AbTask callback. Without an id, the Parcelable list
 * passed in the Intent is shown directly. The error, load and progress callbacks do nothing.
 */
package cn.com.peltario.baseactivity.lybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootBusInitPrice;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.custom.MyLinearLayout;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.LyBusContant;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.task.AbTask;
import com.ugiant.task.AbTaskItem;
import com.ugiant.task.AbTaskListListener;
import com.ugiant.util.AbAdapter;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbViewHolder;
import com.ugiant.widget.LinearListView;

import java.util.ArrayList;
import java.util.List;

public class PriceDetailBusActivity extends AbActivity implements View.OnClickListener,IResultView {

    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private TextView tv_price;
    private Button bt_title_right;
    private MyLinearLayout ll_status;

    private BaseController controller;
    /**
     * -1 means no order id was passed, which sends initData down the local-list path.
     */
    private int orderId = -1;
    private LinearListView listView;
    private AbAdapter<RootBusInitPrice.ListBean> adapter;
    /**
     * Backing list handed to the adapter in initAdapter; server results are copied into this same
     * list rather than replacing it.
     */
    private List<RootBusInitPrice.ListBean> priceList = new ArrayList<>();
    /**
     * Raw list from the "listPrice" extra, used only when no order id is given.
     */
    private List list;
    private String totalMoney;
    private TextView tv_front_price;

    private String frontMoney;
    private TextView tv_refund_price;
    private TextView tv_append_price;

    /**
     * The refund and extra-charge flags only take effect on the order-id path, where they reveal
     * the matching text lines.
     */
    private boolean hasAppend;
    private boolean hasRefund;
    private String appendMoney;
    private String refundMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_detail_bus);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left=findViewById(R.id.bt_title_left);
        tv_title_name=findViewById(R.id.tv_title_name);
        tv_price = findViewById(R.id.tv_price);
        bt_title_right=findViewById(R.id.bt_title_right);
        ll_status = findViewById(R.id.ll_status);
        listView = findViewById(R.id.listView);
        tv_front_price = findViewById(R.id.tv_front_price);
        tv_refund_price = findViewById(R.id.tv_refund_price);
        tv_append_price = findViewById(R.id.tv_append_price);


    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        orderId = intent.getIntExtra("id",-1);
        list = intent.getParcelableArrayListExtra("listPrice");
        totalMoney = intent.getStringExtra("totalMoney");
        frontMoney = intent.getStringExtra("frontMoney");
        hasAppend = intent.getBooleanExtra("hasAppend",false);
        hasRefund = intent.getBooleanExtra("hasRefund",false);
        // The extra-charge amount arrives under the key "hasAppendMoney".
        appendMoney = intent.getStringExtra("hasAppendMoney");
        refundMoney= intent.getStringExtra("refundMoney");


        // With an order id the price list is loaded from the server, otherwise the passed list is shown
        if (orderId!=-1){
            // initAdapter runs before requestPriceList so that the adapter exists when the
            // response's update callback calls adapter.updateView.
            initAdapter();
            requestPriceList();
            // The deposit line shows only when frontMoney parses to a non-zero number: "0" or
            // "0.00" keep it hidden, while "50" shows "定金：￥50".
            if (Double.parseDouble(frontMoney)!=0){
                tv_front_price.setVisibility(View.VISIBLE);
                tv_front_price.setText("定金："+"￥"+frontMoney);
            }

            if (hasRefund){
                tv_refund_price.setVisibility(View.VISIBLE);
                tv_refund_price.setText("已退款："+"￥"+refundMoney);
            }

            if (hasAppend){
                tv_append_price.setVisibility(View.VISIBLE);
                tv_append_price.setText("追加费用："+"￥"+appendMoney);
            }
        }else {
            // On the local path an empty or absent list leaves the list view without any adapter.
            if (list!=null&&list.size()>0){
                adapter = new AbAdapter<RootBusInitPrice.ListBean>(this,list,R.layout.item_init_price) {
                    @Override
                    public void convert(AbViewHolder helper, RootBusInitPrice.ListBean item, int pos) {
                        TextView textView = helper.getView(R.id.tv_name);
                        TextView tvPrice = helper.getView(R.id.tv_price);
                        textView.setText(item.getRemark());
                        tvPrice.setText("￥"+item.getMoney());
                    }
                };
                listView.setAdapter(adapter);
            }
        }

        // The total is shown on both paths exactly as it came in the extra, prefixed with the
        // currency sign.
        tv_price.setText("￥"+totalMoney);

    }

    /**
     * The controller is created here, so it exists only on the order-id path; the reply comes back
     * to showResultView tagged with GET_ORDER_PRICE_LIST.
     */
    private void requestPriceList(){
        controller = new BaseController(this);
        OkRequestParams params=new OkRequestParams();
        // BaseUtils.setParams fills the params before the order id is added.
        BaseUtils.setParams(params);
        params.put("orderId",orderId);
        controller.doPostRequest(LyBusContant.GET_ORDER_PRICE_LIST,params);
    }

    private void initAdapter(){
        adapter = new AbAdapter<RootBusInitPrice.ListBean>(this,priceList,R.layout.item_init_price) {
            @Override
            public void convert(AbViewHolder helper, RootBusInitPrice.ListBean item, int pos) {
                TextView textView = helper.getView(R.id.tv_name);
                TextView tvPrice = helper.getView(R.id.tv_price);
                textView.setText(item.getRemark());
                tvPrice.setText("￥"+item.getMoney());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.bt_title_left:
                finish();
                break;
        }
    }

    @Override
    public void showResultView(String flag, String result) {
        // Only replies tagged with the price-list request are handled; other tags are ignored.
        if (flag.equals(LyBusContant.GET_ORDER_PRICE_LIST)){
            RootBusInitPrice root = AbJsonUtil.fromJson(result,RootBusInitPrice.class);
            // On an unsuccessful reply the status layout switches to a refreshable empty view
            // carrying a hint.
            if (root.isSuccess()){
                ll_status.showData();
                final List<RootBusInitPrice.ListBean> list = root.getList();
                // The task hands the parsed list to update, which refreshes the adapter.
                AbTask task = AbTask.newInstance();
                AbTaskItem item = new AbTaskItem();
                item.setListener(new AbTaskListListener() {
                    @Override
                    public List<?> getList() {
                        return list;
                    }

                    @Override
                    public void update(List<?> data) {
                        // update reads from the captured list, the same object getList returned.
                        // It clears and refills priceList so the adapter keeps its own list
                        // instance, and then it empties the source list.
                        priceList.clear();
                        priceList.addAll(list);
                        list.clear();
                        adapter.updateView(priceList);
                    }
                });
                task.execute(item);
            }else {
                ll_status.setText("暂时获取不到价格明细！");
                ll_status.showEmpty(R.layout.custom_empty_view_fresh);
            }
        }
    }

    @Override
    public void showErrorView(String flag, String error) {

    }

    @Override
    public void showLoadView(String flag) {

    }

    @Override
    public void showProgressView(String flag, int progress) {

    }
}
