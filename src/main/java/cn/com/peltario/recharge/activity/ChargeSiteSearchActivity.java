/*
 * Shows a vertical list of charge search results whose data comes only from getData, which builds
 * three default-constructed result beans; no listeners are attached.
 */
package cn.com.peltario.recharge.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseAdapter;
import cn.com.peltario.recharge.bean.ChargeSearchResultDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ChargeSiteSearchActivity extends AbActivity {

    RecyclerView recyclerView;
    private RvBaseAdapter<ChargeSearchResultDetailBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_site_search);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RvBaseAdapter<>();
        recyclerView.setAdapter(adapter);
        // The adapter is attached to the list first and then given its data, which always holds
        // exactly three entries.
        adapter.setData(getData());
    }

    @Override
    public void setListeners() {

    }

    /**
     * Each call builds and returns a new list of fresh beans.
     */
    public List<ChargeSearchResultDetailBean> getData() {
        List<ChargeSearchResultDetailBean> data = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            data.add(new ChargeSearchResultDetailBean());
        }
        return data;
    }
}
