/*
 * Loads the bank cards the server supports, shows them in a list where exactly one can be
 * selected, and sends the selected card on to AuthenticationActivity. onCreate registers with both
 * EventBus and LTBus before building the views, and onDestroy unregisters both. The first card of
 * a successful response is preselected into selectCard, which the next button reads. Two bus
 * messages close the screen: the "boundCardResutlt" subscription, which also posts
 * "RefreshTwoThreeList", and a CodeAuthResultFromAuthentication event, which is relayed as
 * CodeAuthResultFromAccout.
 */
package cn.com.peltario.baseactivity.my;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.upcustombus.eventbusBean.CodeAuthResultFromAccout;
import cn.com.peltario.baseactivity.upcustombus.eventbusBean.CodeAuthResultFromAuthentication;
import cn.com.peltario.bean.SupportedSmallBankCard;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseAdapter;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.lt_libs.net.callback.ListCallback;
import cn.com.peltario.network.lt_constant.NetConfig;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请相关......
 */

public class ApplySmallAccountActivity extends AbActivity implements View.OnClickListener {
    private RecyclerView mSmallCardRecyclerview;

    private List<SupportedSmallBankCard> mBankCardList;
    private RvBaseAdapter<SupportedSmallBankCard>  adapter;

    private TextView tv_title_name;

    private static final String TAG="ApplySmallAccount";
    private static final String TAG2="headers";

    /**
     * Card handed to the next screen; stays null until a non-empty list arrives or a row is
     * tapped, in which case the next button shows a toast instead.
     */
    private SupportedSmallBankCard selectCard;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_small_account);
        //注册eventbus
        EventBus.getDefault().register(this);
        LTBus.getDefault().register(this);
        initViews();
        initData();
        setListeners();
    }


    @Override public void initViews() {
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        findViewById(R.id.apply_small_next).setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("申请出行网钱包");
        mSmallCardRecyclerview = (RecyclerView) findViewById(R.id.small_card_recyclerview);

        mSmallCardRecyclerview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override public void initData() {
        mBankCardList = new ArrayList<>();
        adapter = new RvBaseAdapter<>();
        mSmallCardRecyclerview.setAdapter(adapter);
        // The adapter starts on an empty list so the RecyclerView has data before the request
        // returns; the server list later replaces it through refreshData.
        adapter.setData(mBankCardList);

        // Requested only after the adapter exists, because onSuccess calls adapter.refreshData.
        getBankAccoutList();

        adapter.setOnItemClick(new OnItemClick<SupportedSmallBankCard>() {
            @Override public void ItemClick(int position, SupportedSmallBankCard bankAccout) {

                // Set before the isSelected check, so tapping the row that is already selected
                // keeps that card and only skips the redraw.
                selectCard = bankAccout;

                if (bankAccout.isSelected)
                    return;

                // Clears every flag, then sets only the tapped one, so one card is selected at a
                // time; with three cards and card 0 selected, tapping position 2 leaves false,
                // false, true.
                List<SupportedSmallBankCard> list = adapter.getList();
                for (int i=0;i<list.size();i++){
                    list.get(i).isSelected = false;
                }
                list.get(position).isSelected = true;
                adapter.notifyDataSetChanged();
            }
        });
    }


    //获取支持的银行卡列表
    private void getBankAccoutList() {
        String url = NetConfig.TwoThreeAccout.GET_COOPERATION_BANK_LIST;
        HashMap<String, String> headerMap = HeadersUtils.builderHeader(url, null);

        HttpRequestPresenter.getInstance().post(url, headerMap, (HashMap<String, Object>) null, (ICallback) new ListCallback<SupportedSmallBankCard>() {
            @Override public void onSuccess(int resultCode, String message, List<SupportedSmallBankCard> list) {
                // A null, empty or non-200 result leaves the list empty and selectCard untouched.
                if (list == null || list.isEmpty() || resultCode != 200)
                    return;

                // The first card is marked selected and stored, so the next button works without a
                // tap.
                SupportedSmallBankCard bankAccout = list.get(0);
                bankAccout.isSelected = true;
                selectCard = bankAccout;

                adapter.refreshData(list);

                for (SupportedSmallBankCard b : list) {
                    LogUtils.loa_d("bankCard", b.toString());
                }
            }

            @Override public void onFailure(int resultCode, Throwable t) {

            }
        }.addLevel("data"));

    }


    @Override public void setListeners() {

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;

            case R.id.apply_small_next:

                // Null here means no list was loaded and nothing was tapped.
                if (selectCard == null) {
                    ToastUtil.show(this, "无卡可选");
                } else {
                    Intent intent = new Intent(ApplySmallAccountActivity.this, AuthenticationActivity.class);
                    // Sent as an extra under "selectCard", so SupportedSmallBankCard must be
                    // Serializable or Parcelable for putExtra to accept it.
                    intent.putExtra("selectCard", selectCard);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }


    @LtSubscribe(value = "boundCardResutlt")
    public void boundCardResutlt() {
        LogUtils.loa_d("boundCardResutlt", "刷新固定银行卡列表");
        // Closes this screen, then asks the LTBus listeners of "RefreshTwoThreeList" to reload
        // their list.
        this.finish();
        LTBus.getDefault().post("RefreshTwoThreeList");
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread; the result is passed back as
     * CodeAuthResultFromAccout before the screen closes.
     */
    public void onEventMainThread(CodeAuthResultFromAuthentication codeString) {
        EventBus.getDefault().post(new CodeAuthResultFromAccout());

        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        //反注册eventbus
        EventBus.getDefault().unregister(this);
        LTBus.getDefault().unregister(this);
    }

}
