/*
 * Shows the bank card passed in the "mineCard" extra as a one-item list and lets the user delete
 * it. The delete button opens a confirmation popup, and its confirm button calls cancleBindCard,
 * which posts the card id to the untying endpoint. A response with success true clears the list,
 * and setUI hides the delete button once the list is empty. showResultView applies the same
 * parsing to controller results but does not close the screen.
 */
package cn.com.peltario.baseactivity.my;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.adapter.CardListAdapter;
import cn.com.peltario.baseactivity.my.bean.CardListBean;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.popup.CustomPopWindow;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块:会员 - 我的 - 卡管理
 */
public class CardManageActivity extends AbActivity implements View.OnClickListener,IResultView{
    ImageButton bt_title_left;
    TextView tv_title_name,tv_cancle;
    BaseController mController;
    RecyclerView recyclerView;
    List<CardListBean.ListEntity> mData;
    /**
     * The card being managed; the same object as the single entry in mData and the source of the
     * id sent on delete.
     */
    private CardListBean.ListEntity data;
    CardListAdapter manageAdapter;
    OkRequestParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_manage);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv_title_name.setText("银行卡管理");
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        // Without the extra this is null, yet it is still added, so the list has one entry and
        // delete stays visible; cancleBindCard then returns at its null check.
        CardListBean.ListEntity mineCard = (CardListBean.ListEntity) getIntent().getSerializableExtra("mineCard");
        data = mineCard;
        mData.add(mineCard);
        manageAdapter = new CardListAdapter(this,mData);
        recyclerView.setAdapter(manageAdapter);
        setUI();
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    private void setUI() {
        // Delete is visible only while the list has an entry: one card gives VISIBLE, and after
        // mData.clear() it gives GONE.
        if(mData == null || mData.size() == 0){
            tv_cancle.setVisibility(View.GONE);
        }else{
            tv_cancle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_cancle:
                openConfirmView(view);
                break;
        }
    }

    /**
     * PopupWindow确认删除
     */
    private void openConfirmView(View view) {
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_delete_mycard, null);
        // Builds a focusable popup that closes on outside touches, dims the background and is
        // shown centred over the clicked view.
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)//背景暗
                .size(0.6f,0f)
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);

        // The buttons are wired after the popup is shown, using the same inflated view.
        disposePwView(popWindow,popView);
    }

    private void disposePwView(final CustomPopWindow popWindow, View popView) {
        TextView cancleTv = (TextView) popView.findViewById(R.id.tv_cancel);
        TextView okTv = (TextView) popView.findViewById(R.id.tv_confirm);
        TextView titleTv = (TextView) popView.findViewById(R.id.titleText);

        titleTv.setText("确定要删除银行卡吗？");

        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popWindow != null){
                    popWindow.onDismiss();
                }
            }
        });

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the popup before sending the request; no loading dialog is shown
                // while it runs.
                if(popWindow != null){
                    popWindow.onDismiss();
                }
                cancleBindCard();
            }
        });
    }

    /**
     * 解除绑定
     */
    private void cancleBindCard() {
        if (data == null) {
            return;
        }
        final HashMap<String, String> parmes = new HashMap<>();
        // The card id is sent as a decimal string under "cardID".
        parmes.put("cardID", "" + data.getId());
        HashMap<String, String> headers = HeadersUtils.builderHeadersForCodeCheck("https://gateway.example/uat_api_gateway/memberapi/unionpay/untying", parmes);
        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/memberapi/unionpay/untying",headers,parmes,true,new ICallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.loa_d("UNTYING",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // This endpoint answers with a boolean "success" and a "msg", unlike the
                    // code-based responses of the WeChat screens; its msg is always toasted.
                    boolean success = jsonObject.getBoolean("success");
                    String msg = jsonObject.getString("msg");
                    AbToastUtil.showToast(CardManageActivity.this,msg);
                    if(success){
                        mData.clear();
                        manageAdapter.notifyDataSetChanged();
                    }
                    // The screen refreshes the button and then closes on any parsed response,
                    // whether or not the delete succeeded.
                    setUI();
                    finish();
                } catch (JSONException e) {
                e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorNo, Throwable error) {

            }
        });
    }

    @Override
    public void showResultView(String type, String result) {
        LogUtils.loa_d("UNTYING",result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            String msg = jsonObject.getString("msg");
            AbToastUtil.showToast(CardManageActivity.this,msg);
            if(success){
                mData.clear();
                manageAdapter.notifyDataSetChanged();
            }
            setUI();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorView(String type, String errorMsg) {

    }

    @Override
    public void showLoadView(String type) {

    }
    @Override
    public void showProgressView(String type, int what) {

    }
}
