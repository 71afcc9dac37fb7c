/*
 * Shows the current member's charge orders in a paged list, fetched page by page from a POST
 * endpoint, and opens a detail screen when a row is tapped. Setup and pull-to-refresh start again
 * at page 1, while load-more moves to the next page until the number of shown items reaches the
 * server's total. getData sends one request at a time, guarded by isNeting. Its callback either
 * replaces or extends the adapter data depending on isLoadMore, and stopLoading rolls back the
 * page of a failed load-more.
 */
package cn.com.peltario.recharge.fragment;

import android.content.Intent;

import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;
import cn.com.peltario.custom.lt.lt_recyclerview.fragment.AbsBaseFragment;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.recharge.activity.ChargeOrderDetailActivity;
import cn.com.peltario.recharge.bean.ChargeOrderItemBean;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeOrderListFragment extends AbsBaseFragment<ChargeOrderItemBean> {
    /**
     * One-based page number sent as the "page" parameter.
     */
    private int page = 1;
    /**
     * Tells the response callback whether the page belongs to a refresh or a load-more; cleared
     * once that load finishes.
     */
    private boolean isLoadMore = false;
    /**
     * True while a request is in flight, so further getData calls are dropped rather than queued.
     */
    private boolean isNeting = false;
    private int total;// 全部数据总数
    private int sum = 0;// 已经显示数据总数

    @Override
    public void onRecyclerViewInitialized() {
        // Tapping a row opens the detail screen with the bean as an extra and intoType 1.
        mBaseAdapter.setOnItemClick(new OnItemClick<ChargeOrderItemBean>() {
            @Override
            public void ItemClick(int position, ChargeOrderItemBean chargeOrderItemBean) {
                Intent intent = new Intent(getContext(),ChargeOrderDetailActivity.class);
                intent.putExtra("ChargeOrderItemBean",chargeOrderItemBean);
                intent.putExtra("intoType",1);
                startActivity(intent);
            }
        });
        // Shows the refresh indicator before the first fetch so the empty list does not look
        // final.
        setRefreshing(true);
        page = 1;
        isLoadMore = false;
        getData();
    }

    @Override
    public void onPullRefresh() {
        // sum is reset so that the recount starts from the refreshed first page.
        sum = 0;
        page = 1;
        isLoadMore = false;
        getData();
    }

    @Override
    public void onLoadMore() {
        // sum grows by each item parsed, 8 per page at most; with total 20, the pages give sum 8,
        // 16 and 20, so a fourth load-more stops here.
        if (sum >= total) {
            hideLoadMore();
            ToastUtil.show(getContext(), "没有更多数据了");
            return;
        }
        page++;
        isLoadMore = true;
        getData();
    }

    private void getData()  {
        if (isNeting) {
            return;
        }
        isNeting = true;

        HashMap<String, String> params = new HashMap<String, String>();
        // The user id comes from the "memberId" int stored in shared preferences.
        params.put("userId", String.valueOf(AbSharedUtil.getInt(getContext(),"memberId")));
        params.put("page", "" + page);
        params.put("size", "8");

        String url = "https://gateway.example/uat_api_gateway/charge/list";

        // Headers are derived from the URL and the same params that are posted.
        HashMap<String, String> headers= HeadersUtils.builderHeader(url,params);

        HttpRequestPresenter.getInstance().post(url, headers, params, new ICallback() {

            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("ChargeURL.LIST_CHARGE", result);
                // Cleared before parsing, so a JSON error still lets the next request run.
                isNeting = false;

                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int code = jsonObj.getInt("code");
                    String message =  jsonObj.getString("message");
                    List<ChargeOrderItemBean> list = new LinkedList<>();
                    switch (code) {
                        case 200:
                            // data is read only for code 200, so an error reply without it still
                            // shows its message.
                            JSONObject dataObject = jsonObj.getJSONObject("data");
                            JSONArray jsonList = dataObject.getJSONArray("list");
                            total = dataObject.getInt("total");
                            // A total of zero or less shows the empty view and skips the list and
                            // sum updates.
                            if(total<=0){
                                setRefreshing(false);
                                showEmtypList(true);
                                break;
                            }
                            if(total>0){
                                showEmtypList(false);
                                int size = jsonList.length();
                                Gson gson = new Gson();
                                for (int i = 0; i < size; i++) {
                                    String toJson = jsonList.getJSONObject(i).toString();
                                    ChargeOrderItemBean chargeOrderItemBean = gson.fromJson(toJson, ChargeOrderItemBean.class);
                                    list.add(chargeOrderItemBean);
                                    // Counts every parsed item toward sum, which onLoadMore
                                    // compares with total.
                                    sum++;
                                }
                                // A first or refreshed page goes through refreshData, while a
                                // load-more page goes through setData and hides the load-more
                                // footer.
                                if (!isLoadMore) {
                                    setRefreshing(false);
                                    mBaseAdapter.refreshData(list);
                                } else {
                                    isLoadMore = false;
                                    mBaseAdapter.setData(list);
                                    hideLoadMore();
                                }
                            }

                            break;
                        default:
                            // Any code other than 200 shows the server message and ends the load.
                            ToastUtil.show(getContext(),message);
                            stopLoading();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON ends the load the same way a server error does.
                    stopLoading();
                }

            }

            @Override
            public void onFailure(int errorCode, Throwable e) {
                isNeting = false;
                stopLoading();
            }
        });
    }

    /**
     * A failed load-more decrements page, so after page 3 fails the next onLoadMore asks for page
     * 3 again, whereas a failed refresh only hides the indicator.
     */
    private void stopLoading() {
        if (isLoadMore) {
            isLoadMore = false;
            page--;
            hideLoadMore();
        } else {
            setRefreshing(false);
        }
    }
}
