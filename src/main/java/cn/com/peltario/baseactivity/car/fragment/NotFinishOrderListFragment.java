/*
 * Shows the signed-in member's unfinished orders as a paged list with pull to refresh.
 * onCreateView finds the views, builds the adapter, then either fetches page one or opens the
 * login screen. Header pulls and status-view clicks go through initFreshData, which replaces the
 * list; footer pulls go through loadMoreTask, which appends to it. Both requests send the same
 * member id, signature, filter and page size, then copy the server's page number and total page
 * count into pageNumber and totalPage, which onFooterLoad checks before asking for more. Rows open
 * a detail screen, and a RefreshOrderListEvent can patch one row's status in place while the view
 * exists.
 */
package cn.com.peltario.baseactivity.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.car.OrderDetailActivity;
import cn.com.peltario.baseactivity.car.bean.RootMyOrderList;
import cn.com.peltario.baseactivity.car.event.RefreshOrderListEvent;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.MyLinearLayout;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.http.AbRequestParams;
import com.ugiant.http.AbStringHttpResponseListener;
import com.ugiant.task.AbTask;
import com.ugiant.task.AbTaskItem;
import com.ugiant.task.AbTaskListListener;
import com.ugiant.util.AbAdapter;
import com.ugiant.util.AbDateUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;
import com.ugiant.util.AbViewHolder;
import com.ugiant.view.pullview.AbPullToRefreshView;
import com.ugiant.widget.LinearListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NotFinishOrderListFragment extends Fragment implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, MyLinearLayout.onclickCallBack {
	private LinearListView lv;
	private View view;
	private AbPullToRefreshView mAbPullToRefreshView;
	private AbRequestParams params;
	/**
	 * Backing data for the adapter: refreshes clear and refill it, load-more appends to it, and
	 * events edit rows in it by index.
	 */
	private ArrayList<RootMyOrderList.PageBean.ListBean> list;
	private AbAdapter<RootMyOrderList.PageBean.ListBean> adapter;
	/**
	 * pageNumber holds the last page requested or reported by the server; totalPage stays 5 until
	 * the first successful response overwrites it.
	 */
	private int pageNumber = 1;
	private int totalPage = 5;
	private int pageSize = 20;
	private String url;
	private MyLinearLayout ll_status;
	/**
	 * Last parsed page, kept in a field so the task listeners' getList can return it.
	 */
	private ArrayList<RootMyOrderList.PageBean.ListBean> newList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_month_order, container, false);
		// initView must run first, because initData and initListener use the ll_status, lv and
		// refresh views it looks up, and initData may start a request at once.
		initView(view);
		initData();
		initListener();
		return view;
	}

	private void initView(View view) {
		ll_status = (MyLinearLayout) view.findViewById(R.id.ll_status);
		lv = (LinearListView) view.findViewById(R.id.lv);
		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// Registered once per created view and unregistered in onDestroyView, so onEventMainThread
		// only runs while list and adapter exist.
		EventBus.getDefault().register(this);
	}

	private void initListener() {
		ll_status.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retries with the stored pageNumber, and the result replaces the whole list, so
				// after paging this reloads just the latest page.
				initFreshData(pageNumber);
			}
		});
	}

	private void initData() {
		ll_status.setCallBack(this);
		list = new ArrayList<>();
		// Fills one row per order and gives each row a click that opens its detail screen with
		// request code 1.
		adapter = new AbAdapter<RootMyOrderList.PageBean.ListBean>(getActivity(), list, R.layout.activity_order_item) {
			@Override
			public void convert(AbViewHolder holder, final RootMyOrderList.PageBean.ListBean item, int position) {
				LinearLayout itemLayout = (LinearLayout) holder.getView(R.id.ll_order_item);
				TextView tv_time = (TextView) holder.getView(R.id.tv_time);
				TextView tv_ordertype = (TextView) holder.getView(R.id.tv_state);
				TextView tv_state = (TextView) holder.getView(R.id.tv_order_status);
				TextView tv_start_address = (TextView) holder.getView(R.id.tv_start_address);
				TextView tv_to_address = (TextView) holder.getView(R.id.tv_to_address);
				TextView tv_order = (TextView) holder.getView(R.id.tv_order);
				tv_ordertype.setText(item.getUserCarType());
				tv_order.setText("订单号：" + AbUtilStr.setString(item.getOrderID()));
				tv_start_address.setText(AbUtilStr.setString(item.getStartLocationName()));
				tv_to_address.setText(AbUtilStr.setString(item.getToLocationName()));
				try {
					// A parse or format error is only printed, so the time field keeps whatever
					// text it had.
					tv_time.setText(AbUtilStr.setString(AbDateUtil.getStringByFormat(item.getCreateTime(), "MM月dd日 kk点mm分")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Maps server status codes to labels; codes 7, 8 and any value not listed set no
				// text.
				int orderStatus = item.getOrderStatus();
				if (orderStatus == 0) {
					tv_state.setText("待确认");
				} else if (orderStatus == 1) {
					tv_state.setText("已确认");
				} else if (orderStatus == 2) {
					tv_state.setText("已分配司机");
				} else if (orderStatus == 3) {
					tv_state.setText("司机已接单");
				} else if (orderStatus == 4) {
					tv_state.setText("司机已接驾");
				} else if (orderStatus == 5) {
					tv_state.setText("未支付");
				} else if (orderStatus == 6) {
					tv_state.setText("已完成");
				} else if (orderStatus == 9) {
					tv_state.setText("已取消");
				} else if (orderStatus == 10) {
					tv_state.setText("已拒绝");
				}
				String carType = item.getUserCarType();
				if ("预约用车".equals(carType)) {
					item.getToLocationName();
				}
				itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
						// The detail screen receives the order id and its current status code as
						// extras.
						intent.putExtra("order_id", item.getOrderID());
						intent.putExtra("status", item.getOrderStatus());
						startActivityForResult(intent, 1);
					}
				});
			}
		};
		lv.setAdapter(adapter);
		pageNumber = 1;
		// Login state comes from the stored islogin flag; when it is false nothing is fetched, and
		// the login screen reports back through onActivityResult with request code 1.
		if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
			initFreshData(pageNumber);
		} else {
			AbToastUtil.showToast(getActivity(), "用户未登陆！");
			Intent intent = new Intent(getActivity(), ToLoginActivity.class);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// Request code 1 is used by both the login and detail screens, so a successful return from
		// either one reloads the current page.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1:
					initFreshData(pageNumber);
					break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}

	}

	public void initFreshData(final int page) {
		ll_status.showLoading(R.layout.custom_loading_view);
		String requestUrl = CarContant.GER_ORDER_LIST;
		AbRequestParams params = new AbRequestParams();
		LogUtils.loa_d("tag", "initFreshData: " + AbSharedUtil.getInt(getActivity(), "memberId"));
		// memberId and token are read from shared preferences on every call, so a new login takes
		// effect on the next request.
		params.put("memberId", AbSharedUtil.getInt(getActivity(), "memberId"));
		params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(getActivity(), "memberId"), AbSharedUtil.getString(getActivity(), "token")));
		params.put("sMonth", "notfinish");
		params.put("page_number", page);
		params.put("page_size", pageSize);
		// onFinish ends the header spinner on every outcome; the success path ends it again after
		// the list is updated.
		TheApp.mAbHttpUtil.post(requestUrl, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				LogUtils.loa_d("tag", "onSuccess: " + content);
				Gson gson = new Gson();
				// The response is parsed as RootMyOrderList; a false success flag leads to an
				// error view, a true one to the list update.
				RootMyOrderList root = gson.fromJson(content, RootMyOrderList.class);
				// One specific server message also gets the login prompt.
				if (!root.isSuccess()) {
					String msg = root.getMsg();
					if ("用户未登录".equals(msg)) {
						LoginUtils.showUserTip(getActivity(), root.getMsg());
						ll_status.showError(R.layout.custom_error_view);
					} else {
						ll_status.setText(root.getMsg());
						ll_status.showError(R.layout.custom_error_view);
					}
				} else {
					// The server's page number and total count replace the local values, so
					// onFooterLoad compares against the real total.
					newList = (ArrayList<RootMyOrderList.PageBean.ListBean>) root.getPage().getList();
					pageNumber = root.getPage().getPageNumber();
					totalPage = root.getPage().getTotalPage();

					AbTask abTask = AbTask.newInstance();
					AbTaskItem item = new AbTaskItem();
					item.setListener(new AbTaskListListener() {

						@Override
						public List<?> getList() {
							return newList;
						}

						@Override
						public void update(List<?> result) {
							// Clearing first makes a refresh replace the rows rather than add to
							// them; an empty page then shows the empty view.
							list.clear();
							if (result != null && result.size() > 0) {
								ll_status.showData();
								list.addAll((List<RootMyOrderList.PageBean.ListBean>) result);
								adapter.updateView(list);
								// result is the same object as newList, so this empties the parsed
								// page after its items have been copied into list.
								result.clear();
							} else {
								ll_status.showEmpty(R.layout.custom_empty_view);
							}
							mAbPullToRefreshView.onHeaderRefreshFinish();
						}
					});
					abTask.execute(item);

				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				mAbPullToRefreshView.onHeaderRefreshFinish();
				ll_status.showError(R.layout.custom_error_view);
				AbToastUtil.showToast(getActivity(), error.getMessage());
			}
		});
	}

	/**
	 * Sends the same request as initFreshData for the given page, but appends the results and does
	 * not show the loading view first.
	 */
	private void loadMoreTask(int page) {
		String requestUrl = CarContant.GER_ORDER_LIST;
		AbRequestParams params = new AbRequestParams();
		params.put("memberId", AbSharedUtil.getInt(getActivity(), "memberId"));
		params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(getActivity(), "memberId"), AbSharedUtil.getString(getActivity(), "token")));
		params.put("sMonth", "notfinish");
		params.put("page_number", page);
		params.put("page_size", pageSize);

		TheApp.mAbHttpUtil.post(requestUrl, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				mAbPullToRefreshView.onFooterLoadFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Gson gson = new Gson();
				RootMyOrderList root = gson.fromJson(content, RootMyOrderList.class);
				if (!root.isSuccess()) {
					String msg = root.getMsg();
					if ("用户未登录".equals(msg)) {
						// Unlike the refresh path, the login prompt here leaves the status view as
						// it is, so rows already loaded stay visible.
						LoginUtils.showUserTip(getActivity(), root.getMsg());
					} else {
						ll_status.setText(root.getMsg());
						ll_status.showError(R.layout.custom_error_view);
					}
				} else {
					newList = (ArrayList<RootMyOrderList.PageBean.ListBean>) root.getPage().getList();
					pageNumber = root.getPage().getPageNumber();
					totalPage = root.getPage().getTotalPage();

					AbTask abTask = AbTask.newInstance();
					AbTaskItem item = new AbTaskItem();
					item.setListener(new AbTaskListListener() {

						@Override
						public List<?> getList() {
							return newList;
						}

						@Override
						public void update(List<?> result) {
							if (result != null && result.size() > 0) {
								ll_status.showData();
								list.addAll((List<RootMyOrderList.PageBean.ListBean>) result);
								adapter.updateView(list);
							} else if (list.isEmpty()) {
								ll_status.showEmpty(R.layout.custom_empty_view);
							}
							mAbPullToRefreshView.onHeaderRefreshFinish();
						}
					});
					abTask.execute(item);

				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Undoes the increment made in onFooterLoad, so the next footer pull asks for the
				// same page again.
				pageNumber--;
				ll_status.showError(R.layout.custom_error_view);
				AbToastUtil.showToast(getActivity(), error.getMessage());
			}
		});
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resets paging and turns load more back on, since onFooterLoad switches it off after the
		// last page.
		pageNumber = 1;
		initFreshData(pageNumber);
		mAbPullToRefreshView.setLoadMoreEnable(true);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		pageNumber++;
		// Example: with totalPage 3 after page 3 has loaded, pageNumber becomes 4, the check
		// fails, and load more is switched off without a request.
		if (pageNumber <= totalPage) {
			mAbPullToRefreshView.setLoadMoreEnable(true);
			loadMoreTask(pageNumber);
		} else {
			mAbPullToRefreshView.onFooterLoadFinish();
			mAbPullToRefreshView.setLoadMoreEnable(false);
		}
	}

	@Override
	public void onclickCallBack() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(RefreshOrderListEvent event) {
		// The event bundle carries Refresh, position and order_status; position must index the
		// current list, and -1 means there is no row to update.
		if (event.bundle.getBoolean("Refresh")) {
			int position = event.bundle.getInt("position");
			int orderStatus = event.bundle.getInt("order_status");
			if (position != -1) {
				list.get(position).setOrderStatus(orderStatus);
				adapter.updateView(list);
			}
		}
	}
}
