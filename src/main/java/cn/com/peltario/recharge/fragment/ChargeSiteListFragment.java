/*
 * Fills the charging-site list with 20 blank ChargeSiteItemBean objects on every load, without any
 * network request. Pull-to-refresh replaces the list through refreshData, load-more passes the
 * batch to setData and hides the footer, and tapping a row opens the detail screen with that bean.
 */
package cn.com.peltario.recharge.fragment;

import android.content.Intent;

import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;
import cn.com.peltario.custom.lt.lt_recyclerview.fragment.AbsBaseFragment;
import cn.com.peltario.recharge.activity.ChargeSiteDetailActivity;
import cn.com.peltario.recharge.bean.ChargeSiteItemBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChargeSiteListFragment extends AbsBaseFragment<ChargeSiteItemBean> {
    private List<ChargeSiteItemBean> list;
    private int page = 1;
    private boolean isLoadMore = false;

    @Override
    public void onRecyclerViewInitialized() {
        list = new LinkedList<ChargeSiteItemBean>();
        getData();
        mBaseAdapter.setOnItemClick(new OnItemClick<ChargeSiteItemBean>() {
            @Override
            public void ItemClick(int position, ChargeSiteItemBean chargeSiteItemBean) {
                // The tapped bean is passed to the detail screen as the "ChargeSiteItemBean"
                // extra.
                Intent intent = new Intent(getContext(),ChargeSiteDetailActivity.class);
                intent.putExtra("ChargeSiteItemBean",chargeSiteItemBean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPullRefresh() {
        page = 1;
        isLoadMore = false;
        getData();
    }

    @Override
    public void onLoadMore() {
        page++;
        isLoadMore = true;
        getData();
    }

    private void getData(){
        // The data is produced synchronously, so the refresh indicator is hidden first.
        setRefreshing(false);

        List<ChargeSiteItemBean> list = new ArrayList<>();
        for (int i = 0; i < 20 ; i++) {
            list.add(new ChargeSiteItemBean());
        }
        if (!isLoadMore) {
            mBaseAdapter.refreshData(list);
        } else {
            mBaseAdapter.setData(list);
            hideLoadMore();
        }
        // Reset after each call so the next load defaults to the refresh path.
        isLoadMore=false;
    }


}
