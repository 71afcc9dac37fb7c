/*
 * Lets the user type a place name and pick one of the AMap input tips as a search target. Every
 * text change starts an asynchronous, nationwide Inputtips query. Its callback, onGetInputtips,
 * rebuilds the list from the tips that have coordinates. Tapping a row posts the chosen
 * ChargeSearchResultDetailBean on LTBus under RESULT_RESPONSE and finishes, while the cancel
 * button only finishes. The text watcher is added in initViews, before initData creates the
 * adapter, but it fires only on user edits after onCreate, so the adapter exists by then.
 */
package cn.com.peltario.recharge.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseAdapter;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.recharge.bean.ChargeSearchResultDetailBean;
import cn.com.peltario.util.LogUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChargeSearchActivity extends AbActivity implements View.OnClickListener , Inputtips.InputtipsListener {

	//返回结果Tag
	public final static String RESULT_RESPONSE = "ChargeSearchActivity_Result_Response" ;

	private EditText etInputKey;
	private RecyclerView recyclerView;
	/**
	 * Declared as a raw type; initData creates it for ChargeSearchResultDetailBean rows.
	 */
	private RvBaseAdapter adapter ;
	//-------------------------------------------------------------------------------
	//生命周期函数
	//-------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_search);
		initViews();
		initData();
		setListeners();
	}

	@Override
	public void initViews() {
		etInputKey = (EditText) findViewById(R.id.et_input_key);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		// Runs on every edit, deletions included, so each keystroke sends a request. Because each
		// response replaces the whole list, the list shows whichever response arrived last.
		etInputKey.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable s) {
				String newText = s.toString();
				inputtipsQuery(newText);
			}
		});
	}

	@Override
	public void initData() {
		//recyclerView
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new RvBaseAdapter<ChargeSearchResultDetailBean>();
		recyclerView.setAdapter(adapter);
		// Starts with an empty list until the first tips arrive.
		adapter.setData(new ArrayList<ChargeSearchResultDetailBean>());
		adapter.setOnItemClick(new OnItemClick<ChargeSearchResultDetailBean>() {
			@Override
			public void ItemClick(int position, ChargeSearchResultDetailBean data) {
				// The result goes only through LTBus, not setResult, so the caller must listen on
				// the bus before starting this screen.
				LTBus.getDefault().post(RESULT_RESPONSE , data) ;
				finish();
			}
		});
	}

	@Override
	public void setListeners() {
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	//-------------------------------------------------------------------------------
	//点击事件
	//-------------------------------------------------------------------------------
	@Override
	public void onClick(View v) {
		// Only the cancel view registers this listener, so any click here just closes the screen.
		finish();
	}

	//-------------------------------------------------------------------------------
	//输入提示
	//-------------------------------------------------------------------------------

	/**
	 * 输入提示查询
	 * @param key 输入的关键字
	 */
	private void inputtipsQuery(String key) {
		String newCity = "" ;
		InputtipsQuery inputquery = new InputtipsQuery(key, newCity);
		// No city is passed, so tips are searched nationwide.
		inputquery.setCityLimit(false);
		// This activity is the listener, so the results come back through onGetInputtips.
		Inputtips inputTips = new Inputtips(this, inputquery);
		inputTips.setInputtipsListener(this);
		inputTips.requestInputtipsAsyn();
	}

	/**
	 * 监听输入提示结果
	 * @param tips 查询的结果
	 * @param rCode 错误返回码
	 */
	@Override
	public void onGetInputtips(List<Tip> tips, int rCode) {
		// The list is cleared first, so a failed query leaves it empty instead of showing the
		// previous tips.
		adapter.clear();
		List<ChargeSearchResultDetailBean> dataList = new LinkedList<>() ;
		// A non-success code or null list is handled as zero tips, which ends in refreshData with
		// an empty list.
		if (rCode != AMapException.CODE_AMAP_SUCCESS || tips == null) {
			tips = new ArrayList<>();
		}
		for (Tip tip:tips) {
			String name = tip.getName() , address = tip.getAddress() , district = tip.getDistrict() ;
			LogUtils.loa_d("onGetInputtips" , name + "," + address + "," + district);
			LatLonPoint latLonPoint = tip.getPoint() ;
			// A tip with no point cannot be used as a location, so it is skipped. For example,
			// five tips with one missing a point give four rows.
			if (latLonPoint == null){
				LogUtils.loa_d("onGetInputtips" , "无定位数据");
				continue;
			}
			ChargeSearchResultDetailBean bean = new ChargeSearchResultDetailBean();
			bean.name = name ;
			bean.address = address ;
			bean.district = district ;
			double latitude = latLonPoint.getLatitude() , longitude = latLonPoint.getLongitude() ;
			bean.latitude = latitude ;
			bean.longitude = longitude ;
			dataList.add(bean) ;
		}
		// Rows keep the order AMap returned them in, minus the skipped tips.
		adapter.refreshData(dataList);
	}
}
