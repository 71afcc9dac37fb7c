/*
 * Shows the user's bound bank cards and their second- and third-class small accounts in two
 * separate lists. onCreate registers with two event buses, wires the views, builds both adapters
 * and requests the account list. onResume reloads the card list every time the screen returns to
 * the front. The account list is reloaded after an authentication result arrives on EventBus or a
 * "RefreshTwoThreeList" signal arrives on LTBus. onDestroy undoes both bus registrations.
 */
package cn.com.peltario.baseactivity.my;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.adapter.CardListAdapter;
import cn.com.peltario.baseactivity.my.bean.CardListBean;
import cn.com.peltario.baseactivity.my.event.FindEvent;
import cn.com.peltario.baseactivity.upcustombus.eventbusBean.CodeAuthResultFromAccout;
import cn.com.peltario.bean.SmallAccount;
import cn.com.peltario.custom.lt.custom.BtnView;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseAdapter;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.lt_constant.NetConfig;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的网银卡
 */
public class MineCardActivity extends AbActivity implements View.OnClickListener, IResultView {
  private static final String TAG = "MineCardActivity";
  private TextView tv_title_name;
  private ImageButton bt_title_left;
  private RecyclerView rv_content;
  private TextView tv_add_card;
  private CardListAdapter mAdapter;
  /**
   * Backing list shared with mAdapter; getData refills it in place so the adapter keeps the same
   * reference, and item clicks index into it by position.
   */
  private List<CardListBean.ListEntity> mData;
  private LinearLayout ll_add_card;
  /*------------------------增加小额账户------------------------------*/
  private RecyclerView mSmallRecycler;
  private RvBaseAdapter<SmallAccount> mAccountRvBaseAdapter;
  /**
   * Same list object is handed to mAccountRvBaseAdapter and refilled in place by
   * requestAccountList.
   */
  private List<SmallAccount> mSmallAccountList;
  private BtnView mApplySmallAccountBtn;
  private LinearLayout unsmall_account_layout;//未开通小额账户布局
  private LinearLayout have_small_layout;//已开通小额账户布局
  private LinearLayout testSmallLayout;
  /**
   * Set to true only by setListUI when the account list comes back empty; the apply button refuses
   * to open authentication until then.
   */
  private boolean TwoThreeListIsNull = false;
  /**
   * Limits a 403 to one automatic retry; a successful response resets it so a later 403 may retry
   * again.
   */
  private boolean mAccountListRetried = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mine_card);
    // Both buses are needed: EventBus delivers onEventMainThread, LTBus delivers the @LtSubscribe
    // method; onDestroy must unregister both.
    EventBus.getDefault().register(this);
    LTBus.getDefault().register(this);
    initViews();
    initData();
    // Must run after initData, because it attaches a listener to mAdapter, which initData creates.
    setListeners();
  }

  @Override
  public void initViews() {
    ll_add_card = (LinearLayout) findViewById(R.id.ll_add_card);
    bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
    tv_title_name = (TextView) findViewById(R.id.tv_title_name);
    tv_add_card = (TextView) findViewById(R.id.tv_add_card);
    tv_add_card.setVisibility(View.GONE);
    rv_content = (RecyclerView) findViewById(R.id.rv_content);
    rv_content.setLayoutManager(new LinearLayoutManager(this));
    //-------------------进行二三类账户申请--------------------------
    mApplySmallAccountBtn = (BtnView) findViewById(R.id.apply_small_account_btn);
    //关联布局
    unsmall_account_layout = (LinearLayout) findViewById(R.id.unsmall_account_layout);
    have_small_layout = (LinearLayout) findViewById(R.id.have_small_layout);
    //显示小额账户申请按钮
    testSmallLayout = (LinearLayout) findViewById(R.id.testSmallLayout);
    testSmallLayout.setVisibility(View.VISIBLE);
    //-------------------申请二三类账户回显列表----------------------
    mSmallRecycler = (RecyclerView) findViewById(R.id.small_recycler);
    mSmallRecycler.setLayoutManager(new LinearLayoutManager(this));
    tv_title_name.setText("出行网钱包");
  }

  @Override
  public void initData() {
    mData = new ArrayList<>();
    mSmallAccountList = new ArrayList<>();
    mAdapter = new CardListAdapter(this, mData);
    rv_content.setAdapter(mAdapter);
    //------------------------------二三类账户回显列表------------------------------------------
    mAccountRvBaseAdapter = new RvBaseAdapter<>();
    mSmallRecycler.setAdapter(mAccountRvBaseAdapter);
    mAccountRvBaseAdapter.setOnItemClick(new OnItemClick<SmallAccount>() {
      @Override
      public void ItemClick(int position, SmallAccount data) {
        SmallAccoutDetailActivity.startSmallAccoutDetail(MineCardActivity.this,data);
      }
    });
    // The adapter is given the list before the request, so it starts empty until the response
    // arrives.
    mAccountRvBaseAdapter.setData(mSmallAccountList);
    requestAccountList();
  }

  /**
   * 加载二三类账户列表
   */
  private void requestAccountList() {
    // The account list request sends only headers built for its endpoint, with a null body.
    HashMap<String, String> map = HeadersUtils.builderHeader(NetConfig.TwoThreeAccout.ACCOUNT_LIST,null);
    HttpRequestPresenter.getInstance().post(NetConfig.TwoThreeAccout.ACCOUNT_LIST,
        map, (HashMap<String, String>) null, new ICallback() {
          @Override public void onSuccess(String data) {
            LogUtils.loa_d("ACCOUNT_LIST", data);
            // Any response clears the retry flag, even one whose code is not 200.
            mAccountListRetried = false;
            try {
              JSONObject object = new JSONObject(data);
              int code = object.getInt("code");
              String message = object.getString("message");
              if (code == 200) {
                //json解析账户
                JSONArray object1 = object.getJSONArray("data");
                int length = object1.length();
                //list列表
                Gson gson = new Gson();
                // Cleared before parsing so a reload replaces entries rather than appending
                // duplicates; each array element is reserialized and mapped to SmallAccount by
                // Gson.
                mSmallAccountList.clear();
                for (int i = 0; i < length; i++) {
                  JSONObject object2 = object1.getJSONObject(i);
                  String string = object2.toString();
                  SmallAccount smallAccount = gson.fromJson(string, SmallAccount.class);
                  mSmallAccountList.add(smallAccount);
                }
                // The panels are toggled only after a code 200 response; other codes and parse
                // errors show a toast and leave the layouts as they were.
                mAccountRvBaseAdapter.refreshData(mSmallAccountList);
                setListUI();
              } else {
                ToastUtil.show(MineCardActivity.this, message);
              }
            } catch (JSONException e) {
              e.printStackTrace();
              ToastUtil.show(MineCardActivity.this, "请求失败，请检查网络");
            }
          }
          @Override
          public void onFailure(int code, Throwable throwable) {
            // A 403 reissues the same request once. Every other failure code is dropped without any
            // message.
            if (code == 403) {
              if (!mAccountListRetried) {
                mAccountListRetried = true;
                requestAccountList();
              } else {
                ToastUtil.show(MineCardActivity.this, "请求失败，请检查网络");
              }
            }
          }
        });
  }
  /**
   * 设置列表UI展示
   */
  private void setListUI() {
    // Example: a response with an empty data array gives size 0, shows the "not opened" panel,
    // hides the list panel and unlocks the apply button.
    if (mSmallAccountList.size() <= 0) {
      TwoThreeListIsNull = true;
      unsmall_account_layout.setVisibility(View.VISIBLE);
      have_small_layout.setVisibility(View.GONE);
    } else {
      unsmall_account_layout.setVisibility(View.GONE);
      have_small_layout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 初始化卡片列表
   */
  @Override protected void onResume() {
    super.onResume();
    // Reloading here refreshes the cards after returning from CardManageActivity or
    // CardWebViewActivity.
    getData();
  }

  private void getData() {
    HashMap<String, String> map = new HashMap<>();
    // The stored int memberId is turned into a string by concatenating it with "".
    map.put("memberID", AbSharedUtil.getInt(this, "memberId") + "");
    String url = "https://api.example/uat_api_gateway/memberapi/unionpay/list";
    // These headers are derived from both the URL and the body map, so the map must be complete
    // before this call.
    HashMap<String, String> heades = HeadersUtils.builderHeadersForCodeCheck(url, map);
    HttpRequestPresenter.getInstance().post(url, heades, map, true, new ICallback() {
      @Override
      public void onSuccess(String data) {
        LogUtils.loa_d("CARD_LIST", data);
        CardListBean cardListBean = AbJsonUtil.fromJson(data, CardListBean.class);
        // An unsuccessful body is ignored silently, leaving the previous cards on screen.
        if (cardListBean.isSuccess()) {
          mData.clear();

          // addAll runs only for a non-empty list; after the clear above, an empty result leaves
          // mData empty.
          if (!cardListBean.getList().isEmpty()) {
            mData.addAll(cardListBean.getList());
          }
          mAdapter.notifyDataSetChanged();
          // Example: zero cards returned shows the add-card prompt and hides the list; one or more
          // cards does the reverse.
          if (mData == null || mData.size() <= 0) {
            ll_add_card.setVisibility(View.VISIBLE);
            rv_content.setVisibility(View.GONE);
          } else {
            ll_add_card.setVisibility(View.GONE);
            rv_content.setVisibility(View.VISIBLE);
          }
        }
      }

      @Override
      public void onFailure(int code, Throwable throwable) {
        ToastUtil.show(MineCardActivity.this, "请求失败，请检查网络");
      }
    });
  }

  @Override
  public void setListeners() {
    bt_title_left.setOnClickListener(this);
    tv_add_card.setOnClickListener(this);
    mApplySmallAccountBtn.setOnClickListener(this);
    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        Intent intent = new Intent(MineCardActivity.this, CardManageActivity.class);
        // The entity is passed as a Serializable extra, so CardListBean.ListEntity must implement
        // Serializable or this cast throws.
        intent.putExtra("mineCard", (Serializable) mData.get(position));
        startActivity(intent);
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bt_title_left:
        // Posts "back_bind" on EventBus and returns RESULT_OK so listeners and the caller can
        // react to leaving this screen.
        EventBus.getDefault().post(new FindEvent("back_bind"));
        setResult(RESULT_OK);
        finish();
        break;
      case R.id.tv_add_card:
        Intent intent = new Intent(this, CardWebViewActivity.class);
        intent.putExtra("decs_type", "list");
        startActivity(intent);
        break;
      //验证二类账户
      case R.id.apply_small_account_btn:
        // While the list is non-empty or still loading, a toast asks the user to wait and no
        // screen opens.
        if (!TwoThreeListIsNull) {
          ToastUtil.show(this, "请求数据列表中，请稍等...");
          return;
        }
        Intent intent1 = new Intent(this, AuthenticationActivity.class);
        startActivity(intent1);
        break;
    }
  }

  /**
   * 二三类账户认证结果回调，重新加载账户列表
   */
  public void onEventMainThread(CodeAuthResultFromAccout event) {
    // Authentication may have created an account, so the list is fetched again.
    requestAccountList();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Unregistering both buses keeps them from calling into a destroyed activity.
    EventBus.getDefault().unregister(this);
    LTBus.getDefault().unregister(this);
  }

  /**
   * 二三类账户申请
   */
  public void testApplyCard(View view) {
    // The public signature with a single View parameter matches what an android:onClick attribute
    // in a layout requires.
    Intent intent = new Intent(this, ApplySmallAccountActivity.class);
    startActivity(intent);
  }

  /**
   *@描述 二三类列表刷新事件回调
   */
  @LtSubscribe("RefreshTwoThreeList")
  public void RefreshTwoThreeList() {
    // Triggered by a post with the "RefreshTwoThreeList" tag on LTBus; it only logs and reloads
    // the account list.
    LogUtils.loa_d("boundCardResutlt", "刷新二三类列表");
    requestAccountList();
  }

  /**
   * The IResultView callbacks are implemented with empty bodies, so any calls to them have no
   * effect on this screen.
   */
  @Override public void showLoadView(String tag) {

  }

  @Override public void showProgressView(String tag, int progress) {

  }

  @Override public void showErrorView(String tag, String msg) {

  }

  @Override public void showResultView(String tag, String msg) {

  }
}
