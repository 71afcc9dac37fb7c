/*
 * Fills one list from the intent's CardListBean, hands that same list to PopSelectAdapter, and
 * maps a tapped position back to the card in it before finishing. The title back button closes
 * without setting a result, so the caller gets RESULT_CANCELED.
 */
package cn.com.peltario.baseactivity.my.consumption;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.CardListBean;
import cn.com.peltario.baseactivity.my.consumption.adapter.PopSelectAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;

/**
 * Card picker of the pay-code screens: lists the bound cards of the "cardListBean" extra; a tap
 * returns the card as "itemCard" with RESULT_OK.
 */
public class PopSelectBlackActivity extends AbActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * The adapter and the click handler share this list, so a position from the adapter indexes
     * the same card.
     */
    private final List<CardListBean.ListEntity> cards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_select_black);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        CardListBean cardListBean = (CardListBean) getIntent().getSerializableExtra("cardListBean");
        // A missing extra or a null list leaves cards empty, giving an empty picker rather than a
        // crash.
        if (cardListBean != null && cardListBean.getList() != null) cards.addAll(cardListBean.getList());
        PopSelectAdapter adapter = new PopSelectAdapter(this, cards);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // setResult must come before finish so the chosen card reaches the caller.
                setResult(RESULT_OK, new Intent().putExtra("itemCard", cards.get(position)));
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.bt_title_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_title_left) finish();
    }
}
