/*
 * Lets the user pick a start point and an end point on a map screen, then posts their coordinates
 * as a route search and splits the returned lines between two tabs. Each pick goes through
 * startActivityForResult, and the "type" extra in the result decides whether it fills the start
 * fields or the end fields. The search button checks that both points are set, shows a loading
 * dialog and sends the request through a BaseController, which reports back through the
 * IResultView methods below. A successful, non-empty answer is sorted by line type into two lists
 * handed to the fragments, and an empty one opens a dialog that links to InfoCustomActivity.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.car.gaode.BasicMapActivityLocation;
import cn.com.peltario.baseactivity.upcustombus.bean.SearchLineBean;
import cn.com.peltario.baseactivity.upcustombus.fragment.AlreadyOpenedFragment;
import cn.com.peltario.baseactivity.upcustombus.fragment.RecruitmentLineFragment;
import cn.com.peltario.baseactivity.upcustombus.utils.TabUtils;
import cn.com.peltario.baseadapter.CommonFragmentPagerAdapter;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for both the screen and the no-result dialog, and as the result
 * view given to the controller.
 */
public class CusSearchActivity extends AbActivity implements View.OnClickListener ,IResultView{
    private TextView tv_my_location;
    private TextView tv_to_location;
    private LinearLayout ll_cus_end;
    private LinearLayout ll_cus_index;
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private ImageView ivSearch;
    private BaseController mController;
    private List<SearchLineBean.DataBean> allData;
    /**
     * These lists are reused across searches: each non-empty result clears and refills them, and
     * the same list objects are handed to the fragments every time.
     */
    private List<SearchLineBean.DataBean> hotLineData;
    private List<SearchLineBean.DataBean> willOpenData;
    private Dialog loading;

    /**
     * These stay 0 until a pick returns, and searchLineData treats 0 as "not chosen yet".
     */
    private double star_latitude;//起点 纬度
    private double star_longitude;//起点 经度
    private double to_latitude;//终点 纬度
    private double to_longitude;//终点 经度

    //tab布局模块
    TabLayout tableLayout;
    ViewPager viewPager;
    /**
     * Titles are passed to the adapter in the same order as fragmentList, so index 0 titles the
     * opened-lines fragment and index 1 the recruitment fragment.
     */
    String[] tab = {"已开通班车", "招募线路"};
    List<Fragment> fragmentList;
    private CommonFragmentPagerAdapter commonFragmentPagerAdapter;
    AlreadyOpenedFragment alreadyOpenedFragment;
    RecruitmentLineFragment recruitmentLineFragment;
    /**
     * One parameter object serves the whole activity, and each search puts the same five keys into
     * it again.
     */
    private OkRequestParams params;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData uses viewPager and tableLayout, which initViews must find
        // first, and the listeners need the views too.
        setContentView(R.layout.activity_cus_search);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        tv_my_location = (TextView)findViewById(R.id.tv_my_location);
        tv_to_location = (TextView)findViewById(R.id.tv_to_location);
        ll_cus_end = (LinearLayout)findViewById(R.id.ll_cus_end);
        ll_cus_index = (LinearLayout)findViewById(R.id.ll_cus_index);
        ivSearch = (ImageView)findViewById(R.id.iv_search);
        tv_title_name = (TextView)findViewById(R.id.tv_title_name);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);

        tableLayout = (TabLayout) findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        // With only two pages, a limit of 2 keeps both fragments alive, so the first tab's
        // fragment can still receive data while the other tab is shown.
        viewPager.setOffscreenPageLimit(2);
        tv_title_name.setText("查一查");
    }

    @Override
    public void initData() {
        mController = new BaseController(this);
        params = new OkRequestParams();
        allData = new ArrayList<>();
        hotLineData = new ArrayList<>();
        willOpenData = new ArrayList<>();

        //tab题表栏和viewPage布局初始化
        fragmentList = new ArrayList<>();
        alreadyOpenedFragment = new AlreadyOpenedFragment();
        recruitmentLineFragment = new RecruitmentLineFragment();
        fragmentList.add(alreadyOpenedFragment);
        fragmentList.add(recruitmentLineFragment);

        //设置ViewPager适配器
        commonFragmentPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, tab);
        viewPager.setAdapter(commonFragmentPagerAdapter);
        viewPager.setOffscreenPageLimit(2);

        //将ViewPager关联
        tableLayout.setupWithViewPager(viewPager);
        // This runs after setupWithViewPager, because that call is what creates the tabs being
        // adjusted.
        TabUtils.reflex(tableLayout);//下划线宽度，系数为间隔dp

    }

    @Override
    public void setListeners() {
        ivSearch.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        ll_cus_end.setOnClickListener(this);
        ll_cus_index.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_search:
                searchLineData();
                break;
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.ll_cus_end:// 到达地点的搜索框
                   // "out" marks the end point. onActivityResult ignores the request code (2 here,
                   // 1 for the start) and branches on the "type" sent back.
                   Intent intent = new Intent(CusSearchActivity.this,BasicMapActivityLocation.class);
                   intent.putExtra("type","out");
                startActivityForResult(intent,2);

                break;
            case R.id.ll_cus_index:
                Intent intent1 = new Intent(CusSearchActivity.this,BasicMapActivityLocation.class);
                intent1.putExtra("type","go");
                startActivityForResult(intent1,1);
                break;
            // These two ids come from the dialog layout inflated in showUpdatedialog, which
            // registers this activity as their listener.
            case R.id.tv_cus_tom:
                startActivity(new Intent(this,InfoCustomActivity.class));
                break;
            case R.id.bt_close:
                dialog.dismiss();
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, so the previously chosen point and its text stay in place.
        if(resultCode == RESULT_OK){
            // Any type other than "go" is stored as the end point. A missing latitude or longitude
            // defaults to 0, which makes searchLineData ask for that point again.
            if(data.getStringExtra("type").equals("go")){
                String myLocation = data.getStringExtra("name");
                tv_my_location.setText(myLocation);
                star_latitude = data.getDoubleExtra("latitude",0);
                star_longitude = data.getDoubleExtra("longitude",0);
            }else{
                String toLocation = data.getStringExtra("name");
                tv_to_location.setText(toLocation);
                to_latitude = data.getDoubleExtra("latitude",0);
                to_longitude = data.getDoubleExtra("longitude",0);
            }
        }
    }


    private void searchLineData() {
        // For example, if only the start has been picked, to_latitude is still 0, so the second
        // check shows the end-point toast and no request is sent.
        if (star_latitude == 0 || star_longitude == 0) {
            AbToastUtil.showToast(this, "请选择起始位置！");
            return;
        }
        if (to_latitude == 0 || to_longitude == 0) {
            AbToastUtil.showToast(this, "请选择终点位置！");
            return;
        }

        // A new loading dialog is made for every search. It is dismissed in showResultView or
        // showErrorView.
        loading = LoadingDialog.createLoadingDialog(CusSearchActivity.this,"正在查询数据...");
        loading.show();

        // Coordinates are sent as decimal strings, for example 31.2304 becomes "31.2304".
        params.put("fromPlaceLat",String.valueOf(star_latitude));
        params.put("fromPlaceLng",String.valueOf(star_longitude));
        params.put("toPlaceLat",String.valueOf(to_latitude));
        params.put("toPlaceLng",String.valueOf(to_longitude));
        params.put("token","1");

        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.SEARCH_LINE),params);
    }

    private Dialog dialog = null;
    private TextView tv_go_cus;
    private ImageButton bt_close;
    private void showUpdatedialog() {
        // Returning early here keeps a second no-result dialog from opening on top of one that is
        // already showing.
        if(dialog != null && dialog.isShowing()){
            return ;
        }

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        dialog = new Dialog(this, R.style.MyDialog);
        LayoutInflater inflater = this.getLayoutInflater();
        View layout = inflater.inflate(R.layout.activity_cus_no_find, null);
        tv_go_cus = (TextView) layout.findViewById(R.id.tv_cus_tom);
        bt_close = (ImageButton) layout.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(this);
        tv_go_cus.setOnClickListener(this);
        // 高度设置为屏幕的0.8
        dialog.setContentView(layout, new ViewGroup.LayoutParams(width * 1, (int) (height * 0.8)));
        dialog.show();

    }

    @Override
    public void showResultView(String requestName, String result) {
        LogUtils.loa_d("tag", "showResultView: " + result );
        // The reply is parsed into SearchLineBean, and the branches below depend on its success
        // flag and the size of its data list.
        SearchLineBean searchLineBean = AbJsonUtil.fromJson(result,SearchLineBean.class);
        if(searchLineBean.isSuccess()){
            loading.dismiss();
            if(searchLineBean.getData()!=null && searchLineBean.getData().size()>0){

                // Clearing first keeps lines from an earlier search out of the new result.
                if(hotLineData.size()>0){
                    hotLineData.clear();
                }
                if(willOpenData.size()>0){
                    willOpenData.clear();
                }
                for (int i = 0; i < searchLineBean.getData().size(); i++) {
                    // Lines of type 2 go to the first tab's list and lines of type 1 to the second
                    // tab's list. Lines of any other type are dropped.
                    if (searchLineBean.getData().get(i).getLineType() == 2) {
                        hotLineData.add(searchLineBean.getData().get(i));
                    } else if (searchLineBean.getData().get(i).getLineType() == 1) {
                        willOpenData.add(searchLineBean.getData().get(i));
                    }
                }

                // Both tabs are handed their lists, so the tab shown after a switch holds this
                // search too.
                alreadyOpenedFragment.setSearch(true);
                alreadyOpenedFragment.setHotLineData(hotLineData);
                recruitmentLineFragment.setWillOpenData(willOpenData);

            }else{
                // Here the request succeeded but returned no lines. The loading dialog was already
                // dismissed above, so only the no-result dialog opens.
                showUpdatedialog();
            }
        }else{
            loading.dismiss();
            AbToastUtil.showToast(this,"暂无数据!");
        }

    }

    @Override
    public void showErrorView(String errorCode, String erroInfo) {
        // On an error the loading dialog is closed and a generic toast is shown, and the tabs keep
        // whatever the last successful search gave them.
        loading.dismiss();
        AbToastUtil.showToast(this,"数据出错了！");
    }

    /**
     * This screen does not use this callback or showProgressView, so both are left empty.
     */
    @Override
    public void showLoadView(String orderId) {

    }

    @Override
    public void showProgressView(String viewByPos, int pos) {

    }


}
