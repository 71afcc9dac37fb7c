/*
 * Bottom sheet for picking how many vehicles of each type to book. It fetches the type groups once
 * with a POST through BaseController and lists them in a LinearListView with a plus/minus counter
 * per row. It then posts the chosen counts through EventBus. onCreateView inflates only on first
 * use and keeps fetching until a response succeeds and sets isHad. After that, each showing only
 * resets the row counts from the host activity's groupInfoList. Results arrive through the
 * IResultView callbacks, each filtered by request tag.
 */
package cn.com.peltario.baseactivity.lybus.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.lybus.GeneralBusActivity;
import cn.com.peltario.baseactivity.lybus.bean.BusTypeParam;
import cn.com.peltario.baseactivity.lybus.bean.RootBusTypeData;
import cn.com.peltario.baseactivity.lybus.event.BasicBundleEvent;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.MyLinearLayout;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.LyBusContant;

import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.google.gson.Gson;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.task.AbTask;
import com.ugiant.task.AbTaskItem;
import com.ugiant.task.AbTaskListListener;
import com.ugiant.util.AbAdapter;
import com.ugiant.util.AbViewHolder;
import com.ugiant.widget.LinearListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 车辆类型
 */
public class BusTypeBottomFrament extends BottomSheetFragment implements IResultView, View.OnClickListener {
    /**
     * Switches between the loading, data, empty and error layouts that wrap the list.
     */
    private MyLinearLayout ll_status;
    private BaseController controller;
    private View view;
    private TextView tv_cancel, tv_sure;
    private LinearListView listView;
    private AbAdapter<RootBusTypeData.GroupListBean> adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, and the counter
     * clicks write chosen counts straight into its items, so confirm reads the on-screen state
     * from here.
     */
    public List<RootBusTypeData.GroupListBean> list = new ArrayList<>();
    /**
     * Group list from the latest successful response, handed to the AbTask through its getList
     * callback.
     */
    private List<RootBusTypeData.GroupListBean> newList;
    /**
     * True only after a successful response; failures and network errors set it back to false so
     * the next onCreateView fetches again instead of syncing counts.
     */
    private boolean isHad = false;
    private List<? extends BusTypeParam> groupInfoListFragment = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view and adapter are kept in fields, so a reshown sheet reuses them and
        // keeps the loaded rows.
        if (view == null) {
            initView(inflater, container);
        }
        if (!isHad) {
            initData();
        } else {
            // Requires the host to be a GeneralBusActivity, or the cast throws ClassCastException.
            groupInfoListFragment = ((GeneralBusActivity) getActivity()).groupInfoList;
            if (groupInfoListFragment != null && groupInfoListFragment.size() > 0) {
                // Every row is zeroed first, then given the num of the first entry with the same
                // id; for example rows with ids 3, 5, 7 and a selection {5: 2} end up with counts
                // 0, 2, 0.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChoiseNum(0);
                    for (int j = 0; j < groupInfoListFragment.size(); j++) {
                        // Unboxes the selection's id, so an entry with a null id would throw a
                        // NullPointerException here.
                        if (groupInfoListFragment.get(j).getId().longValue() == list.get(i).getId()) {
                            list.get(i).setChoiseNum(groupInfoListFragment.get(j).getNum());
                            break;
                        }
                    }
                }
                adapter.updateView(list);
            } else {
                // With no prior selection, all counts are cleared so changes made before a cancel
                // do not show again.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChoiseNum(0);
                }
                adapter.updateView(list);
            }
        }
        return view;
    }

    private void initData() {
        getList();
    }

    private void getList() {
        // A new controller is built on each call, including the retry from the error view.
        controller = new BaseController(this);
        OkRequestParams params = new OkRequestParams();
        controller.doPostRequest(LyBusContant.BUS_TYPE_GROUP, params);
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.frament_bus_type_bottom, container, false);
        ll_status = (MyLinearLayout) view.findViewById(R.id.ll_status);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        listView = (LinearListView) view.findViewById(R.id.listView);
        // Rows are bound from the shared list, so updateView(list) after refilling it redraws
        // every row.
        adapter = new AbAdapter<RootBusTypeData.GroupListBean>(getActivity(), list, R.layout.item_bus_type) {
            @Override
            public void convert(AbViewHolder holder, final RootBusTypeData.GroupListBean item, int position) {
                TextView tv_bus_name = (TextView) holder.getView(R.id.tv_bus_name);
                final TextView tv_bus_num = (TextView) holder.getView(R.id.tv_bus_num);
                final TextView tv_stock = (TextView) holder.getView(R.id.tv_stock);
                ImageView img_up = (ImageView) holder.getView(R.id.img_up);
                ImageView img_down = (ImageView) holder.getView(R.id.img_down);
                tv_bus_name.setText(item.getName());
                // Remaining stock is stock minus chosen; stock 5 with 2 chosen shows 3.
                tv_stock.setText("余" + (item.getStock() - item.getChoiseNum()) + "辆");
                tv_bus_num.setText(item.getChoiseNum() + "");
                // Raises the count by one, up to the stock, then updates the item and both texts
                // directly, without redrawing the adapter.
                img_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int currentNum = item.getChoiseNum();
                        if (currentNum < item.getStock()) {
                            currentNum += 1;
                            item.setChoiseNum(currentNum);
                            tv_bus_num.setText(currentNum + "");
                            tv_stock.setText("余" + (item.getStock() - currentNum) + "辆");
                        }
                    }
                });
                img_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int currentNum = item.getChoiseNum();
                        // Lowers the count by one but never below zero.
                        if (currentNum > 0) {
                            currentNum -= 1;
                            item.setChoiseNum(currentNum);
                            tv_bus_num.setText(currentNum + "");
                            tv_stock.setText("余" + (item.getStock() - currentNum) + "辆");
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void showLoadView(String requestTag) {
        if (LyBusContant.BUS_TYPE_GROUP.equals(requestTag)) {
            ll_status.showLoading(R.layout.custom_loading_view);
        }
    }

    @Override
    public void showProgressView(String requestTag, int progress) {

    }

    @Override
    public void showResultView(String requestTag, String result) {
        if (LyBusContant.BUS_TYPE_GROUP.equals(requestTag)) {
            RootBusTypeData rootBusTypeData = new Gson().fromJson(result, RootBusTypeData.class);
            if (!rootBusTypeData.isSuccess()) {
                isHad = false;
                LoginUtils.showUserTip(TheApp.instance, rootBusTypeData.getMsg());
            } else {
                // Marking success here stops onCreateView from fetching again, even if the
                // returned list turns out empty.
                isHad = true;
                newList = rootBusTypeData.getGroupList();
                AbTask task = AbTask.newInstance();
                AbTaskItem item = new AbTaskItem();
                // The task asks getList for the data, then passes it to update, which fills the
                // shared list.
                item.setListener(new AbTaskListListener() {
                    @Override
                    public List<?> getList() {
                        return newList;
                    }

                    @Override
                    public void update(List<?> result) {
                        if (result != null && result.size() > 0) {
                            ll_status.showData();
                            list.clear();
                            // Copies the references into the shared list, so clearing result on
                            // the next line leaves the rows intact.
                            list.addAll((Collection<? extends RootBusTypeData.GroupListBean>) result);
                            adapter.updateView(list);
                            result.clear();
                        } else {
                            // A null or empty group list shows the empty layout instead of the
                            // list.
                            ll_status.setText("暂无车辆数据喔！");
                            ll_status.showEmpty(R.layout.custom_empty_view);
                        }
                    }
                });
                task.execute(item);
            }
        }
    }

    @Override
    public void showErrorView(String requestTag, String errorInfo) {
        if (LyBusContant.BUS_TYPE_GROUP.equals(requestTag)) {
            isHad = false;
            ll_status.setText("网络有点问题！");
            ll_status.setImage(R.drawable.ic_no_walk);
            // showError returns the inflated error layout; its retry text is underlined to look
            // like a link.
            TextView tv_updata_again = (TextView) ll_status.showError(R.layout.custom_net_error_view).findViewById(R.id.tv_updata_again);
            tv_updata_again.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_updata_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry shows the loading layout at once and re-sends the request.
                    ll_status.showLoading(R.layout.custom_loading_view);
                    getList();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Only rows with a count above zero are sent; listType carries id and count, and
                // listTypeName also carries the name. If nothing is picked, the event still goes
                // out with two empty lists.
                if (list != null && list.size() > 0) {
                    List<BusTypeParam> listType = new ArrayList<>();
                    List<BusTypeParam> listTypeName = new ArrayList<>();
                    Bundle bundle = new Bundle();
                    for (int i = 0; i < list.size(); i++) {
                        int currentNum = list.get(i).getChoiseNum();
                        String name = list.get(i).getName();
                        if (currentNum > 0) {
                            long id = list.get(i).getId();
                            listType.add(new BusTypeParam(id, currentNum));
                            listTypeName.add(new BusTypeParam(id, currentNum, name));
                        }
                    }
                    // The casts hold because both lists are ArrayLists, and they rely on
                    // BusTypeParam being Parcelable.
                    bundle.putParcelableArrayList("listType", (ArrayList<? extends Parcelable>) listType);
                    bundle.putParcelableArrayList("listTypeName", (ArrayList<? extends Parcelable>) listTypeName);
                    BasicBundleEvent event = new BasicBundleEvent("groupInfo", bundle);
                    EventBus.getDefault().post(event);
                }
                // The sheet closes on confirm whether or not an event was posted.
                dismiss();
                break;
            default:
                break;
        }
    }
}
