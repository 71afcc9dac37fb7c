/*
 * Loads the member's consumption records 20 per page from a POST endpoint into the base fragment's
 * list, and opens a detail screen when an item is tapped. Pull-to-refresh resets paging and the
 * grouping state, and load-more advances the page. Both funnel into requestData, which uses
 * isLoadNetworking to keep only one request in flight. Each parsed record gets year, month and
 * detail-time strings, plus flags marking the first record of each year and month seen since the
 * last refresh.
 */
package cn.com.peltario.baseactivity.my.fragment;

import android.graphics.Color;

import cn.com.peltario.baseactivity.my.consumption.ConsumeRecordDetailActivity;
import cn.com.peltario.bean.ConsumerCodeRecordBean;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;
import cn.com.peltario.custom.lt.lt_recyclerview.fragment.AbsBaseFragment;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumerCodeRecordFragment extends AbsBaseFragment<ConsumerCodeRecordBean> {

    private static final String CONSUMER_CODE_RECORD = "https://api.example/uat_api_gateway/qrcode/order/record/list";

    private List<ConsumerCodeRecordBean> list;

    @Override
    public void onRecyclerViewInitialized() {
        setColorSchemeColors(Color.BLACK);
        setLinearItemDecoration(8);
        setItemClick(new OnItemClick<ConsumerCodeRecordBean>() {
            @Override
            public void ItemClick(int position, ConsumerCodeRecordBean item) {
                //查看详情
                ConsumeRecordDetailActivity.startConsumeRecordDetailActivity(getContext(),item);
            }
        });
        // The first load runs with page 1 and isLoadmore false, so its results go through
        // refreshData.
        requestData();
    }

    /**
     * Years and yyyyMM keys already seen since the last refresh. They persist across load-more
     * pages, so a month that continues onto the next page is not flagged a second time.
     */
    private List<String> yearList = new Vector<>();
    private List<String> monthList = new Vector<>();
    /**
     * All four formatters use the device's default time zone, so a record near midnight can land
     * in a different day or month on devices in other zones.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
    private SimpleDateFormat detailTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    @Override
    public void onPullRefresh() {
        // A refresh requested while a request is running is dropped, and the spinner is stopped so
        // it does not hang.
        if(isLoadNetworking){
            setRefreshing(false);
            return;
        }
        yearList.clear();
        monthList.clear();
        // Returning to page 1 with isLoadmore false makes the response replace the list instead of
        // going through setData.
        page = 1;
        isLoadmore = false;
        hideLoadMoreUp();
        requestData();
    }
    private boolean isLoadNetworking = false;
    private int page = 1;
    @Override
    public void onLoadMore() {
        // The page advances before the request is sent. requestData and onFailure step it back if
        // the request does not go through, e.g. page 3 returns to 2.
        page ++;
        isLoadmore = true;
        requestData();
    }
    private boolean isLoadmore = false;
    private void requestData() {
        // This guard keeps one request at a time: a rejected load-more undoes its page increment
        // and clears isLoadmore.
        if(isLoadNetworking){
            page --;
            isLoadmore = false;
            return;
        }
        isLoadNetworking = true;
        HashMap<String, String> param = new HashMap<>();
        param.put("userId",(AbSharedUtil.getInt(getContext(),"memberId"))+"");
        param.put("page",page+"");
        param.put("size","20");
        // The headers are derived from the URL and this same parameter map, so all parameters must
        // be in place before this call.
        HashMap<String, String> stringStringHashMap = HeadersUtils.builderHeader(CONSUMER_CODE_RECORD, param);
        HttpRequestPresenter.getInstance().post(CONSUMER_CODE_RECORD, stringStringHashMap, param, new ICallback() {
            @Override
            public void onSuccess(String response) {
                // The busy flag and spinner are cleared before parsing, so a JSON error below
                // still frees the next request.
                isLoadNetworking = false;
                setRefreshing(false);
                LogUtils.loa_d("CONSUMER_CODE_RECORD",response);
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.getInt("code");
                    String message = json.getString("message");
                    if(code == 200){
                        JSONObject data = json.getJSONObject("data");
                        JSONArray list = data.getJSONArray("list");
                        int length = list.length();
                        Gson gson = new Gson();
                        List<ConsumerCodeRecordBean> lists = new LinkedList<>();
                        // On load-more, if the adapter already holds at least total items (for
                        // example 40 of 40), the new page is not added and the end-of-list footer
                        // is shown.
                        if(mBaseAdapter.getItemCount()>=data.getInt("total")&& isLoadmore){
                            isLoadmore = false;
                            hideLoadMore();
                            showLoadMoreUp();
                            return;
                        }
                        for (int i=0;i<length;i++){
                            JSONObject jsonObject = list.getJSONObject(i);
                            String s = jsonObject.toString();
                            ConsumerCodeRecordBean consumerCodeRecordBean = gson.fromJson(s, ConsumerCodeRecordBean.class);
                            long consumerTime = consumerCodeRecordBean.getCreateTime();

                            LogUtils.loa_d("stringToLong", consumerTime + "");
                            // The yyyyMM key includes the year, so the same month in two different
                            // years produces two separate keys.
                            String format = dateFormat.format(new Long(consumerTime));

                            String year = yearFormat.format(new Long(consumerTime));
                            String month = monthFormat.format(new Long(consumerTime));

                            String time = detailTimeFormat.format(new Long(consumerTime));


                            consumerCodeRecordBean.year = year;
                            consumerCodeRecordBean.month = month;
                            consumerCodeRecordBean.showDetailTime = time;


                            // For the first record the size check adds the year, and the contains
                            // check below then finds it already present, so it is added once. For
                            // months A, A, B, the first and third records are flagged.
                            if(yearList.size() == 0){
                                yearList.add(year);
                                consumerCodeRecordBean.isFristYear = true;
                            }
                            if(monthList.size()==0){
                                monthList.add(format);
                                consumerCodeRecordBean.isFristMonth = true;
                            }
                            if(!yearList.contains(year)){
                                yearList.add(year);
                                consumerCodeRecordBean.isFristYear = true;
                            }
                            if(!monthList.contains(format)){
                                monthList.add(format);
                                consumerCodeRecordBean.isFristMonth = true;
                            }

                            lists.add(consumerCodeRecordBean);
                        }
                        // Load-more results go to setData and refresh results to refreshData; the
                        // footer is hidden only on load-more.
                        if(isLoadmore){
                            isLoadmore = false;
                            hideLoadMore();
                            mBaseAdapter.setData(lists);
                        }else{
                            mBaseAdapter.refreshData(lists);
                        }
                    }else{
                        // Any code other than 200 shows the server message and leaves the list
                        // untouched.
                        ToastUtil.show(getContext(),message);
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; the busy flag was already cleared above.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int code, Throwable error) {
                isLoadNetworking = false;
                // Undoing the load-more step means the next load-more asks for the same page
                // again. A failed refresh leaves page at 1.
                if(isLoadmore){
                    page --;
                    isLoadmore = false;
                }
                setRefreshing(false);
                hideLoadMore();
                hideLoadMoreUp();
            }
        });
    }
}
