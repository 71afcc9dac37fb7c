/*
 * Loads station, charging-pile and check-count data for a StationView. Each method hands a
 * Retrofit call, a subscriber and a BooleanCallback to SecureRequestHelper.requestWithFragment,
 * with the view cast to BaseFragment. Subscribers pass the data straight to the view without
 * checking ret or code. Failures are logged, and only loadChargingPiles also toasts them. Each
 * method closes its refresh layout or LoadingDialog in onFinish and again when the callback
 * reports false.
 */
package app.presenter.callback;

import android.util.Log;

import app.contract.StationView;
import app.net.callback.BooleanCallback;
import app.net.subscriber.EvcsSubscriber;
import app.net.subscriber.JavaSubscriber;
import app.net.subscriber.RetrofitClient;
import app.presenter.ChargingPileContract;
import app.util.SecureRequestHelper;
import app.util.ToastUtils;

import com.google.gson.JsonObject;
import com.telrolio.glcxw.base.basic.BaseFragment;
import com.telrolio.glcxw.base.dialogs.LoadingDialog;
import com.telrolio.glcxw.base.respmodels.ChargingPileBean;
import com.telrolio.glcxw.base.respmodels.CheckNumModel;
import com.telrolio.glcxw.base.respmodels.QueryStationInfoBO;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import models.EvcsBaseBean;
import models.JavaBaseBean;

import retrofit2.Response;

public class ChargingPilePresenter implements ChargingPileContract {
    /**
     * Every request casts this to BaseFragment, so the view must be one, or the cast throws
     * ClassCastException.
     */
    public StationView view;

    public ChargingPilePresenter(StationView view) {
        this.view = view;
    }

    /**
     * smartRefreshLayout may be null. When present, finishRefresh(0) runs both in onFinish and when the
     * callback reports false.
     */
    public void loadChargingPiles(JsonObject jsObject, final SmartRefreshLayout smartRefreshLayout) {
        SecureRequestHelper.INSTANCE.requestWithFragment(RetrofitClient.INSTANCE.createCpService().queryStationInfo(jsObject), new EvcsSubscriber<ChargingPileBean, Response<EvcsBaseBean<ChargingPileBean>>>() {
            @Override
            public void onFinish() {
                Log.e("ChargingPilePresenter", "finish...");
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh(0);
                }
                // showEmpty is called on every finish, whether or not the request delivered data.
                view.showEmpty();
            }

            @Override
            public void showMessage(String message) {
                Log.e("ChargingPilePresenter", "Failure = " + message);
                // Unlike the payment handlers, this passes message to the toast without an emptiness
                // check.
                ToastUtils.Companion.showToast(message);
            }

            @Override
            public void onSuccess(EvcsBaseBean<ChargingPileBean> evcsBaseBean) {
                // getData() must be non-null here, or the getList() call throws
                // NullPointerException.
                List<ChargingPileBean.ChargingBean> list = evcsBaseBean.getData().getList();
                view.showChargingPiles(list);
            }
        }, (BaseFragment) view, new BooleanCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success && smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh(0);
                }
            }
        });
    }

    /**
     * loadingDialog must be non-null, because both onFinish and the false callback call dismiss on
     * it unconditionally.
     */
    public void loadStationInfo(JsonObject jsObject, final LoadingDialog loadingDialog) {
        SecureRequestHelper.INSTANCE.requestWithFragment(RetrofitClient.INSTANCE.createCpService().queryStationInfoId(jsObject), new EvcsSubscriber<QueryStationInfoBO, Response<EvcsBaseBean<QueryStationInfoBO>>>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void showMessage(String message) {
                // The failure is only logged, so the user sees no message.
                Log.e("ChargingPilePresenter", "Failure = " + message);
            }

            @Override
            public void onSuccess(EvcsBaseBean<QueryStationInfoBO> evcsBaseBean) {
                view.showStationInfo(evcsBaseBean.getData());
            }
        }, (BaseFragment) view, new BooleanCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs the same queryStationInfo request as loadChargingPiles but closes a non-null
     * LoadingDialog instead of a refresh layout, and it still calls showEmpty on finish.
     */
    public void reloadChargingPiles(JsonObject jsObject, final LoadingDialog loadingDialog) {
        SecureRequestHelper.INSTANCE.requestWithFragment(RetrofitClient.INSTANCE.createCpService().queryStationInfo(jsObject), new EvcsSubscriber<ChargingPileBean, Response<EvcsBaseBean<ChargingPileBean>>>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
                view.showEmpty();
            }

            @Override
            public void showMessage(String message) {
                Log.e("ChargingPilePresenter", "Failure = " + message);
            }

            @Override
            public void onSuccess(EvcsBaseBean<ChargingPileBean> evcsBaseBean) {
                List<ChargingPileBean.ChargingBean> list = evcsBaseBean.getData().getList();
                view.showChargingPiles(list);
            }
        }, (BaseFragment) view, new LoadingDismissCallback(loadingDialog));
    }

    /**
     * loadingDialog may be null here, because both dismiss paths check it first.
     */
    public void loadCheckNums(JsonObject jsObject, final LoadingDialog loadingDialog) {
        SecureRequestHelper.INSTANCE.requestWithFragment(RetrofitClient.INSTANCE.createCpService().checkOrderCount(jsObject), new JavaSubscriber<List<CheckNumModel>, Response<JavaBaseBean<List<CheckNumModel>>>>() {
            @Override
            public void onFinish() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void showMessage(String message) {
                Log.e("ChargingPilePresenter", "Failure = " + message);
            }

            @Override
            public void onSuccess(JavaBaseBean<List<CheckNumModel>> javaBaseBean) {
                // The list is passed through as-is; no code check is made and no empty case is
                // handled.
                view.showCheckNumbers(javaBaseBean.getData());
            }
        }, (BaseFragment) view, new BooleanCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success && loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
