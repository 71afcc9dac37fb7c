/*
 * Shows a sub-account's trade records as a paged list. Each page of 20 is requested by POST,
 * parsed with JSONObject and Gson into ExpenseCalendar items, and each item is tagged with its
 * year, month and display time. An item is also flagged when it is the first of its year or month,
 * using yearList and monthList, which persist across pages. Pull refresh resets the page and both
 * lists. Load more advances the page. isLoadNetworking keeps requests from overlapping, and
 * isLoadmore decides whether a response is appended or replaces the list.
 */
package cn.com.peltario.baseactivity.my.fragment;

import android.graphics.Color;
import android.os.Bundle;

import cn.com.peltario.bean.ExpenseCalendar;
import cn.com.peltario.bean.SmallAccount;
import cn.com.peltario.custom.lt.lt_recyclerview.fragment.AbsBaseFragment;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.lt_constant.NetConfig;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpenseRecordFragment extends AbsBaseFragment<ExpenseCalendar> {

    private List<ExpenseCalendar> list;

    /**
     * Years already seen in every page loaded since the last refresh, so that only the first
     * record of each year is flagged.
     */
    private List<String> yearList = new Vector<>();

    /**
     * Holds yyyyMM keys rather than bare months, so the same month in two different years counts
     * as two separate groups.
     */
    private List<String> monthList = new Vector<>();

    //yyyyMM---月
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
    //MM-dd HH:mm
    private SimpleDateFormat detailTimeFormat = new SimpleDateFormat("MM-dd HH:mm");

    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

    private SmallAccount mSmallAccount;

    /**
     * True from the start of a request until onSuccess or onFailure runs; while it is set, new
     * requests are refused.
     */
    private boolean  isLoadNetworking = false;

    /**当前页*/
    private int page = 1;

    /**
     * True while the request in flight is for a further page; it selects append (setData) over
     * replace (refreshData) and whether a failure rolls the page back.
     */
    private boolean isLoadmore = false;

    public ExpenseRecordFragment(){
    }

    /**
     * The account goes into the arguments bundle as well as the field, so it can be read back when
     * the system recreates the fragment through the no-argument constructor.
     */
    public ExpenseRecordFragment(SmallAccount smallAccount){
        this.mSmallAccount = smallAccount;
        Bundle args = new Bundle();
        args.putSerializable("smallAccount", smallAccount);
        setArguments(args);
    }
    @Override
    public void onRecyclerViewInitialized() {
        if (mSmallAccount == null) {
            // Relies on the bundle written by the one-argument constructor; without it,
            // getArguments() gives nothing to read from.
            mSmallAccount = (SmallAccount) getArguments().getSerializable("smallAccount");
        }
        setColorSchemeColors(Color.BLACK);
        setLinearItemDecoration(8);
        requestData();
    }

    @Override
    public void onPullRefresh() {
        // A request is already running, so only the refresh spinner is stopped and no second
        // request starts.
        if(isLoadNetworking){
            setRefreshing(false);
            return;
        }
        // The seen-year and seen-month lists are cleared so that the first items of the reloaded
        // page get their group flags again.
        yearList.clear();
        monthList.clear();
        page = 1;
        isLoadmore = false;
        hideLoadMoreUp();
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; requestData undoes this if a request is busy, and
        // onFailure undoes it if the load fails.
        page ++;
        isLoadmore = true;
        requestData();
    }

    private void printfDate(){
        for (String value : yearList){
            LogUtils.loa_d("yearList", value);
        }
        LogUtils.loa_d("yearList", "===========");
        for (String value : monthList){
            LogUtils.loa_d("yearList", value);
        }
    }
    private void requestData(){
        if(isLoadNetworking){
            // This rolls back the increment made by onLoadMore, so a refused load-more leaves page
            // where it was.
            page --;
            isLoadmore = false;
            return;
        }
        isLoadNetworking = true;
        String url = NetConfig.TwoThreeAccout.TRADE_RECORD;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("subAccNo",mSmallAccount.getSubAccNo());
        paramMap.put("cardNo",mSmallAccount.getCardNo());
        paramMap.put("page",page+"");
        paramMap.put("size",20+"");
        // The headers are built from the same URL and parameter map that are sent.
        HashMap<String, String> headerMap = HeadersUtils.builderHeader(url, paramMap);
        HttpRequestPresenter.getInstance().post(url, headerMap, paramMap, new ICallback() {
            @Override
            public void onSuccess(String result) {
                // The busy flag and spinner are reset before parsing, so they are cleared even
                // when the code is not 200 or the JSON is malformed.
                isLoadNetworking = false;
                setRefreshing(false);
                LogUtils.loa_d("TRADE_RECORD", result);
                try {
                    JSONObject resultObj = new JSONObject(result);
                    int code = resultObj.getInt("code");
                    String message = resultObj.getString("message");
                    if(code == 200){
                        JSONObject dataObj = resultObj.getJSONObject("data");
                        JSONArray listArr = dataObj.getJSONArray("list");
                        int len = listArr.length();
                        Gson gson = new Gson();
                        List<ExpenseCalendar> mList = new LinkedList<>();
                        // This is the end-of-data check, made before the page is parsed. For
                        // example, with total 45, three loads give 20+20+5 items; a fourth load
                        // more finds 45 >= 45, drops its response and shows the end marker.
                        if(mBaseAdapter.getItemCount()>=dataObj.getInt("total") && isLoadmore){
                            isLoadmore = false;
                            hideLoadMore();
                            showLoadMoreUp();
                            printfDate();
                            return;
                        }
                        for (int i = 0; i < len; i++) {
                            JSONObject obj = listArr.getJSONObject(i);
                            ExpenseCalendar itemData = gson.fromJson(obj.toString(), ExpenseCalendar.class);
                            long tradeTime = itemData.getTradeTime();
                            // One tradeTime in milliseconds yields four strings: a six-digit
                            // year-month key, a year, a two-digit month and the MM-dd HH:mm label.
                            String sampleDate = dateFormat.format(tradeTime);
                            String year = yearFormat.format(tradeTime);
                            String month = monthFormat.format(tradeTime);
                            String showDetailTime = detailTimeFormat.format(tradeTime);
                            itemData.year = year;
                            itemData.month = month;
                            itemData.showDetailTime = showDetailTime;
                            // The first record after a reset seeds both lists; the contains checks
                            // below then find the value and do not add it twice.
                            if(yearList.size() == 0){
                                yearList.add(year);
                                itemData.isFristYear = true;
                            }
                            if(monthList.size() == 0){
                                monthList.add(sampleDate);
                                itemData.isFristMonth = true;
                            }

                            // A record is flagged only when its year has not appeared in any
                            // earlier page or earlier record.
                            if (!yearList.contains(year)) {//年份
                                yearList.add(year);
                                itemData.isFristYear = true;
                            }
                            if (!monthList.contains(sampleDate)) {//年-月
                                monthList.add(sampleDate);
                                itemData.isFristMonth = true;
                            }
                            mList.add(itemData);
                        }
                        // Further pages are appended, while a first page or a refresh replaces the
                        // adapter contents.
                        if(isLoadmore){
                            isLoadmore = false;
                            hideLoadMore();
                            mBaseAdapter.setData(mList);
                        }else {
                            mBaseAdapter.refreshData(mList);
                        }
                    }else {
                        // Any code other than 200 shows the server message as a toast and leaves
                        // the list unchanged.
                        ToastUtil.show(getContext(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, Throwable error) {
                isLoadNetworking = false;
                if(isLoadmore){
                    // A failed load more rolls back its page increment, so the next attempt asks
                    // for the same page again.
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
