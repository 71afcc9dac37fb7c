/*
 * Lets the user reorder the bank cards used for withdrawals by long-press dragging them in a swipe
 * list, and saves the new order on the server. getPayType fills mData from the paySortList
 * endpoint and refreshes the adapter. The item-move listener swaps entries in mData, posts an
 * id-to-position map to the paySort endpoint, and shows the move at once. dialogProgress is
 * shared: each getPayType call replaces it with a new dialog, and drags then show whichever dialog
 * was created last. Going back returns the first card as the top-priority one, and adding a card
 * through CardWebViewActivity triggers a reload.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.adapter.SwipeAdapter;
import cn.com.peltario.baseactivity.my.bean.CardListBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现到银行卡的列表展示页面，可以拖动
 */

public class WithdrawaingListActivity extends AbActivity implements View.OnClickListener,IResultView {
    /**
     * Backing list shared with SwipeAdapter; it is filled in place, never reassigned, so the
     * adapter keeps seeing the same list.
     */
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    List<CardListBean.ListEntity> mData;
    SwipeAdapter swipeAdapter;
    TextView tv_title_name;
    TextView tv_add_card;
    ImageButton bt_title_left;
    Dialog dialogProgress;
    /**
     * Rebuilt on every drag, mapping each card id to its new list index.
     */
    private Map<Integer, Object> objectsMap;
    private OkRequestParams okRequestParams, pa;
    private BaseController controller;
    /**
     * Called for each step of a long-press drag, enabled in setListeners; returning true accepts
     * the move.
     */
    OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {

            dialogProgress.show();
            int sourcePosition = srcHolder.getAdapterPosition();
            int targetPosition = targetHolder.getAdapterPosition();
            // After the swap, each item's paySort is swapped too, so each position keeps its own
            // sort number. Example: A(paySort 1) at 0 and B(paySort 2) at 1 become B, A; B then
            // gets 1 and A gets 2.
            Collections.swap(mData, sourcePosition, targetPosition);
            int paySortS=mData.get(sourcePosition).getPaySort();
            int paySortT=mData.get(targetPosition).getPaySort();
            LogUtils.loa_d("tag", "onItemMove: "+paySortS+"---"+paySortT);
            mData.get(sourcePosition).setPaySort(paySortT);
            mData.get(targetPosition).setPaySort(paySortS);
            objectsMap = new HashMap<>();
            okRequestParams = new OkRequestParams();
            // The index becomes each card's new rank. For example, ids 7, 3 in list order give
            // {7:0, 3:1}; a repeated id keeps only its last index.
            for (int i = 0; i < mData.size(); i++) {
                objectsMap.put(mData.get(i).getId(), i);
            }
            String toJson = AbJsonUtil.toJson(objectsMap);
            okRequestParams.put("data", toJson);
            // The same JSON goes out here through the controller, whose reply reaches
            // showResultView, and again below through HttpRequestPresenter with check headers
            // built from the same URL and params.
            controller.doPostRequest("https://gateway.example/uat_api_gateway/memberapi/unionpay/paySort", okRequestParams);
            HashMap<String, String> paramsM = new HashMap<>();
            paramsM.put("data", toJson);
            HashMap<String, String> headerPost = HeadersUtils.builderHeadersForCodeCheck("https://gateway.example/uat_api_gateway/memberapi/unionpay/paySort", paramsM);
            HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/memberapi/unionpay/paySort", headerPost, paramsM, true, new ICallback() {
                @Override
                public void onSuccess(String json) {
                    dialogProgress.dismiss();
                    try {
                        LogUtils.loa_d("CARD_NUM", json);
                        JSONObject jsonObject = new JSONObject(json);
                        // The value is discarded, but a missing "code" throws and skips the toast.
                        jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        ToastUtil.show(WithdrawaingListActivity.this, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, Throwable arg1) {
                    dialogProgress.dismiss();
                    ToastUtil.show(WithdrawaingListActivity.this, "排序更新失败");
                    // On failure the list is reloaded from the server, so the local reorder is
                    // replaced by the server's order.
                    getPayType();
                }
            });
            // Notify item moved.
            swipeAdapter.notifyItemMoved(sourcePosition, targetPosition);
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {

        }


    };
    OkRequestParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawing_list);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        swipeMenuRecyclerView = ((SwipeMenuRecyclerView) findViewById(R.id.swrv_view));
        mLayoutManager = createLayoutManager();
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_add_card = (TextView) findViewById(R.id.tv_add_card);
        tv_title_name.setText("选择优先付款顺序");
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        // getPayType, called next, replaces this dialog at once, so this one is never shown.
        dialogProgress = LoadingDialog.createLoadingDialog(this, "更新中");
        pa = new OkRequestParams();
        controller = new BaseController(this);
        // The request starts before the adapter is attached; its success callback relies on
        // swipeAdapter being set by then.
        getPayType();
        swipeAdapter = new SwipeAdapter(this, mData, swipeMenuRecyclerView);
        swipeMenuRecyclerView.setAdapter(swipeAdapter);
        swipeMenuRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_add_card.setOnClickListener(this);
        swipeMenuRecyclerView.setLongPressDragEnabled(true);
        swipeMenuRecyclerView.setOnItemMoveListener(onItemMoveListener);
    }

    @Override
    public void showLoadView(String url) {
    }

    @Override
    public void showResultView(String url, String json) {


        // Only the paySort reply from the controller is handled; it dismisses the shared dialog
        // and shows the server's msg.
        if (url.equals("https://gateway.example/uat_api_gateway/memberapi/unionpay/paySort")) {
            dialogProgress.dismiss();
            try {
                LogUtils.loa_d("CARD_NUM", json);
                JSONObject jsonObject = new JSONObject(json);

                jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                ToastUtil.show(this, msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void showErrorView(String url, String errorMsg) {
    }

    @Override
    public void showProgressView(String url, int progres) {
    }


    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                Intent intent_back = new Intent();
                // -1 equals Activity.RESULT_OK. The first card, the highest in the current order,
                // is returned as "newData"; an empty list returns an intent without it.
                if (mData == null) {
                    setResult(-1);
                } else {
                    try {
                        if (mData.size() > 0) {
                            intent_back.putExtra("newData", mData.get(0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    setResult(-1, intent_back);
                }

                finish();
                break;
            case R.id.tv_add_card:
                // Request code 1 is what onActivityResult checks to reload the list.
                startActivityForResult(new Intent(this, CardWebViewActivity.class).putExtra("decs_type", "list"), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the add-card page, started with request code 1, finishes with
        // RESULT_OK.
        if (resultCode == -1 && requestCode == 1) {
            getPayType();
        }

    }

    private void getPayType() {


        // A fresh dialog is created on each call and stored in the shared field, which the drag
        // handler and callbacks later dismiss.
        dialogProgress = LoadingDialog.createLoadingDialog(this, "正在更新扣款列表...");
        dialogProgress.show();
        final HashMap<String, String> paramM = new HashMap<>();
        // The member id saved in shared preferences is sent as a string.
        paramM.put("memberID", "" + AbSharedUtil.getInt(WithdrawaingListActivity.this, "memberId"));
        HashMap<String, String> headerCardList = HeadersUtils.builderHeaderForBankCardList("https://gateway.example/uat_api_gateway/memberapi/unionpay/paySortList", paramM);

        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/memberapi/unionpay/paySortList", headerCardList, paramM, true, new ICallback() {
            @Override
            public void onSuccess(String json) {
                dialogProgress.dismiss();
                LogUtils.loa_d("GETCARDLIST", json);
                CardListBean cardListBean = AbJsonUtil.fromJson(json, CardListBean.class);
                if (cardListBean.isSuccess()) {
                    if (mData != null) {
                        // The list is cleared and refilled rather than replaced, so the adapter's
                        // reference stays valid.
                        mData.clear();
                    }
                    mData.addAll(cardListBean.getList());
                    swipeAdapter.notifyDataSetChanged();
                } else {
                    // When the server reports failure, its message is shown and the current list
                    // is left as is.
                    AbToastUtil.showToast(WithdrawaingListActivity.this, cardListBean.getMsg());
                }


            }

            @Override
            public void onFailure(int code, Throwable arg1) {
                dialogProgress.dismiss();
                AbToastUtil.showToast(WithdrawaingListActivity.this, "扣款列表加载失败");
            }
        });

    }
}
